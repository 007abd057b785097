package org.zalvelin.sedtoolbernd.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.zalvelin.sedtoolbernd.listeners.ColumnButtonListener;
import org.zalvelin.sedtoolbernd.listeners.ColumnEntryCoBListener;
import org.zalvelin.sedtoolbernd.types.ColumnItem;
import org.zalvelin.sedtoolbernd.types.OutputColumnUni;
import org.zalvelin.votoolbox.types.VOColumn;
import org.zalvelin.votoolbox.types.VOData;
import org.zalvelin.votoolbox.workspace.UniformizedColumn;

/**
 * An entry in the output columns selection. It has a columns combo-box, and buttons.
 * 
 */

public class ColumnEntry {
	/**
	 * Main panel of the interface where the row is drawn.
	 */
	private JPanel mainPanel;
	/**
	 * The combo box allowing to select a column for the output column.
	 */
	private JComboBox columnsCoB;
	/**
	 * Resource from which the columns come.
	 */
	private VOData resource;
	/**
	 * Views opened to see information about a column (name, description, ucd,...)
	 */
	private Vector infoViews;
	/**
	 * View to manage the arithmetic treatment.
	 */
	private ArithmeticView arithmeticView;
	/**
	 * View to manage the id treatment.
	 */
	private IdView idManagementView;
	/**
	 * Panel with the combo-box and the buttons.
	 */
	private JPanel panel;
	/**
	 * List of the column entries in the combo-box.
	 */
	private Vector coBModel;
	/**
	 * Uniformisation view where the entry is drawn.
	 */
	private UniformisationView uniformisationView;
	/**
	 * True if the arithmetic treatment is activated.
	 */
	private boolean isAritTreatment;
	/**
	 * True if the identifiers treatment is activated.
	 */
	private boolean isIdTreatment;
	/**
	 * Button with the red or green id icon.
	 */
	private JButton idManagementButton;
	/**
	 * Button with the simple or red arithmetic icon.
	 */
	private JButton arithmeticButton;
	/**
	 * Url of the icon of the id symbol (with red color).
	 */
	private URL urlIdIcRed;
	/**
	 * Url of the icon of the id symbol (with green color).
	 */
	private URL urlIdIcGreen;
	/**
	 * Url of the icon of Edit symbol (with normal color).
	 */
	private URL urlEditIcNormal;
	/**
	 * Url of the icon of Edit symbol (with red color).
	 */
	private URL urlEditIcRed;

