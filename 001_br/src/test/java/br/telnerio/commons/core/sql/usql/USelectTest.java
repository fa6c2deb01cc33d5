/*
 * Checks USelect: how its constructor sorts arguments into order, conditions and columns, plus
 * alias lookups, limit and offset checks, nested subqueries with cloning, and turning a Formula
 * into an expression.
 */
package br.telnerio.commons.core.sql.usql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.execoes.UnicoException;

class USelectTest {

	@Test
	void colunasEntramNaTabelaBaseESaoBuscadasPeloAlias() {
		ColunaSQL codigo = new ColunaSQL("codigo");
		ColunaSQL preco = new ColunaSQL("preco", "valor");
		Condicao ativo = new Condicao("inativo", Operador.IGUAL, 0);
		// Order, condition and column arguments land in separate lists. Each column is attached to
		// the base table, as preco.getTabela shows.
		USelect select = new USelect("produto", new Ordem("codigo"), ativo, codigo, preco);

		assertFalse(select.isParcial());
		assertEquals(List.of(codigo, preco), select.getColunas());
		assertEquals("produto", preco.getTabela());
		assertSame(preco, select.getColunaSQLPeloAlias("valor"));
		// Lookup goes by alias only, so the column named preco is found as valor. An unknown alias
		// throws UnicoException.
		assertThrows(UnicoException.class, () -> select.getColunaSQLPeloAlias("preco"), "o nome nao e o alias");
		assertThrows(UnicoException.class, () -> select.getColunaPeloAlias("custo"));
		assertEquals(List.of(ativo), select.getCondicoes());

		// With no columns the select is partial, and an alias lookup returns the alias unchanged
		// instead of throwing.
		USelect parcial = new USelect("produto", new Condicao("codigo", Operador.IGUAL, 1));
		assertTrue(parcial.isParcial());
		assertEquals("custo", parcial.getColunaPeloAlias("custo"), "consulta parcial usa o alias como esta");
	}

	@Test
	void limiteNegativoESelecaoDeTudoComColunasRecusados() {
		USelect select = new USelect("produto");
		select.setLimit(10);
		// A negative limit or offset throws and leaves the earlier limit in place.
		assertThrows(UnicoException.class, () -> select.setLimit(-1));
		assertThrows(UnicoException.class, () -> select.setOffset(-1));
		assertEquals(10, select.getLimit());

		USelect comColuna = new USelect("produto", null, null, new ColunaSQL("codigo"));
		// selectAll is refused once columns exist, and isAll stays false.
		assertThrows(UnicoException.class, comColuna::selectAll);
		assertFalse(comColuna.isAll());
	}

	@Test
	void subconsultaLigadaAConsultaDeForaTambemNaCopia() {
		USelect itens = new USelect("itemvenda");
		// A ColunaSQL built from a USelect makes it a subquery linked back to the outer select.
		// The table count then includes it, giving 2.
		USelect venda = new USelect("venda", null, null, new ColunaSQL("codigo"), new ColunaSQL(itens));
		assertSame(venda, itens.getUSelectExterno());
		assertEquals(2, venda.getContadorTabelas());

		// clonar gives the copy its own conditions and relinks the cloned subquery to the copy as
		// its outer select.
		USelect copia = venda.clonar();
		copia.add(new Condicao("codigo", Operador.IGUAL, 1));
		assertTrue(venda.getCondicoes().isEmpty(), "a copia nao mexe na original");
		assertSame(copia, copia.getColunas().get(1).getSubquery().getUSelectExterno());
	}

	@Test
	void formulaViraExpressaoComAsColunasDaConsulta() {
		USelect itens = new USelect("itemvenda", null, null, new ColunaSQL("preco"), new ColunaSQL("desconto"), new ColunaSQL("quantidade"));
		ColunaSQL liquido = new ColunaSQL(new Formula("preco").menos("desconto").multiplicadoPor("quantidade"), "liquido");
		// The expression is the resolved column names joined by " - " and " * " in formula order,
		// with no parentheses added.
		assertEquals(itens.getColunaPeloAlias("preco") + " - " + itens.getColunaPeloAlias("desconto") + " * "
				+ itens.getColunaPeloAlias("quantidade"), itens.geraFormula(liquido).toString());
		// A formula that names a field absent from the select, frete here, throws UnicoException.
		assertThrows(UnicoException.class, () -> itens.geraFormula(new ColunaSQL(new Formula("preco").mais("frete"), "total")));
	}
}
