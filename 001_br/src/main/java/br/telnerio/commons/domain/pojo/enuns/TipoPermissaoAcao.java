/*
 * Lists the two action permission levels. Their names and ids match the first two constants of
 * TipoPermissao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPermissaoAcao implements AbstractEnum<Integer> {

    ACESSO_NEGADO(0, "Acesso negado"),
    ACESSO_LIBERADO(1, "Acesso liberado");

    private final Integer id;
    private final String descricao;

    TipoPermissaoAcao(Integer id, String descricao) {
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
