package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

public class CabecalhoProdutosAtualizadosIMendes {
    private String quantidadeProdutosRetornados;

    public String getQuantidadeProdutosRetornados() {
        return quantidadeProdutosRetornados;
    }
}
