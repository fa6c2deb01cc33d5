/*
 * Concrete subclass of SystaxProdutoCommonDAO with no members of its own, built by
 * SystaxProdutoRN.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.dao;

import br.telnerio.commons.domain.dao.SystaxProdutoCommonDAO;

public class SystaxProdutoDAO extends SystaxProdutoCommonDAO {
}
