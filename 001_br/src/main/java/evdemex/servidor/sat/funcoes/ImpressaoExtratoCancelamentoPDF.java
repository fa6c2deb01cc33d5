/*
 * PDF renderer for a cancellation receipt. The separator and barcode are fixed texts, and the
 * access key is formatted as a whole rather than split in two like the text-printer variant.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;
import evdemex.pojo.sat.ExtratoCfeCancelamento;

public class ImpressaoExtratoCancelamentoPDF extends AbstractImpressaoExtratoCancelamento {

  public ImpressaoExtratoCancelamentoPDF(ExtratoCfeCancelamento extrato, Integer[] fonte) {
    super(extrato, fonte);
  }

  @Override
  protected String getTraco() {
    return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
  }

  @Override
  protected String getCodigoBarras() {
    return PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("");
  }

  @Override
  protected String getChaveAcesso(String chaveAcesso) {
    // The whole key goes through a single formatting pattern, with no line break added.
    return Util.formatarString(chaveAcesso, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
  }

}
