/*
 * Holds one unit change: a column reference with its old and new unit strings, fixed at
 * construction and only read back through getters. No conversion is done here.
 */
package org.zalvelin.sedtoolbernd.types;

/**
 * This class contains informations about unit treatment.
 */
public class UnitTreatment {

    private String column ;

    private String oldUnit ;
    private String newUnit ;

    public UnitTreatment(String column, String oldUnit, String newUnit) {
        this.column = column ;
        this.oldUnit = oldUnit ;
        this.newUnit = newUnit ;
    }

    public String getColumn() {
        return column ;
    }

    public String getOldUnit() {
        return oldUnit ;
    }

    public String getNewUnit() {
        return newUnit ;
    }

}
