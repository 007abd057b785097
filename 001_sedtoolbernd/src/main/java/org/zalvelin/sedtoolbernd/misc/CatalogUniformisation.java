package org.zalvelin.sedtoolbernd.misc;

import cds.savot.model.FieldSet;
import cds.savot.model.SavotCoosys;
import cds.savot.model.SavotField;
import cds.savot.model.SavotTD;
import cds.savot.model.SavotTR;
import cds.savot.model.TDSet;
import cds.savot.model.TRSet;
import cds.savot.sax.SavotSAXParser;
import cds.savot.writer.SavotWriter;
import cds.tools.parser.BooleanExpr;
import cds.tools.parser.ParserException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.zalvelin.sedtoolbernd.exception.UniformisationFormException;
import org.zalvelin.sedtoolbernd.gui.ColumnEntry;
import org.zalvelin.sedtoolbernd.gui.DropView;
import org.zalvelin.sedtoolbernd.gui.UniformisationReport;
import org.zalvelin.sedtoolbernd.gui.UniformisationView;
import org.zalvelin.sedtoolbernd.types.AritTreatment;
import org.zalvelin.sedtoolbernd.types.CatalogueBug;
import org.zalvelin.sedtoolbernd.types.CatalogueDoublons;
import org.zalvelin.sedtoolbernd.types.ColToIndex;
import org.zalvelin.sedtoolbernd.types.ColumnConversionBug;
import org.zalvelin.sedtoolbernd.types.ColumnItem;
import org.zalvelin.sedtoolbernd.types.ColumnManagement;
import org.zalvelin.sedtoolbernd.types.CoordinatesInfo;
import org.zalvelin.sedtoolbernd.types.OutputColumnUni;
import org.zalvelin.sedtoolbernd.types.UniFormOutputCol;
import org.zalvelin.sedtoolbernd.types.UnitTreatment;
import org.zalvelin.sedtoolbernd.types.VOCatalogUniformisation;
import org.zalvelin.votoolbox.B1950AndJ2000Trans;
import org.zalvelin.votoolbox.BooleanAndAritParser;
import org.zalvelin.votoolbox.CoordConst;
import org.zalvelin.votoolbox.DecimalFormater;
import org.zalvelin.votoolbox.FormatManagement;
import org.zalvelin.votoolbox.IdManagement;
import org.zalvelin.votoolbox.UnitConverter;
import org.zalvelin.votoolbox.misc.Conf;
import org.zalvelin.votoolbox.types.VOColumn;

/**
 * <p> This class is called to configure the different treatment applied to one of the catalogue input of SEdTool.
 * The treatment refers here to the conversions choosen by the user, and the computation of the result values.
 * <br> It groups also the methods used to launch these computations.
 */


public class CatalogUniformisation
{
    /** The view displaying the progress of this uniformisation. */
    private UniformisationView uniView;

    /** The Catalogue object containing all the informations for the catalogue (ucds, output columns,
     * uniformisation choices, ...) */
    private VOCatalogUniformisation catUniformisationInfo;

    /** The object to store the potential conversion bug, if a conversion cannot be done for example.
     * This object will be later added to the uniformisation report of the catalogue. */
    private CatalogueBug bug;

    /** The uniformisation report of the catalogue which will receive all the bugs linked to the computation of the catalogue. */
    private UniformisationReport uniformisationReport;

    /** The object containing all the necessary information for the uniformisation of the RA and DEC fields of the catalogue. */
    private CoordinatesInfo cooInfo;

    /** The coosys encoutered in the input catalogue. */
    private Vector coosysV;

    /** The pathname of the output VOTable file. */
    private String catVOTableFileName;

    /** The pathname of the output ACSII file. */
    private String catASCIIFileName;

    /** The base name to build all the necessary output files names. */
    private String baseCatName;

    /** The temporary file to write all the ACSII rows. */
    private File catTmpFile;

    /** The string to fill the holes in the output files.
     * This string is got from the configuration file of SEdTool. */
    private String dummyS;

    /** Each element of the following Vector will be the description of each column that
     * will be present in the output catalogue.
     */
    private Vector outputColumnsManag;

    /** Each element of the following Vector will be a String refering to the name of
     * the column. All the columns which has to be got from the server are described here.
     */
    private Vector requestedColumns;

    /** The VOTable Writer that allows to write the rows in the VOTable file. */
    private SavotWriter votableWriter;

    /** The ASCII Writer that allows to write the rows in the Temporary ASCII file. */
    private BufferedWriter asciiWriter;

    /** The input fields (columns) of the input catalogue. */
    private FieldSet fieldSet;

    /** The VOTableSAXConsumer object that is receiving the different parsing events. This one treat the different rows of the catalogue.
     * which are sent continuously by the SAX.
     * @see cds.savot.sax.SavotSAXParser */
    private VOTableSAXConsumer sAXConsumer;

    /** The number of rows currently processed. */
    private int currentRow;

    /** The finale number of rows; Actually this number can only be got at the end of the compuation. */
    private int nbRows;

    /** The columns to drop depending to the expression typed by the user. */
    private String[] dropColumns = {};

    /** The BooleanExpr (parser of the expression) concerning the drop conditions.*/
    private BooleanExpr booleanExpr;

    /** The following map allows to convert a simple name of column into
     * real index of column thanks to the fieldSet of the input catalogue. */
    private ColToIndex inputIndex;

    /** The output row being currently built. Its cells are filled with the converted values
     * of the input row being processed, and then written. */
    private SavotTR outputRow;

    /** These four following booleans are flag to simply do not allow to have twice the same bug (possible otherwise) */
    private boolean addedDECFromDegBug, addedDECToDegBug, addedRAFromDegBug, addedRAToDegBug;

    /** Allow to know if the user wants an ASCII output format. */
    private boolean asciiOutput;

    /** Allow to know if the user wants a VOTable output format. */
    private boolean votableOutput;

    /** The following Vector will contain the Strings refering to the new identifiers that will be in the final output catalogue.
     * After the conversions, you will get a new Field/Column that will be refering to the identifier of the different sources.
     * This table is dedicated for the computation of doublons in the catalogue. */
    private Vector identifiers;


