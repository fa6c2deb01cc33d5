/*
 * Two ways of computing the adjusted MVA, interstate (id 0) and interstate with profit (id 1),
 * each with a display label.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum CalculoMVAAjustado implements AbstractEnum<Integer> {

    INTERESTADUAL(0, "Interestadual"),
    INTERESTADUAL_LUCRO(1, "Interestadual lucro");

    private final Integer id;
    private final String descricao;

    CalculoMVAAjustado(Integer id, String descricao) {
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
