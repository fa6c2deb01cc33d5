/*
 * Shows a small form where the operator types the mesa number and then confirms or leaves. The
 * constructor can prefill the field, lays the form out above a centred row of two buttons, and
 * wires both buttons. keyPressed maps F10 and ESC to the same two paths. Both paths only hide the
 * window, and the caller then reads isConfirmado to tell a confirm from a cancel, and getMesa for
 * the entered number.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;
import Sistema.Control.PdvControl;
import Sistema.RN.RelatorioProdutosNaoRecuperados;
import Sistema.RN.TrataExceptionSwingWorker;

import br.telnerio.commons.core.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class InformarMesaNaComandaDialog extends Dialog {

    private static final String TITULO = RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("");
    /**
     * Taken once when the class loads, so every dialog uses the same controller's frame as its
     * owner and for positioning.
     */
    private static final PdvControl pc = PdvControl.getPdvControl();

    private FormPanel formPanel;
    private NumericInput txtMesa = new NumericInput(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), 0xc2 >> 1 ^ 0x60);
    /**
     * Stays false until confirmar runs, and cancelling or closing never clears it, so a reused
     * dialog keeps an earlier true unless setConfirmado resets it.
     */
    private boolean confirmado;

    public InformarMesaNaComandaDialog(Long mesa) {
        super(pc.getFrame(), RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), true, false);

        txtMesa.setPreferredSize(new Dimension(100, 20));
        txtMesa.enviaTeclaAcao(false);
        // A mesa value that Util.longNullOuZero reports as null or zero leaves the field empty
        // instead of showing 0.
        if (!Util.longNullOuZero(mesa)) {
            txtMesa.setValor(BigDecimal.valueOf(mesa));
        }

        formPanel = new FormPanel(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), 22, Densidade.ALTA);
        formPanel.addComponent(txtMesa, TrataExceptionSwingWorker.IIiiIiiIIiIi(""), false);

        BotaoEvlarix btConfirmar = new BotaoEvlarix(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
        BotaoEvlarix btSair = new BotaoEvlarix(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));

        JPanel painelBotao = new JPanel(new FlowLayout(FlowLayout.CENTER));
        painelBotao.add(btConfirmar);
        painelBotao.add(btSair);
        painelBotao.setOpaque(false);

        JPanel painelLayout = new JPanel(new BorderLayout());
        painelLayout.setOpaque(false);
        painelLayout.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        painelLayout.add(formPanel, RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
        painelLayout.add(painelBotao, TrataExceptionSwingWorker.IIiiIiiIIiIi(""));

        add(painelLayout);
        setLocationRelativeTo(null);
        setSize(new Dimension(400, 180));
        // Centring is repeated after setSize, because the first call used the size from before it
        // was set; this second call places the final 400x180 window over the owner frame.
        setLocationRelativeTo(pc.getFrame());
        desabilitaMenuFiscal();
        // Closing through the window frame only hides it, as cancelar does, so confirmado is left
        // unchanged.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        ActionListener acaoConfirmar = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        };
        ActionListener acaoCancelar = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelar();
            }
        };

        btConfirmar.addActionListener(acaoConfirmar);
        btSair.addActionListener(acaoCancelar);
    }

    private void confirmar() {
        // Both bit expressions are constants: the first evaluates to true and the second to false,
        // so the dialog is marked confirmed and then hidden.
        confirmado = (0x94 + 0x18 + 0xd7 ^ 0x83) != 0;
        setVisible((0xb7 & 0x7 & 0x2 << 5) != 0);
    }

    private void cancelar() {
        setVisible(false);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // The base handler runs first, then F10 confirms and ESC cancels, the same as the two
        // buttons.
        super.keyPressed(e);
        int keyCode = e.getKeyCode();
        if (keyCode == KeyEvent.VK_F10) {
            confirmar();
        } else if (keyCode == KeyEvent.VK_ESCAPE) {
            cancelar();
        }
    }

    public BigDecimal getMesa() {
        // Returns whatever the field holds, even after a cancel, so isConfirmado is the only way
        // to tell the two outcomes apart.
        return txtMesa.getValor();
    }

    public boolean isConfirmado() {
        return confirmado;
    }

    public void setConfirmado(boolean confirmado) {
        this.confirmado = confirmado;
    }
}
