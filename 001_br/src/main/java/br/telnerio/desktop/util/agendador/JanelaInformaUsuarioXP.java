/*
 * Dialog that asks for a user name and password and shows a message label above the form. Its
 * fields are created lazily by their getters, and the caller reads the entered values through
 * buscaNomeUsuario and buscaSenhaUsuario.
 */
package br.telnerio.desktop.util.agendador;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import javax.swing.JPanel;

public class JanelaInformaUsuarioXP extends UnicoDialog {    
	public static final long serialVersionUID = -5489876387010235400L;
	private UnicoPasswordField editSenha;
    private UnicoTextField editUsuario;
    private UnicoLabel labelMensagem1;

    public JanelaInformaUsuarioXP() {
        super(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));

        // 1^3 is a bitwise XOR equal to 2, which is the WindowConstants value DISPOSE_ON_CLOSE.
        setDefaultCloseOperation(1^3);
    }

    /**
     * The form is built from the getters, so it uses the same field instances that
     * buscaNomeUsuario and buscaSenhaUsuario read later.
     */
    protected JPanel criarContentPanel() {
        UnicoFormPanel contentPanel = new UnicoFormPanel();
        contentPanel.setTitulo("");
        contentPanel.add(GerenciadorBackup.decifraTexto(""), getLabelMensagem1(), true);

        UnicoForm formServidor = new UnicoForm();
        // 0x5f&0x3e and 0x7e&0x1f both evaluate to 30, so both fields get the same size argument.
        formServidor.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), GerenciadorBackup.decifraTexto(""), getEditUsuario(), 0x5f&0x3e, true);
        formServidor.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), GerenciadorBackup.decifraTexto(""), getEditSenha(), 0x7e&0x1f, true);

        contentPanel.add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), formServidor, true);

        return contentPanel;
    }

    public String buscaNomeUsuario() {
        return this.getEditUsuario().getText();
    }

    public String buscaSenhaUsuario() {
        // Turns the char array from getPassword into a String holding the entered password.
        return String.valueOf(this.getEditSenha().getPassword());
    }

    public UnicoPasswordField getEditSenha() {
        if (editSenha == null) {
            // 0x7a&0x37 evaluates to 50.
            editSenha = new UnicoPasswordField(0x7a&0x37, "");
        }

        return editSenha;
    }

    public UnicoTextField getEditUsuario() {
        if (editUsuario == null) {
            // 0x5c&0x37 evaluates to 20.
            editUsuario = new UnicoTextField(0x5c&0x37, GerenciadorBackup.decifraTexto(""));
        }

        return editUsuario;
    }

    public UnicoLabel getLabelMensagem1() {
        if (labelMensagem1 == null) {
            labelMensagem1 = new UnicoLabel();
            labelMensagem1.setText(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }

        return labelMensagem1;
    }    
}
