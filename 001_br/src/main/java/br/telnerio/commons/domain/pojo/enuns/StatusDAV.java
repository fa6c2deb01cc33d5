/*
 * Enumerates the eighteen states of a DAV with ids 0 to 17 and derives rules from them: which
 * states are editable, which removal action applies, and fixed groups returned as id or
 * description arrays. Each constant's id equals its declaration position. The id, not the
 * position, is what the array helpers return.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.stream.Stream;

public enum StatusDAV implements AbstractEnum<Integer> {

    ABERTO(0, "Aberto"),
    FECHADO(1, "Fechado"),
    CANCELADO(2, "Cancelado"),
    NOTAFISCAL_GERADA(3, "Notafiscal gerada"),
    PARCIAL(4, "Parcial"),
    PDV(5, "Pdv"),
    AGUARDANDO_FATURAMENTO(6, "Aguardando faturamento"),
    CANCELADO_PDV(7, "Cancelado pdv"),
    INCLUIDO_POR_CLIENTE(8, "Incluido por cliente"),
    MESCLADO(9, "Mesclado"),
    TRANSFORMADO(10, "Transformado"),
    PEDIDO_GERADO(11, "Pedido gerado"),
    DUPLICADO(12, "Duplicado"),
    PREVENDA_GERADO(13, "Prevenda gerado"),
    AGUARDANDO_PAGAMENTO(14, "Aguardando pagamento"),
    PEDIDO_ENTREGUE(15, "Pedido entregue"),
    PEDIDO_ENVIADO(16, "Pedido enviado"),
    ORDEM_SERVICO_GERADA(17, "Ordem servico gerada");

    private final Integer id;
    private final String descricao;

    StatusDAV(Integer id, String descricao) {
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
     * Maps eight states to their ids, giving {1, 3, 5, 11, 13, 6, 16, 15}, in listing order rather
     * than id order; each call builds a new array, so callers may change it freely.
     */
    public static Integer[] getArrayStatusUsaFlex() {
        return Stream.of(FECHADO, NOTAFISCAL_GERADA, PDV, PEDIDO_GERADO, PREVENDA_GERADO, AGUARDANDO_FATURAMENTO,
                PEDIDO_ENVIADO, PEDIDO_ENTREGUE).map(StatusDAV::getId).toArray(Integer[]::new);
    }

    /**
     * Returns the descriptions, not the ids, of ABERTO and FECHADO, yielding {"Aberto",
     * "Fechado"}.
     */
    public static String[] getPrefenreciaStatusDAV() {
        return Stream.of(ABERTO, FECHADO).map(StatusDAV::getDescricao).toArray(String[]::new);
    }

    /**
     * This set differs from the removal rules below: FECHADO and AGUARDANDO_FATURAMENTO may be
     * cancelled but not edited.
     */
    public boolean isPodeAlterar() {
        return this == ABERTO || this == PARCIAL || this == INCLUIDO_POR_CLIENTE || this == AGUARDANDO_PAGAMENTO;
    }

    /**
     * ABERTO and INCLUIDO_POR_CLIENTE allow deletion, FECHADO, PARCIAL and the two awaiting states
     * allow cancelling, and any other state, such as PDV or CANCELADO, gives NENHUMA.
     */
    public TipoAcaoExcluir getTipoAcaoExcluir() {
        switch (this) {
            case ABERTO:
            case INCLUIDO_POR_CLIENTE:
                return TipoAcaoExcluir.EXCLUIR;
            case FECHADO:
            case PARCIAL:
            case AGUARDANDO_FATURAMENTO:
            case AGUARDANDO_PAGAMENTO:
                return TipoAcaoExcluir.CANCELAR;
            default:
                return TipoAcaoExcluir.NENHUMA;
        }
    }
}
