/*
 * Holds one service parameter: a name plus optional description, unit and default value, as filled
 * from a registry record.
 */
package org.zalvelin.votoolbox.types;

public class VOParameter {
    
    public String name;
    public String description;
    public String unit;
    public String defaultValue;
    /**
     * Set true only by the name-only constructor; the other three constructors leave it false.
     */
    public boolean printInForm;
    
    public VOParameter(String name) {
    	this.name = name;
    	printInForm = true;
    }

    public VOParameter(String name, String description) {
    	this.name = name;
        this.description = description;
    }

    public VOParameter(String name, String description, String unit) {
    	this.name = name;
        this.description = description;
        this.unit = unit;
    }

    public VOParameter(String name, String description, String unit, String defaultValue) {
    	this.name = name;
        this.description = description;
        this.unit = unit;
        this.defaultValue = defaultValue;
    }

}
/* end VOParameter */
