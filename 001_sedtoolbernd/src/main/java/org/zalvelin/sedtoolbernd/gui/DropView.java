/*
 * Builds a hidden window where the user composes an expression that selects the rows to drop from
 * the workspace table of the parent frame. The user can type the expression or click buttons. One
 * button is made per table column, and further buttons carry arithmetic and comparison symbols;
 * each button's action command goes to an ExpressionFormListener built on the text area. Ok and
 * Cancel go to a DropListener built on the parent frame. The committed expression is kept apart
 * from the text area: setExpression copies the text in, resetExpression copies it back, and
 * initExpression sets both. getColumnsNames reads only the committed value.
 */
package org.zalvelin.sedtoolbernd.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.zalvelin.sedtoolbernd.listeners.DropListener;
import org.zalvelin.sedtoolbernd.listeners.ExpressionFormListener;
import org.zalvelin.sedtoolbernd.types.VOCatalogUniformisation;
import org.zalvelin.votoolbox.types.VOColumn;

/**
 * Represents the dropping expression frame : the user must enter the rules for
 * dropping the rows in the source table according to an expression.
 */

public class DropView extends JFrame 
{
	/**
	 * The frame of VOCatalogUniformisation where the source table is
	 */
	private VOCatalogUniformisation frame;
	
	/**
	 * The textArea where the user wrote the expression
	 */
	private JTextArea textArea;
	
	/**
	 * The expression : Examples : ${cosDec} < 74.0 , (${X}+5) < 0 || ${Y} > 20
	 */
	private String expression;

	/**
	 * Constructor of DropView 
	 * 
	 * @param frame the parent frame 
	 */
	public DropView(VOCatalogUniformisation frame)
	{
		// The column list below is read from this frame's metadata once, here, so the column
		// buttons reflect the table as it is when the view is constructed.
		this.frame = frame;
		
		/* ---------------------------
		 * The frame initialisation
		 * --------------------------- */
		
		JPanel extPanel = new JPanel();
		
		// extPanel keeps JPanel's default FlowLayout, so the GridBagLayout panel inside it stays
		// at its preferred size and is centred rather than stretched with the window.
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		extPanel.add(mainPanel);
		
		/*
		 * settings label
		 */
		
		JLabel textAreaL = new JLabel("Drop table rows matching: ");
        // Every row uses grid x 0, with y rising from 0 to 8, zero weights and fill NONE, so each
        // component keeps its preferred size and all of them stack in a single column.
        mainPanel.add(textAreaL,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
        
        /*
         * settings text area
         */
        
        this.textArea = new JTextArea();
        
        // GridBagLayout with fill NONE sizes from the preferred and minimum sizes, so pinning them
        // keeps the editor at 250x50 and a long expression scrolls instead of growing the window.
        JScrollPane textAreaJSP = new JScrollPane(textArea);
        textAreaJSP.setPreferredSize(new Dimension (250,50));
        textAreaJSP.setMaximumSize(new Dimension (250,50));
        textAreaJSP.setMinimumSize(new Dimension (250,50));
        textAreaJSP.setSize(new Dimension (250,50));
        
        // A top inset of 10-7 gives 3 pixels, so each content block sits closer to its own label
        // than to the block above, which has a 10-pixel gap.
        mainPanel.add(textAreaJSP,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(10-7, 0, 0, 0), 0, 0));
        
        // One listener instance serves all column and symbol buttons. It is given the text area,
        // and it tells the buttons apart only by their action commands.
        ExpressionFormListener buttonsListener = new ExpressionFormListener(this.textArea);
     
        /*
		 * settings columns list and non-arithmetical buttons
		 */
		
		JLabel columnsL = new JLabel("- Columns: ");
        mainPanel.add(columnsL,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(10, 0, 0, 0), 0, 0));
        
        JPanel columnsPanel = new JPanel();
        
