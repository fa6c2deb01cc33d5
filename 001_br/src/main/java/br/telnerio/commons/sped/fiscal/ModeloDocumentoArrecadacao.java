/*
 * Single-constant enum: GNRE carries Integer id 0 and the text "Gnre", both exposed through the
 * AbstractEnum getters.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModeloDocumentoArrecadacao implements AbstractEnum<Integer> {

    GNRE(0, "Gnre");

    private final Integer id;
    private final String descricao;

    ModeloDocumentoArrecadacao(Integer id, String descricao) {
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
