/*
 * An exception that carries a numeric problem code, one of the constants below, plus optional
 * text, both set through setters. The codes include the success values CONNECT_OK and REQUEST_OK
 * as well as failures.
 */
package org.zalvelin.votoolbox;

/**
 * Database exception (network, vendor, etc)
 */
public class DatabaseException extends Exception{
	
	public final static int DRIVER_NOT_FOUND = 0;
    public final static int DRIVER_ILLEGAL_ACCESS = 1;
    public final static int DRIVER_CANNOT_INSTANTIATE = 2;
    public final static int INVALID_URI = 3;
    public final static int NO_SUCH_DATABASE = 4;
    public final static int VENDOR_ERROR = 5;
    public final static int INVALID_COLLECTION = 6;
    public final static int PERMISSION_DENIED = 7;
    public final static int UNKNOWN_ERROR = 8;
    public final static int CONNECT_OK = 9;
    public final static int REQUEST_OK = 10;
    public final static int NO_SUCH_COLLECTION = 11;
	
    /**
     * Holds one of the constants above. It defaults to 0, which equals DRIVER_NOT_FOUND when setPb
     * is never called.
     */
    private int pb;
    private String pbString;
    
    
    public void setPb(int pb){
    	this.pb = pb;
    }
    
    public int getPb(){
    	return pb;
    }
    
    public void setPbString(String pbString){
    	this.pbString = pbString;
    }
    
    public String getPbString(){
    	return pbString;
    }
}
