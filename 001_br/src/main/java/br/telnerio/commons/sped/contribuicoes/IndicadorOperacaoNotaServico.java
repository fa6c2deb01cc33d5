/*
 * Service-invoice operation indicator with Integer ids: 0 for a service provided and 1 for a
 * service contracted, exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorOperacaoNotaServico implements AbstractEnum<Integer> {

    PRESTADO(0, "Prestado"),
    CONTRATADO(1, "Contratado");

    private final Integer id;
    private final String descricao;

    IndicadorOperacaoNotaServico(Integer id, String descricao) {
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
