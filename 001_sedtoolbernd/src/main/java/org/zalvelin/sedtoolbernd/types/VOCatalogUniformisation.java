/*
 * Builds and manages one row of the uniformisation grid for a single workspace resource. The
 * constructor places a header cell at grid column 0 of the given row, holding a selection
 * checkbox, the resource identifier, a description button, a drop button and an output-name field.
 * It then adds one cell per output column of the parent view, from grid column 1 onward, each
 * backed by an OutputColumnUni. Listeners and the view read the row back through its getters: the
 * selection state, the current output name, the chosen column names and the drop constraint view.
 * setBackgroundColor recolours every cell of the row at once.
 */
package org.zalvelin.sedtoolbernd.types;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.zalvelin.sedtoolbernd.gui.DropView;
import org.zalvelin.sedtoolbernd.gui.UniformisationView;
import org.zalvelin.sedtoolbernd.listeners.CatDescriptionListener;
import org.zalvelin.sedtoolbernd.listeners.RowSelectionMouseListener;
import org.zalvelin.sedtoolbernd.listeners.UniFormDropListener;
import org.zalvelin.votoolbox.workspace.UniformizedColumn;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;

public class VOCatalogUniformisation {

    /**
     * These are the states setBackgroundColor accepts: 0 darkens the row and 1 restores the
     * default colours.
     */
    public static int IS_SELECTED = 0 ;
    public static int IS_NOT_SELECTED = 1 ;


    /** Frame for the uniformisation */
    private UniformisationView frame ;

    /** Principal panel */
    private JPanel panel ;
    /** Resource to uniformize */
    private WorkspaceResource resource ;

    /** Colums in the resource */
    private Vector outputColumns ;
    /** Vector of the ucdEntry */
    private Vector ucdEntryList ;

    /** row for this object */
    private int row ;

    /**
     * Default cell and header colours. They equal the colours setBackgroundColor uses for state 1,
     * so a fresh row looks the same as a row set to state 1.
     */
    private Color cellColor, catColor ;

    /** name of the resource */
    private String name ;

    /** Select the resource */
    private JCheckBox selectedCB ;
    
    /** Frame to select constraints */
    private DropView dropConstraintView ;

    // Panels of the resource
    private JPanel catIdPanel ;
    // Label with the catalog name
    private JLabel catL ;
    private JPanel outputNameP ;
    private JTextField outputNameTF ;
    private JPanel idP ;
    private RowSelectionMouseListener rowSelectionMouseListener ;

    /**
     * The panel must use a GridBagLayout. The row argument is the grid row shared by the header
     * cell and every column cell of this resource.
     */
    public VOCatalogUniformisation(UniformisationView frame, JPanel panel, WorkspaceResource resource, int row) {
        // Param
        this.frame = frame ;
        this.panel = panel ;
        this.resource = resource ;
        this.row = row ;

        ucdEntryList = new Vector() ;

        cellColor = new Color(183,204,206) ;
        catColor = new Color(201,132,132) ;

        URL urlCutIc = getClass().getResource("/toolbarButtonGraphics/general/Cut16.gif");
        URL urlInfoIc = getClass().getResource("/toolbarButtonGraphics/general/About16.gif");

        // Created before any panel so that one listener instance can be attached to the header
        // panel and to every column cell. A click anywhere on the row therefore reaches this
        // object.
        rowSelectionMouseListener = new RowSelectionMouseListener(this) ;

        // Panel Catalog Id
        catIdPanel = new JPanel() ;
        catIdPanel.setLayout(new GridBagLayout()) ;
        catIdPanel.addMouseListener(rowSelectionMouseListener) ;
        catIdPanel.setBackground(catColor) ;
        // The header sits at grid column 0, and the column cells start at column 1.
        this.panel.add(catIdPanel, new GridBagConstraints(0, this.row, 1,1,0.0,0.0,
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,2,2,2), 10, 10)) ;

