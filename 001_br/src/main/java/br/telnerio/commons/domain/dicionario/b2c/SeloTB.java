/*
 * Describes a table through the Tabela base. The constructor passes two computed strings and the
 * OUTRAS type up and sets a primary key built as a ChavePrimaria object. adicionaColunas declares
 * seven columns, three of them linked to enums.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.ChavePrimaria;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoBandeiraSelo;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoRedeSocial;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoSelo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

public class SeloTB extends Tabela {

	public SeloTB() {
		super(FinalizadorMap.IiIIiiiiiiIiiI(""),
				ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		// Unlike the sibling tables in this package, which call the two-argument setChavePrimaria,
		// this wraps the name and column array in a ChavePrimaria first.
		setChavePrimaria(new ChavePrimaria(FinalizadorMap.IiIIiiiiiiIiiI(""), new String[] { "" }));
	}

	@Override
	protected void adicionaColunas() {
		// The first column is a not-null serial that notMostrarGrid flags as hidden from the grid.
		serial("", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")).notNull()
				.notMostrarGrid();
		smallInt(FinalizadorMap.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoSelo.class);
		varChar(FinalizadorMap.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
				50);
		varChar(FinalizadorMap.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
				200);
		varChar(FinalizadorMap.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
				200);
		// TipoBandeiraSelo sits on a two-character varchar, while the other two enums here use
		// smallint columns.
		varChar(FinalizadorMap.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
				2).classeEnum(TipoBandeiraSelo.class);
		smallInt(FinalizadorMap.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoRedeSocial.class);
	}

}
