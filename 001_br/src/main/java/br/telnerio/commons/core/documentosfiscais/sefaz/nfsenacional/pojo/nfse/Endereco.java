package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

/**
 * Address of a party of the DPS (end): a national (endNac) or a foreign (endExt) location followed by
 * street, number, complement and district. Field names are the XML element names.
 */
public class Endereco {

    private EnderecoNacional endNac;

    private EnderecoExterior endExt;

    private String xLgr;

    private String nro;

    private String xCpl;

    private String xBairro;

    public EnderecoNacional getEndNac() {
        return endNac;
    }

    public void setEndNac(EnderecoNacional endNac) {
        this.endNac = endNac;
    }

    public EnderecoExterior getEndExt() {
        return endExt;
    }

    public void setEndExt(EnderecoExterior endExt) {
        this.endExt = endExt;
    }

    public String getxLgr() {
        return xLgr;
    }

    public void setxLgr(String xLgr) {
        this.xLgr = xLgr;
    }

    public String getNro() {
        return nro;
    }

    public void setNro(String nro) {
        this.nro = nro;
    }

    public String getxCpl() {
        return xCpl;
    }

    public void setxCpl(String xCpl) {
        this.xCpl = xCpl;
    }

    public String getxBairro() {
        return xBairro;
    }

    public void setxBairro(String xBairro) {
        this.xBairro = xBairro;
    }
}
