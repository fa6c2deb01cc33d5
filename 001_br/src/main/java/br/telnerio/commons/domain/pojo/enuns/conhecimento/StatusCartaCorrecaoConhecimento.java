/*
 * Tracks the state of a correction letter for a transport document. From that state it derives
 * whether the letter may be sent and which palette colour marks it.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusCartaCorrecaoConhecimento implements AbstractEnum<Integer> {

    AUTORIZADA(0, "Autorizada"),
    NORMAL(1, "Normal"),
    REJEITADA(2, "Rejeitada");

    private final Integer id;
    private final String descricao;

    StatusCartaCorrecaoConhecimento(Integer id, String descricao) {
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

    public boolean isPodeTransmitir() {
        // Sending is allowed while the letter is still normal or after it was rejected; an
        // authorized letter returns false.
        return this == NORMAL || this == REJEITADA;
    }

    public UnicoPaletaCor getPaleta() {
        // AUTORIZADA is green and REJEITADA is red, and NORMAL falls through to the white default.
        switch (this) {
            case AUTORIZADA:
                return UnicoPaletaCor.GREEN;
            case REJEITADA:
                return UnicoPaletaCor.RED;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
