package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.NotificacaoUsuario;

public class NotificacaoUsuarioCommonDAO extends AbstractDAO<NotificacaoUsuario> {
}
