/*
 * Enumerates how a purchase price changed, with ids 0 to 2, and maps each state to a palette entry
 * and through it to an AWT colour.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum StatusPrecoCompra implements AbstractEnum<Integer> {

    PRECO_ALTERADO_USUARIO(0, "Preco alterado usuario"),
    PRECO_ALTERADO(1, "Preco alterado"),
    SEM_ALTERACAO(2, "Sem alteracao");

    private final Integer id;
    private final String descricao;

    StatusPrecoCompra(Integer id, String descricao) {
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
     * A price changed by the user is orange, one changed otherwise yellow, and an unchanged price
     * white, the same white as the default.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case PRECO_ALTERADO:
                return UnicoPaletaCor.YELLOW;
            case PRECO_ALTERADO_USUARIO:
                return UnicoPaletaCor.ORANGE;
            case SEM_ALTERACAO:
                return UnicoPaletaCor.WHITE;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }

    /**
     * Resolves the colour through getPaleta, so changing the palette mapping above also changes
     * this AWT colour.
     */
    public java.awt.Color getCor() {
        return getPaleta().getCor();
    }
}
