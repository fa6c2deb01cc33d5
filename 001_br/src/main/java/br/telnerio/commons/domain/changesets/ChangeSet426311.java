/*
 * Adds one column in executa for version 6.12.60. During the patch step it first runs the
 * inherited executarPatch and then a native SQL statement built from a TcFaixa string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;

@DBChangeset("6.12.60")
public class ChangeSet426311 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		this.adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

	}
	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// The inherited patch work goes first, so the native statement below runs after it. No
		// changeSetJaExecutado check guards this path.
		super.executarPatch();
		
		String sql = TcFaixa.IiIIiiiiiiIiiI("");
		
		SqlNativo.executaComandoSql(sql);
		
	}

}
