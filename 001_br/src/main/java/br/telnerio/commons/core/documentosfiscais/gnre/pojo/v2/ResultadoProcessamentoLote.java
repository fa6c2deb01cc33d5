/*
 * Holds the results of a processed batch. XStream reads repeated guia elements, with no wrapper
 * element, into the guias list, and pdfGuias is kept as text.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class ResultadoProcessamentoLote {

	@XStreamImplicit(itemFieldName = "guia")
	private List<GuiaResultadoProcessamentoLote>	guias;

	/**
	 * Stored exactly as received; nothing here decodes or checks its content.
	 */
	private String									pdfGuias;

	public List<GuiaResultadoProcessamentoLote> getGuias() {
		return guias;
	}

	public void setGuias(List<GuiaResultadoProcessamentoLote> guias) {
		this.guias = guias;
	}

	public String getPdfGuias() {
		return pdfGuias;
	}

	public void setPdfGuias(String pdfGuias) {
		this.pdfGuias = pdfGuias;
	}
}
