/*
 * Five IBPT items: the municipal, state and federal rates, then the source and the key. Ids 0 to 4
 * follow declaration order.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum CalculoIbpt implements AbstractEnum<Integer> {

    ALIQUOTA_MUNICIPAL(0, "Aliquota municipal"),
    ALIQUOTA_ESTADUAL(1, "Aliquota estadual"),
    ALIQUOTA_FEDERAL(2, "Aliquota federal"),
    FONTE(3, "Fonte"),
    CHAVE(4, "Chave");

    private final Integer id;
    private final String descricao;

    CalculoIbpt(Integer id, String descricao) {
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
