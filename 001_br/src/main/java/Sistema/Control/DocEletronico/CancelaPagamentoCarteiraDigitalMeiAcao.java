/*
 * Shows a two-option menu for cancelling a digital-wallet payment and sends the typed option to
 * CancelaPagamentoCarteiraDigitalAcao. executa logs the action, sets up the menu panel with ESC
 * enabled, then calls menu() to prompt. trataEntradaDados reads the answer, and
 * trataRequisicaoControle handles ESC by going back to AdmCarteiraDigitalAcao.
 */
package Sistema.Control.DocEletronico;

import Sistema.Control.AbstractAcao;
import Sistema.Control.AdmCarteiraDigitalAcao;
import Sistema.Control.BuscaCupomAcao;
import Sistema.Control.CancelaPagamentoCarteiraDigitalAcao;
import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.RN.TotalizaVasilhame;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;

public class CancelaPagamentoCarteiraDigitalMeiAcao extends AbstractAcao {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(Log.ACAO, getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(TotalizaVasilhame.getTexto(""));
        menu();
    }

    private void menu() {
        String mensagemMenu;
        // The prompt text depends on whether the terminal runs in NFC-e mode; the title text is
        // the same in both cases.
        if (getPC().isNfce()) {
            mensagemMenu = NovoParamComprovanteCredito.getTexto("");
        } else {
            mensagemMenu = TotalizaVasilhame.getTexto("");
        }
        getPC().getPainelEntradaSaida().leituraOpcaoMenu(NovoParamComprovanteCredito.getTexto(""), mensagemMenu);
    }

    @Override
    public void trataEntradaDados(String texto) throws UnicoMensagemUsuarioException {
        // Null or empty input shows the menu again instead of being parsed.
        if (Util.stringNullOrEmpty(texto)) {
            menu();
            return;
        }
        int operacao = Util.string2int(texto);
        // Option 1 gives the cancel action BuscaCupomAcao.class and option 2 gives it null, so
        // only the first carries a coupon-search class.
        if (operacao == 1) {
            getPC().executaAcao(new CancelaPagamentoCarteiraDigitalAcao(BuscaCupomAcao.class));
        } else if (operacao == 2) {
            getPC().executaAcao(new CancelaPagamentoCarteiraDigitalAcao(null));
        } else {
            // Any other number shows a message and waits for ENTER instead of showing the menu
            // again.
            getPC().getPainelEntradaSaida().habilitaMensagem(TotalizaVasilhame.getTexto(""));
            getPC().getPainelEntradaSaida().esperarENTER();
        }
    }

    @Override
    public void trataRequisicaoControle(int param) throws UnicoMensagemUsuarioException {
        // 27 = tecla ESC
        if (param == 27) {
            getPC().executaAcao(new AdmCarteiraDigitalAcao());
        }
    }

}
