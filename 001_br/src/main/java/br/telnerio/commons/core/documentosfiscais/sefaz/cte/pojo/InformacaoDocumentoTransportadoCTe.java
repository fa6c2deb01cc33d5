/*
 * Maps the infDoc group as three independent implicit lists of infNF, infNFe and infOutros
 * entries. Each list collects its elements directly from infDoc, without wrapper tags. A list
 * stays null when no element of its kind is present, and nothing here requires any of the three to
 * be filled.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class InformacaoDocumentoTransportadoCTe {

    @XStreamImplicit(itemFieldName = "infNF")
    private List<InformacaoNFCTe> notas;
    @XStreamImplicit(itemFieldName = "infNFe")
    private List<InformacaoNFeCTe> nfes;
    @XStreamImplicit(itemFieldName = "infOutros")
    private List<InformacaoOutrosDocumentosCTe> outrosDocumentos;

    public InformacaoDocumentoTransportadoCTe() {
    }

    public List<InformacaoNFCTe> getNotas() {
        return notas;
    }

    public void setNotas(List<InformacaoNFCTe> notas) {
        this.notas = notas;
    }

    public List<InformacaoNFeCTe> getNfes() {
        return nfes;
    }

    public void setNfes(List<InformacaoNFeCTe> nfes) {
        this.nfes = nfes;
    }

    public List<InformacaoOutrosDocumentosCTe> getOutrosDocumentos() {
        return outrosDocumentos;
    }

    public void setOutrosDocumentos(List<InformacaoOutrosDocumentosCTe> outrosDocumentos) {
        this.outrosDocumentos = outrosDocumentos;
    }
}
