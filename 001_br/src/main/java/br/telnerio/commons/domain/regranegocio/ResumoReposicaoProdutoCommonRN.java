/*
 * Business rules for ResumoReposicaoProduto records, adding nothing to the inherited behaviour
 * beyond choosing the DAO, either a new one or one passed in.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProduto;

public class ResumoReposicaoProdutoCommonRN extends AbstractRegraNegocio<ResumoReposicaoProduto, ResumoReposicaoProdutoCommonDAO> {

  public ResumoReposicaoProdutoCommonRN() {
    super(new ResumoReposicaoProdutoCommonDAO());
  }

  public ResumoReposicaoProdutoCommonRN(ResumoReposicaoProdutoCommonDAO translator) {
    super(translator);
  }
}
