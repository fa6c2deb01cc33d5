/*
 * Lists the contexts an observation belongs to, mobile sales (0) and gourmet (1), each with a
 * description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoObservacao implements AbstractEnum<Integer> {

    MOBILE_VENDAS(0, "Mobile vendas"),
    GOURMET(1, "Gourmet");

    private final Integer id;
    private final String descricao;

    TipoObservacao(Integer id, String descricao) {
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
