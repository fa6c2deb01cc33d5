/*
 * Maps the ConsultarNfseEnvio request for looking up invoices. The provider, invoice number, issue
 * period, tomador and intermediary fields become child elements named after the fields. XStream
 * omits any of them left null, so a caller sets only the filters it needs. The namespace
 * attributes have no accessors and keep their fixed values.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcPeriodo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * xmlns and xmlnsTc are never read by Java code, only reflectively by XStream when it writes them
 * as attributes. The annotation keeps FindBugs from flagging them as unread fields.
 */
@SuppressFBWarnings(value = "URF_UNREAD_FIELD", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
@XStreamAlias("ConsultarNfseEnvio")
public class ConsultarNfseEnvio1 {

	/**
	 * The unaliased field name produces the default xmlns attribute, and the aliased field below
	 * declares the tc prefix.
	 */
	@XStreamAsAttribute
	private String xmlns = "http://www.issnetonline.com.br/webserviceabrasf/vsd/servico_consultar_nfse_rps_envio.xsd";

	@XStreamAsAttribute
	@XStreamAlias("xmlns:tc")
	private String xmlnsTc = "http://www.issnetonline.com.br/webserviceabrasf/vsd/tipos_complexos.xsd";

	/**
	 * Only non-null filters reach the XML. For example, setting just Prestador and NumeroNfse
	 * produces those two child elements and nothing else.
	 */
	private TcIdentificacaoPrestador1 Prestador;

	private String NumeroNfse;

	private TcPeriodo PeriodoEmissao;

	private TcIdentificacaoTomador Tomador;

	private TcIdentificacaoIntermediarioServico1 IntermediarioServico;

	public TcIdentificacaoPrestador1 getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestador1 prestador) {
		this.Prestador = prestador;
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

	public void setPeriodoEmissao(TcPeriodo periodo) {
		this.PeriodoEmissao = periodo;
	}

	public TcIdentificacaoTomador getTomador() {
		return Tomador;
	}

	public void setTomador(TcIdentificacaoTomador tomador) {
		this.Tomador = tomador;
	}

	public TcIdentificacaoIntermediarioServico1 getIntermediarioServico() {
		return IntermediarioServico;
	}

	public void setIntermediarioServico(TcIdentificacaoIntermediarioServico1 servico) {
		this.IntermediarioServico = servico;
	}

}
