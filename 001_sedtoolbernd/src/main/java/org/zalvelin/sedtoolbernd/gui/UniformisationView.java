/*
 * Builds and shows the uniformisation form window for the resources selected in the main
 * SEDToolView. The constructor lays out a grid in formIntPanel. Its top row holds a select-all
 * checkbox followed by one header per output schema column. One VOCatalogUniformisation is created
 * per selected resource that has metadata, each given formIntPanel to draw into. Output columns
 * and catalogue entries are kept in Vectors exposed by getters to the listeners that receive this
 * window. A status bar at the bottom shows the current action, resource and row, and the title
 * tracks the workspace name and a modified flag.
 */
package org.zalvelin.sedtoolbernd.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.zalvelin.sedtoolbernd.listeners.AllCheckListener;
import org.zalvelin.sedtoolbernd.listeners.ButtonsMouseListener;
import org.zalvelin.sedtoolbernd.listeners.UniFormCloseListener;
import org.zalvelin.sedtoolbernd.listeners.UniFormProcessListener;
import org.zalvelin.sedtoolbernd.listeners.WorkspaceSaveAsListener;
import org.zalvelin.sedtoolbernd.listeners.WorkspaceSaveListener;
import org.zalvelin.sedtoolbernd.types.UniFormOutputCol;
import org.zalvelin.sedtoolbernd.types.VOCatalogUniformisation;
import org.zalvelin.votoolbox.workspace.OutputSchemaColumn;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;

public class UniformisationView extends JFrame {

    /**
     * Main window: source of the selected resources, output schema and workspace name, and the
     * frame the save menu items act on.
     */
    private SEDToolView frame;
    /**
     * Selected resources read once in the constructor; each one with metadata gets a catalogue
     * entry.
     */
    private Vector resources;
    /**
     * catEntries holds one VOCatalogUniformisation per resource with metadata, in resource order.
     * outputCol holds one UniFormOutputCol per output schema column, in schema order.
     */
    private Vector catEntries;
    private Vector outputCol;
    /**
     * Shared by the select-all cell, every output column header panel and each UniFormOutputCol.
     */
    private Color headerBackColor;
    private JPanel formIntPanel;
    /**
     * Status bar labels. They are created only at the end of the constructor, so the setCurrent
     * methods work only after that point.
     */
    private JLabel stateL;
    private JLabel resourceL;
    private JLabel rowL;

    /**
     * Starts null; only changed through setCurrentSelectedCat.
     */
    private VOCatalogUniformisation currentSelectedCat;

    /**
     * Title parts combined by setSuffixeTitle; isModified starts false.
     */
    private String baseTitle;
    private String suffixeTitle;
    private boolean isModified;

