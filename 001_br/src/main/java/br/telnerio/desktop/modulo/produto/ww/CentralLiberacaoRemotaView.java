/*
 * Builds the view of a remote release request that CentralLiberacaoRemotaTransacao fills and
 * reads. A top form shows the request date and time, the PDV number, the operator and the release
 * type. A tabbed pane holds the request image and the observation text. Each component is created
 * lazily by its getter, and initComponents calls every getter during construction, so later calls
 * return the same instances the transaction changes. Apart from the image panel, the observation
 * area is the only component left enabled, because finalizarSolicitacao sends its text with the
 * decision.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.LiberacaoRemota;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoImagePanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class CentralLiberacaoRemotaView extends UnicoFormPanel<LiberacaoRemota> {

    public CentralLiberacaoRemotaView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm pnUnico = new UnicoForm();
        pnUnico.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), getTxtDataHoraSolicitacao(), 25, false);
        pnUnico.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), getTxtNumeroPdv(), 10, false);
        pnUnico.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), getTxtOperador(), 40, false);
        // The type label is added on its own and the combo with a null label. This lets
        // setIdBinding hide both of them when the type is missing or OUTROS.
        pnUnico.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), getLabelTipoLiberacao(), false);
        pnUnico.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), null, getComboTipoLiberacao(), 40, true, true);

        JPanel pnImagem = new JPanel(new BorderLayout());
        pnImagem.add(getPanelImagem(), VendasDAO.IIiiIiiiiIIii(""));

        UnicoForm pnObs = new UnicoForm();
        pnObs.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtObs(),
                80, 8, false, true);
        JPanel pnObservacao = new JPanel(new BorderLayout());
        pnObservacao.add(pnObs, TesteImpressao.IIiiIiiiiIIii(""));

        UnicoTabbedPane tabVisualizacao = new UnicoTabbedPane();
        tabVisualizacao.add(VendasDAO.IIiiIiiiiIIii(""), pnImagem);
        tabVisualizacao.add(TesteImpressao.IIiiIiiiiIIii(""), pnObservacao);

        // Sets no horizontal gap and a vertical gap of 5 between the regions the form and the
        // tabbed pane are added to.
        this.setLayout(new BorderLayout(0, 5));
        this.add(pnUnico, VendasDAO.IIiiIiiiiIIii(""));
        this.add(tabVisualizacao, TesteImpressao.IIiiIiiiiIIii(""));
    }

    public UnicoNumberField getTxtNumeroPdv() {
        if (txtNumeroPdv == null) {
            txtNumeroPdv = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            // Disabled like the date, operator and type fields, so the request details shown here
            // can only be read.
            txtNumeroPdv.setEnabled(false);
        }
        return txtNumeroPdv;
    }

    public UnicoTextField getTxtOperador() {
        if (txtOperador == null) {
            txtOperador = new UnicoTextField(255, TesteImpressao.IIiiIiiiiIIii(""));
            txtOperador.setEnabled(false);
        }
        return txtOperador;
    }

    public UnicoLabel getLabelTipoLiberacao() {
        if (labelTipoLiberacao == null) {
            labelTipoLiberacao = new UnicoLabel(VendasDAO.IIiiIiiiiIIii(""));
        }
        return labelTipoLiberacao;
    }

    public UnicoEnumComboBox<TipoLiberacaoSupervisorPdv> getComboTipoLiberacao() {
        if (comboTipoLiberacao == null) {
            comboTipoLiberacao = new UnicoEnumComboBox<>(TipoLiberacaoSupervisorPdv.class, true, TesteImpressao.IIiiIiiiiIIii(""));
            comboTipoLiberacao.setEnabled(false);
        }
        return comboTipoLiberacao;
    }

    public UnicoDateTimeField getTxtDataHoraSolicitacao() {
        if (txtDataHoraSolicitacao == null) {
            txtDataHoraSolicitacao = new UnicoDateTimeField(VendasDAO.IIiiIiiiiIIii(""));
            txtDataHoraSolicitacao.setEnabled(false);
        }
        return txtDataHoraSolicitacao;
    }

    public UnicoTextArea getTxtObs() {
        if (txtObservacao == null) {
            txtObservacao = new UnicoTextArea(TesteImpressao.IIiiIiiiiIIii(""));
            // The only editable field, capped at 500 characters. finalizarSolicitacao reads it
            // through getValorSring and passes it to aprovar or negar.
            txtObservacao.setTamanhoMaximo(500);
        }
        return txtObservacao;
    }

    public UnicoImagePanel getPanelImagem() {
        if (panelImagem == null) {
            // The capture, search and clear buttons are hidden, so the image from the request
            // cannot be replaced or removed in this view.
            panelImagem = new UnicoImagePanel(true);
            panelImagem.getBtnCapturaWebcam().setVisible(false);
            panelImagem.getBtnBuscaImagem().setVisible(false);
            panelImagem.getBtnLimparImagem().setVisible(false);
        }
        return panelImagem;
    }

    /**
     * Each field stays null until its getter first runs; use the getters rather than the fields.
     */
    private UnicoNumberField txtNumeroPdv;
    private UnicoTextField txtOperador;
    private UnicoLabel labelTipoLiberacao;
    private UnicoEnumComboBox<TipoLiberacaoSupervisorPdv> comboTipoLiberacao;
    private UnicoDateTimeField txtDataHoraSolicitacao;
    private UnicoImagePanel panelImagem;
    private UnicoTextArea txtObservacao;
}
