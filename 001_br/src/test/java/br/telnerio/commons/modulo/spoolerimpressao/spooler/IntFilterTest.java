/*
 * Checks that IntFilter on a PlainDocument accepts an insert or replace only when the text it
 * would produce still parses as an int.
 */
package br.telnerio.commons.modulo.spoolerimpressao.spooler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.text.PlainDocument;

import org.junit.jupiter.api.Test;

class IntFilterTest {

	@Test
	void campoSoAceitaTextoQueSejaUmInteiro() throws Exception {
		PlainDocument doc = new PlainDocument();
		doc.setDocumentFilter(new IntFilter());
		doc.insertString(0, "12", null);
		// Appending a letter would give "12a", so the text stays "12"; the next insert at offset 1
		// then gives "152".
		doc.insertString(2, "a", null);
		doc.insertString(1, "5", null);
		assertEquals("152", doc.getText(0, doc.getLength()));

		doc.replace(0, 1, "x", null);
		assertEquals("152", doc.getText(0, doc.getLength()));
		doc.replace(0, 1, "9", null);
		assertEquals("952", doc.getText(0, doc.getLength()));

		doc.remove(1, 1);
		assertEquals("92", doc.getText(0, doc.getLength()));
		// The result would be "9999999999992", which is above Integer.MAX_VALUE (2147483647), so
		// the insert is refused even though every character is a digit.
		doc.insertString(0, "99999999999", null);
		assertEquals("92", doc.getText(0, doc.getLength()), "alem do limite de int");
	}
}
