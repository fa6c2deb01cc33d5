/*
 * Applies to CFOP XML entries the same list reconciliation used for other fiscal-rule children,
 * keyed by the rule id. New entries are inserted, existing ones updated, and stored ones the
 * caller dropped are deleted.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalCfopXml;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.RegraFiscalCfopXmlDAO;

import java.util.List;

public class RegraFiscalCfopXmlRN extends AbstractRegraNegocio<RegraFiscalCfopXml, RegraFiscalCfopXmlDAO> {

	public RegraFiscalCfopXmlRN() {
		super(new RegraFiscalCfopXmlDAO());
	}

	public RegraFiscalCfopXmlRN(RegraFiscalCfopXmlDAO dao) {
		super(dao);
	}

	/**
	 * Looks up the shared pooled instance registered for this class and casts it.
	 */
	public static RegraFiscalCfopXmlRN getInstance() {
		return (RegraFiscalCfopXmlRN) PoolRegraNegocio.getInstance().getRegraNegocio(RegraFiscalCfopXmlRN.class);
	}
	
	public void gravarLista(Sessao sessao, Long idRegraFiscal, List<RegraFiscalCfopXml> listaCfopXml) throws UnicoMensagemUsuarioException {
		List<RegraFiscalCfopXml> listaCfopXmlBanco = getDao().buscarPorIdRegra(idRegraFiscal);

		for (RegraFiscalCfopXml cfopXml : listaCfopXml) {
			// A null or zero id marks an entry not yet persisted, and it is tied to the rule
			// before insertion.
			if (Util.longNullOuZero(cfopXml.getId())) {
				cfopXml.setIdRegraFiscal(idRegraFiscal);
				this.incluir(cfopXml, sessao);
			} else {
				this.alterar(cfopXml, sessao);
				// Drops the stored counterpart, matched through the entity's equals, so the final
				// loop does not delete an entry that was just updated.
				listaCfopXmlBanco.remove(cfopXml);
			}
		}

		for (RegraFiscalCfopXml cfopXml : listaCfopXmlBanco) {
		  this.excluir(cfopXml, sessao);
		}
	}

	@Override
	public void excluirPorIdRegra(Sessao sessao, Long idRegraFiscal) {
		this.getDao().excluirPorIdRegra(sessao, idRegraFiscal);
	}

	public List<RegraFiscalCfopXml> buscarPorIdRegra(Long id) {
		return this.getDao().buscarPorIdRegra(id);
	}

}
