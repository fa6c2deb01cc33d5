/*
 * Where a quotation came from: entered manually (id 0) or produced by purchase management (id 1).
 * Each has display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum OrigemCotacao implements AbstractEnum<Integer> {

    MANUAL(0, "Manual"),
    GESTAO_COMPRA(1, "Gestao compra");

    private final Integer id;
    private final String descricao;

    OrigemCotacao(Integer id, String descricao) {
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
