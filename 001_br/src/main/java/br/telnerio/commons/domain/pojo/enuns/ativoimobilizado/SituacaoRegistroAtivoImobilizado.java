/*
 * Two-state status of an asset record, CONCLUIDO or PENDENTE, giving each an id, a description and
 * a colour palette for display.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SituacaoRegistroAtivoImobilizado implements AbstractEnum<Integer> {

    CONCLUIDO(0, "Concluido"),
    PENDENTE(1, "Pendente");

    private final Integer id;
    private final String descricao;

    SituacaoRegistroAtivoImobilizado(Integer id, String descricao) {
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
     * Maps CONCLUIDO to GREEN and PENDENTE to YELLOW; the WHITE default is reached only by a
     * constant added later without its own case.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case CONCLUIDO:
                return UnicoPaletaCor.GREEN;
            case PENDENTE:
                return UnicoPaletaCor.YELLOW;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
