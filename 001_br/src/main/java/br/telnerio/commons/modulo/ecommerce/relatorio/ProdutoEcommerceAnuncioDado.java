/*
 * Holder for one e-commerce listing with its code and inconsistency reason.
 */
package br.telnerio.commons.modulo.ecommerce.relatorio;

public class ProdutoEcommerceAnuncioDado {
    public String codigoProdutoEcommerce;
    public String motivoInconsistencia;
}
