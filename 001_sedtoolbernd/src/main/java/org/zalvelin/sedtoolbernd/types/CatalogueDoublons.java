/*
 * Finds repeated identifiers in a catalogue, renames them, and writes renamed copies of its
 * VOTable and tab-separated ASCII file with a "_NEW" suffix. The expected order is
 * extractIdentifiers, which wraps each identifier with its position; verifDoublons, which sorts
 * those wrappers and records each repeated name; resolveDoublons, which appends letters and puts
 * the results back in input order; then either writer. identifiersL and finalIdentifiersL carry
 * state between these steps. savotWriter and outputFlux are shared by initVOTableWriter, writeTRs
 * and writeNewVOTable.
 */
package org.zalvelin.sedtoolbernd.types;

import cds.savot.model.TRSet;
import cds.savot.sax.SavotSAXParser;
import cds.savot.writer.SavotWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Vector;

import org.zalvelin.sedtoolbernd.misc.VOTableDoublonsResSAXConsumer;


public class CatalogueDoublons {
    private String catName;
    private int nbDoublons;
    private Vector doublons;
    private String asciiTablePath;
    /**
     * Sorted in place by verifDoublons; each entry keeps its original position in index, so
     * results can be put back in input order.
     */
    private TaggedId[] identifiersL;
    /**
     * Renamed identifiers indexed by original row, filled by resolveDoublons and read by both
     * writers.
     */
    private String[] finalIdentifiersL;
    private String voTablePath;
    private int idIndex;
    private SavotWriter savotWriter;
    private Vector identifiers;
    FileOutputStream outputFlux;
    
    public CatalogueDoublons(String catName, String voTablePath, String asciiTablePath, int idIndex, Vector identifiers) {
        this.catName = catName;
        this.asciiTablePath = asciiTablePath;
        this.voTablePath = voTablePath;
        this.idIndex = idIndex;
        System.out.println("\nID index: " + idIndex);
        doublons = new Vector();
        this.identifiers = identifiers;
    }

    public Vector getDoublons() {
        return doublons;
    }

    public void setNbDoublons(int nb) {
        nbDoublons = nb;
    }

    public int getNbDoublons() {
        return nbDoublons;
    }

    /**
     * Relies on identifiersL being sorted so equal ids are adjacent; each run of two or more equal
     * ids gets A, B, C appended in run order. Example: sorted [a, a, b] gives aA, aB, b, while [a,
     * b, b] ends inside a run and gives a, bA, bB.
     */
    public void resolveDoublons() {
        int runStart = 0;
        int letterCount = 1;
        for (int i = 1; i < identifiersL.length; i++) {
            // A run still open at the last element is lettered here, because the loop ends before
            // any later differing id could close it.
            if ((i == identifiersL.length - 1 &&
                 identifiersL[i].id.equals(identifiersL[runStart].id))) {
                char currentChar = 'A';
                for (int j = runStart; j <= i; j++) {
                    identifiersL[j].id = identifiersL[j].id + currentChar;
                    currentChar++;
                }
                break;
            }
            else if (!identifiersL[i].id.equals(identifiersL[runStart].id)) {
                // letterCount is the length of the run that just ended; a lone id is left
                // unchanged.
                if (letterCount > 1) {
                    char currentChar = 'A';
                    for (int j = runStart; j < i; j++) {
                        identifiersL[j].id = identifiersL[j].id + currentChar;
                        currentChar++;
                    }
                }
                runStart = i;
                letterCount = 1;
            }
            else {
                letterCount++;
            }
        }
        finalIdentifiersL = new String[identifiersL.length];
        for (int i = 0; i < identifiersL.length; i++) {
            // Uses the saved index to put each renamed id back at the row it came from.
            finalIdentifiersL[identifiersL[i].index] = identifiersL[i].id;
        }
    }

