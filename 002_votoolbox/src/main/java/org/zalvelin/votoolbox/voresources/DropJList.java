package org.zalvelin.votoolbox.voresources;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 *
 *Cette classe est un composant qui sera utilisé comme une zone courante pour le drag&drop
 */ 
public class DropJList extends JList {
    private  DropTarget dt;
    private  DropTargetListener dtlNormal;
    /**
     * Copy is the only action the list accepts. DTListener masks source actions with this value
     * and passes it to acceptDrag and acceptDrop.
     */
    public  int acceptableActions = DnDConstants.ACTION_COPY;
    public DefaultListModel model;
    
    public DropJList(DefaultListModel l) {
        super(l);
        // This keeps the same model the list displays, so identifiers added by DTListener show up
        // directly.
        model = l;
        dtlNormal = new DTListener(this); //DropTargetListener 
        // Passing true makes the target active as soon as it is created.
        dt = new DropTarget(this, acceptableActions, dtlNormal, true); //Création de la zone droppable avec le DropTargetListener associé
    }
}
