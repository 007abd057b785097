package org.zalvelin.sedtoolbernd.gui;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.zalvelin.sedtoolbernd.types.ColumnItem;

/**
 * Design the output panel of the combo-box. In function of if the column 
 * is a correct or a generated one, the text color will be modified.
 * 
 */

public class ColumnsCoBRenderer implements ListCellRenderer {
	/**
	 * Columns which are correct. 
	 * The output name is the same as the correct column ones.
	 */
	private Vector correctColumns;
	
	/**
	 * Construct the renderer.
	 * @param correctColumns Columns which are correct.
	 */
	public ColumnsCoBRenderer(Vector correctColumns) {
		this.correctColumns = correctColumns;
	}
	
	/**
	 * A new label is built for each call, so no state carries over between rows.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		//construct the JLabel with the column's name
		JLabel columnLabel;
		if (value.toString().equals("")) {
			// An empty name is replaced by a space so the label keeps the height of one line of
			// text.
			columnLabel = new JLabel(" ");
		} else {
			columnLabel = new JLabel(value.toString());
		}
		//if the column is a correct one
		if (isCorrectColumn(value.toString(), correctColumns)) {
			columnLabel.setForeground(new Color(220,32,32));
		}
		//if the column is a generated one
		if (((ColumnItem)value).isGenerated()) {
			columnLabel.setForeground(new Color(220,32,32));
		}
		//selected color
		if (isSelected) {
			columnLabel.setBackground(new Color(131,171,199));
			// A JLabel is transparent by default, and without this the selection background would
			// not be painted.
			columnLabel.setOpaque(true);
		}
		return columnLabel;
	}
	
	/**
	 * Looks if the column is a correct one in the columns list.
	 * @param column Column to check.
	 * @param correctColumns List of the correct columns.
	 * @return True if the column is found.
	 */
	public boolean isCorrectColumn(String column, Vector correctColumns) {
		boolean resu = false;
		for (int i = 0; i < correctColumns.size(); i++) {
			if (((ColumnItem)correctColumns.get(i)).getVOColumn().name.equals(column)) {
				resu = true;
				break;
			}
		}
		return resu;
	}
}
