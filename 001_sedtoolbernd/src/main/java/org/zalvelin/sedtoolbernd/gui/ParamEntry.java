/*
 * Pairs a parameter name with a Swing component and converts the component's state to and from a
 * string. Text and password fields use their text, check boxes and radio buttons map to "yes" or
 * "no", and combo boxes use their selected item. Each method picks its case by the exact runtime
 * class name, so a subclass of these components matches no branch: getValue returns "" and
 * setValue changes nothing.
 */
package org.zalvelin.sedtoolbernd.gui;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Associates a particular component in a window to its name
 *
 */

public class ParamEntry 
{
	/**
	 * the name of the parameter which is settled by the component
	 */
	public String paramName;
	
	/**
	 * the component settling the parameter
	 */
	
	public JComponent entry;
	
	public ParamEntry(String paramName, JComponent entry)
	{
		this.paramName = paramName;
		this.entry = entry;
	}
	
	/**
	 * Returns the value which is settle by this parameter
	 * It works for JTextFields, JCheckBoxes, JComboBoxes, JRadioButtons
	 */
	public String getValue()
	{
		// Class.toString gives "class " followed by the fully qualified name. A JPasswordField is
		// a JTextField subclass, so the cast below works for it too.
		String objectClass = this.entry.getClass().toString();
		
		// This stays "" for a component type that no branch matches.
		String resu = "";
		
		if (objectClass.equals("class javax.swing.JTextField") || objectClass.equals("class javax.swing.JPasswordField"))
		{
			resu = ((JTextField)this.entry).getText();
		}
		
		if (objectClass.equals("class javax.swing.JCheckBox"))
		{
			if (((JCheckBox)this.entry).isSelected())
			{
				resu = "yes";
			}
			else
			{
				resu = "no";
			}
		}
		
		if (objectClass.equals("class javax.swing.JComboBox"))
		{
			// With no selection, the value is "", which avoids calling toString on null.
			if (((JComboBox)this.entry).getSelectedItem() == null)
			{
				resu = "";
			}
			else
			{
				resu = ((JComboBox)this.entry).getSelectedItem().toString();
			}
		}
		
		if (objectClass.equals("class javax.swing.JRadioButton"))
		{
			if (((JRadioButton)this.entry).isSelected())
			{
				resu = "yes";
			}
			else
			{
				resu = "no";
			}
		}
		
		return resu;
	}
	
	public void setValue(String value)
	{
		String objectClass = this.entry.getClass().toString();
		
		if (objectClass.equals("class javax.swing.JTextField") || objectClass.equals("class javax.swing.JPasswordField"))
		{
			((JTextField)this.entry).setText(value);
		}
		
		if (objectClass.equals("class javax.swing.JCheckBox"))
		{
			// Any value other than exactly "yes" clears the box. A null value throws
			// NullPointerException.
			if (value.equals("yes"))
			{
				((JCheckBox)this.entry).setSelected(true);
			}
			else
			{
				((JCheckBox)this.entry).setSelected(false);
			}
		}
		
		if (objectClass.equals("class javax.swing.JComboBox"))
		{
			((JComboBox)this.entry).setSelectedItem(value);
		}
		
		if (objectClass.equals("class javax.swing.JRadioButton"))
		{
			if (value.equals("yes"))
			{
				((JRadioButton)this.entry).setSelected(true);
			}
			else
			{
				((JRadioButton)this.entry).setSelected(false);
			}
		}
	}
}
