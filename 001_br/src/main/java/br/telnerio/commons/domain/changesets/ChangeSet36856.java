/*
 * Adds two columns for release 6.11.35 through the inherited adicionarColuna. Each call takes its
 * two arguments from the imported helper classes, and no data patch is defined.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

import evdemex.servidor.nfce.NfceMensagemUtil;

@DBChangeset("6.11.35")
public class ChangeSet36856 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarColuna(NfceMensagemUtil.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));	
		adicionarColuna(NfceMensagemUtil.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));

	}

}
