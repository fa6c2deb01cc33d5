/*
 * Lifecycle status of a CIAP record, with predicates that decide which states may be made
 * effective, may record an exit or may be edited by the user, plus a display colour per state.
 * Each predicate compares against a fixed set of constants, so a new state needs a decision in
 * every one of them.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusCIAP implements AbstractEnum<Integer> {

    SEM_CALCULO(0, "Sem calculo"),
    PENDENTE(1, "Pendente"),
    CONSTRUCAO_EM_ANDAMENTO(2, "Construcao em andamento"),
    EFETIVADO(3, "Efetivado"),
    BAIXADO(4, "Baixado"),
    SAIDA(5, "Saida");

    private final Integer id;
    private final String descricao;

    StatusCIAP(Integer id, String descricao) {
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
     * Only PENDENTE and CONSTRUCAO_EM_ANDAMENTO can be made effective; SEM_CALCULO cannot, even
     * though the user may still edit it.
     */
    public boolean isPermiteEfetivar() {
        return this == PENDENTE || this == CONSTRUCAO_EM_ANDAMENTO;
    }

    /**
     * An exit is allowed only after the record reaches EFETIVADO, so BAIXADO and SAIDA refuse it.
     */
    public boolean isPermiteEfetuarSaida() {
        return this == EFETIVADO;
    }

    /**
     * SEM_CALCULO has no case and falls to the default, showing as WHITE.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case EFETIVADO:
                return UnicoPaletaCor.GREEN;
            case BAIXADO:
                return UnicoPaletaCor.GRAY;
            case SAIDA:
                return UnicoPaletaCor.RED;
            case PENDENTE:
                return UnicoPaletaCor.YELLOW;
            case CONSTRUCAO_EM_ANDAMENTO:
                return UnicoPaletaCor.BLUE;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }

    /**
     * The same set as isPermiteEfetivar plus SEM_CALCULO; EFETIVADO, BAIXADO and SAIDA are closed
     * to user changes.
     */
    public boolean isPermiteAlteracaoUsuario() {
        return this == PENDENTE || this == CONSTRUCAO_EM_ANDAMENTO || this == SEM_CALCULO;
    }
}
