/*
 * Identifies the service taker for XStream mapping: its four String fields become child elements
 * of the same names, and any field left null is left out of the output. It has the same fields as
 * TcIdentificacaoPrestador plus InscricaoEstadual, but the two classes share no common type.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IdentificacaoTomador")
public class TcIdentificacaoTomador {

    private String CpfCnpj;

    private String IndicacaoCpfCnpj;

    private String InscricaoMunicipal;

    private String InscricaoEstadual;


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

    public String getInscricaoEstadual() {
        return InscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        InscricaoEstadual = inscricaoEstadual;
    }
}
