/*
 * Exposes one constant, EMAIL, whose integer id is 0 and whose label is "Email", through the
 * AbstractEnum getters getId and getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAvisoFinalizacaoOS implements AbstractEnum<Integer> {

    EMAIL(0, "Email");

    private final Integer id;
    private final String descricao;

    TipoAvisoFinalizacaoOS(Integer id, String descricao) {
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
