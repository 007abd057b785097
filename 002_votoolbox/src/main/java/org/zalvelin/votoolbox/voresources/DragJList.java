package org.zalvelin.votoolbox.voresources;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 *
 *Cette classeusé en java.awt.dnd.DragSource et en files DGListner et DSListner
 pour définir l'action a effectuer pour la liste du drag&drop
 */
public class DragJList extends JList {
    //Attributs
    private DragSource dragSource = DragSource.getDefaultDragSource();
    private DGListener dragGestureListener;
    private DSListener dragSourceListener;
    
    //Cnstructeur 
    public DragJList(DefaultListModel l) {
        super(l);
        
        dragSourceListener  = new DSListener();
        // The source listener is built first because the gesture listener passes it to startDrag.
        // The recognizer below offers copy only.
        dragGestureListener = new DGListener(dragSourceListener);
        // create the DragGestureRecognizer
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, dragGestureListener);
    }
}
