/*
 * Shows an electronic-document error message and, unless the logged user is a supervisor, keeps
 * asking for a supervisor login before the screen can be left. The message is logged and placed in
 * a read-only, non-focusable text area that fills the display. ESC moves to the standby action.
 */
package Sistema.Control;

import Sistema.Componentes.TextAreaDisplay;
import Sistema.MEI.ImpressaoComprovanteMei;
import Sistema.Model.PromocaoItemKit;
import Sistema.RN.LoginUtil;

import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class NfceInformacaoAcao implements Acao {

	private PdvControl pdvControl;
	private final String msgErro;

	public NfceInformacaoAcao(String msgErro) {
		this.msgErro = msgErro;
	}

	public void setaPdvControl(PdvControl pdvControl) {
		this.pdvControl = pdvControl;
	}

	public void executa() {
		pdvControl.getLog().escreve(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi(""));
		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
		pdvControl.getPainelEntradaSaida().habilitaMensagem("");

		setMsgErro(msgErro);

		if(!pdvControl.getUsuario().isSupervisor()) {
			// repete o login até um supervisor liberar
			while(LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.REJEICAO_DOCUMENTO_ELETRONICO, 4^5, PromocaoItemKit.IIiiIiiIIiIi("")) == null) {
			}
		}
	}
	
	private void setMsgErro(String msgErro) {
		JTextArea area = new TextAreaDisplay();
		area.setWrapStyleWord(true);
		area.setLineWrap(true);
		// 93&54 is 20, the font size in points.
		area.setFont(new Font(ImpressaoComprovanteMei.IIiiIiiIIiIi(""),Font.BOLD,93&54));
		area.setEditable(false);
		// Focus never lands on the message area, which only displays text.
		area.setFocusable(false);
		area.append(msgErro);

		pdvControl.getLog().escreve(PromocaoItemKit.IIiiIiiIIiIi(""), msgErro);

		final JPanel panel = new JPanel(new BorderLayout());
		// The constraint string is decoded at run time and names the BorderLayout region for the
		// area.
		panel.add(area, ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
		pdvControl.setaAreaDisplay(panel);
	}

	public void trataRequisicaoFuncao(int requisicao) {

	}

	public void trataEntradaDados(String entrada) {

	}

	public void trataRequisicaoControle(int requisicao) {
		// 0x3f&0x5b is 27, the ESC key code.
		if (requisicao == (0x3f&0x5b)) {
			pdvControl.executaAcao(new StandbyAcao());
		}
	}

}
