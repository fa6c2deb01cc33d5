/*
 * Business rules for ResumoVendaDiaria records that add only the choice of DAO and a getInstance
 * accessor.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.vendas.ResumoVendaDiaria;

public class ResumoVendaDiariaCommonRN extends AbstractRegraNegocio<ResumoVendaDiaria, ResumoVendaDiariaCommonDAO> {

  public ResumoVendaDiariaCommonRN() {
    super(new ResumoVendaDiariaCommonDAO());
  }

  public ResumoVendaDiariaCommonRN(ResumoVendaDiariaCommonDAO translator) {
    super(translator);
  }

  /**
   * Returns the instance held by PoolRegraNegocio rather than building a new one.
   */
  public static ResumoVendaDiariaCommonRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(ResumoVendaDiariaCommonRN.class);
  }
}
