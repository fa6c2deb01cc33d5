/*
 * Change set for version 6.9.293 whose executa makes two sequential adicionarColuna calls. Each
 * takes the value from MPConfig.IiIIiiiiiiIiiI first and the value from
 * GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

@DBChangeset("6.9.293")
public class Changeset27952 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Each call works out its own arguments, and the second is reached only if the first does
		// not throw.
		adicionarColuna(MPConfig.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
		adicionarColuna(MPConfig.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
	}

}
