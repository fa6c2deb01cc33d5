/*
 * Holds the presumed credit rate, the value and the value under suspensive condition for XStream.
 * Unlike the gCBS and gIBS classes, all three fields are Strings, so they are written exactly as
 * set and no numeric parsing happens on read.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class GrupoInformacoesCreditoPresumidoIBSCBS {

	/**
	 * A rate such as 1.5000 must already be formatted by the caller, since this class applies no
	 * scale or rounding.
	 */
	@XStreamAlias("pCredPres")
	private String percentual;

	@XStreamAlias("vCredPres")
	private String valor;

	@XStreamAlias("vCredPresCondSus")
	private String valorCondicaoSuspensiva;

	public String getPercentual() {
		return percentual;
	}

	public void setPercentual(String percentual) {
		this.percentual = percentual;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getValorCondicaoSuspensiva() {
		return valorCondicaoSuspensiva;
	}

	public void setValorCondicaoSuspensiva(String valorCondicaoSuspensiva) {
		this.valorCondicaoSuspensiva = valorCondicaoSuspensiva;
	}
}
