/*
 * Business rules for voided CT-e numbering ranges. Every query hands its arguments straight to the
 * DAO, which is either given to the constructor or created by the no-argument constructor.
 * getInstance returns the instance held by PoolRegraNegocio instead of building a new one.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.InutilizacaoCteCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import java.time.LocalDate;
import java.util.List;

public class InutilizacaoCteCommonRN extends AbstractRegraNegocio<InutilizacaoCte, InutilizacaoCteCommonDAO> {

	public InutilizacaoCteCommonRN() {
		super(new InutilizacaoCteCommonDAO());
	}

	public InutilizacaoCteCommonRN(InutilizacaoCteCommonDAO dao) {
		super(dao);
	}

	public static InutilizacaoCteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(InutilizacaoCteCommonRN.class);
	}

	public List<InutilizacaoCte> buscarNumeracoesInutilizadasPorPeriodo(LocalDate dtInicio, LocalDate dtFim, Long idFilial) {
		return getDao().buscarNumeracoesInutilizadasPorPeriodo(dtInicio, dtFim, idFilial);
	}

	/** CT-e numbering voids of the filial made within the period (date and time). */
	public List<InutilizacaoCte> buscarNumeracoesInutilizadasPorPeriodoComDataHora(java.time.LocalDateTime dtInicio, java.time.LocalDateTime dtFim, Long idFilial) {
		// Calls the DAO's DataHora query, so both bounds keep their time of day, unlike the
		// LocalDate variant above.
		return getDao().buscarNumeracoesInutilizadasPorPeriodoDataHora(dtInicio, dtFim, idFilial);
	}

	/**
	 * The CT-e number is passed as text, with filial and series, and the answer comes wholly from
	 * the DAO.
	 */
	public boolean isCTeInutilizado(String numero, Long idFilial, String serie) {
		return getDao().isCTeInutilizado(numero, idFilial, serie);
	}
}