        selectedCB = new JCheckBox() ;
        selectedCB.setToolTipText("Selection of the resources to process") ;
        selectedCB.setBackground(catColor) ;
        // A new row starts selected, so the resource is processed unless the user clears the box.
        selectedCB.setSelected(true) ;
        catIdPanel.add(selectedCB, new GridBagConstraints(0,0,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
        												  new Insets(0,0,0,5), 0,0)) ;

        // Id VO Table
        name = resource.getIdentifier() ;
        catL = new JLabel(name) ;
        catL.setHorizontalAlignment(JLabel.CENTER) ;
        catL.setOpaque(true) ;
        catL.setBackground(catColor) ;
        // A weightx of 1.0 gives the identifier label the header's spare width, so the checkbox
        // and the two buttons keep their own size.
        catIdPanel.add(catL, new GridBagConstraints(1,0,1,1, 1.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0)) ;

        // Interrogate the resource
		JButton descButton = new JButton() ;
		descButton.setToolTipText("Open the description of the resource in a browser") ;
		descButton.setIcon(new ImageIcon(urlInfoIc));
		descButton.setBorder(BorderFactory.createEmptyBorder());
		descButton.setContentAreaFilled(false);
		descButton.setSize(new Dimension(16,16));
		descButton.setMinimumSize(new Dimension(16,16));
		descButton.setMaximumSize(new Dimension(16,16));
		descButton.setPreferredSize(new Dimension(16,16));
		descButton.addActionListener(new CatDescriptionListener(resource.getMetadata())) ;
		catIdPanel.add(descButton, new GridBagConstraints(2,0,1,1, 0.0,0.0,
		             GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 10,0)) ;

		// The drop view is built here only when the resource already carries a drop expression,
		// and that saved expression is loaded into it. Otherwise it stays null until
		// setDropConstraintView is called.
		if (!"".equals(resource.getDropExpression())) {
			dropConstraintView = new DropView(this) ;
			dropConstraintView.initExpression(resource.getDropExpression()) ;
		}

		JButton dropButton = new JButton() ;
		dropButton.setToolTipText("Open the drop interface") ;
		dropButton.addActionListener(new UniFormDropListener(this)) ;
		dropButton.setSize(new Dimension(16,16));
		dropButton.setMinimumSize(new Dimension(16,16));
		dropButton.setMaximumSize(new Dimension(16,16));
		dropButton.setPreferredSize(new Dimension(16,16));
		dropButton.setIcon(new ImageIcon(urlCutIc));
		dropButton.setBorder(BorderFactory.createEmptyBorder());
		dropButton.setContentAreaFilled(false);
		catIdPanel.add(dropButton, new GridBagConstraints(3,0,1,1, 0.0,0.0,
		             GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 10,0)) ;

