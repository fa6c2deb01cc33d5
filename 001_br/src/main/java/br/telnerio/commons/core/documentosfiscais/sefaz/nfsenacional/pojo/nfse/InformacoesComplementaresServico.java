/*
 * Holds three String fields, idDocTec, docRef and xInfComp, with plain getters and setters. None
 * is validated or trimmed, so values are stored exactly as given and stay null until set.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

public class InformacoesComplementaresServico {
    private String idDocTec;
    private String docRef;
    private String xInfComp;


    public String getIdDocTec() {
        return idDocTec;
    }

    public void setIdDocTec(String idDocTec) {
        this.idDocTec = idDocTec;
    }

    public String getDocRef() {
        return docRef;
    }

    public void setDocRef(String docRef) {
        this.docRef = docRef;
    }

    public String getxInfComp() {
        return xInfComp;
    }

    public void setxInfComp(String xInfComp) {
        this.xInfComp = xInfComp;
    }
}
