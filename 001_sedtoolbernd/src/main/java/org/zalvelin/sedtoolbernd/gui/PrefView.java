/*
 * Builds a four-tab Swing preferences window and binds each option control to a named
 * configuration key. Each control is wrapped in a ParamEntry with its key and appended to
 * optionsList. loadConf walks that list to push values from a Conf into the controls, and saveConf
 * walks it again to copy each control's value into a new Conf and flush it. The characterization
 * tab keeps two component vectors, so its registry fields and its local-folder fields can be
 * enabled as opposite groups depending on which radio button is selected. The constructor must
 * register every entry and create both radio buttons before it calls loadConf, and only then
 * sizes, centers and shows the frame.
 */
package org.zalvelin.sedtoolbernd.gui;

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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.zalvelin.sedtoolbernd.listeners.ButtonsMouseListener;
import org.zalvelin.sedtoolbernd.listeners.DummyTFListener;
import org.zalvelin.sedtoolbernd.listeners.PrefCancelListener;
import org.zalvelin.sedtoolbernd.listeners.PrefCharacRBListener;
import org.zalvelin.sedtoolbernd.listeners.PrefOkListener;
import org.zalvelin.sedtoolbernd.listeners.PrefResetListener;
import org.zalvelin.votoolbox.misc.Conf;

/**
 * Frame holding all the preference controls. The Reset, Cancel and Ok listeners and the
 * radio-button listeners each receive this instance, which gives them access to its public methods
 * and getters.
 */
public class PrefView extends JFrame {

// ###############################################
// #                                             #
// #   Attributes                                #
// #                                             #
// ###############################################

  public Vector optionsList;
  
  /**
   * Text fields and labels that belong to the registry source of the characterization tab.
   * setEnableCharacRegistry toggles them all together and casts each element to JComponent, so
   * only JComponents may be added here.
   */
  private Vector characRegistryComponents;
  /**
   * Same role for the local-folder source: the path field and its label, toggled by
   * setEnableCharacLocalFolder.
   */
  private Vector characLocalFolderComponents;
  
  /**
   * Kept as a field, unlike most controls, so that getDummyTF can expose it outside the
   * constructor.
   */
  private JTextField dummyTF;
  
  /**
   * The "Replace with:" choice, held as a field so getDummyRB can return it.
   */
  private JRadioButton dummyRB;
  /**
   * Both characterization radio buttons are fields because loadConf checks the registry button's
   * selection after the values are loaded.
   */
  private JRadioButton characRegistryRB;
  private JRadioButton characLocalFolderRB;
  

// ###############################################
// #                                             #
// #   Constructor                               #
// #                                             #
// ###############################################

