/*
 * Declares the layout of one database table through the Tabela base class. The constructor names
 * the table, files it under TipoTabela.PAF_ECF, sets a one-column primary key and marks it
 * resettable. The overridden hooks then add the columns, one unique key, two foreign keys and one
 * index. Every name is built by a static IiIIiiiiiiIiiI call on ECommerceWSClient or Join, or is a
 * literal.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;

import evlarix.pojo.TipoIntegracaoEvlarix;

public class OrdemProducaoEvlarixTB extends Tabela {

	public OrdemProducaoEvlarixTB() {
		// Two helper-built strings plus the PAF_ECF category go to Tabela, so this table is
		// grouped apart from tables declared with other TipoTabela values.
		super(ECommerceWSClient.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""),
				TipoTabela.PAF_ECF);
		// The column array has exactly one element, so the primary key covers a single column.
		setChavePrimaria(ECommerceWSClient.IiIIiiiiiiIiiI(""),
				new String[] { "" });
		// PagamentoParcialTB never sets this flag; only this table opts in here.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// Declared first as a not-null serial, and it is the only column in this method marked
		// notNull.
		serial("",
				Join.IiIIiiiiiiIiiI("")).notNull();
		// classeEnum ties the smallint to SituacaoEvlarix, so the column holds that enum rather
		// than a bare number.
		smallInt(ECommerceWSClient.IiIIiiiiiiIiiI(""),
				Join.IiIIiiiiiiIiiI("")).classeEnum(SituacaoEvlarix.class);
		smallInt(ECommerceWSClient.IiIIiiiiiiIiiI(""),
				Join.IiIIiiiiiiIiiI("")).classeEnum(TipoPedidoEvlarix.class);
		bigInt(ECommerceWSClient.IiIIiiiiiiIiiI(""),
				Join.IiIIiiiiiiIiiI(""));
		bigInt(ECommerceWSClient.IiIIiiiiiiIiiI(""),
				Join.IiIIiiiiiiIiiI(""));
		bigInt(ECommerceWSClient.IiIIiiiiiiIiiI(""),
				Join.IiIIiiiiiiIiiI(""));
		dateTime(ECommerceWSClient.IiIIiiiiiiIiiI(""),
				Join.IiIIiiiiiiIiiI(""));
		dateTime(ECommerceWSClient.IiIIiiiiiiIiiI(""),
				Join.IiIIiiiiiiIiiI(""));
		dateTime(ECommerceWSClient.IiIIiiiiiiIiiI(""),
				Join.IiIIiiiiiiIiiI(""));
		bigInt(ECommerceWSClient.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""));
		// Both character columns have a fixed width of 40.
		character(ECommerceWSClient.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), 40);
		character(ECommerceWSClient.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""),
				40);
		// The last column is a third enum-backed smallint, mapped to TipoIntegracaoEvlarix.
		smallInt(ECommerceWSClient.IiIIiiiiiiIiiI(""),
				Join.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoIntegracaoEvlarix.class);
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(ECommerceWSClient.IiIIiiiiiiIiiI(""),
				new String[] { Join.IiIIiiiiiiIiiI("") });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Each call passes four strings. The first mixes helpers with one literal and the second
		// ends in two literals, and the argument order differs between the calls.
		addChaveEstrangeira(ECommerceWSClient.IiIIiiiiiiIiiI(""),
				Join.IiIIiiiiiiIiiI(""),
				ECommerceWSClient.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Join.IiIIiiiiiiIiiI(""),
				ECommerceWSClient.IiIIiiiiiiIiiI(""),
				"",
				"");
	}

	@Override
	protected void adicionaIndices() {
		// The index covers a single column.
		addIndice(Join.IiIIiiiiiiIiiI(""), new String[] { ECommerceWSClient.IiIIiiiiiiIiiI("") });
	}
}
