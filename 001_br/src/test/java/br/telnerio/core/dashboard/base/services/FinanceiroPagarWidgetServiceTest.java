/*
 * Runs FinanceiroPagarWidgetService against the fake rule and checks which query and period each
 * TipoFiltroDataDashBoard picks, always for TipoFinanceiro.PAGAR. RESUMO and ONTEM use the account
 * query, with the flag false and true. SEMANA_CORRENTE, MES_CORRENTE and PERIODO use the period
 * query, with dates worked out from today or taken from the filter.
 */
package br.telnerio.core.dashboard.base.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.dashboard.TipoFiltroDataDashBoard;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.core.dashboard.base.FiltroDashboard;

class FinanceiroPagarWidgetServiceTest {

	/**
	 * The fake sits in a singleton, so it is removed after every test.
	 */
	@AfterEach
	void restaurar() throws Exception {
		FinanceiroDadoRNFalso.remover();
	}

	@Test
	void cadaFiltroEscolheAConsultaEOPeriodoDasContasAPagar() throws Exception {
		// The fake has to be installed before the service is used.
		FinanceiroDadoRNFalso rn = FinanceiroDadoRNFalso.instalar();
		FinanceiroPagarWidgetService servico = new FinanceiroPagarWidgetService();
		List<Long> filiais = List.of(1L);
		LocalDate hoje = DataHoraFactory.getData();

		// assertSame shows that the service hands back the rule's list instance unchanged.
		assertSame(rn.resultado, servico.getDados(filiais, TipoFiltroDataDashBoard.RESUMO, null));
		assertEquals(TipoFinanceiro.PAGAR, rn.tipo);
		assertEquals(false, rn.contas, "o resumo nao traz as contas");
		// ONTEM goes to the account query with the flag true, which leaves the dates null.
		servico.getDados(filiais, TipoFiltroDataDashBoard.ONTEM, null);
		assertEquals(true, rn.contas);
		assertNull(rn.inicio);

		// SEMANA_CORRENTE switches to the period query, so contas is null and the dates run from
		// today to a Saturday.
		servico.getDados(filiais, TipoFiltroDataDashBoard.SEMANA_CORRENTE, null);
		assertNull(rn.contas);
		assertEquals(hoje, rn.inicio);
		assertEquals(DayOfWeek.SATURDAY, rn.fim.getDayOfWeek());
		// The end must be a Saturday within [today, today + 7), which is today itself when today
		// is a Saturday.
		assertTrue(!rn.fim.isBefore(hoje) && rn.fim.isBefore(hoje.plusDays(7)), "o proximo sabado, ou hoje");

		servico.getDados(filiais, TipoFiltroDataDashBoard.MES_CORRENTE, null);
		// The month runs from today, not the 1st, to the month's last day.
		assertEquals(List.of(hoje, hoje.withDayOfMonth(hoje.lengthOfMonth())), List.of(rn.inicio, rn.fim));

		FiltroDashboard filtro = new FiltroDashboard();
		filtro.setInicio(LocalDate.of(2024, 2, 10));
		filtro.setFim(LocalDate.of(2024, 3, 9));
		// PERIODO passes the filter's own dates through unchanged; the filter is only read for
		// this option, and null is passed for the others.
		assertSame(rn.resultado, servico.getDados(filiais, TipoFiltroDataDashBoard.PERIODO, filtro));
		assertEquals(List.of(filtro.getInicio(), filtro.getFim()), List.of(rn.inicio, rn.fim));
		assertEquals(TipoFinanceiro.PAGAR, rn.tipo);
	}
}
