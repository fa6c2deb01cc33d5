/*
 * Represents the IBSCBS element of an NFSe sent to IPM, carrying the finNFSe code, the indFinal
 * indicator, the cIndOp operation code and a nested valores object named after its field. NfseIPM
 * holds it under the same IBSCBS alias.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IBSCBS")
public class NfseIbsCbsIPM {

    @XStreamAlias("finNFSe")
    private String finalidadeNfse;

    /**
     * Integer rather than int, so an unset indicator stays null and is omitted from the XML
     * instead of being sent as 0.
     */
    @XStreamAlias("indFinal")
    private Integer indicadorUsoConsumoPessoal;

    @XStreamAlias("cIndOp")
    private String codigoIndicadorOperacao;

    private ValoresNfseIbsCbsIPM valores;

    public String getFinalidadeNfse() {
        return finalidadeNfse;
    }

    public void setFinalidadeNfse(String finalidadeNfse) {
        this.finalidadeNfse = finalidadeNfse;
    }

    public Integer getIndicadorUsoConsumoPessoal() {
        return indicadorUsoConsumoPessoal;
    }

    public void setIndicadorUsoConsumoPessoal(Integer indicadorUsoConsumoPessoal) {
        this.indicadorUsoConsumoPessoal = indicadorUsoConsumoPessoal;
    }

    public String getCodigoIndicadorOperacao() {
        return codigoIndicadorOperacao;
    }

    public void setCodigoIndicadorOperacao(String codigoIndicadorOperacao) {
        this.codigoIndicadorOperacao = codigoIndicadorOperacao;
    }

    public ValoresNfseIbsCbsIPM getValores() {
        return valores;
    }

    public void setValores(ValoresNfseIbsCbsIPM valores) {
        this.valores = valores;
    }
}
