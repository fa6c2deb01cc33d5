/*
 * Lists the PDV taxation types for fiscal integration. There is only one constant, so values()
 * always has a single element with id 0.
 */
package br.telnerio.commons.domain.pojo.enuns.integracao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoTributacaoPdvIntegracaoFiscal implements AbstractEnum<Integer> {

    PRODUTO(0, "Produto");

    private final Integer id;
    private final String descricao;

    TipoTributacaoPdvIntegracaoFiscal(Integer id, String descricao) {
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