	/**
	 * Creates a column entry.
	 * @param uniForm Uniformisation view where the entry is created.
	 * @param cell Referent cell of the panel.
	 * @param mainPanel Panel where the entry is included.
	 * @param row Index of the line of the entry.
	 * @param cellColor Color of the cell.
	 */
	public ColumnEntry(UniformisationView uniForm, OutputColumnUni cell, JPanel mainPanel, int row, Color cellColor, boolean idManagement, UniformizedColumn colUni) {
		//initialise
		this.uniformisationView = uniForm;
		this.mainPanel = mainPanel;
		infoViews = new Vector();
		//resource from which the entry's column comes
		resource = cell.getDataResource();
		// URLs
		URL urlHelpIc = this.getClass().getResource("/toolbarButtonGraphics/general/About16.gif");
		urlEditIcNormal = this.getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif");
		urlEditIcRed = this.getClass().getResource("/perso/Edit16_red.gif");
		urlIdIcRed = this.getClass().getResource("/perso/id_rouge.png");
		urlIdIcGreen = this.getClass().getResource("/perso/id_vert.png");
		// availabel columns
		coBModel = new Vector();
		// Index 0 always holds this empty item, marked as generated. setTextOfEmptyCol and
		// selectEmptyItem rely on that position, so resource columns start at index 1: with
		// columns a and b, index 0 is empty, 1 is a and 2 is b.
		coBModel.add(new ColumnItem(new VOColumn("","","",""), true)); //empty column
		for (int i = 0; i < resource.columns.size(); i++) {
			VOColumn voColumn = (VOColumn)resource.columns.get(i);
			coBModel.add(new ColumnItem(voColumn, false));
		}
		//add the panel
		panel = new JPanel();
		panel.setBackground(cellColor);
		// The entry sits in grid column 0 at the given row and keeps its preferred size.
		mainPanel.add(panel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		//add the combo-box of columns
		columnsCoB = new JComboBox();
		// The listener is registered before the model is set, so it is already attached when the
		// constructor later changes the selection through selectEmptyItem.
		columnsCoB.addActionListener(new ColumnEntryCoBListener(this));
		columnsCoB.setSize(new Dimension(80, 20));
		columnsCoB.setMaximumSize(new Dimension(80, 20));
		columnsCoB.setMinimumSize(new Dimension(80, 20));
		columnsCoB.setPreferredSize(new Dimension(80, 20));
		columnsCoB.setModel(new DefaultComboBoxModel(coBModel));
		// Item names found among the cell's correct columns are drawn in red by this renderer.
		columnsCoB.setRenderer(new ColumnsCoBRenderer(cell.getCorrectColumns()));
		panel.add(columnsCoB);
		//add the information buttons
		JButton infoButton = new JButton();
		infoButton.setToolTipText("View metadata of the column");
		infoButton.setActionCommand("info");
		infoButton.addActionListener(new ColumnButtonListener(this));
		infoButton.setSize(new Dimension(16, 16));
		infoButton.setMinimumSize(new Dimension(16, 16));
		infoButton.setMaximumSize(new Dimension(16, 16));
		infoButton.setPreferredSize(new Dimension(16, 16));
		infoButton.setIcon(new ImageIcon(urlHelpIc));
		infoButton.setBorder(BorderFactory.createEmptyBorder()); 
		infoButton.setContentAreaFilled(false);
		panel.add(infoButton);
		arithmeticButton = new JButton();
		arithmeticButton.setToolTipText("Open the arithmetic inteface");
		arithmeticButton.setActionCommand("arit");
		arithmeticButton.addActionListener(new ColumnButtonListener(this));
		arithmeticButton.setSize(new Dimension(16, 16));
		arithmeticButton.setMinimumSize(new Dimension(16, 16));
		arithmeticButton.setMaximumSize(new Dimension(16, 16));
		arithmeticButton.setPreferredSize(new Dimension(16, 16));
		arithmeticButton.setIcon(new ImageIcon(urlEditIcNormal));
		arithmeticButton.setBorder(BorderFactory.createEmptyBorder());
		arithmeticButton.setContentAreaFilled(false);
		panel.add(arithmeticButton);
		// The id button exists only when idManagement is true. setIdIcon uses it, so it must be
		// called only on entries built with idManagement true.
		if (idManagement) {
			idManagementButton = new JButton();
			idManagementButton.setToolTipText("Open the astronomical identifiers interface");
			idManagementButton.setActionCommand("id");
			idManagementButton.addActionListener(new ColumnButtonListener(this));
			idManagementButton.setSize(new Dimension(16, 16));
			idManagementButton.setMinimumSize(new Dimension(16, 16));
			idManagementButton.setMaximumSize(new Dimension(16, 16));
			idManagementButton.setPreferredSize(new Dimension(16, 16));
			idManagementButton.setIcon(new ImageIcon(urlIdIcGreen));
			idManagementButton.setBorder(BorderFactory.createEmptyBorder());
			idManagementButton.setContentAreaFilled(false);
			panel.add(idManagementButton);
		}
		//add the elements linked to the content of the column
		if (colUni != null) {
			//arithmetic management
			if (colUni.getAritExpressions().size() > 0) {
				// The arithmetic view is only created when at least one expression exists.
				// Otherwise getArithmeticView returns null until setArithmeticView is called.
				ArithmeticView aritView = new ArithmeticView(this);
				this.arithmeticView = aritView;
				//combo-box content
				if (colUni.getAritExpressions().size() > 0) {
					// The first expression becomes the label of the empty item at index 0.
					setTextOfEmptyCol((String)colUni.getAritExpressions().get(0));
				}
				//expression arithmetic
				String[] aritExpr = new String[colUni.getAritExpressions().size()];
				for (int i = 0; i < colUni.getAritExpressions().size(); i++) {
					aritExpr[i] = (String)colUni.getAritExpressions().get(i);
				}
				aritView.setAritExpr(aritExpr);
				aritView.setText(aritExpr);
			}
			//id management
			if (!"".equals(colUni.getIdExpression())) {
				IdView idView = new IdView(this);
				this.idManagementView = idView;
				// This runs after the arithmetic label, so when both expressions exist the id
				// expression is the one shown for the empty item.
				setTextOfEmptyCol(colUni.getIdExpression());
				selectEmptyItem();
				idView.initExpression(colUni.getIdExpression());
			}
			// Activation is read separately from the expression, and the icon turns red only when
			// it is set.
			if (colUni.isIdActivated()) {
				setIsIdTreatment(true);
				setIdIcon(true);
			}
		}
	}

	/**
	 * Returns the selected column.
	 * @return The selected column in the combo-box.
	 */
	public ColumnItem getSelectedColumn() {
		return (ColumnItem)columnsCoB.getSelectedItem();
	}

	/**
	 * Selects a column in the combo-box.
	 * @param column Column to selec.
	 */
	public void selectColumn(ColumnItem column) {
		columnsCoB.setSelectedItem(column);
	}
	
	/**
	 * Selects a column in the combo-box.
	 * @param index Index of the column to select.
	 */
	public void selectColumn(int index) {
		columnsCoB.setSelectedIndex(index);
	}

	/**
	 * Returns the selected column index.
	 * @return The index of the selected column in the combo-box.
	 */
	public int getSelectedColumnIndex() {
		return columnsCoB.getSelectedIndex();
	}

	/**
	 * Returns the resource from which the columns come.
	 * @return A resource.
	 */
	public VOData getDataResource() {
		return resource;
	}

	/**
	 * Returns the information view linked to the selected column in the combo-box.
	 * @return The linked information view.
	 */
	public ColumnInfoView getInfoView() {
		ColumnInfoView resu = null;
		for (int i = 0; i < infoViews.size(); i++) {
			ColumnInfoView infoView = (ColumnInfoView)infoViews.get(i);
			// Views are matched by column name, and the first match wins. The result is null when
			// no view has that name.
			if (infoView.getColumnName().equals(getSelectedColumn().getVOColumn().name)) {
				resu = infoView;
				break;
			}
		}
		return resu;
	}
	
	/**
	 * Add an information to the list.
	 * @param frame Information to add.
	 */
	public void addInfoView(ColumnInfoView frame) {
		infoViews.add(frame);
	}

	/**
	 * Returns the view in which the arithmetic expression is managed.
	 * @return The arithmetic view.
	 */
	public ArithmeticView getArithmeticView() {
		return arithmeticView;
	}
	
	/**
	 * Sets the view in which the arithmetic expression is managed.
	 * @param arithmeticView The arithmetic view.
	 */
	public void setArithmeticView(ArithmeticView arithmeticView) {
		this.arithmeticView = arithmeticView;
	}

	/**
	 * Returns the view in which the identifier expression is managed.
	 * @return The id management view.
	 */
	public IdView getIdManagementView() {
		return idManagementView;
	}
	
	/**
	 * Sets the view in which the identifier expression is managed.
	 * @param idManagementView The id view.
	 */
	public void setIdManagementView(IdView idManagementView) {
		this.idManagementView = idManagementView;
	}

	/**
	 * Sets the background color of the panel.
	 * @param color Color to set.
	 */
	public void setBackgroundColor(Color color) {
		panel.setBackground(color);
	}

	/**
	 * Sets the text to print for the empty column choice.
	 * @param text Text to print.
	 */
	public void setTextOfEmptyCol(String text) {
		((ColumnItem)columnsCoB.getItemAt(0)).setNameToPrint(text);
		// The label is changed on the item itself, not through the model, so this repaint is what
		// shows the new text.
		columnsCoB.repaint();
	}

	/**
	 * Returns the column entries of the combo-box.
	 * @return The columns.
	 */
	public Vector getItems(){ 
		// This is the same Vector given to the DefaultComboBoxModel, so changes made through it
		// fire no model events.
		return coBModel; 
	}

	/**
	 * Sets the identifiers treatment activation to the given value.
	 * @param b True if identifiers treatment is activated.
	 */
	public void setIsIdTreatment(boolean b) {
		isIdTreatment = b;
	}

	/**
	 * Returns the identifiers treatment activation.
	 * @return True if identifiers treatment is activated.
	 */
	public boolean isIdTreatment() {
		return isIdTreatment;
	}

	/**
	 * Sets the identifiers icon in function of its activation.
	 * @param isActive True if identifiers treatment is activated.
	 */
	public void setIdIcon(boolean isActive) {
		if (isActive) {
			// Red means active, green means inactive.
			idManagementButton.setIcon(new ImageIcon(urlIdIcRed));
		} else {
			idManagementButton.setIcon(new ImageIcon(urlIdIcGreen));
		}
	}

	/**
	 * Sets the Edit icon in function of the arithmetic treatment activation.
	 * @param isActive True if arithmetic treatment is activated.
	 */
	public void setAritIcon(boolean isActive) {
		if (isActive) {
			// Red means active, normal means inactive.
			arithmeticButton.setIcon(new ImageIcon(urlEditIcRed));
		} else {
			arithmeticButton.setIcon(new ImageIcon(urlEditIcNormal));
		}
	}

	/**
	 * Makes the empty item as the selected one.
	 */
	public void selectEmptyItem() {
		columnsCoB.setSelectedIndex(0);
	}

	/**
	 * Returns the uniformisation view where the entry is drawn.
	 * @return The uniformisation view.
	 */
	public UniformisationView getUniForm() {
		return this.uniformisationView;
	}
}
