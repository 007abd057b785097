/*
 * Collects three kinds of problems found during uniformisation through the overloaded addBug
 * methods: column conversion litigations, per-catalogue duplicate identifiers and per-catalogue
 * errors. It then shows them in a scrollable window. showReport builds the frame with a
 * misc-errors section, a conversions section and a duplicates section, and hands the duplicates
 * section to updateReport. updateReport can be called again later to rebuild the duplicate rows in
 * place, and the Resolve and Write buttons receive this report so their listeners can act on it.
 * Misc and conversion bugs must be added before showReport, because those two tables are built
 * only once.
 */
package org.zalvelin.sedtoolbernd.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.zalvelin.sedtoolbernd.listeners.DoublonsDetailsListener;
import org.zalvelin.sedtoolbernd.listeners.DoublonsResolveListener;
import org.zalvelin.sedtoolbernd.listeners.DoublonsWriteListener;
import org.zalvelin.sedtoolbernd.types.CatalogueBug;
import org.zalvelin.sedtoolbernd.types.CatalogueDoublons;
import org.zalvelin.sedtoolbernd.types.ColumnConversionBug;
import org.zalvelin.sedtoolbernd.types.Doublon;

public class UniformisationReport {

    /**
     * Raw Vectors, each meant to hold a single element type (ColumnConversionBug,
     * CatalogueDoublons, CatalogueBug in that order). The display loops cast elements back to that
     * type, so any other type fails with ClassCastException when the report is drawn.
     */
    private Vector columnConversionBugs;
    private Vector catDoublons;
    private Vector catErrors;

    /**
     * These three stay null until showReport creates them.
     */
    private JPanel realMainPanel;
    private JPanel doublonsPanel;
    private JFrame reportFrame;

    /**
     * Per-catalogue panels created by updateReport: the summary row and the hidden details grid.
     * They are kept so the next updateReport call can remove them from doublonsPanel before adding
     * fresh ones.
     */
    private Vector catDoublonsPanels;
    private Vector catListDoublonsPanels;

    /**
     * Starts with every list empty; nothing is drawn until showReport.
     */
    public UniformisationReport() {
        columnConversionBugs = new Vector();
        catDoublons = new Vector();
        catErrors = new Vector();
        catDoublonsPanels = new Vector();
        catListDoublonsPanels = new Vector();

    }

    /**
     * Ajoute un nouveau litige de colonne
     *
     * @param bug le litige à ajouter
     */
    public void addBug(ColumnConversionBug bug) {
        columnConversionBugs.add(bug);
    }

    /**
     * Ajoute les doublons d'un catalogue
     *
     * @param doublons les doublons du catalogue
     */
    public void addBug(CatalogueDoublons doublons) {
        catDoublons.add(doublons);
    }

    /**
     * Ajoute une erreur sur un catalogue
     *
     * @param bug l'erreur associe au catalogue
     */
    public void addBug(CatalogueBug bug) {
        catErrors.add(bug);
    }

    /**
     * True as soon as one CatalogueDoublons has been added, even if that entry lists no
     * duplicates, since only the list size is checked.
     */
    public boolean isDoublons() {
        if (catDoublons.size() > 0) {
            return true;
        }
        return false;

    }

