/*
 * Tracks a PDV's closing state and maps each state to a UnicoPaletaCor colour through getPaleta.
 * Ids are explicit, so FECHADO is 0 and ABERTO is 2, with PENDENTE_SUPRIMENTO between them.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusFechamentoPdv implements AbstractEnum<Integer> {

    FECHADO(0, "Fechado"),
    PENDENTE_SUPRIMENTO(1, "Pendente suprimento"),
    ABERTO(2, "Aberto"),
    PENDENTE_FECHAMENTO(3, "Pendente fechamento"),
    PDV_OFFLINE(4, "Pdv offline");

    private final Integer id;
    private final String descricao;

    StatusFechamentoPdv(Integer id, String descricao) {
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
        // FECHADO is green, ABERTO blue, both pending states yellow and PDV_OFFLINE red. A new
        // constant without its own case falls to WHITE.
        switch (this) {
            case FECHADO:
                return UnicoPaletaCor.GREEN;
            case ABERTO:
                return UnicoPaletaCor.BLUE;
            case PENDENTE_FECHAMENTO:
            case PENDENTE_SUPRIMENTO:
                return UnicoPaletaCor.YELLOW;
            case PDV_OFFLINE:
                return UnicoPaletaCor.RED;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
