/*
 * Main window of a tool that collects catalogue resources, defines an output schema of named
 * columns, and saves both as a workspace file. The resource list, its buttons and its filter
 * belong to ListResourcesView, which this frame only styles and lays out; the output schema is a
 * DefaultListModel of OutputSchemaColumn objects edited through four text fields. Listeners get
 * this frame and call back into its public methods, so the list model, the text fields and the
 * isModified flag are the state they share. Loading pushes a WorkspaceContent into the widgets
 * through workspaceSynchronizeLoad, and saving pulls the widgets and the uniformisation form back
 * into a fresh WorkspaceContent before WorkspaceTools writes it. The constructor builds and shows
 * the window, may start an internal hub, and only then connects to PLASTIC.
 */
package org.zalvelin.sedtoolbernd.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.zalvelin.sedtoolbernd.listeners.ButtonsMouseListener;
import org.zalvelin.sedtoolbernd.listeners.ColumnsListListener;
import org.zalvelin.sedtoolbernd.listeners.ExitListener;
import org.zalvelin.sedtoolbernd.listeners.HubListener;
import org.zalvelin.sedtoolbernd.listeners.MoveButtonListener;
import org.zalvelin.sedtoolbernd.listeners.MyPlasticListener;
import org.zalvelin.sedtoolbernd.listeners.OutputSchemaAddColListener;
import org.zalvelin.sedtoolbernd.listeners.OutputSchemaDelColListener;
import org.zalvelin.sedtoolbernd.listeners.PrefListener;
import org.zalvelin.sedtoolbernd.listeners.UniFormCreateListener;
import org.zalvelin.sedtoolbernd.listeners.WorkspaceLoadListener;
import org.zalvelin.sedtoolbernd.listeners.WorkspaceNewListener;
import org.zalvelin.sedtoolbernd.listeners.WorkspaceSaveAsListener;
import org.zalvelin.sedtoolbernd.listeners.WorkspaceSaveListener;
import org.zalvelin.sedtoolbernd.types.OutputColumnUni;
import org.zalvelin.sedtoolbernd.types.VOCatalogUniformisation;
import org.zalvelin.votoolbox.plastic.HubManagement;
import org.zalvelin.votoolbox.plastic.PlasticManagement;
import org.zalvelin.votoolbox.voresources.ListResourcesView;
import org.zalvelin.votoolbox.voresources.PlasticResourcesListListener;
import org.zalvelin.votoolbox.workspace.OutputSchemaColumn;
import org.zalvelin.votoolbox.workspace.UniformizedColumn;
import org.zalvelin.votoolbox.workspace.WorkspaceContent;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;
import org.zalvelin.votoolbox.workspace.WorkspaceTools;
import org.votech.plastic.managers.PlasticApplication;

/**
 * Owns the workspace state and every main-window widget; menu items and buttons hold listeners
 * constructed with this frame, which reach back through the getters and the schema and workspace
 * methods below.
 */
public class SEDToolView extends JFrame{

	/**
	 * In-memory workspace. workspaceLoad and loadNewWorkspace replace it, and
	 * workspaceSynchronizeSave swaps in a freshly built one on every save.
	 */
	private WorkspaceContent workspace;
	/**
	 * Target of the plain save, which also writes a "~" backup beside it; empty after construction
	 * and after loadNewWorkspace.
	 */
	private String workspacePath;
	/**
	 * Shown as the title suffix; after a load or save-as it holds the last "/"-separated segment
	 * of the absolute path.
	 */
	private String workspaceName;

	/**
	 * Created at field initialisation with this frame as owner, so it already exists when the
	 * constructor body asks it for buttons and its list.
	 */
	private ListResourcesView resourcesList = new ListResourcesView(this);

	/**
	 * Only cleared and handed out here; what goes into it is decided by its callers.
	 */
	private Vector resourcesUniList;

	private JList outputSchemaJL;
	/**
	 * Holds OutputSchemaColumn objects; their order in the model is the column order saved in the
	 * workspace.
	 */
	private DefaultListModel outputSchemaLM;
	private JButton uniButton;
	private JButton delRelevantButton;
	/**
	 * Edit area for one column, filled by setTextFields and emptied after each add or delete; the
	 * getters return the raw text, and the "-" to empty conversion happens in the add and edit
	 * methods.
	 */
	private JTextField outputSchemaUCDTF, outputSchemaNameTF, outputSchemaUnitTF, outputSchemaPatternTF;

	private String baseTitle;

	private UniformisationView uniForm;

	/**
	 * Drives the " (modified)" title suffix; change it only through setIsModified so the title and
	 * the uniformisation form stay in step.
	 */
	private boolean isModified;

	private JMenuItem saveWorkspaceItem;

	private PlasticManagement plastic;
	private JComboBox filterCoB;
	private JPanel mainMainPanel;
	private JLabel stateL;
	private JLabel resultL;
	private JPanel plasticBottomPanel;
	/**
	 * Labels put into plasticBottomPanel by the previous refresh, kept so that exactly those can
	 * be removed before the next one.
	 */
	private Vector listAppsImages;
	/**
	 * Fallback icon for PLASTIC applications that publish no icon URL.
	 */
	private URL urlPlasticIc;

	/**
	 * Submenu rebuilt from scratch by updatePlasticResourcesList on each refresh.
	 */
	private JMenu sendCharacItem;
	private JMenuItem runHubItem;
	private JMenuItem stopHubItem;

	private HubManagement hubManagement;

	/**
	 * Action-command strings shared with listeners; DEL_UCD is the command set on the column
	 * delete button below.
	 */
	public static String DEL_RESOURCE = "deleteResource";
	public static String DEL_UCD = "deleteUCD";

	public static String FLAG_RESOURCE = "flagResource";
	public static String UNFLAG_RESOURCE = "unflagResource";
        public static String PAST_RESOURCES = "pastResource";
        public static String SAVE_RESOURCES = "saveResources";

	/**
	 * Constructing the frame is all that is needed: the constructor shows it and connects to
	 * PLASTIC itself.
	 */
	public static void main(String[] args){
		new SEDToolView();
	}

