/*
 * Two-valued result type: ERRO carries id 0 and SUCESSO carries id 1, each with a label, both read
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusNfePDV implements AbstractEnum<Integer> {

    ERRO(0, "Erro"),
    SUCESSO(1, "Sucesso");

    private final Integer id;
    private final String descricao;

    StatusNfePDV(Integer id, String descricao) {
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
