/*
 * Holds a column name paired with an array of BooleanAndAritParser objects, both set once by the
 * constructor and read back through two getters.
 */
package org.zalvelin.sedtoolbernd.types;

import org.zalvelin.votoolbox.BooleanAndAritParser;


public class AritTreatment {
    private BooleanAndAritParser[] parsers;
    private String column;

    public AritTreatment(String col, BooleanAndAritParser[] treatment) {
        parsers = treatment;
        column = col;
    }

    public String getColumn() {
        return column;
    }

    public BooleanAndAritParser[] getParsers() {
        return parsers;
    }
}
