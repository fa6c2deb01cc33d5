/*
 * Constant config keys for the gourmet module, built once at class load through the ConfigChaves
 * factories. Each key name comes from a static helper call. The private constructor blocks
 * instantiation, so the constants are reached only statically.
 */
package br.telnerio.commons.domain.pojo.config;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;

/**
 * Chaves para a config do unigourmet.
 */
public class GourmetChave extends ConfigChaves {

	/**
	 * Impedir que seja feita a instanciação desta classe.
	 */
	private GourmetChave() {
	}

	/**
	 * (5>>3) evaluates to 0, so the default is 0.
	 */
	public static final ConfigInteger TIPO_DESCONTO_SUBTOTAL_PREFERENCIAL = integer(
			AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Integer.valueOf((5>>3)));

	/**
	 * (3&4) evaluates to 0.
	 */
	public static final ConfigInteger ULTIMO_MODULO_ACESSADO = integer(
			TomadorModerna.IiIIiiiiiiIiiI(""), Integer.valueOf((3&4)));

	/**
	 * (3>>2) evaluates to 0.
	 */
	public static final ConfigInteger INDICE_PRODUTO_PESO_SELECIONADO = integer(
			AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Integer.valueOf((3>>2)));

	/**
	 * Defaults to the empty string.
	 */
	public static final ConfigString PONTO_IMRESSAO = string(
			TomadorModerna.IiIIiiiiiiIiiI(""), "");

	/**
	 * The default is 0, from (5>>3).
	 */
	public static final ConfigInteger CONFIRMAR_PEDIDO_AUTOMATICAMENTE = integer(
			AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Integer.valueOf((5>>3)));

	/**
	 * (4^5) evaluates to 1, the only non-zero integer default in this class.
	 */
	public static final ConfigInteger PRODUZIR_PEDIDOS_AGENDADOS = integer(
			TomadorModerna.IiIIiiiiiiIiiI(""), Integer.valueOf((4^5)));

}
