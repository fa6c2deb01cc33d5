/*
 * Business rules for service-group hierarchy records. The constructor hands a
 * HierarquiaGrupoServicoDAO to the parent class, and every lookup here goes through getDao().
 * getDao() narrows that DAO back to its own type so that DAO-specific queries can be called.
 * Shared instances come from PoolRegraNegocio, keyed by this class.
 */
package br.telnerio.commons.modulo.servico.regranegocio;

import br.telnerio.commons.domain.pojo.HierarquiaGrupoServico;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.regranegocio.HierarquiaGrupoServicoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.HierarquiaGrupoServicoDAO;

public class HierarquiaGrupoServicoRN extends HierarquiaGrupoServicoCommonRN {

	public HierarquiaGrupoServicoRN() {
		super(new HierarquiaGrupoServicoDAO());
	}

	@Override
	protected HierarquiaGrupoServicoDAO getDao() {
		// The cast relies on the constructor having given the parent a HierarquiaGrupoServicoDAO.
		return (HierarquiaGrupoServicoDAO) super.getDao();
	}

	public static HierarquiaGrupoServicoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HierarquiaGrupoServicoRN.class);
	}

	/** Service group by its name; null when none has it. */
	public HierarquiaGrupoServico buscarPorNome(String nome) {
		// A null or blank name returns null without querying. Otherwise the name is trimmed first,
		// so " X " is matched as "X".
		return Util.stringNullOrEmpty(nome) ? null : getDao().buscarPor(new Condicao("nome", Operador.IGUAL, nome.trim()));
	}

	public boolean isHierarquiaCadastrada(String processo) {
		return getDao().isHierarquiaCadastrada(processo);
	}

}
