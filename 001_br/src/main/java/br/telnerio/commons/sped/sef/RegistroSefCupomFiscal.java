/*
 * Holds the data of one fiscal coupon record: ECF number, series, counters, document number and
 * date, and the document, ISS and ICMS values. It is filled only through setters. descricaoCupom
 * turns some of these fields into a short text. getLayout always throws UnicoException, so this
 * record supplies data and descriptions rather than its own layout line.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;

import java.math.BigDecimal;
import java.time.LocalDate;

public class RegistroSefCupomFiscal extends RegistroSef {

    public static final long serialVersionUID = -1630777878844726323L;

    private String modelo;

    /**
     * The int fields default to 0 when their setter is never called.
     */
    private int numeroECF;

    private String serie;

    private int cro;

    private int crz;

    private int numeroDocumento;

    private LocalDate dataDocumento;

    /**
     * The BigDecimal fields stay null until set.
     */
    private BigDecimal valorDocumento;

    private BigDecimal valorIss;

    private BigDecimal valorIcms;

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public int getNumeroECF() {
        return numeroECF;
    }

    public void setNumeroECF(int numeroECF) {
        this.numeroECF = numeroECF;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public int getCro() {
        return cro;
    }

    public void setCro(int cro) {
        this.cro = cro;
    }

    public int getCrz() {
        return crz;
    }

    public void setCrz(int crz) {
        this.crz = crz;
    }

    public int getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(int numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public LocalDate getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(LocalDate dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    public BigDecimal getValorDocumento() {
        return valorDocumento;
    }

    public void setValorDocumento(BigDecimal valorDocumento) {
        this.valorDocumento = valorDocumento;
    }

    public BigDecimal getValorIss() {
        return valorIss;
    }

    public void setValorIss(BigDecimal valorIss) {
        this.valorIss = valorIss;
    }

    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    /**
     * Writes the document number, then a literal, then the series. A null series comes out as
     * "null" through StringBuilder.append. The formatted date follows, after a prefix from
     * PromptControler, only when dataDocumento is set.
     */
    public String descricaoCupom() {
        StringBuilder sb = new StringBuilder();
        sb.append(getNumeroDocumento()).append("").append(getSerie()).append(getDataDocumento() != null ? new StringBuilder().insert(0, PromptControler.IiIIiiiiiiIiiI(""))
            .append(Util.formataDataHora(getDataDocumento(), "")).toString() : "");

        return sb.toString();
    }

    @Override
    public String getLayout() {
        // Every call throws, with both message arguments from static helpers; code that produces
        // layouts must not call it on this type.
        throw new UnicoException(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
    }
}
