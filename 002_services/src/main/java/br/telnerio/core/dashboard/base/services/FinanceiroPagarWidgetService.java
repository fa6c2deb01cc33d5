/*
 * Selects payable financial data for a dashboard widget by date filter type. Current week, current
 * month and period become a start and end date passed to the dated FinanceiroDadoRN query; any
 * other type uses the undated query with a flag.
 */
package br.telnerio.core.dashboard.base.services;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.FinanceiroDadoWidget;
import br.telnerio.commons.domain.pojo.enuns.dashboard.TipoFiltroDataDashBoard;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.core.dashboard.base.FiltroDashboard;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class FinanceiroPagarWidgetService {

	public List<FinanceiroDadoWidget> getDados(List<Long> idsFiliais, TipoFiltroDataDashBoard tipoFiltro,
			FiltroDashboard filtro) {
		// A null tipoFiltro fails all three tests and then throws at tipoFiltro.equals below.
		if (!(TipoFiltroDataDashBoard.SEMANA_CORRENTE.equals(tipoFiltro)
				|| TipoFiltroDataDashBoard.MES_CORRENTE.equals(tipoFiltro) || TipoFiltroDataDashBoard.PERIODO.equals(tipoFiltro))) {
			// The flag is false only for RESUMO.
			return FinanceiroDadoRN.getInstance().buscarDadosFinanceiroWidgetWeb(idsFiliais,
					TipoFinanceiro.PAGAR, !tipoFiltro.equals(TipoFiltroDataDashBoard.RESUMO));
		} else {
			LocalDate dataInicial;
			LocalDate dataFinal;
			if (!TipoFiltroDataDashBoard.PERIODO.equals(tipoFiltro)) {
				dataInicial = DataHoraFactory.getData();
				// The range starts today. For the week, it ends on the next Saturday, or today
				// if today is Saturday, so a Wednesday gives the day three days later.
				dataFinal = DataHoraFactory.getFimSemana();
				// MES_CORRENTE swaps in the month's last day, so the 10th of a 31-day month gives
				// the 10th through the 31st.
				if (tipoFiltro.equals(TipoFiltroDataDashBoard.MES_CORRENTE))
					dataFinal = DataHoraFactory.getData().with(TemporalAdjusters.lastDayOfMonth());
			} else {
				// filtro is read only here, so other types may pass null.
				dataInicial = filtro.getInicio();
				dataFinal = filtro.getFim();
			}
			
			return FinanceiroDadoRN.getInstance().buscarDadosFinanceiroProximoWidgetWeb(idsFiliais, TipoFinanceiro.PAGAR,
					dataInicial, dataFinal);
		}

	}

}
