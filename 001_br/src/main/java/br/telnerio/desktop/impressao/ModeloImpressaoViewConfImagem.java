/*
 * Builds a form for configuring a logo image: a path text field with a browse button, followed by
 * four number fields. Each component is created lazily by its getter on first call and then kept
 * in its field, so the constructor and outside callers share the same instance. The constructor
 * adds the six components in a fixed order. Clicking the button opens a file dialog, and a chosen
 * file's path is written into the path field.
 */
package br.telnerio.desktop.impressao;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import evdemex.view.ImplantarHashPafNfce;

class ModeloImpressaoViewConfImagem extends UnicoForm {

    private UnicoNumberField txtNumeroPosicaoLogoX;

    private UnicoNumberField txtNumeroPosicaoLogoY;

    private UnicoNumberField txtAlturaLogo;

    private UnicoNumberField txtLarguraLogo;

    private UnicoTextField txtCaminhoLogo;

    private UnicoButton btnEscolherLogo;

    ModeloImpressaoViewConfImagem() {
        // The trailing int and flags are constant expressions: 0x3f & 0x7b gives 59 and both flags
        // evaluate to false; the number-field rows below all pass 8.
        addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtCaminhoLogo(), 0x3f & 0x7b,
                (5 & 0) != 0, (27 & 0) != 0);
        // No second label is given for the button; (3 ^ 3) is 0 and (5 >> 2) is 1, so the flags
        // are false then true.
        addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, getBtnEscolherLogo(), -(-4),
                (3 ^ 3) != 0, (5 >> 2) != 0);
        addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getTxtNumeroPosicaoLogoX(), 0x1d & 0x6a,
                (6 >> 4) != 0, (14 >> 4) != 0);
        addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getTxtNumeroPosicaoLogoY(), 0x79 & 0xe,
                (7 ^ 3) == 0, (3 & 1) == 0);
        addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getTxtAlturaLogo(), 0x2e & 0x59,
                (0xa6 & 0x4f) == 0, (3 & 4) != 0);
        // Here 0x2c & 0x5b is 8 and (3 >> 2) is 0, so the last flag is true, as in the button row.
        addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getTxtLarguraLogo(),
                0x2c & 0x5b, (3 & 0) != 0, (3 >> 2) == 0);
    }


    UnicoTextField getTxtCaminhoLogo() {
        // The instance built on first call is reused by the constructor and by buscarLogo, so a
        // path set from the dialog shows in the field already on the form.
        if (txtCaminhoLogo == null) {
            // 0x4769 & 0x3a96 evaluates to 512, which is passed as the first constructor argument.
            txtCaminhoLogo = new UnicoTextField(0x4769 & 0x3a96, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return txtCaminhoLogo;
    }

    private UnicoButton getBtnEscolherLogo() {
        if (btnEscolherLogo == null) {
            btnEscolherLogo = new UnicoButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            // (3 & 0) is 0, so the button is non-focusable and keyboard focus traversal skips it.
            btnEscolherLogo.setFocusable((3 & 0) != 0);
            // The listener is attached only inside the null check, so repeated getter calls never
            // stack handlers.
            btnEscolherLogo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    buscarLogo();
                }
            });
        }
        return btnEscolherLogo;
    }

    private void buscarLogo() {
        File arquivo;
        String[] extensoes = new String[]{ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")};

        // A null parent is passed; a null result leaves the current path text untouched.
        arquivo = UtilDesktop.chamarDialogoAbrirArquivo(null, ImplantarHashPafNfce.IIiiIiiiiIIii(""), extensoes);
        if (arquivo != null) {
            getTxtCaminhoLogo().setText(arquivo.getPath());
        }
    }

    /**
     * The number-field getters follow the same lazy pattern and are package-visible, so other
     * classes here read and set the values through them.
     */
    UnicoNumberField getTxtLarguraLogo() {
        if (txtLarguraLogo == null) {
            txtLarguraLogo = new UnicoNumberField("", ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return txtLarguraLogo;
    }

    UnicoNumberField getTxtNumeroPosicaoLogoX() {
        if (txtNumeroPosicaoLogoX == null) {
            txtNumeroPosicaoLogoX = new UnicoNumberField("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
        return txtNumeroPosicaoLogoX;
    }

    UnicoNumberField getTxtNumeroPosicaoLogoY() {
        if (txtNumeroPosicaoLogoY == null) {
            txtNumeroPosicaoLogoY = new UnicoNumberField("", ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return txtNumeroPosicaoLogoY;
    }

    UnicoNumberField getTxtAlturaLogo() {
        if (txtAlturaLogo == null) {
            txtAlturaLogo = new UnicoNumberField("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
        return txtAlturaLogo;
    }

}
