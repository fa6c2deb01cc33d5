/*
 * Empty subclass exposing the common product DAO under this package.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.dao;

import br.telnerio.commons.domain.dao.ProdutoAlertaFiscalCommonDAO;

public class ProdutoAlertaFiscalDAO extends ProdutoAlertaFiscalCommonDAO {
}
