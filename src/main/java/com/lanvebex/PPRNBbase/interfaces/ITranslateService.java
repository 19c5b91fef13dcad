package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.TranslateServiceException;
import com.lanvebex.PPRNBbase.uid.PortalUID;

/**
 * Interface to implement by adapters to translate one of their objects. The class is named for
 * the adapter in a resources/convertor/*.settings file.
 * 
 */
public interface ITranslateService {

  public String translate(PortalUID pUid) throws TranslateServiceException;
}
