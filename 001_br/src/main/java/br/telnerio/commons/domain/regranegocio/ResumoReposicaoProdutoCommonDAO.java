/*
 * Data access for ResumoReposicaoProduto records, using only operations inherited from
 * AbstractDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProduto;

public class ResumoReposicaoProdutoCommonDAO extends AbstractDAO<ResumoReposicaoProduto> {
}
