/*
 * Form panel for an Opcional, with a description field on the first tab and an image panel on a
 * second tab. setImagem and getImagem pass raw bytes to and from the image panel.
 * OpcionalTransacao uses them to show the stored icon and to build the thumbnail.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.Opcional;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoImagePanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.Dimension;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class OpcionalView extends UnicoFormPanel<Opcional> {

    private UnicoTextField txtDescricao;
    private UnicoImagePanel panelImagem;

    public OpcionalView() {
        super(GerenciadorBackup.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente("", GerenciadorBackup.IIiiIiiiiIIii(""), getTxtDescricao(), 50, true);
        add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), form, true);

        // The new tab is added right before the image panel, so the panel lands on that tab.
        addNovaTab(GerenciadorBackup.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
        add(GerenciadorBackup.IIiiIiiiiIIii(""), getPanelImagem(), true);
    }

    public UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
        }
        return txtDescricao;
    }

    private UnicoImagePanel getPanelImagem() {
        if (panelImagem == null) {
            panelImagem = new UnicoImagePanel();
            // Preferred size is 200 wide by 210 high.
            panelImagem.setPreferredSize(new Dimension(200, 210));
        }
        return panelImagem;
    }

    /**
     * Bytes go straight to the image panel; the view keeps no field of its own for them.
     */
    public void setImagem(byte[] bytearray) {
        getPanelImagem().setImage(bytearray);
    }

    public byte[] getImagem(){
        // Returns whatever bytes the panel currently holds. OpcionalTransacao turns them into the
        // icon.
        return getPanelImagem().getImageByteArray();
    }
}
