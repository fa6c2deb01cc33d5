/*
 * Shows a password prompt over the PDV frame and records whether the typed text matched the value
 * of Util.senhaDoDia(3, 0). A caller builds it with a warning message, shows it, and reads
 * isLiberado once it is hidden. The OK button is the only path that can set the flag. A match sets
 * it and hides the dialog. A mismatch shows a red message and keeps the dialog open. Closing the
 * window leaves the flag false.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.PasswordInput;
import Sistema.Control.PdvControl;
import Sistema.RN.ContaClienteEvdeMex;
import Sistema.RN.RegistroExtratoFechamentoPdv;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.util.Util;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.LayoutStyle;

public class JanelaLiberacaoBaseLocal extends Dialog {
    
    PdvControl pdvControl;
    /**
     * Starts false and is set to true only by executa after a matching password.
     */
    boolean liberado;
    private JButton btnOk;
    private JLabel jLabel2;
    private JLabel labelMensagem;
    private JLabel lblAviso;
    private JPasswordField txtSenha;
    
    public JanelaLiberacaoBaseLocal(PdvControl pdvControl, String mensagem) {
        // pdvControl must be non-null because its frame is fetched before the field is assigned.
        super(pdvControl.getFrame(), ContaClienteEvdeMex.IIiiIiiIIiIi(""));
        this.pdvControl = pdvControl;
        this.liberado = false;
        // Must run before lblAviso.setText, since the label is created here. The default text it
        // sets is then replaced by the caller's message.
        initComponents();
        lblAviso.setText(mensagem);
        // Runs after initComponents so that the labels it colours already exist.
        UIUtil.setCorRotulos(this);
        setLocationRelativeTo(null);
    }
    
    public boolean isLiberado() {
        return liberado;
    }

    private void executa() {
        // getPassword returns a char array, which is wrapped in a String so it can be compared
        // with equals.
        String senha = new String(txtSenha.getPassword());
        if (!senha.equals(Util.senhaDoDia(3, 0))) {
            labelMensagem.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            // Focus returns to the field so the user can retype without closing the dialog.
            txtSenha.requestFocus();
            return;
        }
        
        // 7 % 6 is 1 and 0x10 / 8 is 2, so 1 < 2 makes the flag true.
        liberado = 7 % 6 < 0x10 / 8;
        // Hides rather than disposes, so the caller can still query isLiberado on the same object.
        setVisible(false);
    }
    
    private void initComponents() {
        btnOk = new Button();
        jLabel2 = new JLabel();
        txtSenha = new PasswordInput(40);
        labelMensagem = new JLabel();
        lblAviso = new JLabel();

        // 5 >> 1 is 2, which is WindowConstants.DISPOSE_ON_CLOSE, so the close box disposes the
        // dialog without touching liberado.
        setDefaultCloseOperation(5 >> 1);

        btnOk.setFont(FontePdv.NEGRITO_14);
        btnOk.setText(ContaClienteEvdeMex.IIiiIiiIIiIi(""));
        btnOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        jLabel2.setFont(FontePdv.NEGRITO_14);
        jLabel2.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

        txtSenha.setFont(FontePdv.NEGRITO_14);

        labelMensagem.setFont(FontePdv.NEGRITO_14);
        // Red foreground marks the wrong-password text set by executa.
        labelMensagem.setForeground(new Color(255, 0, 0));

        lblAviso.setFont(FontePdv.NEGRITO_14);
        lblAviso.setText(ContaClienteEvdeMex.IIiiIiiIIiIi(""));

        // Horizontally, three rows share one column: button plus stretching message, label plus a
        // 95-pixel password field, and the warning. Vertically they run warning, 25-pixel gap,
        // password row, a gap of at least 53 pixels, then button row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnOk)
                        .addGap(18, 18, 18)
                        .addComponent(labelMensagem, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(13, 13, 13)
                        .addComponent(txtSenha, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
                    .addComponent(lblAviso, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblAviso, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(25, 25, 25)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(txtSenha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 53, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnOk)
                    .addComponent(labelMensagem))
                .addContainerGap())
        );

        // Sizes the dialog from the preferred sizes, so it must follow the layout setup.
        pack();
    }

    /**
     * The only listener on btnOk, so every check goes through executa.
     */
    private void btnOkActionPerformed(ActionEvent evt) {
        executa();
    }
    
}
