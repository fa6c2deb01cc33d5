/*
 * Four task states with ids 0 to 3, each mapped to a UnicoPaletaCor for display.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum StatusTarefa implements AbstractEnum<Integer> {

    ATRASADA(0, "Atrasada"),
    IMEDIATA(1, "Imediata"),
    FECHADA(2, "Fechada"),
    ABERTA(3, "Aberta");

    private final Integer id;
    private final String descricao;

    StatusTarefa(Integer id, String descricao) {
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
     * Maps FECHADA to GREEN, ATRASADA to RED, IMEDIATA to ORANGE and ABERTA to YELLOW. All four
     * constants are listed, so the WHITE default is reached only by a constant missing from the
     * switch.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case FECHADA:
                return UnicoPaletaCor.GREEN;
            case ATRASADA:
                return UnicoPaletaCor.RED;
            case IMEDIATA:
                return UnicoPaletaCor.ORANGE;
            case ABERTA:
                return UnicoPaletaCor.YELLOW;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
