package br.telnerio.commons.domain.pojo.enuns;

import java.util.stream.Stream;

public enum StatusFiltroAbstractFaturamento implements AbstractEnum<Integer> {

    TODOS(0, "Todos"),
    EM_ABERTO(1, "Em aberto"),
    FATURADO(2, "Faturado"),
    CANCELADO(3, "Cancelado"),
    MESCLADO(4, "Mesclado"),
    TRANSFORMADO(5, "Transformado"),
    AGUARDANDO_FATURAMENTO(6, "Aguardando faturamento"),
    PRE_PEDIDO(7, "Pre pedido"),
    PARCIAL(8, "Parcial"),
    PEDIDO_GERADO(9, "Pedido gerado"),
    PRE_ORCAMENTO(10, "Pre orcamento");

    private final Integer id;
    private final String descricao;

    StatusFiltroAbstractFaturamento(Integer id, String descricao) {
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
     * For example, FATURADO gives {1, 3, 5} for FECHADO, NOTAFISCAL_GERADA and PDV, and CANCELADO
     * gives {2, 7}; PRE_ORCAMENTO and PRE_PEDIDO share the case and both give {8}.
     */
    public Integer[] getArrayStatusDAV() {
        switch (this) {
            case EM_ABERTO:
                return ids(StatusDAV.ABERTO);
            case PARCIAL:
                return ids(StatusDAV.PARCIAL);
            case FATURADO:
                return ids(StatusDAV.FECHADO, StatusDAV.NOTAFISCAL_GERADA, StatusDAV.PDV);
            case CANCELADO:
                return ids(StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV);
            case MESCLADO:
                return ids(StatusDAV.MESCLADO);
            case TRANSFORMADO:
                return ids(StatusDAV.TRANSFORMADO);
            case PEDIDO_GERADO:
                return ids(StatusDAV.PEDIDO_GERADO);
            case AGUARDANDO_FATURAMENTO:
                return ids(StatusDAV.AGUARDANDO_FATURAMENTO);
            case PRE_ORCAMENTO:
            case PRE_PEDIDO:
                return ids(StatusDAV.INCLUIDO_POR_CLIENTE);
            default:
                return Stream.of(StatusDAV.values()).map(StatusDAV::getId).toArray(Integer[]::new);
        }
    }

    /**
     * Maps the given StatusDAV constants to their ids in argument order and builds a new array
     * each call; with no arguments it returns an empty array.
     */
    private static Integer[] ids(StatusDAV... status) {
        return Stream.of(status).map(StatusDAV::getId).toArray(Integer[]::new);
    }
}
