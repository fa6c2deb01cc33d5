/*
 * Lists the access levels: denied (0), allowed (1) and view-only (2), each with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPermissao implements AbstractEnum<Integer> {

    ACESSO_NEGADO(0, "Acesso negado"),
    ACESSO_LIBERADO(1, "Acesso liberado"),
    APENAS_VISUALIZAR(2, "Apenas visualizar");

    private final Integer id;
    private final String descricao;

    TipoPermissao(Integer id, String descricao) {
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
