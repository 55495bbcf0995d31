package edu.kit.lsdf.adalapi.exception;

/**
 * Checked exception raised when an access protocol fails to carry out an operation.
 */
public class AdalapiException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Creates a new exception.
   * 
   * @param pMessage
   *          The reason of the failure.
   */
  public AdalapiException(final String pMessage) {
    super(pMessage);
  }

  /**
   * Creates a new exception.
   * 
   * @param pMessage
   *          The reason of the failure.
   * @param pCause
   *          The exception that caused the failure.
   */
  public AdalapiException(final String pMessage, final Throwable pCause) {
    super(pMessage, pCause);
  }

}
