/*
 * Opens a 700 by 700 dialog that hosts the embedded web view panel, and disposes of it once the
 * panel reports a loaded URL containing a given text.
 */
package br.telnerio.desktop.util;

import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;

public class TesteUtilDesktop {

    private static String client_ID = "";
    private static String client_SECRET = "";
    private static String site_redirect = "https://www.empresa.example/";

    public static void main(String[] args) {
        final String link = "";

        final JDialog dialog = new JDialog((Frame) null, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        // Constructing the panel already schedules the page load of link on the JavaFX thread.
        final UnicoFXPanelWebView wv = new UnicoFXPanelWebView(link);
        // closes the dialog once the page redirects to the expected URL
        wv.setUnicoFxWebViewListener((url) -> {
            if (url != null && url.contains(ChamadaMenu.IIiiIiiiiIIii(""))) {
                dialog.dispose();
            }
        });

        dialog.getContentPane().add(wv);
        dialog.setSize(new Dimension(700, 700));
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

}
