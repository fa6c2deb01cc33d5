// Stand-in for the commercial JIDE combobox FileChooserComboBox (not served by any registry): a path field whose button opens a JFileChooser; the selected item is a File.
package com.jidesoft.combobox;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileChooserComboBox extends AbstractComboBox {

	private String _currentDirectoryPath;
	private FileFilter _fileFilter;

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

	public FileFilter getFileFilter() {
		return _fileFilter;
	}

	public void setFileFilter(FileFilter fileFilter) {
		_fileFilter = fileFilter;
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
		if (_fileFilter != null) {
			chooser.setFileFilter(_fileFilter);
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
