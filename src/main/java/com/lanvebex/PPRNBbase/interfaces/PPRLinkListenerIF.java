package com.lanvebex.PPRNBbase.interfaces;

/**
 * Interface to implement if any listener should be called prior to access the object expended by this descriptor.
 * 
 */
public interface PPRLinkListenerIF {

  /**
   * Method that returns the listener specific object
   * @return the object listening to Link extension
   */
  public Object getCallbackListener();

  /**
   * Method that returns the listener method name to invoke when a Link is expended
   * @return the method to invoke.
   */
   public String getCallbackMethodName();
    
}
