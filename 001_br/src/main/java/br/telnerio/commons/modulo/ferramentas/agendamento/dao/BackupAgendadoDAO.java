/*
 * Empty subclass that exposes BackupAgendadoCommonDAO unchanged in this module's package.
 */
package br.telnerio.commons.modulo.ferramentas.agendamento.dao;

import br.telnerio.commons.domain.dao.BackupAgendadoCommonDAO;

public class BackupAgendadoDAO extends BackupAgendadoCommonDAO {
}
