/*
 * Groups the NFSe items of a lot response, with optional alert messages and a page marker. Each
 * CompNfse item maps to TcCompNfseGiss.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemAlertaRetorno2;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class ListaNfseGiss {

    /**
     * Implicit collection: CompNfse elements sit directly under this element with no wrapping list
     * element; the field has no initializer, so it stays null until XStream or a caller sets it.
     */
    @XStreamImplicit(itemFieldName = "CompNfse")
    private List<TcCompNfseGiss> CompNfse;

    private ListaMensagemAlertaRetorno2 ListaMensagemAlertaRetorno;

    /**
     * The page marker is kept as the raw string from the XML.
     */
    private String Pagina;

    public List<TcCompNfseGiss> getCompNfse() {
        return CompNfse;
    }

    public void setCompNfse(List<TcCompNfseGiss> compNfse) {
        CompNfse = compNfse;
    }

    public ListaMensagemAlertaRetorno2 getListaMensagemAlertaRetorno() {
        return ListaMensagemAlertaRetorno;
    }

    public void setListaMensagemAlertaRetorno(ListaMensagemAlertaRetorno2 listaMensagemAlertaRetorno) {
        ListaMensagemAlertaRetorno = listaMensagemAlertaRetorno;
    }

    public String getPagina() {
        return Pagina;
    }

    public void setPagina(String pagina) {
        Pagina = pagina;
    }
}