	/**
	 * Order matters: widgets first, then the frame is shown, then the optional hub start, and
	 * PLASTIC last, so that a hub started here is already running when initPlastic looks for one.
	 */
	public SEDToolView(){


		// The list starts unfiltered; workspaceLoad later switches the filter to "Relevant".
		resourcesList.setFilterMode(ListResourcesView.FILTER_ALL);

		resourcesUniList = new Vector();
		baseTitle = "Data Extraction Tool";

		isModified = false;

		workspacePath = "";
		workspaceName = "";
		workspace = new WorkspaceContent();

		listAppsImages = new Vector();

		hubManagement = new HubManagement();

		// One palette reused by every panel and button so the window stays uniform.
		Color backgroundColor = new Color(225, 225, 215);
		Color buttonColor = new Color(210, 210, 205);
		Color overButtonColor = new Color(190, 190, 198);
		Color stateBarColor = new Color(200, 200, 200);
		// A single instance is attached to all the icon buttons built below, given both button
		// colours.
		ButtonsMouseListener buttonsMouseListener = new ButtonsMouseListener(buttonColor, overButtonColor);


		// Toolbar icons are read from classpath resources.
		URL urlDelIc = this.getClass().getResource("/toolbarButtonGraphics/general/Delete24.gif");
		URL urlUpIc = this.getClass().getResource("/toolbarButtonGraphics/navigation/Up24.gif");
		URL urlDownIc = this.getClass().getResource("/toolbarButtonGraphics/navigation/Down24.gif");
		URL urlAddIc = this.getClass().getResource("/toolbarButtonGraphics/general/Add24.gif");
		URL urlEditIc = this.getClass().getResource("/toolbarButtonGraphics/general/Edit24.gif");


		// Kept as a field because updatePlasticResourcesList needs it long after construction.
		urlPlasticIc = this.getClass().getResource("/plasticLogo.gif");

		JMenuBar menuBar = new JMenuBar();

		JMenu fileMenu = new JMenu("File");
		menuBar.add(fileMenu);

		JMenuItem exitItem = new JMenuItem("Exit");
		JMenuItem loadWorkspaceItem = new JMenuItem("Load workspace");
		JMenuItem newWorkspaceItem = new JMenuItem("New workspace");
		// Starts disabled while workspacePath is still empty.
		saveWorkspaceItem = new JMenuItem("Save workspace");
                saveWorkspaceItem.setEnabled(false);
		JMenuItem saveAsWorkspaceItem = new JMenuItem("Save workspace as");

		fileMenu.add(newWorkspaceItem);
		fileMenu.add(loadWorkspaceItem);
		fileMenu.add(saveWorkspaceItem);
		fileMenu.add(saveAsWorkspaceItem);
		fileMenu.add(exitItem);

		// Each menu listener gets this frame so it can call back into the workspace methods.
		exitItem.addActionListener(new ExitListener(this));

		loadWorkspaceItem.addActionListener(new WorkspaceLoadListener(this));
		newWorkspaceItem.addActionListener(new WorkspaceNewListener(this));
		saveWorkspaceItem.addActionListener(new WorkspaceSaveListener(this));
		saveAsWorkspaceItem.addActionListener(new WorkspaceSaveAsListener(this));

		JMenu optionsMenu = new JMenu("Options");
		menuBar.add(optionsMenu);

		JMenuItem preferencesItem = new JMenuItem("Preferences");
		preferencesItem.addActionListener(new PrefListener());

		optionsMenu.add(preferencesItem);

		JMenu plasticMenu = new JMenu("Plastic");
                menuBar.add(plasticMenu);

		// Start and stop share the HubListener class and are told apart by the action commands
		// "start" and "stop".
		runHubItem = new JMenuItem("Start internal Hub");
		runHubItem.setActionCommand("start");
		runHubItem.addActionListener(new HubListener(this));
		plasticMenu.add(runHubItem);

		stopHubItem = new JMenuItem("Stop internal Hub");
		stopHubItem.setActionCommand("stop");
		stopHubItem.addActionListener(new HubListener(this));
		// No internal hub runs yet, so stop starts disabled; the constructor swaps the two states
		// if the user agrees to start one.
		stopHubItem.setEnabled(false);
		plasticMenu.add(stopHubItem);

		sendCharacItem = new JMenu("Send list of resources to");
		plasticMenu.add(sendCharacItem);


		// BorderLayout puts the form in the centre and the state bar in the south; the scroll pane
		// lets the whole form scroll on short screens.
		mainMainPanel = new JPanel();
		mainMainPanel.setLayout(new BorderLayout());
		JScrollPane mainScrollPanel = new JScrollPane(mainMainPanel);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setBackground(backgroundColor);
		mainMainPanel.add(mainPanel);

		// All four sizes are set to 580x365 so GridBagLayout neither stretches nor squeezes the
		// panel.
		JPanel listPanel = new JPanel(new GridBagLayout());
		listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(68, 69, 127),2), "List of resources (select the ones to process)", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(68, 69, 127)));
		listPanel.setSize(new Dimension(580, 365));
		listPanel.setPreferredSize(new Dimension(580, 365));
		listPanel.setMaximumSize(new Dimension(580, 365));
		listPanel.setMinimumSize(new Dimension(580, 365));
		listPanel.setBackground(backgroundColor);

		// mainPanel is a one-column grid: resources in row 0, output schema in row 1,
		// uniformisation button in row 2.
		mainPanel.add(listPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));

		JPanel listButtonsPanel = new JPanel();
		// Inside listPanel, column 0 holds these buttons, column 1 the filter (row 0), list (row
		// 1) and status row (row 2), and column 2 the flag and history buttons.
		listPanel.add(listButtonsPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.CENTER, new Insets(1, 0, 0, 10), 0, 0));
		listButtonsPanel.setLayout(new BoxLayout(listButtonsPanel, BoxLayout.Y_AXIS));
		listButtonsPanel.setBackground(backgroundColor);


		// These buttons are created and wired by ListResourcesView; here they are only coloured
		// and placed.
		JButton switchITButton = resourcesList.getSwitchITButton();
		switchITButton.setBackground(buttonColor);
		listButtonsPanel.add(switchITButton);


		listButtonsPanel.add(Box.createVerticalStrut(5));

		JButton asciiExportButton = resourcesList.getASCIIExportButton();
		asciiExportButton.setBackground(buttonColor);
		listButtonsPanel.add(asciiExportButton);

		listButtonsPanel.add(Box.createVerticalStrut(5));

		JButton clearListButton = resourcesList.getClearListButton();
		clearListButton.setBackground(buttonColor);
		listButtonsPanel.add(clearListButton);




		// The JList also comes from ListResourcesView; only its scroll pane is created here.
		JScrollPane scrollList = new JScrollPane(resourcesList.getJList());
		scrollList.setPreferredSize(new Dimension(365, 260));
		scrollList.setSize(new Dimension(365, 260));
		scrollList.setMaximumSize(new Dimension(365, 260));
		scrollList.setMinimumSize(new Dimension(365, 260));

		listPanel.add(scrollList, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));

		// The status buttons, in a row under the list
		JPanel statusPanel = new JPanel();
		statusPanel.setBackground(backgroundColor);
		listPanel.add(statusPanel, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Status buttons sit in a row below the list, the status panel spanning columns 1 and 2.
		JButton[] statusButtons = {resourcesList.getStatusNormalButton(), resourcesList.getStatusRelevantButton(), resourcesList.getStatusTrashButton()};
		for(int i=0; i<statusButtons.length; i++){
			statusButtons[i].setBackground(buttonColor);
			statusPanel.add(statusButtons[i]);
		}

		JPanel filterPanel = new JPanel();
		filterPanel.setBackground(backgroundColor);
		JLabel listL = new JLabel("Filter:");
		listL.setBackground(backgroundColor);
		filterPanel.add(listL);

		// The filter combo box is stored in a field, while workspaceLoad reaches it again through
		// getResourcesList.
		filterCoB = resourcesList.getFilterCoB();
		filterCoB.setBackground(backgroundColor);
		filterPanel.add(filterCoB);
		filterPanel.add(resourcesList.getNbResourcesL());

		listPanel.add(filterPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));



		// Vertical struts group the buttons: 2 px between related buttons, 15 px between groups.
		JPanel delAndFlagPanel = new JPanel();
		delAndFlagPanel.setLayout(new BoxLayout(delAndFlagPanel,BoxLayout.Y_AXIS));
		delAndFlagPanel.setBackground(backgroundColor);
		listPanel.add(delAndFlagPanel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));

		JButton xmlButton = resourcesList.getXMLButton();
		xmlButton.setBackground(buttonColor);
		delAndFlagPanel.add(xmlButton);


		delAndFlagPanel.add(Box.createVerticalStrut(2));

		JButton descriptionButton = resourcesList.getDescriptionButton();
		descriptionButton.setBackground(buttonColor);
		delAndFlagPanel.add(descriptionButton);



		delAndFlagPanel.add(Box.createVerticalStrut(15));

		JButton flagButton = resourcesList.getFlaggingButton();
		flagButton.setBackground(buttonColor);
		delAndFlagPanel.add(flagButton);

		delAndFlagPanel.add(Box.createVerticalStrut(2));
		JButton deflagButton = resourcesList.getDeflaggingButton();
		deflagButton.setBackground(buttonColor);
		delAndFlagPanel.add(deflagButton);


		delAndFlagPanel.add(Box.createVerticalStrut(15));

		JButton duplicateButton = resourcesList.getDuplicateButton();
		duplicateButton.setBackground(buttonColor);
		delAndFlagPanel.add(duplicateButton);


		delAndFlagPanel.add(Box.createVerticalStrut(15));

		JButton undoButton = resourcesList.getUndoButton();
		undoButton.setBackground(buttonColor);
		delAndFlagPanel.add(undoButton);

		delAndFlagPanel.add(Box.createVerticalStrut(2));

		JButton redoButton = resourcesList.getRedoButton();
		redoButton.setBackground(buttonColor);
		delAndFlagPanel.add(redoButton);

		// Output schema panel fixed at 580x280, the same width as the resources panel above.
		JPanel outputColumnsPanel = new JPanel();
		outputColumnsPanel.setLayout(new GridBagLayout());
		outputColumnsPanel.setSize(new Dimension(580, 280));
		outputColumnsPanel.setBackground(backgroundColor);
		outputColumnsPanel.setPreferredSize(new Dimension(580, 280));
		outputColumnsPanel.setMinimumSize(new Dimension(580, 280));
		outputColumnsPanel.setMaximumSize(new Dimension(580, 280));
		outputColumnsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(68, 69, 127),2), "Output schema", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(68, 69, 127)));

		mainPanel.add(outputColumnsPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));

		JPanel relevantIntPanel = new JPanel();
		relevantIntPanel.setLayout(new GridBagLayout());
		relevantIntPanel.setBackground(backgroundColor);
		outputColumnsPanel.add(relevantIntPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

		JPanel relevantButtonsPanel = new JPanel();
		relevantButtonsPanel.setLayout(new BoxLayout(relevantButtonsPanel,BoxLayout.Y_AXIS));
		relevantButtonsPanel.setBackground(backgroundColor);
		relevantIntPanel.add(relevantButtonsPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		outputSchemaLM = new DefaultListModel();
		outputSchemaJL = new JList(outputSchemaLM);
		outputSchemaJL.setFont(new Font("Arial", Font.PLAIN, 12));
		// Selecting a column notifies ColumnsListListener, which is handed this frame.
		outputSchemaJL.addListSelectionListener(new ColumnsListListener(this));
		JScrollPane ucdScrollList = new JScrollPane(outputSchemaJL);
		ucdScrollList.setPreferredSize(new Dimension(300, 150));
		ucdScrollList.setSize(new Dimension(300, 150));
		ucdScrollList.setMaximumSize(new Dimension(300, 150));
		ucdScrollList.setMinimumSize(new Dimension(300, 150));

		relevantIntPanel.add(ucdScrollList, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 0, 0));


		// Both move buttons use MoveButtonListener and are told apart by the "up" and "down"
		// action commands.
		JButton upUCDButton = new JButton();
		upUCDButton.setActionCommand("up");
		upUCDButton.addActionListener(new MoveButtonListener(this));
		upUCDButton.addMouseListener(buttonsMouseListener);
		upUCDButton.setBackground(buttonColor);
		upUCDButton.setIcon(new ImageIcon(urlUpIc));
		upUCDButton.setSize(new Dimension(24, 24));
		upUCDButton.setMinimumSize(new Dimension(24, 24));
		upUCDButton.setMaximumSize(new Dimension(24, 24));
		upUCDButton.setPreferredSize(new Dimension(24, 24));

		relevantButtonsPanel.add(upUCDButton);

		JButton downUCDButton = new JButton();
		downUCDButton.setActionCommand("down");
		downUCDButton.addActionListener(new MoveButtonListener(this));
		downUCDButton.addMouseListener(buttonsMouseListener);
		downUCDButton.setBackground(buttonColor);
		downUCDButton.setIcon(new ImageIcon(urlDownIc));
		downUCDButton.setSize(new Dimension(24, 24));
		downUCDButton.setMinimumSize(new Dimension(24, 24));
		downUCDButton.setMaximumSize(new Dimension(24, 24));
		downUCDButton.setPreferredSize(new Dimension(24, 24));
		relevantButtonsPanel.add(downUCDButton);

		// A 70 px gap keeps the delete button away from the move buttons.
		relevantButtonsPanel.add(Box.createVerticalStrut(70));

		delRelevantButton = new JButton();
		delRelevantButton.setToolTipText("Delete the selected column");
		delRelevantButton.addActionListener(new OutputSchemaDelColListener(this));
		delRelevantButton.addMouseListener(buttonsMouseListener);
		delRelevantButton.setBackground(buttonColor);
		// Uses the shared DEL_UCD constant as its command.
		delRelevantButton.setActionCommand(SEDToolView.DEL_UCD);
		delRelevantButton.setIcon(new ImageIcon(urlDelIc));
		delRelevantButton.setSize(new Dimension(24, 24));
		delRelevantButton.setMinimumSize(new Dimension(24, 24));
		delRelevantButton.setMaximumSize(new Dimension(24, 24));
		delRelevantButton.setPreferredSize(new Dimension(24, 24));
		relevantButtonsPanel.add(delRelevantButton);

		// Labels go in grid column 0 and fields in column 1, one row each for name, UCD, unit and
		// format.
		JPanel ucdTFPanel = new JPanel();
		ucdTFPanel.setLayout(new GridBagLayout());
		ucdTFPanel.setBackground(backgroundColor);

		outputColumnsPanel.add(ucdTFPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		JLabel nameL = new JLabel("Name: ");
		nameL.setFont(new Font("Arial", Font.BOLD, 12));
		ucdTFPanel.add(nameL, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
		outputSchemaNameTF = new JTextField();
		outputSchemaNameTF.setFont(new Font("Arial", Font.BOLD, 12));
		outputSchemaNameTF.setSize(new Dimension(200, 22));
		outputSchemaNameTF.setPreferredSize(new Dimension(200, 22));
		outputSchemaNameTF.setMinimumSize(new Dimension(200, 22));
		outputSchemaNameTF.setMaximumSize(new Dimension(200, 22));
		ucdTFPanel.add(outputSchemaNameTF, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		JLabel ucdL = new JLabel("UCD: ");
		ucdL.setFont(new Font("Arial", Font.PLAIN, 12));
		ucdTFPanel.add(ucdL, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
		outputSchemaUCDTF = new JTextField();
		outputSchemaUCDTF.setFont(new Font("Arial", Font.PLAIN, 12));
		outputSchemaUCDTF.setSize(new Dimension(200, 22));
		outputSchemaUCDTF.setPreferredSize(new Dimension(200, 22));
		outputSchemaUCDTF.setMinimumSize(new Dimension(200, 22));
		outputSchemaUCDTF.setMaximumSize(new Dimension(200, 22));
		ucdTFPanel.add(outputSchemaUCDTF, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		JLabel unitL = new JLabel("Unit: ");
		unitL.setFont(new Font("Arial", Font.PLAIN, 12));
		ucdTFPanel.add(unitL, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
		outputSchemaUnitTF = new JTextField();
		outputSchemaUnitTF.setFont(new Font("Arial", Font.PLAIN, 12));
		outputSchemaUnitTF.setSize(new Dimension(200, 22));
		outputSchemaUnitTF.setPreferredSize(new Dimension(200, 22));
		outputSchemaUnitTF.setMinimumSize(new Dimension(200, 22));
		outputSchemaUnitTF.setMaximumSize(new Dimension(200, 22));
		ucdTFPanel.add(outputSchemaUnitTF, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		JLabel patternL = new JLabel("Format: ");
		patternL.setFont(new Font("Arial", Font.PLAIN, 12));
		ucdTFPanel.add(patternL, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
		outputSchemaPatternTF = new JTextField();
		outputSchemaPatternTF.setFont(new Font("Arial", Font.PLAIN, 12));
		outputSchemaPatternTF.setSize(new Dimension(200, 22));
		outputSchemaPatternTF.setPreferredSize(new Dimension(200, 22));
		outputSchemaPatternTF.setMinimumSize(new Dimension(200, 22));
		outputSchemaPatternTF.setMaximumSize(new Dimension(200, 22));
		ucdTFPanel.add(outputSchemaPatternTF, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


		JPanel addButtonPanel = new JPanel();
		addButtonPanel.setLayout(new BoxLayout(addButtonPanel, BoxLayout.Y_AXIS));
		addButtonPanel.setBackground(backgroundColor);
		// The edit and add buttons span grid columns 2-3 and rows 0-2, to the right of the fields.
		ucdTFPanel.add(addButtonPanel, new GridBagConstraints(2, 0, 2, 3, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

		JButton editButton = new JButton();
		editButton.setToolTipText("Edit the selected column");
		editButton.setSize(new Dimension(24, 24));
		editButton.setMinimumSize(new Dimension(24, 24));
		editButton.setMaximumSize(new Dimension(24, 24));
		editButton.setPreferredSize(new Dimension(24, 24));

		editButton.setIcon(new ImageIcon(urlEditIc));
		editButton.setActionCommand("edit");
		// Edit and add share OutputSchemaAddColListener and are told apart by the "edit" and "add"
		// action commands.
		editButton.addActionListener(new OutputSchemaAddColListener(this));
		editButton.addMouseListener(buttonsMouseListener);
		editButton.setMargin(new Insets(0, 3, 0, 3));
		addButtonPanel.add(editButton);

		addButtonPanel.add(Box.createVerticalStrut(3));

		JButton addButton = new JButton();
		addButton.setToolTipText("Add a column");
		addButton.setSize(new Dimension(24, 24));
		addButton.setMinimumSize(new Dimension(24, 24));
		addButton.setMaximumSize(new Dimension(24, 24));
		addButton.setPreferredSize(new Dimension(24, 24));
		addButton.setIcon(new ImageIcon(urlAddIc));
		addButton.setActionCommand("add");
		addButton.addActionListener(new OutputSchemaAddColListener(this));
		addButton.addMouseListener(buttonsMouseListener);
		addButton.setMargin(new Insets(0, 3, 0, 3));
		addButtonPanel.add(addButton);


		// Kept in a field and exposed through getUniButton so other code can reach it.
		uniButton = new JButton("Generate the uniformisation form");
		uniButton.addActionListener(new UniFormCreateListener(this));
		uniButton.setBackground(buttonColor);
		uniButton.addMouseListener(buttonsMouseListener);

		mainPanel.add(uniButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));




		// State bar of three cells laid left to right: a 230 px state label, a 320 px result
		// label, and the PLASTIC icons in what remains, capped at 1300x30.
		JPanel stateBarPanel = new JPanel();
		stateBarPanel.setLayout(new BoxLayout(stateBarPanel, BoxLayout.X_AXIS));
		stateBarPanel.setBorder(BorderFactory.createLineBorder(stateBarColor));
		stateBarPanel.setMaximumSize(new Dimension(1300, 30));
		stateBarPanel.setBackground(backgroundColor);


		JPanel statePanel = new JPanel();
		statePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		statePanel.setBackground(backgroundColor);

		statePanel.setSize(new Dimension(230, 30));
		statePanel.setMinimumSize(new Dimension(230, 30));
		statePanel.setMaximumSize(new Dimension(230, 30));
		statePanel.setPreferredSize(new Dimension(230, 30));
		statePanel.setBorder(BorderFactory.createMatteBorder(0,0,0,1, stateBarColor));
		stateBarPanel.add(statePanel);

		JPanel resultBottomPanel = new JPanel();
		resultBottomPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		resultBottomPanel.setSize(new Dimension(320, 30));
		resultBottomPanel.setMinimumSize(new Dimension(320, 30));
		resultBottomPanel.setMaximumSize(new Dimension(320, 30));
		resultBottomPanel.setPreferredSize(new Dimension(320, 30));

		resultBottomPanel.setBackground(backgroundColor);
		resultBottomPanel.setBorder(BorderFactory.createMatteBorder(0,0,0,1,stateBarColor));
		stateBarPanel.add(resultBottomPanel);

		plasticBottomPanel = new JPanel();
		plasticBottomPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		plasticBottomPanel.setBackground(backgroundColor);
		stateBarPanel.add(plasticBottomPanel);

		stateL = new JLabel();
		statePanel.add(stateL);

		resultL = new JLabel();
		resultBottomPanel.add(resultL);

		mainMainPanel.add(stateBarPanel, BorderLayout.SOUTH);

		// Closing the window ends the JVM, both through the default close operation and through
		// the explicit windowClosing handler.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				System.exit( 0 );
			}
		} );

		this.setContentPane(mainScrollPanel);
		this.setJMenuBar(menuBar);

		this.setTitle(baseTitle);

		// Height follows the screen: above 800 px gives 650x770, from 761 to 800 gives 650x740,
		// otherwise 650x590; a 768 px screen therefore gets 650x740.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		if(dim.height > 800)
			this.setSize(650, 770);
		else if(dim.height > 760)
			this.setSize(650, 740);
		else
			this.setSize(650, 590);




		Dimension dim2 = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the frame: on a 1280x1024 screen a 650x770 frame is placed at (315, 127).
		this.setLocation(dim2.width/2-this.getWidth()/2, dim2.height/2-this.getHeight()/2);

		// Shown before the hub question so the dialog has a visible parent.
		this.setVisible(true);

                // No PLASTIC configuration file is taken to mean no hub is running.
                File plasticFile = HubManagement.getPlasticConfFile();

                if(!plasticFile.exists()){

                        Object[] options = {"Yes", "No"};
                        // Options are "Yes" and "No" with no default; closing the dialog returns
                        // CLOSED_OPTION, which is handled the same as No.
                        int hubChoiceResu = JOptionPane.showOptionDialog(this,"No running Hub has been found, do you want to start the internal one ?",
                        "Starting the internal Hub",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.INFORMATION_MESSAGE,
                        null,
                        options,
                        null);

                        if(hubChoiceResu == JOptionPane.YES_OPTION){
                                // After starting the internal hub, the menu is switched so only
                                // Stop is available.
                                hubManagement.startPlasKit();

                                runHubItem.setEnabled(false);
                                stopHubItem.setEnabled(true);
                        }

                }

                // Created after the hub decision; the events listener is added and the resource
                // list linked before initPlastic, so the connection starts with both in place.
                plastic = new PlasticManagement("Data Extraction Tool", "A tool to extract tabular data and transform it to fit a user-defined schema", "ivo://cds.fr/dataextractiontool", "", resourcesList);
                plastic.addPlasticEventsListener(new MyPlasticListener(this));
                resourcesList.setPlastic(plastic);
                plastic.initPlastic();


	}

	/**
	 * Returns a new Vector in list order; changing that Vector does not touch the model, but its
	 * elements are the same column objects shown in the list.
	 */
	public Vector getOutputSchema(){
		Vector resu = new Vector();
		DefaultListModel model = this.outputSchemaLM;
		for(int i=0; i<model.getSize(); i++){
			resu.add(model.getElementAt(i));
		}

		return resu;
	}

	/**
	 * Appends a column unless another one has exactly the same name (case-sensitive equals); a
	 * clash only shows a warning and changes nothing. On success it scrolls to the new last row,
	 * empties the edit fields and marks the workspace modified, which also happens for every
	 * column during workspaceSynchronizeLoad.
	 */
	public void addColToOutputSchema(OutputSchemaColumn column){

		String name = column.getName();

		for(int i=0; i<outputSchemaLM.getSize(); i++){
			String curName = ((OutputSchemaColumn) outputSchemaLM.get(i)).getName();
			if(name.equals(curName)){
				JOptionPane.showMessageDialog(this, new StringBuffer().append("\"").append(name).append("\": this name of column is already used !").toString(), "Name already used", JOptionPane.WARNING_MESSAGE);
				return;
			}
		}

		outputSchemaLM.addElement(column);
		this.refreshOutputSchema();
		outputSchemaJL.ensureIndexIsVisible(outputSchemaLM.getSize()-1);

		outputSchemaNameTF.setText("");
		outputSchemaUCDTF.setText("");
		outputSchemaUnitTF.setText("");
		outputSchemaPatternTF.setText("");

		this.setIsModified(true);
	}

	/**
	 * Builds a column from the edit fields. An empty name is refused, and a lone "-" in UCD, unit
	 * or format becomes an empty string; for example ("flux", "-", "Jy", "-") gives ucd "", unit
	 * "Jy", pattern "". The name itself gets no "-" conversion.
	 */
	public void addColToOutputSchema(String name, String ucd, String unit, String pattern){

		if(name.equals("")){
			JOptionPane.showMessageDialog(this, "The name must be a non-empty string!", "Empty Name error", JOptionPane.WARNING_MESSAGE);
			return;
		}

		OutputSchemaColumn outputSchemaCol = new OutputSchemaColumn(name);

		outputSchemaCol.setName(name);


		// A single "-" in a field stands for "no value" and is stored as an empty string.
		outputSchemaCol.setUcd(ucd.equals("-")?"":ucd);
		outputSchemaCol.setUnit(unit.equals("-")?"":unit);
		outputSchemaCol.setPattern(pattern.equals("-")?"":pattern);

		this.addColToOutputSchema(outputSchemaCol);

	}

	/**
	 * Changes the selected column in place. An empty name is refused and the field is reset to the
	 * column's current name. Otherwise the new name must be used by no column, or by only the
	 * selected one if it is unchanged.
	 */
	public void editColToOutputSchema(String name, String ucd, String unit, String pattern){


		OutputSchemaColumn outputSchemaCol = (OutputSchemaColumn) outputSchemaJL.getSelectedValue();

		if(name.equals("")){
			JOptionPane.showMessageDialog(this, "The name must be a non-empty string!", "Empty Name error", JOptionPane.WARNING_MESSAGE);
			outputSchemaNameTF.setText(outputSchemaCol.getName());
			return;
		}

		// Count the columns already using the new name
		int nbSameName=0;
		boolean updateOk = false;
		for(int i=0; i<outputSchemaLM.size(); i++){
			OutputSchemaColumn col = (OutputSchemaColumn) outputSchemaLM.get(i);
			if(col.getName().equals(name)){
				nbSameName++;
			}
		}

		if( outputSchemaCol.getName().equals(name) ){
			if(nbSameName < 2){
				updateOk = true;
			}
		}
		else{
			if(nbSameName < 1){
				updateOk = true;
			}
		}

		if(updateOk)	{
			outputSchemaCol.setName(name);

			outputSchemaCol.setUcd(ucd.equals("-")?"":ucd);
			outputSchemaCol.setUnit(unit.equals("-")?"":unit);
			outputSchemaCol.setPattern(pattern.equals("-")?"":pattern);

			// The column was changed in place, so the model is rebuilt to make the JList redraw
			// its text.
			this.refreshOutputSchema();
			this.setIsModified(true);
		}
		else{
			JOptionPane.showMessageDialog(this, new StringBuffer().append("\"").append(name).append("\": this name of column is already used !").toString(), "Name already used", JOptionPane.WARNING_MESSAGE);
		}
	}


	/**
	 * Removes every selected column; removeElement drops the first element equal to each value.
	 * The fields are emptied and the workspace is marked modified even when nothing was selected.
	 */
	public void delSelColFromOutputSchema(){
		Object[] delValues = outputSchemaJL.getSelectedValues();

		DefaultListModel model = outputSchemaLM;
		for(int i=0; i<delValues.length; i++){
			model.removeElement(delValues[i]);
		}

		outputSchemaNameTF.setText("");
		outputSchemaUCDTF.setText("");
		outputSchemaUnitTF.setText("");
		outputSchemaPatternTF.setText("");

		this.setIsModified(true);
	}

	/**
	 * Copies a column into the edit fields without touching the list selection.
	 */
	public void setTextFields(OutputSchemaColumn column){
		outputSchemaNameTF.setText(column.getName());
		outputSchemaUCDTF.setText(column.getUcd());
		outputSchemaUnitTF.setText(column.getUnit());
		outputSchemaPatternTF.setText(column.getPattern());
	}

	/**
	 * Re-inserts the same objects in the same order so the JList repaints after columns were
	 * changed in place; clear() drops the selection, so the index saved beforehand is restored at
	 * the end.
	 */
	public void refreshOutputSchema(){
		Vector tempUCDList = new Vector();
		for(int i=0; i< outputSchemaLM.getSize(); i++)
			tempUCDList.add(outputSchemaLM.get(i));

		int selectedIndex = outputSchemaJL.getSelectedIndex();

		outputSchemaLM.clear();

		for(int i=0; i< tempUCDList.size(); i++)
			outputSchemaLM.add(i, tempUCDList.get(i));

		outputSchemaJL.setSelectedIndex(selectedIndex);
	}

	/**
	 * Empties the list only; the edit fields and the modified flag are left as they are.
	 */
	public void clearOutputSchema(){
		outputSchemaLM.clear();
	}

	/**
	 * Does nothing for the first row or with no selection. With index 2 selected, the column is
	 * removed, reinserted at 1, and selection follows it to 1.
	 */
	public void moveSelectedColUp(){
		int selectedIndex = outputSchemaJL.getSelectedIndex();
		OutputSchemaColumn selectedCol = (OutputSchemaColumn) outputSchemaJL.getSelectedValue();
		if(selectedIndex>0){
			outputSchemaLM.remove(selectedIndex);
			outputSchemaLM.add(selectedIndex-1, selectedCol);
			this.refreshOutputSchema();
			outputSchemaJL.setSelectedIndex(selectedIndex-1);
		}

	}

	/**
	 * The bounds check excludes an empty selection (-1) and the last row; otherwise the column
	 * swaps with the one below and stays selected.
	 */
	public void moveSelectedColDown(){
		int selectedIndex = outputSchemaJL.getSelectedIndex();
		OutputSchemaColumn selectedCol = (OutputSchemaColumn) outputSchemaJL.getSelectedValue();
		if(selectedIndex >= 0 && selectedIndex < outputSchemaLM.getSize()-1){
			outputSchemaLM.remove(selectedIndex);
			outputSchemaLM.add(selectedIndex+1, selectedCol);
			this.refreshOutputSchema();
			outputSchemaJL.setSelectedIndex(selectedIndex+1);
		}
	}

	/**
	 * These four getters return the raw field text, "-" included.
	 */
	public String getOutputSchemaColName(){
		return outputSchemaNameTF.getText();
	}

	public String getOutputSchemaColUCD(){
		return outputSchemaUCDTF.getText();
	}

	public String getOutputSchemaColUnit(){
		return outputSchemaUnitTF.getText();
	}

	public String getOutputSchemaColPattern(){
		return outputSchemaPatternTF.getText();
	}

	public UniformisationView getUniForm() {
		return uniForm;
	}

	public void setUniForm(UniformisationView uniForm) {
		this.uniForm = uniForm;
	}

	/**
	 * Empties the Vector in place, so any caller still holding it from getResourcesUni sees it
	 * empty.
	 */
	public void clearResourcesUni(){
		resourcesUniList.clear();
	}

	public Vector getResourcesUni(){
		return resourcesUniList;
	}

	public JButton getUniButton() {
		return uniButton;
	}

	/**
	 * Builds the title from the base, the suffix and the current flag, e.g. "Data Extraction Tool
	 * - ws.xml (modified)".
	 */
	public void setSuffixTitle(String suffix){
		this.setTitle(new StringBuffer().append(baseTitle).append(" - ").append(suffix).append(isModified?" (modified)":"").toString());
	}


	public String getWorkspaceName() {
		return workspaceName;
	}

	/**
	 * Also refreshes the title, using the current modified flag.
	 */
	public void setWorkspaceName(String workspaceName) {
		this.workspaceName = workspaceName;
		setSuffixTitle(workspaceName);
	}

	public WorkspaceContent getWorkspace() {
		return workspace;
	}

	/**
	 * Only swaps the reference; the widgets keep showing the old content until
	 * workspaceSynchronizeLoad runs.
	 */
	public void setWorkspace(WorkspaceContent workspace) {
		this.workspace = workspace;
	}

	public void setWorkspacePath(String path){
		this.workspacePath = path;
	}
	public String getWorkspacePath(){
		return this.workspacePath;
	}

	/**
	 * Replaces the list contents and the schema with the workspace's resources and columns; a null
	 * workspace leaves the widgets as they are. Columns go through addColToOutputSchema, so a
	 * duplicate name in the file is skipped with a warning and any loaded column sets the modified
	 * flag.
	 */
	public void workspaceSynchronizeLoad(){
		if(workspace != null){

			resourcesList.clearResourcesList();

			Vector resources = workspace.getWorkspaceResources();
			for(int i=0; i<resources.size(); i++){
				WorkspaceResource resource = (WorkspaceResource) resources.get(i);

				resourcesList.addResource(resource);
			}

			resourcesList.refresh();

			this.clearOutputSchema();
			Vector outputSchema = workspace.getOutputSchema();
			for(int i=0; i<outputSchema.size(); i++){
				OutputSchemaColumn column = (OutputSchemaColumn) outputSchema.get(i);
				this.addColToOutputSchema(column);
			}
			this.refreshOutputSchema();
			outputSchemaJL.ensureIndexIsVisible(0);
		}
	}

	/**
	 * Builds a new workspace instead of editing the current one: resources and schema come from
	 * the widgets, while the search settings (UCD request, dates, publishers) are copied from the
	 * current workspace, which must therefore be non-null here. The uniformisation form is flushed
	 * into its resources before the swap.
	 */
	public void workspaceSynchronizeSave(){

		WorkspaceContent newWorkspace = new WorkspaceContent();

		newWorkspace.setWorkspaceResources(resourcesList.getResources());

		newWorkspace.setUcdRequest(workspace.getUcdRequest());
		newWorkspace.setSinceDate(workspace.getSinceDate());
		newWorkspace.setToDate(workspace.getToDate());
		newWorkspace.setSinceDateActivated(workspace.isSinceDateActivated());
		newWorkspace.setPublisherActivated(workspace.publisherActivated());
		newWorkspace.setPublishersL(workspace.getPublishersL());

		newWorkspace.setOutputSchema(this.getOutputSchema());

		uniFormSynchronizeSave();
		workspace = newWorkspace;

	}

	/**
	 * For each catalogue entry of the open form, writes the drop constraint, output name and one
	 * UniformizedColumn per output column into that entry's WorkspaceResource. Without a form
	 * nothing changes.
	 */
	public void uniFormSynchronizeSave(){
		if(uniForm != null){
			Vector resources = uniForm.getCatEntries();
			for(int i=0; i< resources.size(); i++){
				VOCatalogUniformisation resource = (VOCatalogUniformisation) resources.get(i);

				WorkspaceResource workspaceResource = resource.getWorkspaceResource();

				if(resource.getDropConstraintView() != null){
					workspaceResource.setDropExpression(resource.getDropConstraintView().getExpression());
					System.out.println("\nSaving the drop expression: "+resource.getDropConstraintView().getExpression());
					// A null or whitespace-only expression leaves drop disabled; any other text
					// enables it.
					if( (resource.getDropConstraintView().getExpression() != null && resource.getDropConstraintView().getExpression().trim().equals("")) || resource.getDropConstraintView().getExpression() == null) {
						workspaceResource.setDropActivated(false);
					}
					else
						workspaceResource.setDropActivated(true);
				}
				else{
					workspaceResource.setDropExpression("");
					workspaceResource.setDropActivated(false);
				}

				workspaceResource.setOutputName(resource.getOutputName());

				Vector uniformizedColumns = new Vector();
				Vector outputColumns = resource.getOutputColumns();
				for(int j=0; j<outputColumns.size(); j++){
					OutputColumnUni outputColumn = (OutputColumnUni) outputColumns.get(j);
					UniformizedColumn columnUni = new UniformizedColumn(outputColumn.getRef());

					columnUni.setSelectedIndex(outputColumn.getColumnEntry().getSelectedColumnIndex());

					if(outputColumn.getColumnEntry().getArithmeticView() != null){
						// When the arithmetic view exists but has no expression array, the
						// arithmetic expressions of the new column are left unset.
						String[] aritExpr = outputColumn.getColumnEntry().getArithmeticView().getAritExpr();
						if(aritExpr != null){
							Vector aritExprV = new Vector();
							for(int k=0; k<aritExpr.length; k++){
								aritExprV.add(k, aritExpr[k]);
							}
							columnUni.setAritExpressions(aritExprV);
						}
					}
					else{
						columnUni.setAritExpressions(new Vector());
					}

					if(outputColumn.getColumnEntry().getIdManagementView() != null){
						columnUni.setIdExpression(outputColumn.getColumnEntry().getIdManagementView().getExpression());
					}
					else{
						columnUni.setIdExpression("");
					}
					// The id flag is only switched on here; otherwise the UniformizedColumn keeps
					// the value its constructor gives it.
					if(outputColumn.getColumnEntry().isIdTreatment())
						columnUni.setIdActivated(true);

					uniformizedColumns.add(columnUni);
				}

				workspaceResource.setUniformizedColumns(uniformizedColumns);

				// Clears the form's modified flag; this runs once per catalogue entry.
				uniForm.setIsModified(false);
			}
		}
	}

	/**
	 * Plain save to workspacePath: first copies the existing file byte by byte to the same path
	 * plus "~" (ws.xml becomes ws.xml~). A missing file or empty path makes the copy fail; the
	 * error is printed and saving goes on.
	 */
	public void workspaceSave(){
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// Keep a backup copy of the previous file
		try(FileInputStream input = new FileInputStream(workspacePath);
			FileOutputStream output = new FileOutputStream(new StringBuffer().append(workspacePath).append("~").toString())){
			int c=0;
			while( (c=input.read())!=-1 ){
				output.write(c);
			}
		}catch(Exception e){System.out.println(new StringBuffer().append("\nException: ").append(e.toString()).toString());}

		// The workspace field is rebuilt here even if the write below fails.
		workspaceSynchronizeSave();

		// A failed save leaves the workspace marked modified.
		if(!WorkspaceTools.saveWorkspace(new File(workspacePath), workspace)){
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}

		this.setIsModified(false);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Save-as: no backup copy is made, and on success the path and name are switched to the new
	 * file.
	 */
	public void workspaceSave(File workspaceFile){
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		workspaceSynchronizeSave();

		// A failed save keeps the previous path and leaves the workspace marked modified.
		if(!WorkspaceTools.saveWorkspace(workspaceFile, workspace)){
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		workspacePath = workspaceFile.getAbsolutePath();

		// Splits on "/" only: "/data/ws.xml" gives "ws.xml", while a path using "\" separators
		// stays whole as the name. setIsModified below then puts the name in the title.
		String[] split = workspaceFile.getAbsolutePath().split("/");
		if(split.length > 0){
			workspaceName = split[split.length-1];
		}

		this.setIsModified(false);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}


	/**
	 * Clears both state labels, reads the file and fills the widgets, then takes path and name
	 * from the file. The modified flag is reset after the synchronisation, because adding the
	 * loaded columns sets it.
	 */
	public void workspaceLoad(File workspaceFile){
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		stateL.setText("");
		resultL.setText("");

		// If this returns null, workspaceSynchronizeLoad skips and the widgets keep the previous
		// content, while path and name still move to the new file.
		workspace = WorkspaceTools.loadWorkspace(workspaceFile);

		workspaceSynchronizeLoad();

		workspacePath = workspaceFile.getAbsolutePath();

		String[] split = workspaceFile.getAbsolutePath().split("/");
		if(split.length > 0){
			workspaceName = split[split.length-1];
		}

		this.setIsModified(false);

		// Set the new filtering mode
                getResourcesList().getFilterCoB().setSelectedItem("Relevant");

		stateL.setText("Workspace loaded");
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

        /**
         * Starts from an empty workspace and clears the list and the schema. The stored path is
         * forgotten, so that Save asks for a file.
         */
        public void loadNewWorkspace(){
                // Same sequence as workspaceLoad but with no file behind it.
                this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                stateL.setText("");
                resultL.setText("");

                workspace = new WorkspaceContent();

                this.workspaceSynchronizeLoad();

                // Set directly; setIsModified below then updates the title with this name.
                this.workspaceName = "New workspace";
                this.workspacePath = "";

                this.setIsModified(false);

                stateL.setText("Workspace loaded");
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        }

	/**
	 * Refreshes the title and passes the same flag to the uniformisation form, if one is open.
	 */
	public void setIsModified(boolean b){
		isModified = b;

		this.setSuffixTitle(workspaceName);

		if(uniForm != null){
			uniForm.setIsModified(b);
		}
	}

	public boolean isModified(){
		return isModified;
	}

	public JMenuItem getSaveWorkspaceItem() {
		return saveWorkspaceItem;
	}

	public void setSaveWorkspaceItem(JMenuItem saveWorkspaceItem) {
		this.saveWorkspaceItem = saveWorkspaceItem;
	}

	/**
	 * Asks for a file and writes the identifier of each resource in the list, one per line, using
	 * the platform default charset; errors are only printed.
	 */
	public void saveProcessList(){


		// UIManager.put changes look-and-feel defaults for the whole application, so every file
		// chooser created afterwards shows these labels too.
		UIManager.put("FileChooser.saveButtonText","Save");
		UIManager.put("FileChooser.openButtonText","Load");
		UIManager.put("FileChooser.cancelButtonText","Cancel");
		UIManager.put("FileChooser.updateButtonText","Refresh");
		UIManager.put("FileChooser.helpButtonText","Help");
		UIManager.put("FileChooser.saveButtonToolTipText","Save file");

		UIManager.put("FileChooser.filesOfTypeLabelText", "Files of type:");
		UIManager.put("FileChooser.fileNameLabelText", "File name:");

		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle("Save");
		// After Cancel the chooser may still hold a highlighted file, so nothing is written unless
		// the user approved.
		int choice = fileChooser.showSaveDialog(this);

		File saveFile = fileChooser.getSelectedFile();
		if(choice == JFileChooser.APPROVE_OPTION && saveFile != null){
			try(BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(saveFile)))){

				Vector resources = resourcesList.getResources();

				for(int i=0; i<resources.size(); i++){
					WorkspaceResource res = (WorkspaceResource) resources.get(i);
					writer.write(new StringBuffer().append(res.getIdentifier()).append("\n").toString());
				}

			}catch(Exception e){
				System.out.println(new StringBuffer().append("\nException: ").append(e.toString()).toString());
			}
		}
	}

	public ListResourcesView getResourcesList() {
		return resourcesList;
	}

	/**
	 * Swaps only the reference: the buttons and the JList already placed in the window, and the
	 * list given to PLASTIC, still belong to the previous instance.
	 */
	public void setResourcesList(ListResourcesView resourcesList) {
		this.resourcesList = resourcesList;
	}


	public PlasticManagement getPlastic() {
		return plastic;
	}

	/**
	 * The events listener and the resource-list link made in the constructor are not repeated for
	 * the new instance.
	 */
	public void setPlastic(PlasticManagement plastic) {
		this.plastic = plastic;
	}


	/**
	 * Removes the icons added last time, then adds one 20x20 icon per connected application. An
	 * application with no icon URL gets the Plastic logo. The application name is shown as a
	 * tooltip. The "Send list of resources to" menu gets one item per other application.
	 */
	public void updatePlasticResourcesList(){
		// Only labels added by an earlier refresh are removed, so the panel's other content stays.
		for(int i=0; i<listAppsImages.size(); i++){
			Component component = (Component) listAppsImages.get(i);
			plasticBottomPanel.remove(component);
		}
		listAppsImages.clear();
		sendCharacItem.removeAll();

		// A copy: the PLASTIC thread refills the list while the event thread reads it.
		Vector appList = new Vector(plastic.getListOfConnectedResources());
		for(int i=0; i<appList.size(); i++){
			PlasticApplication app = (PlasticApplication) appList.get(i);
			ImageIcon img = null;
			if(app.getIconUrl() != null){
				// Remote icons are loaded through the Toolkit and scaled to 20x20.
				img = new ImageIcon(Toolkit.getDefaultToolkit().getImage(app.getIconUrl()).getScaledInstance(20, 20, java.awt.Image.SCALE_DEFAULT));
			}
			else{
				img = new ImageIcon(urlPlasticIc);
			}

			JLabel label = new JLabel();
			label.setIcon(img);
			label.setToolTipText(app.getName());

			plasticBottomPanel.add(label);
			listAppsImages.add(label);

			// This tool's own entry gets an icon but no menu item, so resources are never sent
			// back to itself.
			if(!app.getId().equals(plastic.getId())){
				JMenuItem sendItem = new JMenuItem(app.getName());
				sendItem.addActionListener(new PlasticResourcesListListener(resourcesList, app));
				sendCharacItem.add(sendItem);
			}
		}
		// Components were added and removed, so the panel is redrawn and the frame laid out again.
		plasticBottomPanel.updateUI();
		this.validate();
	}

	/**
	 * The result label sits in the middle cell of the state bar and is emptied at each load.
	 */
	public JLabel getResultL() {
		return resultL;
	}

	public void setResultL(JLabel resultL) {
		this.resultL = resultL;
	}

	/**
	 * State label in the first cell of the state bar; workspaceLoad and loadNewWorkspace write
	 * "Workspace loaded" to it.
	 */
	public JLabel getStateL() {
		return stateL;
	}

	public void setStateL(JLabel stateL) {
		this.stateL = stateL;
	}

	/**
	 * Controls the internal hub that the constructor may start.
	 */
	public HubManagement getHubManagement(){
		return hubManagement;
	}

	public void setHubManagement(HubManagement hubManagement){
		this.hubManagement = hubManagement;
	}

	/**
	 * The constructor disables this item and enables the stop item after starting the internal
	 * hub.
	 */
	public JMenuItem getRunHubItem() {
		return runHubItem;
	}

	public void setRunHubItem(JMenuItem runHubItem) {
		this.runHubItem = runHubItem;
	}

	public JMenuItem getStopHubItem() {
		return stopHubItem;
	}

	public void setStopHubItem(JMenuItem stopHubItem) {
		this.stopHubItem = stopHubItem;
	}
}
