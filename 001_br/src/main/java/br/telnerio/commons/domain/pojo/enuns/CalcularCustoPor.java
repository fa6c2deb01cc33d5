/*
 * Whether cost is calculated by percentage (id 0) or by a fixed value (id 1), with labels from
 * getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum CalcularCustoPor implements AbstractEnum<Integer> {

    PERCENTUAL(0, "Percentual"),
    VALOR(1, "Valor");

    private final Integer id;
    private final String descricao;

    CalcularCustoPor(Integer id, String descricao) {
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
