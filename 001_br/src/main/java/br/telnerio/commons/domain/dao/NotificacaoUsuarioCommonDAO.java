/*
 * Lists one user's NotificacaoUsuario rows by filtering on idusuario and on a lida value of 0,
 * sorted by datahora.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;

import br.telnerio.commons.domain.pojo.NotificacaoUsuario;

import java.util.List;

public class NotificacaoUsuarioCommonDAO extends AbstractDAO<NotificacaoUsuario> {

	/**
	 * Notifications of the user not read yet, oldest first.
	 */
	public List<NotificacaoUsuario> buscaNotificaoesNaoLidas(Long idUsuario) {
		// lida is compared with 0, so a row stays in this list only while that column holds 0.
		return buscarLista(new Ordem("datahora"), new Condicao("idusuario", Operador.IGUAL, idUsuario),
				new Condicao("lida", Operador.IGUAL, 0));
	}
}
