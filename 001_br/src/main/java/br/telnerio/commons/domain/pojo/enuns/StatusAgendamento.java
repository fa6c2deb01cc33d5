/*
 * Schedule states, each with a palette colour, and a Cor built from that colour's red, green and
 * blue components.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum StatusAgendamento implements AbstractEnum<Integer> {

    ATIVO(0, "Ativo"),
    FALHOU(1, "Falhou"),
    INATIVO(2, "Inativo"),
    DESATUALIZADO(3, "Desatualizado");

    private final Integer id;
    private final String descricao;

    StatusAgendamento(Integer id, String descricao) {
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
        // Every current constant has its own case, so WHITE is reached only by a constant added
        // without one.
        switch (this) {
            case ATIVO:
                return UnicoPaletaCor.GREEN;
            case FALHOU:
                return UnicoPaletaCor.RED;
            case DESATUALIZADO:
                return UnicoPaletaCor.YELLOW;
            case INATIVO:
                return UnicoPaletaCor.GRAY;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }

    /** Colour of the status, taken from its palette colour. */
    public br.telnerio.commons.core.util.Cor getCor() {
        java.awt.Color cor = getPaleta().getCor();
        // Copies only red, green and blue, so the palette colour's alpha is not carried into the
        // Cor.
        return new br.telnerio.commons.core.util.Cor(cor.getRed(), cor.getGreen(), cor.getBlue());
    }
}
