/*
 * Immutable link from a financial record and a current-account entry to an amount and a date, plus
 * the apenasAutorizacao flag. All fields are final and set once by the constructor.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento;

import java.math.BigDecimal;
import java.time.LocalDate;

public class VinculoDocumentoNatural {
    private final Long idFinanceiro;
    private final Long idContaCorrenteLancamento;
    private final BigDecimal valor;
    private final LocalDate data;
    private final boolean apenasAutorizacao;

    /**
     * Accepts null for every reference argument without checks, and the getters return the values
     * exactly as given.
     */
    public VinculoDocumentoNatural(Long idFinanceiro, Long idContaCorrenteLancamento, BigDecimal valor, LocalDate data,
                                   boolean apenasAutorizacao) {
        this.idFinanceiro = idFinanceiro;
        this.idContaCorrenteLancamento = idContaCorrenteLancamento;
        this.valor = valor;
        this.data = data;
        this.apenasAutorizacao = apenasAutorizacao;
    }

    public Long getIdFinanceiro() {
        return idFinanceiro;
    }

    public Long getIdContaCorrenteLancamento() {
        return idContaCorrenteLancamento;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public LocalDate getData() {
        return data;
    }

    public boolean isApenasAutorizacao() {
        return apenasAutorizacao;
    }
}
