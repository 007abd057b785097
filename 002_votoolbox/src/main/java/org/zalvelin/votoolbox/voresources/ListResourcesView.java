/*
 * Shows a sortable, filterable Swing list of WorkspaceResource entries with buttons that change
 * status, flags, duplication, export and undo/redo. The main list resourcesL holds every resource;
 * refresh copies it into a sorted array, keeps only entries matching filterMode, and loads them
 * into resourcesJLM, the model behind the visible DragJList. Listener objects built in the
 * constructor receive this view and call back into its public methods, which mostly change
 * resourcesL or entries in it and then call refresh. Undo and redo swap whole Vector snapshots in
 * and out of resourcesL, so any reference obtained earlier from getResources can stop being the
 * live list.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.Cursor;
import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;

import org.zalvelin.votoolbox.plastic.PlasticManagement;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;

/**
 * Holds the list widget, its model, the button groups and the undo/redo snapshot stacks; the first
 * constructor must be used before any method that touches the components.
 */
public class ListResourcesView {
    
    /**
     * The FILTER_* values 0 to 4 follow the same order as the items of the filter combo box: All,
     * Normal, Relevant, Blacklisted, Flagged.
     */
    public static final int FILTER_ALL = 0;
    public static final int FILTER_NORMAL = 1;
    public static final int FILTER_RELEVANT = 2;
    public static final int FILTER_TRASH = 3;
    public static final int FILTER_FLAG = 4;
    /**
     * Starts at 0, which is FILTER_ALL; refresh and exportAsASCII both switch on it, and a value
     * outside 0 to 4 makes refresh show no entries.
     */
    protected int filterMode;
    
    private PlasticManagement plastic;
    
    /**
     * Starts at 0, which is DISPLAY_MODE_ID; refresh maps it onto each displayed
     * WorkspaceResource's own display mode.
     */
    protected int displayMode;
    
    public static final int DISPLAY_MODE_ID = 0;
    public static final int DISPLAY_MODE_TITLE = 1;
    
    /**
     * The visible list; its selected indices point into resourcesJLM, not into resourcesL.
     */
    protected DragJList resourcesJL;
    /**
     * Holds only the filtered, sorted subset of resourcesL, rebuilt from scratch by every refresh.
     */
    protected DefaultListModel resourcesJLM;
    
    /**
     * Button groups let one call enable or disable several buttons together; undo, redo and the
     * filter combo box belong to none of them.
     */
    private Vector actionButtons;
    private Vector statusButtons;
    private Vector filterButtons;
    
    /**
     * The full resource list; every filter reads from it, and undo/redo replace this reference
     * with another Vector instead of editing it in place.
     */
    protected Vector resourcesL;
    /**
     * Stack of earlier snapshots with the newest at index 0, capped at 10 by copieUndoCurrentList.
     */
    protected Vector undoResourcesL;
    /**
     * Stack of lists left by undo, newest at index 0; cleared whenever a new undo snapshot is
     * taken.
     */
    protected Vector redoResourcesL;
    
    protected JButton xmlButton;
    protected JButton descriptionButton;
    protected JButton asciiExportButton;
    protected JButton restoreButton;
    protected JButton switchITButton;
    protected JButton statusNormalButton;
    protected JButton statusRelevantButton;
    protected JButton statusTrashButton;
    protected JButton flaggingButton;
    protected JButton deflaggingButton;
    protected JButton duplicateButton;
    protected JButton undoButton;
    protected JButton redoButton;
    protected JButton clearListButton;
    
    protected JComboBox filterCoB;
    
    protected JFrame parentFrame;
    
    protected JLabel nbResourcesL;
    
