/*
 * Builds one column cell of a uniformisation form: it adds a GridBagLayout panel to the given
 * container, fills it with a ColumnEntry, and keeps the entry's items whose UCD matches the
 * header's UCD pattern. The constructor preselects the user's saved choice if one is given,
 * otherwise the first matching column. setBackgroundColor recolours the outer panel, the inner
 * panel and the entry together.
 */
package org.zalvelin.sedtoolbernd.types;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JPanel;

import org.zalvelin.sedtoolbernd.gui.ColumnEntry;
import org.zalvelin.sedtoolbernd.gui.UniformisationView;
import org.zalvelin.votoolbox.types.VOData;
import org.zalvelin.votoolbox.workspace.UniformizedColumn;


public class OutputColumnUni {

    private UniFormOutputCol ucdHeader;
    private Vector correctColumns;
    private ColumnEntry columnsEntrie;
    private Color cellColor;
    private JPanel mainPanel;
    private JPanel intPanel;
    private VOData resource;
    private boolean idManagement;
    private int row;
    private UniformisationView frame;
    private int index;
    private int selectedIndex;
    private String ref;

    public OutputColumnUni(UniformisationView uniForm,
                           UniFormOutputCol colHeader,
                           VOData dataResource,
                           JPanel mainP,
                           Color backgroundColor,
                           UniformizedColumn userColumn, String ref) {
        ucdHeader = colHeader;
        correctColumns = new Vector();
        cellColor = backgroundColor;
        mainPanel = mainP;
        idManagement = false;
        resource = dataResource;
        row = 2;
        frame = uniForm;
        this.ref = ref;

        // A header UCD containing ID_MAIN anywhere turns on id management, which is passed to the
        // ColumnEntry.
        if (colHeader.getUCD().matches(".*ID_MAIN.*")) {
            idManagement = true;
        }
        intPanel = new JPanel();
        intPanel.setLayout(new GridBagLayout());
        intPanel.setBackground(cellColor);

        mainP.add(intPanel);
        ColumnEntry colEntry = new ColumnEntry(
                uniForm, this, intPanel, 1, backgroundColor, idManagement,
                userColumn);
        Vector allColumns = colEntry.getItems();
        // Only * is turned into .*; other characters keep their regex meaning, so a dot matches
        // any character, and matches() must cover the whole UCD: "phot.mag*" becomes "phot.mag.*"
        // and matches "phot.mag.B" as well as "photXmag".
        String realUCDRegexp = colHeader.getUCD().
                replaceAll("\\*", ".*");
        for (int i = 0; i < allColumns.size(); i++) {
            ColumnItem currentColumn = (ColumnItem) allColumns.get(i);
            if (currentColumn.getVOColumn().ucd.matches(realUCDRegexp)) {
                correctColumns.add(currentColumn);
            }
        }
        // A saved user column is selected by index even when no column matches the UCD; with
        // neither, nothing is selected.
        if (userColumn != null) {
            colEntry.selectColumn(userColumn.getSelectedIndex());
        }
        else {
            if (correctColumns.size() > 0) {
                colEntry.selectColumn( (ColumnItem) correctColumns.get(0));
            }
        }
        columnsEntrie = colEntry;
    }

    public UniFormOutputCol getColumnHeader() {
        return ucdHeader;
    }

    public Vector getCorrectColumns() {
        return correctColumns;
    }

    public VOData getDataResource() {
        return resource;
    }

    public ColumnEntry getColumnEntry() {
        return columnsEntrie;
    }

    public void setBackgroundColor(Color c) {
        mainPanel.setBackground(c);
        intPanel.setBackground(c);
        columnsEntrie.setBackgroundColor(c);
    }

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

}
