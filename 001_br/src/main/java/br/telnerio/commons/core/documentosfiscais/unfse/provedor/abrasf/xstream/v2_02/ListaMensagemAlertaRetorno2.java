/*
 * Holds the ListaMensagemAlertaRetorno element, which ListaNfse2 nests.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaMensagemAlertaRetorno")
public class ListaMensagemAlertaRetorno2 {

    /**
     * This list is implicit, so each item is a MensagemRetorno element placed directly inside the
     * list element with no wrapper. If no items appear, the list stays null rather than empty, and
     * a null or empty list writes nothing.
     */
    @XStreamImplicit(itemFieldName = "MensagemRetorno")
	private List<TcMensagemRetorno> MensagemRetorno;

	public List<TcMensagemRetorno> getMensagemRetorno() {
		return MensagemRetorno;
	}

	public void setMensagemRetorno( List<TcMensagemRetorno> mensagemRetorno ) {
		MensagemRetorno = mensagemRetorno;
	}
}
