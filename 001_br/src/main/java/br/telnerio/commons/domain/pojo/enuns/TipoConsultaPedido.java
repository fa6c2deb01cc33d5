/*
 * Three constants, TIPO_VENDA with id 0, TIPO_COMPRA with id 1 and TIPO_FATURAMENTO with id 2,
 * each holding a label exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoConsultaPedido implements AbstractEnum<Integer> {

    TIPO_VENDA(0, "Tipo venda"),
    TIPO_COMPRA(1, "Tipo compra"),
    TIPO_FATURAMENTO(2, "Tipo faturamento");

    private final Integer id;
    private final String descricao;

    TipoConsultaPedido(Integer id, String descricao) {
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
}
