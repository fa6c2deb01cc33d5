/*
 * Adds nothing; every operation comes unchanged from TabelaFinanciamentoParcelasCommonDAO.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.domain.dao.TabelaFinanciamentoParcelasCommonDAO;

public class TabelaFinanciamentoParcelasDAO extends TabelaFinanciamentoParcelasCommonDAO {
}