        mainPanel.add(columnsPanel,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(10-7, 0, 0, 0), 0, 0));
        
        // Raw Vector; each element is cast to VOColumn below, so an element of any other type
        // would throw ClassCastException while the window is being built.
        Vector columns = frame.getWorkspaceResource().getMetadata().columns;
        
        // Row count is the ceiling of columns/3 with three buttons per row: 6 columns give 2 rows,
        // 7 give 7/3+1 = 3. With no columns, 0%3 == 0 gives GridLayout(0,3), and a zero row count
        // lets GridLayout add rows as needed.
        if (columns.size()%3 == 0)
        {
        	columnsPanel.setLayout(new GridLayout(columns.size()/3,3));
        }
        else
        {
        	columnsPanel.setLayout(new GridLayout(columns.size()/3+1,3));
        }
        	
        for (int i=0;i<columns.size();i++)
        {
        	VOColumn currentColumn = (VOColumn)columns.get(i);
        	
        	JButton currentButton = new JButton(currentColumn.name);
        	
        	// StringBuffer.append writes "null" for a null reference, so a column without a unit,
        	// UCD or description shows "null" in its tooltip.
        	currentButton.setToolTipText(new StringBuffer("Name: ").append(currentColumn.name).append(
                    " | Unit: ").append(currentColumn.unit).append(" | UCD: ").append(currentColumn.ucd).append(" | Description: ").
                    append(currentColumn.description).
                    toString());
           
        	currentButton.addActionListener(buttonsListener);
            
        	// The command is the placeholder form that getColumnsNames searches for, so a column
        	// named cosDec sends "${cosDec}" and is later reported as used.
        	currentButton.setActionCommand(new StringBuffer("${").append(currentColumn.name).append("}").toString());
            
        	columnsPanel.add(currentButton);
        }
        
        /*
         * settings arithmetical buttons
         */
        
        JLabel buttonsL = new JLabel("- Arithmetic signs: ");
        
        mainPanel.add(buttonsL,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(10, 0, 0, 0), 0, 0));
        
        JPanel buttonsPanel = new JPanel();
        
        // The default FlowLayout gap is 5 pixels. Seven 20-pixel buttons need 7*20 + 8*5 = 180
        // pixels of width and 20 + 2*5 = 30 of height, so they fit on one line of this 290x30
        // panel.
        buttonsPanel.setSize(new Dimension(290,30));
        buttonsPanel.setMaximumSize(new Dimension(290,30));
        buttonsPanel.setMinimumSize(new Dimension(290,30));
        buttonsPanel.setPreferredSize(new Dimension(290,30));
        
        mainPanel.add(buttonsPanel,
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(10-7, 0, 0, 0), 0, 0));
        
        /*
         * settings buttons
         */
        
        JButton plusButton = new JButton("+");
        // A zero margin lets the symbol fit inside a 20x20 button. Preferred, minimum and maximum
        // sizes are all set because FlowLayout lays out by preferred size.
        plusButton.setMargin(new Insets(0,0,0,0));
        plusButton.setSize(new Dimension(20,20));
        plusButton.setMaximumSize(new Dimension(20,20));
        plusButton.setMinimumSize(new Dimension(20,20));
        plusButton.setPreferredSize(new Dimension(20,20));
        // Each symbol button's action command equals its label, so the listener receives the
        // symbol text itself.
        plusButton.setActionCommand("+");
        plusButton.addActionListener(buttonsListener);
        buttonsPanel.add(plusButton);
        
        JButton lessButton = new JButton("-");
        lessButton.setMargin(new Insets(0,0,0,0));
        lessButton.setSize(new Dimension(20,20));
        lessButton.setMaximumSize(new Dimension(20,20));
        lessButton.setMinimumSize(new Dimension(20,20));
        lessButton.setPreferredSize(new Dimension(20,20));
        lessButton.setActionCommand("-");
        lessButton.addActionListener(buttonsListener);
        buttonsPanel.add(lessButton);
        
        JButton multButton = new JButton("*");
        multButton.setMargin(new Insets(0,0,0,0));
        multButton.setSize(new Dimension(20,20));
        multButton.setMaximumSize(new Dimension(20,20));
        multButton.setMinimumSize(new Dimension(20,20));
        multButton.setPreferredSize(new Dimension(20,20));
        multButton.setActionCommand("*");
        multButton.addActionListener(buttonsListener);
        buttonsPanel.add(multButton);
        
        JButton divButton = new JButton("/");
        divButton.setMargin(new Insets(0,0,0,0));
        divButton.setSize(new Dimension(20,20));
        divButton.setMaximumSize(new Dimension(20,20));
        divButton.setMinimumSize(new Dimension(20,20));
        divButton.setPreferredSize(new Dimension(20,20));
        divButton.setActionCommand("/");
        divButton.addActionListener(buttonsListener);
        buttonsPanel.add(divButton);
        
        JButton expButton = new JButton("^");
        expButton.setMargin(new Insets(0,0,0,0));
        expButton.setSize(new Dimension(20,20));
        expButton.setMaximumSize(new Dimension(20,20));
        expButton.setMinimumSize(new Dimension(20,20));
        expButton.setPreferredSize(new Dimension(20,20));
        expButton.setActionCommand("^");
        expButton.addActionListener(buttonsListener);
        buttonsPanel.add(expButton);
        
        JButton parLButton = new JButton("(");
        parLButton.setMargin(new Insets(0,0,0,0));
        parLButton.setSize(new Dimension(20,20));
        parLButton.setMaximumSize(new Dimension(20,20));
        parLButton.setMinimumSize(new Dimension(20,20));
        parLButton.setPreferredSize(new Dimension(20,20));
        parLButton.setActionCommand("(");
        parLButton.addActionListener(buttonsListener);
        buttonsPanel.add(parLButton);
        
        JButton parRButton = new JButton(")");
        parRButton.setMargin(new Insets(0,0,0,0));
        parRButton.setSize(new Dimension(20,20));
        parRButton.setMaximumSize(new Dimension(20,20));
        parRButton.setMinimumSize(new Dimension(20,20));
        parRButton.setPreferredSize(new Dimension(20,20));
        parRButton.setActionCommand(")");
        parRButton.addActionListener(buttonsListener);
        buttonsPanel.add(parRButton);
        
        /*
         * settings logical buttons
         */
        
        JLabel logicalButtonsL = new JLabel("- Logical signs: ");
        
        mainPanel.add(logicalButtonsL,
                new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(10, 0, 0, 0), 0, 0));
        
        JPanel logicalButtonsPanel = new JPanel();
        
        // The eight logical buttons need 6*20 + 26 + 2*30 = 206 pixels plus 9*5 = 45 of gaps, 251
        // in all, which fits within the 290-pixel width on one line.
        logicalButtonsPanel.setSize(new Dimension(290,30));
        logicalButtonsPanel.setMaximumSize(new Dimension(290,30));
        logicalButtonsPanel.setMinimumSize(new Dimension(290,30));
        logicalButtonsPanel.setPreferredSize(new Dimension(290,30));
        
        mainPanel.add(logicalButtonsPanel,
                new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(10-7, 0, 0, 0), 0, 0));
        
        // The "||" and "&&" buttons join comparisons, as in ${A} < 0 || ${B} > 20.
        JButton orButton = new JButton("||");
        orButton.setMargin(new Insets(0,0,0,0));
        orButton.setSize(new Dimension(20,20));
        orButton.setMaximumSize(new Dimension(20,20));
        orButton.setMinimumSize(new Dimension(20,20));
        orButton.setPreferredSize(new Dimension(20,20));
        orButton.setActionCommand("||");
        orButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(orButton);
        
        JButton andButton = new JButton("&&");
        andButton.setMargin(new Insets(0,0,0,0));
        // "&&" is given 26 pixels, and "<=" and ">=" are given 30, because their two-character
        // labels are wider than the others at zero margin.
        andButton.setSize(new Dimension(26,20));
        andButton.setMaximumSize(new Dimension(26,20));
        andButton.setMinimumSize(new Dimension(26,20));
        andButton.setPreferredSize(new Dimension(26,20));
        andButton.setActionCommand("&&");
        andButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(andButton);
        
        // The equality button sends a single "=", not "==".
        JButton equalButton = new JButton("=");
        equalButton.setMargin(new Insets(0,0,0,0));
        equalButton.setSize(new Dimension(20,20));
        equalButton.setMaximumSize(new Dimension(20,20));
        equalButton.setMinimumSize(new Dimension(20,20));
        equalButton.setPreferredSize(new Dimension(20,20));
        equalButton.setActionCommand("=");
        equalButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(equalButton);
        
        JButton difButton = new JButton("!=");
        difButton.setMargin(new Insets(0,0,0,0));
        difButton.setSize(new Dimension(20,20));
        difButton.setMaximumSize(new Dimension(20,20));
        difButton.setMinimumSize(new Dimension(20,20));
        difButton.setPreferredSize(new Dimension(20,20));
        difButton.setActionCommand("!=");
        difButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(difButton);
        
        JButton infButton = new JButton("<");
        infButton.setMargin(new Insets(0,0,0,0));
        infButton.setSize(new Dimension(20,20));
        infButton.setMaximumSize(new Dimension(20,20));
        infButton.setMinimumSize(new Dimension(20,20));
        infButton.setPreferredSize(new Dimension(20,20));
        infButton.setActionCommand("<");
        infButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(infButton);
        
        JButton supButton = new JButton(">");
        supButton.setMargin(new Insets(0,0,0,0));
        supButton.setSize(new Dimension(20,20));
        supButton.setMaximumSize(new Dimension(20,20));
        supButton.setMinimumSize(new Dimension(20,20));
        supButton.setPreferredSize(new Dimension(20,20));
        supButton.setActionCommand(">");
        supButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(supButton);
        
        JButton infEqButton = new JButton("<=");
        infEqButton.setMargin(new Insets(0,0,0,0));
        infEqButton.setSize(new Dimension(30,20));
        infEqButton.setMaximumSize(new Dimension(30,20));
        infEqButton.setMinimumSize(new Dimension(30,20));
        infEqButton.setPreferredSize(new Dimension(30,20));
        infEqButton.setActionCommand("<=");
        infEqButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(infEqButton);
        
        JButton supEqButton = new JButton(">=");
        supEqButton.setMargin(new Insets(0,0,0,0));
        supEqButton.setSize(new Dimension(30,20));
        supEqButton.setMaximumSize(new Dimension(30,20));
        supEqButton.setMinimumSize(new Dimension(30,20));
        supEqButton.setPreferredSize(new Dimension(30,20));
        supEqButton.setActionCommand(">=");
        supEqButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(supEqButton);
        
        /*
         * settings validation : we have to validate the constraint or reset the textArea
         */
        
        JPanel okPanel = new JPanel();
        
        // The EAST anchor pushes Ok and Cancel to the right edge of the column, whose width is set
        // by the widest row.
        mainPanel.add(okPanel,
                new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE,
                        new Insets(10, 0, 0, 0), 0, 0));
        
        // The listener gets the parent frame rather than this view, and it tells the two buttons
        // apart by the commands "ok" and "cancel".
        DropListener dropListener = new DropListener(frame);
        
        JButton okButton = new JButton("Ok");
        okButton.setActionCommand("ok");
        okButton.addActionListener(dropListener);
        okPanel.add(okButton);
        
        JButton cancelButton = new JButton("Cancel");
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(dropListener);
        okPanel.add(cancelButton);
		
		/*
		 * acts on the frame
		 */
        
		this.setContentPane(extPanel);
		// pack runs first so that getWidth and getHeight give real values for centring. For
		// example, a 300x400 window on a 1920x1080 screen is placed at (810, 340); before pack
		// both sizes would be 0 and the window would be placed off centre.
		this.pack();
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation(dim.width/2-this.getWidth()/2, dim.height/2-this.getHeight()/2);
		this.setTitle("Drop constraint");
		// The window starts hidden, and the caller must make it visible.
		this.setVisible(false);
	}
	
	/**
	 * returns the String expression for dropping the rows which match it
	 * @return the dropping expression
	 */
	public String getExpression()
	{
		// Returns the committed value, not the live text area. It is null until initExpression or
		// setExpression has run.
		return this.expression;
	}
	
	/**
	 * sets the dropping expression
	 */
	public void setExpression()
	{
		// Commits the current text; later edits stay invisible to getExpression and
		// getColumnsNames until this runs again.
		this.expression = this.textArea.getText();
	}
	
	/**
	 * initializes the dropping expression
	 */
	public void initExpression(String constraint)
	{
		// Both the stored value and the text area are set so that a later resetExpression returns
		// to this constraint.
		this.expression = constraint;
		
		this.textArea.setText(constraint);
	}
	
	/**
	 * resets the dropping expression to the last one
	 */
	public void resetExpression()
	{
		/*
		 * gets the textArea back to its previous settings
		 */
		
		this.textArea.setText(this.expression);
	}

	/**
	 * Returns the list of columns which are in the dropping expression.
	 * 
	 * @param allColumns the columns to match with the dropping expression
	 * @return a String[] of column names
	 */
	public String[] getColumnsNames(String[] allColumns) 
	{
		/* 
		 * The String[] to return
		 */
		
		String[] resuS = new String[0];
		
		/*
		 * The dropping expression
		 */
		
		String exp = this.getExpression();
		
		/*
		 * The resulting column names
		 */
		
		Vector resu = new Vector();
		
		/*
		 * Adds in the resulting vector the columns which are in the dropping expression
		 */
		
		for (int i=0;i<allColumns.length;i++)
		{
			// The search includes the braces, so column X does not match "${XY}". lastIndexOf > -1
			// only tests presence. For example, allColumns {RA, DEC, MAG} with the expression
			// "${MAG} > 12 && ${RA} < 10" yields {RA, MAG} in allColumns order. A null expression
			// throws NullPointerException here.
			if (exp.lastIndexOf(new StringBuffer("${").append(allColumns[i]).append("}").toString()) > -1)
			{
				// A name repeated in allColumns is added once for each repeat, because nothing
				// removes duplicates.
				resu.add(allColumns[i]);
			}
		}
		
		/*
		 * transformation of the vector into a String[]
		 */ 
		
		resuS = new String[resu.size()];
		
		// Copies the Vector into the array in order; when nothing matched, the result is an empty
		// array, not null.
		for(int i=0;i<resu.size();i++)
		{
			resuS[i] = (String)resu.get(i);
		}
		
		return resuS;
	}
}
