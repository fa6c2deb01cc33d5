/*
 * Changeset labeled 6.9.258 whose executa makes two adicionarColuna calls in order, each taking a
 * pair of strings that static helpers of two imported classes produce at run time.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.CriarSessao;

@DBChangeset("6.9.258")
public class ChangeSet27368 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Java evaluates the two helper calls left to right before adicionarColuna runs, and if
		// this call throws, the next one is skipped.
		adicionarColuna(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""));
		adicionarColuna(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""));
	}
}
