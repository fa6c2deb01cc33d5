/*
 * Declares a changeset tagged with a version string. Its executa makes four inherited
 * adicionarColuna calls, and each call takes two arguments resolved at run time through obterNome
 * on two imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;

@DBChangeset("6.10.42")
public class ChangeSet31582 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// All four calls pass the same two argument expressions in the same order, and each
		// argument is evaluated again on every call.
		adicionarColuna(RetornoEnvioWhatsApp.obterNome(""), RetornoIPM.obterNome(""));
		adicionarColuna(RetornoEnvioWhatsApp.obterNome(""), RetornoIPM.obterNome(""));
		adicionarColuna(RetornoEnvioWhatsApp.obterNome(""), RetornoIPM.obterNome(""));
		adicionarColuna(RetornoEnvioWhatsApp.obterNome(""), RetornoIPM.obterNome(""));
	}
}
