/*
 * XStream mapping bean that identifies an issued document by number, CNPJ, municipal registration
 * and municipality code. It is nested inside the cancellation request.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@SuppressWarnings("all")
@XStreamAlias("IdentificacaoNfse")
public class TcIdentificacaoNfse1 {

    /**
     * The number is kept as text, so no numeric range or parsing applies, and zeros or padding
     * pass through unchanged.
     */
    private String Numero;
    private String Cnpj;
    private String InscricaoMunicipal;
    private String CodigoMunicipio;

    public String getNumero() {
        return Numero;
    }

    public void setNumero(String numero) {
        Numero = numero;
    }

    public String getCnpj() {
        return Cnpj;
    }

    public void setCnpj(String cnpj) {
        Cnpj = cnpj;
    }

    public String getInscricaoMunicipal() {
        return InscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        InscricaoMunicipal = inscricaoMunicipal;
    }

    public String getCodigoMunicipio() {
        return CodigoMunicipio;
    }

    public void setCodigoMunicipio(String codigoMunicipio) {
        CodigoMunicipio = codigoMunicipio;
    }

}
