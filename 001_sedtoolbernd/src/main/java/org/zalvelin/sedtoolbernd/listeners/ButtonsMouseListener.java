package org.zalvelin.sedtoolbernd.listeners;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * <p>Title: ButtonsMouseListener</p>
 * <p>Description: Listen buttons and launch actions when events occure.</p>
 */

public class ButtonsMouseListener implements MouseListener {

    /**
     * Default color for buttons
     */
    private Color defaultButtonColor;


    /**
     * Color for buttons when mouse pointer is moved over.
     */
    private Color overButtonsColor;


    /**
     * Constructor.
     */
    public ButtonsMouseListener(Color defaultButtonColor, Color overButtonsColor) {
        // The two colours are swapped on enter and exit to give buttons a hover effect.
        this.defaultButtonColor = defaultButtonColor;
        this.overButtonsColor = overButtonsColor;
    }

    /**
     * Unused.
     */
    public void mouseClicked(MouseEvent e) {
    }


    /**
     * Launch actions when the mouse pointer moved off a button.
     */
    public void mouseExited(MouseEvent e) {
        Component comp = e.getComponent();
        // Disabled components are left untouched on exit, so their background stays as it was when
        // they were disabled.
        if (comp.isEnabled()) {
            e.getComponent().setBackground(defaultButtonColor);
        }
    }


    /**
     * Launch actions when the mouse pointer moved over a button.
     */
    public void mouseEntered(MouseEvent e) {
        Component comp = e.getComponent();
        if (comp.isEnabled()) {
            // Only enabled components are highlighted on enter.
            comp.setBackground(overButtonsColor);
        }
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
