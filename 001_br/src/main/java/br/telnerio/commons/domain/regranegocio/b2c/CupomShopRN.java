/*
 * Coupon rules for the shop: coupons are looked up by code, and a coupon is turned into a discount
 * amount for a given total.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.b2c.CupomShopDAO;
import br.telnerio.commons.domain.pojo.b2c.CupomShop;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoDescontoCupom;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.math.BigDecimal;

public class CupomShopRN extends AbstractRegraNegocio<CupomShop, CupomShopDAO>
{
   public CupomShopRN() {
      super(new CupomShopDAO());
   }

   public static CupomShopRN getInstance() {
      return PoolRegraNegocio.getInstance().getRegraNegocio(CupomShopRN.class);
   }

   public BigDecimal calcularDesconto(CupomShop cupom, BigDecimal total) {
      BigDecimal valorDesconto = BigDecimal.ZERO;
      if (cupom != null) {
         // Percentage coupons are computed from total by Util.valorDesconto with 2 as its last
         // argument. Any other type, including a null type, returns desconto as a fixed amount. A
         // null coupon gives zero.
         valorDesconto = TipoDescontoCupom.PERCENTUAL.equals(cupom.getTipo())
            ? Util.valorDesconto(total, cupom.getDesconto(), 2)
            : cupom.getDesconto();
      }
      return valorDesconto;
   }

   public CupomShop buscarCupom(String cupom) {
      // A null or empty code returns null without querying the DAO.
      if (Util.stringNullOrEmpty(cupom)) return null;
      return getDao().buscarCupom(cupom);
   }
}
