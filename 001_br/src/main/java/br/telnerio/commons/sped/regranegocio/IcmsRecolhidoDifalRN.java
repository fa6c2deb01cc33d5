/*
 * Reads the DIFAL ICMS payments of a month and groups them by the state code of each payment's
 * ICMS revenue, with one revenue lookup and one state lookup per payment. The grouping uses the
 * same key as the E300 records, so each state's records can pick up their payments by code.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.fiscal.IcmsRecolhidoDifal;
import br.telnerio.commons.domain.pojo.fiscal.ReceitaIcms;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.IcmsRecolhidoDifalDAO;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IcmsRecolhidoDifalRN extends AbstractRegraNegocio<IcmsRecolhidoDifal, IcmsRecolhidoDifalDAO> {

	public IcmsRecolhidoDifalRN() {
		super(new IcmsRecolhidoDifalDAO());
	}

	@Override
	protected IcmsRecolhidoDifalDAO getDao() {
		return (IcmsRecolhidoDifalDAO) super.getDao();
	}

	/**
	 * Pagamentos do periodo agrupados pela UF da receita de ICMS (a mesma chave dos registros E300).
	 */
	public Map<String, List<IcmsRecolhidoDifal>> buscaPagamentosPorPeriodo(LocalDate primeiroDiaDoMes, Long idEmpresa) {
		// In a HashMap the order of the state keys is not defined; each list keeps the order the
		// DAO returns.
		Map<String, List<IcmsRecolhidoDifal>> porUf = new HashMap<>();
		for (IcmsRecolhidoDifal pagamento : getDao().buscaPagamentosPorPeriodo(primeiroDiaDoMes, idEmpresa)) {
			// A payment with no revenue id, a revenue with no state id, or a state that is not
			// found all land under the empty-string key, so callers must handle that bucket as
			// well.
			ReceitaIcms receita = pagamento.getIdReceitaIcms() != null ? ReceitaIcmsRN.getInstance().buscarPorId(pagamento.getIdReceitaIcms()) : null;
			Estado estado = receita != null && receita.getIdEstado() != null ? EstadoCommonRN.getInstance().buscarPorId(receita.getIdEstado()) : null;
			String uf = estado != null ? estado.getCodigo() : "";
			porUf.computeIfAbsent(uf, chave -> new ArrayList<>()).add(pagamento);
		}
		return porUf;
	}

	public static IcmsRecolhidoDifalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(IcmsRecolhidoDifalRN.class);
	}
}
