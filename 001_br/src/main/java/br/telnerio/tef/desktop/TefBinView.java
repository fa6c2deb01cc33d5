/*
 * Reads card BIN data through the TEF in the background, behind a TefFluxoBinView. If the call
 * fails, the error is logged and shown. Otherwise the BIN, last digits and expiry are joined, each
 * after its own label, into one information message.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefOptionPane;
import br.telnerio.tef.domain.model.TefBinResponse;
import br.telnerio.tef.domain.port.Tef;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.StringCrypt;

public class TefBinView {

  private static final Logger log = LoggerFactory.getLogger(TefBinView.class);

  private final Tef tef;

  public TefBinView(Tef tef) {
    this.tef = tef;
  }

  public void capturarBin() {
    FuncaoTefInBackground<TefBinResponse, TefFluxoBinView> backgr;

    backgr = new FuncaoTefInBackground<>(new TefFluxoBinView());
    // getBin is called with true and the flow view. The outcome is then read from getErro and
    // getRetorno after exec returns.
    backgr.exec(tf -> tef.getBin(true, tf));

    if (backgr.getErro() != null) {
      log.error("", backgr.getErro());

      TefOptionPane.erroSwingWorker(backgr.getErro(),
          StringCrypt.decrypt(""));

    } else {
      // Used only on the branch where no error was stored.
      TefBinResponse response = backgr.getRetorno();

      StringBuilder msg = new StringBuilder();
      msg.append(StringCrypt.decrypt(""))
          .append(response.getBin());
      msg.append(StringCrypt.decrypt(""))
          .append(response.getUltimosDigitos());
      msg.append(StringCrypt.decrypt(""))
          .append(response.getValidade());
      TefOptionPane.info(msg.toString());
    }

  }
}
