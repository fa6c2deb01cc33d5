/*
 * Shows a window where the user picks a cancellation reason from a combo box and then confirms or
 * cancels. The caller reads the public fields afterwards: clicouOK becomes true and
 * motivoSelecionado gets the chosen item only when confirm is pressed. Cancelling or closing the
 * window just hides it, which leaves clicouOK false and motivoSelecionado null.
 */
package Sistema.evlarix.integracao;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Control.PdvControl;
import Sistema.MEI.ImpressaoComprovanteMei;
import Sistema.View.BannerImagemProduto;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class MotivoCancelamentoDialog extends Dialog {

    private static PdvControl pdvControl = PdvControl.getPdvControl();

    /**
     * This is reset to false in the constructor and set only by the confirm button, so callers
     * should check it before using motivoSelecionado.
     */
    public boolean clicouOK = false;
    public MotivoCancelamento motivoSelecionado;

    public MotivoCancelamentoDialog(String titulo, List<MotivoCancelamento> motivos) {
        super(pdvControl.getFrame(), BannerImagemProduto.IIiiIiiIIiIi(""), true, false);
        clicouOK = false;
        BotaoEvlarix btnConfirmar = new BotaoEvlarix(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
        BotaoEvlarix btnCancelar = new BotaoEvlarix(BannerImagemProduto.IIiiIiiIIiIi(""));
        
        btnConfirmar.setFocusable(true);
        btnCancelar.setFocusable(true);
        btnConfirmar.setPreferredSize(new Dimension(110, 36));
        btnCancelar.setPreferredSize(new Dimension(110, 36));

        JPanel panelBotoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
        panelBotoes.add(btnConfirmar);
        panelBotoes.add(btnCancelar);
        panelBotoes.setOpaque(false);

        ComboBox comboBox = new ComboBox();
        // Reasons are added in the order of the given list.
        for (MotivoCancelamento motivo : motivos) {
            comboBox.addItem(motivo);
        }
        comboBox.setEnviaTeclaAcao(false);
        comboBox.requestFocus();

        final FormPanel fpEntradaTecnica = new FormPanel(Densidade.ALTA);
        // The caller's titulo is appended to a decoded prefix as the form panel heading at size
        // 16, not used as the window title.
        fpEntradaTecnica.setTitle(ImpressaoComprovanteMei.IIiiIiiIIiIi("") + titulo, 16);
        // An unbounded maximum height lets the form panel stretch vertically inside the
        // BorderLayout.
        fpEntradaTecnica.setMaximumSize(new Dimension(fpEntradaTecnica.getMaximumSize().width, Integer.MAX_VALUE));
        fpEntradaTecnica.addComponent(comboBox, BannerImagemProduto.IIiiIiiIIiIi(""), true);

        JPanel painelConteudo = new JPanel();
        painelConteudo.setOpaque(false);
        painelConteudo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        painelConteudo.setLayout(new BorderLayout());
        painelConteudo.add(fpEntradaTecnica, ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
        painelConteudo.add(panelBotoes, BannerImagemProduto.IIiiIiiIIiIi(""));

        add(painelConteudo);
        // This centring is overridden by the later call, which runs after setSize so that the
        // final 480x200 size is centred on the main frame.
        setLocationRelativeTo(null);
        setSize(new Dimension(480, 200));
        setLocationRelativeTo(pdvControl.getFrame());
        desabilitaMenuFiscal();
        // Hiding instead of disposing keeps the instance and its public fields available after the
        // window closes.
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        btnConfirmar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                // The selection is read at click time, so whatever the combo box shows when
                // confirm is pressed becomes motivoSelecionado.
                motivoSelecionado = (MotivoCancelamento) comboBox.getSelectedItem();
                clicouOK = true;
                setVisible(false);
            }
        });

        btnCancelar.addActionListener(ae -> {
            setVisible(false);
        });
    }

}
