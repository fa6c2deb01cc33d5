/*
 * XStream binding for a group of return messages whose items sit directly under the group element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("MensagemRetorno")
public class ListaMensagemRetornoTecnos {
	/**
	 * Implicit, so each TcMensagemRetorno is read from or written as its own MensagemRetorno
	 * element, with no extra list wrapper.
	 */
	@XStreamImplicit(itemFieldName = "MensagemRetorno")
	private List<TcMensagemRetorno> MensagemRetorno;

	public List<TcMensagemRetorno> getMensagemRetorno() {
		return MensagemRetorno;
	}
	
	public void setMensagemRetorno(List<TcMensagemRetorno> mensagemRetorno) {
		this.MensagemRetorno = mensagemRetorno;
	}

}
