/*
 * Maps the entry sign letters "C" and "D" to credit and debit, and to the matching
 * TipoMovimentoContabil constant.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;

public enum IndicadorSinalLancamentoBB implements AbstractEnum<String> {

    CREDITO("C", "Crédito", TipoMovimentoContabil.CREDITO),
    DEBITO("D", "Débito", TipoMovimentoContabil.DEBITO);

    private final String id;
    private final String descricao;

    IndicadorSinalLancamentoBB(String id, String descricao, TipoMovimentoContabil tipoMovimento) {
        this.id = id;
        this.descricao = descricao;
        this.tipoMovimento = tipoMovimento;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
    /**
     * Declared after the methods yet assigned once in the constructor with no setter; CREDITO
     * carries TipoMovimentoContabil.CREDITO and DEBITO carries DEBITO.
     */
    private TipoMovimentoContabil tipoMovimento;

    public TipoMovimentoContabil getTipoMovimento() {
        return tipoMovimento;
    }
}
