/*
 * Business rules for InutilizacaoNfe on top of InutilizacaoNfeCommonRN, adding three queries that
 * pass straight through to InutilizacaoNfeCommonDAO. They ask whether a note belongs to an
 * inutilização, whether one number of a filial, series and model is inutilizado, and which
 * inutilizações fall in a date range for a filial. None of them adds logic beyond the DAO call.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.regranegocio.InutilizacaoNfeCommonRN;
import br.telnerio.commons.domain.dao.InutilizacaoNfeCommonDAO;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class InutilizacaoNfeRN extends InutilizacaoNfeCommonRN {

	public InutilizacaoNfeRN() {
		super(new InutilizacaoNfeCommonDAO());
	}

	@Override
	protected InutilizacaoNfeCommonDAO getDao() {
		return (InutilizacaoNfeCommonDAO) super.getDao();
	}

	/**
	 * Null handling and the matching rule live in the DAO; this method forwards the note without
	 * checks of its own.
	 */
	public boolean isNotaFiscalPertenceUmaInutilizacao(NotaFiscal notaFiscal) {
		return getDao().isNotaFiscalPertenceUmaInutilizacao(notaFiscal);
	}

	public boolean isNumeroInutilizado(Long idFilial, String serie, String modelo, BigDecimal numero) {
		return getDao().isNumeroInutilizado(idFilial, serie, modelo, numero);
	}

	/**
	 * Whether the two date bounds are inclusive is decided by the DAO.
	 */
	public List<InutilizacaoNfe> buscarNumeracoesInutilizadasPorPeriodo(LocalDate dtInicio, LocalDate dtFim, Long idFilial) {
		return getDao().buscarNumeracoesInutilizadasPorPeriodo(dtInicio, dtFim, idFilial);
	}

	public static InutilizacaoNfeRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(InutilizacaoNfeRN.class);
	}
}
