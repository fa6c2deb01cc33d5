/*
 * Lifecycle status of an asset's depreciation, giving each state an id, a description, whether an
 * exit may be recorded and a display colour. It follows the same rules as StatusAtivoPisCofins,
 * but DEPRECIANDO takes the place of CALCULANDO, and FINALIZADA and SAIDA swap their ids, which
 * are 2 and 3 here.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusDepreciacao implements AbstractEnum<Integer> {

    SEM_CALCULO(0, "Sem calculo"),
    DEPRECIANDO(1, "Depreciando"),
    FINALIZADA(2, "Finalizada"),
    SAIDA(3, "Saida"),
    CONSTRUCAO_EM_ANDAMENTO(4, "Construcao em andamento");

    private final Integer id;
    private final String descricao;

    StatusDepreciacao(Integer id, String descricao) {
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
     * True for SEM_CALCULO, DEPRECIANDO and FINALIZADA; SAIDA and CONSTRUCAO_EM_ANDAMENTO cannot
     * take an exit.
     */
    public boolean isPermiteEfetuarSaida() {
        return this == DEPRECIANDO || this == FINALIZADA || this == SEM_CALCULO;
    }

    /**
     * SEM_CALCULO has no case and falls to the default, so it shows as WHITE.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case DEPRECIANDO:
                return UnicoPaletaCor.YELLOW;
            case FINALIZADA:
                return UnicoPaletaCor.GREEN;
            case SAIDA:
                return UnicoPaletaCor.RED;
            case CONSTRUCAO_EM_ANDAMENTO:
                return UnicoPaletaCor.BLUE;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