    public CatalogUniformisation(VOCatalogUniformisation catUniformisationInfo, UniformisationView uniView,
	    UniformisationReport report, CatalogueBug bug)
    {
	super();

	this.catUniformisationInfo = catUniformisationInfo;
	this.uniView = uniView;
	this.bug = bug;
	this.uniformisationReport = report;
	this.coosysV = new Vector();
	this.fieldSet = new FieldSet();
	// The counter starts at -1 so that the first row becomes 0. The view is then refreshed on row
	// 0 and every 1000 rows after it.
	this.currentRow = -1;
	this.nbRows = 0;
	// A single output row is reused for every input row. Each kept row overwrites all of its cells
	// before it is written.
	this.outputRow = new SavotTR();
	TDSet outputTDs = new TDSet();
	outputRow.setTDs(outputTDs);
	this.identifiers = new Vector();
	this.addedDECFromDegBug = false;
	this.addedDECToDegBug = false;
	this.addedRAFromDegBug = false;
	this.addedRAToDegBug = false;
	Conf conf = new Conf();
	// The output formats are read once, and only the exact value "yes" enables them.
	this.asciiOutput = conf.getString("formatASCII").equals("yes");
	this.votableOutput = conf.getString("formatVOTable").equals("yes");

	// Creation of the SAX consumer.
	this.sAXConsumer = new VOTableSAXConsumer(this);

	catUniformisationInfo.setBackgroundColor(VOCatalogUniformisation.IS_SELECTED);

	this.baseCatName = "";
	if (catUniformisationInfo.getOutputName().equals(""))
	{
	    this.baseCatName = catUniformisationInfo.getName().replaceAll("://", "_");
	    this.baseCatName = this.baseCatName.replaceAll("/", "_");
	}
	else
	{
	    this.baseCatName = catUniformisationInfo.getOutputName();
	}
	// For example, base name "x" gives "./VOTables/x.xml" and "./ASCIITables/x.dat", relative to
	// the working directory.
	this.catVOTableFileName = new StringBuffer(this.baseCatName).append(".xml").toString();
   	this.catVOTableFileName = new StringBuffer("./VOTables/").append(this.catVOTableFileName).toString();
	this.catASCIIFileName = new StringBuffer(this.baseCatName).append(".dat").toString();
   	this.catASCIIFileName = new StringBuffer("./ASCIITables/").append(this.catASCIIFileName).toString();

	this.cooInfo = new CoordinatesInfo();
	// Any value other than "1950" selects J2000. The wanted system is always FK5.
	int wantedEquinox = ((conf.getString("coordinate").equals("1950")) ? CoordConst.B1950
		: CoordConst.J2000);
	cooInfo.setWantedEquinox(wantedEquinox);
	cooInfo.setWantedSystem(CoordConst.FK5);

	// The dummy string is empty when the configuration has none.
	this.dummyS = (conf.getString("dummyString") == null ? "" : conf.getString("dummyString"));
    }


    /** The main method which configures and launches the computation.
     * It opens the requested output writers, interprets the uniformisation form,
     * builds the HTTP request of the catalogue and launches its SAX parsing.
     * The new rows of the output objects will be got from the method tRsProcessing. */
    public void beginProcessing() throws UniformisationFormException
    {
	// Writers are opened before parsing starts, since writeFields and the row writers used during
	// parsing write through them.
	if (asciiOutput)
	{
	    this.initASCIIWriter();
	}
	if (votableOutput)
	{
	    this.initVOTableWriter();
	}

	// This must run before constructHTTPRequest, which reads requestedColumns. It also builds
	// outputColumnsManag and the TDs of outputRow that the later steps use.
	formInterpretation();
	String hTTPRequest = this.constructHTTPRequest();
	System.out.println(new StringBuffer("\nVOTable request: ").append(hTTPRequest).toString());

	// On a malformed request, only a message is printed and the parser is still created, with a
	// null URL.
	URL hTTPRequestURL = null;
	try
	{
	    hTTPRequestURL = new URL(hTTPRequest);
	}
	catch (MalformedURLException e)
	{
	    System.out.println(new StringBuffer("\nException: ").append(e.toString()).toString());
	}
	// Parsing events go to sAXConsumer, which was built with this object in the constructor.
	new SavotSAXParser(sAXConsumer, hTTPRequestURL, "UTF-8");
    }


    /** At the end of the methods tRsProcessing/tRProcessing, this method constructs the real output objects.
     * It constructs the ASCII output file and searches for doublons.
     * @see cds.savot.model.SavotTR
     * */
    public void endProcessing()
    {
	catUniformisationInfo.setBackgroundColor(VOCatalogUniformisation.IS_NOT_SELECTED);

	// The ASCII file is finished first, since its header needs the final nbRows and the doublon
	// search receives the output file names.
	if (asciiOutput)
	{
	    this.closeASCIIWriter();
	}
	this.verifyDoublons();
    }

