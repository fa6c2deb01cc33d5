/*
 * Dialog that lists the license balance of one client. The grid comes from SaldoLicencaRN for the
 * given client id, and the table panel is the dialog's content. The OK button is hidden and the
 * cancel button relabelled.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.telnerio.regranegocio.SaldoLicencaRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.awt.Dimension;

import javax.swing.JPanel;

public class JanelaSaldoLicenca extends UnicoDialog {


    private UnicoTablePanel unicoTablePanel;

    public JanelaSaldoLicenca(Long idCliente, String nome) {
        super(RenderizadorArvoreComRecorte.IIiiIiiiiIIii("") + nome);
        // setGridControler runs before createTable, so the table is created from this client's
        // grid.
        getUnicoTablePanel().setGridControler(SaldoLicencaRN.getInstance().getGridPorIdCliente(Contexto.getInstance().getSessao(), idCliente));
        getUnicoTablePanel().createTable();
        // OK is hidden and cancel gets a new label, leaving cancel as the dialog's visible closing
        // button.
        getBotaoOk().setVisible(false);
        getBotaoCancelar().setText(ParametrosLF.IIiiIiiiiIIii(""));
    }

    public UnicoTablePanel getUnicoTablePanel() {
        // Created on the first call, whether from the constructor or from criarContentPanel, so
        // both use the same panel; its preferred size is 500 by 200.
        if (unicoTablePanel == null) {
            unicoTablePanel = new UnicoTablePanel<>();
            unicoTablePanel.setPreferredSize(new Dimension(500, 200));
        }
        return unicoTablePanel;
    }

    @Override
    protected JPanel criarContentPanel() {

        JPanel panel = getUnicoTablePanel();

        return panel;
    }


}
