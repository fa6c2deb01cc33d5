/*
 * Supplies the table name for scheduled backups, so the inherited AgendamentoCommonDAO logic runs
 * against that table.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.BackupAgendado;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

public class BackupAgendadoCommonDAO extends AgendamentoCommonDAO<BackupAgendado> {

    @Override
    public String getTabela() {
        return ResultadoSicoob.IiIIiiiiiiIiiI("");
    }
}
