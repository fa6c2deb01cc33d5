/*
 * Single-constant enum: DEVOLUCAO with Integer id 0 and its description, exposed through the
 * AbstractEnum getters getId and getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum FinalizadorEnum implements AbstractEnum<Integer> {

    DEVOLUCAO(0, "Devolucao");

    private final Integer id;
    private final String descricao;

    FinalizadorEnum(Integer id, String descricao) {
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
