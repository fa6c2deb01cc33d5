/*
 * Binds AbstractDAO to ConfiguradorModuloBackup entities and adds no queries of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.configurador.ConfiguradorModuloBackup;

public class ConfiguradorModuloBackupCommonDAO extends AbstractDAO<ConfiguradorModuloBackup> {

}
