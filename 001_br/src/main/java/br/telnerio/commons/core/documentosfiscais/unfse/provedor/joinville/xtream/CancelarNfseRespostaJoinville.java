/*
 * Maps a CancelarNfseResposta reply to one cancellation result and any number of
 * ListaMensagemRetorno entries, filled by XStream when the reply is read.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcRetCancelamento2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("CancelarNfseResposta")
public class CancelarNfseRespostaJoinville {
	/**
	 * This field has no alias, so XStream matches the child element by the exact field name
	 * RetCancelamento.
	 */
	private TcRetCancelamento2 RetCancelamento;
	
	/**
	 * The list is implicit: each ListaMensagemRetorno element sits directly under the root, so
	 * several messages become several list items.
	 */
	@XStreamImplicit(itemFieldName = "ListaMensagemRetorno")
	private List<ListaMensagemRetornoJoinville> ListaMensagemRetorno;

    /**
     * @return the RetCancelamento
     */
    public TcRetCancelamento2 getRetCancelamento() {
        return RetCancelamento;
    }

    /**
     * @param RetCancelamento the RetCancelamento to set
     */
    public void setRetCancelamento(TcRetCancelamento2 RetCancelamento) {
        this.RetCancelamento = RetCancelamento;
    }

    /**
     * @return the ListaMensagemRetorno
     */
    public List<ListaMensagemRetornoJoinville> getListaMensagemRetorno() {
        // Returns the stored list as is, without copying it.
        return ListaMensagemRetorno;
    }

    /**
     * @param ListaMensagemRetorno the ListaMensagemRetorno to set
     */
    public void setListaMensagemRetorno(List<ListaMensagemRetornoJoinville> ListaMensagemRetorno) {
        this.ListaMensagemRetorno = ListaMensagemRetorno;
    }

    
}
