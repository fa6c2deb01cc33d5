package br.telnerio.commons.modulo.financeiro.bancoonline.bb.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorSinalLancamentoBB implements AbstractEnum<String> {

    CREDITO("C", "Crédito"),
    DEBITO("D", "Débito");

    private final String id;
    private final String descricao;

    IndicadorSinalLancamentoBB(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
    private String tipoMovimento;

    public String getTipoMovimento() {
        return tipoMovimento;
    }
}
