/*
 * Builds the query for services the caller took. XStream writes it under the ConsultarNfseEnvio
 * element, which differs from the class name. It has no xmlns attribute field, and it filters by
 * consultant, note number, periods, provider, taker, intermediary and page.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcPeriodo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * This alias, not the class name, sets the root element name on serialization, and on
 * deserialization when XStream processes the annotations.
 */
@XStreamAlias("ConsultarNfseEnvio")
public class ConsultarNfseServicoTomadoEnvio2 {

	/**
	 * Identifies who is running the query; the provider identification is a separate filter field
	 * below.
	 */
	private TcIdentificacaoConsulente2 Consulente;
	private String NumeroNfse;
	private TcPeriodo PeriodoEmissao;
	private TcPeriodo PeriodoCompetencia;
	private TcIdentificacaoPrestador2 Prestador;
	private TcIdentificacaoTomador Tomador;
	private TcIdentificacaoIntermediario2 Intermediario;
	private String Pagina;

	public TcIdentificacaoConsulente2 getConsulente() {
		return Consulente;
	}

	public void setConsulente(TcIdentificacaoConsulente2 consulente) {
		this.Consulente = consulente;
	}

	public String getNumeroNfse() {
		return NumeroNfse;
	}

	public void setNumeroNfse(String numeroNfse) {
		this.NumeroNfse = numeroNfse;
	}

	public TcPeriodo getPeriodoEmissao() {
		return PeriodoEmissao;
	}

	public void setPeriodoEmissao(TcPeriodo periodoEmissao) {
		this.PeriodoEmissao = periodoEmissao;
	}

	public TcPeriodo getPeriodoCompetencia() {
		return PeriodoCompetencia;
	}

	public void setPeriodoCompetencia(TcPeriodo periodoCompetencia) {
		this.PeriodoCompetencia = periodoCompetencia;
	}

	public TcIdentificacaoPrestador2 getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestador2 prestador) {
		this.Prestador = prestador;
	}

	public TcIdentificacaoTomador getTomador() {
		return Tomador;
	}

	public void setTomador(TcIdentificacaoTomador tomador) {
		this.Tomador = tomador;
	}

	public TcIdentificacaoIntermediario2 getIntermediario() {
		return Intermediario;
	}

	public void setIntermediario(TcIdentificacaoIntermediario2 intermediario) {
		this.Intermediario = intermediario;
	}

	public String getPagina() {
		return Pagina;
	}

	public void setPagina(String pagina) {
		this.Pagina = pagina;
	}

}
