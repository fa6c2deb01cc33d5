/*
 * Builds the ConsultarNfseEnvio request that queries issued notes by filter. It mixes shared types
 * (TcPeriodo, TcIdentificacaoTomador) with v1_0 types. XStream writes the fields in the order they
 * are declared, as child elements named after them, and leaves out null fields, so only the
 * filters that were set are sent.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcPeriodo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseEnvio")
public class ConsultarNfseEnvio1 {

    /**
     * Declaration order sets child element order in the request, so reordering these fields
     * reorders the XML.
     */
    private TcIdentificacaoPrestador1 Prestador;
    /**
     * Held as a String, so the number is sent exactly as set, leading zeros included.
     */
    private String NumeroNfse;
    private TcPeriodo PeriodoEmissao;
    private TcIdentificacaoTomador Tomador;
    private TcIdentificacaoIntermediarioServico1 IntermediarioServico;

	public TcIdentificacaoPrestador1 getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestador1 prestador) {
		Prestador = prestador;
	}

	public String getNumeroNfse() {
		return NumeroNfse;
	}

	public void setNumeroNfse(String numeroNfse) {
		NumeroNfse = numeroNfse;
	}

	public TcPeriodo getPeriodoEmissao() {
		return PeriodoEmissao;
	}

	public void setPeriodoEmissao(TcPeriodo periodoEmissao) {
		PeriodoEmissao = periodoEmissao;
	}

	public TcIdentificacaoTomador getTomador() {
		return Tomador;
	}

	public void setTomador(TcIdentificacaoTomador tomador) {
		Tomador = tomador;
	}

	public TcIdentificacaoIntermediarioServico1 getIntermediarioServico() {
		return IntermediarioServico;
	}

	public void setIntermediarioServico(
			TcIdentificacaoIntermediarioServico1 intermediarioServico) {
		IntermediarioServico = intermediarioServico;
	}
}
