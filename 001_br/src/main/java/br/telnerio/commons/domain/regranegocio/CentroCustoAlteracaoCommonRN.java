/*
 * Records one audit row for each cost-center field whose value differs between an edited cost
 * center and its stored copy, and works out the reference date of a center's latest change for a
 * posting date. gravarAlteracoes loads the stored copy through CentroCustoCommonRN, reads each
 * CampoCentroCustoAlteracao property by name on both objects with BeanUtil, and saves each
 * differing pair through the inherited incluir. Shared instances come from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.CentroCustoAlteracaoCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.CampoCentroCustoAlteracao;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoAlteracao;

import java.time.LocalDate;

public class CentroCustoAlteracaoCommonRN
		extends
		AbstractRegraNegocio<CentroCustoAlteracao, CentroCustoAlteracaoCommonDAO> {

	public CentroCustoAlteracaoCommonRN() {
		super(new CentroCustoAlteracaoCommonDAO());
	}

	/**
	 * Takes the DAO from the caller instead of building a new one, as the no-argument constructor
	 * does.
	 */
	public CentroCustoAlteracaoCommonRN(CentroCustoAlteracaoCommonDAO dao) {
		super(dao);
	}

	public static CentroCustoAlteracaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(
				CentroCustoAlteracaoCommonRN.class);
	}

	public void excluirPorCentroCusto(final Sessao sessao, final Long idCentroCusto) {
		getDao().excluirPorCentroCusto(sessao, idCentroCusto);
	}

	public void gravarAlteracoes(final Sessao sessao, final CentroCusto centro) throws UnicoMensagemUsuarioException {
		// When the id has no stored row, as with a cost center not yet saved, the loop is skipped
		// and nothing is recorded.
		CentroCusto centroAtual = CentroCustoCommonRN.getInstance().buscarPorId(centro.getId());

		if (centroAtual != null) {
			CampoCentroCustoAlteracao[] campos = CampoCentroCustoAlteracao.values();
			for (CampoCentroCustoAlteracao campo : campos) {
				Object novo = BeanUtil.get(centro, campo.getCampo(), new Object[0]);
				Object anterior = BeanUtil.get(centroAtual, campo.getCampo(), new Object[0]);
				// Both null counts as unchanged; exactly one null, or two values that fail equals,
				// counts as a change, so a BigDecimal 1.0 against 1.00 is recorded because equals
				// compares scale.
				if ((anterior == null && novo != null)
						|| (anterior != null && novo == null)
						|| (anterior != null && !anterior.equals(novo))) {
					CentroCustoAlteracao alteracao = new CentroCustoAlteracao();
					alteracao.setCampo(campo);
					alteracao.setData(DataHoraFactory.getData());
					alteracao.setIdCentroCusto(centro.getId());
					if (anterior != null) {
						// Enum values are stored as their id in text form rather than their
						// toString; a null side leaves that value unset on the audit row.
						if (anterior instanceof AbstractEnum) {
							alteracao.setValorAnterior(((AbstractEnum) anterior).getId().toString());
						} else {
							alteracao.setValorAnterior(anterior.toString());
						}
					}
					if (novo != null) {
						if (novo instanceof AbstractEnum) {
							alteracao.setValorNovo(((AbstractEnum) novo).getId().toString());
						} else {
							alteracao.setValorNovo(novo.toString());
						}
					}
					incluir(alteracao, sessao);
				}

			}
		}
	}

	/**
	 * Falls back from the DAO's date to the registration date, then caps the result at
	 * dataLancamento, so a found date later than the posting date, or no date at all, yields
	 * dataLancamento itself.
	 */
	public LocalDate buscarDataUltimaAlteracao(LocalDate dataLancamento, CentroCusto centroCusto) {
		LocalDate retorno = getDao().buscarDataUltimaAlteracao(dataLancamento, centroCusto);
		if (retorno == null) {
			retorno = centroCusto.getDataCadastro();
		}

		if (retorno == null || retorno.compareTo(dataLancamento) > 0) {
			retorno = dataLancamento;
		}

		return retorno;
	}

}
