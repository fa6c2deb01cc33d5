package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaNfse2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Result of a batch query. Expect any field to be null when its element is missing from the reply.
 */
@XStreamAlias(value = "ConsultarLoteRpsResult")
public class ConsultarLoteRpsResultSimpliss {

    /**
     * Boxed, so a missing Situacao element leaves null. Unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer Situacao;

    /**
     * Uses the v2_02 list type, while the cancellation result uses the v1_0 types.
     */
    private ListaNfse2 ListaNfse;

    private ListaMensagemRetorno ListaMensagemRetorno;

    /**
     * @return Situacao return the Situacao
     */
    public Integer getSituacao() {
        return Situacao;
    }

    /**
     * @param Situacao the Situacao to set
     */
    public void setSituacao(Integer Situacao) {
        this.Situacao = Situacao;
    }

    /**
     * @return ListaNfse return the ListaNfse
     */
    public ListaNfse2 getListaNfse() {
        return ListaNfse;
    }

    /**
     * @param ListaNfse the ListaNfse to set
     */
    public void setListaNfse(ListaNfse2 ListaNfse) {
        this.ListaNfse = ListaNfse;
    }

    /**
     * @return ListaMensagemRetorno return the ListaMensagemRetorno
     */
    public ListaMensagemRetorno getListaMensagemRetorno() {
        return ListaMensagemRetorno;
    }

    /**
     * @param ListaMensagemRetorno the ListaMensagemRetorno to set
     */
    public void setListaMensagemRetorno(ListaMensagemRetorno ListaMensagemRetorno) {
        this.ListaMensagemRetorno = ListaMensagemRetorno;
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterCampo(Object texto) {
        return (String) texto;
    }
}