		// Add the componment to enter the name of the output file
		outputNameP = new JPanel() ;
		outputNameP.setBackground(catColor) ;
		// With gridy 1 and gridwidth 4, the output-name field sits on a second line spanning the
		// checkbox, the label and both buttons.
		catIdPanel.add(outputNameP, new GridBagConstraints(0,1,4,1, 0.0,0.0,
		             GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,0,0), 10,0)) ;
		JLabel outputNameL = new JLabel("Output name:") ;
		outputNameP.add(outputNameL) ;

		outputNameTF = new JTextField() ;
        outputNameTF.setSize(new Dimension(120,20));
		outputNameTF.setMinimumSize(new Dimension(120,20));
		outputNameTF.setMaximumSize(new Dimension(120,20));
		outputNameTF.setPreferredSize(new Dimension(120,20));
		// Prefilled from the resource. getOutputName reads the field's text, so the user's edits
		// are picked up without a separate save step.
		outputNameTF.setText(resource.getOutputName()) ;
		outputNameP.add(outputNameTF) ;
  
        /** Create the column */
        this.outputColumns = new Vector() ;
        Vector outputColumns = frame.getOutputColumns() ;
        for (int i=0; i< outputColumns.size(); i++) {
        	UniFormOutputCol outputCol = (UniFormOutputCol)outputColumns.get(i) ;
        	// If the resource already has a uniformized column for this output id, it is passed on
        	// so the cell can start from it; otherwise null is passed.
        	if (resource.getUniformizedColumn(outputCol.getId()) != null) {
        		createNewOutputColSection(i, outputCol, resource.getUniformizedColumn(outputCol.getId()), outputCol.getId()) ;
        	} else
        		createNewOutputColSection(i, outputCol, null, outputCol.getId()) ;
        }
    }

    /** Get the parent's frame */
    public UniformisationView getParentFrame() {
        return frame ;
    }

    /** Get the name of the catalog */
    public String getName() {
        return name ;
    }

    public Vector getOutputColumns() {
        return outputColumns ;
    }

    /** Get the workspace resource */
    public WorkspaceResource getWorkspaceResource() {
    	return resource ;
    }

    /** Get the frame to define the constraint */
    public DropView getDropConstraintView() {
    	return dropConstraintView ;
    }

    /** Set the frame to define constraint */
    public void setDropConstraintView(DropView frame) {
    	dropConstraintView = frame ;
    }

    /** Get the name of the output file */
    public String getOutputName () {
    	return outputNameTF.getText() ;
    }

    /** Create a new Output Class */
    private void createNewOutputColSection(int pos, UniFormOutputCol outputCol, UniformizedColumn colUni, String outputColId) {
        // Create the panel
        JPanel entryPanel = new JPanel() ;
        entryPanel.setLayout(new GridBagLayout()) ;
        entryPanel.addMouseListener(rowSelectionMouseListener) ;
        entryPanel.setBackground(cellColor) ;
  
        // Create the associating class
        outputColumns.add(new OutputColumnUni(frame, (UniFormOutputCol)frame.getOutputColumns().get(pos), resource.getMetadata(), entryPanel, cellColor, colUni, outputColId)) ;
        // Index pos maps to grid column pos+1, so the first output column (pos 0) lands in column
        // 1, beside the header.
        panel.add(entryPanel, new GridBagConstraints(pos+1,row,1,1, 0.0,0.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,2,2), 10, 10)) ;
    }

     // State : 0 = Selected, 1= Not selected
    public void setBackgroundColor(int state) {
    	Color cellColor=null, headColor=null ;
    	switch (state) {
    		case 0 :
				cellColor = new Color(146,163,164) ;
				headColor = new Color(160,105,105) ;
    			break ;
    		case 1 :
				cellColor = new Color(183,204,206) ;
				headColor = new Color(201,132,132) ;
    			break ;
    	}
        // Each column cell is recoloured through its OutputColumnUni, then the header parts are
        // recoloured. The parent view is validated last so the change is shown.
        for (int i=0; i < outputColumns.size(); i++) {
            OutputColumnUni ucdToColumn = (OutputColumnUni)outputColumns.get(i) ;
            ucdToColumn.setBackgroundColor(cellColor) ;
        }
        catIdPanel.setBackground(headColor) ;
        catL.setBackground(headColor) ;
        outputNameP.setBackground(headColor) ;
        selectedCB.setBackground(headColor) ;
        getParentFrame().validate() ;
    }

    /** Get a vector of the selected columns */
    public Vector getSelectedColumns() {
        Vector resu = new Vector() ;
        for (int i=0; i< outputColumns.size(); i++) {
            // Collects the VO column name each cell currently has selected, one entry per output
            // column, in the same order as outputColumns.
            resu.add(((OutputColumnUni)outputColumns.get(i)).getColumnEntry().getSelectedColumn().getVOColumn().name) ;
        }
        return resu ;
    }

    /** Return true is the resource is selected */
    public boolean isResourceSelected() {
        // Reads the checkbox on every call, so the result reflects the user's current choice.
        return selectedCB.isSelected() ;
    }

	/** Get the Select CheckBox */
	public JCheckBox getSelectedCB() {
		return selectedCB;
	}

	/** Set the Select CheckBox */
	public void setSelectedCB(JCheckBox selectedCB) {
		// Replaces only the stored reference. The checkbox already added to the header panel stays
		// in the layout, while setBackgroundColor will colour the new one.
		this.selectedCB = selectedCB;
	}

}
