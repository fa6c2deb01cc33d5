/*
 * Data access for ResumoReposicaoProdutoEmpresa records, relying only on operations inherited from
 * AbstractDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProdutoEmpresa;

public class ResumoReposicaoProdutoEmpresaCommonDAO extends AbstractDAO<ResumoReposicaoProdutoEmpresa> {
}
