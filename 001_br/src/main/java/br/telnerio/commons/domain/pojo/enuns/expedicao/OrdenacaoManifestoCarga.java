/*
 * Sorting choices for a cargo manifest, by inclusion order or by client, each with numeric id 0 or
 * 1 and a label from the shared enum contract.
 */
package br.telnerio.commons.domain.pojo.enuns.expedicao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrdenacaoManifestoCarga implements AbstractEnum<Integer> {

    INCLUSAO(0, "Inclusao"),
    CLIENTE(1, "Cliente");

    private final Integer id;
    private final String descricao;

    OrdenacaoManifestoCarga(Integer id, String descricao) {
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
