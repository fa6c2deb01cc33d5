/*
 * Carries the result of an NFS-e lookup by RPS: the composed NFS-e record and a list of return
 * messages. XStream fills each from the child element of the same name and leaves it null when
 * that element is absent. Four static helpers share one body that casts an Object argument to
 * String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "ConsultarNfseRpsResult")
public class ConsultarNfseRpsResultSimpliss {

    private TcCompNfse2 CompNfse;
    private ListaMensagemRetorno ListaMensagemRetorno;

    /**
     * @return CompNfse return the CompNfse
     */
    public TcCompNfse2 getCompNfse() {
        return CompNfse;
    }

    /**
     * @param CompNfse the CompNfse to set
     */
    public void setCompNfse(TcCompNfse2 CompNfse) {
        this.CompNfse = CompNfse;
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

    /**
     * All four static methods behave the same way: a String argument comes back unchanged, null
     * returns null, and any other type throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }

    public static String ofuscado(Object texto) {
        return (String) texto;
    }
}
