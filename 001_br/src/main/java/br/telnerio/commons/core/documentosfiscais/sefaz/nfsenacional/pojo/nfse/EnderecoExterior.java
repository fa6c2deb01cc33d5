/*
 * Plain mutable bean of four String fields, each with a getter and setter that store and return
 * the value unchanged; nothing is validated, so null or empty values pass straight through.
 * EnderecoExteriorSimples has the same fields except cPais.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

public class EnderecoExterior {

    private String cPais;
    private String cEndPost;
    private String xCidade;
    private String xEstProvReg;

    public String getcPais() {
        return cPais;
    }

    public void setcPais(String cPais) {
        this.cPais = cPais;
    }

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
