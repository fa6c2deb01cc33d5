/*
 * Two services with ids 0 and 1, each with a description; getUrl builds a path segment from the
 * constant name.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ServicoDestaxa implements AbstractEnum<Integer> {

    BUSCAR_VENDAS(0, "Buscar vendas"),
    BUSCAR_PAGAMENTOS(1, "Buscar pagamentos");

    private final Integer id;
    private final String descricao;

    ServicoDestaxa(Integer id, String descricao) {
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

    /**
     * Lower-cased constant name, so BUSCAR_VENDAS gives buscar_vendas; renaming a constant changes
     * its URL.
     */
    public String getUrl() {
        return name().toLowerCase();
    }
}
