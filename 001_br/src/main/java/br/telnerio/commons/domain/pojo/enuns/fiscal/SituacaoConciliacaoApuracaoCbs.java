/*
 * Outcomes of reconciling assessment records, with predicates that group them into return and
 * divergence cases and a color per outcome for display.
 */
package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SituacaoConciliacaoApuracaoCbs implements AbstractEnum<Integer> {

    SO_NA_RECEITA(0, "So na receita"),
    CANCELADO(1, "Cancelado"),
    VALOR_DIVERGE(2, "Valor diverge"),
    SO_NO_UNIPLUS(3, "So no uniplus"),
    SIMPLES_NACIONAL(4, "Simples nacional"),
    CONCILIADO(5, "Conciliado"),
    DEVOLUCAO_PENDENTE(6, "Devolucao pendente"),
    DEVOLUCAO_REGISTRADA(7, "Devolucao registrada");

    private final Integer id;
    private final String descricao;

    SituacaoConciliacaoApuracaoCbs(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public boolean isDevolucao() {
        return this == DEVOLUCAO_PENDENTE || this == DEVOLUCAO_REGISTRADA;
    }

    public boolean isDivergencia() {
        // These three divergence states are also the only ones getPaleta colors red or orange.
        return this == VALOR_DIVERGE || this == SO_NA_RECEITA || this == SO_NO_UNIPLUS;
    }

    public UnicoPaletaCor getPaleta() {
        // Every current constant has its own case: conciliated green, returns yellow or blue,
        // cancelled and Simples Nacional gray; the white default only covers constants added later
        // without a case.
        switch (this) {
            case CONCILIADO:
                return UnicoPaletaCor.GREEN;
            case VALOR_DIVERGE:
                return UnicoPaletaCor.RED;
            case SO_NA_RECEITA:
            case SO_NO_UNIPLUS:
                return UnicoPaletaCor.ORANGE;
            case DEVOLUCAO_PENDENTE:
                return UnicoPaletaCor.YELLOW;
            case DEVOLUCAO_REGISTRADA:
                return UnicoPaletaCor.BLUE;
            case CANCELADO:
            case SIMPLES_NACIONAL:
                return UnicoPaletaCor.GRAY;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
