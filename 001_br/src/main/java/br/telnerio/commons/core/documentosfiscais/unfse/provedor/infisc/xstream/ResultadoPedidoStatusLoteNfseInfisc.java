/*
 * Maps the resultadoLote element. CNPJ and cLote are plain child elements, and every NFS-e child
 * is collected into a list.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("resultadoLote")
public class ResultadoPedidoStatusLoteNfseInfisc {

    private String CNPJ;
    private String cLote;

    /**
     * Because the list is implicit, each NFS-e child directly under the root becomes one
     * NfseConsultaLoteInfisc, with no wrapper element around them.
     */
    @XStreamImplicit(itemFieldName = "NFS-e")
    private List<NfseConsultaLoteInfisc> NFSe;

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }

    public String getcLote() {
        return cLote;
    }

    public void setcLote(String cLote) {
        this.cLote = cLote;
    }

    public List<NfseConsultaLoteInfisc> getNFSe() {
        return NFSe;
    }

    public void setNFSe(List<NfseConsultaLoteInfisc> NFSe) {
        this.NFSe = NFSe;
    }

}
