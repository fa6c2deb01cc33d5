/*
 * Lists three object formats, each pairing a fixed Integer id with a display text exposed through
 * the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CodigoFormatoObjetoInformado implements AbstractEnum<Integer> {

    /**
     * Ids run 0, 1, 2 in declaration order but are set explicitly, so reordering the constants
     * does not change what getId() returns.
     */
    CAIXA_PACOTE(0, "Caixa pacote"),
    ENVELOPE(1, "Envelope"),
    CILINDRO_ROLO(2, "Cilindro rolo");

    private final Integer id;
    private final String descricao;

    CodigoFormatoObjetoInformado(Integer id, String descricao) {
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
