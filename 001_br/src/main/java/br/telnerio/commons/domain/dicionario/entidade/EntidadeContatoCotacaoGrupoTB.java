/*
 * Defines a resettable cadastro-type table with a required serial column and two required bigInt
 * columns, plus two foreign keys declared in adicionaChavesEstrangeiras.
 */
package br.telnerio.commons.domain.dicionario.entidade;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;

import evdemex.nfce.GeraDanfeNfce;

public class EntidadeContatoCotacaoGrupoTB extends Tabela {

	public EntidadeContatoCotacaoGrupoTB() {
		super(ProdutoGestor.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

		// The primary key is passed as two plain arguments here, not wrapped in a ChavePrimaria
		// object.
		setChavePrimaria(ProdutoGestor.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// Every column in this table is marked notNull, and none is hidden from the grid.
		serial("", "").notNull();
		bigInt(GeraDanfeNfce.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")).notNull();
		bigInt(GeraDanfeNfce.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")).notNull();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(GeraDanfeNfce.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ProdutoGestor.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				ProdutoGestor.IiIIiiiiiiIiiI(""), "");
	}
}
