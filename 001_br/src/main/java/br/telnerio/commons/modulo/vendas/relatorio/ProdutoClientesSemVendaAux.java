/*
 * Holds a product description and EAN passed to the constructor.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

class ProdutoClientesSemVendaAux{
    String descricao;
    String ean;

    public ProdutoClientesSemVendaAux(String desc, String ean){
        this.descricao = desc;
        this.ean = ean;
    }
}
