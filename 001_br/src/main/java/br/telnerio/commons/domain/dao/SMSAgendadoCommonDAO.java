/*
 * Gives the scheduling DAO a concrete table for SMSAgendado records; every other behaviour comes
 * from AgendamentoCommonDAO.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.SMSAgendado;

public class SMSAgendadoCommonDAO extends AgendamentoCommonDAO<SMSAgendado> {
    @Override
    public String getTabela() {
        return HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");
    }
}
