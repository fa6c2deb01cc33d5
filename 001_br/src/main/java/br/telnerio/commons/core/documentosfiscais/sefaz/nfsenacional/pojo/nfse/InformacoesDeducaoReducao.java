/*
 * Holds two BigDecimal values and a list of DocumentoDeducaoReducao entries. setDocumentos keeps
 * the caller's list reference, so later changes to that list show through getDocumentos.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;
import java.util.List;

public class InformacoesDeducaoReducao {

    /**
     * The aliases keep the XML names pDR and vDR while the Java fields use lower case.
     */
    @XStreamAlias("pDR")
    private BigDecimal pdr;

    @XStreamAlias("vDR")
    private BigDecimal vdr;

    private List<DocumentoDeducaoReducao> documentos;

    public BigDecimal getPdr() {
        return pdr;
    }

    public void setPdr(BigDecimal pdr) {
        this.pdr = pdr;
    }

    public BigDecimal getVdr() {
        return vdr;
    }

    public void setVdr(BigDecimal vdr) {
        this.vdr = vdr;
    }

    public List<DocumentoDeducaoReducao> getDocumentos() {
        return documentos;
    }

    public void setDocumentos(List<DocumentoDeducaoReducao> documentos) {
        this.documentos = documentos;
    }
}
