/*
 * Maps status occurrence codes from the bank to a label and to the AcaoRetornoCobrancaEscritural
 * action used when processing returns. Each constant's string id is its own name: "XX" carries
 * NENHUMA and "BL" carries LIQUIDAR. The action is final and is set once per constant.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau;

import br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOcorrenciaStatusItau implements AbstractEnum<String> {

    XX("XX", "Xx", AcaoRetornoCobrancaEscritural.NENHUMA),
    BL("BL", "Bl", AcaoRetornoCobrancaEscritural.LIQUIDAR);

    private final String id;
    private final String descricao;
    private final AcaoRetornoCobrancaEscritural acaoProcessamentoRetorno;

    TipoOcorrenciaStatusItau(String id, String descricao, AcaoRetornoCobrancaEscritural acaoProcessamentoRetorno) {
        this.id = id;
        this.descricao = descricao;
        this.acaoProcessamentoRetorno = acaoProcessamentoRetorno;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public AcaoRetornoCobrancaEscritural getAcaoProcessamentoRetorno() {
        return acaoProcessamentoRetorno;
    }
}
