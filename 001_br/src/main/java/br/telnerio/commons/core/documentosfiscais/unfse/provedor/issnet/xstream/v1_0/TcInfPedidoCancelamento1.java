/*
 * Carries the Nfse identification and cancellation code as tc:-prefixed children of
 * tc:InfPedidoCancelamento, and adds two static helpers that cast an Object to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Which Nfse to cancel and the reason code, under tc:-prefixed element names.
 */
@XStreamAlias("tc:InfPedidoCancelamento")
public class TcInfPedidoCancelamento1 {

	@XStreamAlias("tc:IdentificacaoNfse")
	private TcIdentificacaoNfse1 IdentificacaoNfse;

	@XStreamAlias("tc:CodigoCancelamento")
	private String CodigoCancelamento;

	public TcIdentificacaoNfse1 getIdentificacaoNfse() {
		return IdentificacaoNfse;
	}

	public void setIdentificacaoNfse(TcIdentificacaoNfse1 identificacaoNfse) {
		this.IdentificacaoNfse = identificacaoNfse;
	}

	public String getCodigoCancelamento() {
		return CodigoCancelamento;
	}

	public void setCodigoCancelamento(String codigoCancelamento) {
		this.CodigoCancelamento = codigoCancelamento;
	}

	/**
	 * A plain cast: a null argument returns null, and any argument that is not a String throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Same cast as IiIIiiiiiiIiiI.
	 */
	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
