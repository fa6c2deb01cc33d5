/*
 * Maps a ConsultarNfsePorRpsResult element to a single NFS-e record and a list of return messages,
 * each read from the child element with the same name as its field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfsePorRpsResult")
public class ConsultarNfsePorRpsResult {

    /**
     * Either field is null when its element is missing from the XML, so a reply may carry only
     * messages.
     */
    private TcCompNfse1           CompNfse;
    private ListaMensagemRetorno  ListaMensagemRetorno;

    public TcCompNfse1 getCompNfse() {
        return CompNfse;
    }

    public void setCompNfse(TcCompNfse1 compNfse) {
        CompNfse = compNfse;
    }

    public ListaMensagemRetorno getListaMensagemRetorno() {
        return ListaMensagemRetorno;
    }

    public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
        this.ListaMensagemRetorno = listaMensagemRetorno;
    }


}
