/*
 * Version 6.10.20 change that adds two columns; it shares its tag with ChangeSet29551 and
 * ChangeSet29806.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

import unico.importacao.BancoDadosClassPatch;

@DBChangeset("6.10.20")
public class ChangeSet29574 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Each call takes its first argument from BlocoXPendenciaAuxRelatorio.obterTexto and its
		// second from BancoDadosClassPatch.obterTexto. The two calls run in the order written.
		adicionarColuna(BlocoXPendenciaAuxRelatorio.obterTexto(""), BancoDadosClassPatch.obterTexto(""));
		adicionarColuna(BlocoXPendenciaAuxRelatorio.obterTexto(""), BancoDadosClassPatch.obterTexto(""));
	}
}
