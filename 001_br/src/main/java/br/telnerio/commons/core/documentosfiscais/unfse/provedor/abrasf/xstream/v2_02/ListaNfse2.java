/*
 * Holds a ListaNfse element: repeated CompNfse entries, an optional alert list and a Pagina value.
 * Both the GerarNfse reply and the synchronous lot reply refer to this class.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaNfse")
public class ListaNfse2 {

    /**
     * This list is implicit, so CompNfse elements sit directly under ListaNfse; when none are
     * present, the list stays null rather than empty.
     */
    @XStreamImplicit(itemFieldName = "CompNfse")
    private List<TcCompNfse2> CompNfse;

    private ListaMensagemAlertaRetorno2 ListaMensagemAlertaRetorno;

    /**
     * Pagina is kept as the raw text of its element, and nothing here parses it as a number.
     */
    private String Pagina;

    public List<TcCompNfse2> getCompNfse() {
		return CompNfse;
	}

	public void setCompNfse( List<TcCompNfse2> compNfse ) {
		this.CompNfse = compNfse;
	}

	public ListaMensagemAlertaRetorno2 getListaMensagemAlertaRetorno() {
        return ListaMensagemAlertaRetorno;
    }

    public void setListaMensagemAlertaRetorno(
            ListaMensagemAlertaRetorno2 listaMensagemAlertaRetorno) {
        ListaMensagemAlertaRetorno = listaMensagemAlertaRetorno;
    }

	public String getPagina() {
        return Pagina;
    }

    public void setPagina(String pagina) {
        Pagina = pagina;
    }

}
