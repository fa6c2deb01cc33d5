/*
 * XStream-mapped holder for a transit guide: its type as a number, and its state, series and
 * number as text. No field is checked, and XStream leaves out any field that is null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("guiaTransito")
public class GuiaTransitoNFE {

	/**
	 * Integer, so a non-numeric tpGuia in incoming XML makes the read fail rather than storing the
	 * text.
	 */
	@XStreamAlias("tpGuia")
	private Integer tipoGuia;

	@XStreamAlias("UFGuia")
	private String ufGuia;

	@XStreamAlias("serieGuia")
	private String serieGuia;

	@XStreamAlias("nGuia")
	private String numeroGuia;

	public Integer getTipoGuia() {
		return tipoGuia;
	}

	public void setTipoGuia(Integer tipoGuia) {
		this.tipoGuia = tipoGuia;
	}

	public String getUfGuia() {
		return ufGuia;
	}

	public void setUfGuia(String ufGuia) {
		this.ufGuia = ufGuia;
	}

	public String getSerieGuia() {
		return serieGuia;
	}

	public void setSerieGuia(String serieGuia) {
		this.serieGuia = serieGuia;
	}

	public String getNumeroGuia() {
		return numeroGuia;
	}

	public void setNumeroGuia(String numeroGuia) {
		this.numeroGuia = numeroGuia;
	}
}
