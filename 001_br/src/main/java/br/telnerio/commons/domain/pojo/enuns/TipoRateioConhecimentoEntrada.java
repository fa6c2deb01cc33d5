package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRateioConhecimentoEntrada implements AbstractEnum<Integer> {

    TOTAL(0, "Total");

    private final Integer id;
    private final String descricao;

    TipoRateioConhecimentoEntrada(Integer id, String descricao) {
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
