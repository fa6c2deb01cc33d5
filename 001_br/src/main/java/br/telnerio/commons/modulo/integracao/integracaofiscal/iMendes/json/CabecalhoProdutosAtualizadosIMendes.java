/*
 * Holds a count of returned products; as a primitive int it reads 0 when never set.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

public class CabecalhoProdutosAtualizadosIMendes {
    private int quantidadeProdutosRetornados;

    public int getQuantidadeProdutosRetornados() {
        return quantidadeProdutosRetornados;
    }
}