    public void writeNewVOTable() {
    	initVOTableWriter();
    	// The consumer receives this object and the renamed ids, so during parsing it can reach
    	// writeTRs and the writer opened just above.
    	VOTableDoublonsResSAXConsumer saxConsumer = new
                VOTableDoublonsResSAXConsumer(this, finalIdentifiersL, idIndex);
        SavotSAXParser parser = new SavotSAXParser(saxConsumer, voTablePath);
        try {
        	outputFlux.flush();        	
            outputFlux.close();
        }
        catch (Exception e) {
            System.out.println("\nException: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * The header line, which holds no tab, is copied unchanged. Each data line takes
     * finalIdentifiersL[row] by position, so data lines must match the identifiers one to one. A
     * line too short to hold the id column is copied as it is but still uses up a row.
     */
    public void writeNewASCIITable() {
        String str = "";
        try (BufferedReader inputASCIIReader = new BufferedReader(new
                    InputStreamReader(new FileInputStream(new File(asciiTablePath))));
            BufferedWriter outputASCIIWriter = new BufferedWriter(new
                    OutputStreamWriter(new FileOutputStream(new File(asciiTablePath + "_NEW"))))) {
            int row = 0;
            String newLine;
            String table[];
            while ( (str = inputASCIIReader.readLine()) != null) {
                if (str.indexOf("\t") < 0) {
                    outputASCIIWriter.write(str + "\n");
                    continue;
                }
                newLine = "";
                // String.split drops trailing empty fields, so a line ending in empty cells gives
                // a shorter array.
                table = str.split("\\t");
                if (table.length > idIndex) {
                    table[idIndex] = finalIdentifiersL[row];
                }
                // Every field, the last included, is followed by a tab, so rewritten lines end
                // with a tab.
                for (int i = 0; i < table.length; i++) {
                    newLine += table[i] + "\t";
                }
                outputASCIIWriter.write(newLine + "\n");
                row++;
            }
        }
        catch (Exception e) {
            System.out.println("\nException: " + e.toString());
        }
    }

    public void verifDoublons() {
        doublons.clear();
        // resu counts only the extra copies: [a, a, a, b] gives 2, with one Doublon(a, 3).
        int resu = 0;
        // Sorts by id through TaggedId.compareTo, making equal ids adjacent; an empty identifier
        // list makes the read of identifiersL[0] below throw.
        Arrays.sort(identifiersL);
        int multi = 1;
        String name = identifiersL[0].id;
        for (int i = 1; i < identifiersL.length; i++) {
            if (identifiersL[i].id.equals(name)) {
                multi++;
                resu++;
            }
            else {
                if (multi > 1) {
                    doublons.add(new Doublon(name, multi));
                }
                multi = 1;
                name = identifiersL[i].id;
            }
        }
        // the last group of identical identifiers is not closed inside the loop
        if (multi > 1) {
            doublons.add(new Doublon(name, multi));
        }
        setNbDoublons(resu);
    }

    public void extractIdentifiers() {
		// Must run before verifDoublons and resolveDoublons, which both read identifiersL; each
		// element of identifiers is cast to String.
		identifiersL = new TaggedId[identifiers.size()];
		for(int i=0; i<identifiers.size(); i++) {
			identifiersL[i] = new TaggedId((String)identifiers.get(i), i);
		}
	}

	public String getCatName() {
        return catName;
    }

    public void initVOTableWriter() {
        savotWriter = new SavotWriter();
        outputFlux = null;
        try {
           // On failure the message is printed and outputFlux stays null.
           outputFlux = new FileOutputStream(voTablePath + "_NEW");
           savotWriter.initStream(outputFlux);
        }
        catch (Exception e) {
           System.out.println("\nCannot create the VOTable file !");
        }        
    }

    public void writeTRs(TRSet trs) {
        System.out.println("\nWriting " + trs.getItemCount() + " TRs !!!");
        for (int i = 0; i < trs.getItemCount(); i++) {
            // An IOException on one row is printed and the loop carries on with the next row.
            try { savotWriter.writeTR(trs.getItemAt(i)); } catch (IOException e) { System.out.println("\nException: " + e.toString()); }
        }
    }
    
    public SavotWriter getSavotWriter() {
        return savotWriter;
    }
}
