/*
 * Enumerates correction letter states with ids 0 to 2 and maps each to a UnicoPaletaCor colour so
 * the state can be shown in colour.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum StatusCartaCorrecao implements AbstractEnum<Integer> {

    AUTORIZADA(0, "Autorizada"),
    REJEITADA(1, "Rejeitada"),
    NORMAL(2, "Normal");

    private final Integer id;
    private final String descricao;

    StatusCartaCorrecao(Integer id, String descricao) {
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
     * AUTORIZADA maps to green and REJEITADA to red; NORMAL has no case and falls to the default,
     * white, as would any constant added later without its own case.
     */
    public UnicoPaletaCor getPaleta() {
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
