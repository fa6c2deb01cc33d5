/*
 * Adds nothing to TipoCobrancaCommonDAO; its whole behaviour comes from that parent.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.domain.dao.TipoCobrancaCommonDAO;

public class TipoCobrancaDAO extends TipoCobrancaCommonDAO {
}
