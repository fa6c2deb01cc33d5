/*
 * Maps occurrence codes from the bank's replies to a label and to the
 * AcaoRetornoCobrancaEscritural action that return processing reads. The only constant, code 0,
 * carries NENHUMA.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural;

public enum OcorrenciaCresolEnum implements AbstractEnum<Integer> {

    ENTRADA_CONFIRMADA(0, "Entrada confirmada", AcaoRetornoCobrancaEscritural.NENHUMA);

    private final Integer id;
    private final String descricao;

    OcorrenciaCresolEnum(Integer id, String descricao, AcaoRetornoCobrancaEscritural acaoProcessamentoRetorno) {
        this.id = id;
        this.descricao = descricao;
        this.acaoProcessamentoRetorno = acaoProcessamentoRetorno;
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
     * Compares the text of each id with String.valueOf(codigo), so both the Integer 0 and the
     * String "0" find ENTRADA_CONFIRMADA. An unknown code returns null, and so does null, which
     * becomes "null".
     */
    public static OcorrenciaCresolEnum getPorCodigo(Object codigo) {
        for (OcorrenciaCresolEnum item : values()) {
            if (item.getId().toString().equals(String.valueOf(codigo))) {
                return item;
            }
        }
        return null;
    }
    private AcaoRetornoCobrancaEscritural acaoProcessamentoRetorno;

    public AcaoRetornoCobrancaEscritural getAcaoProcessamentoRetorno() {
        return acaoProcessamentoRetorno;
    }
}
