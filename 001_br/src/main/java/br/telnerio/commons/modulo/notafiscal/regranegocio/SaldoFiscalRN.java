/*
 * Business rules for fiscal balance rows and document traceability, built on SaldoFiscalDAO, which
 * the constructor hands to the parent class and getDao casts back.
 * buscaSaldoFiscalPorEntidadeProduto takes the DAO rows and keeps those whose total exceeds what
 * was used. It rewrites each kept map in place with rounded amounts, a formatted date and a joined
 * label. buscarListaRastreabilidadeOrigem wraps the DAO's notes for an origin as traceability
 * entries.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SaldoFiscalCommonRN;
import br.telnerio.commons.modulo.notafiscal.dao.SaldoFiscalDAO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class SaldoFiscalRN extends SaldoFiscalCommonRN {

	public SaldoFiscalRN() {
		super(new SaldoFiscalDAO());
	}

	/**
	 * Returns the pooled instance held by PoolRegraNegocio instead of building a new one with its
	 * own DAO.
	 */
	public static SaldoFiscalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SaldoFiscalRN.class);
	}

	/*
	 * Método que busca o saldo fiscal que ainda não foi 100% utilizado.
	 * Mantém apenas os registros com saldo positivo e renormaliza os valores.
	 */
	public List<MapResultSet> buscaSaldoFiscalPorEntidadeProduto(Long entidade, Long produto, Filial filial,
			Long idLocal) {
		// A null result yields an empty list; the maps kept are the DAO's own objects, changed in
		// place and returned.
		List<MapResultSet> resultado = getDao().buscaSaldoFiscalPorEntidadeProduto(entidade, produto, filial,
				idLocal);

		List<MapResultSet> saldoList = new ArrayList<>();
		if (resultado != null) {
			for (MapResultSet map : resultado) {
				// Calcula o saldo restante.
				BigDecimal utilizado = (BigDecimal) map.get(ObservacaoFisco.IiIIiiiiiiIiiI(""));
				BigDecimal total = (BigDecimal) map.get(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
				// Both values must be present, since subtract on a null throws. Example: total 10
				// and used 3 give 7, so the row is kept; total 5 and used 5 give 0, so the row is
				// dropped.
				BigDecimal saldo = total.subtract(utilizado);

				// Only a strictly positive balance passes. The scale falls back to 0 when the
				// first lookup is absent; otherwise the stored value must be an Integer or the
				// cast throws.
				if (saldo.compareTo(BigDecimal.ZERO) > 0) {
					// Pega a escala (casas decimais) para formatar os valores
					int escala = map.get(ObservacaoFisco.IiIIiiiiiiIiiI("")) == null ? 0
							: ((Integer) map.get(FiltroGridWrapper.IiIIiiiiiiIiiI(""))).intValue();

					// Insere os valores operados no mapa.
					map.put(ObservacaoFisco.IiIIiiiiiiIiiI(""), total.setScale(escala, RoundingMode.HALF_EVEN));
					// HALF_EVEN rounds 7.125 at scale 2 to 7.12 and 7.135 to 7.14, so ties go to
					// the even digit.
					map.put(FiltroGridWrapper.IiIIiiiiiiIiiI(""), saldo.setScale(escala, RoundingMode.HALF_EVEN));
							map.put(ObservacaoFisco.IiIIiiiiiiIiiI(""), saldo.setScale(escala, RoundingMode.HALF_EVEN));
					// Formata a data
					map.put(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Util.formataDataHora((LocalDate) map.get(ObservacaoFisco.IiIIiiiiiiIiiI("")), ""));

					// Concatena os dois valores com o separador.
					String label = map.get(FiltroGridWrapper.IiIIiiiiiiIiiI("")) + ObservacaoFisco.IiIIiiiiiiIiiI("") + map.get(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
					// The label is stored back into the same map, so callers read it from the
					// returned row.
					map.put(ObservacaoFisco.IiIIiiiiiiIiiI(""), label);

					// Adiciona apenas os registros com saldo positivo.
					saldoList.add(map);

				}
			}

		}
		return saldoList;

	}

	/**
	 * The cast holds because the only constructor passes a SaldoFiscalDAO.
	 */
	@Override
	protected SaldoFiscalDAO getDao() {
		return (SaldoFiscalDAO) super.getDao();
	}

	/**
	 * Order follows the DAO's result, and each note is tagged as NOTAFISCAL traceability.
	 */
	public List<RastreabilidadeDocumento> buscarListaRastreabilidadeOrigem(Long idOrigem) {
		List<RastreabilidadeDocumento> lstRetorno = new ArrayList<>();
		getDao().buscaNotasParaRastreabilidade(idOrigem)
					.forEach(notaFiscal -> lstRetorno.add(new RastreabilidadeDocumento(notaFiscal, TipoRastreabilidadeDocumento.NOTAFISCAL)));
		return lstRetorno;
	}

}
