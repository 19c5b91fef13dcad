package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;

/**
 * Default implementation of the Interface PPRAttributesDefinitionIF
 * 
 */
public class PPRAttributesDefinition implements PPRAttributesDefinitionIF
{
}
