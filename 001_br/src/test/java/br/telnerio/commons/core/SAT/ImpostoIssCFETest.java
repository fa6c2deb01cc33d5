/*
 * Serializes an ImpostoIssCFE with XStream, using the class annotations, and checks that a true
 * incentivoFiscal flag is written as the indIncFisc element holding 1.
 */
package br.telnerio.commons.core.SAT;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.thoughtworks.xstream.XStream;

import org.junit.jupiter.api.Test;

class ImpostoIssCFETest {

	@Test
	void incentivoFiscalSaiComCodigoUm() {
		XStream xstream = new XStream();
		xstream.processAnnotations(ImpostoIssCFE.class);
		ImpostoIssCFE imposto = new ImpostoIssCFE();
		imposto.setIncentivoFiscal(true);
		assertTrue(xstream.toXML(imposto).contains("<indIncFisc>1</indIncFisc>"));
	}
}
