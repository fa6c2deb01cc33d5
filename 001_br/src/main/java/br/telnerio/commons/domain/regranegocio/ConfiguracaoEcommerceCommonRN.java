/*
 * Business rules for e-commerce integration settings (ConfiguracaoEcommerce). Configurations are
 * listed by integration type, and the DAO builds the combo boxes. The rules also decide which
 * integration types send packagings as variations and which active configurations the
 * synchronization takes. A text key tells whether two configurations point to the same store.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.dao.ConfiguracaoEcommerceCommonDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import java.util.List;

public class ConfiguracaoEcommerceCommonRN extends AbstractRegraNegocio<ConfiguracaoEcommerce, ConfiguracaoEcommerceCommonDAO> {

	public ConfiguracaoEcommerceCommonRN() {
		super(new ConfiguracaoEcommerceCommonDAO());
	}

	public ConfiguracaoEcommerceCommonRN(ConfiguracaoEcommerceCommonDAO dao) {
		super(dao);
	}

	public static ConfiguracaoEcommerceCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoEcommerceCommonRN.class);
	}

	public List<ConfiguracaoEcommerce> buscarPorTipoIntegracaoEcommerce(TipoIntegracaoEcommerce tipoIntegracaoEcommerce) {
		return getDao().buscarPorTipoIntegracaoEcommerce(tipoIntegracaoEcommerce);
	}

	/**
	 * Integrations that send the product's packagings (embalagens) as variations of the e-commerce product.
	 */
	public boolean isSincronizaEmbalagem(TipoIntegracaoEcommerce tipoIntegracao) {
		// Only TRAY, NUVEMSHOP, MERCOS and CONECTAVENDA return true. Any other type, or null,
		// returns false.
		return tipoIntegracao == TipoIntegracaoEcommerce.TRAY || tipoIntegracao == TipoIntegracaoEcommerce.NUVEMSHOP
				|| tipoIntegracao == TipoIntegracaoEcommerce.MERCOS || tipoIntegracao == TipoIntegracaoEcommerce.CONECTAVENDA;
	}

	public boolean isSincronizaEmbalagem(ConfiguracaoEcommerce configuracao) {
		return configuracao != null && isSincronizaEmbalagem(configuracao.getTipoIntegracao());
	}

	/**
	 * The second DAO flag is false here. The questions-and-answers combo sets it to true.
	 */
	public UnicoComboboxControler getCombo(boolean somenteAtivos) {
		return new UnicoComboboxControler(getDao().getSelectCombo(somenteAtivos, false));
	}

	/**
	 * Active configurations whose platform supports questions and answers.
	 */
	public UnicoComboboxControler getComboPergutasRespostas() {
		// Active configurations only, with the questions-and-answers filter on.
		return new UnicoComboboxControler(getDao().getSelectCombo(true, true));
	}

	public List<ConfiguracaoEcommerce> buscarListaAtivos() {
		return getDao().buscaListaAtivos();
	}

	/**
	 * Active configurations the e-commerce job synchronizes: those tied to an integration it can process.
	 */
	public List<ConfiguracaoEcommerce> buscarListaSincronizar() throws UnicoMensagemUsuarioException {
		// The result is a new list, empty when the DAO returns null or nothing matches.
		List<ConfiguracaoEcommerce> retorno = new java.util.ArrayList<>();
		List<ConfiguracaoEcommerce> ativos = buscarListaAtivos();
		if (ativos != null) {
			for (ConfiguracaoEcommerce configuracao : ativos) {
				// Configurations with no integration type or with OUTROS are left out.
				if (configuracao.getTipoIntegracao() != null && configuracao.getTipoIntegracao() != TipoIntegracaoEcommerce.OUTROS) {
					retorno.add(configuracao);
				}
			}
		}
		return retorno;
	}

	/**
	 * Key of the store account a configuration points to: two configurations with the same key integrate the same store.
	 */
	public String getChaveConfiguracao(ConfiguracaoEcommerce configuracao) {
		// The key joins five fields with "|", and null fields become empty text. Example: url "a",
		// null code, user "u", null appKey and tenant 7 give "a||u||7". The configuration itself
		// must not be null.
		return java.util.Objects.toString(configuracao.getUrlProducao(), "") + "|" + java.util.Objects.toString(configuracao.getCodigoEmpresa(), "")
				+ "|" + java.util.Objects.toString(configuracao.getUsuario(), "") + "|" + java.util.Objects.toString(configuracao.getAppKey(), "")
				+ "|" + java.util.Objects.toString(configuracao.getIdTenant(), "");
	}

	/**
	 * A null list and an empty list both count as "no configuration of this type".
	 */
	public boolean existeConfiguracaoPorTipo(TipoIntegracaoEcommerce tipoIntegracao) {
		List<ConfiguracaoEcommerce> configuracoes = buscarPorTipoIntegracaoEcommerce(tipoIntegracao);
		return configuracoes != null && !configuracoes.isEmpty();
	}
}
