package edu.kit.lsdf.adalapi.exception;

/**
 * Raised when reading, writing, copying or deleting data behind a URL fails.
 */
public class AdalapiIOException extends AdalapiException {

  private static final long serialVersionUID = 1L;

  /**
   * Creates a new exception.
   * 
   * @param pMessage
   *          The reason of the failure.
   * @param pCause
   *          The exception that caused the failure, may be null.
   */
  public AdalapiIOException(final String pMessage, final Throwable pCause) {
    super(pMessage, pCause);
  }

}
