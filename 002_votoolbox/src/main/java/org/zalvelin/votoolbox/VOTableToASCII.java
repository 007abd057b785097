package org.zalvelin.votoolbox;

import cds.savot.model.SavotTD;
import cds.savot.model.TDSet;
import cds.savot.model.TRSet;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class VOTableToASCII
{
	/** The table to export. **/
	private TRSet table;

	/** The output file. **/
	private File outputFile;

	/**
	 * The constructor of the class. Create a new instance of <code>VOTableToASCII</code> with the table (<code>table</code>) we want to export and the file (<code>outputFile</code>) we want to write in.
	 * @param table the table to export
	 * @param outputFile the output file
	 **/
	public VOTableToASCII(TRSet table, File outputFile)
	{
		this.table = table;
		this.outputFile = outputFile;
	}

	/**
	 * Export the table in ASCII mode in the file <code>outputFile</code>.
	 * @throws IOException when the file cannot be opened or written
	 * @see VOTableToASCII#outputFile
	 **/
	public void convert() throws IOException
	{
		BufferedWriter output = null;

		try
		{
			output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile)));
			output.write(table.getItemCount() + "\n");
		}
		catch(Exception e)
		{
			System.out.println("\nException: " + e.toString());
			e.printStackTrace();
			throw e;
		}

		for(int rowIndex = 0; rowIndex < table.getItemCount(); rowIndex++)
		{
			TDSet row = table.getTDSet(rowIndex);
			int cellCount = row.getItemCount();
			for(int i = 0; i < cellCount; i++)
			{
				SavotTD td = row.getItemAt(i);
				try
				{
					if(i == cellCount-1)
					{
						output.write(td.getContent());
					}
					else
					{
						output.write(td.getContent() + "\t");
					}
				}
				catch(Exception e)
				{
					System.out.println("\nException: " + e.toString());
					throw e;
				}
			}

			try
			{
				output.write("\n");
			}
			catch(Exception e)
			{
				System.out.println("\nException: " + e.toString());
				throw e;
			}
		}

		try
		{
			output.close();
		}
		catch(Exception e)
		{
			System.out.println("\nException: " + e.toString());
		}
	}

	/**
	 * Write the data in the <code>tds</code> to the file pointed by <code>output</code>.
	 * @param tds the table
	 * @param output the output file
	 **/
	public static void writeTRtoASCII(TDSet tds, BufferedWriter output)
	{
		// Unlike convert, every cell here is followed by a tab, including the last one. The writer
		// is neither flushed nor closed; the caller owns it. Errors show only as a printed
		// message.
		try
		{
			for(int i = 0; i < tds.getItemCount(); i++)
			{
				output.write(tds.getItemAt(i).getContent() + "\t");
			}

			output.write("\n");
		}
		catch(Exception e)
		{
			System.out.println("\nProblem while writing data to the ASCII file !");
		}
	}
}
