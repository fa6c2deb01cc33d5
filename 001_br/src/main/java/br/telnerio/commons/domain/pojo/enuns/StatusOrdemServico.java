/*
 * Enumerates the fifteen service order states with ids 0 to 14. It answers four permission checks
 * and maps each state to a colour. The permitted sets overlap and differ, so changing one check
 * does not change the others. Every permission is limited to the five states before FINALIZADA in
 * declaration order.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;

public enum StatusOrdemServico implements AbstractEnum<Integer> {

    ORCAMENTO(0, "Orcamento"),
    ABERTA(1, "Aberta"),
    AGENDADA(2, "Agendada"),
    EM_EXECUCAO(3, "Em execucao"),
    PAUSADA(4, "Pausada"),
    FINALIZADA(5, "Finalizada"),
    FATURADA(6, "Faturada"),
    FATURADO_PARCIALMENTE(7, "Faturado parcialmente"),
    CANCELADA(8, "Cancelada"),
    FATURADA_POR_NF_DAVOS(9, "Faturada por nf davos"),
    SERVICO_NAO_EXECUTADO(10, "Servico nao executado"),
    RETIRADA(11, "Retirada"),
    FATURADA_POR_DAVOS(12, "Faturada por davos"),
    MESCLADO(13, "Mesclado"),
    DUPLICADO(14, "Duplicado");

    private final Integer id;
    private final String descricao;

    StatusOrdemServico(Integer id, String descricao) {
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
     * Only the five states declared before FINALIZADA qualify; once finished, invoiced, cancelled,
     * merged or duplicated, an order cannot be edited.
     */
    public boolean isPermiteAlterar() {
        return this == ORCAMENTO || this == ABERTA || this == AGENDADA || this == EM_EXECUCAO || this == PAUSADA;
    }

    /**
     * ORCAMENTO and AGENDADA may be edited but not finalised; only ABERTA, EM_EXECUCAO and PAUSADA
     * qualify.
     */
    public boolean isPermiteFinalizar() {
        return this == ABERTA || this == EM_EXECUCAO || this == PAUSADA;
    }

    /**
     * Leaves out EM_EXECUCAO and ORCAMENTO, so an order that is already running, or is still a
     * quote, cannot be started.
     */
    public boolean isPermiteIniciar() {
        return this == ABERTA || this == AGENDADA || this == PAUSADA;
    }

    /**
     * An order in execution or paused may still be edited but not deleted.
     */
    public boolean isPermiteExcluir() {
        return this == ORCAMENTO || this == ABERTA || this == AGENDADA;
    }

    /**
     * Finished or picked-up orders are green, the four invoiced states blue, cancelled or
     * not-executed red, and merged or duplicated gray; ORCAMENTO and ABERTA have no case and are
     * white.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case FINALIZADA:
            case RETIRADA:
                return UnicoPaletaCor.GREEN;
            case FATURADA:
            case FATURADA_POR_DAVOS:
            case FATURADA_POR_NF_DAVOS:
            case FATURADO_PARCIALMENTE:
                return UnicoPaletaCor.BLUE;
            case CANCELADA:
            case SERVICO_NAO_EXECUTADO:
                return UnicoPaletaCor.RED;
            case EM_EXECUCAO:
                return UnicoPaletaCor.YELLOW;
            case PAUSADA:
                return UnicoPaletaCor.ORANGE;
            case AGENDADA:
                return UnicoPaletaCor.PURPLE;
            case DUPLICADO:
            case MESCLADO:
                return UnicoPaletaCor.GRAY;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
