/*
 * Two constants, ENTRADA with id 0 and SAIDA with id 1, each carrying a label returned by the
 * AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOperacaoNFE implements AbstractEnum<Integer> {

    ENTRADA(0, "Entrada"),
    SAIDA(1, "Saida");

    private final Integer id;
    private final String descricao;

    TipoOperacaoNFE(Integer id, String descricao) {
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
