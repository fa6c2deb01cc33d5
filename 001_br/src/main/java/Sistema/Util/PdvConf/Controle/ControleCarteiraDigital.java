/*
 * Wires the tab's file button for the QR code used without integration: the user picks an image,
 * its size is checked when a path was chosen, and the path is put in the tab's text field. A
 * user-facing error from either step goes to the shared error handler.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.RN.CarteiraDigitalDisplayQRCode;
import Sistema.RN.ControladorReducaoZPdv;
import Sistema.RN.RegistroExtratoFechamentoPdv;
import Sistema.Util.PdvConf.Aba.CarteiraDigitalAba;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.nio.file.Paths;

public class ControleCarteiraDigital extends AbstractControle<CarteiraDigitalAba> {

  public ControleCarteiraDigital(CarteiraDigitalAba aba) {
    super(aba);

    inicializa();
  }

  @Override
  protected void inicializaComponentes() {
    getAba().getBtnArquivoQRCodeSemIntegracao().addActionListener((event) -> {
      String caminho;
      try {
        caminho = UtilDesktop.selecionarImagem(new String[] {RegistroExtratoFechamentoPdv.decifrar(""), ControladorReducaoZPdv.decifrar(""), RegistroExtratoFechamentoPdv.decifrar("")});

        if (!Util.stringNullOrEmpty(caminho)) {
          CarteiraDigitalDisplayQRCode.validarTamanhoArquivo(Paths.get(caminho));
        }

        // An empty or null path skips the size check but is still written here; when the check
        // throws, this line is skipped and the field keeps its old text.
        getAba().getTextArquivoQRCodeSemIntegracao().setText(caminho);
      } catch (UnicoMensagemUsuarioException ex) {
        UnicoTratamentoExcecao.tratarErro(ex);
      }
    });
  }

}
