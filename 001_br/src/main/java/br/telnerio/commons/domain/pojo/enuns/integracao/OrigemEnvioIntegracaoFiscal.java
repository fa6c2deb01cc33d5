/*
 * Lists the sources from which a fiscal integration send can start, each constant carrying a fixed
 * Integer id and a display text exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.integracao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrigemEnvioIntegracaoFiscal implements AbstractEnum<Integer> {

    /**
     * Ids run 0 to 5 in declaration order but are stored explicitly, so reordering the constants
     * leaves each id unchanged.
     */
    CONSULTA_TRIBUTACAO(0, "Consulta tributacao"),
    ENVIO_MANUAL(1, "Envio manual"),
    ENVIO_AO_GRAVAR(2, "Envio ao gravar"),
    CARGA_DIARIA(3, "Carga diaria"),
    CARGA_MENSAL(4, "Carga mensal"),
    CARGA_SEMANAL(5, "Carga semanal");

    private final Integer id;
    private final String descricao;

    OrigemEnvioIntegracaoFiscal(Integer id, String descricao) {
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
