/*
 * Business rules for ResumoReposicaoProdutoEmpresa records with no logic of their own: the
 * inherited operations run on a new DAO or on the one supplied to the constructor.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProdutoEmpresa;

public class ResumoReposicaoProdutoEmpresaCommonRN extends AbstractRegraNegocio<ResumoReposicaoProdutoEmpresa, ResumoReposicaoProdutoEmpresaCommonDAO> {

  public ResumoReposicaoProdutoEmpresaCommonRN() {
    super(new ResumoReposicaoProdutoEmpresaCommonDAO());
  }

  public ResumoReposicaoProdutoEmpresaCommonRN(ResumoReposicaoProdutoEmpresaCommonDAO translator) {
    super(translator);
  }
}
