/*
 * Declares HorarioAtendimentoDAO with no members of its own; all behavior is inherited from
 * HorarioAtendimentoCommonDAO.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.domain.dao.HorarioAtendimentoCommonDAO;

public class HorarioAtendimentoDAO extends HorarioAtendimentoCommonDAO {
}
