/*
 * Binds AbstractDAO to LogAcaoUsuario; no members are added here.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.LogAcaoUsuario;

public class LogAcaoUsuarioCommonDAO extends AbstractDAO<LogAcaoUsuario> {
}
