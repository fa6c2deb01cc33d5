/*
 * Checks the SQL text PostgreSQLManager generates from USelect, UUpdate and UDelete. The tests
 * cover condition lists with parentheses and logical operators, quoting of user text, and the
 * extra column an update adds. Only generated strings are compared, and no connection is set.
 */
package br.telnerio.commons.core.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorDatas;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.UDelete;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.domain.pojo.Usuario;

class PostgreSQLManagerTest {

	/**
	 * The previous global SGBDManager is captured when the test instance is created, so restaura
	 * can put it back after a test replaces it.
	 */
	private final SGBDManager anterior = SGBDManager.getInstance();
	private final PostgreSQLManager pg = new PostgreSQLManager();

	@AfterEach
	void restaura() {
		SGBDManager.setInstance(anterior);
	}

	@Test
	void condicoesViramOWhereComParentesesEOperadores() {
		// Conditions are given as a flat sequence of separators, comparisons and logical
		// operators, and the SQL keeps that order. The OperadorDatas condition compares two
		// columns, so pagamento appears as a bare name.
		USelect select = new USelect("cliente",
				new Condicao(Separador.ABRE_PARENTESIS), new Condicao("codigo", Operador.IGUAL, 1),
				new Condicao(OperadorLogico.OU), new Condicao("limite", Operador.MAIOR_QUE, 500L),
				new Condicao(Separador.FECHA_PARENTESIS), new Condicao(OperadorLogico.E),
				new Condicao("vencimento", OperadorDatas.MENOR_QUE, "pagamento"));
		assertTrue(pg.geraSql(select).endsWith("(codigo = 1 OR limite > 500) AND vencimento < pagamento"), pg.geraSql(select));
		// IS_NOT_NULL takes no operand.
		assertTrue(pg.geraSql(new USelect("cliente", new Condicao("email", Operador.IS_NOT_NULL))).contains("email IS NOT NULL"));
	}

	@Test
	void textoDoUsuarioTemAspasDobradas() {
		// Single quotes inside text are doubled, both in CONTIDO_EM lists and in CONTEM patterns,
		// so no lone quote is left in the value.
		String lista = pg.geraSql(new USelect("cliente", new Condicao("nome", Operador.CONTIDO_EM, new String[] {"D'Avila", "Ana"})));
		assertTrue(lista.contains("'D''Avila'") && lista.endsWith("'Ana')"), lista);
		String contem = pg.geraSql(new USelect("cliente", new Condicao("nome", Operador.CONTEM, "O'Hara")));
		assertTrue(contem.contains("O''Hara") && !contem.contains("O'H"), contem);
	}

	@Test
	void alteracaoGravaAHoraDoServidorEAlteraSoOId() {
		// setInstance runs before the UUpdate is built. The test then expects the added column to
		// hold pg's own server time function.
		SGBDManager.setInstance(pg);
		UUpdate update = new UUpdate("produto", Usuario.class, 42L, new ColunaUPD("preco", new BigDecimal("9.90")));
		List<ColunaUPD> colunas = update.getColunaUPDs();
		// The update carries one column more than requested: the server time column, placed after
		// preco.
		assertEquals(2, colunas.size());
		assertEquals("preco", colunas.get(0).getNome());
		assertTrue(colunas.get(1).isNaoFormatarOperando(), "a funcao de hora vai sem aspas");
		assertEquals(pg.getFuncaoDataHoraServidor(), colunas.get(1).getValor());

		String sql = pg.geraSql(update);
		// Table, then column, then value appear in that order, and the text ends with the id 42.
		assertTrue(sql.indexOf("produto") < sql.indexOf("preco") && sql.indexOf("preco") < sql.indexOf("9.90"), sql);
		assertTrue(sql.endsWith("42"), sql);
		// A delete follows the same shape, ending with the id.
		String exclusao = pg.geraSql(new UDelete("produto", Usuario.class, 42L));
		assertTrue(exclusao.contains("produto") && exclusao.endsWith("42"), exclusao);
	}
}
