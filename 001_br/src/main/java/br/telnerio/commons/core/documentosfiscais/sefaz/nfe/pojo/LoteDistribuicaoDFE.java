/*
 * Holds a batch of DocumentoZipDFE entries, one per repeated docZip element with no wrapper tag.
 * No list is created here, so getDocumentos may return null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class LoteDistribuicaoDFE {

    @XStreamImplicit(itemFieldName = "docZip")
    private List<DocumentoZipDFE> documentos;

    public List<DocumentoZipDFE> getDocumentos() {
        return documentos;
    }

    public void setDocumentos(List<DocumentoZipDFE> documentos) {
        this.documentos = documentos;
    }
    
}
