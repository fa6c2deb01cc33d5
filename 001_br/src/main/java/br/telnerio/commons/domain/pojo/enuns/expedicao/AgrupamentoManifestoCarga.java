/*
 * Lists how a cargo manifest can be grouped: none, by client, by route or by route classification,
 * each with a numeric id from 0 to 3 and a label.
 */
package br.telnerio.commons.domain.pojo.enuns.expedicao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AgrupamentoManifestoCarga implements AbstractEnum<Integer> {

    SEM_AGRUPAMENTO(0, "Sem agrupamento"),
    CLIENTE(1, "Cliente"),
    ROTA(2, "Rota"),
    CLASSIFICACAO_ROTA(3, "Classificacao rota");

    private final Integer id;
    private final String descricao;

    AgrupamentoManifestoCarga(Integer id, String descricao) {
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
