/*
 * Lists the states of a conference check and maps each to a color from the shared palette, so
 * callers can tint a row by its state.
 */
package br.telnerio.commons.domain.pojo.enuns.expedicao;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusConferencia implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    CONFERIDO_COM_DIVERGENCIA(1, "Conferido com divergencia"),
    CONFERIDO(2, "Conferido");

    private final Integer id;
    private final String descricao;

    StatusConferencia(Integer id, String descricao) {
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
        // Pending is yellow, divergence orange and conferido green; every current constant has a
        // case, so the white default only serves constants added without one.
        switch (this) {
            case CONFERIDO:
                return UnicoPaletaCor.GREEN;
            case CONFERIDO_COM_DIVERGENCIA:
                return UnicoPaletaCor.ORANGE;
            case PENDENTE:
                return UnicoPaletaCor.YELLOW;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
