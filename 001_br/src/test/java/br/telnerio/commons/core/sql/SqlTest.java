/*
 * Checks Sql against ConexaoFalsa: the statement it prepares, how it sends null parameters, and
 * how executaValorQuery reads one value and closes the statement. Each test installs a
 * PostgreSQLManager and the recording connection, and restores the previous ones afterwards.
 */
package br.telnerio.commons.core.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.Types;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.UDelete;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Usuario;

class SqlTest {

	private final SGBDManager managerAnterior = SGBDManager.getInstance();
	private final java.sql.Connection conexaoAnterior = ConnectionSql.getConnection();
	private final ConexaoFalsa banco = new ConexaoFalsa();

	@BeforeEach
	void conecta() {
		SGBDManager.setInstance(new PostgreSQLManager());
		ConnectionSql.setConnection(banco.conexao());
	}

	@AfterEach
	void restaura() {
		SGBDManager.setInstance(managerAnterior);
		ConnectionSql.setConnection(conexaoAnterior);
	}

	@Test
	void instrucaoPreparadaComOTextoGeradoEParametrosNulosNormalizados() {
		UDelete exclusao = new UDelete("produto", Usuario.class, 42L);
		Sql sql = new Sql(exclusao);
		// Nulls are normalised per type: a null String is sent as an empty string, a null Integer
		// or BigDecimal as 0, and a null Long as setNull with BIGINT.
		sql.setString(1, null);
		sql.setInteger(2, null);
		sql.setBigDecimal(3, null);
		sql.setLong(4, (Long) null);
		// The first recorded call prepares exactly the text the global manager generates for the
		// same UDelete.
		assertEquals(List.of("prepare " + SGBDManager.getInstance().geraSql(exclusao), "setString 1 ", "setInt 2 0",
				"setBigDecimal 3 0", "setNull 4 " + Types.BIGINT), banco.chamadas);
	}

	@Test
	void valorDaConsultaLidoDaPrimeiraLinhaEInstrucaoFechada() {
		USelect select = new USelect("produto", new Condicao("codigo", Operador.IGUAL, 3));
		String texto = SGBDManager.getInstance().geraSql(select);
		// One row is available, and the mapper's getLong is answered with 7 by the recording
		// result set.
		banco.linhas = 1;
		assertEquals(7L, new Sql(select).executaValorQuery(-1L, rs -> rs.getLong(1)));
		assertTrue(banco.chamadas.contains("close " + texto), banco.chamadas.toString());
		// banco.linhas is now 0, so next is false and the default -1 is returned.
		assertEquals(-1L, new Sql(select).executaValorQuery(-1L, rs -> rs.getLong(1)), "sem linha vale o padrao");
	}
}
