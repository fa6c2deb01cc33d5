/*
 * Where a release request came from: the point of sale (id 0) or the self checkout (id 1). Each
 * has display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum OrigemSolicitacaoLiberacao implements AbstractEnum<Integer> {

    PDV(0, "Pdv"),
    SELF_CHECKOUT(1, "Self checkout");

    private final Integer id;
    private final String descricao;

    OrigemSolicitacaoLiberacao(Integer id, String descricao) {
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
