/*
 * XStream target for the NOTA element: the fields carry no aliases, so each child element must be
 * named exactly like its uppercase field, and the setters store values unchanged.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBooleanConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

@XStreamAlias("NOTA")
public class RetornoNotaIssOnline {

	private String LINK;
	
	private String COD;
	
	private String LOTE;
	
	private String RPS;
	
	/**
	 * CANCELADA is a primitive, so it stays false when the element is absent; when present, its
	 * text goes through the named converter class instead of XStream's default boolean handling.
	 */
	@XStreamConverter(XStreamBooleanConverter.class)
	private boolean CANCELADA;

	public String getLINK() {
		return LINK;
	}

	public void setLINK(String LINK) {
		this.LINK = LINK;
	}

	public String getCOD() {
		return COD;
	}

	public void setCOD(String cOD) {
		COD = cOD;
	}

	public String getLOTE() {
		return LOTE;
	}

	public void setLOTE(String lOTE) {
		LOTE = lOTE;
	}

	public String getRPS() {
		return RPS;
	}

	public void setRPS(String rPS) {
		RPS = rPS;
	}

	public boolean isCANCELADA() {
		return CANCELADA;
	}

	public void setCANCELADA(boolean cANCELADA) {
		CANCELADA = cANCELADA;
	}
}
