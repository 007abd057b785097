/*
 * Drag-source callbacks for drags started by DGListener: they set a copy-drop cursor only while
 * the drop action includes copy, otherwise a no-drop cursor, and print each stage to standard
 * output.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

/**
 *Cette classe, c'est un attribut de DGlistener qui va definir le type du curseur 
 */
public class DSListener implements DragSourceListener {
    
    /**
     * Reports whether the target finished with dropComplete(true), as DTListener does after a
     * successful drop.
     */
    public void dragDropEnd(DragSourceDropEvent e) {
        if(e.getDropSuccess())
            System.out.println("\ndragDropEnd OK");
        else
            System.out.println("\ndragDropEnd KO");
    }
    
    public void dragEnter(DragSourceDragEvent e){
        DragSourceContext context = e.getDragSourceContext();
        int dropAction        = e.getDropAction();
        // Bitwise test: ACTION_COPY_OR_MOVE (3) & ACTION_COPY (1) is nonzero, giving the copy
        // cursor; ACTION_MOVE (2) & 1 is zero, giving the no-drop cursor.
        if ((dropAction & DnDConstants.ACTION_COPY)!=0)
        {   context.setCursor(DragSource.DefaultCopyDrop);
            System.out.println("\ndragEnter CopyDrop");
        }
        else
        {   context.setCursor(DragSource.DefaultCopyNoDrop);
            System.out.println("\ndragEnter CopyNoDrop");
        }
    }
    
    public void dragExit(DragSourceEvent e) {
    }
    
    /**
     * Repeats dragEnter's cursor choice on each move, so the cursor follows the current drop
     * action.
     */
    public void dragOver(DragSourceDragEvent e){
        DragSourceContext context = e.getDragSourceContext();
        int dropAction        = e.getDropAction();
        System.out.println("\ndragOver chez Drag");
        if ((dropAction & DnDConstants.ACTION_COPY)!=0)
        {
            context.setCursor(DragSource.DefaultCopyDrop);
            System.out.println("\ndragOver CopyDrop");
        }
        else
        {   context.setCursor(DragSource.DefaultCopyNoDrop);
            System.out.println("\ndragOver CopyNoDrop");}
    }
    
    public void dropActionChanged(DragSourceDragEvent e) {
        System.out.println("\nactionChanged");
    }
}