    /** Each column choosen by the user has to be linked to the associated column of the input catalogue.
     * This method constructs a Vector composed of ColumnManagement element. One ColumnManagement element
     * for each output column.
     * It also, verifies if unit conversions has to be done, if the target or original columns
     * are generated columns. Each unit conversion is stored into a table (UnitTreatment).
     * @see org.zalvelin.sedtoolbernd.types.ColumnManagement
     * @see org.zalvelin.sedtoolbernd.types.UnitTreatment */
    private void formInterpretation()
    throws UniformisationFormException
    {
	// A single exception object is reused and its status is set just before throwing. Status 6
	// means a generated non-ID column without an arithmetic view, and status 7 means an arithmetic
	// or drop expression that fails to parse.
	UniformisationFormException exception = new UniformisationFormException();

        // These names are used to resolve the column names that appear in the drop and arithmetic
        // expressions.
        Vector allColumnsOfCatV = this.catUniformisationInfo.getWorkspaceResource().getMetadata().columns;
    	  	 String[] allColumnsOfCat = new String[allColumnsOfCatV.size()];
	for (int j=0; j<allColumnsOfCatV.size(); j++)
	{
	    allColumnsOfCat[j] = ((VOColumn)allColumnsOfCatV.get(j)).name;
	}

	// For each output column, we need to create a record in a table
	// which summarizes all the treatment (i.e. unit conversion, calculation,...)
	// that we need to do for the automatic uniformisation of the information.
	// This table is called outputColumnsManag.
	this.outputColumnsManag = new Vector();

	// This vector will store all the columns names we need from the original catalogue.
	this.requestedColumns = this.catUniformisationInfo.getSelectedColumns();

	// We need all the original columns that we needed for the target columns as well
	// for the columns needed for the drop rule.
	DropView dropConstraintView = this.catUniformisationInfo.getDropConstraintView();
	// A drop window closed with no expression, or with a blank one, drops nothing.
	if (dropConstraintView != null && dropConstraintView.getExpression() != null && !dropConstraintView.getExpression().trim().equals(""))
	{
	    String dropConstraint = dropConstraintView.getExpression();
	    this.booleanExpr = new BooleanExpr();
	    this.booleanExpr.setExpr(dropConstraint);
	    this.dropColumns  = dropConstraintView.getColumnsNames(allColumnsOfCat);
	    for (int k=0; k<this.dropColumns.length; k++)
	    {
		// Drop variables are registered as "${name}", the same form that tRProcessing binds.
		this.booleanExpr.addVar(new StringBuffer("${").append(this.dropColumns[k]).append("}").toString());
		this.requestedColumns.add(this.dropColumns[k]);
	    }
	    try
	    {
		this.booleanExpr.parseString();
	    }
	    catch (Exception e)
	    {
		System.out.println(new StringBuffer("\nException: ").append(e.toString()).toString());
		exception.setErrorStatus(UniformisationFormException.ARIT_EXPRESSION_PB);
		throw exception;
	    }
	}

	// We get all the transformation and treatment information
	// to create the content of the outputColumnsManag and requestedColumns Vectors
	for (int j=0; j<this.catUniformisationInfo.getOutputColumns().size(); j++)
	{
	    boolean isId = false;

	    // One TD is appended per output column, in the same order as outputColumnsManag. TD j,
	    // ColumnManagement j and target index j therefore refer to the same output column, and
	    // tRProcessing relies on this.
	    SavotTD td = new SavotTD();
	    this.outputRow.getTDs().addItem(td);
	    OutputColumnUni currentCell = (OutputColumnUni)this.catUniformisationInfo.getOutputColumns().get(j);
	    UniFormOutputCol columnHeader = currentCell.getColumnHeader();
	    ColumnEntry columnEntry = currentCell.getColumnEntry();
	    ColumnItem selectedColumn = columnEntry.getSelectedColumn();

	    ColumnManagement currentColumnManagement = new ColumnManagement();
	    currentColumnManagement.setOriginalName(selectedColumn.getVOColumn().name);
	    currentColumnManagement.setTargetName(columnHeader.getName()); // Destination name
	    currentColumnManagement.setOriginalUnit(selectedColumn.getVOColumn().unit);
	    currentColumnManagement.setTargetUnit(columnHeader.getUnit());
	    currentColumnManagement.setTargetPattern(columnHeader.getPattern());
	    // A column is generated when its original name is empty.
	    currentColumnManagement.setGeneratedColumn(selectedColumn.getVOColumn().name.equals(""));
	    if (columnEntry.isIdTreatment())
	    {
		currentColumnManagement.setGeneratedIdColumn(true);
		currentColumnManagement.setIdManagementTreatment(columnEntry.getIdManagementView());
		// The ID expression is parsed once here, not for each row.
		columnEntry.getIdManagementView().getIdManagement().parse(columnEntry.getIdManagementView().getExpression());
	    }
	    else
	    {
		currentColumnManagement.setGeneratedIdColumn(false);
	    }
	    currentColumnManagement.setTargetIndex(j);

	    String originalColName = currentColumnManagement.getOriginalName();
	    if ((originalColName != "") && (!this.requestedColumns.contains(originalColName)))
	    {
		this.requestedColumns.add(originalColName);
	    }
	    this.outputColumnsManag.add(currentColumnManagement);
	    // We verify here if the target column is an important element of the catalogue.
	    // In this case we store this information (by setting the index)
	    if (columnHeader.getUCD().indexOf("ID_MAIN") > -1)
	    {
		this.cooInfo.setOutputIDIndex(j);
		isId = true;
	    }
	    // matches() tests the whole string, so ".*" turns it into a prefix test. "POS_EQ_RA_MAIN"
	    // matches, for example.
	    if (columnHeader.getUCD().matches("POS_EQ_RA.*"))
	    {
		this.cooInfo.setOutputRAIndex(j);
		this.cooInfo.setOutputRAUnit(columnHeader.getUnit());
		this.cooInfo.setTargetRAPattern(columnHeader.getPattern());
	    }
	    if (columnHeader.getUCD().matches("POS_EQ_DEC.*") )
	    {
		this.cooInfo.setOutputDECIndex(j);
		this.cooInfo.setOutputDECUnit(columnHeader.getUnit());
		this.cooInfo.setTargetDECPattern(columnHeader.getPattern());
		}
		
	    // We can now add the operations on the different columns needed to create the
	    // final value of the output column (if it is a computation or arithmetic action)
	    if (columnEntry.getSelectedColumn().isGenerated())
	    {
		// Generated ID columns are computed from IdManagement, not from arithmetic expressions.
		if (!isId)
		{
		    if (columnEntry.getArithmeticView() == null)
		    {
			exception.setErrorStatus(UniformisationFormException.COLUMN_NOT_DEFINED);
			throw exception;
		    }
		    // Every column used by the expressions is requested from the server, each only once.
		    String[] columns = columnEntry.getArithmeticView().getAllColumnsNames(allColumnsOfCat);
		    for (int l=0; l<columns.length; l++)
		    {
			String currentColumn = columns[l];
			if (!this.requestedColumns.contains(currentColumn))
			{
			    this.requestedColumns.add(currentColumn);
			}
		    }

		    // One parser is built for each arithmetic expression of the column.
		    String[] aritExprTable = columnEntry.getArithmeticView().getAritExpr();
		    // One parser per expression; their order is kept because the first expression to give
		    // a value wins.
		    BooleanAndAritParser[] booleanAndAritParserTable = new BooleanAndAritParser[aritExprTable.length];
		    for (int l=0; l<aritExprTable.length; l++)
		    {
			booleanAndAritParserTable[l] = new BooleanAndAritParser();
			booleanAndAritParserTable[l].setExpr(aritExprTable[l]);
			String[] symbols = columnEntry.getArithmeticView().getColumnsNames(allColumnsOfCat, l);
			for (int m=0; m<symbols.length; m++)
			{
			    booleanAndAritParserTable[l].addVar(new StringBuffer("${").append(symbols[m]).append("}").toString());
			}
			try
			{
			    booleanAndAritParserTable[l].parseString();
			}
			catch (ParserException e)
			{
			    exception.setErrorStatus(UniformisationFormException.ARIT_EXPRESSION_PB);
			    throw exception;
			}
		    }
		    currentColumnManagement.setAritTreatment(new AritTreatment(columnEntry.getSelectedColumn().getVOColumn().name, booleanAndAritParserTable));
		}
	    }

	    // This final step allows to add the different possible unit conversions to the table of
	    // all the conversions that we are going to execute.
	    // Depending to the unit of the input column and the unit of the target column, we particularly consider
	    // the fact to have a converter here.
	    if (!currentColumnManagement.isGeneratedColumn() && !currentColumnManagement.isGeneratedIdColumn())
	    {
		String targetUnit = currentColumnManagement.getTargetUnit();
		String originalUnit = currentColumnManagement.getOriginalUnit();
		if (!targetUnit.equals("") && !originalUnit.equals(targetUnit))
		{
		    boolean conversionIsPossible = UnitConverter.testConversion(originalUnit, targetUnit);
		    if (!conversionIsPossible)
		    {
			ColumnConversionBug conversionBug = new ColumnConversionBug(
				originalUnit, targetUnit, this.baseCatName, currentColumnManagement.getOriginalName());
			this.uniformisationReport.addBug(conversionBug);
		    }
		    else
		    {
			currentColumnManagement.setUnitTreatment(new UnitTreatment(
				currentColumnManagement.getOriginalName(), originalUnit, targetUnit));
		    }
		}
	    }
	}
    }


