/*
 * Gives a product's pricing state relative to its cost, with ids 0 to 2, and maps each state to a
 * colour from UnicoPaletaCor.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum CustoProdutoStatus implements AbstractEnum<Integer> {

    SEM_PRECIFICACAO(0, "Sem precificacao"),
    CUSTO_ALTERADO_APOS_PRECIFICACAO(1, "Custo alterado apos precificacao"),
    PRECIFICADO(2, "Precificado");

    private final Integer id;
    private final String descricao;

    CustoProdutoStatus(Integer id, String descricao) {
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
     * Priced is green, cost changed after pricing is yellow and unpriced is red. Default (white)
     * applies only to a constant added without its own case.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case PRECIFICADO:
                return UnicoPaletaCor.GREEN;
            case CUSTO_ALTERADO_APOS_PRECIFICACAO:
                return UnicoPaletaCor.YELLOW;
            case SEM_PRECIFICACAO:
                return UnicoPaletaCor.RED;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
