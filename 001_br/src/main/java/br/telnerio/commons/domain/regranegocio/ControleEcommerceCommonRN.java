/*
 * Finds or creates the ControleEcommerce record for the session's branch, an e-commerce
 * configuration and a synchronization type. atualizarSincronizacao stamps the time of the latest
 * run on a record found by id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ControleEcommerceCommonDAO;
import br.telnerio.commons.domain.pojo.ControleEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoSincronizacaoIntegracaoEcommerce;

public class ControleEcommerceCommonRN
	extends AbstractRegraNegocio<ControleEcommerce, ControleEcommerceCommonDAO> {

	public ControleEcommerceCommonRN() {
		super(new ControleEcommerceCommonDAO());
	}	
	
	public static ControleEcommerceCommonRN getInstance() {	
		return (ControleEcommerceCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(ControleEcommerceCommonRN.class);
	}

	public ControleEcommerce buscar(Sessao sessao, Long idConfiguracao, TipoSincronizacaoIntegracaoEcommerce tipoSincronizacao) 
			throws UnicoMensagemUsuarioException {
		ControleEcommerce controle = getDao().buscar(sessao.getIdFilial(), idConfiguracao, tipoSincronizacao);
		// No record exists yet for this branch, configuration and type, so one is built from the
		// same keys and inserted before returning. Callers get a non-null record unless the insert
		// throws.
		if (controle == null) {
			controle = new ControleEcommerce();
			controle.setIdFilial(sessao.getIdFilial());
			controle.setIdConfiguracao(idConfiguracao);
			controle.setTipoSincronizacao(tipoSincronizacao);
			incluir(controle, sessao);
		}
		return controle;
	}

	public void atualizarSincronizacao(Sessao sessao, Long id) throws UnicoMensagemUsuarioException {
		ControleEcommerce controleEcommerce = buscarPorId(id);
		// An unknown id is ignored without error. The stamp is in milliseconds since the epoch.
		if (controleEcommerce != null) {	
			controleEcommerce.setUltimaSincronizacao(System.currentTimeMillis());
			alterar(controleEcommerce, sessao);
		}
	}
}
