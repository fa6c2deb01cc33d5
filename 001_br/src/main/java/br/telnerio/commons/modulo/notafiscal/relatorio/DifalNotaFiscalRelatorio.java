/*
 * Mutable, package-private holder for one invoice line of a DIFAL listing. It keeps the invoice
 * number, series, issue date, note total, company name and document type, along with two ICMS
 * amounts. Values are filled in through setters, and clone() gives an independent copy to change.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.uviewer.Visualizador;

import java.math.BigDecimal;
import java.time.LocalDate;

class DifalNotaFiscalRelatorio implements Cloneable {
    private String numeroNotaFiscal;
    private LocalDate emissao;
    private BigDecimal valorTotalNota;
    private String serieNota;
    private String razaoSocial;
    private String tipoDocumento;
    /**
     * The two ICMS amounts start at zero while every other field stays null until set, so sums
     * over these amounts do not fail on rows that never received them.
     */
    private BigDecimal valorIcmsPartilha =  BigDecimal.ZERO;
    private BigDecimal valorIcmsFundoPobreza = BigDecimal.ZERO;

    public String getNumeroNotaFiscal() {
        return numeroNotaFiscal;
    }

    public void setNumeroNotaFiscal(String numeroNotaFiscal) {
        this.numeroNotaFiscal = numeroNotaFiscal;
    }

    public LocalDate getEmissao() {
        return emissao;
    }

    public void setEmissao(LocalDate emissao) {
        this.emissao = emissao;
    }

    public BigDecimal getValorTotalNota() {
        return valorTotalNota;
    }

    public void setValorTotalNota(BigDecimal valorTotalNota) {
        this.valorTotalNota = valorTotalNota;
    }

    public String getSerieNota() {
        return serieNota;
    }

    public void setSerieNota(String serieNota) {
        this.serieNota = serieNota;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public BigDecimal getValorIcmsPartilha() {
        return valorIcmsPartilha;
    }

    public void setValorIcmsPartilha(BigDecimal valorIcmsPartilha) {
        this.valorIcmsPartilha = valorIcmsPartilha;
    }

    public BigDecimal getValorIcmsFundoPobreza() {
        return valorIcmsFundoPobreza;
    }

    public void setValorIcmsFundoPobreza(BigDecimal valorIcmsFundoPobreza) {
        this.valorIcmsFundoPobreza = valorIcmsFundoPobreza;
    }

    @Override
    protected DifalNotaFiscalRelatorio clone() {
        try {
            return (DifalNotaFiscalRelatorio) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new UnicoException(Visualizador.decodificarTexto(""),Visualizador.decodificarTexto(""));
        }
    }
}
