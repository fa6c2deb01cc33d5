/*
 * Subclass of SaldoDevolucaoCommonDAO that adds nothing; all behavior is inherited.
 */
package br.telnerio.commons.modulo.devolucao.dao;

import br.telnerio.commons.domain.dao.SaldoDevolucaoCommonDAO;

public class SaldoDevolucaoDAO extends SaldoDevolucaoCommonDAO {
}
