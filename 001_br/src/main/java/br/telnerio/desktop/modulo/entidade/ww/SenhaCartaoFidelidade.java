/*
 * Dialog that asks for a numeric password twice and can also offer a delete-password button. The
 * confirmation field's validator checks that both entries match and that the confirmation holds 4
 * to 8 digits. validaSenha returns a BCrypt hash of the first field. isExcluirSenha tells the
 * caller whether the user confirmed deletion instead.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BCrypt;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

public class SenhaCartaoFidelidade extends UnicoDialog{

	private UnicoPasswordField txtSenha;
	private UnicoPasswordField txtConfirmaSenha;
	private UnicoButton botaoExcluirSenha;
	/**
	 * Becomes true only after a confirmed click on the delete button and otherwise stays false.
	 */
	private boolean excluirSenha;
	
	public SenhaCartaoFidelidade(boolean enableExcuirSenha){
		super(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		
		// When the flag is set, the button bar is rebuilt as OK, delete, cancel. Without it, the
		// delete button is never created.
		if(enableExcuirSenha){
			this.getPanelBotoes().removeAll();
			this.getPanelBotoes().add(getBotaoOk());
			this.getPanelBotoes().add(getBotaoExcluirSenha());
			this.getPanelBotoes().add(getBotaoCancelar());
		}
	}
	@Override
	protected JPanel criarContentPanel(){
		SenhaCartaoFidelidade view = this;
		UnicoForm form = new UnicoForm();
		// The booleans evaluate to false and true here, and to false and true again on the next
		// line.
		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtSenha(),0x7f&0x1e, (3 & 4)!=0,(4 ^ 5)!=0);
		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtConfirmaSenha(),0x3e&0x5f, (3 ^ 3)!=0,(3 & 5)!=0);
		
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), form, (2 ^ 3)!=0);
		return panel;
	}
	public UnicoPasswordField getTxtSenha(){
		if(txtSenha == null){
			txtSenha = new UnicoPasswordField(0x72&0x3f,ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		}
		return txtSenha;
	}
	public UnicoPasswordField getTxtConfirmaSenha(){
		if(txtConfirmaSenha == null){
			txtConfirmaSenha = new UnicoPasswordField(0x7f&0x32, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			txtConfirmaSenha.setObrigatorio(5>>2!=0);
			txtConfirmaSenha.addValidador((validar, valor) -> {
                String senhaConfirma = valor;
                // The checks run in order: match with the first field (ignoring case), then length
                // 4 to 8, then every character a digit. The first failure throws. For example,
                // "12a4" typed in both fields passes the first two checks and fails on 'a'.
                if (!senhaConfirma.equalsIgnoreCase(getTxtSenha().getValorString())) {
                    throw new UnicoMensagemUsuarioException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
                }
                if (senhaConfirma.length() < -(-4) || senhaConfirma.length() > (0xb&0x7c)) {
                    throw new UnicoMensagemUsuarioException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));

                }
                // aux trails cont: the body checks index cont and increments it, then aux takes
                // the new value, so indexes 0 through length-1 are each checked once.
                for (int aux = 0, cont = aux; aux < senhaConfirma.length(); aux = cont) {
                    if (!Character.isDigit(senhaConfirma.charAt(cont))) {
                        throw new UnicoMensagemUsuarioException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
                    }
                    cont++;
                }
            });
		
		}
		return txtConfirmaSenha;
	}
	
	public UnicoButton getBotaoExcluirSenha(){
		if(botaoExcluirSenha == null){
			botaoExcluirSenha = new UnicoButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			botaoExcluirSenha.addActionListener(evento -> {
                ActionEvent e = evento;
                // Only an answer equal to 0 sets the flag and closes the dialog. Any other answer
                // leaves both unchanged.
                if(MensagemSistema.showMensagemPerguntaYESNO(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), (2 ^ 3)) == (0)){
                	excluirSenha = (2 ^ 3)!=0;
                	dispose();
                }
            });
		}
		return botaoExcluirSenha;
	}
	
	public boolean isExcluirSenha() {
		return excluirSenha;
	}
	
	public String validaSenha(){
		// Hashes the first field's text with a salt from BCrypt.gensalt(). It checks nothing
		// itself; the match, length and digit rules live only in the confirmation validator.
		return BCrypt.hashpw(getTxtSenha().getValorString(), BCrypt.gensalt());
	}
	
}
