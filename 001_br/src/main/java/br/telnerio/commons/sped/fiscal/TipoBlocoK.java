package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoBlocoK implements AbstractEnum<Integer> {

    NAO_ENVIAR(0, "Nao enviar"),
    SALDO_ESTOQUE(1, "Saldo estoque"),
    COMPLETO(2, "Completo");

    private final Integer id;
    private final String descricao;

    TipoBlocoK(Integer id, String descricao) {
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
    private boolean gerarBlocoK;

    public boolean isGerarBlocoK() {
        return gerarBlocoK;
    }
}
