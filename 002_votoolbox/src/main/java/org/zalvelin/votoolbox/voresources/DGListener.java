package org.zalvelin.votoolbox.voresources;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

import org.zalvelin.votoolbox.workspace.WorkspaceResource;

/**
 *
 *Cette classe est un listener qui va définir l'action à effectuer lorsqu'un item est selectionné pour le drap

 */
public class DGListener implements DragGestureListener {
    
    private DSListener dragSourceListener;
    
    public DGListener (DSListener dsl) {
        dragSourceListener = dsl;
    }
    
    //Démarre le drag&drop avec l'identifiant de la ressource sélectionnée dans la liste
    public void dragGestureRecognized(DragGestureEvent e) {
        // The drag carries only the selected resource's identifier, as plain text, which
        // DTListener reads back as a string.
        Transferable transferable =
                new StringSelection(((WorkspaceResource)((DragJList)e.getComponent()).getSelectedValue()).getIdentifier());
        try {
            // The drag starts with the no-drop cursor, and DSListener switches it once a target
            // allows copy. A failure to start the drag is only logged.
            e.startDrag(DragSource.DefaultCopyNoDrop,transferable,dragSourceListener);
        }
        catch (Exception exc) {
            System.err.println(exc.toString());
        }
    }
    
}