    /**
     * Constructor for the ListResourcesView object.
     *
     * @param  parentFrame  the parent frame
     */
    public ListResourcesView(JFrame parentFrame) {
        
        // The frame must be set before refresh at the end of this constructor, because refresh
        // changes its cursor and validates it.
        this.parentFrame = parentFrame;
        
        // The main list and the undo/redo lists are created.
        resourcesL = new Vector();
        // All three lists start empty, so the first refresh disables undo and redo.
        undoResourcesL = new Vector();
        redoResourcesL = new Vector();
        
        // Three additional lists are created, to contain action buttons, status buttons and filter buttons.
        actionButtons = new Vector();
        statusButtons = new Vector();
        filterButtons = new Vector();
        
        //---------------------.
        // Graphic components |
        //---------------------'
        
        URL urlSaveIc = getClass().getResource("/toolbarButtonGraphics/general/Save24.gif"); 
        // Each icon is loaded as a classpath resource; the URLs go straight into ImageIcon
        // constructors below.
        URL urlInfoIc = getClass().getResource("/toolbarButtonGraphics/general/Information24.gif");
        URL urlrubbishIc = getClass().getResource("/toolbarButtonGraphics/general/Delete24.gif");
        
        resourcesJLM = new DefaultListModel();
        resourcesJL = new DragJList(resourcesJLM);
        // The mouse listener gets this view so it can reach the list state and the button groups.
        resourcesJL.addMouseListener(new ResourcesListListener(this));
        nbResourcesL = new JLabel();
        
        xmlButton = new JButton("XML");
        actionButtons.add(xmlButton);
        xmlButton.setMaximumSize(new Dimension(140,25));
        xmlButton.setMinimumSize(new Dimension(140,25));
        xmlButton.setPreferredSize(new Dimension(140,25));
        xmlButton.setSize(new Dimension(140,25));
        xmlButton.setToolTipText("The XML view of the resource metadata");
        // Action and status buttons start disabled; the listeners that enable them on selection
        // belong to other classes.
        xmlButton.setEnabled(false);
        xmlButton.addActionListener(new ResourcesListXMLListener(this, this.parentFrame));
        
        descriptionButton = new JButton("Description");
        actionButtons.add(descriptionButton);
        descriptionButton.setMaximumSize(new Dimension(140,25));
        descriptionButton.setMinimumSize(new Dimension(140,25));
        descriptionButton.setPreferredSize(new Dimension(140,25));
        descriptionButton.setSize(new Dimension(140,25));
        descriptionButton.setToolTipText("The description of the resource");
        descriptionButton.setEnabled(false);
        descriptionButton.addActionListener(new ResourcesListDescriptionListener(this));
        
        // Item order here must match FILTER_ALL to FILTER_FLAG, since the filter values are the
        // positions 0 to 4.
        filterCoB = new JComboBox(new String[] {"All","Normal","Relevant","Blacklisted","Flagged"});
        filterCoB.addActionListener(new ResourcesListFilterListener(this));
        filterCoB.setEnabled(true);
        
        // Export, clear and switch buttons form the filter group, which refresh enables only while
        // the displayed list has at least one entry.
        asciiExportButton = new JButton();
        asciiExportButton.setIcon(new ImageIcon(urlSaveIc));
        filterButtons.add(asciiExportButton);
        asciiExportButton.setMaximumSize(new Dimension(30,30));
        asciiExportButton.setMinimumSize(new Dimension(30,30));
        asciiExportButton.setPreferredSize(new Dimension(30,30));
        asciiExportButton.setSize(new Dimension(30,30));
        asciiExportButton.setToolTipText("Export the list as an ASCII file");
        asciiExportButton.addActionListener(new ResourcesListExportListener(this));
        asciiExportButton.setEnabled(false);
        
        clearListButton = new JButton();
        clearListButton.setIcon(new ImageIcon(urlrubbishIc));
        filterButtons.add(clearListButton);
        clearListButton.setMaximumSize(new Dimension(30,30));
        clearListButton.setMinimumSize(new Dimension(30,30));
        clearListButton.setPreferredSize(new Dimension(30,30));
        clearListButton.setSize(new Dimension(30,30));
        clearListButton.setToolTipText("Clear the list");
        clearListButton.addActionListener(new ResourcesListClearListener(this));
        clearListButton.setEnabled(false);
        
        
        switchITButton = new JButton();
        switchITButton.setIcon(new ImageIcon(urlInfoIc));
        filterButtons.add(switchITButton);
        switchITButton.setToolTipText("Switch between identifiers and titles");
        switchITButton.setMaximumSize(new Dimension(30,30));
        switchITButton.setMinimumSize(new Dimension(30,30));
        switchITButton.setPreferredSize(new Dimension(30,30));
        switchITButton.setSize(new Dimension(30,30));
        switchITButton.addActionListener(new ResourcesListSwitchListener(this));
        switchITButton.setEnabled(false);
        
        statusNormalButton = new JButton("Normal status");
        statusButtons.add(statusNormalButton);
        statusNormalButton.setMaximumSize(new Dimension(140,25));
        statusNormalButton.setMinimumSize(new Dimension(140,25));
        statusNormalButton.setPreferredSize(new Dimension(140,25));
        statusNormalButton.setSize(new Dimension(140,25));
        statusNormalButton.setToolTipText("Set the status of the selected resources to \"normal\"");
        // All three status buttons use separate ResourcesListStatusListener instances and differ
        // only by this action command, so the command string is what tells them apart.
        statusNormalButton.setActionCommand("normal");
        statusNormalButton.addActionListener(new ResourcesListStatusListener(this));
        statusNormalButton.setEnabled(false);
        
        statusRelevantButton = new JButton("Relevant status");
        statusButtons.add(statusRelevantButton);
        statusRelevantButton.setMaximumSize(new Dimension(140,25));
        statusRelevantButton.setMinimumSize(new Dimension(140,25));
        statusRelevantButton.setPreferredSize(new Dimension(140,25));
        statusRelevantButton.setSize(new Dimension(140,25));
        statusRelevantButton.setToolTipText("Set the status of the selected resources to \"relevant\"");
        statusRelevantButton.setActionCommand("relevant");
        statusRelevantButton.addActionListener(new ResourcesListStatusListener(this));
        statusRelevantButton.setEnabled(false);
        
        statusTrashButton = new JButton("Blacklisted status");
        statusButtons.add(statusTrashButton);
        statusTrashButton.setMaximumSize(new Dimension(140,25));
        statusTrashButton.setMinimumSize(new Dimension(140,25));
        statusTrashButton.setPreferredSize(new Dimension(140,25));
        statusTrashButton.setSize(new Dimension(140,25));
        statusTrashButton.setToolTipText("Set the status of the selected resources to \"blacklisted\"");
        statusTrashButton.setActionCommand("trash");
        statusTrashButton.addActionListener(new ResourcesListStatusListener(this));
        statusTrashButton.setEnabled(false);
        
        flaggingButton = new JButton("Flag");
        statusButtons.add(flaggingButton);
        flaggingButton.setMaximumSize(new Dimension(140,25));
        flaggingButton.setMinimumSize(new Dimension(140,25));
        flaggingButton.setPreferredSize(new Dimension(140,25));
        flaggingButton.setSize(new Dimension(140,25));
        flaggingButton.setToolTipText("Flag the selected resources");
        flaggingButton.setActionCommand("flag");
        flaggingButton.addActionListener(new ResourcesListFlagListener(this));
        flaggingButton.setEnabled(false);
        
        deflaggingButton = new JButton("Unflag");
        statusButtons.add(deflaggingButton);
        deflaggingButton.setMaximumSize(new Dimension(140,25));
        deflaggingButton.setMinimumSize(new Dimension(140,25));
        deflaggingButton.setPreferredSize(new Dimension(140,25));
        deflaggingButton.setSize(new Dimension(140,25));
        deflaggingButton.setToolTipText("Unflag the selected resources");
        deflaggingButton.setActionCommand("deflag");
        deflaggingButton.addActionListener(new ResourcesListFlagListener(this));
        deflaggingButton.setEnabled(false);

        duplicateButton = new JButton("Duplicate");
        statusButtons.add(duplicateButton);
        duplicateButton.setMaximumSize(new Dimension(140,25));
        duplicateButton.setMinimumSize(new Dimension(140,25));
        duplicateButton.setPreferredSize(new Dimension(140,25));
        duplicateButton.setSize(new Dimension(140,25));
        duplicateButton.setToolTipText("Duplicate the selected resources");
        duplicateButton.addActionListener(new ResourcesListDuplicateListener(this));
        duplicateButton.setEnabled(false);
        
        // Undo and redo are in no group, so setStatusButtonsActivated and the other group setters
        // never touch them.
        undoButton = new JButton("Undo");
        undoButton.setMaximumSize(new Dimension(140,25));
        undoButton.setMinimumSize(new Dimension(140,25));
        undoButton.setPreferredSize(new Dimension(140,25));
        undoButton.setSize(new Dimension(140,25));
        undoButton.setToolTipText("Undo the previous action");
        undoButton.addActionListener(new ResourcesListUndoListener(this));
        // This true is only temporary; the refresh below sets undo and redo from the sizes of
        // their stacks.
        undoButton.setEnabled(true);
        
        redoButton = new JButton("Redo");
        redoButton.setMaximumSize(new Dimension(140,25));
        redoButton.setMinimumSize(new Dimension(140,25));
        redoButton.setPreferredSize(new Dimension(140,25));
        redoButton.setSize(new Dimension(140,25));
        redoButton.setToolTipText("Redo the previous action");
        redoButton.addActionListener(new ResourcesListRedoListener(this));
        redoButton.setEnabled(true);
        
        // Must run last: refresh reads the list, model, label, undo/redo buttons and filter
        // buttons, which all have to exist by this point.
        refresh();
        
    }
    