  public PrefView(){
  
    // Shared RGB colours: one background for every panel and option, and a normal and a hover
    // shade handed to the button mouse listener.
    Color backgroundColor = new Color(225,225,215);
    Color buttonColor = new Color(210,210,218);
    Color overButtonColor = new Color(190,190,198);
    
    // A single listener instance is attached to all three buttons, so they share the same colour
    // pair.
    ButtonsMouseListener buttonsMouseListener = new ButtonsMouseListener(buttonColor,overButtonColor);
    
    // Entries are appended in construction order, and loadConf and saveConf iterate in that same
    // order.
    optionsList = new Vector();
    characRegistryComponents = new Vector();
    characLocalFolderComponents = new Vector();
    
    
    // MAIN PANEL
    JPanel mainPanel = new JPanel();
    mainPanel.setBackground(backgroundColor);
    
    
    // JTABBEDPANEL
    JTabbedPane tabbedPanel = new JTabbedPane();
    tabbedPanel.setBackground(backgroundColor);
    // All four size properties are pinned to 540x350, so no layout manager can grow or shrink the
    // tab area. It fits, together with the button row, inside the 600x420 frame set at the end.
    tabbedPanel.setPreferredSize(new Dimension(540,350));
    tabbedPanel.setSize(new Dimension(540,350));
    tabbedPanel.setMinimumSize(new Dimension(540,350));
    tabbedPanel.setMaximumSize(new Dimension(540,350));
    
    
    // Buttons are laid out left to right, and a horizontal strut added later pushes them toward
    // the right edge.
    JPanel buttonsPanel = new JPanel();
    buttonsPanel.setLayout(new BoxLayout(buttonsPanel,BoxLayout.X_AXIS));
    buttonsPanel.setBackground(backgroundColor);
    
    
    // TABS
    JPanel registryPanel = new JPanel();
    registryPanel.setLayout(new BoxLayout(registryPanel,BoxLayout.Y_AXIS));
    registryPanel.setBackground(backgroundColor);
    // Tab order follows insertion order: Registry, Output data, Characterization, Misc.
    tabbedPanel.addTab("Registry",registryPanel);
    
    JPanel toolPanel = new JPanel();
    toolPanel.setLayout(new BoxLayout(toolPanel,BoxLayout.Y_AXIS));
    toolPanel.setBackground(backgroundColor);
    tabbedPanel.addTab("Output data",toolPanel);
    
    JPanel characPanel = new JPanel();
    characPanel.setLayout(new BoxLayout(characPanel,BoxLayout.Y_AXIS));
    characPanel.setBackground(backgroundColor);
    tabbedPanel.addTab("Characterization",characPanel);
    
    JPanel advancedPanel = new JPanel();
    advancedPanel.setLayout(new BoxLayout(advancedPanel,BoxLayout.Y_AXIS));
    advancedPanel.setBackground(backgroundColor);
    tabbedPanel.addTab("Misc",advancedPanel);    
    
    
    // PREFERENCES GROUPS
    JPanel registryIntPanel = new JPanel();
    // Each titled group uses a left-aligned FlowLayout that holds one GridBagLayout panel of
    // label/control rows. Its width is capped at 490 so it stays inside the 540-wide tab.
    registryIntPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    registryIntPanel.setBackground(backgroundColor);
    registryIntPanel.setMaximumSize(new Dimension(490,300));
    // A 2-pixel line border with the title drawn in the same colour; the null font argument leaves
    // the title font to the border's default.
    registryIntPanel.setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.createLineBorder(new Color(68,69,127),2),
  		  "Options for the resources registry",
		  TitledBorder.DEFAULT_JUSTIFICATION,
		  TitledBorder.DEFAULT_POSITION,
		  null,
		  new Color(68,69,127)));
		  
		  
    JPanel toolIntPanel = new JPanel();
    toolIntPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    toolIntPanel.setBackground(backgroundColor);
    toolIntPanel.setMaximumSize(new Dimension(490,300));
    toolIntPanel.setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.createLineBorder(new Color(68,69,127),2),
  		  "Options for the output data",
		  TitledBorder.DEFAULT_JUSTIFICATION,
		  TitledBorder.DEFAULT_POSITION,
		  null,
		  new Color(68,69,127)));
		  
		  
    JPanel characIntPanel = new JPanel();
    characIntPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    characIntPanel.setBackground(backgroundColor);
    characIntPanel.setMaximumSize(new Dimension(490,300));
    characIntPanel.setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.createLineBorder(new Color(68,69,127),2),
  		  "Options for the characterization registry",
		  TitledBorder.DEFAULT_JUSTIFICATION,
		  TitledBorder.DEFAULT_POSITION,
		  null,
		  new Color(68,69,127)));
		  
		  
    JPanel advancedIntPanel = new JPanel();
    advancedIntPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    advancedIntPanel.setBackground(backgroundColor);
    advancedIntPanel.setMaximumSize(new Dimension(490,300));
    advancedIntPanel.setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.createLineBorder(new Color(68,69,127),2),
  		  "Advanced options",
		  TitledBorder.DEFAULT_JUSTIFICATION,
		  TitledBorder.DEFAULT_POSITION,
		  null,
		  new Color(68,69,127)));
    
    // GROUPS OPTIONS
    JPanel registryEntriesPanel=new JPanel(new GridBagLayout());
    registryEntriesPanel.setBackground(backgroundColor);
    
    JPanel toolEntriesPanel=new JPanel(new GridBagLayout());
    toolEntriesPanel.setBackground(backgroundColor);
    
    JPanel characEntriesPanel=new JPanel(new GridBagLayout());
    characEntriesPanel.setBackground(backgroundColor);
    
    JPanel advancedEntriesPanel=new JPanel(new GridBagLayout());
    advancedEntriesPanel.setBackground(backgroundColor);
    
    // BUTTONS
    JButton resetButton=new JButton("Reset");
    resetButton.setBackground(buttonColor);
    // Each button's action listener is given this frame, and what Reset, Cancel and Ok do is
    // decided inside those listener classes.
    resetButton.addActionListener(new PrefResetListener(this));
    resetButton.addMouseListener(buttonsMouseListener);
    
    JButton cancelButton=new JButton("Cancel");
    cancelButton.setBackground(buttonColor);
    cancelButton.addActionListener(new PrefCancelListener(this));
    cancelButton.addMouseListener(buttonsMouseListener);
    
    JButton okButton=new JButton("Ok");
    okButton.setBackground(buttonColor);
    okButton.addActionListener(new PrefOkListener(this));
    okButton.addMouseListener(buttonsMouseListener);
     
    // REGISTRY GROUP
    JTextField uriTF=new JTextField();
    // Setting the preferred, maximum, minimum and current size to the same value fixes the field
    // at 250x22 whatever layout holds it.
    uriTF.setPreferredSize(new Dimension(250,22));
    uriTF.setMaximumSize(new Dimension(250,22));
    uriTF.setMinimumSize(new Dimension(250,22));
    uriTF.setSize(new Dimension(250,22));
    
    JLabel uriL = new JLabel("URI:");
    
    // Binds this field to the "databaseURI" key; loadConf and saveConf find it only through this
    // name.
    ParamEntry uriEntry = new ParamEntry("databaseURI", uriTF);
    optionsList.add(uriEntry);
    
    // The GridBag arguments are column, row, width, height, two zero weights, anchor, fill, insets
    // (top, left, bottom, right) and two zero paddings. Labels sit in column 0 anchored EAST and
    // controls in column 1 anchored WEST, so each label lines up against its field.
    registryEntriesPanel.add(uriL,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,3,5), 0,0));
    registryEntriesPanel.add(uriTF,
  		        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,3,0), 0,0));  
    
    registryIntPanel.add(registryEntriesPanel);
     
    // A 10-pixel vertical strut above the group gives every tab the same top gap.
    registryPanel.add(Box.createVerticalStrut(10));
    registryPanel.add(registryIntPanel);
    
    // TOOL GROUP
    JLabel dummyLabel=new JLabel("Empty values:");
    
    // Each empty-value radio button gets its own DummyTFListener bound to this frame, so selecting
    // either one fires a listener.
    JRadioButton normalRB=new JRadioButton("Do Nothing"); 
    normalRB.setBackground(backgroundColor);
    normalRB.addActionListener(new DummyTFListener(this));
    
    dummyRB=new JRadioButton("Replace with:"); 
    dummyRB.addActionListener(new DummyTFListener(this));
    dummyRB.setBackground(backgroundColor);
    
    // The ButtonGroup makes "Do Nothing" and "Replace with:" mutually exclusive, and each button
    // still gets its own ParamEntry below.
    ButtonGroup dummyGroup = new ButtonGroup();
    
    dummyGroup.add(dummyRB);
    dummyGroup.add(normalRB);
  
    dummyTF=new JTextField();
    dummyTF.setPreferredSize(new Dimension(100,22));
    dummyTF.setMaximumSize(new Dimension(100,22));
    dummyTF.setMinimumSize(new Dimension(100,22));
    dummyTF.setSize(new Dimension(100,22));
    
    JLabel coordinateL=new JLabel("Coordinates system:");
    
    JComboBox coordinateCoB=new JComboBox(new Object[] {"1950","2000"});
    
    // Dummy panel
    JPanel dummyPanel=new JPanel();
    dummyPanel.setLayout(new BoxLayout(dummyPanel,BoxLayout.X_AXIS));
    dummyPanel.setBorder(BorderFactory.createEmptyBorder());
    dummyPanel.setBackground(backgroundColor);
    // The replacement text field sits directly to the right of its radio button, and the pair
    // occupies a single grid cell.
    dummyPanel.add(dummyRB);
    dummyPanel.add(dummyTF);
    
    // Format panel
    JLabel formatL=new JLabel("Formats:");
    
    JCheckBox asciiCB=new JCheckBox("ASCII");
    asciiCB.setBackground(backgroundColor);
    
    JCheckBox votableCB=new JCheckBox("VOTable");
    votableCB.setBackground(backgroundColor);
    
    JPanel formatPanel=new JPanel();
    formatPanel.setBackground(backgroundColor);
    formatPanel.add(asciiCB);
    formatPanel.add(votableCB);
   
    // Headers
    JLabel headerL=new JLabel("ASCII header:");
    
    // One array of header choices feeds all three combo boxes, so the three ASCII header rows
    // offer the same list. Each row pairs a choice with a 50-pixel text field.
    Object[] headerCoBObj={"","Nb sources","Obs. coverage","Obs. resolution","Obs. sampling"};
    JComboBox header1CoB=new JComboBox(headerCoBObj);
    JTextField header1TF=new JTextField();
    header1TF.setSize(new Dimension(50,22));
    header1TF.setPreferredSize(new Dimension(50,22));
    header1TF.setMaximumSize(new Dimension(50,22));
    header1TF.setMinimumSize(new Dimension(50,22));
    
    JPanel header1Panel=new JPanel();
    header1Panel.add(header1CoB);
    header1Panel.add(header1TF);
    header1Panel.setBackground(backgroundColor);
    
    JComboBox header2CoB=new JComboBox(headerCoBObj);
    JTextField header2TF=new JTextField();
    header2TF.setSize(new Dimension(50,22));
    header2TF.setPreferredSize(new Dimension(50,22));
    header2TF.setMaximumSize(new Dimension(50,22));
    header2TF.setMinimumSize(new Dimension(50,22));
    
    JPanel header2Panel=new JPanel();
    header2Panel.add(header2CoB);
    header2Panel.add(header2TF);
    header2Panel.setBackground(backgroundColor);
    
    JComboBox header3CoB=new JComboBox(headerCoBObj);
    JTextField header3TF=new JTextField();
    header3TF.setSize(new Dimension(50,22));
    header3TF.setPreferredSize(new Dimension(50,22));
    header3TF.setMaximumSize(new Dimension(50,22));
    header3TF.setMinimumSize(new Dimension(50,22));
    
    JPanel header3Panel=new JPanel();
    header3Panel.add(header3CoB);
    header3Panel.add(header3TF);  
    header3Panel.setBackground(backgroundColor);
    
    // From here each tool-tab control is registered under its key. A control that is built but
    // never registered is neither loaded nor saved.
    ParamEntry normalEntry=new ParamEntry("normalMode", normalRB);
    optionsList.add(normalEntry);
    
    ParamEntry dummyEntry=new ParamEntry("dummyMode", dummyRB);
    optionsList.add(dummyEntry);
    
    ParamEntry dummyTFEntry=new ParamEntry("dummyString", dummyTF);
    optionsList.add(dummyTFEntry);
    
    ParamEntry coordinateEntry=new ParamEntry("coordinate", coordinateCoB);
    optionsList.add(coordinateEntry);
    
    ParamEntry formatASCIIEntry=new ParamEntry("formatASCII", asciiCB);
    optionsList.add(formatASCIIEntry);
    
    ParamEntry formatVOTableEntry=new ParamEntry("formatVOTable", votableCB);
    optionsList.add(formatVOTableEntry);
    
    ParamEntry header1DataEntry=new ParamEntry("header1Data", header1CoB);
    optionsList.add(header1DataEntry);
    
    ParamEntry header1UnitEntry=new ParamEntry("header1Unit", header1TF);
    optionsList.add(header1UnitEntry);
    
    ParamEntry header2DataEntry=new ParamEntry("header2Data", header2CoB);
    optionsList.add(header2DataEntry);
    
    ParamEntry header2UnitEntry=new ParamEntry("header2Unit", header2TF);
    optionsList.add(header2UnitEntry);
    
    ParamEntry header3DataEntry=new ParamEntry("header3Data", header3CoB);
    optionsList.add(header3DataEntry);
    
    ParamEntry header3UnitEntry=new ParamEntry("header3Unit", header3TF);
    optionsList.add(header3UnitEntry);
    
    // Controls fill column 1, rows 0 to 6. Row 1 (the replace option) and rows 5 and 6 (the second
    // and third headers) have no label in column 0, so they read as continuations of the labelled
    // row above.
    toolEntriesPanel.add(normalRB,
    		    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
    // The 10-pixel bottom inset separates the empty-value pair from the coordinates row.
    toolEntriesPanel.add(dummyPanel,
    		    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,10,0), 0,0));
    toolEntriesPanel.add(coordinateCoB,
    		    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,4,0), 0,0));
    toolEntriesPanel.add(formatPanel,
    		    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,2,0), 0,0));
    toolEntriesPanel.add(header1Panel,
    		    new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
    toolEntriesPanel.add(header2Panel,
    		    new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
    toolEntriesPanel.add(header3Panel,
    		    new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
    
    toolEntriesPanel.add(dummyLabel, 
    		    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,5,5), 0,0));
    toolEntriesPanel.add(coordinateL, 
    		    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,5,5), 0,0));
    toolEntriesPanel.add(formatL, 
    		    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,5,5), 0,0));
    toolEntriesPanel.add(headerL, 
    		    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,5,5), 0,0));
    
    toolIntPanel.add(toolEntriesPanel);
    
    toolPanel.add(Box.createVerticalStrut(10));
    toolPanel.add(toolIntPanel);
    
    // CHARACTERIZATION GROUP
    characRegistryRB=new JRadioButton("Registry");
    // Distinct action commands give the events from the two buttons different command strings,
    // even though both use the same listener class.
    characRegistryRB.setActionCommand("registry");
    characRegistryRB.setBackground(backgroundColor);
    characRegistryRB.addActionListener(new PrefCharacRBListener(this));
    
    characLocalFolderRB=new JRadioButton("Local folder");
    characLocalFolderRB.setActionCommand("localFolder");
    characLocalFolderRB.setBackground(backgroundColor);
    characLocalFolderRB.addActionListener(new PrefCharacRBListener(this));
    
    // Grouping only keeps the selection exclusive; it does not enable or disable any fields, which
    // loadConf does through the two setEnable methods.
    ButtonGroup characButtonGroup = new ButtonGroup();
    
    characButtonGroup.add(characRegistryRB);
    characButtonGroup.add(characLocalFolderRB);
  
    JTextField characColecTF=new JTextField();
    characColecTF.setPreferredSize(new Dimension(250,22));
    characColecTF.setMaximumSize(new Dimension(250,22));
    characColecTF.setMinimumSize(new Dimension(250,22));
    characColecTF.setSize(new Dimension(250,22));
    // Each registry text field, and further down each registry label, goes into
    // characRegistryComponents. Disabling the registry source therefore greys out labels and
    // fields together, while the radio button itself stays enabled.
    characRegistryComponents.add(characColecTF);
    
    JTextField characURITF=new JTextField();
    characURITF.setPreferredSize(new Dimension(320,22));
    // This field and the login and password fields set only a preferred size; with fill NONE,
    // GridBagLayout sizes them from that value.
    characRegistryComponents.add(characURITF);
    
    JTextField characLoginTF=new JTextField();
    characLoginTF.setPreferredSize(new Dimension(130,22));
    characRegistryComponents.add(characLoginTF);
    
    // JPasswordField extends JTextField, so it fits this variable, the component list and
    // ParamEntry, while masking the typed characters on screen.
    JTextField characPasswordTF=new JPasswordField();
    characPasswordTF.setPreferredSize(new Dimension(130,22));
    characRegistryComponents.add(characPasswordTF);
    
    JTextField characFolderPathTF=new JTextField();
    characFolderPathTF.setPreferredSize(new Dimension(250,22));
    characFolderPathTF.setMaximumSize(new Dimension(250,22));
    characFolderPathTF.setMinimumSize(new Dimension(250,22));
    characFolderPathTF.setSize(new Dimension(250,22));
    characLocalFolderComponents.add(characFolderPathTF);
    
    // Labels
    JLabel characURIL=new JLabel("URI:");
    characRegistryComponents.add(characURIL);
    JLabel characColecL=new JLabel("Collection:");
    characRegistryComponents.add(characColecL);
    JLabel characLoginL=new JLabel("Login:");
    characRegistryComponents.add(characLoginL);
    JLabel characPasswordL=new JLabel("Password:");
    characRegistryComponents.add(characPasswordL);
    
    JLabel characFolderPathL=new JLabel("Path:");
    // The local-folder group holds only the path label and the path field.
    characLocalFolderComponents.add(characFolderPathL);
    
    // The two radio buttons are saved as separate keyed entries rather than as one mode value.
    ParamEntry characModeRegistryEntry=new ParamEntry("characModeRegistry", characRegistryRB);
    optionsList.add(characModeRegistryEntry);
    
    ParamEntry characModeLocalFolderEntry=new ParamEntry("characModeLocalFolder", characLocalFolderRB);
    optionsList.add(characModeLocalFolderEntry);
    
    ParamEntry characColecEntry=new ParamEntry("characCollection", characColecTF);
    optionsList.add(characColecEntry);
    
    ParamEntry characURIEntry=new ParamEntry("characURI", characURITF);
    optionsList.add(characURIEntry);
    
    ParamEntry characLoginEntry=new ParamEntry("characLogin", characLoginTF);
    optionsList.add(characLoginEntry);
    
    ParamEntry characPasswordEntry=new ParamEntry("characPassword", characPasswordTF);
    optionsList.add(characPasswordEntry);
    
    ParamEntry characLocalFolderPathEntry=new ParamEntry("characLocalFolderPath", characFolderPathTF);
    optionsList.add(characLocalFolderPathEntry);
    
    // Radio buttons span two columns (width 2) so they start at the left edge above the labels.
    // The labels use a 25-pixel left inset so they appear indented under their option.
    characEntriesPanel.add(characRegistryRB,
    		    new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,5,5), 0,0));
    characEntriesPanel.add(characURIL,
    		    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,25,5,5), 0,0));
    characEntriesPanel.add(characColecL,
    		    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,25,5,5), 0,0));
    characEntriesPanel.add(characLoginL,
    		    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,25,5,5), 0,0));
    characEntriesPanel.add(characPasswordL,
    		    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,25,5,5), 0,0));
    // A 10-pixel top inset separates the local-folder option from the registry block above it.
    characEntriesPanel.add(characLocalFolderRB,
    		    new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,0,5,5), 0,0));
    characEntriesPanel.add(characFolderPathL,
    		    new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,25,5,5), 0,0));
    characEntriesPanel.add(characURITF,
    		    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,5,0), 0,0));
    characEntriesPanel.add(characColecTF,
    		    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,5,0), 0,0));
    characEntriesPanel.add(characLoginTF,
    		    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,5,0), 0,0));
    characEntriesPanel.add(characPasswordTF,
    		    new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,5,0), 0,0));
    		    
    characEntriesPanel.add(characFolderPathTF,
    		    new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,5,0), 0,0));
    
    
    characIntPanel.add(characEntriesPanel);
    
    characPanel.add(Box.createVerticalStrut(10));
    characPanel.add(characIntPanel);
    
    // ADVANCED GROUP
    JLabel browserL=new JLabel("Browser shell command:");
    
    JTextField browserTF=new JTextField();
    browserTF.setPreferredSize(new Dimension(200,22));
    
    JTextField driverTF=new JTextField();
    driverTF.setPreferredSize(new Dimension(200,22));
    
    JLabel driverL=new JLabel("XMLDB driver: ");
    
    JCheckBox verboseCB=new JCheckBox("Verbose database");
    verboseCB.setBackground(backgroundColor);
    
    // The Misc tab's keys are "browserCommand", "driver" and "verbose".
    ParamEntry browserEntry=new ParamEntry("browserCommand", browserTF);
    optionsList.add(browserEntry);
    
    ParamEntry driverEntry=new ParamEntry("driver", driverTF);
    optionsList.add(driverEntry);
    
    ParamEntry verboseEntry=new ParamEntry("verbose", verboseCB);
    optionsList.add(verboseEntry);
    
    advancedEntriesPanel.add(browserL,
    		    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,20,3), 0,0));
    advancedEntriesPanel.add(driverL,
    		    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,20,3), 0,0));		    
    advancedEntriesPanel.add(browserTF,
    		    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,20,0), 0,0));
    advancedEntriesPanel.add(driverTF,
    		    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,20,0), 0,0));
    // The checkbox sits in column 0, row 2, anchored WEST, so it lines up under the labels rather
    // than under the fields.
    advancedEntriesPanel.add(verboseCB,
    		    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,3,0), 0,0));
    
    advancedIntPanel.add(advancedEntriesPanel);
    
    advancedPanel.add(Box.createVerticalStrut(10));
    advancedPanel.add(advancedIntPanel);
    
    // BUTTONS GROUP
    buttonsPanel.add(Box.createHorizontalStrut(230));
    
    buttonsPanel.add(resetButton);
    buttonsPanel.add(Box.createHorizontalStrut(8));
    buttonsPanel.add(cancelButton);
    buttonsPanel.add(Box.createHorizontalStrut(8));
    buttonsPanel.add(okButton);
    
    
    // ADD PANELS
    mainPanel.add(tabbedPanel);
    mainPanel.add(buttonsPanel);
    
    setContentPane(mainPanel);
    
    // Called only after every entry has been added and both characterization radio buttons exist.
    // Called any earlier, loadConf would skip the options not yet registered and hit a null radio
    // button.
    loadConf("conf.properties");
    
    // setSize must come before the centering step, which reads getWidth and getHeight.
    setSize(600,420);
    
    // Centers the frame on screen. For example, on a 1920x1080 screen with this 600x420 frame, x =
    // 960 - 300 = 660 and y = 540 - 210 = 330; integer division drops any half pixel.
    Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
    setLocation(dim.width/2-this.getWidth()/2,dim.height/2-this.getHeight()/2);
    // The frame is shown at the end of construction, after the values are loaded, so the user
    // first sees the stored settings.
    setVisible(true);
  }
  
  
