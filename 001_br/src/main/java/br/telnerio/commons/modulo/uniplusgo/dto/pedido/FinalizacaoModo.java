/*
 * Order finalization modes, with a single constant, MANTER_CONTA_ABERTA, id 0. getId returns the
 * explicit id rather than the ordinal, so adding constants keeps existing ids stable.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FinalizacaoModo implements AbstractEnum<Integer> {

    MANTER_CONTA_ABERTA(0, "Manter conta aberta");

    private final Integer id;
    private final String descricao;

    FinalizacaoModo(Integer id, String descricao) {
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
