/*
 * Holds the provider identification that XStream reads from or writes to an IdentificacaoPrestador
 * element, and TcLoteRps embeds one per batch. Each private field name is also its child element
 * name, so renaming a field changes the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IdentificacaoPrestador")
public class TcIdentificacaoPrestador {

    /**
     * Stored as a String, so the value is written exactly as set, leading zeros included; a null
     * value produces no element.
     */
    private String CpfCnpj;

    private String IndicacaoCpfCnpj;

    private String InscricaoMunicipal;

    public String getCpfCnpj() {
        return CpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        CpfCnpj = cpfCnpj;
    }

    public String getIndicacaoCpfCnpj() {
        return IndicacaoCpfCnpj;
    }

    public void setIndicacaoCpfCnpj(String indicacaoCpfCnpj) {
        IndicacaoCpfCnpj = indicacaoCpfCnpj;
    }

    public String getInscricaoMunicipal() {
        return InscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        InscricaoMunicipal = inscricaoMunicipal;
    }
}
