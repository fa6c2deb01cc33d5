/*
 * Lists payment terminal brands as a single constant with Integer id 0. Its id and description are
 * exposed through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MarcaMaquininhaPagamento implements AbstractEnum<Integer> {

    MERCADO_PAGO(0, "Mercado pago");

    private final Integer id;
    private final String descricao;

    MarcaMaquininhaPagamento(Integer id, String descricao) {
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
