/*
 * Access permission profile: inclusive (id 0) or exclusive (id 1). Each has display text exposed
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum PerfilPermissaoAcesso implements AbstractEnum<Integer> {

    INCLUSIVO(0, "Inclusivo"),
    EXCLUSIVO(1, "Exclusivo");

    private final Integer id;
    private final String descricao;

    PerfilPermissaoAcesso(Integer id, String descricao) {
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
