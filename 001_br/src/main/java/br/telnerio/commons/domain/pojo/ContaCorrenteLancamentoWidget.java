/*
 * An account entry holding id, description, balance and last movement date. All four are set once
 * by the constructor, which accepts nulls, and only getters are offered, so the values cannot be
 * changed after construction.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ContaCorrenteLancamentoWidget extends AbstractPojoSimplificado {

    private Long idContaCorrente;
    private String descricao;
    private BigDecimal saldo;
    private LocalDate ultimaMovimentacao;

    public ContaCorrenteLancamentoWidget(final Long idContaCorrente, final String descricao, final BigDecimal saldo, final LocalDate ultimaMovimentacao) {
        this.idContaCorrente = idContaCorrente;
        this.descricao = descricao;
        this.saldo = saldo;
        this.ultimaMovimentacao = ultimaMovimentacao;
    }

    public Long getIdContaCorrente() {
        return idContaCorrente;
    }

    public String getDescricao() {
        return descricao;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public LocalDate getUltimaMovimentacao() {
        return ultimaMovimentacao;
    }
}
