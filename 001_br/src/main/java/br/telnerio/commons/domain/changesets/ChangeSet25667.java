/*
 * Changeset tagged with a version label whose executa makes one call to the inherited
 * adicionarColuna helper, passing two arguments computed at run time by static calls on other
 * classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;

import evdemex.servidor.nfce.NfceMensagemUtil;

@DBChangeset("6.9.199")
public class ChangeSet25667 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(NfceMensagemUtil.IiIIiiiiiiIiiI(""), ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
	}

}
