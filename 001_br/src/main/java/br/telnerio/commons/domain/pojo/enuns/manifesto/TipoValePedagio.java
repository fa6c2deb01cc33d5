/*
 * Enumerates the toll voucher types for manifests, TAG, CUPOM, CARTAO and LEITURA_PLACA, with ids
 * 1 to 4 and display texts from the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoValePedagio implements AbstractEnum<Integer> {

    TAG(1, "Tag"),
    CUPOM(2, "Cupom"),
    CARTAO(3, "Cartao"),
    LEITURA_PLACA(4, "Leitura placa");

    private final Integer id;
    private final String descricao;

    TipoValePedagio(Integer id, String descricao) {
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
