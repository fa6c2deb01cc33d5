/*
 * Maps an IdentificacaoOrgaoGerador element to a municipality code and a state code, both kept as
 * text exactly as they appear in the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IdentificacaoOrgaoGerador")
public class TcIdentificacaoOrgaoGerador {
    private String CodigoMunicipio;
    private String Uf;

    public String getCodigoMunicipio() {
        return CodigoMunicipio;
    }

    public void setCodigoMunicipio(String codigoMunicipio) {
        this.CodigoMunicipio = codigoMunicipio;
    }

    public String getUf() {
        return Uf;
    }

    public void setUf(String uf) {
        this.Uf = uf;
    }

}
