/*
 * Builds the GerarNfseEnvio request element for XStream, with xmlns written as an attribute on the
 * root element and the service declaration nested under an Rps child element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("GerarNfseEnvio")
public class GerarNfseEnvio {

	@XStreamAsAttribute
	private String xmlns;
	
	@XStreamAlias("Rps")
	private TcDeclaracaoPrestacaoServicoGoiania TcDeclaracaoPrestacaoServicoGoiania;

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}
	
	public String getXmlns() {
		return xmlns;
	}
	
	/**
	 * These accessor names end in 2 while the field and its type do not; XStream goes by the field
	 * and its Rps alias, not by the accessor names.
	 */
	public TcDeclaracaoPrestacaoServicoGoiania getTcDeclaracaoPrestacaoServico2() {
		return TcDeclaracaoPrestacaoServicoGoiania;
	}

	public void setTcDeclaracaoPrestacaoServico2(TcDeclaracaoPrestacaoServicoGoiania tcDeclaracaoPrestacaoServico2) {
		this.TcDeclaracaoPrestacaoServicoGoiania = tcDeclaracaoPrestacaoServico2;
	}


	/**
	 * Returns its argument cast to String: null passes through as null and any non-String argument
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