    /** In this method, we create the main object to create the VOTable file.
     * It is a VOTableWriter which will allow to write the different rows of the VOTable.
     * @see cds.savot.writer.SavotWriter */
    public void initVOTableWriter()
    {
	this.votableWriter = new SavotWriter();
	FileOutputStream outputFlux = null;
	try
	{
	    new File(this.catVOTableFileName).getParentFile().mkdirs();
	    outputFlux = new FileOutputStream(this.catVOTableFileName);
	    this.votableWriter.initStream(outputFlux);
	}
	catch (Exception e)
	{
	    System.out.println("\nCannot create the VOTable file !");
	}
    }


    /** This method allows to create a temporary ASCII file, which
     * will be completed thanks to all the different rows processed. */
    public void initASCIIWriter()
    {
	try
	{
	    // Rows go to a temporary file first, because the header holding nbRows can only be written
	    // once all rows are known.
	    this.catTmpFile = File.createTempFile("ASCII", "tmp");
	    this.asciiWriter = new BufferedWriter(
		    new OutputStreamWriter(
			    new FileOutputStream(this.catTmpFile)));
	}
	catch (Exception e)
	{
	    System.out.println("\nCannot create the ASCII file !");
	}
    }


    /** This method allows to close the temporary ASCII
     * output file.
     * After this step, we can add the metada included
     * into a header, and then we can copy
     * the corresponding rows into the real ASCII output file.
     *  */
    public void closeASCIIWriter()
    {
	try
	{
	    this.asciiWriter.close();
	}
	catch (Exception e)
	{
	    System.out.println("\nCannot closing the ASCII Flux !");
	}
	{
	    try
	    {
		new File(this.catASCIIFileName).getParentFile().mkdirs();
		this.asciiWriter = new BufferedWriter(new OutputStreamWriter(
			new FileOutputStream(new File(this.catASCIIFileName))));
		Conf conf = new Conf();
		
		String header1Data = conf.getString("header1Data");
		conf.getString("header1Unit");
		String header2Data = conf.getString("header2Data");
		conf.getString("header2Data");
		String header3Data = conf.getString("header3Data");
		conf.getString("header3Unit");

		// Only header entries equal to "Nb sources" contribute, each adding the count of kept
		// rows. For example, header1Data "Nb sources", header2Data "" and header3Data "Nb sources"
		// with 42 rows give "42 42". An entry after an empty first one starts with a space, for
		// example " 42". No header line is written when nothing matches.
		String header = "";
		if (!header1Data.equals(""))
		{
		    if (header1Data.equals("Nb sources"))
		    {
			header += Integer.toString(nbRows);
		    }
		}
		if (!header2Data.equals(""))
		{
		    if (header2Data.equals("Nb sources"))
		    {
			header += (" " + Integer.toString(nbRows));
		    }
		}		
		if (header3Data != null && !header3Data.equals(""))
		{
		    if (header3Data.equals("Nb sources"))
		    {
			header += (" " + Integer.toString(nbRows));
		    }
		}
		if (!header.equals(""))
		{
		    this.asciiWriter.write((header + "\n"));
		}

		BufferedReader asciiReader = new BufferedReader(
			new InputStreamReader(
				new FileInputStream(this.catTmpFile)));
		String currentLine = "";
		while ((currentLine = asciiReader.readLine()) != null)
		{
		    this.asciiWriter.write(currentLine + "\n");
		}
		this.asciiWriter.close();
		asciiReader.close();
		// The temporary file is deleted only when the copy succeeds.
		this.catTmpFile.delete();
	    }
	    catch (Exception e)
	    {
			// Any failure while building the final ASCII file is reported as bug 8.
			bug.setBug(UniformisationFormException.ASCII_FILE_PB);
			this.uniformisationReport.addBug(this.bug);
			this.uniView.setCurrentAction("Error - ASCII file error");
	    }
	}
    }


    /**
     * searchCoosys only finds COOSYS elements added here before inputFieldsManagement runs.
     */
    public void addCoosys(SavotCoosys coosys)
    {
	this.coosysV.add(coosys);
    }


    public void addField(SavotField field)
    {
	this.fieldSet.addItem(field);
    }


    /** When the SAX parser alert the object that the SystemId and the TableName are known and available,
     * this method allows to initialize the coordinate system needed for the conversion phase.
     * We got this information from the FIELDset.
     * This method is also, writting the data header of the VOTable file.
     * If there is no coosys in the FIELDset, this method throws an exception related to the conversion bug (3 in this case),
     * and in this case no coordinate conversion is done.
     * Otherwise, we create the coordinate system into a CoordinateInfo object.
     * @see cds.savot.model.SavotField
     * @see cds.savot.pull.SavotPullEngine
     * @see cds.savot.sax.SavotSAXConsumer
     * @see org.zalvelin.sedtoolbernd.types.CoordinatesInfo
     * @see cds.savot.writer.SavotWriter
     *  */
    public void inputFieldsManagement()
    throws  UniformisationFormException
    {
	Vector columnList = this.catUniformisationInfo.getWorkspaceResource().getMetadata().columns;
        Vector columnNames = new Vector();
        for (int i=0; i<columnList.size(); i++)
        {
            VOColumn column  = (VOColumn)columnList.get(i);
            columnNames.add(column.name);
        }

	// We will generate an exception here because it reflects to a conversion bug
	// (in this case, there is no coosys but we asked for the uniformisation of coordinates)
	UniformisationFormException exception = new UniformisationFormException();

	// We need to write the new fieldSet table into the VOTable output.
	if (this.votableOutput)
	{
	    // writeFields needs outputColumnsManag, so formInterpretation must already have run.
	    this.writeFields();
	}

	// We create the ColToIndex object, which will allow
	// during the row processing to go through the different elements of the rows in the proper order.
	// The names of the columns are important to know which column is linked to which treatement.
	this.inputIndex = new ColToIndex();
	for (int i=0; i<this.fieldSet.getItemCount(); i++)
	{
	    SavotField field = this.fieldSet.getItemAt(i);
	    this.inputIndex.addEntry(field.getName(), i);
	}

	for (int j=0; j<this.fieldSet.getItemCount(); j++)
	{
	    SavotField field = this.fieldSet.getItemAt(j);
	    String mode = null;

	    // We verify in the UCD of the column if it is the ra or the dec column
	    if (field.getUcd().matches("pos\\.eq\\.ra.*") && columnNames.contains(field.getName()))
	    {
		mode = "ra";
	    }
	    if (field.getUcd().matches("pos\\.eq\\.dec.*")  && columnNames.contains(field.getName()))
	    {
		mode = "dec";
	    }

	    // If it is RA or Dec column, we get the Coosys refered by this column.
	    // These information are written in the CoordinateInfo object.
	    if (mode != null)
	    {
            System.out.println("\nSearching coosys with ref");
		// Status 3 is raised when the COOSYS referenced by an RA or DEC field is not found.
		SavotCoosys coosys = searchCoosys(field.getRef());
		if (coosys == null)
		{
		    // No coosys is refered by this column: it generates the coosys exception.
		    exception.setErrorStatus(UniformisationFormException.COOSYS_NOT_FOUND);
		    throw exception;
		}
        System.out.println("\nFound Ref: " + field.getRef());

		if (mode.equals("ra"))
		{
		    this.cooInfo.setInputRAField(field);
		    this.cooInfo.setInputRAIndex(j);
		}
		if (mode.equals("dec"))
		{
		    this.cooInfo.setInputDECField(field);
		    this.cooInfo.setInputDECIndex(j);
		}
		this.cooInfo.setInputCoosys(coosys);
		// Any equinox text containing "2000" is taken as J2000. Every other text is treated as
		// B1950.
		if (coosys.getEquinox().matches(".*2000.*"))
		{
		    this.cooInfo.setInputEquinox(CoordConst.J2000);
		}
		else
		{
		    this.cooInfo.setInputEquinox(CoordConst.B1950);
		}
		this.cooInfo.setInputSystem(coosys.getSystem().indexOf("FK4") > -1 ? CoordConst.FK4 : CoordConst.FK5);
	    }
	}
	// Status 0 is raised when the RA or the DEC field is missing.
	if ((this.cooInfo.getInputRAField() == null) || (this.cooInfo.getInputDECField() == null))
	{
	    // It will generate the fieldReference exception in this case.
	    exception.setErrorStatus(UniformisationFormException.COORDINATE_NOT_FOUND);
	    throw exception;
	}

	for (int j=0; j<this.fieldSet.getItemCount(); j++)
	{
	    SavotField field = this.fieldSet.getItemAt(j);
	    String mode = null;

	    // We verify in the UCD of the column if it is the l or the b column
	    if (field.getUcd().matches("pos\\.galactic\\.lon.*") && columnNames.contains(field.getName()))
	    {
		mode = "lon";
	    }
	    if (field.getUcd().matches("pos\\.galactic\\.lat.*")  && columnNames.contains(field.getName()))
	    {
		mode = "lat";
	    }

	    // We write this information in the CoordinateInfo object.
	    if (mode != null)
	    {
		if (mode.equals("lon"))
		{
		    this.cooInfo.setInputLONField(field);
		    this.cooInfo.setInputLONIndex(j);
		}
		if (mode.equals("lat"))
		{
		    this.cooInfo.setInputLATField(field);
		    this.cooInfo.setInputLATIndex(j);
		}
	    }
	}
	if ((this.cooInfo.getInputRAField() == null) || (this.cooInfo.getInputDECField() == null))
	{
	    // If we do not have the FIELDS refered by the Coosys, we will raise a fieldReference exception.
	    exception.setErrorStatus(UniformisationFormException.COORDINATE_NOT_FOUND);
	    throw exception;
	}
    }


