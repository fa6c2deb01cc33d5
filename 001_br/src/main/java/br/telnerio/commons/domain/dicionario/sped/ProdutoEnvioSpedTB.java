/*
 * Describes a CADASTROS table to the Tabela base class. The constructor passes two decodificar
 * results and the table kind to super, then sets a one-column primary key. The overrides add a
 * serial column, two bigInt columns and a date column, then two foreign keys and three indexes.
 * Every name in these calls is a decodificar result or a literal, so the shown code fixes only the
 * column types, the array sizes and the order of the calls.
 */
package br.telnerio.commons.domain.dicionario.sped;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

import evlarix.integracao.anotaai.json.Response;

public class ProdutoEnvioSpedTB extends Tabela {

	public ProdutoEnvioSpedTB() {
		super(Response.decodificar(""), SequenciaNarracaoVenda.decodificar(""), TipoTabela.CADASTROS);
		String nomeChave = Response.decodificar("");
		// 2 ^ 3 evaluates to 1, so the key has exactly one column, stored at 3 ^ 3 = 0; a larger
		// size would hand setChavePrimaria an array with null slots.
		String[] colunas = new String[2 ^ 3];
		colunas[3 ^ 3] = "";
		setChavePrimaria(nomeChave, colunas);
	}

	@Override
	public void adicionaColunas() {
		// Only the serial and date columns are chained with notMostrarGrid, and only the serial
		// one with notNull; the bigInt columns keep whatever the base class gives by default.
		serial("", "").notNull().notMostrarGrid();
		bigInt(SequenciaNarracaoVenda.decodificar(""), "");
		bigInt(Response.decodificar(""), "");
		date(SequenciaNarracaoVenda.decodificar(""), Response.decodificar("")).notMostrarGrid();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(SequenciaNarracaoVenda.decodificar(""), Response.decodificar(""), SequenciaNarracaoVenda.decodificar(""), "");
		addChaveEstrangeira(Response.decodificar(""), SequenciaNarracaoVenda.decodificar(""), "", "");
	}

	@Override
	public void adicionaIndices() {
		String nomeIndice1 = Response.decodificar("");
		// 5 >> 1 is 2, so this index spans two columns, filled at 5 >> 3 = 0 and 2 ^ 3 = 1.
		String[] colunas1 = new String[5 >> 1];
		colunas1[5 >> 3] = SequenciaNarracaoVenda.decodificar("");
		colunas1[2 ^ 3] = Response.decodificar("");
		addIndice(nomeIndice1, colunas1);

		String nomeIndice2 = SequenciaNarracaoVenda.decodificar("");
		// -(-2) is 2, with slots 2 & 5 = 0 and 5 >> 2 = 1, so the array is full before addIndice.
		String[] colunas2 = new String[-(-2)];
		colunas2[2 & 5] = Response.decodificar("");
		colunas2[5 >> 2] = SequenciaNarracaoVenda.decodificar("");
		addIndice(nomeIndice2, colunas2);

		String nomeIndice3 = Response.decodificar("");
		// -(-1) is 1, making this a single-column index at slot 2 & 5 = 0.
		String[] colunas3 = new String[-(-1)];
		colunas3[2 & 5] = SequenciaNarracaoVenda.decodificar("");
		addIndice(nomeIndice3, colunas3);
	}
}
