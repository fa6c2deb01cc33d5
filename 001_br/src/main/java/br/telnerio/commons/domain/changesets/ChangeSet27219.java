/*
 * Adds one column in executa and then runs one SQL command in executarPatch. Both use strings from
 * CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaEcommerceWooCommerce;

@DBChangeset("6.9.257")
public class ChangeSet27219 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna( CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI( "" ), PdfParaLeitura.IiIIiiiiiiIiiI( "" ) );
	}
	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// The command runs on every executarPatch call with no existence check, unlike the count
		// guard used before seeding in ChangeSet27146.
		SqlNativo.executaComandoSql(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI( "" ));
	}
}