    /** This method allows to process a set of TR by calling iteratively
     * the method tRProcessing.
     * @see cds.savot.model.SavotTR */
    public void tRsProcessing(TRSet tRs)
    {
	this.uniView.setCurrentAction("Processing");
	for (int i=0; i<tRs.getItemCount(); i++)
	{
	    this.tRProcessing(tRs.getItemAt(i).getTDs());
	}
    }


    /** This method processes one row of the input catalogue.
     * <p>
     * First the drop expression is evaluated with the values of the row; if it is true, the row is skipped.
     * Otherwise the RA and DEC values are converted (unit and, if needed, equinox), then each other output
     * column is computed: identifiers, values copied from an input column (with a possible unit conversion),
     * or values computed by the arithmetic parsers of the column. The resulting row is finally written
     * into the requested output files.
     * @see ColumnManagement
     * @see cds.savot.model.SavotTR
     * @see cds.savot.model.SavotTD */
    public void tRProcessing(TDSet inputRow)
    {
	// One formatter per row; its pattern is reset before each use.
	DecimalFormater decimalFormater =  new DecimalFormater();
	try
	{
	    this.currentRow++;

	    // Refresh of the row counter displayed in the view.
	    if ((this.currentRow % 1000) == 0)
	    {
		this.uniView.setCurrentRow(this.currentRow);
	    }
	    boolean isDrop = false;

	    // Before starting the computation per se, we evaluate the boolean expression
	    // to know whether the current row has to be dropped or not.
	    // This loop links the variables of the drop expression to the values of the
	    // corresponding columns of the input catalogue.
	    for (int l=0; l<this.dropColumns.length; l++)
	    {
		String currentSymbol = this.dropColumns[l];
		int index = this.inputIndex.getIndex(currentSymbol);
    			try
		{
		    double currentValue = Double.parseDouble(inputRow.getItemAt(index).getContent());
		    this.booleanExpr.setVar(new StringBuffer("${").append(currentSymbol).append("}").toString(), currentValue);
		}
	    		catch (Exception e)
		{
		    String currentValue = inputRow.getItemAt(index).getContent();
		    this.booleanExpr.setVar(new StringBuffer("${").append(currentSymbol).append("}").toString(), currentValue);
		}
	    }
	    if (this.booleanExpr != null)
	    {
		if (this.booleanExpr.eval() == true)
		{
		    isDrop = true;
		}
	    }

	    if (!isDrop)
	    {

		UnitConverter inputRAValue = new UnitConverter();
		UnitConverter inputDECValue = new UnitConverter();
		String outputRA = "";
		String outputDEC = "";
		ColumnManagement outputRAColumn = (ColumnManagement)this.outputColumnsManag.get(
				this.cooInfo.getOutputRAIndex());
		ColumnManagement outputDECColumn = (ColumnManagement)this.outputColumnsManag.get(
				this.cooInfo.getOutputDECIndex());

		// The input equinox and system and the output equinox and system are the same (we will avoid the coordinate converters.
		if ((this.cooInfo.getWantedEquinox() == this.cooInfo.getInputEquinox()) &&
		     (this.cooInfo.getInputSystem() == this.cooInfo.getWantedSystem()))
		{
		    String inputRAS = inputRow.getItemAt(this.cooInfo.getInputRAIndex()).getContent();
		    boolean conversionRAIsPossible = UnitConverter.testConversion(this.cooInfo.getInputRAField().getUnit(), this.cooInfo.getOutputRAUnit());
		    if (!conversionRAIsPossible)
		    {
			outputRA = inputRAS;
		    }
		    else
		    {
			inputRAValue.setUnitS(this.cooInfo.getInputRAField().getUnit());
			inputRAValue.setValueS(inputRAS);
			// The conversion is skipped when both unit texts are identical.
			if (!this.cooInfo.getInputRAField().getUnit().equals(this.cooInfo.getOutputRAUnit()))
			{
			    try
			    {
				inputRAValue.convertTo(this.cooInfo.getOutputRAUnit());
			    }
			    catch (Exception e)
			    {
				System.out.println(new StringBuffer("\nException: ").append(e.toString()).toString());
				e.printStackTrace();
			    }
			}
			outputRA = inputRAValue.getValueS();
		    }
		    String inputDECS = inputRow.getItemAt(this.cooInfo.getInputDECIndex()).getContent();
		    boolean conversionDECIsPossible = UnitConverter.testConversion(this.cooInfo.getInputDECField().getUnit(), this.cooInfo.getOutputDECUnit());
		    if (!conversionDECIsPossible)
		    {
			outputDEC = inputDECS;
		    }
		    else
		    {
			inputDECValue.setUnitS(this.cooInfo.getInputDECField().getUnit());
			inputDECValue.setValueS(inputDECS);
			if (!this.cooInfo.getInputDECField().getUnit().equals(this.cooInfo.getOutputDECUnit()))
			{
			    try
			    {
				inputDECValue.convertTo(this.cooInfo.getOutputDECUnit());
			    }
			    catch (Exception e)
			    {
				System.out.println(new StringBuffer("\nException: ").append(e.toString()).toString());
				e.printStackTrace();
			    }
			}
			outputDEC = inputDECValue.getValueS();
		    }
		}
		else
		{
		    // The output precision comes from the arraysize of the RA and DEC FIELDs. The defaults
		    // of 10 and 11 are used unless both are given; for example, arraysize "12" gives 12.
		    String raPrecisionS = null;
		    String decPrecisionS = null;
		    try
		    {
			raPrecisionS = this.cooInfo.getInputRAField().getArraySize();
			decPrecisionS = this.cooInfo.getInputDECField().getArraySize();
		    }
		    catch (NullPointerException e)
		    {
		    }
		    int raPrecision = 10;
		    int decPrecision = 11;
		    if (raPrecisionS != null && decPrecisionS != null && !raPrecisionS.equals("") && !decPrecisionS.equals(""))
		    {
			raPrecision = Integer.parseInt(raPrecisionS);
			decPrecision = Integer.parseInt(decPrecisionS);
		    }
		    // When the input unit cannot be converted to degrees, the converter stays null. The
		    // bug is reported only once per catalogue, thanks to the flag.
		    boolean conversionRAIsPossible = UnitConverter.testConversion(this.cooInfo.getInputRAField().getUnit(), "deg");
		    UnitConverter raUnitConverter = null;
		    if (conversionRAIsPossible)
		    {
			raUnitConverter = new UnitConverter();
			raUnitConverter.setUnitS(this.cooInfo.getInputRAField().getUnit());
			raUnitConverter.setValueS(inputRow.getItemAt(this.cooInfo.getInputRAIndex()).getContent());
		    }
		    else if (!this.addedRAToDegBug)
		    {
		        this.uniformisationReport.addBug(new ColumnConversionBug(outputRAColumn.getOriginalUnit(), "deg", this.baseCatName, outputRAColumn.getOriginalName()));
		        this.addedRAToDegBug = true;
		    }
		    // The unit texts include their double quotes. When the wanted unit is not reachable
		    // from sexagesimal, a null target unit is passed on and the bug is reported only once.
		    boolean targetUnitRAIsPossible = UnitConverter.testConversion("\"h:m:s\"", this.cooInfo.getOutputRAUnit());
		    String targetUnitRA = this.cooInfo.getOutputRAUnit();
		    if (!targetUnitRAIsPossible)
		    {
		        targetUnitRA = null;
		        if (!this.addedRAFromDegBug)
		        {
			    this.uniformisationReport.addBug(new ColumnConversionBug("deg", this.cooInfo.getOutputRAUnit(), this.baseCatName, outputRAColumn.getOriginalName()));
			    this.addedRAFromDegBug = true;
		        }
		    }

		    boolean conversionDECIsPossible = UnitConverter.testConversion(this.cooInfo.getInputDECField().getUnit(), "deg");
		    UnitConverter decUnitConverter = null;
		    if (conversionDECIsPossible)
		    {
			decUnitConverter = new UnitConverter();
			decUnitConverter.setUnitS(this.cooInfo.getInputDECField().getUnit());
			decUnitConverter.setValueS(inputRow.getItemAt(this.cooInfo.getInputDECIndex()).getContent());
		    }
		    else if (!this.addedDECToDegBug)
		    {
		        this.uniformisationReport.addBug(new ColumnConversionBug(outputDECColumn.getOriginalUnit(), "deg", this.baseCatName, outputDECColumn.getOriginalName()));
		        this.addedDECToDegBug = true;
		    }
		    boolean targetUnitDECIsPossible = UnitConverter.testConversion("\"d:m:s\"", this.cooInfo.getOutputDECUnit());
		    String targetUnitDEC = this.cooInfo.getOutputDECUnit();
		    if (!targetUnitDECIsPossible)
		    {
		        targetUnitDEC = null;
		        if (!this.addedDECFromDegBug)
		        {
			    this.uniformisationReport.addBug(new ColumnConversionBug("deg", this.cooInfo.getOutputDECUnit(), this.baseCatName, outputDECColumn.getOriginalName()));
			    this.addedDECFromDegBug = true;
		        }
		    }

		    // Output coordinates use FormatManagement.ROUND. The identifier coordinates computed
		    // below use TRUNCATE instead.
		    B1950AndJ2000Trans equinoxTrans = new B1950AndJ2000Trans(
				    raUnitConverter, decUnitConverter, this.cooInfo.getInputEquinox(), this.cooInfo.getInputSystem(), raPrecision, decPrecision,
				    FormatManagement.ROUND);
		    equinoxTrans.convertTo(this.cooInfo.getWantedEquinox(), this.cooInfo.getWantedSystem(), targetUnitRA, targetUnitDEC);
		    outputRA = equinoxTrans.getTargetRAValue();
		    outputDEC = equinoxTrans.getTargetDECValue();
		}

		SavotTD outputRATD = this.outputRow.getTDs().getItemAt(this.cooInfo.getOutputRAIndex());
		String raPatternFormat = this.cooInfo.getTargetRAPattern();
		// When the pattern cannot be applied, the unformatted value is kept.
		if (!raPatternFormat.equals("") && raPatternFormat != null)
		{
		    decimalFormater.setPattern(raPatternFormat);
		    try
		    {
			outputRA = decimalFormater.format(outputRA);
		    }
		    catch (Exception e)
		    {
		    }
		}
		outputRATD.setContent(outputRA);
		SavotTD outputDECTD = this.outputRow.getTDs().getItemAt(this.cooInfo.getOutputDECIndex());
		String decPatternFormat = this.cooInfo.getTargetDECPattern();
		if (!decPatternFormat.equals("") && decPatternFormat != null)
		{
		    decimalFormater.setPattern(decPatternFormat);
		    try 
		    {
			outputDEC = decimalFormater.format(outputDEC);
		    }
		    catch (Exception e)
		    {
		    }
		}
		outputDECTD.setContent(outputDEC);

		for (int k=0; k<this.outputColumnsManag.size(); k++)
		{

		    // We skip the RA and DEC columns because we treated them previously.
		    if (!((k == this.cooInfo.getOutputRAIndex()) || (k == this.cooInfo.getOutputDECIndex())))
		    {
			ColumnManagement outputColumn = (ColumnManagement)this.outputColumnsManag.get(k);
			SavotTD outputTD = this.outputRow.getTDs().getItemAt(k);

			// First we made the computation necessary and keep the result in a String object.
			String outputValue = "";

			// Computations of identifiers
			if (outputColumn.isGeneratedIdColumn())
			{
			    String rAIdVal = null;
			    String dECIdVal = null;
			    IdManagement idManagementTreatment = outputColumn.getIdManagementTreatment().getIdManagement();
			    if (idManagementTreatment != null)
			    {
				String idVal = "";
				// In this mode the identifier is built from the content of the input column.
				// Otherwise it is built from the sexagesimal RA and DEC in the equinox of the
				// identifier.
				if (idManagementTreatment.isIDMainValue())
				{
				    SavotTD idElement = inputRow.getItemAt(this.inputIndex.getIndex(outputColumn.getOriginalName()));
				    idManagementTreatment.setRAPlusDECValue(idElement.getContent());
				    idVal = idManagementTreatment.getValue();
				}
				else
				{
				    // Same equinox: only conversion to sexagesimal units is needed, with no
				    // coordinate transformation.
				    if (idManagementTreatment.getEquinox() == this.cooInfo.getInputEquinox())
				    {
					rAIdVal = inputRow.getItemAt(this.cooInfo.getInputRAIndex()).getContent();
					dECIdVal = inputRow.getItemAt(this.cooInfo.getInputDECIndex()).getContent();
					UnitConverter raUnitConverter = new UnitConverter();
					raUnitConverter.setUnitS(this.cooInfo.getInputRAField().getUnit());
					raUnitConverter.setValueS(rAIdVal);
					raUnitConverter.convertTo("\"h:m:s\"");
					rAIdVal = raUnitConverter.getValueS();
					UnitConverter dECUnitConverter = new UnitConverter();
					dECUnitConverter.setUnitS(this.cooInfo.getInputDECField().getUnit());
					dECUnitConverter.setValueS(dECIdVal);
					dECUnitConverter.convertTo("\"d:m:s\"");
					dECIdVal = dECUnitConverter.getValueS();
				    }
				    else
				    {
					String raPrecisionS = this.cooInfo.getInputRAField().getArraySize();
					String decPrecisionS = this.cooInfo.getInputDECField().getArraySize();
					int raPrecision = 10;
					int decPrecision = 11;
					if (raPrecisionS != null && decPrecisionS != null && !raPrecisionS.equals("") && !decPrecisionS.equals(""))
					{
					    raPrecision = Integer.parseInt(raPrecisionS);
					    decPrecision = Integer.parseInt(decPrecisionS);
					}
					UnitConverter raUnitConverter = new UnitConverter();
					raUnitConverter.setUnitS(this.cooInfo.getInputRAField().getUnit());
					raUnitConverter.setValueS(inputRow.getItemAt(this.cooInfo.getInputRAIndex()).getContent());
					UnitConverter decUnitConverter = new UnitConverter();
					decUnitConverter.setUnitS(this.cooInfo.getInputDECField().getUnit());
					decUnitConverter.setValueS(inputRow.getItemAt(this.cooInfo.getInputDECIndex()).getContent());
					// Identifier coordinates are truncated rather than rounded, and they are
					// always produced in FK5 and sexagesimal units.
					B1950AndJ2000Trans equinoxTrans = new B1950AndJ2000Trans(
			    			raUnitConverter, decUnitConverter, this.cooInfo.getInputEquinox(), this.cooInfo.getInputSystem(), raPrecision, decPrecision,
			    			FormatManagement.TRUNCATE);
					equinoxTrans.convertTo(idManagementTreatment.getEquinox(), CoordConst.FK5, "\"h:m:s\"", "\"d:m:s\"");
					rAIdVal = equinoxTrans.getTargetRAValue();
					dECIdVal = equinoxTrans.getTargetDECValue();
				    }
				    idVal = idManagementTreatment.getValue(rAIdVal, dECIdVal);
				}
				outputValue = idVal;
			    }
			}

			else if (!outputColumn.isGeneratedColumn())
			{
			    SavotTD inputTD = inputRow.getItemAt(this.inputIndex.getIndex(outputColumn.getOriginalName()));
			    String inputValue = inputTD.getContent();
			    // An empty input cell becomes the dummy string before any unit conversion, so the
			    // dummy is never converted. It still goes through the target pattern below, and a
			    // formatting failure leaves it unchanged.
			    if (inputValue.equals(""))
			    {
				outputValue = this.dummyS;
			    }
			    else
			    {
				UnitTreatment unitTreatment = outputColumn.getUnitTreatment();
				if (unitTreatment != null)
				{
				    if (!inputValue.equals(""))
				    {
					UnitConverter currentUnitObj = new UnitConverter();
					currentUnitObj.setUnitS(unitTreatment.getOldUnit());
					currentUnitObj.setValueS(inputValue);
					try
					{
					    currentUnitObj.convertTo(unitTreatment.getNewUnit());
					}
					catch (Exception e)
					{
					    System.out.println(new StringBuffer("\nException: ").append(e.toString()).toString());
					    e.printStackTrace();
					}
					outputValue = currentUnitObj.getValueS();
				    }
				}
				else
				{
				    outputValue = inputValue;
				}
			    }
			}

			else
			{
			    AritTreatment aritTreatment = outputColumn.getAritTreatment();
			    if (aritTreatment != null)
			    {
				BooleanAndAritParser[] booleanAndAritParserTable = aritTreatment.getParsers();
				// Expressions are tried in the order they were entered. The first one whose
				// evaluation is not null gives the cell value and stops the loop. An empty result
				// becomes the dummy string. If every expression returns null, the cell keeps the
				// dummy string. If the column has no AritTreatment, the cell stays empty.
				for (int l=0; l<booleanAndAritParserTable.length; l++)
				{
				    BooleanAndAritParser currentParser = booleanAndAritParserTable[l];
				    Vector variables = currentParser.getVariables();
				    for (int m=0; m<variables.size(); m++)
				    {
					String currentSymbol = (String)variables.get(m);
					// Parser variables are registered as "${name}", so the surrounding "${" and
					// "}" are stripped to find the input column. For example, "${Vmag}" gives
					// "Vmag".
					int currentIndex = this.inputIndex.getIndex(currentSymbol.substring(2, currentSymbol.length()-1));
					String currentValue = inputRow.getItemAt(currentIndex).getContent();
					currentParser.setVar(currentSymbol, currentValue);
				    }
				    String eval = currentParser.evalAsString();
				    if (eval != null)
				    {
					outputValue = eval;
					if (outputValue.equals(""))
					{
					    outputValue = this.dummyS;
					}
					break;
				    }
				    else
				    {
					outputValue = this.dummyS;
				    }
				}
			    }
			}
			if ((outputColumn.getTargetPattern().equals("")) || (outputColumn.getTargetPattern() == null))
			{
			}
			else
			{
			    decimalFormater.setPattern(outputColumn.getTargetPattern());
			    try
			    {
				outputValue = decimalFormater.format(outputValue);
			    }
			    catch (Exception e)
			    {
			    }
			}
			// Identifiers are collected after formatting, one per kept row and in row order, for
			// the doublon search.
			if (outputColumn.isGeneratedIdColumn())
			{
			    this.identifiers.add(outputValue);
			}
			// Finally, we send the value directly into the TD of the current row.
			outputTD.setContent(outputValue);
		    }
		}
		// nbRows counts only the rows that are not dropped and were converted without error.
		this.nbRows++;
		if (this.asciiOutput)
		{
		    this.writeTRToASCII();
		}
		if (this.votableOutput)
		{
		    this.writeTRToVOTable();
		}
		return;
	    }
	}
	catch (Exception e)
	{
	    System.out.println(new StringBuffer("Exception: ").append(e.toString()).toString());
	    e.printStackTrace();
	}
    }


