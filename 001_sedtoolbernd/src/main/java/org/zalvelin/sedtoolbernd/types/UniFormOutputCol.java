/*
 * Keeps the identifier, name, UCD, unit and format of one output schema column and, when built,
 * lays out a header for it on a panel the caller supplies. The values are copied once from the
 * OutputSchemaColumn. The panel then gets four labels stacked in grid column 0: the name in row 0,
 * then the UCD, unit and format in rows 1 to 3. After construction only setPattern changes state,
 * and it does not touch the labels.
 */
package org.zalvelin.sedtoolbernd.types;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalvelin.votoolbox.workspace.OutputSchemaColumn;

public class UniFormOutputCol {

    /** Id column */
    private String id ;
    /** Name of the column */
    private String name ;
    
    /** UCD of the column */
    private String ucd ;
    
    /** Unit of the column */
    private String unit ;
    
    /** Format of the column */
    private String pattern ;

    /** panel with components */
    private JPanel mainPanel ;

    /** color of the background */
    private Color headerBackColor ;

    public UniFormOutputCol(OutputSchemaColumn outputCol, JPanel mainPanel, Color headerBackColor) {
        
        this.id = outputCol.getId() ;
        this.ucd = outputCol.getUcd() ;
        this.name = outputCol.getName() ;
        this.unit = outputCol.getUnit() ;
        this.pattern = outputCol.getPattern() ;
        
        this.mainPanel = mainPanel ;
        this.headerBackColor = headerBackColor ;
       
       // The name is wrapped in HTML so the label can draw it in red. This label and the UCD label
       // get 10 pixels of internal padding, while the unit and format labels get none.
       JLabel nameL = new JLabel(new StringBuffer("<html><body><font color=#cc1010>")
                                 .append(name).append("</font></body></html>").toString()) ;
       nameL.setFont(new Font("Arial", Font.BOLD, 13)) ;
       // These GridBagConstraints take effect only if mainPanel uses a GridBagLayout.
       mainPanel.add(nameL, new GridBagConstraints(0,0,1,1, 0.0,0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 10,10)) ;
       
       // An empty UCD, unit or format is shown as "-", so a column whose unit is "" displays
       // "Unit: -".
       String ucdS = !ucd.equals("")?ucd:"-" ;
       JLabel ucdL = new JLabel(new StringBuffer("UCD: ").append(ucdS).toString()) ;
       ucdL.setFont(new Font("Arial", Font.PLAIN, 11)) ;
       mainPanel.add(ucdL, new GridBagConstraints(0,1,1,1, 0.0,0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 10,10)) ;
       
       String unitS = !unit.equals("")?unit:"-" ;
       JLabel unitL = new JLabel(new StringBuffer("Unit: ").append(unitS).toString()) ;
       unitL.setFont(new Font("Arial", Font.PLAIN, 11)) ;
       mainPanel.add(unitL, new GridBagConstraints(0,2,1,1, 0.0,0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0)) ;
       
       String patternS = !pattern.equals("")?pattern:"-" ;
       JLabel patternL = new JLabel(new StringBuffer("Format: ").append(patternS).toString()) ;
       patternL.setFont(new Font("Arial", Font.PLAIN, 11)) ;
       mainPanel.add(patternL, new GridBagConstraints(0,3,1,1, 0.0,0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0)) ;
      
    }

    public String getUnit() {
        return unit;
    }

    public String getName() {
        return name;
    }

    public String getUCD() {
        return ucd;
    }

    public String getId() {
        return id;
    }
    
    public String getPattern() {
        return pattern;
    }
    /**
     * Changes only the stored value; the Format label built in the constructor keeps the text it
     * was created with.
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
