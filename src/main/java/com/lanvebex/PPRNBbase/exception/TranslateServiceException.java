package com.lanvebex.PPRNBbase.exception;

/**
 * Error raised by a translate service.
 * 
 */
public class TranslateServiceException extends Exception
{
  public TranslateServiceException(String message)
  {
    super(message);
  }
}
