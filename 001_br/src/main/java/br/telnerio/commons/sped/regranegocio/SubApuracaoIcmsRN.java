/*
 * Reads ICMS sub-assessments by period and carries each type's credit balance into the next
 * month's sub-assessment of the same type, updating only sub-assessments that already exist.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.domain.pojo.sped.SubApuracaoIcms;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.SubApuracaoIcmsDAO;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;
import java.util.List;

public class SubApuracaoIcmsRN extends AbstractRegraNegocio<SubApuracaoIcms, SubApuracaoIcmsDAO> {

	public SubApuracaoIcmsRN() {
		super(new SubApuracaoIcmsDAO());
	}

	@Override
	protected SubApuracaoIcmsDAO getDao() {
		return (SubApuracaoIcmsDAO) super.getDao();
	}

	public List<SubApuracaoIcms> buscaListaApuracaoPorPeriodo(LocalDate ultimoDiaMes, Long idEmpresa) {
		return getDao().buscaListaApuracaoPorPeriodo(ultimoDiaMes, idEmpresa);
	}

	/**
	 * Carries the credit balance of each sub-assessment of the period into the sub-assessment of the
	 * same type in the next period.
	 */
	public void gravarSaldosATransportar(LocalDate dataInicial, Long idEmpresa, Map<TipoApuracao, BigDecimal> saldos, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		LocalDate proximoPeriodo = dataInicial.plusMonths(1);
		// The DAO query is keyed by the last day of the month, so a dataInicial in January looks
		// up February's sub-assessments by its last day, the 28th or 29th.
		for (SubApuracaoIcms apuracao : buscaListaApuracaoPorPeriodo(proximoPeriodo.withDayOfMonth(proximoPeriodo.lengthOfMonth()), idEmpresa)) {
			// Only types present in saldos are touched and the others keep their old balance; a
			// key mapped to null writes zero.
			if (apuracao.getTipoApuracao() != null && saldos.containsKey(apuracao.getTipoApuracao())) {
				BigDecimal saldo = saldos.get(apuracao.getTipoApuracao());
				apuracao.setSaldoCredorPeriodoAnterior(saldo != null ? saldo : BigDecimal.ZERO);
				// Each match is saved separately, and nothing is created when the next month has
				// no sub-assessment of that type.
				alterar(apuracao, sessao);
			}
		}
	}

	public static SubApuracaoIcmsRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SubApuracaoIcmsRN.class);
	}
}
