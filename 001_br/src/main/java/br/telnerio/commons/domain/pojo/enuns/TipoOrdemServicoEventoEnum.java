/*
 * Lists the events in a service order's life, from start and restart through pause and reopening
 * to finish and cancel. Each event has an id from 0 to 6 and a colour for display.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum TipoOrdemServicoEventoEnum implements AbstractEnum<Integer> {

    REINICIALIZACAO(0, "Reinicializacao"),
    INICIALIZACAO(1, "Inicializacao"),
    FINALIZACAO(2, "Finalizacao"),
    CANCELAMENTO(3, "Cancelamento"),
    PAUSA(4, "Pausa"),
    REABERTURA(5, "Reabertura"),
    NORMAL(6, "Normal");

    private final Integer id;
    private final String descricao;

    TipoOrdemServicoEventoEnum(Integer id, String descricao) {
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
     * Both start events share BLUE, and FINALIZACAO, CANCELAMENTO, PAUSA and REABERTURA each get
     * their own colour. NORMAL has no case and falls to the default WHITE, as would any constant
     * added later.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case FINALIZACAO:
                return UnicoPaletaCor.GREEN;
            case CANCELAMENTO:
                return UnicoPaletaCor.RED;
            case PAUSA:
                return UnicoPaletaCor.YELLOW;
            case INICIALIZACAO:
            case REINICIALIZACAO:
                return UnicoPaletaCor.BLUE;
            case REABERTURA:
                return UnicoPaletaCor.ORANGE;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
