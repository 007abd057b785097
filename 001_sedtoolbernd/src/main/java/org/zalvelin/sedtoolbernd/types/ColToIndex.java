/*
 * Maps column names to integer indexes using two parallel vectors filled by addEntry; getIndex
 * scans them in insertion order and returns the first match, or -1 when the name is absent.
 */
package org.zalvelin.sedtoolbernd.types;

import java.util.Vector;


public class ColToIndex {
    private Vector columns = new Vector();
    private Vector indexes = new Vector();

    public void addEntry(String col, int index) {
        columns.add(col);
        indexes.add(new Integer(index));
    }

    public int getIndex(String col) {
        int resu = -1;
        for (int i = 0; i < columns.size(); i++) {
            if (((String)columns.get(i)).equals(col)) {
                resu = ((Integer)indexes.get(i)).intValue();
                break;
            }
        }
        return resu;
    }
}
