package org.zalvelin.sedtoolbernd.types;


public class CatalogueBug {
    private String identifier;
    /**
     * Starts at 0, so a bug whose type was never set reports missing coordinate columns.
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
     * Codes with no message here, such as 1, 4 or 5, give an empty string.
     */
    public String getBugString() {
        String resu = "";
        switch (bugType) {
            case 0:
            	resu = "Coordinate columns not found";
            	break;
            case 2:
            	resu = "Unknown problem";
            	break;
            case 3:
            	resu = "Coordinate system not found";
            	break;
            case 6:
            	resu = "Column not defined";
            	break;
            case 7:
            	resu = "Wrong arithmetic expression";
            	break;
            case 8:
            	resu = "ASCII file error";
            	break;
            default:
            	break;
        }
        return resu;
    }
}
