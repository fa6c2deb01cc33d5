/*
 * Builds a configuration tab whose single UnicoForm holds the background and text color fields,
 * each followed by its button, a PDF logo path with its button, an e-mail logo field and a preview
 * label. Each component is created on its first get and cached in its field, so the form and any
 * later caller share the same instances. The constructor adds the form to the tab, which builds
 * every component at once. The class wires no listeners and reads or writes no settings.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Control.PdvControl;

import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTextField;

import javax.swing.SwingConstants;

/**
 * Aparencia do vale-presente enviado ao cliente: cores do texto e do fundo, logotipo do PDF e do e-mail,
 * com a previa das cores escolhidas.
 */
public class AplicativoValePresenteAba extends Aba {

    private UnicoForm form;
    private UnicoTextField txtCorFundo;
    private UnicoTextField txtCorTexto;
    private UnicoButton btnCorFundo;
    private UnicoButton btnCorTexto;
    private UnicoTextField txtLogoPdf;
    private UnicoButton btnLogoPdf;
    private UnicoTextField txtLogoEmail;
    private UnicoLabel lblPreview;

    public AplicativoValePresenteAba() {
        super(PdvControl.IIiiIiiIIiIi(""));
        // getForm runs here for the first time, so every field, button and the label exist once
        // the constructor returns.
        this.add(PdvControl.IIiiIiiIIiIi(""), this.getForm(), true);
    }

    public UnicoForm getForm() {
        if (this.form == null) {
            this.form = new UnicoForm();
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getTxtCorFundo(), 15, false, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), null, this.getBtnCorFundo(), 10, false, false);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getTxtCorTexto(), 15, false, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), null, this.getBtnCorTexto(), 10, false, false);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getTxtLogoPdf(), 45, false, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), null, this.getBtnLogoPdf(), 10, false, false);
            // Rows are added in display order. The e-mail logo row uses the shorter overload and,
            // unlike the other three inputs, has no button beside it.
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getTxtLogoEmail(), 60, true);
            // The preview label is added last, below all the inputs.
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), this.getLblPreview(), false);
        }
        return this.form;
    }

    public UnicoTextField getTxtCorFundo() {
        if (this.txtCorFundo == null) {
            this.txtCorFundo = new UnicoTextField(7, "");
        }
        return this.txtCorFundo;
    }

    public UnicoTextField getTxtCorTexto() {
        if (this.txtCorTexto == null) {
            this.txtCorTexto = new UnicoTextField(7, "");
        }
        return this.txtCorTexto;
    }

    public UnicoButton getBtnCorFundo() {
        if (this.btnCorFundo == null) {
            this.btnCorFundo = new UnicoButton("", null);
        }
        return this.btnCorFundo;
    }

    public UnicoButton getBtnCorTexto() {
        if (this.btnCorTexto == null) {
            this.btnCorTexto = new UnicoButton("", null);
        }
        return this.btnCorTexto;
    }

    public UnicoTextField getTxtLogoPdf() {
        if (this.txtLogoPdf == null) {
            this.txtLogoPdf = new UnicoTextField(255, "");
        }
        return this.txtLogoPdf;
    }

    public UnicoButton getBtnLogoPdf() {
        if (this.btnLogoPdf == null) {
            this.btnLogoPdf = new UnicoButton("", null);
        }
        return this.btnLogoPdf;
    }

    public UnicoTextField getTxtLogoEmail() {
        if (this.txtLogoEmail == null) {
            this.txtLogoEmail = new UnicoTextField(255, "");
        }
        return this.txtLogoEmail;
    }

    public UnicoLabel getLblPreview() {
        if (this.lblPreview == null) {
            this.lblPreview = new UnicoLabel("");
            // Swing paints a component's background only when it is opaque, so without this line a
            // background color set on the preview would not show.
            this.lblPreview.setHorizontalAlignment(SwingConstants.CENTER);
            this.lblPreview.setOpaque(true);
        }
        return this.lblPreview;
    }
}
