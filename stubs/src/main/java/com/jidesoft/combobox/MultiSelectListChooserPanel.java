// Stand-in for the commercial JIDE combobox MultiSelectListChooserPanel (not served by any registry): a jide-oss CheckBoxList in the drop-down; the checked values are an Object[].
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.swing.CheckBoxList;

public class MultiSelectListChooserPanel extends PopupPanel {

	private final CheckBoxList _list;
	private final ConverterContext _converterContext;

	public MultiSelectListChooserPanel(ComboBoxModel<?> model, Class<?> type, ConverterContext context) {
		super(new BorderLayout());
		_converterContext = context;
		_list = new CheckBoxList(model);
		add(new JScrollPane(_list), BorderLayout.CENTER);
		JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
		ok.addActionListener(e -> setSelectedObject(_list.getCheckBoxListSelectedValues()));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		add(buttons, BorderLayout.SOUTH);
		setDefaultFocusComponent(_list);
	}

	public JList<?> getList() {
		return _list;
	}

	public ConverterContext getConverterContext() {
		return _converterContext;
	}

	@Override
	protected void setSelectedObjectQuietly(Object selectedObject) {
		super.setSelectedObjectQuietly(selectedObject);
		_list.selectNone();
		if (selectedObject instanceof Object[]) {
			_list.setSelectedObjects((Object[]) selectedObject);
		}
	}
}
