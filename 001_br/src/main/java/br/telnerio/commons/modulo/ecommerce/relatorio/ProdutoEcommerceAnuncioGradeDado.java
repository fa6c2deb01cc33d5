/*
 * Holder for one grade entry with its code and inconsistency reason.
 */
package br.telnerio.commons.modulo.ecommerce.relatorio;

public class ProdutoEcommerceAnuncioGradeDado {
    public String codigoProdutoEcommerce;
    public String motivoInconsistencia;
}
