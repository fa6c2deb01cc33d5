package br.telnerio.commons.domain.pojo.enuns;

public enum TributacaoServico implements AbstractEnum<String> {

    TRIBUTADO("T", "Tributado"),
    SUBSTITUICAO_TRIBUTARIA("F", "Substituicao tributaria"),
    ISENTO("I", "Isento"),
    NAO_TRIBUTADO("N", "Nao tributado");

    private final String id;
    private final String descricao;

    TributacaoServico(String id, String descricao) {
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
}
