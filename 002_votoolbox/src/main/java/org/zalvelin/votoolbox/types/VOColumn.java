/*
 * Plain holder for one registry table column's name, UCD, unit and description; toString returns
 * only the name.
 */
package org.zalvelin.votoolbox.types;

public class VOColumn {
    public String name;
    public String ucd;
    public String unit;
    public String description;
    
    public VOColumn(String name, String ucd, String unit, String description) {
        this.name = name;
        this.ucd = ucd;
        this.unit = unit;
        this.description = description;
    }
    
    public String toString() {
        return name;
    }

}
/* end VOColumn */
