/*
 * Computes sales sums and counts for a dashboard over six windows: today, yesterday, current week,
 * current month, last month and year to date. buscarDados resolves each window's start through
 * TipoFiltroDataDashBoard.getDataFiltro, or today, and calls totaisEmVendasApartirData, which runs
 * one aggregate query on vendas_itens_view bounded by emission date and optionally by branch. Each
 * result fills one total and one count field of the wrapper.
 */
package br.telnerio.core.dashboard.base.services;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.dashboard.VendasWidgetWrapper;
import br.telnerio.commons.domain.pojo.enuns.dashboard.TipoFiltroDataDashBoard;
import br.telnerio.commons.domain.pojo.vendas.TotalVenda;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class VendasWidgetService {
	
	public VendasWidgetWrapper buscarDados(List<Long> idsFiliais) {
		VendasWidgetWrapper wrapper = new VendasWidgetWrapper();
		LocalDate data = null;
		LocalDate ultimoDia = null;
		// Today passes no end date, so the query counts every emission from today on with no upper
		// bound.
		TotalVenda totalHoje = this.totaisEmVendasApartirData(idsFiliais, DataHoraFactory.getData(), null);
		wrapper.setTotalHoje(totalHoje.getTotalEmVendas());
		wrapper.setQtdHoje(totalHoje.getQtdVendas());
		data = TipoFiltroDataDashBoard.getDataFiltro(TipoFiltroDataDashBoard.ONTEM);
		// Start and end are the same date, giving a single-day window.
		TotalVenda totalOntem = this.totaisEmVendasApartirData(idsFiliais, data, data);
		wrapper.setTotalOntem(totalOntem.getTotalEmVendas());
		wrapper.setQtdOntem(totalOntem.getQtdVendas());
		data = TipoFiltroDataDashBoard.getDataFiltro(TipoFiltroDataDashBoard.SEMANA_CORRENTE);
		// The week spans seven days inclusive: the start date through start plus six.
		TotalVenda totalSemana = this.totaisEmVendasApartirData(idsFiliais, data, data.plusDays(6L));
		wrapper.setTotalSemana(totalSemana.getTotalEmVendas());
		wrapper.setQtdSemana(totalSemana.getQtdVendas());
		data = TipoFiltroDataDashBoard.getDataFiltro(TipoFiltroDataDashBoard.MES_CORRENTE);
		// Ends on the last day of the start date's month: a start on the 1st of a 30-day month
		// ends on the 30th.
		ultimoDia = data.with(TemporalAdjusters.lastDayOfMonth());
		TotalVenda totalMes = this.totaisEmVendasApartirData(idsFiliais, data, ultimoDia);
		wrapper.setTotalMes(totalMes.getTotalEmVendas());
		wrapper.setQtdMes(totalMes.getQtdVendas());
		data = TipoFiltroDataDashBoard.getDataFiltro(TipoFiltroDataDashBoard.MES_PASSADO);
		ultimoDia = data.with(TemporalAdjusters.lastDayOfMonth());
		TotalVenda totalMesPassado = this.totaisEmVendasApartirData(idsFiliais, data, ultimoDia);
		wrapper.setTotalMesPassado(totalMesPassado.getTotalEmVendas());
		wrapper.setQtdMesPassado(totalMesPassado.getQtdVendas());
		data = TipoFiltroDataDashBoard.getDataFiltro(TipoFiltroDataDashBoard.ANO_CORRENTE);
		// The year window is capped at today rather than the year's end.
		TotalVenda totalAno = this.totaisEmVendasApartirData(idsFiliais, data, DataHoraFactory.getData());
		wrapper.setTotalAno(totalAno.getTotalEmVendas());
		wrapper.setQtdAno(totalAno.getQtdVendas());
		return wrapper;
	}

	/**
	 * Returns null when the query yields no row, so a caller that reads fields directly, as
	 * buscarDados does, needs a row.
	 */
	public TotalVenda totaisEmVendasApartirData(List<Long> idsFiliais, LocalDate data, LocalDate dataFinal)  {
		TotalVenda totais = null;
		USelect uSelect = new USelect("vendas_itens_view")
				.add(new ColunaSQL(Funcao.SUM, "total", "total", new Object[0]))
				.add(new ColunaSQL(Funcao.COUNT, "id", "qtd", new Object[0]))
				.add(new Referencia("id", "idFilial", new String[] { "fk_itensvendavw_filial" }))
				.add(new Referencia("emissao", "emissao"))
				.add(new Condicao("emissao", Operador.MAIOR_IGUAL_QUE, data));
		// A null or empty branch list adds no branch condition, so sales of every branch count.
		if (!Util.listNullOrEmpty(idsFiliais))
			uSelect.add(new Condicao("idFilial", Operador.CONTIDO_EM,
					idsFiliais.toArray(new Long[0])));
		if (dataFinal != null)
			uSelect.add(new Condicao("emissao", Operador.MENOR_IGUAL_QUE, dataFinal));
		Sql sql = new Sql(uSelect);
		try {
			sql.executaQuery();
			if (sql.next()) {
				totais = new TotalVenda();
				totais.setQtdVendas(sql.getInt("qtd"));
				totais.setTotalEmVendas(sql.getBigDecimal("total"));
			}
		} finally {
			// Closing in finally releases the query even when execution or reading throws.
			sql.close();
		}
		return totais;
	}

}