    /** This method will write the fields for the output VOTable format. */
    private void writeFields()
    {
	FieldSet outputFieldSet = new FieldSet();
	for (int j=0; j<this.outputColumnsManag.size(); j++)
	{
	    ColumnManagement outputColumn = (ColumnManagement)this.outputColumnsManag.get(j);
	    SavotField field = null;
	    field = new SavotField();
	    field.setName(outputColumn.getTargetName());
	    // A non-empty unit other than the two sexagesimal ones gives a float FIELD. A sexagesimal
	    // unit or no unit gives char. For example, "mag" gives float and "\"h:m:s\"" gives char.
	    if (!outputColumn.getTargetUnit().equals(""))
	    {
		field.setUnit(outputColumn.getTargetUnit());
	    }
	    if (!outputColumn.getTargetUnit().equals(""))
	    {
		if (!outputColumn.getTargetUnit().equals("\"d:m:s\"") && !outputColumn.getTargetUnit().equals("\"h:m:s\""))
		{
		    field.setDataType("float");
		}
		else
		{
		    field.setDataType("char");
		}
	    }
	    else
	    {
		field.setDataType("char");
	    }
	    // Only the RA and DEC FIELDs refer to the input COOSYS, through its ID.
	    if (((j == this.cooInfo.getOutputRAIndex()) || (j == this.cooInfo.getOutputDECIndex()))
		    && (this.cooInfo.getInputCoosys() != null))
	    {
		field.setRef(this.cooInfo.getInputCoosys().getId());
	    }
	    outputFieldSet.addItem(field);
	}
	try { this.votableWriter.writeField(outputFieldSet); } catch (IOException e) { System.out.println(new StringBuffer("\nException: ").append(e.toString()).toString()); }
    }


