/*
 * Defines two statuses, each with an integer id, a description, an AcaoRetornoCobrancaEscritural,
 * an optional StatusDocumentoFinanceiro and a string code copied from the id. All five values are
 * set once in the constructor and only read afterwards.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural;

public enum StatusBoletoSicrediEnum implements AbstractEnum<Integer> {

    /**
     * TARIFA has no StatusDocumentoFinanceiro, so getStatusDocumentoFinanceiro returns null for it
     * and callers must handle that.
     */
    TARIFA(0, "Tarifa", AcaoRetornoCobrancaEscritural.NENHUMA, null),
    EM_CARTEIRA(1, "Em carteira", AcaoRetornoCobrancaEscritural.NENHUMA, StatusDocumentoFinanceiro.ABERTO);

    private final Integer id;
    private final String descricao;

    StatusBoletoSicrediEnum(Integer id, String descricao, AcaoRetornoCobrancaEscritural acaoProcessamentoRetorno, StatusDocumentoFinanceiro statusDocumentoFinanceiro) {
        this.id = id;
        this.descricao = descricao;
        // codigo is String.valueOf(id): EM_CARTEIRA with id 1 gives "1".
        this.codigo = String.valueOf(id);
        this.acaoProcessamentoRetorno = acaoProcessamentoRetorno;
        this.statusDocumentoFinanceiro = statusDocumentoFinanceiro;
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
     * These fields are declared after the constructor and are not final, but no setter exists, so
     * they keep the values the constructor gave them.
     */
    private AcaoRetornoCobrancaEscritural acaoProcessamentoRetorno;
    private String codigo;
    private StatusDocumentoFinanceiro statusDocumentoFinanceiro;

    public AcaoRetornoCobrancaEscritural getAcaoProcessamentoRetorno() {
        return acaoProcessamentoRetorno;
    }

    public String getCodigo() {
        return codigo;
    }

    public StatusDocumentoFinanceiro getStatusDocumentoFinanceiro() {
        return statusDocumentoFinanceiro;
    }
}
