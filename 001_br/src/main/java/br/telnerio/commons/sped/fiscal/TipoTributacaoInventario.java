/*
 * Enumerates two inventory taxation sources, NF_SAIDA with id 0 and NF_ENTRADA with id 1, each
 * exposed through getId and getDescricao.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoTributacaoInventario implements AbstractEnum<Integer> {

    NF_SAIDA(0, "Nf saida"),
    NF_ENTRADA(1, "Nf entrada");

    private final Integer id;
    private final String descricao;

    TipoTributacaoInventario(Integer id, String descricao) {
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
