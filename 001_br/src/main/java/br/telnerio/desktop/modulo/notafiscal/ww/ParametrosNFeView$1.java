/*
 * Handles the browse button for the NF-e image path: it opens a file chooser limited to the
 * filter's extensions and writes the chosen file's path into txtCaminhoImagemDaNFe.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Objects;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

class ParametrosNFeView$1
implements ActionListener {
    final ParametrosNFeView parametrosNFeView;

    ParametrosNFeView$1(ParametrosNFeView parametrosNFeView) {
        Objects.requireNonNull(parametrosNFeView);
        this.parametrosNFeView = parametrosNFeView;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        JFileChooser jFileChooser = new JFileChooser();
        // Mode 0 is JFileChooser.FILES_ONLY, so directories cannot be chosen.
        jFileChooser.setFileSelectionMode(0);
        jFileChooser.setFileFilter(new FileNameExtensionFilter(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")));
        // Removes the "all files" choice, leaving only the extension filter.
        jFileChooser.setAcceptAllFileFilterUsed(false);
        // Opens at the path already in the field; when that names a file, JFileChooser starts in
        // the file's parent directory.
        if (this.parametrosNFeView.txtCaminhoImagemDaNFe.getText() != null && !this.parametrosNFeView.txtCaminhoImagemDaNFe.getText().isEmpty()) {
            jFileChooser.setCurrentDirectory(new File(this.parametrosNFeView.txtCaminhoImagemDaNFe.getText()));
        }
        int n = jFileChooser.showOpenDialog(null);
        // 0 is JFileChooser.APPROVE_OPTION; cancelling or closing the dialog leaves the field
        // unchanged.
        if (n == 0) {
            this.parametrosNFeView.txtCaminhoImagemDaNFe.setText(jFileChooser.getSelectedFile().getPath());
        }
    }
}
