/*
 * Schema step labelled 6.12.79, like Changeset451913, where executa calls adicionarColuna and then
 * adicionarChaveEstrangeira with the same pair of argument expressions, while adicionarScripts
 * separately passes three values to addScript.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

@DBChangeset("6.12.79")
public class Changeset452497 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
		// Follows adicionarColuna, so the foreign key call runs only after the column call has
		// returned normally.
		this.adicionarChaveEstrangeira(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
	}
	
	/**
	 * Not called by executa; it passes three values to the inherited addScript in order, the first
	 * and third from the same ProdutoClienteFGF expression.
	 */
	public void adicionarScripts() {
		this.addScript(ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
		this.addScript(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
		this.addScript(ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
	}
}
