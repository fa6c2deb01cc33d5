/*
 * Business rule for monthly average-cost composition records, obtained from a shared pool and
 * passing deletion and single-month lookup straight to its own DAO. The constructor hands that DAO
 * to the common superclass, and the overridden getter narrows its type so the DAO-specific methods
 * can be called.
 */
package br.telnerio.commons.modulo.custo.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.domain.pojo.estoque.ComposicaoCustoMedioMensal;
import br.telnerio.commons.domain.regranegocio.ComposicaoCustoMedioMensalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.custo.dao.ComposicaoCustoMedioMensalDAO;

public class ComposicaoCustoMedioMensalRN extends ComposicaoCustoMedioMensalCommonRN {
  
  public ComposicaoCustoMedioMensalRN() {
    // The DAO created here is the only one this rule works with, so the cast in getDao holds.
    super(new ComposicaoCustoMedioMensalDAO());
  }

  @Override
  public ComposicaoCustoMedioMensalDAO getDao() {
    return (ComposicaoCustoMedioMensalDAO) super.getDao();
  }
  
  public static ComposicaoCustoMedioMensalRN getInstance() {
    // The pool, not the constructor, is how callers get the instance.
    return PoolRegraNegocio.getInstance().getRegraNegocio(ComposicaoCustoMedioMensalRN.class);
  }

  public void excluirDados(Sessao sessao, Long idEmpresa, TipoEstoque tipoEstoque, String estoqueProduto, MesFiscal competencia) {
    // Removes the rows for one company, stock type, stock product and fiscal month.
    getDao().excluirDados(sessao, idEmpresa, tipoEstoque, estoqueProduto, competencia);

  }

  public ComposicaoCustoMedioMensal getRegistroMes(Long idEmpresa, Long idItem, TipoEstoque tipoEstoque, String estoqueProduto, MesFiscal competencia) {
    // Returns the DAO's answer unchanged, including null when no row exists.
    return getDao().getRegistroMes(idEmpresa, idItem, tipoEstoque, estoqueProduto, competencia);
  }
}
