/*
 * Looks up and removes e-commerce associations, each scoped by an e-commerce configuration id and
 * usually an association type. Records can be found by a numeric internal id, a string key or the
 * external e-commerce id string, and deletion of a whole configuration fetches its associations
 * and removes them one at a time.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AssociacaoEcommerceDAO;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;

import java.util.List;

public class AssociacaoEcommerceRN extends AbstractRegraNegocio<AssociacaoEcommerce, AssociacaoEcommerceDAO> {

	public AssociacaoEcommerceRN() {
		super(new AssociacaoEcommerceDAO());
	}

	public AssociacaoEcommerceRN(AssociacaoEcommerceDAO dao) {
		super(dao);
	}

	public static AssociacaoEcommerceRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AssociacaoEcommerceRN.class);
	}

	public AssociacaoEcommerce buscarAssociacaoEcommercePorIdDeTipoAssociacao(Long idUnico,
			TipoAssociacaoEcommerce tipo, Long idConfiguracaoEcommerce) {
		return this.getDao().buscarAssociacaoEcommercePorIdDeTipoAssociacao(idUnico, tipo, idConfiguracaoEcommerce);
	}

	public AssociacaoEcommerce buscarAssociacaoEcommercePorChaveDeTipoAssociacao(String chaveUnica,
			TipoAssociacaoEcommerce tipo, Long idConfiguracaoEcommerce) {
		return this.getDao().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chaveUnica, tipo,
				idConfiguracaoEcommerce);
	}

	public AssociacaoEcommerce buscarAssociacaoEcommercePorIdParaTipoAssociacao(String idECommerce,
			TipoAssociacaoEcommerce tipo, Long idConfiguracaoEcommerce) {
		return this.getDao().buscarAssociacaoEcommercePorIdParaTipoAssociacao(idECommerce, tipo,
				idConfiguracaoEcommerce);
	}

	public List<AssociacaoEcommerce> buscaListaPorTipoAssociacao(TipoAssociacaoEcommerce tipo,
			Long idConfiguracaoEcommerce) {
		return this.getDao().buscaListaTipoAssociacao(tipo, idConfiguracaoEcommerce);
	}

	/**
	 * Deletes record by record through excluir rather than in one DAO call; a null or empty result
	 * does nothing, and an exception stops the loop after the earlier records were already passed
	 * to excluir.
	 */
	public void excluirAssociacaoEcommerce(Sessao sessao, Long idConfiguracaoEcommerce)
			throws UnicoMensagemUsuarioException {
		List<AssociacaoEcommerce> associacoes = this.getDao().buscarPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);
		if (!Util.listNullOrEmpty(associacoes)) {
			for (AssociacaoEcommerce associacao : associacoes) {
				this.excluir(associacao, sessao);
			}
		}
	}

	public List<AssociacaoEcommerce> buscarPorIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		return this.getDao().buscarPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);
	}
}
