/*
 * Runs FinanceiroReceberWidgetService against the fake rule and checks that RESUMO uses the
 * account query with the flag false. PERIODO uses the filter's dates, and both ask for
 * TipoFinanceiro.RECEBER.
 */
package br.telnerio.core.dashboard.base.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.telnerio.commons.domain.pojo.enuns.dashboard.TipoFiltroDataDashBoard;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.core.dashboard.base.FiltroDashboard;

class FinanceiroReceberWidgetServiceTest {

	/**
	 * Removes the fake from the shared pool so later tests see the real rule.
	 */
	@AfterEach
	void restaurar() throws Exception {
		FinanceiroDadoRNFalso.remover();
	}

	@Test
	void resumoEPeriodoConsultamAsContasAReceber() throws Exception {
		FinanceiroDadoRNFalso rn = FinanceiroDadoRNFalso.instalar();
		FinanceiroReceberWidgetService servico = new FinanceiroReceberWidgetService();

		servico.getDados(List.of(1L), TipoFiltroDataDashBoard.RESUMO, null);
		assertEquals(TipoFinanceiro.RECEBER, rn.tipo);
		assertEquals(false, rn.contas);

		FiltroDashboard filtro = new FiltroDashboard();
		filtro.setInicio(LocalDate.of(2024, 2, 10));
		filtro.setFim(LocalDate.of(2024, 3, 9));
		// Clearing tipo first shows that the PERIODO call sets RECEBER itself and does not just
		// keep the value from the RESUMO call.
		rn.tipo = null;
		servico.getDados(List.of(1L), TipoFiltroDataDashBoard.PERIODO, filtro);
		assertEquals(TipoFinanceiro.RECEBER, rn.tipo);
		assertEquals(List.of(filtro.getInicio(), filtro.getFim()), List.of(rn.inicio, rn.fim));
	}
}
