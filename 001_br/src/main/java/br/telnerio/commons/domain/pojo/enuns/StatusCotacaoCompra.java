/*
 * Enumerates purchase quotation states with ids 0 to 2 and maps each to a UnicoPaletaCor entry,
 * from which getCor derives the AWT colour.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum StatusCotacaoCompra implements AbstractEnum<Integer> {

    ABERTO(0, "Aberto"),
    FECHADO(1, "Fechado"),
    CANCELADO(2, "Cancelado");

    private final Integer id;
    private final String descricao;

    StatusCotacaoCompra(Integer id, String descricao) {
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
     * Each of the three constants has its own case, so ABERTO is yellow, FECHADO green and
     * CANCELADO red; the white default applies only to a constant added without a case.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case ABERTO:
                return UnicoPaletaCor.YELLOW;
            case FECHADO:
                return UnicoPaletaCor.GREEN;
            case CANCELADO:
                return UnicoPaletaCor.RED;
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
