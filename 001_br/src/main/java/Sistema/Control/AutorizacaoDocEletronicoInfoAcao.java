/*
 * Shows an electronic-document message in the display area, logs it, and may block until a
 * supervisor authorizes. The supervisor login is required only when the configuration selects
 * login-screen authorization and the current user is not a supervisor, or when PdvControl asks for
 * another supervisor. The action takes PdvControl from the static accessor when it is built, so
 * setaPdvControl is ignored. Typed data and function keys are ignored. ESC returns to the standby
 * action.
 */
package Sistema.Control;

import Sistema.Componentes.TextAreaDisplay;
import Sistema.RN.LoginUtil;
import Sistema.View.TecladoNumericoPdv;
import Sistema.WS.Printerready;

import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class AutorizacaoDocEletronicoInfoAcao implements Acao {

    /**
     * Fixed at construction from PdvControl.getPdvControl(). This is why setaPdvControl can be
     * empty, and why the action can run without being handed a controller.
     */
    private final PdvControl pdvControl;
    private final String msg;

    public AutorizacaoDocEletronicoInfoAcao(String msg) {
        this.pdvControl = PdvControl.getPdvControl();
        this.msg = msg;
    }

    @Override
    public void setaPdvControl(PdvControl pdvControle) {
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(Printerready.IIiiIiiIIiIi(""), TecladoNumericoPdv.IIiiIiiIIiIi(""));

        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(Printerready.IIiiIiiIIiIi(""));
        pdvControl.getPainelEntradaSaida().habilitaMensagem("");
        // The message is shown before the login loop, so it stays visible while the supervisor
        // logs in.
        setMsgErro(msg);
        // 1 = autorização do supervisor pela tela de login do sistema
        if (pdvControl.getConfiguracao().getInt(TecladoNumericoPdv.IIiiIiiIIiIi("")) == 1
                && (!pdvControl.getUsuario().isSupervisor() || pdvControl.isSolicitarOutroSupervisor())) {

            // repete o login até que seja autorizado
            while (LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.REJEICAO_DOCUMENTO_ELETRONICO, 1, Printerready.IIiiIiiIIiIi("")) == null) {
            }
        }
    }

    /**
     * Wraps the text at word boundaries in a read-only, non-focusable area with a bold 20-point
     * font. It logs the same text, then puts the area in a BorderLayout panel that replaces the
     * controller's display area.
     */
    private void setMsgErro(String msgErro) {
        JTextArea displayTextArea = new TextAreaDisplay();
        displayTextArea.setWrapStyleWord(true);
        displayTextArea.setLineWrap(true);
        displayTextArea.setFont(new Font(TecladoNumericoPdv.IIiiIiiIIiIi(""), Font.BOLD, 20));
        displayTextArea.setEditable(false);
        displayTextArea.setFocusable(false);
        displayTextArea.append(msgErro);
        this.pdvControl.getLog().escreve(Printerready.IIiiIiiIIiIi(""), msgErro);
        JPanel p = new JPanel(new BorderLayout());
        p.add(displayTextArea, TecladoNumericoPdv.IIiiIiiIIiIi(""));
        this.pdvControl.setaAreaDisplay(p);
    }

    @Override
    public void trataRequisicaoFuncao(int Function_value) {
    }

    @Override
    public void trataEntradaDados(String entrada) {
    }

    @Override
    public void trataRequisicaoControle(int codigo) {
        // 27 = ESC
        if (codigo == 27) {
            // ESC leaves the message screen for a new standby action. No supervisor result is
            // recorded.
            pdvControl.executaAcao(new StandbyAcao());
        }
    }

}
