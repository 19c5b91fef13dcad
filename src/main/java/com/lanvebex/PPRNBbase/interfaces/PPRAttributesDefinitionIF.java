package com.lanvebex.PPRNBbase.interfaces;

/**
 * Interface of the attributes definition returned by a criteria model.
 * 
 */
public interface PPRAttributesDefinitionIF {
}