// ###############################################
// #                                             #
// #   Methods                                   #
// #                                             #
// ###############################################
  
  public JTextField getDummyTF(){
    // Returns the field instance created in the constructor.
    return dummyTF;
  }
  
  /**
   * Exposes the replace-with radio button alongside getDummyTF; the "Do Nothing" button has no
   * getter.
   */
  public JRadioButton getDummyRB(){
    return dummyRB;
  }
  
  
  /**
   * Opens a Conf on the given path. For each entry it looks up the entry's paramName and passes
   * the resulting string to ParamEntry.setValue; how a missing key or an unusable value is handled
   * is left to Conf and ParamEntry.
   */
  public void loadConf(String confFilePAth){
  
    Conf conf = new Conf(confFilePAth);
    
    for(int i=0;i<optionsList.size();i++){
      ParamEntry entry=(ParamEntry)optionsList.get(i);
      String key=entry.paramName;
      String newValue=conf.getString(key);
      
      entry.setValue(newValue);
    }
    
    // Characterization
    if(characRegistryRB.isSelected()){
      // After loading, exactly one characterization group is enabled and the other is disabled.
      setEnableCharacRegistry(true);
      setEnableCharacLocalFolder(false);
    } else {
      // This branch runs whenever the registry button is not selected, including when neither
      // button is selected, so the local-folder fields become the enabled group by default.
      setEnableCharacRegistry(false);
      setEnableCharacLocalFolder(true);
    }
  }
  
  
  /**
   * Builds a fresh Conf with no file argument, copies each entry's current value into it under the
   * entry's key, then flushes it; where the flush writes is decided by Conf.
   */
  public void saveConf(){
  
    Conf conf = new Conf();
    
    for(int i=0;i<optionsList.size();i++){
      ParamEntry entry=(ParamEntry)optionsList.get(i);
      String key=entry.paramName;
      // getValue reads the control's current state, so the saved value is whatever is on screen,
      // including fields in the disabled characterization group.
      String value=entry.getValue();
      // Keep the password out of the console output
      String shownValue="characPassword".equals(key)?"********":value;
      // Each pair is printed on its own line after a blank line, and only the password key's value
      // is replaced in the output.
      System.out.println("\nKey: "+key+"  Value: "+shownValue);
      conf.setString(key,value);
    }
    
    // Called once after all keys are set, so every entry goes out in a single flush.
    conf.flush();
  }
  
  /**
   * Applies b to each component in the registry group: false greys out the fields and labels, and
   * true restores them. The loop does nothing if the list is empty.
   */
  public void setEnableCharacRegistry(boolean b){
    
    for(int i=0;i<characRegistryComponents.size();i++){
      JComponent component=(JComponent)characRegistryComponents.get(i);
      component.setEnabled(b);
    }
  }
  
  /**
   * Mirror of setEnableCharacRegistry for the local-folder group; loadConf always calls the two
   * methods with opposite values.
   */
  public void setEnableCharacLocalFolder(boolean b){
    
    for(int i=0;i<characLocalFolderComponents.size();i++){
      JComponent component=(JComponent)characLocalFolderComponents.get(i);
      component.setEnabled(b);
    }
  }
}
