/*
 * Holds one address as ten plain string fields for XStream to turn into or read from an XML
 * element aliased "ender". XStream reads and writes the fields directly by reflection, so the
 * getters and setters are only for Java callers and do not affect the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The alias only applies if XStream has processed this class's annotations; otherwise the element
 * takes the full class name.
 */
@XStreamAlias(value = "ender")
public class EnderecoPrestadorInfisc {

    /**
     * Each field name becomes the child element name verbatim and case-sensitively, so renaming a
     * field (even just UF or CEP to lower case) changes the XML produced and read.
     */
    private String xLgr;
    private String nro;
    private String xCpl;
    private String xBairro;
    /**
     * Codes like cMun, CEP and cPais are kept as strings, so leading zeros pass through unchanged.
     */
    private String cMun;
    private String xMun;
    private String UF;
    private String CEP;
    private String cPais;
    private String xPais;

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

    public String getcMun() {
        return cMun;
    }

    public void setcMun(String cMun) {
        this.cMun = cMun;
    }

    public String getxMun() {
        return xMun;
    }

    public void setxMun(String xMun) {
        this.xMun = xMun;
    }

    public String getUF() {
        return UF;
    }

    public void setUF(String UF) {
        this.UF = UF;
    }

    public String getCEP() {
        return CEP;
    }

    public void setCEP(String CEP) {
        this.CEP = CEP;
    }

    public String getcPais() {
        return cPais;
    }

    public void setcPais(String cPais) {
        this.cPais = cPais;
    }

    public String getxPais() {
        return xPais;
    }

    public void setxPais(String xPais) {
        this.xPais = xPais;
    }

}
