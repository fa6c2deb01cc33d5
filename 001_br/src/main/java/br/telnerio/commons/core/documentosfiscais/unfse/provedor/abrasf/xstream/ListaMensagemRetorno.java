/*
 * Collects the MensagemRetorno entries of a ListaMensagemRetorno element into a list of
 * TcMensagemRetorno that the various result classes share.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaMensagemRetorno")
public class ListaMensagemRetorno {

    /**
     * Because the list is implicit, each MensagemRetorno child goes straight into the list, with
     * no extra wrapper element inside ListaMensagemRetorno.
     */
    @XStreamImplicit(itemFieldName="MensagemRetorno")
    private List<TcMensagemRetorno> MensagemRetorno;

    public List<TcMensagemRetorno> getMensagemRetorno() {
        return MensagemRetorno;
    }

    public void setMensagemRetorno(List<TcMensagemRetorno> mensagemRetorno) {
        this.MensagemRetorno = mensagemRetorno;
    }

}
