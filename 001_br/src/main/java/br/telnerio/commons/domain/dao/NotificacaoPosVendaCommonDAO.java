package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.NotificacaoPosVenda;

public class NotificacaoPosVendaCommonDAO extends AbstractDAO<NotificacaoPosVenda> {
}
