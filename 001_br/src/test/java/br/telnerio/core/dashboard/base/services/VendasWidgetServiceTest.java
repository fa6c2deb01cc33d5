/*
 * Calls VendasWidgetService.buscarDados with the sales-total query overridden. The test checks the
 * order of the six period queries, which figure each result fills and the date range of each
 * period. Each result holds its call number as both count and total, so a figure shows which call
 * filled it.
 */
package br.telnerio.core.dashboard.base.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.dashboard.VendasWidgetWrapper;
import br.telnerio.commons.domain.pojo.vendas.TotalVenda;

class VendasWidgetServiceTest {

	/** Anota o periodo de cada consulta e devolve o total n (n = ordem da chamada) com n vendas. */
	static class ServicoSemBanco extends VendasWidgetService {
		/**
		 * Periods are appended in call order, so index i holds the (i+1)th query.
		 */
		final List<LocalDate[]> periodos = new ArrayList<>();

		@Override
		public TotalVenda totaisEmVendasApartirData(List<Long> idsFiliais, LocalDate data, LocalDate dataFinal) {
			periodos.add(new LocalDate[] {data, dataFinal});
			TotalVenda total = new TotalVenda();
			// The count after appending is the call number: 1 on the first call, 6 on the sixth.
			total.setQtdVendas(periodos.size());
			total.setTotalEmVendas(BigDecimal.valueOf(periodos.size()));
			return total;
		}
	}

	@Test
	void seisFigurasComOPeriodoDeCadaUma() {
		ServicoSemBanco servico = new ServicoSemBanco();
		VendasWidgetWrapper w = servico.buscarDados(List.of(1L));
		LocalDate hoje = DataHoraFactory.getData();

		// The figures are filled in this order: today, yesterday, week, month, last month, year.
		assertEquals(List.of(1, 2, 3, 4, 5, 6),
				List.of(w.getQtdHoje(), w.getQtdOntem(), w.getQtdSemana(), w.getQtdMes(), w.getQtdMesPassado(), w.getQtdAno()));
		assertEquals(List.of(1, 2, 3, 4, 5, 6), List.of(w.getTotalHoje(), w.getTotalOntem(), w.getTotalSemana(),
				w.getTotalMes(), w.getTotalMesPassado(), w.getTotalAno()).stream().map(BigDecimal::intValue).toList());

		LocalDate[] dia = servico.periodos.get(0);
		assertEquals(hoje, dia[0]);
		// The first query gives only a start date; its end date is null.
		assertNull(dia[1], "hoje fica aberto no fim");
		LocalDate ontem = hoje.minusDays(1);
		// List.of spreads the array into its two dates, so yesterday is queried as a one-day
		// range.
		assertEquals(List.of(ontem, ontem), List.of(servico.periodos.get(1)));

		// The week is Monday to Sunday, six days apart, and contains today.
		LocalDate[] semana = servico.periodos.get(2);
		assertEquals(DayOfWeek.MONDAY, semana[0].getDayOfWeek());
		assertEquals(DayOfWeek.SUNDAY, semana[1].getDayOfWeek());
		assertEquals(6, semana[1].toEpochDay() - semana[0].toEpochDay());
		assertTrue(!hoje.isBefore(semana[0]) && !hoje.isAfter(semana[1]), "a semana contem hoje");

		LocalDate[] mes = servico.periodos.get(3);
		// The month runs from the 1st to the last day, including days still to come.
		assertEquals(List.of(hoje.withDayOfMonth(1), hoje.withDayOfMonth(hoje.lengthOfMonth())), List.of(mes));
		LocalDate[] passado = servico.periodos.get(4);
		assertEquals(1, passado[0].getDayOfMonth());
		// Last month starts on the 1st and ends one day before the current month's first day,
		// whatever its length.
		assertEquals(mes[0], passado[1].plusDays(1), "o mes passado termina na vespera do mes corrente");

		LocalDate[] ano = servico.periodos.get(5);
		// The year runs from 1 January to today, not to 31 December.
		assertEquals(List.of(LocalDate.of(hoje.getYear(), 1, 1), hoje), List.of(ano));
	}
}
