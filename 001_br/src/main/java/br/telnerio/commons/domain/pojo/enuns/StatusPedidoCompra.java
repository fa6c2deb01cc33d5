/*
 * Enumerates purchase order states with ids 0 to 4 and answers which states allow editing,
 * deleting or cancelling the remaining balance.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusPedidoCompra implements AbstractEnum<Integer> {

    ABERTO(0, "Aberto"),
    ABERTO_ENVIADO(1, "Aberto enviado"),
    PARCIAL(2, "Parcial"),
    FECHADO(3, "Fechado"),
    MESCLADO(4, "Mesclado");

    private final Integer id;
    private final String descricao;

    StatusPedidoCompra(Integer id, String descricao) {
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

    public boolean isPermiteAlterar() {
        return this == ABERTO || this == ABERTO_ENVIADO;
    }

    /**
     * Same two states as isPermiteAlterar; PARCIAL, FECHADO and MESCLADO orders cannot be deleted.
     */
    public boolean isPermiteExcluir() {
        return this == ABERTO || this == ABERTO_ENVIADO;
    }

    /**
     * Only a partly received order qualifies; a fully closed order has no balance left to cancel.
     */
    public boolean isPermiteCancelarSaldo() {
        return this == PARCIAL;
    }
}
