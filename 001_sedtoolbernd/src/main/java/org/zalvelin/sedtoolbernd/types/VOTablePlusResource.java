package org.zalvelin.sedtoolbernd.types;

import cds.savot.model.SavotResource;
import cds.savot.model.SavotVOTable;

/**
 *
 * This object stores a VO Table with the corresponding resource
 *
 */
public class VOTablePlusResource {

	/** The loaded VO Table */
	public SavotVOTable voTable ;

	/** Resource taken from the votable */
	public SavotResource resource ;

}
