/*
 * Builds and at once shows a small window that lists one column's name, description, UCD and unit
 * as label and value pairs in a grid. The grid sits inside a fixed 300x120 scroll pane in a
 * 320x160 frame centred on the screen. Because the constructor itself makes the frame visible,
 * creating an instance is enough to display it. The kept column supplies the name that callers
 * match against to find a window that is already open.
 */
package org.zalvelin.sedtoolbernd.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.zalvelin.votoolbox.types.VOColumn;

/**
 * Window showing information about a column (name, description, ucd and unit).
 * 
 */

public class ColumnInfoView extends JFrame{
	/**
	 * column referent of the window.
	 */
	private VOColumn column;
	
	/**
	 * Construct the window displaying information.
	 * @param column Column which chould be displayed.
	 */
	public ColumnInfoView(VOColumn column) {
		//initialize
		this.column = column;
		Color infoColor = new Color(142, 41, 55);
		//construct the view
		JPanel mainPanel = new JPanel();
		JPanel mainIntPanel = new JPanel();
		mainIntPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		// The scroll pane's size is pinned, so a long description, which a JLabel does not wrap,
		// widens the inner panel and brings up scroll bars rather than widening the frame.
		JScrollPane mainIntScrollPanel = new JScrollPane(mainIntPanel);
		mainIntScrollPanel.setSize(new Dimension(300, 120));
		mainIntScrollPanel.setMinimumSize(new Dimension(300, 120));
		mainIntScrollPanel.setMaximumSize(new Dimension(300, 120));
		mainIntScrollPanel.setPreferredSize(new Dimension(300, 120));
		mainPanel.add(mainIntScrollPanel);
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		mainIntPanel.add(contentPanel);

		JLabel nameL = new JLabel("-Name:");
		// Each row puts the caption in grid column 0 and the value in column 1; gridy 0 to 3 fixes
		// the order name, description, UCD, unit, and the bottom inset of 5 spaces the rows.
		contentPanel.add(nameL, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 10, new Insets(0,10,5,10), 0, 0));
		JLabel nameValueL = new JLabel(column.name);
		nameValueL.setFont(new Font("Arial",Font.PLAIN, 12));
		nameValueL.setForeground(infoColor);
		contentPanel.add(nameValueL, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 10, new Insets(0,0,5,0), 0, 0));
		
		JLabel descriptionL = new JLabel("-Description:");
		contentPanel.add(descriptionL, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 10, new Insets(0,10,5,10), 0, 0));
		JLabel descriptionValueL = new JLabel(column.description);
		descriptionValueL.setFont(new Font("Arial",Font.PLAIN, 12));
		descriptionValueL.setForeground(infoColor);
		contentPanel.add(descriptionValueL, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 10, new Insets(0,0,5,0), 0, 0));

		JLabel ucdL = new JLabel("-UCD:");
		contentPanel.add(ucdL, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 10, new Insets(0,10,5,10), 0, 0));
		JLabel ucdValueL = new JLabel(column.ucd);
		ucdValueL.setFont(new Font("Arial",Font.PLAIN, 12));
		ucdValueL.setForeground(infoColor);
		contentPanel.add(ucdValueL, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 10, new Insets(0,0,5,0), 0, 0));
		
		JLabel unitL = new JLabel("-Unit:");
		contentPanel.add(unitL, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 10, new Insets(0,10,5,10), 0, 0));
		JLabel unitValueL = new JLabel(column.unit);
		unitValueL.setFont(new Font("Arial",Font.PLAIN, 12));
		unitValueL.setForeground(infoColor);
		contentPanel.add(unitValueL, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 10, new Insets(0,0,5,0), 0, 0));
		
		//display
		setContentPane(mainPanel);
		setTitle(column.name);
		// The size must be set before the location, because the centring reads getWidth and
		// getHeight; on a 1920x1080 screen this gives (960-160, 540-80) = (800, 460).
		setSize(new Dimension(320, 160));
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(dim.width/2-this.getWidth()/2, dim.height/2-this.getHeight()/2);
		setVisible(true);
	}
	
	/**
	 * Returns the name of the referent column.
	 * @return The name of the column.
	 */
	public String getColumnName() {
		// ColumnEntry.getInfoView compares this name with the selected column's name and takes the
		// first match, so two columns sharing a name resolve to the same window.
		return column.name;
	}
}
