/*
 * Holds one reporting period of a DRE line: its start and end dates, a running BigDecimal amount
 * and a sign flag. Callers accumulate into the amount with addValor and subtractValor, and read
 * the start date back as a display label or as a formatted key.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumMeses;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;

import java.math.BigDecimal;
import java.time.LocalDate;

import evdemex.processa.ProcessaPagamentoValePresente;

public class DREPeriodo {

    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private BigDecimal valor;

    private boolean isNegativo;

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    /**
     * Empty when no start date is set; otherwise the short month name looked up in EnumMeses by
     * month number (1 for January), followed by the start date formatted through
     * Util.formataDataHora.
     */
    public String getMesAno() {
        String periodo = "";
        if (this.dataInicial != null) {
            EnumMeses mes = EnumUtils.getPorId(EnumMeses.class, this.dataInicial.getMonthValue());
            periodo = mes.getDescricaoResumida()
                    + Util.formataDataHora(this.dataInicial, ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
        }
        return periodo;
    }

    public String getChaveSimples() {
        String chaveSimples = "";
        if (this.dataInicial != null) {
            chaveSimples = Util.formataDataHora(this.dataInicial, FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        }
        return chaveSimples;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getValor() {
        // A null amount is stored as zero here, so addValor and subtractValor also work on a
        // period where setValor was never called.
        if ( this.valor == null ) {
            this.valor = BigDecimal.ZERO;
        }
        return valor;
    }

    public void addValor(BigDecimal valor) {
        this.valor = getValor().add(valor);
    }

    public void subtractValor(BigDecimal valor) {
        this.valor = getValor().subtract(valor);
    }

    public void setNegativo(boolean negativo) {
        isNegativo = negativo;
    }

    public boolean isNegativo() {
        return isNegativo;
    }
}
