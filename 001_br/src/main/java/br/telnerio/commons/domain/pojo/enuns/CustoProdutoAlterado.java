/*
 * Classifies a product cost change as decreased, kept, increased or initial, and maps each
 * constant to a display colour from UnicoPaletaCor.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum CustoProdutoAlterado implements AbstractEnum<Integer> {

    DIMINUIU(0, "Diminuiu"),
    MANTEVE(1, "Manteve"),
    AUMENTOU(2, "Aumentou"),
    INICIAL(3, "Inicial");

    private final Integer id;
    private final String descricao;

    CustoProdutoAlterado(Integer id, String descricao) {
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
     * Increase is red, decrease green, unchanged white and initial gray. All four constants have a
     * case, so default is reached only by a constant added without one, which then falls back to
     * white.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case AUMENTOU:
                return UnicoPaletaCor.RED;
            case DIMINUIU:
                return UnicoPaletaCor.GREEN;
            case MANTEVE:
                return UnicoPaletaCor.WHITE;
            case INICIAL:
                return UnicoPaletaCor.GRAY;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
