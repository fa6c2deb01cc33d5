/*
 * Collects a user name, that user's password and a technical code, and grants release only when
 * acaoOk passes three checks in order: UsuarioRN login validation, administrator status, and a
 * match with Util.senhaDoDia(3, 0). On success it stores the user in the shared Contexto, sets
 * liberado and hides the dialog. A failure raised as UnicoMensagemUsuarioException leaves the
 * dialog open and shows its text in the red label. Components are created lazily by their getters,
 * so criarContentPanel and acaoOk work on the same instances.
 */
package Sistema.View;

import Sistema.Control.PdvControl;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.Periferico.NovaBalanca;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JanelaLiberacaoPdvConf extends UnicoDialog {
    
    PdvControl pdvControl;
    /**
     * Assigned as soon as validarLogin returns, before the administrator and code checks. After a
     * rejected attempt it can therefore hold a user who was not released.
     */
    private Usuario usuario;
    boolean liberado;
    private UnicoTextField txtUsuario;
    private UnicoPasswordField txtSenhaUsuario;
    private UnicoPasswordField txtSenhaTecnica;
    private UnicoFormPanel panelprincipal;
    private JLabel label;
    private JLabel label2;
    
    public JanelaLiberacaoPdvConf(PdvControl pdvControl) {
        super(NovaBalanca.IIiiIiiIIiIi(""));
        this.pdvControl = pdvControl;
        // 5 >> 3 is 0, so 0 != 0 is false and the dialog starts not released.
        this.liberado = 5 >> 3 != 0;
    }
    
    @Override
    protected JPanel criarContentPanel() {
        panelprincipal = new UnicoFormPanel<>();
        
        UnicoForm form = new UnicoForm();
        form.setMargem(20, 0, 0, 10);
        // Rows are user name, user password and technical code, each built through its lazy
        // getter.
        form.addFormComponente(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), NovaBalanca.IIiiIiiIIiIi(""), getTxtUsuario(), 25, true);
        form.addFormComponente(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), NovaBalanca.IIiiIiiIIiIi(""), getTxtSenhaUsuario(), 25, true);
        form.addFormComponente(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), NovaBalanca.IIiiIiiIIiIi(""), getTxtSenhaTecnica(), 15, true);
        
        JPanel painel = new JPanel(new BorderLayout());
        painel.add(getLabel(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        JPanel painel2 = new JPanel(new BorderLayout());
        painel2.add(getLabel2(), NovaBalanca.IIiiIiiIIiIi(""));
        
        // 0x5A & 0x2F is 0x0A, giving a 10-pixel empty border on every side.
        panelprincipal.setBorder(BorderFactory.createEmptyBorder(0x5A & 0x2F,0x5A & 0x2F,0x5A & 0x2F,0x5A & 0x2F));
        // Stacks the heading panel, the form and the message panel inside the main panel.
        panelprincipal.add(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), painel, true);
        panelprincipal.add(NovaBalanca.IIiiIiiIIiIi(""), form, true);
        panelprincipal.add(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), painel2, true);
        return panelprincipal;
    }

    public boolean isLiberado() {
        return liberado;
    }
    
    public UsuarioPdv getUsuario() {
        // Builds a UsuarioPdv from the user that the last validarLogin call returned.
        return UsuarioPdv.carregaUsuarioPdv(pdvControl, usuario);
    }
    
    public UnicoTextField getTxtUsuario() {
        // Created on first call and reused afterwards, so the form and acaoOk read the same field.
        if (txtUsuario == null) {
            txtUsuario = new UnicoTextField(10, NovaBalanca.IIiiIiiIIiIi(""));
        }
        return txtUsuario;
    }
    
    public UnicoPasswordField getTxtSenhaUsuario() {
        if (txtSenhaUsuario == null) {
            txtSenhaUsuario = new UnicoPasswordField(256, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        }
        return txtSenhaUsuario;
    }

    public UnicoPasswordField getTxtSenhaTecnica() {
        if (txtSenhaTecnica == null) {
            // 0x0B & 0x7E evaluates to 10 as the first constructor argument, where the
            // user-password field uses 256.
            txtSenhaTecnica = new UnicoPasswordField(0x0000000B & 0x0000007E, NovaBalanca.IIiiIiiIIiIi(""));
        }
        return txtSenhaTecnica;
    }

    public JLabel getLabel() {
        if(label == null) {
            label = new JLabel();
            label.setFont(FontePdv.NEGRITO_14);
            label.setText(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        }
        return label;
    }

    public JLabel getLabel2() {
        if(label2 == null) {
            label2 = new JLabel();
            label2.setFont(FontePdv.NEGRITO_12);
            label2.setForeground(Color.RED);
            // Starts empty; acaoOk fills it only when a check fails.
            label2.setText("");
        }
        return label2;
    }
    
    @Override
    protected void acaoOk() {
        // All three values are read before any check runs.
        String usuario = getTxtUsuario().getValorString();
        String senha = getTxtSenhaUsuario().getValorString();
        String senhaTecnica = getTxtSenhaTecnica().getValorString();
        
        try {
            // -(-1-1-1) is 3 and ~(~3+1) is ~(-3), which is 2, so the third argument is false.
            // Exceptions other than UnicoMensagemUsuarioException leave acaoOk uncaught.
            this.usuario = UsuarioRN.getInstance().validarLogin(usuario, senha, -(-1-1-1) < ~(~3+1));
            
            // A correct password is not enough; non-administrators are rejected here, before the
            // technical code is checked.
            if (!this.usuario.isAdministrador())
                throw new UnicoMensagemUsuarioException(NovaBalanca.IIiiIiiIIiIi(""), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            
            // Uses the same Util.senhaDoDia(3, 0) value that JanelaLiberacaoBaseLocal checks.
            if (!senhaTecnica.equals(Util.senhaDoDia(3, 0)))
                throw new UnicoMensagemUsuarioException(NovaBalanca.IIiiIiiIIiIi(""), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            
            // Runs only after every check has passed, so a rejected attempt never changes the
            // shared session user.
            Contexto.getInstance().setUsuario(this.usuario);
            
            liberado = true;
            setVisible(false);
        } catch (UnicoMensagemUsuarioException e) {
            // Shows the message without its error code. The dialog stays open and the fields keep
            // their values for a retry.
            getLabel2().setText(e.getMensagemSemCodigoDeErro());
        }
    }
    
}
