/*
 * Returns true only for DELIVERY orders whose branch has the global PDV continuous-numbering
 * setting enabled. For other order types the short-circuit skips querying the setting.
 */
package evlarix.helper;

import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;

public class NumeracaoDeliveryHelper {

  private NumeracaoDeliveryHelper() {
  }

  public static boolean isNumeracaoContinua(TipoPedidoEvlarix tipoPedido, Long idFilial) {
    boolean numeracaoContinua = tipoPedido == TipoPedidoEvlarix.DELIVERY
        && PdvConfGlobalRN.getInstance().isHabilitado("Gourmet.Global.DeliveryNumeracaoContinua",
        idFilial);
    return numeracaoContinua;
  }
}
