package br.telnerio.commons.domain.pojo.enuns;

public enum NaturezaOperacaoConhecimentoTransporte implements AbstractEnum<String> {

    CFOP_1351("C", "Cfop 1351"),
    CFOP_3351("0", "Cfop 3351"),
    CFOP_2351("1", "Cfop 2351");

    private final String id;
    private final String descricao;

    NaturezaOperacaoConhecimentoTransporte(String id, String descricao) {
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

    public String getCodigo() {
        return name().substring(5);
    }
}
