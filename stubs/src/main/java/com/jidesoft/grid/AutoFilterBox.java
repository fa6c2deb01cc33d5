// Stand-in for the commercial JIDE grid AutoFilterBox (not served by any registry): the drop-down of an AutoFilterTableHeader column, a check list of the column's values.
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import com.jidesoft.swing.CheckBoxList;

public class AutoFilterBox extends JPanel {

	private final CheckBoxList _list;
	private final JTextField _customField = new JTextField();
	private final JButton _okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
	private final JButton _clearButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
	private boolean _allowCustomFilter = true;

	public AutoFilterBox(Object[] values, Object[] selected) {
		super(new BorderLayout(2, 2));
		_list = new CheckBoxList(values);
		if (selected == null) {
			_list.selectAll();
		} else {
			_list.setSelectedObjects(selected);
		}
		add(_customField, BorderLayout.NORTH);
		add(new JScrollPane(_list), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(_okButton);
		buttons.add(_clearButton);
		add(buttons, BorderLayout.SOUTH);
	}

	public boolean isAllowCustomFilter() {
		return _allowCustomFilter;
	}

	public void setAllowCustomFilter(boolean allowCustomFilter) {
		_allowCustomFilter = allowCustomFilter;
		_customField.setVisible(allowCustomFilter);
		revalidate();
	}

	public List<Object> getSelectedValues() {
		return new ArrayList<Object>(Arrays.asList(_list.getCheckBoxListSelectedValues()));
	}

	/** Typed wildcard text, or null. */
	public String getCustomFilter() {
		String text = _customField.getText();
		return _allowCustomFilter && text != null && !text.trim().isEmpty() ? text.trim() : null;
	}

	public JButton getOkButton() {
		return _okButton;
	}

	public JButton getClearButton() {
		return _clearButton;
	}
}
