package org.zalvelin.sedtoolbernd.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.zalvelin.sedtoolbernd.listeners.IdListener;
import org.zalvelin.votoolbox.IdManagement;

/**
 * The frame where we can enter the identifiers of the source tables of the transformation
 *
 */


public class IdView extends JFrame
{
	/**
	 * the object which called this one
	 */
	private ColumnEntry columnEntry;
	
	/**
	 * the name of the column which is concerned by this identifier
	 */
	private String columnName;
	
	/**
	 * the field which contains the expression
	 */
	private JTextField expressionTF;
	
	/**
	 * The expression which links the column where 
	 * the Id will be stored to the source tables
	 * Examples : ${TF} (source table ${TF}) , ${TF}.JOIN1<->${TDS}.JOIN2 (relation)
	 */
	private String expression;
	
	/**
	 * the IdManagement of this view
	 */
	private IdManagement idManagement;
	
	/**
	 * Constructor of IdView
	 * 
	 * @param columnEntry the ColumnEntry object which called this one
	 */
	public IdView(ColumnEntry columnEntry)
	{
		/*
		 * Initializing the class members
		 */
		
		this.columnEntry = columnEntry;
		
		// The column name is read once at construction. The entry must already have a selected
		// column, and later selection changes do not reach this view.
		this.columnName = columnEntry.getSelectedColumn().getVOColumn().name;
		
		// The view registers itself on the entry before its components exist, so the entry must
		// not use it during this call.
		columnEntry.setIdManagementView(this);
		
		// Each view owns its own IdManagement, which getIdManagement returns.
		this.idManagement = new IdManagement();
		
        /*
         * Initializing a main panel
         */
		
		JPanel mainPanel = new JPanel();
		
		JPanel mainIntPanel = new JPanel();
		mainIntPanel.setLayout(new GridBagLayout());
		mainPanel.add(mainIntPanel);
		
		/*
		 * settings the main label
		 */
		
		JLabel formatLabel = new JLabel("Format:");
        mainIntPanel.add(formatLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE,
                        new Insets(10, 0, 5, 6), 0, 0));
        
        /*
         * settings the expression field
         */
        
        this.expressionTF = new JTextField();
        // With fill NONE, the field keeps this fixed 250x25 size inside the grid.
        this.expressionTF.setSize(new Dimension(250,25));
        this.expressionTF.setMinimumSize(new Dimension(250,25));
        this.expressionTF.setMaximumSize(new Dimension(250,25));
        this.expressionTF.setPreferredSize(new Dimension(250,25));
        
        mainIntPanel.add(expressionTF,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(10, 0, 5, 6), 0, 0));
        
        /*
         * settings the validation
         */
        
        JPanel okPanel = new JPanel();
        
        // A gridwidth of 2 lets the button row span both the label and field columns. EAST aligns
        // the buttons under the right edge of the field.
        mainIntPanel.add(okPanel,
                new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, 
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE,
                        new Insets(10, 0, 0, 0), 0, 0));
        
        // All three buttons share one IdListener, which is given this view. The "ok",
        // "desactivate" and "cancel" commands tell them apart.
        IdListener idListener = new IdListener(this);
        
        JButton okButton = new JButton("Ok");
        okButton.setActionCommand("ok");
        okButton.addActionListener(idListener);
        okPanel.add(okButton);
        
        JButton desactivateButton = new JButton("Desactivate");
        desactivateButton.setActionCommand("desactivate");
        desactivateButton.addActionListener(idListener);
        okPanel.add(desactivateButton);
        
        JButton cancelButton = new JButton("Cancel");
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(idListener);
        okPanel.add(cancelButton);
		
		/*
		 * acts on the frame
		 */
		
		this.setSize(new Dimension(350, 130));
		this.setContentPane(mainPanel);
		this.setTitle("Source identifier management");
		// The size was fixed by setSize above, so centring can use it without pack. On a 1920x1080
		// screen the 350x130 frame lands at (785, 475).
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation(dim.width/2-this.getWidth()/2, dim.height/2-this.getHeight()/2);
		// The frame is built hidden and is shown by other code.
		this.setVisible(false);
	}

	/**
	 * Get the object which called this one
	 * 
	 * @return the said object
	 */

	public ColumnEntry getColumnEntry() 
	{
		return this.columnEntry;
	}

	/**
	 * Get the name of the column which is concerned by this frame
	 * 
	 * @return the said name
	 */
	
	public String getColumnName() 
	{
		return this.columnName;
	}
	
	/**
	 * Get the expression which links the column where
	 * the Id will be stored to the source tables
	 * 
	 * @return the expression
	 */
	public String getExpression()
	{
		return this.expression;
	}
	
	/**
	 * Set the expression to the current written one
	 */
	public void setExpression()
	{
		// This commits the field's text. getExpression and resetExpression only see committed
		// values.
		this.expression = this.expressionTF.getText();
	}
	
	/**
	 * Initialize the expression
	 * 
	 * @param expression the expression which links the column where
	 * the Id will be stored to the source tables 
	 */
	public void initExpression(String expression)
	{
		this.expression = expression;
		
		this.expressionTF.setText(expression);
	}

	/**
	 * Reset the expression to the last one
	 */
	public void resetExpression()
	{
		// This discards unsaved edits and restores the last committed or initial expression.
		this.expressionTF.setText(this.expression);
	}
	
	/**
	 * get the IdManagement of this view interface
	 * @return the IdManagement
	 */
	public IdManagement getIdManagement()
	{
		return this.idManagement;
	}
}