    /** This method will write a new row for the output VOTable file. */
    private void writeTRToVOTable()
    {
	try { this.votableWriter.writeTR(this.outputRow); } catch (IOException e) { System.out.println(new StringBuffer("\nException: ").append(e.toString()).toString()); }
    }


    /** This method will write the content of the current row into to temporary ASCII file. */
    private void writeTRToASCII()
    {
	for (int i=0; i<this.outputRow.getTDs().getItemCount(); i++)
	{
	    SavotTD td = this.outputRow.getTDs().getItemAt(i);
	    try
	    {
		// Every cell, including the last one, is followed by a tab, then the row ends with "\n".
		// For example, cells a and b give "a\tb\t\n". A null content is written as "null".
		this.asciiWriter.write(new StringBuffer(String.valueOf(td.getContent())).append("\t").toString());
	    }
	    catch (Exception e)
	    {
		System.out.println(new StringBuffer("\nException: ").append(e.toString()).toString());
	    }
	}
	try
	{
	    this.asciiWriter.write("\n");
	}
	catch (Exception e)
	{
	    System.out.println(new StringBuffer("\nException: ").append(e.toString()).toString());
	}
    }


    /** Return the coosys whose ID is "ref". */
    private SavotCoosys searchCoosys(String ref)
    {
	SavotCoosys resu = null;
	for (int i=0; i<this.coosysV.size(); i++)
	{
	    SavotCoosys coosys = (SavotCoosys)this.coosysV.get(i);
	    // The first COOSYS whose ID equals ref is returned, or null when none does.
	    if (coosys.getId().equals(ref))
	    {
		resu = coosys;
		break;
	    }
	}
	return resu;
    }


