package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class FinanceiroDadoCommonRN extends AbstractRegraNegocio<FinanceiroDado, FinanceiroDadoCommonDAO> {

	public FinanceiroDadoCommonRN() {
		super(new FinanceiroDadoCommonDAO());
	}

	public FinanceiroDadoCommonRN(FinanceiroDadoCommonDAO dao) {
		super(dao);
	}

	public static FinanceiroDadoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FinanceiroDadoCommonRN.class);
	}

	public List<FinanceiroDado> buscaDocumentosPorTipoPeriodo(String tipoDocumentoFinanceiro, LocalDate inicio, LocalDate fim) {
		return getDao().buscaDocumentosPorTipoPeriodo(tipoDocumentoFinanceiro, inicio, fim);
	}

	public FinanceiroDado buscarPorReferenciaParceiro(String referenciaParceiro) {
		return getDao().buscarPorReferenciaParceiro(referenciaParceiro);
	}

	public Map<Long, ParametroCalculoEncargo> getParametrosCalculoEncargo() {
		return getDao().getParametrosCalculoEncargo();
	}
}
