/*
 * Database changeset tagged "6.11.121". Its executa passes one value from
 * ClassificacaoPromocao.IiIIiiiiiiIiiI to adicionarTabela. Its executarPatch hands the work to
 * popularPorPreferenciasUsuarios on the CaixaEmailRN instance.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.CaixaEmailRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

@DBChangeset("6.11.121")
public class Changeset329403 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarTabela(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// The instance is fetched through getInstance on each run rather than kept in a field, and
		// null is passed as the only argument.
		CaixaEmailRN.getInstance().popularPorPreferenciasUsuarios(null);
	}
}
