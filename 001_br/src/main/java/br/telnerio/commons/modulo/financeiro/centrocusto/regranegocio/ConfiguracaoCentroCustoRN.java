/*
 * Business-rule object for the per-company cost-center configuration. It builds itself on a
 * ConfiguracaoCentroCustoCommonDAO, looks configurations up by company id and checks a requested
 * level against the plan's level count. Shared instances come from PoolRegraNegocio through
 * getInstance.
 */
package br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCentroCustoCommonRN;
import br.telnerio.commons.domain.dao.ConfiguracaoCentroCustoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ConfiguracaoCentroCusto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ConfiguracaoCentroCustoRN extends ConfiguracaoCentroCustoCommonRN {

	public ConfiguracaoCentroCustoRN() {
		// getDao casts the base class's DAO back to ConfiguracaoCentroCustoCommonDAO, which
		// matches the instance created here.
		super(new ConfiguracaoCentroCustoCommonDAO());
	}

	@Override
	protected ConfiguracaoCentroCustoCommonDAO getDao() {
		return (ConfiguracaoCentroCustoCommonDAO) super.getDao();
	}

	public ConfiguracaoCentroCusto buscaConfiguracao(Long idEmpresa) {
		return getDao().buscaConfiguracao(idEmpresa);
	}

	/**
	 * Configuracao dos centros de custo da empresa da filial; recusa a falta dela e um nivel alem dos niveis do plano.
	 */
	public ConfiguracaoCentroCusto getConfiguracaoValida(Filial filial, Integer nivel) throws UnicoMensagemUsuarioException {
		// A null filial skips the lookup and ends in the same error as a missing configuration.
		ConfiguracaoCentroCusto configuracao = filial == null ? null : buscaConfiguracao(filial.getIdEmpresa());
		if (configuracao == null || configuracao.getNumeroNiveisPlano() == null) {
			throw new UnicoMensagemUsuarioException("CENTROCUSTO", "Configure os níveis do plano de centros de custo da empresa.");
		}
		// A null nivel skips the range check. With a plan of 3 levels, nivel 4 is refused and
		// nivel 3 passes.
		if (nivel != null && nivel > configuracao.getNumeroNiveisPlano()) {
			throw new UnicoMensagemUsuarioException("CENTROCUSTO", "O plano de centros de custo tem só " + configuracao.getNumeroNiveisPlano() + " níveis.");
		}
		return configuracao;
	}

	/**
	 * Returns the instance held by PoolRegraNegocio instead of creating a new one.
	 */
	public static ConfiguracaoCentroCustoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoCentroCustoRN.class);
	}
}
