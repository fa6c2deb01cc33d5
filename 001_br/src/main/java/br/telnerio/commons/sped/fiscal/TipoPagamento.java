/*
 * Enumerates four payment terms, APRAZO, AVISTA, SEM_PAGAMENTO and OUTROS. Their integer ids 0 to
 * 3 follow declaration order and are read through getId and getDescricao.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoPagamento implements AbstractEnum<Integer> {

    APRAZO(0, "Aprazo"),
    AVISTA(1, "Avista"),
    SEM_PAGAMENTO(2, "Sem pagamento"),
    OUTROS(3, "Outros");

    private final Integer id;
    private final String descricao;

    TipoPagamento(Integer id, String descricao) {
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
