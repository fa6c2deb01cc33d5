/*
 * Binds the ConsultarNfseRpsResposta reply to a lookup of a note by RPS. The note may come under
 * either of two element names, and messages may come wrapped in a list element or as bare repeated
 * elements. Every field is optional, and any element the reply leaves out stays null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ConsultarNfseRpsResposta")
public class ConsultarNfseRpsResposta1 {

	private TcCompNfse1 CompNfse;
	/**
	 * Holds the note when the reply uses the element name ComplNfse instead of CompNfse, so
	 * callers read whichever of the two is non-null.
	 */
	private TcCompNfse1 ComplNfse;
	private br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno ListaMensagemRetorno;
	/**
	 * Implicit list: MensagemRetorno elements placed directly under the root are gathered here
	 * without a wrapper. The list stays null when none appear, and they are separate from the
	 * entries under ListaMensagemRetorno.
	 */
	@XStreamImplicit(itemFieldName = "MensagemRetorno")
	private List<TcMensagemRetorno> MensagemRetorno;


	public TcCompNfse1 getCompNfse() {
		return CompNfse;
	}
	public void setCompNfse(TcCompNfse1 compNfse) {
		CompNfse = compNfse;
	}
	public TcCompNfse1 getComplNfse() {
		return ComplNfse;
	}
	public void setComplNfse(TcCompNfse1 complNfse) {
		ComplNfse = complNfse;
	}
	public br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}
	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}
	public List<TcMensagemRetorno> getMensagemRetorno() {
		return MensagemRetorno;
	}
	public void setMensagemRetorno(List<TcMensagemRetorno> mensagemRetorno) {
		MensagemRetorno = mensagemRetorno;
	}

}
