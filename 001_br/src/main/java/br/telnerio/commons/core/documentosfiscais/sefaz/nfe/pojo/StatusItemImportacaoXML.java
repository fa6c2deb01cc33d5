/*
 * Lists the states of an item imported from an NF-e XML, each with a numeric id from 0 to 4 and a
 * label that is also its string form, and maps each state to a palette colour for display.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Situacao de um item importado do XML: ok, pendente, com alertas e/ou com criticas.
 */
public enum StatusItemImportacaoXML implements AbstractEnum<Integer> {

    OK(0, "Ok"),
    PENDENTE(1, "Pendente"),
    ALERTA(2, "Alerta"),
    CRITICAS(3, "Criticas"),
    ALERTA_CRITICAS(4, "Alerta e criticas");

    private final Integer id;
    private final String descricao;

    StatusItemImportacaoXML(Integer id, String descricao) {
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

    @Override
    public String toString() {
        return descricao;
    }

    /**
     * Only PENDENTE falls through to the default branch and shows yellow; a constant added later
     * without its own case would also get yellow.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case OK:
                return UnicoPaletaCor.GREEN;
            case ALERTA:
                return UnicoPaletaCor.ORANGE;
            case CRITICAS:
            case ALERTA_CRITICAS:
                return UnicoPaletaCor.RED;
            default:
                return UnicoPaletaCor.YELLOW;
        }
    }
}
