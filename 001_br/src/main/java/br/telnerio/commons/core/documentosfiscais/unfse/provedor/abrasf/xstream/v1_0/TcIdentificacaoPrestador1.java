/*
 * XStream mapping bean that identifies the provider by CNPJ and municipal registration, and is
 * nested inside TcDadosPrestador1.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@SuppressWarnings("all")
@XStreamAlias("IdentificacaoPrestador")
public class TcIdentificacaoPrestador1 {

    private String Cnpj;
    private String InscricaoMunicipal;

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

}
