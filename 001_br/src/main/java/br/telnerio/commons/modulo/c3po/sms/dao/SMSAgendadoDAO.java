/*
 * Adds nothing to SMSAgendadoCommonDAO; all of its behaviour comes from that parent.
 */
package br.telnerio.commons.modulo.c3po.sms.dao;

import br.telnerio.commons.domain.dao.SMSAgendadoCommonDAO;

public class SMSAgendadoDAO extends SMSAgendadoCommonDAO {
}
