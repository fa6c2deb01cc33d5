/*
 * Registers version 6.9.286. It passes one table value to adicionarTabela and then one pair to
 * adicionarColuna. The pair's second value uses the same CargaImagemPromocionalHelper expression
 * as the table call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

@DBChangeset("6.9.286")
public class ChangeSet28138 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarTabela(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		// This call comes after the table call, which takes the same CargaImagemPromocionalHelper
		// value.
		adicionarColuna(SaidasESS.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
	}
	
}
