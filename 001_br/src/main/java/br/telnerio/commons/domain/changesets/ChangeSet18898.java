/*
 * Schema changeset tagged 6.9.1 whose executa makes five adicionarColuna calls, then two
 * alterarIndice calls, then one removerChaveUnica call. All arguments are produced at runtime by
 * IiIIiiiiiiIiiI on ProdutoSemVendaVariacao and CardapioDTO.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

@DBChangeset("6.9.1")
public class ChangeSet18898 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
		// These steps run only after all five column calls return. If any earlier call throws
		// UnicoMensagemUsuarioException, neither alterarIndice call nor removerChaveUnica runs, so
		// reordering changes which steps can be left undone.
		this.alterarIndice(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
		this.alterarIndice(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
		this.removerChaveUnica(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
	}
}
