/*
 * Mutable bean of three String fields with plain getters and setters, matching EnderecoExterior
 * minus the cPais field; values are stored as given, null included.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

public class EnderecoExteriorSimples {

    private String cEndPost;
    private String xCidade;
    private String xEstProvReg;

    public String getcEndPost() {
        return cEndPost;
    }

    public void setcEndPost(String cEndPost) {
        this.cEndPost = cEndPost;
    }

    public String getxCidade() {
        return xCidade;
    }

    public void setxCidade(String xCidade) {
        this.xCidade = xCidade;
    }

    public String getxEstProvReg() {
        return xEstProvReg;
    }

    public void setxEstProvReg(String xEstProvReg) {
        this.xEstProvReg = xEstProvReg;
    }
}
