/*
 * Swing DocumentFilter that lets an edit through only when the whole resulting text parses as a
 * Java int. Each of insertString, replace and remove copies the current document text into a
 * StringBuilder and applies the edit there first. Only if test accepts that result is the real
 * edit passed to the superclass. Otherwise the document stays unchanged. For example, typing "a"
 * into "12" gives "12a", which fails, so nothing is inserted.
 */
package br.telnerio.commons.modulo.spoolerimpressao.spooler;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

class IntFilter extends DocumentFilter {

	@Override
	public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) {
		try {
			Document documentoTexto = fb.getDocument();
			StringBuilder stb = new StringBuilder();
			stb.append(documentoTexto.getText(0, documentoTexto.getLength()));
			// The text is simulated at the same offset the real insert would use, so "15" with "0"
			// at offset 1 is checked as "105".
			stb.insert(offset, string);
			if (test(stb.toString())) {
				super.insertString(fb, offset, string, attr);
			}

		} catch (BadLocationException ex) {
			// invalid position: the edit is ignored
		}
	}

	/**
	 * Integer.parseInt accepts an optional leading sign and digits within int range. "", a lone
	 * "-", spaces and 2147483648 all fail.
	 */
	private boolean test(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) {
		try {
			Document documentoTexto = fb.getDocument();
			StringBuilder stb = new StringBuilder();
			stb.append(documentoTexto.getText(0, documentoTexto.getLength()));
			// Replaces the selected span in the copy; for example, "123" with offset 1, length 1
			// and "9" is checked as "193".
			stb.replace(offset, offset + length, text);
			if (test(stb.toString())) {
				super.replace(fb, offset, length, text, attrs);
			}
		} catch (BadLocationException ex) {
			// invalid position: the edit is ignored
		}
	}

	@Override
	public void remove(FilterBypass fb, int offset, int length) {
		try {
			Document documentoTexto = fb.getDocument();
			StringBuilder stb = new StringBuilder();
			stb.append(documentoTexto.getText(0, documentoTexto.getLength()));
			// Deleting every character leaves "", which fails test, so the field cannot be emptied
			// by removal.
			stb.delete(offset, offset + length);
			if (test(stb.toString())) {
				super.remove(fb, offset, length);
			}

		} catch (BadLocationException ex) {
			// invalid position: the edit is ignored
		}
	}

}
