// Stand-in for the commercial JIDE combobox FileChooserComboBox (not served by any registry): a path field whose button opens a JFileChooser; the selected item is a File.
package com.jidesoft.combobox;

import java.io.File;

import javax.swing.JFileChooser;

public class FileChooserComboBox extends AbstractComboBox {

	private String _currentDirectoryPath;

	public FileChooserComboBox() {
		super(DIALOG);
		setType(File.class);
	}

	public String getCurrentDirectoryPath() {
		return _currentDirectoryPath;
	}

	public void setCurrentDirectoryPath(String currentDirectoryPath) {
		_currentDirectoryPath = currentDirectoryPath;
	}

	@Override
	public PopupPanel createPopupComponent() {
		return null;
	}

	protected JFileChooser createFileChooser() {
		File selected = getSelectedItem() instanceof File ? (File) getSelectedItem() : null;
		JFileChooser chooser = new JFileChooser(selected != null ? selected.getParent() : _currentDirectoryPath);
		if (selected != null) {
			chooser.setSelectedFile(selected);
		}
		return chooser;
	}

	@Override
	protected void showPopupPanel() {
		JFileChooser chooser = createFileChooser();
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			setSelectedItem(chooser.getSelectedFile());
		}
	}

	@Override
	protected String convertToString(Object item) {
		return item instanceof File ? ((File) item).getAbsolutePath() : item.toString();
	}

	@Override
	protected Object convertFromString(String text) {
		return text == null || text.trim().isEmpty() ? null : new File(text.trim());
	}
}
