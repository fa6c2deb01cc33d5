/*
 * Describes a CADASTROS table with a serial column, two bigint columns, two PRECO10 domain
 * columns, two required foreign keys and one index. The constructor sets the primary key and marks
 * the table resettable. Unlike the other tables, these hooks are overridden as protected.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.OtherFee;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class BonificacaoDestinoTB extends Tabela {

	public BonificacaoDestinoTB() {
		super(OtherFee.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		this.setChavePrimaria(OtherFee.IiIIiiiiiiIiiI(""), "");
		this.setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {
		serial("", ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(OtherFee.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(OtherFee.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
		dominio("", Dominio.PRECO10, "");
		dominio(OtherFee.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		// Both foreign keys are marked mandatory through obrigatoria(true), but only this first
		// one also gets a descricao.
		addChaveEstrangeira(OtherFee.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""),
				OtherFee.IiIIiiiiiiIiiI(""), "")
						.descricao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""))
						.obrigatoria(true);
		addChaveEstrangeira(OtherFee.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""),
				OtherFee.IiIIiiiiiiIiiI(""), "")
						.obrigatoria(true);
	}

	@Override
	protected void adicionaIndices() {
		// The index hook takes two arguments, taken from the same two classes that supply the
		// column names.
		addIndice(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""));
	}
}
