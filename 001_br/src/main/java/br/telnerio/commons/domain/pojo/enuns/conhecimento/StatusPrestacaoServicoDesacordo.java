/*
 * Holds the state of a service-disagreement record, authorized or cancelled, and maps that state
 * to a palette colour for display.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPrestacaoServicoDesacordo implements AbstractEnum<Integer> {

    AUTORIZADA(0, "Autorizada"),
    CANCELADO(1, "Cancelado");

    private final Integer id;
    private final String descricao;

    StatusPrestacaoServicoDesacordo(Integer id, String descricao) {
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

    public UnicoPaletaCor getPaleta() {
        // AUTORIZADA is green and CANCELADO is red; neither of the two values reaches the white
        // default.
        switch (this) {
            case AUTORIZADA:
                return UnicoPaletaCor.GREEN;
            case CANCELADO:
                return UnicoPaletaCor.RED;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
