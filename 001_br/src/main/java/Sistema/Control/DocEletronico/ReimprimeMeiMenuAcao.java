/*
 * Offers a reprint menu. Option 1 reprints a receipt, and option 2 reprints the fiscal document
 * through ReimprimeNfceAcao or ReimprimeCfeAcao, chosen by isNfce(). executa logs the action,
 * clears the message area, sets up the menu with ESC, and shows a standby panel before menu()
 * prompts. ESC leads to OutrasFuncoesAcao.
 */
package Sistema.Control.DocEletronico;

import Sistema.Control.AbstractAcao;
import Sistema.Control.OutrasFuncoesAcao;
import Sistema.RN.LogaDadosFechamento;
import Sistema.Util.PdvConf.Controle.TesteImpressao;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

public class ReimprimeMeiMenuAcao extends AbstractAcao {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(TesteImpressao.getTexto(""), getClass().getSimpleName());
        // Clears any leftover message before the menu is drawn.
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(LogaDadosFechamento.getTexto(""));
        getPC().setaAreaDisplay(new PainelStandBy(TesteImpressao.getTexto("")));
        menu();
    }

    private void menu() {
        String mensagemMenu;
        if (getPC().isNfce()) {
            mensagemMenu = LogaDadosFechamento.getTexto("");
        } else {
            mensagemMenu = TesteImpressao.getTexto("");
        }
        getPC().getPainelEntradaSaida().leituraOpcaoMenu(LogaDadosFechamento.getTexto(""), mensagemMenu);
    }

    @Override
    public void trataEntradaDados(String texto) throws UnicoMensagemUsuarioException {
        // Null or empty input shows the menu again instead of being parsed.
        if (Util.stringNullOrEmpty(texto)) {
            menu();
            return;
        }
        int operacao = Util.string2int(texto);
        if (operacao == 1) {
            // Passing this as the return action brings the operator back to this menu after the
            // reprint.
            getPC().executaAcao(new ReimprimeMeiAcao(this));
        } else if (operacao == 2) {
            if (getPC().isNfce()) {
                getPC().executaAcao(new ReimprimeNfceAcao());
            } else {
                // Only the non-NFC-e branch needs the controller's getSatExtratoUtil() value.
                getPC().executaAcao(new ReimprimeCfeAcao(getPC().getSatExtratoUtil()));
            }
        } else {
            // Any other number shows a message and waits for ENTER.
            getPC().getPainelEntradaSaida().habilitaMensagem(TesteImpressao.getTexto(""));
            getPC().getPainelEntradaSaida().esperarENTER();
        }
    }

    @Override
    public void trataRequisicaoControle(int param) {
        // 27 = tecla ESC
        if (param == 27) {
            getPC().executaAcao(new OutrasFuncoesAcao());
        }
    }

}