    /**
     * Constructor for the ListResourcesView object.
     *
     * @param  type       the type
     * @param  mainList  the main list
     */
    public ListResourcesView(int type, Vector mainList)
    {
        // Only the main list is set here; the frame, model, JList, buttons and undo/redo lists
        // stay null, so refresh and the methods that use components need the other constructor.
        resourcesL = mainList;
    }
    
    /**
     * Gets the JList.
     *
     * @return    the JList
     */
    public DragJList getJList(){
        return resourcesJL;
    }
    
    /**
     * Gets the XMLButton.
     *
     * @return    the XMLButton
     */
    public JButton getXMLButton(){
        return xmlButton;
    }
    
    /**
     * Gets the descriptionButton.
     *
     * @return    the descriptionButton
     */
    public JButton getDescriptionButton()
    {
        return descriptionButton;
    }
    
    /**
     * Gets the ASCIIExportButton.
     *
     * @return    the ASCIIExportButton
     */
    public JButton getASCIIExportButton()
    {
        return asciiExportButton;
    }
    
    /**
     * Gets the selectedResource.
     *
     * @return    the selectedResource
     */
    public WorkspaceResource getSelectedResource()
    {
        // Returns the first selected entry of the displayed list, or null when nothing is
        // selected, since JList.getSelectedValue gives null then.
        return (WorkspaceResource) resourcesJL.getSelectedValue();
    }
    
