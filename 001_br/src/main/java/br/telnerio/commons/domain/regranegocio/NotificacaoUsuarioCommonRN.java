/*
 * Records in-app notifications for users and tracks whether they have been read. A new
 * notification starts unread (lida 0) and is stamped with the current date-time. Marking it read
 * sets lida to 1 and stores the read time. Listing unread notifications is delegated to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.NotificacaoUsuarioCommonDAO;
import br.telnerio.commons.domain.pojo.NotificacaoUsuario;
import br.telnerio.commons.domain.pojo.enuns.TipoNotificacaoSimples;

import java.util.List;

public class NotificacaoUsuarioCommonRN extends AbstractRegraNegocio<NotificacaoUsuario, NotificacaoUsuarioCommonDAO> {

    public NotificacaoUsuarioCommonRN() {
        super(new NotificacaoUsuarioCommonDAO());
    }

    public NotificacaoUsuarioCommonRN(NotificacaoUsuarioCommonDAO dao) {
        super(dao);
    }

    public static NotificacaoUsuarioCommonRN getInstance() {
        PoolRegraNegocio pool = PoolRegraNegocio.getInstance();
        NotificacaoUsuarioCommonRN rn = pool.getRegraNegocio(NotificacaoUsuarioCommonRN.class);
        return rn;
    }

    /**
     * Convenience overload that records the notification with TipoNotificacaoSimples.NONE.
     */
    public Long gravaNotificacaoUsuario(Sessao sessao, Long idUsuario, String login, String mensagem) throws UnicoMensagemUsuarioException {
        return gravaNotificacaoUsuario(sessao, idUsuario, login, mensagem, TipoNotificacaoSimples.NONE);
    }

    /**
     * Returns the Long produced by incluir for the inserted record.
     */
    public Long gravaNotificacaoUsuario(Sessao sessao,Long idUsuario, String login, String mensagem, TipoNotificacaoSimples tipo) throws UnicoMensagemUsuarioException {
        NotificacaoUsuario notificacao = new NotificacaoUsuario();
        notificacao.setIdUsuario(idUsuario);
        notificacao.setUsername(login);
        notificacao.setMensagem(mensagem);
        notificacao.setDatahora(DataHoraFactory.getDataHora());
        notificacao.setLida(0);
        notificacao.setTipoNotificacao(tipo);

        return incluir(notificacao, sessao);
    }

    /**
     * An id with no matching record is silently ignored. Calling this again on a notification
     * already read overwrites its read time with the current one.
     */
    public void marcaNotificacaoLida(Sessao sessao, Long idNotificacao) throws UnicoMensagemUsuarioException {
        NotificacaoUsuario notificacao = buscarPorId(idNotificacao);
        if (notificacao != null) {
            notificacao.setLida(1);
            notificacao.setDatahoralida(DataHoraFactory.getDataHora());
            alterar(notificacao, sessao);
        }
    }

    public List<NotificacaoUsuario> buscaNotificaoesNaoLidas(Long idUsuario) {
        return getDao().buscaNotificaoesNaoLidas(idUsuario);
    }

}