    /**
     * Affiche le rapport d'uniformisation
     */
    public void showReport() {

        reportFrame = new JFrame();
        realMainPanel = new JPanel();
        // FlowLayout lays mainPanel out at its preferred size, anchored left, so the GridBag
        // content is not stretched to the width of the scroll viewport.
        realMainPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JScrollPane scrollMainPanel = new JScrollPane(realMainPanel);

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        // mainPanel stacks the sections in one column: row 0 misc errors, row 1 conversions, row 2
        // a 5-pixel strut, row 3 duplicates.
        realMainPanel.add(mainPanel);

        /**Erreurs diverses*********************************************************/
        JPanel miscPanel = new JPanel();
        miscPanel.setLayout(new GridBagLayout());

        mainPanel.add(miscPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // The misc and conversion sections share one grid scheme: row 0 spacer, row 1 title, row 2
        // column headers, entries from row 3. Entry i therefore lands on row i + 3.
        miscPanel.add(Box.createVerticalStrut(10), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


        miscPanel.add(new JLabel("- Misc errors:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        // Column headers are added only when there is at least one error; otherwise a single
        // indented message takes row 2.
        if (catErrors.size() > 0) {
            miscPanel.add(new JLabel("<html><body><font color='#9d1d1d'>Catalogue</font></body></html>"), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 3, 0), 0, 0));
            miscPanel.add(new JLabel("<html><body><font color='#9d1d1d'>Error</font></body></html>"), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 3, 0), 0, 0));

            // Catalogue name goes in column 0 and the error text in column 1 of the same row; for
            // example, the second error (i = 1) fills row 4.
            for (int i = 0; i < catErrors.size(); i++) {
                CatalogueBug bug = (CatalogueBug) catErrors.get(i);

                JLabel nameL = new JLabel(bug.getCatName());
                nameL.setFont(new Font("Arial", Font.PLAIN, 12));
                miscPanel.add(nameL, new GridBagConstraints(0, i + 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 15), 0, 0));

                JLabel errorL = new JLabel(bug.getBugString());
                errorL.setFont(new Font("Arial", Font.PLAIN, 12));
                miscPanel.add(errorL, new GridBagConstraints(1, i + 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 15), 0, 0));
            }
        } else {
            JLabel noErrorL = new JLabel("No error has occured");
            noErrorL.setFont(new Font("Arial", Font.PLAIN, 12));
            miscPanel.add(noErrorL, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 0, 0), 0, 0));

        }


        /**Liste des conversions**************************************************/
        JPanel conversionPanel = new JPanel();
        conversionPanel.setLayout(new GridBagLayout());
        mainPanel.add(conversionPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        conversionPanel.add(Box.createVerticalStrut(10), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        conversionPanel.add(new JLabel("- Conversions errors:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        // Four columns per conversion entry: catalogue, column name, original unit and target
        // unit, all on row i + 3.
        if (columnConversionBugs.size() > 0) {
            conversionPanel.add(new JLabel("<html><body><font color='#9d1d1d'>Catalogue</font></body></html>"), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 3, 0), 0, 0));
            conversionPanel.add(new JLabel("<html><body><font color='#9d1d1d'>Column</font></body></html>"), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 3, 0), 0, 0));
            conversionPanel.add(new JLabel("<html><body><font color='#9d1d1d'>Old unit</font></body></html>"), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 3, 0), 0, 0));
            conversionPanel.add(new JLabel("<html><body><font color='#9d1d1d'>New unit</font></body></html>"), new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 3, 0), 0, 0));

            for (int i = 0; i < columnConversionBugs.size(); i++) {
                ColumnConversionBug bug = (ColumnConversionBug) columnConversionBugs.get(i);

                JLabel catL = new JLabel(bug.getCatalogue());
                catL.setFont(new Font("Arial", Font.PLAIN, 12));

                JLabel colL = new JLabel(bug.getColumnName());
                colL.setFont(new Font("Arial", Font.PLAIN, 12));

                JLabel orUL = new JLabel(bug.getOriginalUnit());
                orUL.setFont(new Font("Arial", Font.PLAIN, 12));

                JLabel tarUL = new JLabel(bug.getTargetUnit());
                tarUL.setFont(new Font("Arial", Font.PLAIN, 12));


                conversionPanel.add(catL, new GridBagConstraints(0, i + 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 15), 0, 0));
                conversionPanel.add(colL, new GridBagConstraints(1, i + 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 15), 0, 0));
                conversionPanel.add(orUL, new GridBagConstraints(2, i + 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 15), 0, 0));
                conversionPanel.add(tarUL, new GridBagConstraints(3, i + 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 15), 0, 0));
            }
        } else {
            JLabel convL = new JLabel("No error has occured.");
            convL.setFont(new Font("Arial", Font.PLAIN, 12));

            conversionPanel.add(convL, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 0, 0), 0, 0));

        }
        mainPanel.add(Box.createVerticalStrut(5), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


        /**Liste des doublons**************************************************/
        doublonsPanel = new JPanel();
        doublonsPanel.setLayout(new GridBagLayout());
        // Kept in a field because updateReport refills it. Row 0 holds the title added below, and
        // rows from 1 onward belong to updateReport.
        mainPanel.add(doublonsPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        doublonsPanel.add(new JLabel("- Duplicate identifiers:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 2, 0), 0, 0));

        // Must come after doublonsPanel and reportFrame exist, since updateReport adds into the
        // first and validates the second.
        updateReport();


        reportFrame.setContentPane(scrollMainPanel);
        reportFrame.setSize(new Dimension(500, 500));
        reportFrame.setTitle("!! Uniformisation report !!");


        // Centres the frame on the screen: with a 1920x1080 screen and the 500x500 frame, the
        // top-left corner goes to (710, 290).
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        reportFrame.setLocation(dim.width / 2 - reportFrame.getWidth() / 2, dim.height / 2 - reportFrame.getHeight() / 2);
        reportFrame.setVisible(true);

    }

    /**
     * Met à jour le rapporter
     */
    public void updateReport() {


        // Requires showReport to have run first, because doublonsPanel and reportFrame are created
        // there. Panels added by earlier calls are removed first, so each call redraws the
        // duplicates from the current catDoublons list instead of stacking copies.
        for (int i = 0; i < catDoublonsPanels.size(); i++) {
            JPanel panel = (JPanel) catDoublonsPanels.get(i);
            if (panel != null) {
                doublonsPanel.remove(panel);
            }
        }
        for (int i = 0; i < catListDoublonsPanels.size(); i++) {
            JPanel panel = (JPanel) catListDoublonsPanels.get(i);
            if (panel != null) {
                doublonsPanel.remove(panel);
            }
        }

        // Each catalogue takes two rows below the title on row 0: its summary panel on row i * 2 +
        // 1 and its details grid on row i * 2 + 2. Catalogue 0 uses rows 1 and 2, catalogue 1 uses
        // rows 3 and 4.
        if (catDoublons.size() > 0) {
            for (int i = 0; i < catDoublons.size(); i++) {
                // This local variable shadows the field of the same name; the field is reached
                // through this.catDoublons.
                CatalogueDoublons catDoublons = (CatalogueDoublons) this.catDoublons.get(i);
                Vector doublons = catDoublons.getDoublons();


                JPanel catPanel = new JPanel();
                catDoublonsPanels.add(catPanel);

                doublonsPanel.add(catPanel, new GridBagConstraints(0, i * 2 + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));

                JLabel catL = new JLabel(new StringBuffer().append("<html><body><font color='#1e6024'>- ").append(catDoublons.getCatName()).append("</font></body></html>").toString());
                catPanel.add(catL);

                JPanel catDoublonsPanel = new JPanel();
                catListDoublonsPanels.add(catDoublonsPanel);

                // The details grid starts hidden and is the panel given to the Details button's
                // listener. It has one header row plus one row per duplicate, in two columns with
                // a 15-pixel horizontal gap; 3 duplicates give a 4 x 2 grid.
                catDoublonsPanel.setVisible(false);
                catDoublonsPanel.setLayout(new GridLayout(doublons.size() + 1, 2, 15, 0));
                doublonsPanel.add(catDoublonsPanel, new GridBagConstraints(0, i * 2 + 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 35, 0, 0), 0, 0));

                JLabel totalL = new JLabel(new StringBuffer().append("  total: ").append(catDoublons.getNbDoublons()).toString());
                catPanel.add(totalL);

                JButton showB = new JButton("Details");
                showB.setFont(new Font("Arial", Font.PLAIN, 11));
                showB.addActionListener(new DoublonsDetailsListener(catDoublonsPanel));
                catPanel.add(showB);

                JButton resolveB = new JButton("Resolve");
                // Resolve and Write listeners both receive this catalogue's duplicates together
                // with this report.
                resolveB.addActionListener(new DoublonsResolveListener(catDoublons, this));
                resolveB.setFont(new Font("Arial", Font.PLAIN, 11));
                catPanel.add(resolveB);

                JButton writeB = new JButton("Write");
                writeB.addActionListener(new DoublonsWriteListener(catDoublons, this));
                writeB.setFont(new Font("Arial", Font.PLAIN, 11));
                catPanel.add(writeB);

                catDoublonsPanel.add(new JLabel("<html><body><font color='#9d1d1d'>Source Name</font></body></html>"));
                catDoublonsPanel.add(new JLabel("<html><body><font color='#9d1d1d'>Occurences</font></body></html>"));

                // Each duplicate fills one grid row, its name then its occurrence count. They are
                // added in that order because GridLayout fills cells left to right, row by row.
                for (int j = 0; j < doublons.size(); j++) {
                    Doublon doublon = (Doublon) doublons.get(j);

                    JLabel nameL = new JLabel(doublon.getName());
                    nameL.setFont(new Font("Arial", Font.PLAIN, 12));
                    JLabel nbL = new JLabel(Integer.toString(doublon.getOccurences()));
                    nbL.setFont(new Font("Arial", Font.PLAIN, 12));

                    catDoublonsPanel.add(nameL);
                    catDoublonsPanel.add(nbL);
                }

            }

        } else {

            JLabel doublonsL = new JLabel("No duplicate identifiers found.");
            doublonsL.setFont(new Font("Arial", Font.PLAIN, 12));

            doublonsPanel.add(doublonsL, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 0, 10), 0, 0));

        }
        // Re-lays out the removed and added components so the changes appear in a frame that is
        // already visible.
        reportFrame.validate();

    }

    /**
     * Returns null until showReport has built the panel.
     */
    public JPanel getMainPanel() {
        return realMainPanel;
    }

}
