package com.lanvebex.PPRNBbase.exception;

/**
 * Error raised by a criteria model that cannot answer.
 * 
 */
public class CATPPRAccessError extends Exception
{
  public CATPPRAccessError(String message)
  {
    super(message);
  }
}
