/*
 * Enumerates the possible outcomes of a fiscal integration send, each constant with an explicit
 * Integer id and a display text served by the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.integracao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ResultadoEnvioIntegracaoFiscal implements AbstractEnum<Integer> {

    /**
     * Ids 0 to 3 are set explicitly, so they stay fixed even if the constants are reordered.
     */
    ACEITO(0, "Aceito"),
    RECUSADO(1, "Recusado"),
    FALHA(2, "Falha"),
    PARCIAL(3, "Parcial");

    private final Integer id;
    private final String descricao;

    ResultadoEnvioIntegracaoFiscal(Integer id, String descricao) {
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
