/*
 * Business rules for entity contacts. It lists an entity's contacts through its own DAO and
 * inserts new history lines, each stamped with the current date and time and the session's user.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ContatoEntidade;
import br.telnerio.commons.domain.pojo.PojoDetailList;
import br.telnerio.commons.domain.regranegocio.ContatoEntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.dao.ContatoEntidadeDAO;

public class ContatoEntidadeRN extends ContatoEntidadeCommonRN {

	public ContatoEntidadeRN() {
		super(new ContatoEntidadeDAO());
	}

	/**
	 * The cast holds because the constructor passes exactly a ContatoEntidadeDAO.
	 */
	@Override
	protected ContatoEntidadeDAO getDao() {
		return (ContatoEntidadeDAO) super.getDao();
	}

	public PojoDetailList<ContatoEntidade> buscarListaPorIdEntidade(Long idEntidade) {
		return getDao().buscarListaPorIdEntidade(idEntidade);
	}

	/** Records a line in the contact history of the entity, by the session's user, now. */
	public void gravaHistoricoEntidade(Sessao sessao, Long idEntidade, String descricao) throws UnicoMensagemUsuarioException {
		// Each call inserts a new record. Repeating the same description adds another line rather
		// than updating the first one.
		ContatoEntidade contato = new ContatoEntidade();
		contato.setIdEntidade(idEntidade);
		contato.setDataHora(DataHoraFactory.getDataHora());
		contato.setDescricao(descricao);
		// The session must not be null, since it supplies both the user and the insert.
		contato.setIdUsuario(sessao.getIdUsuario());
		incluir(contato, sessao);
	}

	/**
	 * Looks the instance up by class in the shared PoolRegraNegocio.
	 */
	public static ContatoEntidadeRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContatoEntidadeRN.class);
	}
}
