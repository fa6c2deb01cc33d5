/*
 * Reprints or resends a gift voucher for the Operacao given at construction. On start it logs,
 * resets the message and menu areas with ESC enabled, then reads an integer setting. When that
 * setting is 1 the operator gets a choice menu; otherwise the flow goes straight to resending
 * through ReenviaValePresenteAcao. From the menu, 1 regenerates the PDF in the background and
 * returns to OutrasFuncoesAcao, 2 resends, and anything else redraws the menu.
 */
package Sistema.Control;

import Sistema.RN.GeraPdfValePresente;
import Sistema.Remoto.ClientEvlarixRESTProxy;
import Sistema.View.DoInBackGround;
import Sistema.evlarix.selfservice.SelfServiceMain;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;

import java.awt.event.KeyEvent;

public class ReimprimeValePresenteAcao extends AbstractAcao {

    /**
     * Kept for the life of the action and handed unchanged to both the PDF generator and the
     * resend action.
     */
    private Operacao operacao;

    public ReimprimeValePresenteAcao(Operacao operacao) {
        this.operacao = operacao;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(SelfServiceMain.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));

        if (getPC().getConfiguracao().getInt(SelfServiceMain.IIiiIiiIIiIi("")) == 1) {
            menu();
        } else {
            enviarPorEmail();
        }
    }

    private void menu() {
        StringBuilder str = new StringBuilder();
        str.append(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
        str.append(SelfServiceMain.IIiiIiiIIiIi(""));
        // The prompt is two configured parts joined together; the operator's answer comes back
        // through trataEntradaDados.
        getPC().getPainelEntradaSaida().leituraOpcaoMenu(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""), str.toString());

    }

    @Override
    public void trataEntradaDados(String s) throws UnicoMensagemUsuarioException {

        int tipoOperacao = Util.string2int(s);

        if (tipoOperacao == 1) {
            gerarPdf();
        } else if (tipoOperacao == 2) {
            enviarPorEmail();

        } else {
            // Any value other than 1 or 2, including whatever string2int returns for text it
            // cannot parse, redraws the menu, so the operator stays here until giving a valid
            // choice or pressing ESC.
            this.menu();
        }
    }

    @Override
    public void trataRequisicaoControle(int key) throws UnicoMensagemUsuarioException {
        if (key == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(new OutrasFuncoesAcao());
        }
    }

    private void gerarPdf() {
        DoInBackGround background = new DoInBackGround(SelfServiceMain.IIiiIiiIIiIi(""));
        background.executar(() -> {
            GeraPdfValePresente pdf = new GeraPdfValePresente(this.operacao);
            pdf.regerar();
        });
        // The move back to OutrasFuncoesAcao is requested right after the job is handed to
        // DoInBackGround, within the same call.
        getPC().executaAcao(new OutrasFuncoesAcao());
    }

    private void enviarPorEmail() {
        getPC().executaAcao(new ReenviaValePresenteAcao(operacao));
    }
}
