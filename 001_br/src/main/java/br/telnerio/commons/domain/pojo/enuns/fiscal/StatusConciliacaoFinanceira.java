/*
 * States of a financial reconciliation, each with a display color and action flags: pending or
 * rejected entries can be transmitted or deleted, authorized ones cancelled.
 */
package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusConciliacaoFinanceira implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    AUTORIZADA(1, "Autorizada"),
    REJEITADA(2, "Rejeitada"),
    CANCELADA(3, "Cancelada");

    private final Integer id;
    private final String descricao;

    StatusConciliacaoFinanceira(Integer id, String descricao) {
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

    /**
     * PENDENTE falls to the white default.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case AUTORIZADA:
                return UnicoPaletaCor.GREEN;
            case CANCELADA:
                return UnicoPaletaCor.GRAY;
            case REJEITADA:
                return UnicoPaletaCor.RED;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }

    public boolean isPodeTransmitir() {
        return this == PENDENTE || this == REJEITADA;
    }

    public boolean isPodeCancelar() {
        return this == AUTORIZADA;
    }

    public boolean isPodeExcluir() {
        return this == PENDENTE || this == REJEITADA;
    }

    public String getDescricaoBotaoExclusao() {
        // Picks the delete button's label: an authorized entry, which can be cancelled but not
        // deleted, shows "Cancelada", while others show their own label, e.g. REJEITADA shows
        // "Rejeitada".
        return isPodeCancelar() ? CANCELADA.getDescricao() : getDescricao();
    }
}
