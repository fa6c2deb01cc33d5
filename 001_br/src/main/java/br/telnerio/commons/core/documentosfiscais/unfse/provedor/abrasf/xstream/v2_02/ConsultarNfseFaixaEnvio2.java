/*
 * Describes a query for notes within a number range, sent under the ConsultarNfseFaixaEnvio
 * element, with the provider, the range and the page requested.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcFaixa;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseFaixaEnvio")
public class ConsultarNfseFaixaEnvio2 {

	private TcIdentificacaoPrestador2 Prestador;
	private TcFaixa Faixa;
	/**
	 * Kept as text, so XStream writes it exactly as set; nothing here checks that it is numeric.
	 */
	private String Pagina;

	public TcIdentificacaoPrestador2 getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestador2 prestador) {
		this.Prestador = prestador;
	}

	public TcFaixa getFaixa() {
		return Faixa;
	}

	public void setFaixa(TcFaixa faixa) {
		this.Faixa = faixa;
	}

	public String getPagina() {
		return Pagina;
	}

	public void setPagina(String pagina) {
		this.Pagina = pagina;
	}

}
