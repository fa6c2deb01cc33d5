/*
 * Licence check outcomes for a report, ids 0 to 5: status mismatch, found, not found, product not
 * found, unrecognised licence, plus TODAS.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCriticaLicencaRelatorio implements AbstractEnum<Integer> {

    ENCONTRADA_STATUS_DIFERENTE(0, "Encontrada status diferente"),
    ENCONTRADA(1, "Encontrada"),
    NAO_ENCONTRADA(2, "Nao encontrada"),
    PRODUTO_NAO_ENCONTRADO(3, "Produto nao encontrado"),
    LICENCA_NAO_RECONHECIDA(4, "Licenca nao reconhecida"),
    TODAS(5, "Todas");

    private final Integer id;
    private final String descricao;

    TipoCriticaLicencaRelatorio(Integer id, String descricao) {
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
     * True for the four mismatch outcomes and false for ENCONTRADA and TODAS. For example,
     * NAO_ENCONTRADA.isErro() is true.
     */
    public boolean isErro() {
        return this != ENCONTRADA && this != TODAS;
    }
}
