/*
 * Text-printer renderer for a cancellation receipt. It provides the dashed separator, a fixed
 * barcode text and the access key split over two formatted lines, which the abstract cancellation
 * renderer uses.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.util.Util;

import evlarix.unipluspos.CacheTemporario;

import evdemex.pojo.sat.ExtratoCfeCancelamento;

public class ImpressaoExtratoCancelamento extends AbstractImpressaoExtratoCancelamento {

  /**
   * One dash per normal-width column plus a newline. A normal width of 48 would give 48 dashes.
   */
  private String traco = Util.replicate('-', getTamanhoNormal()) + "\n";

  public ImpressaoExtratoCancelamento(ExtratoCfeCancelamento extrato, Integer[] fonte) {
    super(extrato, fonte);
  }

  @Override
  protected String getTraco() {
    return traco;
  }

  @Override
  protected String getCodigoBarras() {
    return PesoDados.IiIIiiiiiiIiiI("");
  }

  @Override
  protected String getChaveAcesso(String chaveAcesso) {
    // The first 24 characters go on one line and the rest on the next, each behind its own prefix.
    // A 44-character key gives lines of 24 and 20. A key shorter than 24 characters throws
    // StringIndexOutOfBoundsException.
    StringBuilder sb = new StringBuilder(128);
    sb.append(PesoDados.IiIIiiiiiiIiiI(""));
    sb.append(Util.formatarString(chaveAcesso.substring(0, 24), CacheTemporario.IiIIiiiiiiIiiI("")));
    sb.append("\n");
    sb.append(PesoDados.IiIIiiiiiiIiiI(""));
    sb.append(Util.formatarString(chaveAcesso.substring(24), CacheTemporario.IiIIiiiiiiIiiI("")));
    sb.append("\n");
    return sb.toString();
  }

}