    public UniformisationView(SEDToolView frame) {

        this.frame = frame;
        this.resources = frame.getResourcesList().getSelectedResources();
        this.catEntries = new Vector();
        this.outputCol = new Vector();

        headerBackColor = new Color(131, 171, 199);

        baseTitle = "Uniformization form";
        suffixeTitle = frame.getWorkspaceName();

        /**Variables**************************************************************/

        Color backgroundColor = new Color(225, 225, 215);
        Color backgroundTableColor = new Color(100, 100, 100);

        Color buttonColor = new Color(210, 210, 205);
        Color overButtonColor = new Color(190, 190, 198);

        Color stateBarColor = new Color(200, 200, 200);

        /**Listeners***************************************************************/
        ButtonsMouseListener buttonsMouseListener = new ButtonsMouseListener(buttonColor, overButtonColor);


        /**Menu********************************************************************/
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        JMenuItem saveFormItem = new JMenuItem("Save workspace");
        JMenuItem saveAsFormItem = new JMenuItem("Save workspace as");
        JMenuItem closeItem = new JMenuItem("Close");
        menuBar.add(fileMenu);
        fileMenu.add(saveFormItem);
        fileMenu.add(saveAsFormItem);
        fileMenu.add(closeItem);

        // Save items are given the main frame, which owns the workspace; Close is given this
        // window.
        saveFormItem.addActionListener(new WorkspaceSaveListener(getMainFrame()));
        saveAsFormItem.addActionListener(new WorkspaceSaveAsListener(getMainFrame()));
        closeItem.addActionListener(new UniFormCloseListener(this));


        /**Panel principal & scroll************************************************/
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        JPanel mainIntPanel = new JPanel();
        mainIntPanel.setLayout(new GridBagLayout());
        mainIntPanel.setBackground(backgroundColor);

        JScrollPane mainIntScrollPanel = new JScrollPane(mainIntPanel);
        // Each scroll step moves 10 pixels instead of the small default increment.
        mainIntScrollPanel.getVerticalScrollBar().setUnitIncrement(10);
        mainPanel.add(mainIntScrollPanel, BorderLayout.CENTER);


        // Empty side panels with a blank label act as left and right margins in the background
        // colour.
        JPanel leftPanel = new JPanel();
        leftPanel.setBackground(backgroundColor);
        leftPanel.add(new JLabel("  "));
        mainPanel.add(leftPanel, BorderLayout.WEST);

        JPanel rightPanel = new JPanel();
        rightPanel.setBackground(backgroundColor);
        rightPanel.add(new JLabel("  "));
        mainPanel.add(rightPanel, BorderLayout.EAST);


        /**Form Panel*******************************************************************/
        formIntPanel = new JPanel();
        formIntPanel.setLayout(new GridBagLayout());
        formIntPanel.setBackground(backgroundTableColor);
        mainIntPanel.add(formIntPanel);

        /**Panneau status**********************************************************/
        JPanel stateBarPanel = new JPanel();
        // Three slots 24 pixels high, 300, 300 and 1000 pixels wide, separated by vertical lines.
        // Minimum, maximum and preferred sizes are all set because BoxLayout reads those rather
        // than the size set by setSize.
        stateBarPanel.setLayout(new BoxLayout(stateBarPanel, BoxLayout.X_AXIS));
        stateBarPanel.setBorder(BorderFactory.createLineBorder(stateBarColor));
        stateBarPanel.setMaximumSize(new Dimension(1300, 24));
        stateBarPanel.setBackground(backgroundColor);
        mainPanel.add(stateBarPanel, BorderLayout.SOUTH);

        JPanel statePanel = new JPanel();
        statePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        statePanel.setBackground(backgroundColor);
        statePanel.setSize(new Dimension(300, 24));
        statePanel.setMinimumSize(new Dimension(300, 24));
        statePanel.setMaximumSize(new Dimension(300, 24));
        statePanel.setPreferredSize(new Dimension(300, 24));
        stateBarPanel.add(statePanel);

        JSeparator stateBarSeparator1 = new JSeparator(SwingConstants.VERTICAL);
        stateBarPanel.add(stateBarSeparator1);

        JPanel resourcePanel = new JPanel();
        resourcePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        resourcePanel.setBackground(backgroundColor);
        resourcePanel.setSize(new Dimension(300, 24));
        resourcePanel.setMinimumSize(new Dimension(300, 24));
        resourcePanel.setMaximumSize(new Dimension(300, 24));
        resourcePanel.setPreferredSize(new Dimension(300, 24));
        stateBarPanel.add(resourcePanel);

        JSeparator stateBarSeparator2 = new JSeparator(SwingConstants.VERTICAL);
        stateBarPanel.add(stateBarSeparator2);


        JPanel rowPanel = new JPanel();
        rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        rowPanel.setSize(new Dimension(1000, 24));
        rowPanel.setMinimumSize(new Dimension(1000, 24));
        rowPanel.setMaximumSize(new Dimension(1000, 24));
        rowPanel.setPreferredSize(new Dimension(1000, 24));
        rowPanel.setBackground(backgroundColor);
        stateBarPanel.add(rowPanel);

        /**Panel en haut a gauche pour colonne de select cat*********************/
        JPanel topLeftPanel = new JPanel();
        topLeftPanel.setLayout(new GridBagLayout());
        topLeftPanel.setBackground(headerBackColor);
        // Column 0 of row 0 of the form grid; output column headers take columns 1 onward.
        formIntPanel.add(topLeftPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 10, 10));

        topLeftPanel.add(Box.createVerticalStrut(40));

        JCheckBox allCheckCB = new JCheckBox();
        topLeftPanel.add(allCheckCB, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
        allCheckCB.addActionListener(new AllCheckListener(this));
        // setSelected does not fire an ActionEvent, so AllCheckListener is not run for this
        // initial checked state.
        allCheckCB.setSelected(true);
        allCheckCB.setBackground(headerBackColor);


        JLabel allCheckL = new JLabel("Select/de-select all");
        topLeftPanel.add(allCheckL, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        /**Panneau des noms de colonne de sortie**************************************************************/
        Vector outputSchema = frame.getOutputSchema();
        // Schema column i becomes grid column i + 1; the first schema column sits at column 1,
        // next to the select-all cell.
        for (int i = 0; i < outputSchema.size(); i++) {
            addOutputColumn((OutputSchemaColumn) outputSchema.get(i), i);
        }

        /**Panneaux representants les catalogues***************************************************************/
        for (int i = 0; i < resources.size(); i++) {
            WorkspaceResource resource = (WorkspaceResource) resources.get(i);

            if (resource.getMetadata() != null) {
                VOCatalogUniformisation currentCatEntry = new VOCatalogUniformisation(this,
                        formIntPanel,
                        resource,
                        i + 1);
                catEntries.add(currentCatEntry);
            }
        }


        /**Panel de boutons*********************************************************/
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setBackground(backgroundColor);
        mainIntPanel.add(buttonsPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 2, 2), 0, 0));


