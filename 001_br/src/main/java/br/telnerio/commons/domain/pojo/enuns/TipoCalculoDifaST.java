/*
 * Two constants, NENHUM with integer id 0 and BASE_SIMPLES with id 1, each holding a fixed label
 * returned by getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCalculoDifaST implements AbstractEnum<Integer> {

    NENHUM(0, "Nenhum"),
    BASE_SIMPLES(1, "Base simples");

    private final Integer id;
    private final String descricao;

    TipoCalculoDifaST(Integer id, String descricao) {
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
