/*
 * Single-constant state rate type, ICMS with id 0; getId always returns 0 and getDescricao always
 * returns "Icms".
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAliquotaEstado implements AbstractEnum<Integer> {

    ICMS(0, "Icms");

    private final Integer id;
    private final String descricao;

    TipoAliquotaEstado(Integer id, String descricao) {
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
