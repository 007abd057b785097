package org.zalvelin.votoolbox.voresources;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.StringReader;

import javax.swing.BorderFactory;

/**
 *
 *Cette classe est un listener qui va deleguer l'action de drag&drop chaque fois qu'elle va etre declenché

 */
public class DTListener implements DropTargetListener {
  /**
   * The wrapped list supplies the accepted action mask and the model that receives dropped
   * identifiers.
   */
  private DropJList list;

  public DTListener(DropJList wrapper) {this.list = wrapper;}

  //Cette fonction est declenché si un drag&drop est interesé dans cette classe
  public void dragEnter(DropTargetDragEvent event) {
    // A drag is accepted only when it offers plain text and shares an action with the list's mask.
    if (!isDropOk(event)){
      event.rejectDrag();
      return;
    }
    event.acceptDrag(list.acceptableActions);
  }

  //cette fonction est déclenché si drag&drop se trouve au dessus de DropJlist 
  public void dragOver(DropTargetDragEvent event) {
    if (!isDropOk(event)){
      event.rejectDrag();
      return;
    } 
    // A blue border marks the list as the current target. dragExit and drop reset it to an empty
    // border.
    list.setBorder(BorderFactory.createLineBorder(Color.blue)); 
    event.acceptDrag(list.acceptableActions);
  }

  //Cette fonction est déclenché si on change l'action de drop
  public void dropActionChanged(DropTargetDragEvent event) {
    if (!isDropOk(event)) {
      event.rejectDrag();
      return;
    }
    event.acceptDrag(list.acceptableActions);
  } 

  //Cette fonction est déclenché si drag&drop a quitter le composant selectionné en dropping
  public void dragExit(DropTargetEvent event) {
    list.setBorder(BorderFactory.createEmptyBorder());
  }

  //Cette fonction est déclenché pour lui consommer l'evenement
  public void drop(DropTargetDropEvent event) {
    list.setBorder(BorderFactory.createEmptyBorder());
    // accept copy drops...
    DataFlavor chosen = DataFlavor.plainTextFlavor;
    int sa = event.getSourceActions();
    // The action check is repeated at drop time. With no shared action, the drop is rejected
    // before any data is read.
    if ((sa & list.acceptableActions) == 0) { // no possible drop ok 
      event.rejectDrop();
      return;
    }
    // Ok we're do the drop !
    StringReader data = null;
    try {
      // acceptDrop has to come before reading the transfer data.
      event.acceptDrop(list.acceptableActions);
      Transferable tr = event.getTransferable();
      // fetch the data and tell the DropTargetDropEvent you did it ! 
      data = (StringReader) tr.getTransferData(chosen);
      if (data == null) { // The getTransferData() method can legally return null, which means the drop should be rejected.
        throw new NullPointerException();
      }
    } 
    catch (Throwable t) { t.printStackTrace();
      event.dropComplete(false);
      return;
    }

    if (data instanceof StringReader) {
      StringBuffer str = new StringBuffer();
      int in = -1;
      try{
        // This reads one character at a time until read() returns -1 at the end of the stream.
        while ((in = data.read()) >= 0)
          str.append((char)in);
        String resu;
        resu = str.toString();

        // Identifiers already in the model are skipped, so each one appears only once.
        if (!list.model.contains(resu))
          list.model.addElement(resu);
      }
      catch (Exception ioe) {
        System.out.println("Exception: " + ioe.toString());
      }
      event.dropComplete(true); // indicate completion of the transfer
      return;
    } 
    else { //data obtained not ok -> rejectDrop()
      System.out.println(data.toString() + "\ndrop: rejecting !!!");
      event.dropComplete(false);
    }
  }

  /**
   * Returns true only if the plain-text flavor is offered and the source actions overlap
   * acceptableActions.
   */
  private boolean isDropOk(DropTargetDragEvent e) {
    DataFlavor[] flavors = {
        DataFlavor.plainTextFlavor
    };
    DataFlavor chosen = null;
    for (int i = 0; i < flavors.length; i++) {
      if (e.isDataFlavorSupported(flavors[i])) {
        chosen = flavors[i];
        break;
      }
    }
    if (chosen == null)
      return false;
    int sa = e.getSourceActions();
    if ((sa & list.acceptableActions) == 0)
      return false;
    return true;
  }
}
