/*
 * Wraps a VOColumn with a generated flag and an optional display name; toString shows that name
 * when it is set and otherwise falls back to the column's own toString.
 */
package org.zalvelin.sedtoolbernd.types;

import org.zalvelin.votoolbox.types.VOColumn;

public class ColumnItem {

    private VOColumn column;

    private boolean isGenerated = false;

    private String nameToPrint = null;


    public ColumnItem(VOColumn column, boolean generated) {
        this.column = column;
        this.isGenerated = generated;
    }

    public void setNameToPrint(String name) {
        nameToPrint = name;
    }

    public boolean isGenerated() {
        return isGenerated;
    }

    public String toString() {
        return nameToPrint == null ?
                column.toString() : nameToPrint;
    }

    public VOColumn getVOColumn() {
        return this.column;
    }
}
