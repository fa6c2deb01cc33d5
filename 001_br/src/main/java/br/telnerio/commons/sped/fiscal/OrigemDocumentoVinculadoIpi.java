/*
 * Single-constant enum: DOCUMENTO_FISCAL carries Integer id 0 and its description, both exposed
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrigemDocumentoVinculadoIpi implements AbstractEnum<Integer> {

    DOCUMENTO_FISCAL(0, "Documento fiscal");

    private final Integer id;
    private final String descricao;

    OrigemDocumentoVinculadoIpi(Integer id, String descricao) {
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
