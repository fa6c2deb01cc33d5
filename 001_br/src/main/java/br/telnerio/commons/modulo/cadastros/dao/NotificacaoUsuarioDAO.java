/*
 * Extends the common notification DAO with a query for notifications not yet read.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.NotificacaoUsuarioCommonDAO;
import br.telnerio.commons.domain.pojo.NotificacaoUsuario;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

import java.util.List;

public class NotificacaoUsuarioDAO extends NotificacaoUsuarioCommonDAO {
    /**
     * A value of 0 in one column marks a notification as unread, so rows holding any other value
     * in that column are left out.
     */
    public List<NotificacaoUsuario> buscarNotificacoesNaoLidas() {
        return buscarLista(
                new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0)
        );
    }
}
