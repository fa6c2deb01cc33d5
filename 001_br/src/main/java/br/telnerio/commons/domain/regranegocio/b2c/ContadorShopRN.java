/*
 * Counter rule for shop events. contar passes the session, counter type and id unchanged to
 * ContadorShopDAO.contar, which does all the counting. getInstance returns the shared instance
 * held by PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.b2c.ContadorShopDAO;
import br.telnerio.commons.domain.pojo.b2c.ContadorShop;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoContador;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ContadorShopRN extends AbstractRegraNegocio<ContadorShop, ContadorShopDAO>
{
   public ContadorShopRN() {
      super(new ContadorShopDAO());
   }

   public static ContadorShopRN getInstance() {
      return PoolRegraNegocio.getInstance().getRegraNegocio(ContadorShopRN.class);
   }

   public void contar(Sessao sessao, TipoContador tipoContador, Long id) {
      getDao().contar(sessao, tipoContador, id);
   }
}
