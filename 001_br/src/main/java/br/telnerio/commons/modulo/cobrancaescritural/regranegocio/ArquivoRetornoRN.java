/*
 * Business layer for return files: the constructor hands an ArquivoRetornoDAO to
 * ArquivoRetornoCommonRN, the search methods delegate to it, and buscarPorId can attach the file's
 * charge occurrences fetched through OcorrenciaCobrancaRN. getInstance caches the object
 * PoolRegraNegocio supplies in a static field on first call.
 */
package br.telnerio.commons.modulo.cobrancaescritural.regranegocio;

import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.regranegocio.ArquivoRetornoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cobrancaescritural.dao.ArquivoRetornoDAO;

import java.time.LocalDate;
import java.util.List;

public class ArquivoRetornoRN extends ArquivoRetornoCommonRN {

	private static ArquivoRetornoRN instance;

	public ArquivoRetornoRN() {
		super(new ArquivoRetornoDAO());
	}

	@Override
	public ArquivoRetornoDAO getDao() {
		return (ArquivoRetornoDAO) super.getDao();
	}

	public ArquivoRetorno buscarPorId(Long idArquivoRetorno, boolean comOcorrencia) {

		ArquivoRetorno arquivoRetorno = buscarPorId(idArquivoRetorno);

		// Occurrences are fetched only when requested and the record exists; otherwise the object,
		// or null, is returned as loaded.
		if (comOcorrencia && arquivoRetorno != null) {
			arquivoRetorno.setOcorrenciasCobranca(OcorrenciaCobrancaRN.getInstance().buscarListaPorArquivoRetorno(idArquivoRetorno));
		}

		return arquivoRetorno;
	}

	public List<MapResultSet> buscarArquivosRetorno(LocalDate dataInicial, LocalDate dataFinal, Long idFilial) {

		return getDao().buscarArquivosRetorno(dataInicial, dataFinal, idFilial);
	}

	public LocalDate buscaDataUltimoRetorno(Long idFilial) {
		return getDao().buscaDataUltimoRetorno(idFilial);
	}

	public static ArquivoRetornoRN getInstance() {

		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(ArquivoRetornoRN.class);
		}

		return instance;
	}

}
