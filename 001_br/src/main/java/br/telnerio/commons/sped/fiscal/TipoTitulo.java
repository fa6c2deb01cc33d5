/*
 * Enumerates three receivable document kinds, DUPLICATA, CHEQUE and OUTROS. Their integer ids 0, 1
 * and 2 follow declaration order.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoTitulo implements AbstractEnum<Integer> {

    DUPLICATA(0, "Duplicata"),
    CHEQUE(1, "Cheque"),
    OUTROS(2, "Outros");

    private final Integer id;
    private final String descricao;

    TipoTitulo(Integer id, String descricao) {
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
