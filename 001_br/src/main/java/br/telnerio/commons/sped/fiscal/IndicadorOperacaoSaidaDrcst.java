/*
 * Marks an exit as either a plain exit (0) or a returned sale (1); the Integer ids follow
 * declaration order and are exposed through AbstractEnum.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorOperacaoSaidaDrcst implements AbstractEnum<Integer> {

    SAIDA(0, "Saida"),
    DEVOLUCAO_VENDA(1, "Devolucao venda");

    private final Integer id;
    private final String descricao;

    IndicadorOperacaoSaidaDrcst(Integer id, String descricao) {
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
