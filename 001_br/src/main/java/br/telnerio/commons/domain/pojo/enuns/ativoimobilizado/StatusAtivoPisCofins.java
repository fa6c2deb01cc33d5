/*
 * Lifecycle status of an asset's PIS/COFINS calculation, giving each state an id, a description,
 * whether an exit may be recorded and a display colour. Both rules are fixed tables over the
 * constants, so a new constant has to be placed in the exit check and in the colour switch.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusAtivoPisCofins implements AbstractEnum<Integer> {

    SEM_CALCULO(0, "Sem calculo"),
    CALCULANDO(1, "Calculando"),
    SAIDA(2, "Saida"),
    FINALIZADA(3, "Finalizada"),
    CONSTRUCAO_EM_ANDAMENTO(4, "Construcao em andamento");

    private final Integer id;
    private final String descricao;

    StatusAtivoPisCofins(Integer id, String descricao) {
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
     * True for SEM_CALCULO, CALCULANDO and FINALIZADA; false for SAIDA, so a second exit is
     * refused, and false for CONSTRUCAO_EM_ANDAMENTO.
     */
    public boolean isPermiteEfetuarSaida() {
        return this == CALCULANDO || this == FINALIZADA || this == SEM_CALCULO;
    }

    /**
     * SEM_CALCULO has no case of its own and falls to the default, so it shows as WHITE.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case CALCULANDO:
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
