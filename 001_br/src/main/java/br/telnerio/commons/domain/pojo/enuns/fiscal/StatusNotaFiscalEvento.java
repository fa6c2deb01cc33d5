/*
 * States of a fiscal note event, with a color per state and flags saying which actions each state
 * allows: transmit, cancel, or send by email or messaging.
 */
package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusNotaFiscalEvento implements AbstractEnum<Integer> {

    AUTORIZADO(0, "Autorizado"),
    NORMAL(1, "Normal"),
    REJEITADO(2, "Rejeitado"),
    CANCELADO(3, "Cancelado");

    private final Integer id;
    private final String descricao;

    StatusNotaFiscalEvento(Integer id, String descricao) {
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
        // NORMAL and REJEITADO can be sent again; AUTORIZADO and CANCELADO cannot.
        return this == NORMAL || this == REJEITADO;
    }

    public boolean isPodeCancelar() {
        return this == AUTORIZADO;
    }

    public boolean isPodeEnviarEmail() {
        // Sharing opens once the event has a final outcome, authorized or cancelled; the messaging
        // flag below uses the same two states.
        return this == AUTORIZADO || this == CANCELADO;
    }

    public boolean isPodeEnviarWhatsApp() {
        return this == AUTORIZADO || this == CANCELADO;
    }

    public UnicoPaletaCor getPaleta() {
        // NORMAL takes the white default.
        switch (this) {
            case AUTORIZADO:
                return UnicoPaletaCor.GREEN;
            case CANCELADO:
                return UnicoPaletaCor.RED;
            case REJEITADO:
                return UnicoPaletaCor.ORANGE;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
