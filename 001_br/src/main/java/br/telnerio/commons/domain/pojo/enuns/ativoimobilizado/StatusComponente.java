/*
 * Two-state status of an asset component, PENDENTE or CONSTRUCAO_EM_ANDAMENTO, giving each an id,
 * a description and a display colour.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusComponente implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    CONSTRUCAO_EM_ANDAMENTO(1, "Construcao em andamento");

    private final Integer id;
    private final String descricao;

    StatusComponente(Integer id, String descricao) {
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
     * CONSTRUCAO_EM_ANDAMENTO gives BLUE and PENDENTE gives YELLOW; the WHITE default is reached
     * only by a constant that has no case of its own.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case CONSTRUCAO_EM_ANDAMENTO:
                return UnicoPaletaCor.BLUE;
            case PENDENTE:
                return UnicoPaletaCor.YELLOW;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
