/*
 * Business rules for the per-user entries of a user message. Queries and deletions go to a
 * MensagemUsuarioItemDAO, and instances come from the PoolRegraNegocio pool. The constructor hands
 * a new DAO to the common superclass, and getDao narrows it back so the module's own query methods
 * can be called. atualizarDataLeitura records a read by fetching the entry for one message and one
 * user, then saving it.
 */
package br.telnerio.commons.modulo.r2d2rest.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.MensagemUsuarioItem;
import br.telnerio.commons.domain.regranegocio.MensagemUsuarioItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.r2d2rest.dao.MensagemUsuarioItemDAO;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

public class MensagemUsuarioItemRN extends MensagemUsuarioItemCommonRN {

	public MensagemUsuarioItemRN() {
		super(new MensagemUsuarioItemDAO());
	}

	@Override
	protected MensagemUsuarioItemDAO getDao() {
		// The cast depends on the constructor having passed a MensagemUsuarioItemDAO to super.
		return (MensagemUsuarioItemDAO) super.getDao();
	}

    public static MensagemUsuarioItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MensagemUsuarioItemRN.class);
    }

    public void excluirPorIdMensagemUsuario(Long idMensagemUsuario, Sessao pSessao) throws UnicoMensagemUsuarioException {
        getDao().excluirPorIdMensagemUsuario(idMensagemUsuario, pSessao);
    }

    public List<MensagemUsuarioItem> buscarPorIdMensagemUsuario(Long idMensagemUsuario) {
        return getDao().buscarPorIdMensagemUsuario(idMensagemUsuario);
    }

    /**
     * The DAO returns whole entries, and only their message ids are kept, in DAO order. Duplicate
     * ids are not removed.
     */
    public List<Long> buscarIdMensagemNaoLidasPorIdUsuario(Long idUsuario) {
        List<MensagemUsuarioItem> lista = getDao().buscarIdMensagemNaoLidasPorIdUsuario(idUsuario);
        return lista.stream().map(MensagemUsuarioItem::getIdMensagemUsuario).collect(Collectors.toList());
    }

    public List<MensagemUsuarioItem> buscarMensagensNaoLidas() {
        return getDao().buscarMensagensNaoLidas();
    }

    public void atualizarDataLeitura(Sessao sessao, Long idMensagem, Long idUsuario, LocalDateTime dataLeitura)
            throws UnicoMensagemUsuarioException {
        // If no entry matches the message and user, nothing is saved and no exception is raised.
        MensagemUsuarioItem item = this.getDao().buscarPorIdMensagemEUsuario(idMensagem, idUsuario);
        if (item != null) {
            item.setDataLeitura(dataLeitura);
            this.gravar(1, item, sessao);
        }
    }
}
