/*
 * Builds a hidden Swing window where the user writes arithmetic or logical expressions for the
 * column currently selected in a ColumnEntry. Each data-resource column gets a button, and each
 * operator gets a button too. All of them share one ExpressionFormListener built on the text area,
 * and each carries the text it stands for as its action command. Ok and Cancel go to an
 * ArithmeticListener that holds this view. The expressions are kept in aritExpr, apart from the
 * editable text: setText and getText convert between a String[] of lines and newline-joined text,
 * and restoreText copies the stored lines back into the form. The two scanners report which
 * ${name} placeholders occur in one stored line or in the live text.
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

import org.zalvelin.sedtoolbernd.listeners.ArithmeticListener;
import org.zalvelin.sedtoolbernd.listeners.ExpressionFormListener;
import org.zalvelin.votoolbox.types.VOColumn;

public class ArithmeticView extends JFrame
{
	//VARIABLES
	private ColumnEntry columnEntry;
    private JTextArea textArea;
    /**
     * Copied once at construction from the selected column, so it names the column this view was
     * opened for even if the selection changes later.
     */
    private String columnName;
    /**
     * Null until setAritExpr is called; getColumnsNames dereferences it, so it must be set before
     * that method runs.
     */
    private String[] aritExpr;

    /**
     * Constructor of ArithmeticView.
     * 
     * @param columnEntry ColumnEntry
     */
    public ArithmeticView(ColumnEntry columnEntry)
    {
        this.columnEntry = columnEntry;
        // Requires a selected column; a null selection fails here with a NullPointerException
        // before any component is built.
        this.columnName = columnEntry.getSelectedColumn().getVOColumn().name;
        // Registers this view back with its entry, so the entry can reach the form once it exists.
        this.columnEntry.setArithmeticView(this);

        //components
        JPanel extPanel = new JPanel();
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        extPanel.add(mainPanel);

        JLabel textAreaL = new JLabel("Enter expression here: ");
        mainPanel.add(textAreaL, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                                        GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        //TEXT AREA
        this.textArea = new JTextArea();
        // Preferred, maximum, minimum and current size are all pinned to 250x50. With fill NONE in
        // the GridBagLayout, the scroll pane then keeps this size whatever the text length.
        JScrollPane textAreaJSP = new JScrollPane(this.textArea);
        textAreaJSP.setPreferredSize(new Dimension(250, 50));
        textAreaJSP.setMaximumSize(new Dimension(250, 50));
        textAreaJSP.setMinimumSize(new Dimension(250, 50));
        textAreaJSP.setSize(new Dimension(250, 50));
        mainPanel.add(textAreaJSP, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                                          GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        // One listener instance serves every column and operator button. Each button's action
        // command is the exact text it represents, such as "${ra}" or "<=".
        ExpressionFormListener buttonsListener = new ExpressionFormListener(this.textArea);

        //COLUMNS
        JLabel columnsL = new JLabel("- Columns: ");
        mainPanel.add(columnsL, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        JPanel columnsPanel = new JPanel();
        mainPanel.add(columnsPanel, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                                         GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        // Raw Vector; each element is cast to VOColumn in the loop, so any other element type
        // throws ClassCastException.
        Vector columns = columnEntry.getDataResource().columns;
        // Row count is the ceiling of size/3 for a three-wide grid. For example, 7 columns give
        // 7/3 = 2 with remainder 1, so 3 rows; 6 columns give exactly 2 rows. With no columns this
        // yields GridLayout(0, 3), and GridLayout accepts zero rows when the column count is
        // nonzero.
        if ((columns.size() % 3) == 0)
            columnsPanel.setLayout(new GridLayout(columns.size() / 3, 3));
        else
            columnsPanel.setLayout(new GridLayout((columns.size() / 3) + 1, 3));
        for (int i = 0; i < columns.size(); i++)
        {
            //creates button
            VOColumn currentColumn = (VOColumn) columns.get(i);
            JButton currentButton = new JButton(currentColumn.name);
            // Tooltip lists name, unit, UCD and description; a null field shows up as the text
            // "null" because StringBuffer.append writes null that way.
            currentButton.setToolTipText(new StringBuffer("Name: ").append(currentColumn.name).append(" | Unit: ").append(currentColumn.unit).append(" | UCD: ").append(currentColumn.ucd).append(" | Description: ").append(currentColumn.description).toString());
            currentButton.addActionListener(buttonsListener);
            // Inserts the same ${name} placeholder form that getColumnsNames and
            // getAllColumnsNames search for. Changing one format without the other breaks column
            // detection.
            currentButton.setActionCommand(new StringBuffer("${").append(currentColumn.name).append("}").toString());
            
            columnsPanel.add(currentButton);
        }

        //BUTTONS
        JLabel buttonsL = new JLabel("- Arithmetic signs: ");
        mainPanel.add(buttonsL, new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        JPanel buttonsPanel = new JPanel();
        // Fixed 290x30 panel. JPanel's default FlowLayout places buttons left to right and wraps
        // any that exceed this width.
        buttonsPanel.setSize(new Dimension(290, 30));
        buttonsPanel.setMaximumSize(new Dimension(290, 30));
        buttonsPanel.setMinimumSize(new Dimension(290, 30));
        buttonsPanel.setPreferredSize(new Dimension(290, 30));
        mainPanel.add(buttonsPanel, new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

        //plus button
        JButton plusButton = new JButton("+");
        // Zero margin lets the one-character label fit inside the 20x20 button without being cut
        // to an ellipsis.
        plusButton.setMargin(new Insets(0, 0, 0, 0));
        plusButton.setSize(new Dimension(20, 20));
        plusButton.setMaximumSize(new Dimension(20, 20));
        plusButton.setMinimumSize(new Dimension(20, 20));
        plusButton.setPreferredSize(new Dimension(20, 20));
        plusButton.setActionCommand("+");
        plusButton.addActionListener(buttonsListener);
        buttonsPanel.add(plusButton);

        //less button
        JButton lessButton = new JButton("-");
        lessButton.setMargin(new Insets(0, 0, 0, 0));
        lessButton.setSize(new Dimension(20, 20));
        lessButton.setMaximumSize(new Dimension(20, 20));
        lessButton.setMinimumSize(new Dimension(20, 20));
        lessButton.setPreferredSize(new Dimension(20, 20));
        lessButton.setActionCommand("-");
        lessButton.addActionListener(buttonsListener);
        buttonsPanel.add(lessButton);

        //multiplication button
        JButton multButton = new JButton("*");
        multButton.setMargin(new Insets(0, 0, 0, 0));
        multButton.setSize(new Dimension(20, 20));
        multButton.setMaximumSize(new Dimension(20, 20));
        multButton.setMinimumSize(new Dimension(20, 20));
        multButton.setPreferredSize(new Dimension(20, 20));
        multButton.setActionCommand("*");
        multButton.addActionListener(buttonsListener);
        buttonsPanel.add(multButton);

        //dividing button
        JButton divButton = new JButton("/");
        divButton.setMargin(new Insets(0, 0, 0, 0));
        divButton.setSize(new Dimension(20, 20));
        divButton.setMaximumSize(new Dimension(20, 20));
        divButton.setMinimumSize(new Dimension(20, 20));
        divButton.setPreferredSize(new Dimension(20, 20));
        divButton.setActionCommand("/");
        divButton.addActionListener(buttonsListener);
        buttonsPanel.add(divButton);

        //exponent button
        JButton expButton = new JButton("^");
        expButton.setMargin(new Insets(0, 0, 0, 0));
        expButton.setSize(new Dimension(20, 20));
        expButton.setMaximumSize(new Dimension(20, 20));
        expButton.setMinimumSize(new Dimension(20, 20));
        expButton.setPreferredSize(new Dimension(20, 20));
        expButton.setActionCommand("^");
        expButton.addActionListener(buttonsListener);
        buttonsPanel.add(expButton);

        //( button
        JButton parLButton = new JButton("(");
        parLButton.setMargin(new Insets(0, 0, 0, 0));
        parLButton.setSize(new Dimension(20, 20));
        parLButton.setMaximumSize(new Dimension(20, 20));
        parLButton.setMinimumSize(new Dimension(20, 20));
        parLButton.setPreferredSize(new Dimension(20, 20));
        parLButton.setActionCommand("(");
        parLButton.addActionListener(buttonsListener);
        buttonsPanel.add(parLButton);

        //) button
        JButton parRButton = new JButton(")");
        parRButton.setMargin(new Insets(0, 0, 0, 0));
        parRButton.setSize(new Dimension(20, 20));
        parRButton.setMaximumSize(new Dimension(20, 20));
        parRButton.setMinimumSize(new Dimension(20, 20));
        parRButton.setPreferredSize(new Dimension(20, 20));
        parRButton.setActionCommand(")");
        parRButton.addActionListener(buttonsListener);
        buttonsPanel.add(parRButton);

        //LOGICAL
        JLabel logicalButtonsL = new JLabel("- Logical signs: ");
        mainPanel.add(logicalButtonsL, new GridBagConstraints(0, 7, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        JPanel logicalButtonsPanel = new JPanel();
        logicalButtonsPanel.setSize(new Dimension(290, 30));
        logicalButtonsPanel.setMaximumSize(new Dimension(290, 30));
        logicalButtonsPanel.setMinimumSize(new Dimension(290, 30));
        logicalButtonsPanel.setPreferredSize(new Dimension(290, 30));
        mainPanel.add(logicalButtonsPanel, new GridBagConstraints(0, 8, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

        //OR button
        JButton orButton = new JButton("||");
        orButton.setMargin(new Insets(0, 0, 0, 0));
        orButton.setSize(new Dimension(20, 20));
        orButton.setMaximumSize(new Dimension(20, 20));
        orButton.setMinimumSize(new Dimension(20, 20));
        orButton.setPreferredSize(new Dimension(20, 20));
        orButton.setActionCommand("||");
        orButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(orButton);

        //AND button
        JButton andButton = new JButton("&&");
        andButton.setMargin(new Insets(0, 0, 0, 0));
        // Widened to 26 because the label has two characters.
        andButton.setSize(new Dimension(26, 20));
        andButton.setMaximumSize(new Dimension(26, 20));
        andButton.setMinimumSize(new Dimension(26, 20));
        andButton.setPreferredSize(new Dimension(26, 20));
        andButton.setActionCommand("&&");
        andButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(andButton);

        //= button
        JButton equalButton = new JButton("=");
        equalButton.setMargin(new Insets(0, 0, 0, 0));
        equalButton.setSize(new Dimension(20, 20));
        equalButton.setMaximumSize(new Dimension(20, 20));
        equalButton.setMinimumSize(new Dimension(20, 20));
        equalButton.setPreferredSize(new Dimension(20, 20));
        equalButton.setActionCommand("=");
        equalButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(equalButton);

        //!= button
        JButton difButton = new JButton("!=");
        difButton.setMargin(new Insets(0, 0, 0, 0));
        difButton.setSize(new Dimension(20, 20));
        difButton.setMaximumSize(new Dimension(20, 20));
        difButton.setMinimumSize(new Dimension(20, 20));
        difButton.setPreferredSize(new Dimension(20, 20));
        difButton.setActionCommand("!=");
        difButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(difButton);

        //< button
        JButton infButton = new JButton("<");
        infButton.setMargin(new Insets(0, 0, 0, 0));
        infButton.setSize(new Dimension(20, 20));
        infButton.setMaximumSize(new Dimension(20, 20));
        infButton.setMinimumSize(new Dimension(20, 20));
        infButton.setPreferredSize(new Dimension(20, 20));
        infButton.setActionCommand("<");
        infButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(infButton);

        //> button
        JButton supButton = new JButton(">");
        supButton.setMargin(new Insets(0, 0, 0, 0));
        supButton.setSize(new Dimension(20, 20));
        supButton.setMaximumSize(new Dimension(20, 20));
        supButton.setMinimumSize(new Dimension(20, 20));
        supButton.setPreferredSize(new Dimension(20, 20));
        supButton.setActionCommand(">");
        supButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(supButton);

        //<= button
        JButton infEqButton = new JButton("<=");
        infEqButton.setMargin(new Insets(0, 0, 0, 0));
        // Widened to 30 for the two-character label; the >= button below uses the same width.
        infEqButton.setSize(new Dimension(30, 20));
        infEqButton.setMaximumSize(new Dimension(30, 20));
        infEqButton.setMinimumSize(new Dimension(30, 20));
        infEqButton.setPreferredSize(new Dimension(30, 20));
        infEqButton.setActionCommand("<=");
        infEqButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(infEqButton);

        //>= button
        JButton supEqButton = new JButton(">=");
        supEqButton.setMargin(new Insets(0, 0, 0, 0));
        supEqButton.setSize(new Dimension(30, 20));
        supEqButton.setMaximumSize(new Dimension(30, 20));
        supEqButton.setMinimumSize(new Dimension(30, 20));
        supEqButton.setPreferredSize(new Dimension(30, 20));
        supEqButton.setActionCommand(">=");
        supEqButton.addActionListener(buttonsListener);
        logicalButtonsPanel.add(supEqButton);

        //OK, CANCEL
        JPanel okButtons = new JPanel();
        mainPanel.add(okButtons, new GridBagConstraints(0, 9, 1, 1, 0, 0, GridBagConstraints.EAST,
                                          GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        // Ok and Cancel share this listener, which tells them apart by the action commands "ok"
        // and "cancel".
        ArithmeticListener aritListener = new ArithmeticListener(this);
        JButton okButton = new JButton("Ok");
        okButton.setActionCommand("ok");
        okButton.addActionListener(aritListener);
        okButtons.add(okButton);
        JButton cancelButton = new JButton("Cancel");
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(aritListener);
        okButtons.add(cancelButton);
        
        //the frame
        setContentPane(extPanel);
        // pack must run first: before it the frame width and height are 0, and the centring below
        // would place the corner, not the middle, at screen centre. For example, a 300x400 frame
        // on a 1920x1080 screen lands at (810, 340).
        pack();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((dim.width / 2) - (getWidth() / 2),
                          (dim.height / 2) - (getHeight() / 2));
        setTitle(columnEntry.getSelectedColumn().getVOColumn().name);
        // The frame starts hidden; showing it is up to the caller.
        setVisible(false);
    }

    /**
     * Returns an array of all column names that appear in the given line
     * of the arithmetic expressions associated to the ArithmeticView.
     * If no column name is found, it returns an empty array.
     *
     * @param allColumns String[]: column names
     * @param line int: line of the arithmetic expressions
     *
     * @return array of column names
     */
    public String[] getColumnsNames(String[] allColumns, int line)
    {
        // Throws NullPointerException if aritExpr was never set, and
        // ArrayIndexOutOfBoundsException if line is outside it.
        String exp = getAritExpr()[line];

        Vector resu = new Vector();

        // The lastIndexOf test only checks for presence. Results follow the order of allColumns,
        // not the order of appearance. Because the closing brace is part of the pattern, "${a}"
        // does not match inside "${ab}". For example, the line "${a}+${ab}" with allColumns {a,
        // ab, b} yields {a, ab}. A name repeated in allColumns is reported twice.
        for (int i = 0; i < allColumns.length; i++)
            if (exp.lastIndexOf(new StringBuffer("${").append(allColumns[i]).append("}").toString()) > -1)
                resu.add(allColumns[i]);

        // Copies the raw Vector into a typed array; no match gives a zero-length array, not null.
        String[] resuS = new String[resu.size()];
        for (int i = 0; i < resu.size(); i++)
            resuS[i] = (String) resu.get(i);

        return resuS;
    }

    /**
     * Returns an array of all column names that appear in the text
     * of the arithmetic expression form.
     * If no column name is found, it returns an empty array.
     *
     * @param allColumns String[]: column names
     *
     * @return array of column names
     */
    public String[] getAllColumnsNames(String[] allColumns)
    {
        // Reads the live text area, not aritExpr, so unsaved edits are included and several lines
        // are scanned together.
        String exp = this.textArea.getText();

        Vector resu = new Vector();

        // Same presence test and ordering as getColumnsNames, applied to the whole multi-line
        // text.
        for (int i = 0; i < allColumns.length; i++)
            if (exp.lastIndexOf(new StringBuffer("${").append(allColumns[i]).append("}").toString()) > -1)
                resu.add(allColumns[i]);

        String[] resuS = new String[resu.size()];
        for (int i = 0; i < resu.size(); i++)
            resuS[i] = (String) resu.get(i);

        return resuS;
    }

    /**
     * Returns the name of the column associated to this ArithmeticView.
     *
     * @return column associated to this ArithmeticView
     */
    public String getColumnName()
    {
        return this.columnName;
    }

    /**
     * Returns the ColumnEntry associated to this ArithmeticView.
     *
     * @return a ColumnEntry
     */
    public ColumnEntry getColumnEntry()
    {
        return this.columnEntry;
    }

    /**
     * Sets the text contained in the arithmetic expression form.
     *
     * @param aritExrp String[]: text that will be set
     */
    public void setText(String[] aritExrp)
    {
        // Every line, including the last, is followed by "\n". For example, {"a", "b"} becomes
        // "a\nb\n". A null array clears the form.
        String exp = "";
        if (aritExrp != null)
            for (int i = 0; i < aritExrp.length; i++)
                exp = new StringBuffer(exp).append(aritExrp[i]).append("\n").toString();
        this.textArea.setText(exp);
    }

    /**
     * Returns the text contained in the arithmetic expression form
     *
     * @return a String array
     */
    public String[] getText()
    {
        // String.split drops trailing empty strings, so "a\nb\n" from setText comes back as {"a",
        // "b"}. Empty lines in the middle are kept as "", and an empty form returns {""}, not an
        // empty array.
        return this.textArea.getText().split("\n");
    }

    /**
     * Sets the arithmetic expressions.
     *
     * @param aritExpr String[]: arithmetic expressions
     */
    public void setAritExpr(String[] aritExpr)
    {
        // Keeps the given array reference as is; it is what getColumnsNames indexes and what
        // restoreText writes back.
        this.aritExpr = aritExpr;
    }

    /**
     * Returns the arithmetic expressions.
     *
     * @return String[]
     */
    public String[] getAritExpr()
    {
        return this.aritExpr;
    }

    /**
     * Puts the stored arithmetic expressions back into the form.
     */
    public void restoreText()
    {
        // Discards any edits in the text area. If no expressions were stored, the form is emptied.
        setText(this.aritExpr);
    }
}
