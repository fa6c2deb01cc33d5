/*
 * Declares another table layout on Tabela, filed under TipoTabela.OUTRAS. The constructor sets a
 * one-column primary key and then adds columns, one unique key and one foreign key. Unlike the
 * production-order table, it neither sets the resettable flag nor overrides adicionaIndices. Names
 * come from IiIIiiiiiiIiiI calls on RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce and
 * GrupoTotalIbsMunicipio, or from literals.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;

public class PagamentoParcialTB extends Tabela {

	public PagamentoParcialTB() {
		// The table name and the second string both come from helpers, and the category is OUTRAS.
		super(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		// The primary key spans exactly one column.
		setChavePrimaria(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		// The not-null serial is declared first.
		serial("", GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")).notNull();
		// Three fixed-width character(40) columns and the smallint after them are all declared
		// notNull, so inserts must supply them.
		character(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 40).notNull();
		character(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 40).notNull();
		character(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 40).notNull();
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""))
				.notNull();
		// varChar lengths cap each column, here at 50 and 60 characters.
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 50);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
				60);
		// Precision 12 with scale 2 allows up to 10 integer digits and 2 decimals, so the largest
		// value is 9999999999.99; the second argument is a literal.
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "", 12, 2);
		// From this column on, the two helper classes swap argument positions, so each call must
		// be read position by position.
		date(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 60);
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 10);
		// The first argument here is a literal, as in the serial column.
		varChar("", GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 30);
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 50);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 50);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 50);
		// This varChar allows at most 18 characters.
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 18);
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
		// The second argument is a literal instead of a helper call.
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
		// text takes no length, so this column has no size cap declared here.
		text(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		smallInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// dominio takes its type from the predefined Dominio.PERCENTUAL instead of an explicit
		// type and size, and the domain sits between the two names.
		dominio(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesUnicas() {
		// The unique key covers one column.
		addChaveUnica(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
				new String[] { RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// This is the only foreign key, passing four helper-built strings in alternating helper
		// order.
		addChaveEstrangeira(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
	}
}
