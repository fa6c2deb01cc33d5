/*
 * Business rules for billing occurrences read from a bank return file.
 * buscarListaPorArquivoRetorno loads the occurrences through the DAO, then fills each one's
 * document value from the financial records with a single batch query, and returns the same list
 * it loaded, changed in place.
 */
package br.telnerio.commons.modulo.cobrancaescritural.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.domain.regranegocio.OcorrenciaCobrancaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cobrancaescritural.dao.OcorrenciaCobrancaDAO;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

public class OcorrenciaCobrancaRN extends OcorrenciaCobrancaCommonRN {

	private static OcorrenciaCobrancaRN instance;
	
	public OcorrenciaCobrancaRN() {
		super(new OcorrenciaCobrancaDAO());
	}
	
	public List<OcorrenciaCobranca> buscarListaPorArquivoRetorno(Long idArquivoRetorno) {
		var cobrancas = getDao().buscarListaPorArquivoRetorno(idArquivoRetorno);

		if (Util.listNullOrEmpty(cobrancas)) {
			return cobrancas;
		}
		// Only non-null, non-zero financial ids are gathered; if none remain, the list is returned
		// without any value set.
		List<Long> ids = cobrancas.stream()
				.map(OcorrenciaCobranca::getIdFinanceiroDado)
				.filter(idFinanceiroDado -> !Util.longNullOuZero(idFinanceiroDado))
				.collect(Collectors.toList());
		if (Util.listNullOrEmpty(ids)) {
			return cobrancas;
		}
		
		// One call fetches all values keyed by financial id. For example, with ids 7 and 9 and
		// only 7 found at 100, occurrence 7 gets 100 and occurrence 9 gets zero, while occurrences
		// without an id keep their own value.
		var valores = FinanceiroDadoRN.getInstance().buscarValorDosDocumentosPorIds(ids);

		cobrancas.stream()
				.filter(cobranca -> !Util.longNullOuZero(cobranca.getIdFinanceiroDado()))
				.collect(Collectors.toList()).forEach(cobranca -> cobranca.setValorDocumento(valores.getOrDefault(cobranca.getIdFinanceiroDado(), BigDecimal.ZERO)));

		return cobrancas;
	}
	
	public static OcorrenciaCobrancaRN getInstance() {
		// The pool's instance is stored in the static field on the first call and reused
		// afterwards.
		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(OcorrenciaCobrancaRN.class);
		}
		return instance;
	}

	@Override
	public OcorrenciaCobrancaDAO getDao() {
		return (OcorrenciaCobrancaDAO) super.getDao();
	}

}