    /** This method constructs the HTTP request asking for the VOTable of the catalogue.
     * It starts from the interface URL of the resource, and each requested column is added
     * to the request, followed by the metadata and maximum size options. */
    private String constructHTTPRequest()
    {
	String request = "";
	request += this.catUniformisationInfo.getWorkspaceResource().getMetadata().getInterfaceURL;

	for (int j=0; j<this.requestedColumns.size(); j++)
	{
	    if (!this.requestedColumns.get(j).equals(""))
	    {
		// Each non-empty requested column adds one "&-out=" option. For example, URL U with
		// columns ra and mag gives "U&-out=ra&-out=mag&-out.meta=hufD&-out.max=3000000000".
		request = new StringBuffer(request).append("&-out=").append(this.requestedColumns.get(j)).toString();
	    }
	}
	request = new StringBuffer(request).append("&-out.meta=hufD").toString();
	request = new StringBuffer(request).append("&-out.max=3000000000").toString();
	return request;
    }


    /** This method creates a CatalogueDoublon object and previously set the requested inforamtion in it.
     * Once done, it calls the method to count the number of doublons and store it in the UniformisationReport of this catalogue. */
    private void verifyDoublons()
    {
	CatalogueDoublons catalogueDoublons = new CatalogueDoublons(this.baseCatName, this.catVOTableFileName, this.catASCIIFileName, this.cooInfo.getOutputIDIndex(), this.identifiers);
	// A row value of -1 is passed to the view just before the doublon search starts.
	this.uniView.setCurrentRow(-1);
	this.uniView.setCurrentAction("Searching for doublons...");
	catalogueDoublons.extractIdentifiers();
	catalogueDoublons.verifDoublons();
	// The doublons are added to the report only when at least one is found.
	if (catalogueDoublons.getNbDoublons() > 0)
	{
	    this.uniformisationReport.addBug(catalogueDoublons);
	}
    }


    /*
     * Getters and Setters
     */
    public BufferedWriter getAsciiWritter()
    {
        return asciiWriter;
    }


    public void setAsciiWritter(BufferedWriter asciiWritter)
    {
        this.asciiWriter = asciiWritter;
    }


    public SavotWriter getVotableWritter()
    {
        return votableWriter;
    }


    public void setVotableWritter(SavotWriter votableWritter)
    {
        this.votableWriter = votableWritter;
    }


    public UniformisationView getUniView()
    {
	return this.uniView;
    }


    public boolean isASCIIOutput()
    {
	return this.asciiOutput;
    }


    public boolean isVOTableOutput()
    {
	return this.votableOutput;
    }
}
