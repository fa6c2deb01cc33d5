/*
 * Holds one shared PdvLog instance, created once when the class loads, from two string values.
 */
package evdemex.servidor;

import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

public class ScanntechLog {

	public static final PdvLog LOG = new PdvLog(
			BuscaCepApi.IiIIiiiiiiIiiI(""),
			ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));

}
