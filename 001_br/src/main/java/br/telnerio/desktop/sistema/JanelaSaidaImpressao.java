/*
 * A modal dialog in which the user picks a report output. It wraps a SaidaImpressaoPanel, with
 * extra columns from a listener when one is given, together with OK and Cancel buttons that also
 * answer F10 and Escape. Because the dialog is modal, the constructor blocks in setVisible until
 * the dialog closes; the caller then reads the choice through getSaidaImpressao.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.sistema.ImpressaoColunaAdicionalListener;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class JanelaSaidaImpressao extends UnicoDialog {

    private SaidaImpressaoPanel saidaImpressao;

    public JanelaSaidaImpressao(ImpressaoColunaAdicionalListener listener, boolean diferenciarModuloImpressora) {
        super(NfeManagerView.IIiiIiiiiIIii(""));

        // The panel must exist before setContentPane, because criarContentPanel places it in the
        // form.
        saidaImpressao = new SaidaImpressaoPanel(1, diferenciarModuloImpressora);

        // With a null listener, no extra columns are added.
        if (listener != null){
            List listaColunasAdicionais = listener.getColunas();
            saidaImpressao.adicionarListaColunasAdicionais(listaColunasAdicionais);
        }

        setModal(true);
        setContentPane(criarContentPanel());
        pack();
        setLocationRelativeTo(getFramePai());
        // configuraCampos runs before setVisible, since the modal setVisible call does not return
        // until the dialog closes.
        saidaImpressao.configuraCampos();
        setVisible(true);
    }

    @Override
    public void montaComponentesNaTela(JFrame framePai) {
        // Nada por enquanto.
    }

    @Override
    public void montaComponentesNaTela(JFrame framePai, boolean socket) {
        // Nada por enquanto.
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panelPrincipal = new UnicoFormPanel<>();
        panelPrincipal.add(DicaDoDia.IIiiIiiiiIIii(""), saidaImpressao, true);

        UnicoFormPanel panelBorda = new UnicoFormPanel<>();
        panelBorda.setLayout(new BorderLayout());
        panelBorda.add(panelPrincipal, NfeManagerView.IIiiIiiiiIIii(""));
        panelBorda.add(getPanelBotoes(), DicaDoDia.IIiiIiiiiIIii(""));

        // The shortcuts are registered on the outer panel and trigger the same actions as the OK
        // and Cancel buttons.
        Janela.configuraTeclaAtalho(panelBorda, KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
        Janela.configuraTeclaAtalho(panelBorda, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());

        return panelBorda;
    }

    public SaidaImpressaoPanel getSaidaImpressao() {
        return saidaImpressao;
    }
}
