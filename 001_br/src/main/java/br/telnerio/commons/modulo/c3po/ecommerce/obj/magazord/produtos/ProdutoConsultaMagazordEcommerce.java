package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos;

/**
 * Product as the single-product lookup returns it.
 */
public class ProdutoConsultaMagazordEcommerce extends ProdutoMagazordEcommerce {

}
