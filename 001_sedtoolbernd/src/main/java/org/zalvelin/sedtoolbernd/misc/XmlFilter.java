package org.zalvelin.sedtoolbernd.misc;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and XML files in the workspace file choosers.
 */
public class XmlFilter extends FileFilter {

	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".xml");
	}

	public String getDescription() {
		return "XML files (*.xml)";
	}
}