        JButton submitButton = new JButton("Generate output tables");
        submitButton.addActionListener(new UniFormProcessListener(this));
        submitButton.addMouseListener(buttonsMouseListener);
        buttonsPanel.add(submitButton);


        /**Placement des composants*******************************************************/
        stateL = new JLabel();
        statePanel.add(stateL);
        resourceL = new JLabel();
        resourcePanel.add(resourceL);
        rowL = new JLabel();
        rowPanel.add(rowL);


        /**Finalisation*********************************************/
        setContentPane(mainPanel);
        setTitle(baseTitle);
        setSuffixeTitle(suffixeTitle);

        setJMenuBar(menuBar);


        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Screens wider than 870 pixels get an 850x650 window; narrower ones get 790x590.
        if (screenSize.width > 870) {
            setSize(new Dimension(850, 650));
        } else {
            setSize(new Dimension(790, 590));
        }

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window: on a 1280x800 screen an 850x650 window goes to (215, 75).
        setLocation(dim.width / 2 - this.getWidth() / 2, dim.height / 2 - this.getHeight() / 2);

        setVisible(true);
    }

    public Vector getOutputColumns() {
        return this.outputCol;
    }

    public Vector getCatEntries() {
        return catEntries;
    }

    /**
     * Met à jour l'information du catalogue en cours
     *
     * @param resourceId
     */
    public void setCurrentResource(String resourceId) {
        // resourceId must not be null, since equals is called on it; an empty id leaves the label
        // empty.
        if (!resourceId.equals("")) {
            resourceL.setText(resourceId);
        } else {
            resourceL.setText("");
        }
    }

    /**
     * Met à jour l'information de l'action eg. analyse ou processing
     *
     * @param currentAction
     */
    public void setCurrentAction(String currentAction) {
        stateL.setText(currentAction);
    }

    /**
     * Met à jour l'info de la ligne en cours
     *
     * @param currentRow ligne en cours
     */
    public void setCurrentRow(int currentRow) {
        // A negative row clears the label; 42 shows "row: 42".
        if (currentRow >= 0) {
            rowL.setText(new StringBuffer().append("row: ").append(currentRow).toString());
        } else {
            rowL.setText("");
        }


    }

    /**
     * Ajoute une nouvelle colonne de sortie au formulaire
     *
     * @param outputCol la colonne de sortie à  ajouter
     */
    private void addOutputColumn(OutputSchemaColumn outputCol, int pos) {


        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        mainPanel.setBackground(headerBackColor);

        // Header cell at column pos + 1, row 0. The new UniFormOutputCol is given this panel to
        // fill and is appended to outputCol, so outputCol keeps the schema order.
        formIntPanel.add(mainPanel, new GridBagConstraints(pos + 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 0, 2, 2), 10, 10));

        getOutputColumns().add(new UniFormOutputCol(outputCol, mainPanel, headerBackColor));

    }

    public VOCatalogUniformisation getCurrentSelectedCat() {
        return currentSelectedCat;
    }

    public void setCurrentSelectedCat(VOCatalogUniformisation currentSelectedCat) {
        this.currentSelectedCat = currentSelectedCat;
    }


    public SEDToolView getMainFrame() {
        return frame;
    }

    /**
     * Initialise le suffixe du titre de la fenetre
     *
     * @param suffixe le suffixe à  affecter au titre
     */
    public void setSuffixeTitle(String suffixe) {
        // Title is baseTitle, " - ", the suffix, then " (modified)" when isModified is set. Suffix
        // "demo" with isModified true gives "Uniformization form - demo (modified)".
        setTitle(new StringBuffer().append(baseTitle).append(" - ").append(suffixe).append(isModified ? " (modified)" : "").toString());
        suffixeTitle = suffixe;
    }

    public void setIsModified(boolean b) {
        isModified = b;
        // Rebuilds the title from the main frame's current workspace name rather than the stored
        // suffixeTitle, so a workspace renamed in the meantime shows its new name.
        setSuffixeTitle(frame.getWorkspaceName());
    }

    public boolean isModified() {
        return isModified;
    }

}
