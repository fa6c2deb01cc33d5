/*
 * Lists the two commission movements, credit and debit, and picks a display colour for each.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum TipoMovimentoComissao implements AbstractEnum<Integer> {

    CREDITO(0, "Credito"),
    DEBITO(1, "Debito");

    private final Integer id;
    private final String descricao;

    TipoMovimentoComissao(Integer id, String descricao) {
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
     * CREDITO is shown GREEN and DEBITO RED. The default case gives WHITE to any constant added
     * later without a case of its own.
     */
    public UnicoPaletaCor getPaletaCor() {
        switch (this) {
            case CREDITO:
                return UnicoPaletaCor.GREEN;
            case DEBITO:
                return UnicoPaletaCor.RED;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
