package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.zalvelin.sedtoolbernd.gui.UniformisationView;
import org.zalvelin.sedtoolbernd.types.VOCatalogUniformisation;

/**
 * <p>Title: RowSelectionMouseListener</p>
 * <p>Description: Listens mouse clicks and marks the clicked catalog as the selected one.</p>
 */

public class RowSelectionMouseListener implements MouseListener {


    /**
     * Reference to Catalog Object.
     */
    private VOCatalogUniformisation catalogueForm;


    /**
     * Constructor.
     * @param catalogueForm catalog generated.
     */
    public  RowSelectionMouseListener(VOCatalogUniformisation catalogueForm) {
        // Each catalogue row has its own listener bound to that row.
        this.catalogueForm = catalogueForm;
    }

    /**
     * Marks the clicked catalog as selected and unmarks the previously selected one.
     * @param e the event
     */
    public void mouseClicked(MouseEvent e) {
        // The parent window holds a single current selection: the clicked row is highlighted, the
        // previous one unhighlighted, and the clicked row recorded as current.
        UniformisationView uniformisationWindow = catalogueForm.getParentFrame();
        //set the background of the selected panel.
        catalogueForm.setBackgroundColor(VOCatalogUniformisation.IS_SELECTED);

        // get the panel previously selected and  set the background to default color
        VOCatalogUniformisation previousSelectedCat = uniformisationWindow.getCurrentSelectedCat();
        // On the first click no row has been selected yet, so there is no previous highlight to
        // clear; a click on the current row keeps its highlight.
        if (previousSelectedCat != null && previousSelectedCat != catalogueForm) {
            previousSelectedCat.setBackgroundColor(VOCatalogUniformisation.IS_NOT_SELECTED);
        }
        //set the current panel as the new panel selected
        uniformisationWindow.setCurrentSelectedCat(catalogueForm);
    }


    /**
     * Unused.
     */
    public void mouseExited(MouseEvent e) {
    }


    /**
     * Unused.
     */
    public void mouseEntered(MouseEvent e) {
    }


    /**
     * Unused.
     */
    public void mouseReleased(MouseEvent e) {
    }


    /**
     * Unused.
     */
    public void mousePressed(MouseEvent e) {
    }
}
