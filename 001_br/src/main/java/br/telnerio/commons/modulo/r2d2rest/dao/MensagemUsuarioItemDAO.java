/*
 * Data access for MensagemUsuarioItem records, built on the shared common DAO. Each method builds
 * one or two Condicao filters and passes them to the inherited excluir, buscarLista or buscarPor.
 * Passing several conditions combines them in a single query.
 */
package br.telnerio.commons.modulo.r2d2rest.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.MensagemUsuarioItemCommonDAO;
import br.telnerio.commons.domain.pojo.MensagemUsuarioItem;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.util.List;

public class MensagemUsuarioItemDAO extends MensagemUsuarioItemCommonDAO {
    /**
     * Deletes every item whose message-id field equals idMensagemUsuario, using the caller's
     * session.
     */
    public void excluirPorIdMensagemUsuario(Long idMensagemUsuario, Sessao sessao) throws UnicoMensagemUsuarioException {
        this.excluir(sessao, new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMensagemUsuario));
    }

    public List<MensagemUsuarioItem> buscarPorIdMensagemUsuario(Long idMensagemUsuario) {
        return this.buscarLista(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMensagemUsuario));
    }

    /**
     * Combines an equality on the user id with an IS_NULL test on another field, so the result is
     * only items for that user that still have that field empty.
     */
    public List<MensagemUsuarioItem> buscarIdMensagemNaoLidasPorIdUsuario(Long idUsuario) {
        return this.buscarLista(new Condicao("", Operador.IGUAL, idUsuario), new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
    }

    /**
     * buscarPor returns a single item, so it expects the message and user ids together to match at
     * most one record.
     */
    public MensagemUsuarioItem buscarPorIdMensagemEUsuario(Long idMensagem, Long idUsuario) {
        return this.buscarPor(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMensagem), new Condicao("", Operador.IGUAL, idUsuario));
    }

    /**
     * Uses the same IS_NULL condition as the per-user query, but with no user filter, so it covers
     * items across all users.
     */
    public List<MensagemUsuarioItem> buscarMensagensNaoLidas() {
        return this.buscarLista(new Condicao[]{new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IS_NULL)});
    }
}
