/*
 * Three fill states of a price quotation, ids 0 to 2, with a colour mapping for display.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum StatusTomadaPreco implements AbstractEnum<Integer> {

    NAO_PREENCHIDO(0, "Nao preenchido"),
    PREENCHIDO(1, "Preenchido"),
    PARCIALMENTE_PREENCHIDO(2, "Parcialmente preenchido");

    private final Integer id;
    private final String descricao;

    StatusTomadaPreco(Integer id, String descricao) {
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
     * PREENCHIDO gives GREEN, PARCIALMENTE_PREENCHIDO gives YELLOW and NAO_PREENCHIDO gives RED.
     * Every current constant is handled, so the WHITE default applies only to a constant absent
     * from the switch.
     */
    public UnicoPaletaCor getCorPaleta() {
        switch (this) {
            case PREENCHIDO:
                return UnicoPaletaCor.GREEN;
            case PARCIALMENTE_PREENCHIDO:
                return UnicoPaletaCor.YELLOW;
            case NAO_PREENCHIDO:
                return UnicoPaletaCor.RED;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
