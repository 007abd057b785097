/*
 * Records one catalogue identifier together with an integer problem code, and turns that code into
 * a short English message by matching it against the constants of UniformisationFormException.
 */
package org.zalvelin.sedtoolbernd.types;

import org.zalvelin.sedtoolbernd.exception.UniformisationFormException;

public class CatalogueBug {
    private String identifier;
    /**
     * Stays at 0 until setBug is called.
     */
    private int bugType = 0;

    public CatalogueBug(String identifier) {
        this.identifier = identifier;
    }

    public void setBug(int type) {
        bugType = type;
    }

    public int getBug() {
        return bugType;
    }

    public String getCatName() {
        return identifier;
    }

    /**
     * Returns an empty string for any code that is not one of the six listed constants, because
     * resu keeps its initial value through the default branch.
     */
    public String getBugString() {
        String resu = "";
        switch (bugType) {
            case UniformisationFormException.COORDINATE_NOT_FOUND:
            	resu = "Coordinate columns not found";
            	break;
            case UniformisationFormException.UNKNOWN_PROBLEM:
            	resu = "Unknown problem";
            	break;
            case UniformisationFormException.COOSYS_NOT_FOUND:
            	resu = "Coordinate system not found";
            	break;
            case UniformisationFormException.COLUMN_NOT_DEFINED:
            	resu = "Column not defined";
            	break;
            case UniformisationFormException.ARIT_EXPRESSION_PB:
            	resu = "Wrong arithmetic expression";
            	break;
            case UniformisationFormException.ASCII_FILE_PB:
            	resu = "ASCII file error";
            	break;
            default:
            	break;
        }
        return resu;
    }
}
