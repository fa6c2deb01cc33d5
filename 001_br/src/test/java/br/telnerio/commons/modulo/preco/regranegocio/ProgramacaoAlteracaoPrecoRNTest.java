/*
 * Checks getExpressaoCronLiberacaoAutomaticaPreco over a fake connection. The time stored in
 * preference 865 becomes a daily cron expression with seconds, minutes and hours, and a missing or
 * malformed time falls back to midnight.
 */
package br.telnerio.commons.modulo.preco.regranegocio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.quartz.CronExpression;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConexaoFalsa;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.Filial;

/** When the C3PO releases the scheduled prices: a daily cron built from the release time of preference 865. */
class ProgramacaoAlteracaoPrecoRNTest {

	/**
	 * Saved at instance creation so restauraConexao can put back the shared static connection.
	 */
	private final Connection conexaoAnterior = ConnectionSql.getConnection();

	@AfterEach
	void restauraConexao() {
		ConnectionSql.setConnection(conexaoAnterior);
	}

	@Test
	void horarioDaLiberacaoAutomaticaViraExpressaoCronDiaria() throws Exception {
		// an empty propriedade table that accepts writes
		ConnectionSql.setConnection(new ConexaoFalsa().conexao());
		Filial filial = new Filial();
		filial.setId(9101L);
		// The anonymous Sessao overrides getFilial, so every lookup that goes through the session
		// gets the filial with id 9101 directly.
		Sessao sessao = new Sessao(1L, 9101L) {
			@Override
			public Filial getFilial() {
				return filial;
			}
		};
		ProgramacaoAlteracaoPrecoRN rn = ProgramacaoAlteracaoPrecoRN.getInstance();
		assertEquals("0 0 0 * * ?", rn.getExpressaoCronLiberacaoAutomaticaPreco(sessao), "sem horario: meia-noite");

		// The value 07:30 becomes seconds 0, minutes 30 and hour 7 with every day matched, and
		// Quartz's CronExpression accepts it as valid.
		PropriedadeRN.getInstance().setPropriedade(sessao, 865, "07:30", false);
		String expressao = rn.getExpressaoCronLiberacaoAutomaticaPreco(sessao);
		assertEquals("0 30 7 * * ?", expressao);
		assertTrue(CronExpression.isValidExpression(expressao), "o C3PO agenda o job com esta expressao");

		// The value 24:00 is out of range and 7:30 lacks a two-digit hour, so both return the
		// midnight default.
		PropriedadeRN.getInstance().setPropriedade(sessao, 865, "24:00", false);
		assertEquals("0 0 0 * * ?", rn.getExpressaoCronLiberacaoAutomaticaPreco(sessao), "hora invalida");
		PropriedadeRN.getInstance().setPropriedade(sessao, 865, "7:30", false);
		assertEquals("0 0 0 * * ?", rn.getExpressaoCronLiberacaoAutomaticaPreco(sessao), "fora do formato HH:mm");
	}
}
