package org.zalvelin.sedtoolbernd.exception;

/**
 * Wrapper for all exceptions that can be thrown when the form to
 * change coordinates is used.
 *
 */

public class UniformisationFormException extends Exception
{
	/**
	 * No constructor sets this, so it stays 0, which equals COORDINATE_NOT_FOUND, until
	 * setErrorStatus is called.
	 */
	private int errorStatus;

	//error status
    public final static int COORDINATE_NOT_FOUND = 0;
    public final static int UNIFORMISATION_OK = 1;
    public final static int UNKNOWN_PROBLEM = 2;
    public final static int COOSYS_NOT_FOUND = 3;
    public final static int NO_PRECISION_IN_COOSYS = 4;
    public final static int COORDINATE_OK = 5;
    public final static int COLUMN_NOT_DEFINED = 6;
    public final static int ARIT_EXPRESSION_PB = 7;
    public final static int ASCII_FILE_PB = 8;

    public void setErrorStatus(int errorStatus)
    {
        this.errorStatus = errorStatus;
    }

    public int getErrorStatus()
    {
        return this.errorStatus;
    }
}
