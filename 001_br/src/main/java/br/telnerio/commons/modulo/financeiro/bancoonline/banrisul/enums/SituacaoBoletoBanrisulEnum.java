/*
 * Describes boleto situations reported by the bank, each tied to an action for return processing
 * and a financial document status; ATIVO, id 0, is the only constant and maps to NENHUMA and
 * ABERTO.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural;

public enum SituacaoBoletoBanrisulEnum implements AbstractEnum<Integer> {

    ATIVO(0, "Ativo", AcaoRetornoCobrancaEscritural.NENHUMA, StatusDocumentoFinanceiro.ABERTO);

    private final Integer id;
    private final String descricao;

    SituacaoBoletoBanrisulEnum(Integer id, String descricao, AcaoRetornoCobrancaEscritural acaoProcessamentoRetorno, StatusDocumentoFinanceiro statusDocumentoFinanceiro) {
        this.id = id;
        this.descricao = descricao;
        // codigo is derived from id instead of passed in, so ATIVO gets "0".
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
     * Compares the id text with String.valueOf(codigo), so 0 and "0" both find ATIVO, while "00",
     * "ATIVO" or null (read as "null") return null.
     */
    public static SituacaoBoletoBanrisulEnum getPorCodigo(Object codigo) {
        for (SituacaoBoletoBanrisulEnum item : values()) {
            if (item.getId().toString().equals(String.valueOf(codigo))) {
                return item;
            }
        }
        return null;
    }
    /**
     * These fields are declared after the methods but are still assigned in the constructor, and
     * none has a setter.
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
