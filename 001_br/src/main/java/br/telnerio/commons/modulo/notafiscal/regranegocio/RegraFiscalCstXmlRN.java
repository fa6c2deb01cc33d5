/*
 * Persists the CST XML entries of a fiscal rule. The caller's list is turned into inserts, updates
 * and deletes against what the DAO holds for that rule id.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalCstXml;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.RegraFiscalCstXmlDAO;

import java.util.List;

public class RegraFiscalCstXmlRN extends AbstractRegraNegocio<RegraFiscalCstXml, RegraFiscalCstXmlDAO> {

	public RegraFiscalCstXmlRN() {
		super(new RegraFiscalCstXmlDAO());
	}

	public RegraFiscalCstXmlRN(RegraFiscalCstXmlDAO dao) {
		super(dao);
	}

	public static RegraFiscalCstXmlRN getInstance() {
		return (RegraFiscalCstXmlRN) PoolRegraNegocio.getInstance().getRegraNegocio(RegraFiscalCstXmlRN.class);
	}
	
	/**
	 * Any exception from include, alter or delete stops the loop, so entries after that point are
	 * left untouched by this call.
	 */
	public void gravarLista(Sessao sessao, Long idRegraFiscal, List<RegraFiscalCstXml> listaCstXml) throws UnicoMensagemUsuarioException {
		List<RegraFiscalCstXml> listaCstXmlBanco = getDao().buscarPorIdRegra(idRegraFiscal);

		for (RegraFiscalCstXml cstXml : listaCstXml) {
			if (Util.longNullOuZero(cstXml.getId())) {
				cstXml.setIdRegraFiscal(idRegraFiscal);
				this.incluir(cstXml, sessao);
			} else {
				this.alterar(cstXml, sessao);
				listaCstXmlBanco.remove(cstXml);
			}
		}

		// Only stored entries that no incoming entry matched reach this point, and they are
		// deleted.
		for (RegraFiscalCstXml cstXml : listaCstXmlBanco) {
		  this.excluir(cstXml, sessao);
		}
	}

	/**
	 * Bulk deletion by rule id goes straight to the DAO instead of deleting entry by entry.
	 */
	@Override
	public void excluirPorIdRegra(Sessao sessao, Long idRegraFiscal) {
		this.getDao().excluirPorIdRegra(sessao, idRegraFiscal);
	}

	public List<RegraFiscalCstXml> buscarPorIdRegra(Long id) {
		return this.getDao().buscarPorIdRegra(id);
	}

}
