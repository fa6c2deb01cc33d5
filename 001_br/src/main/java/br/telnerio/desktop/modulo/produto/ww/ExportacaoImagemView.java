/*
 * Collects a target directory, either typed into a required text field or picked in a folder
 * chooser opened by a button. getDiretorio returns the field's current text as it stands. The
 * constructor adds both components to formGeral before adding the form and packing it.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;

import com.jidesoft.swing.FolderChooser;

import java.io.File;

public class ExportacaoImagemView extends UnicoFormPanel {

    /**
     * Created together with the object, unlike the components, which are built lazily by their
     * getters.
     */
    private UnicoForm formGeral = new UnicoForm("");

    private UnicoButton btnEscolher;
    private UnicoTextField txtDiretorio;

    public ExportacaoImagemView() {
        formGeral.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), getTxtDiretorio(), 50, false, false);
        formGeral.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), null, getBtnEscolher(), 20, true);
        add(FilaSMSUtil.IIiiIiiiiIIii(""), formGeral, true);
        packAllForms();
    }

    public String getDiretorio() {
        return getTxtDiretorio().getText();
    }

    private UnicoTextField getTxtDiretorio() {
        if(txtDiretorio == null) {
            txtDiretorio = new UnicoTextField(256, FilaSMSUtil.IIiiIiiiiIIii(""));
            txtDiretorio.setObrigatorio(true);
        }
        return txtDiretorio;
    }

    private UnicoButton getBtnEscolher() {
        if(btnEscolher == null) {
            btnEscolher = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnEscolher.setText(FilaSMSUtil.IIiiIiiiiIIii(""));
            btnEscolher.setFocusable(false);
            btnEscolher.addActionListener(e -> escolherDiretorio());
        }
        return btnEscolher;
    }

    private void escolherDiretorio() {
        FolderChooser diretorioChooser = new FolderChooser();
        // The chooser opens at whatever path is currently typed, even one that does not exist.
        diretorioChooser.setCurrentDirectory(new File(getTxtDiretorio().getText()));
        // btnEscolher is read directly because this method is only reached through the listener
        // registered in getBtnEscolher, after the field has been assigned.
        if(diretorioChooser.showOpenDialog(btnEscolher.getTopLevelAncestor()) == FolderChooser.APPROVE_OPTION) {
            File diretorio = diretorioChooser.getSelectedFile();
            // Cancelling leaves the field unchanged, while approving with no selected file clears
            // it.
            if (diretorio != null) {
                getTxtDiretorio().setText(diretorio.toString());
            } else {
                getTxtDiretorio().setText("");
            }
        }
    }
}