    /**
     * Gets the resources.
     *
     * @return    the resources
     */
    public Vector getResources()
    {
        // Returns the live main list, not a copy; after undo or redo this field points to a
        // different Vector.
        return resourcesL;
    }
    
    /**
     * Rebuilds the displayed list from the main list, keeping the selection.
     */
    public void refresh()
    {
        // The wait cursor is reset on both the normal path and in the catch block, so it is not
        // left on after an error.
        parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        try
        {
            // The selection is saved as objects before the model is cleared, because the old
            // indices lose their meaning once filtering and sorting change the positions.
            int[] selectedIndices = resourcesJL.getSelectedIndices();
            WorkspaceResource[] selectedResources = new WorkspaceResource[selectedIndices.length];
            
            for(int i=0; i<(selectedIndices.length); i++)
            {
                selectedResources[i] = (WorkspaceResource)resourcesJLM.getElementAt(selectedIndices[i]);
            }
            
            // Clearing the model empties the JList selection, which is why it had to be saved
            // first.
            resourcesJLM.clear();
            
            // The main list is copied into a table.
            WorkspaceResource [] resourcesTable = new WorkspaceResource [resourcesL.size()];
            for(int i=0; i<resourcesL.size(); i++){
                // Every element is cast to WorkspaceResource; a different object in resourcesL
                // throws here and ends up in the catch block.
                resourcesTable[i] = (WorkspaceResource)resourcesL.get(i);
            }
            
            // The table is sorted.
            Arrays.sort(resourcesTable);
            
            // Addition in the JList model.
            for(int i=0; i<resourcesTable.length; i++){
                // Filtering happens after sorting, so the model stays in sorted order; for
                // example, with entries of status normal, selected and blacklisted and filterMode
                // FILTER_NORMAL, only the normal one is added.
                switch(filterMode){
                    case ListResourcesView.FILTER_ALL:
                        resourcesJLM.addElement(resourcesTable[i]);
                        break;
                    case ListResourcesView.FILTER_NORMAL:
                        // FILTER_RELEVANT below matches STATUS_SELECTED and FILTER_TRASH matches
                        // STATUS_BLACKLISTED; FILTER_FLAG looks only at the flag, whatever the
                        // status.
                        if(resourcesTable[i].getStatus()==WorkspaceResource.STATUS_NORMAL){
                            resourcesJLM.addElement(resourcesTable[i]);
                        }
                        break;
                    case ListResourcesView.FILTER_RELEVANT:
                        if(resourcesTable[i].getStatus()==WorkspaceResource.STATUS_SELECTED){
                            resourcesJLM.addElement(resourcesTable[i]);
                        }
                        break;
                    case ListResourcesView.FILTER_TRASH:
                        if(resourcesTable[i].getStatus()==WorkspaceResource.STATUS_BLACKLISTED){
                            resourcesJLM.addElement(resourcesTable[i]);
                        }
                        break;
                    case ListResourcesView.FILTER_FLAG:
                        if(resourcesTable[i].isFlagged()){
                            resourcesJLM.addElement(resourcesTable[i]);
                        }
                        break;
                }
            }
            
            // The display mode is set.
            WorkspaceResource resource;
            // Only entries that passed the filter get their display mode set; hidden ones keep
            // what they had before.
            for(int i=0; i<resourcesJLM.size(); i++)
            {
                resource = (WorkspaceResource)resourcesJLM.get(i);
                switch(displayMode)
                {
                    case ListResourcesView.DISPLAY_MODE_ID:
                        resource.setDisplayMode(WorkspaceResource.DISPLAY_IDENTIFIER);
                        break;
                    case ListResourcesView.DISPLAY_MODE_TITLE:
                        resource.setDisplayMode(WorkspaceResource.DISPLAY_TITLE);
                        break;
                }
            }
            
            // A saved resource is reselected only if it is still displayed;
            // DefaultListModel.contains and indexOf compare with equals, so an entry equal to
            // another maps to the first matching index.
            Vector indices = new Vector();
            for(int i=0;i<selectedResources.length;i++)
            {
                if(resourcesJLM.contains(selectedResources[i]))
                {
                    // Example: entries at old indices 0 and 3 that now sit at positions 2 and 5
                    // give the selection {2, 5}; one that was filtered out is dropped.
                    Integer indice = new Integer(resourcesJLM.indexOf(selectedResources[i]));
                    indices.add(indice);
                }
            }
            
            int[] indices2 = new int[indices.size()];
            for(int i=0;i<indices.size();i++)
            {
                Integer integerV = (Integer)indices.get(i);
                indices2[i] = integerV.intValue();
            }
            // An empty array clears the selection when none of the earlier selections are still
            // displayed.
            resourcesJL.setSelectedIndices(indices2);
            
            resourcesJL.updateUI();
            
            // Filter buttons follow the displayed count, not the size of resourcesL, so a filter
            // that hides everything also disables export, clear and switch.
            setFilterButtonsActivated(resourcesJLM.size()>0);
            
            // The label also counts only displayed entries, wrapped in HTML so the number shows in
            // bold red.
            nbResourcesL.setText(new StringBuffer().append("<html><font style='color:red'><b>")
                    .append(resourcesJLM.size()).append("</b></font> resources in the list</html>").toString());
            
            // Undo and redo buttons are enabled only while their snapshot stacks are non-empty.
            undoButton.setEnabled(undoResourcesL.size()>0);
            redoButton.setEnabled(redoResourcesL.size()>0);
            
            parentFrame.validate();
            
            parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        catch(Exception e) {
            // Errors are only printed; the model may already be cleared or half filled when this
            // happens.
            e.printStackTrace();
            parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }
    
    /**
     * Sets the display.
     *
     * @param  mode  the mode
     */
    public void setDisplay(int mode)
    {
        // displayMode is stored before the refresh below, which applies it to every entry.
        for(int i=0;i<resourcesJLM.size();i++){
            // Each displayed entry receives the raw mode argument before refresh applies the
            // stored displayMode again.
            WorkspaceResource resource = (WorkspaceResource)resourcesJLM.get(i);
            resource.setDisplayMode(mode);
        }
        // refresh reads displayMode to decide which WorkspaceResource display constant each
        // displayed entry gets.
        displayMode = mode;
        this.refresh();
    }
    
    /**
     * Gets the selectedResources.
     *
     * @return    the selectedResources
     */
    public Vector getSelectedResources(){
        Vector resu = new Vector();
        
        // Values come from the displayed list in index order, so hidden resources are never part
        // of the result.
        Object [] selectedResources = resourcesJL.getSelectedValues();
        for(int i=0;i<selectedResources.length;i++){
            resu.add(selectedResources[i]);
        }
        
        return resu;
    }
    
    /**
     * Clears the resources list.
     */
    public void clearResourcesList(){
        // Neither refresh nor an undo snapshot happens here, so the count label and buttons show
        // the old state until the next refresh.
        resourcesJLM.clear();
        resourcesL.clear();
    }
    
    /**
     * Checks if a resource is present.
     *
     * @param  id  the id
     * @return     <b>true</b> if the resource is present in the list, <b>false</b> else
     */
    public boolean isResourcePresent(String id){
        boolean resu = false;
        
        WorkspaceResource currentResource;
        
        // Searches only the displayed, filtered model and scans every entry even after a match;
        // hasResource searches the full main list instead.
        for(int i=0;i<resourcesJLM.size();i++){
            currentResource = (WorkspaceResource)resourcesJLM.get(i);
            if(currentResource.getIdentifier().equals(id)) resu = true;
        }
        
        return resu;
    }
    
    /**
     * Sets the status.
     *
     * @param  resources  the resources
     * @param  status     the status
     */
    public void setStatus(Vector resources, int status){
        WorkspaceResource resource;
        // The status is set on the objects passed in, which are the same objects held in
        // resourcesL, so the change shows in the main list.
        for(int i=0; i<resources.size(); i++){
            resource = (WorkspaceResource)resources.get(i);
            resource.setStatus(status);
        }
        // Refresh is needed because a new status can move an entry into or out of the current
        // filter.
        this.refresh();
    }
    
    /**
     * Sets the flagged.
     *
     * @param  resources  the resources
     * @param  b          the b
     */
    public void setFlagged(Vector resources, boolean b){
        // No refresh is done here, so with FILTER_FLAG active the caller has to call refresh for
        // newly flagged or unflagged entries to appear or disappear.
        WorkspaceResource resource;
        for(int i=0;i<resources.size();i++){
            resource = (WorkspaceResource)resources.get(i);
            resource.setFlagged(b);
        }
    }
    
    /**
     * Adds a resource to the main list.
     *
     * @param  resource  the resource
     */
    public void addResource(WorkspaceResource resource){
        // Appends without a duplicate check or refresh; callers refresh afterwards, as
        // duplicateSelectedResources does.
        resourcesL.add(resource);
    }
    
    /**
     * Export Method.
     */
    public void exportAsASCII(){
        
        // UIManager.put changes application-wide defaults, so these labels also apply to file
        // choosers created later anywhere in the program.
        UIManager.put("FileChooser.saveButtonText","Save");
        UIManager.put("FileChooser.openButtonText","Load");
        UIManager.put("FileChooser.cancelButtonText","Cancel");
        UIManager.put("FileChooser.updateButtonText","Refresh");
        UIManager.put("FileChooser.helpButtonText","Help");
        UIManager.put("FileChooser.saveButtonToolTipText","Save file");
        UIManager.put("FileChooser.filesOfTypeLabelText","Files of type:");
        UIManager.put("FileChooser.fileNameLabelText","File name:");
        
        JFileChooser fileChooser = new JFileChooser();
        String dialogTitle = "";
        // The title names the active filter because only the displayed, filtered entries are
        // written.
        switch(filterMode){
            case FILTER_ALL:
                dialogTitle = "Save all resources";
                break;
            case FILTER_NORMAL:
                dialogTitle = "Save normal resources";
                break;
            case FILTER_RELEVANT:
                dialogTitle = "Save relevant resources";
                break;
            case FILTER_TRASH:
                dialogTitle = "Save blacklisted resources";
                break;
            case FILTER_FLAG:
                dialogTitle = "Save flagged resources";
                break;
        }
        
        fileChooser.setDialogTitle(dialogTitle);
        // The dialog is modal, so execution waits here until the user approves or cancels.
        int choice = fileChooser.showSaveDialog(parentFrame);
        File saveFile = fileChooser.getSelectedFile();
        
        // After Cancel, or with no file chosen, nothing is written.
        if(choice == JFileChooser.APPROVE_OPTION && saveFile != null){
            // try-with-resources closes the writer and its stream even when writing fails;
            // OutputStreamWriter without a charset uses the platform default encoding.
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(saveFile)))) {
                WorkspaceResource resource;
                
                for(int i=0; i<resourcesJLM.size(); i++){
                    resource = (WorkspaceResource)resourcesJLM.get(i);
                    // One identifier per line, each ending in "\n", in displayed order; for
                    // example, three displayed entries give three lines.
                    writer.write(new StringBuffer().append(resource.getIdentifier()).append("\n").toString());
                }
            }
            catch(Exception e) {
                // Failures are only printed to standard output and the partly written file is left
                // in place.
                System.out.println("\nException: "+e.toString());
            }
        }
    }
    
    /**
     * Gets the displayMode.
     *
     * @return    the displayMode
     */
    public int getDisplayMode(){
        return displayMode;
    }
    
    /**
     * Switches Display mode.
     */
    public void switchDisplayMode(){
        // Only toggles the field, with no refresh; callers refresh to show the change, and any
        // value other than the two modes is left as it is.
        switch(displayMode){
            case DISPLAY_MODE_TITLE:
                displayMode = DISPLAY_MODE_ID;
                break;
            case DISPLAY_MODE_ID:
                displayMode = DISPLAY_MODE_TITLE;
                break;
        }
    }
    
    /**
     * Sets the filterMode.
     *
     * @param  mode  the new filterMode
     */
    public void setFilterMode(int mode){
        // Only stores the mode; the new filter takes effect at the next refresh or export.
        filterMode = mode;
    }
    
    /**
     * Gets the restoreButton.
     *
     * @return    the restoreButton
     */
    public JButton getRestoreButton(){
        // Null unless set through setRestoreButton, because the constructor never creates this
        // button.
        return restoreButton;
    }
    
    /**
     * Sets the restoreButton.
     *
     * @param  restoreButton  the new restoreButton
     */
    public void setRestoreButton(JButton restoreButton){
        this.restoreButton = restoreButton;
    }
    
    /**
     * Gets the resourcesJL.
     *
     * @return    the resourcesJL
     */
    public DragJList getResourcesJL(){
        return resourcesJL;
    }
    
    /**
     * Sets the resourcesJL.
     *
     * @param  resourcesJL  the new resourcesJL
     */
    public void setResourcesJL(DragJList resourcesJL){
        // refresh reads selected indices from this list and maps them through resourcesJLM, so a
        // replacement list should be backed by that same model.
        this.resourcesJL = resourcesJL;
    }
    
    /**
     * Gets the resourcesJLM.
     *
     * @return    the resourcesJLM
     */
    public DefaultListModel getResourcesJLM(){
        return resourcesJLM;
    }
    
    /**
     * Sets the resourcesJLM.
     *
     * @param  resourcesJLM  the new resourcesJLM
     */
    public void setResourcesJLM(DefaultListModel resourcesJLM){
        // refresh fills whichever model is stored here, so replacing it without also changing the
        // JList leaves the visible list unchanged.
        this.resourcesJLM = resourcesJLM;
    }
    
    /**
     * Gets the switchITButton.
     *
     * @return    the switchITButton
     */
    public JButton getSwitchITButton(){
        return switchITButton;
    }
    
    /**
     * Sets the switchITButton.
     *
     * @param  switchITButton  the new switchITButton
     */
    public void setSwitchITButton(JButton switchITButton){
        this.switchITButton = switchITButton;
    }
    
    /**
     * Gets the statusNormalButton.
     *
     * @return    the statusNormalButton
     */
    public JButton getStatusNormalButton(){
        return statusNormalButton;
    }
    
    /**
     * Sets the statusNormalButton.
     *
     * @param  statusNormalButton  the new statusNormalButton
     */
    public void setStatusNormalButton(JButton statusNormalButton){
        this.statusNormalButton = statusNormalButton;
    }
    
    /**
     * Gets the statusRelevantButton.
     *
     * @return    the statusRelevantButton
     */
    public JButton getStatusRelevantButton(){
        return statusRelevantButton;
    }
    
    /**
     * Sets the statusRelevantButton.
     *
     * @param  statusRelevantButton  the new statusRelevantButton
     */
    public void setStatusRelevantButton(JButton statusRelevantButton){
        this.statusRelevantButton = statusRelevantButton;
    }
    
    /**
     * Gets the statusTrashButton.
     *
     * @return    the statusTrashButton
     */
    public JButton getStatusTrashButton(){
        return statusTrashButton;
    }
    
    /**
     * Sets the statusTrashButton.
     *
     * @param  statusTrashButton  the new statusTrashButton
     */
    public void setStatusTrashButton(JButton statusTrashButton){
        this.statusTrashButton = statusTrashButton;
    }
    
    /**
     * Sets the actionButtonsActivated.
     *
     * @param  b  the new actionButtonsActivated
     */
    public void setActionButtonsActivated(boolean b){
        // Enables or disables XML and Description together; it casts each element to JComponent.
        JComponent button;
        for(int i=0; i<actionButtons.size(); i++){
            button = (JComponent)actionButtons.get(i);
            button.setEnabled(b);
        }
    }
    
    /**
     * Sets the statusButtonsActivated.
     *
     * @param  b  the new statusButtonsActivated
     */
    public void setStatusButtonsActivated(boolean b){
        JComponent button;
        for(int i=0; i<statusButtons.size(); i++){
            button = (JComponent)statusButtons.get(i);
            button.setEnabled(b);
        }
    }
    
    /**
     * Sets the filterButtonsActivated.
     *
     * @param  b  the new filterButtonsActivated
     */
    public void setFilterButtonsActivated(boolean b){
        // Also called by refresh with whether the displayed list has entries, so a manual setting
        // lasts only until the next refresh.
        JComponent button;
        for(int i=0; i<filterButtons.size(); i++){
            button = (JComponent)filterButtons.get(i);
            button.setEnabled(b);
        }
    }
    
    /**
     * Gets the parentFrame.
     *
     * @return    the parentFrame
     */
    public JFrame getParentFrame(){
        return parentFrame;
    }
    
    /**
     * Sets the parentFrame.
     *
     * @param  parentFrame  the new parentFrame
     */
    public void setParentFrame(JFrame parentFrame){
        this.parentFrame = parentFrame;
    }
    
    /**
     * Gets the filterCoB.
     *
     * @return    the filterCoB
     */
    public JComboBox getFilterCoB(){
        return filterCoB;
    }
    
    /**
     * Sets the filterCoB.
     *
     * @param  filterCoB  the new filterCoB
     */
    public void setFilterCoB(JComboBox filterCoB){
        this.filterCoB = filterCoB;
    }
    
    /**
     * Gets the nbResourcesL.
     *
     * @return    the nbResourcesL
     */
    public JLabel getNbResourcesL(){
        return nbResourcesL;
    }
    
    /**
     * Sets the nbResourcesL.
     *
     * @param  nbResourcesL  the new nbResourcesL
     */
    public void setNbResourcesL(JLabel nbResourcesL){
        this.nbResourcesL = nbResourcesL;
    }
    
    /**
     * Duplicates the selected resources.
     *
     * @param  resources  the resources
     */
    public void duplicateSelectedResources(Vector resources){
        WorkspaceResource resource = null;
        WorkspaceResource dupResource = null;
        
        for(int i=0; i<resources.size(); i++){
            resource = (WorkspaceResource)resources.get(i);
            // Each copy comes from getSameObject and is appended to the end of resourcesL; the
            // sort in refresh decides where it appears.
            dupResource = resource.getSameObject();
            addResource(dupResource);
        }
        
        // A single refresh after the loop, not one per copy, rebuilds the model once.
        refresh();
    }
    
    /**
     * Gets the duplicateButton.
     *
     * @return    the duplicateButton
     */
    public JButton getDuplicateButton(){
        return duplicateButton;
    }
    
    /**
     * Sets the duplicateButton.
     *
     * @param  duplicateButton  the new duplicateButton
     */
    public void setDuplicateButton(JButton duplicateButton){
        this.duplicateButton = duplicateButton;
    }
    
    /**
     * Copies the current resources list.
     */
    public void copieUndoCurrentList(){
        // The empty snapshot is pushed first and filled afterwards, which works because the stack
        // holds the same Vector object that is being filled.
        Vector copyResourcesL = new Vector();
        undoResourcesL.add(0, copyResourcesL);
        
        WorkspaceResource resource;
        WorkspaceResource resourceCopy;
        for(int i=0; i<resourcesL.size(); i++){
            resource = (WorkspaceResource)resourcesL.get(i);
            // Snapshot entries are getSameObject results, so later changes to objects in
            // resourcesL do not alter the saved state.
            resourceCopy = resource.getSameObject();
            copyResourcesL.add(resourceCopy);
        }
        
        // Keeps at most 10 snapshots by dropping the oldest at the end; for example, pushing an
        // 11th makes the size 11 and the last one is removed, leaving 10.
        if(undoResourcesL.size()>10){
            undoResourcesL.remove(undoResourcesL.size()-1);
        }
        
        // A new action makes the redo history invalid, so it is emptied.
        redoResourcesL.clear();
    }
    
    /**
     * Undo Method.
     */
    public void undo(){
        // With an empty undo stack nothing changes and no refresh happens.
        if(undoResourcesL.size()>0){
            // The current list itself, not a copy, goes onto the redo stack, so redo later
            // restores this same Vector object.
            redoResourcesL.add(0,resourcesL);
            // Replaces the main list reference; earlier results of getResources still point to the
            // old Vector.
            resourcesL = (Vector)undoResourcesL.get(0);
            // Both branches remove the first snapshot; for example, [A, B, C] becomes [B, B, C]
            // after setElementAt and then [B, C] after remove(1).
            if(undoResourcesL.size()>1){
                undoResourcesL.setElementAt(undoResourcesL.get(1), 0);
                undoResourcesL.remove(1);
            }
            else{
                undoResourcesL.remove(0);
            }
            
            refresh();
        }
    }
    
    /**
     * Redo Method.
     */
    public void redo(){
        if(redoResourcesL.size()>0){
            // Mirrors undo: the current list goes onto the undo stack, here without the
            // 10-snapshot limit that copieUndoCurrentList applies.
            undoResourcesL.add(0,resourcesL);
            // The newest redo entry becomes the main list.
            resourcesL = (Vector)redoResourcesL.get(0);
            // As in undo, this removes the first entry; [X, Y] becomes [Y, Y] and then [Y].
            if(redoResourcesL.size()>1){
                redoResourcesL.setElementAt(redoResourcesL.get(1), 0);
                redoResourcesL.remove(1);
            }
            else{
                redoResourcesL.remove(0);
            }
            
            refresh();
        }
    }
    
    /**
     * Gets the undoButton.
     *
     * @return    the undoButton
     */
    public JButton getUndoButton(){
        return undoButton;
    }
    
    /**
     * Sets the undoButton.
     *
     * @param  undoButton  the new undoButton
     */
    public void setUndoButton(JButton undoButton){
        this.undoButton = undoButton;
    }
    
    /**
     * Gets the redoButton.
     *
     * @return    the redoButton
     */
    public JButton getRedoButton(){
        return redoButton;
    }
    
    /**
     * Sets the redoButton.
     *
     * @param  redoButton  the new redoButton
     */
    public void setRedoButton(JButton redoButton){
        this.redoButton = redoButton;
    }
    
    /**
     * Gets the flaggingButton.
     *
     * @return    the flaggingButton
     */
    public JButton getFlaggingButton(){
        return flaggingButton;
    }
    
    /**
     * Sets the flaggingButton.
     *
     * @param  flaggingButton  the new flaggingButton
     */
    public void setFlaggingButton(JButton flaggingButton){
        this.flaggingButton = flaggingButton;
    }
    
    /**
     * Gets the deflaggingButton.
     *
     * @return    the deflaggingButton
     */
    public JButton getDeflaggingButton(){
        return deflaggingButton;
    }
    
    /**
     * Sets the deflaggingButton.
     *
     * @param  deflaggingButton  the new deflaggingButton
     */
    public void setDeflaggingButton(JButton deflaggingButton){
        this.deflaggingButton = deflaggingButton;
    }
    
    /**
     * Gets the plastic.
     *
     * @return    the plastic
     */
    public PlasticManagement getPlastic(){
        return plastic;
    }
    
    /**
     * Sets the plastic.
     *
     * @param  plastic  the new plastic
     */
    public void setPlastic(PlasticManagement plastic){
        this.plastic = plastic;
    }
    
    /**
     * Checks if a resource is in the list.
     *
     * @param  resourceId  the resource id
     * @return             <b> true</b> if the resource is present, <b>false</b> else.
     */
    public boolean hasResource(String resourceId){
        boolean resu = false;
        
        WorkspaceResource resource = null;
        // Searches the full main list whatever the filter, and stops at the first identifier that
        // matches.
        for(int i=0; i<resourcesL.size(); i++){
            resource = (WorkspaceResource)resourcesL.get(i);
            // Matching is by exact string equality on the identifier, so the case must match too.
            if(resource.getIdentifier().equals(resourceId)){
                resu = true;
                break;
            }
        }
        return resu;
    }
    
    /**
     * Gets the clearListButton.
     *
     * @return    the clearListButton
     */
    public JButton getClearListButton(){
        return clearListButton;
    }
    
    /**
     * Sets the clearListButton.
     *
     * @param  clearListButton  the new clearListButton
     */
    public void setClearListButton(JButton clearListButton){
        this.clearListButton = clearListButton;
    }
}
