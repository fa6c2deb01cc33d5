/*
 * Identifies an issued Nfse for XStream by Numero, Cnpj, InscricaoMunicipal and CodigoMunicipio,
 * all kept as strings under tc:-prefixed element names. No value is parsed or checked, so leading
 * zeros and formatting stay as received.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class TcIdentificacaoNfse1 {

    /**
     * Kept as a string, so a number such as 0012 keeps its leading zeros through a read and a
     * write.
     */
    @XStreamAlias("tc:Numero")
    private String Numero;

    /**
     * Unlike the provider and intermediary identifications, the CNPJ here is plain text in tc:Cnpj
     * rather than a nested TcCpfCnpj.
     */
    @XStreamAlias("tc:Cnpj")
    private String Cnpj;

    @XStreamAlias("tc:InscricaoMunicipal")
    private String InscricaoMunicipal;

    @XStreamAlias("tc:CodigoMunicipio")
    private String CodigoMunicipio;

    /**
     * @return the numero
     */
    public String getNumero() {
        return this.Numero;
    }

    /**
     * @param numero
     *            the numero to set
     */
    public void setNumero(String numero) {
        this.Numero = numero;
    }

    /**
     * @return the cnpj
     */
    public String getCnpj() {
        return this.Cnpj;
    }

    /**
     * @param cnpj
     *            the cnpj to set
     */
    public void setCnpj(String cnpj) {
        this.Cnpj = cnpj;
    }

    /**
     * @return the inscricaoMunicipal
     */
    public String getInscricaoMunicipal() {
        return this.InscricaoMunicipal;
    }

    /**
     * @param inscricaoMunicipal
     *            the inscricaoMunicipal to set
     */
    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.InscricaoMunicipal = inscricaoMunicipal;
    }

    /**
     * @return the codigoMunicipio
     */
    public String getCodigoMunicipio() {
        return this.CodigoMunicipio;
    }

    /**
     * @param codigoMunicipio
     *            the codigoMunicipio to set
     */
    public void setCodigoMunicipio(String codigoMunicipio) {
        this.CodigoMunicipio = codigoMunicipio;
    }

}
