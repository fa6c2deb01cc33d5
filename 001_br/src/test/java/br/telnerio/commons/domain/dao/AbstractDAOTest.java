/*
 * Loads a pojo by id through a DAO against an in-memory H2 database in PostgreSQL mode, and checks
 * how each column is converted to its attribute type. Before each test it creates a table named
 * after the pojo, with one full row and one almost empty row, and hands the database to
 * ConnectionSql, whose static setter makes it the connection the DAO reads from. After each test
 * it puts the earlier connection back, drops the table and closes the database.
 */
package br.telnerio.commons.domain.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.StatusNegociacaoFinanceiro;

/** Loading a pojo by id through the DAO base: the row of the table named after the pojo, column by column. */
class AbstractDAOTest {

	/**
	 * Read when the test instance is built, before criaTabela swaps the connection, so fecha can
	 * put it back; JUnit builds one instance per test method by default, so it is read again for
	 * each test.
	 */
	private final Connection conexaoAnterior = ConnectionSql.getConnection();
	private Connection banco;

	@BeforeEach
	void criaTabela() throws Exception {
		// The named in-memory database keeps its tables only while a connection to it is open.
		banco = DriverManager.getConnection("jdbc:h2:mem:abstractdao;MODE=PostgreSQL");
		try (Statement st = banco.createStatement()) {
			st.execute("create table negociacaofinanceiro (id bigint primary key, idfilial bigint, data date, datavalidade date,"
					+ " valorentrada numeric(15,2), idcaixadestinoentrada bigint, status integer, idcliente bigint,"
					+ " ideventofinanceirogerado bigint, idusuarionegociacao bigint, idusuarioautorizacao bigint,"
					+ " idusuarioconfirmacao bigint, idusuarioestorno bigint, datahoraautorizacao timestamp,"
					+ " datahoraconfirmacao timestamp, datahoraestorno timestamp, confirmacaopdv smallint)");
			// Row 15 fills the columns the test reads, and datavalidade is left out so its null
			// can be checked.
			st.execute("insert into negociacaofinanceiro (id, idfilial, data, valorentrada, status, idcliente, datahoraautorizacao, confirmacaopdv)"
					+ " values (15, 2, date '2024-05-10', 120.50, 3, 77, timestamp '2024-05-10 14:30:00', 1)");
			// Row 16 has a status code with no matching enum constant and a null boolean column.
			st.execute("insert into negociacaofinanceiro (id, status, confirmacaopdv) values (16, 9, null)");
		}
		// Set last, after the rows exist, so the DAO sees the filled table.
		ConnectionSql.setConnection(banco);
	}

	@AfterEach
	void fecha() throws Exception {
		// The earlier connection is restored first, so later code does not keep using the one that
		// is about to be closed.
		ConnectionSql.setConnection(conexaoAnterior);
		banco.createStatement().execute("drop table negociacaofinanceiro");
		banco.close();
	}

	@Test
	void buscarPorIdConverteCadaColunaParaOTipoDoAtributo() {
		NegociacaoFinanceiroCommonDAO dao = new NegociacaoFinanceiroCommonDAO();
		NegociacaoFinanceiro n = dao.buscarPorId(15L);
		assertEquals(15L, n.getId());
		assertEquals(2L, n.getIdFilial());
		assertEquals(LocalDate.of(2024, 5, 10), n.getData());
		assertNull(n.getDataValidade());
		// numeric(15,2) keeps scale 2, so the value equals 120.50 and not 120.5.
		assertEquals(new BigDecimal("120.50"), n.getValorEntrada());
		// The integer 3 stored in status maps to the constant whose code is 3.
		assertSame(StatusNegociacaoFinanceiro.CONFIRMADO, n.getStatus(), "enum pelo codigo gravado");
		assertEquals(77L, n.getIdCliente());
		assertEquals(LocalDateTime.of(2024, 5, 10, 14, 30), n.getDataHoraAutorizacao());
		assertTrue(n.isConfirmacaoPdv(), "booleano gravado como 1");

		NegociacaoFinanceiro semDados = dao.buscarPorId(16L);
		// An unknown code gives null instead of an error, and a null smallint gives false.
		assertNull(semDados.getStatus(), "codigo desconhecido fica sem status");
		assertEquals(false, semDados.isConfirmacaoPdv());

		// A missing id and a null id both give null rather than throwing.
		assertNull(dao.buscarPorId(99L));
		assertNull(dao.buscarPorId(null));
	}
}
