/*
 * Builds a panel of four numeric fields, grouped into two sub-forms that are nested in an outer
 * form; the constructor adds that outer form to the page. The first sub-form holds the two Pronto
 * fields and the second holds the two EmEntrega fields. Each field is created lazily by its
 * getter, so the form builder and outside callers share one instance per field.
 */
package evdemex.view.pdvconf.local.gourmet;

import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import evdemex.view.pdvconf.PdvConfAba;
import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class GourmetEntregasPanelLocal extends PdvConfAba {

    /**
     * Each field stays null until its getter first runs. The constructor calls getFormTimer, which
     * creates all four, so after construction every getter returns the field on screen.
     */
    private UnicoNumberField txtProntoAlerta, txtProntoAtraso, txtEmEntregaAlerta, txtEmEntregaAtraso;

    public GourmetEntregasPanelLocal() {
        super(AtualizacaoBase.IIiiIiiiiIIii(""));
        add(TesteImpressao.IIiiIiiiiIIii(""), getFormTimer(), (3 & 5) != 0);
    }

    public UnicoNumberField getTxtProntoAlerta() {
        // A later call returns the same field instead of a new one, so values typed on screen stay
        // visible to callers.
        if (txtProntoAlerta == null) {
            txtProntoAlerta = new UnicoNumberField("", AtualizacaoBase.IIiiIiiiiIIii(""));
        }
        return txtProntoAlerta;
    }

    public UnicoNumberField getTxtProntoAtraso() {
        if (txtProntoAtraso == null) {
            txtProntoAtraso = new UnicoNumberField("", TesteImpressao.IIiiIiiiiIIii(""));
        }
        return txtProntoAtraso;
    }

    public UnicoNumberField getTxtEmEntregaAlerta() {
        if (txtEmEntregaAlerta == null) {
            txtEmEntregaAlerta = new UnicoNumberField("", AtualizacaoBase.IIiiIiiiiIIii(""));
        }
        return txtEmEntregaAlerta;
    }

    public UnicoNumberField getTxtEmEntregaAtraso() {
        if (txtEmEntregaAtraso == null) {
            txtEmEntregaAtraso = new UnicoNumberField("", TesteImpressao.IIiiIiiiiIIii(""));
        }
        return txtEmEntregaAtraso;
    }

    private UnicoForm getFormTimer() {
        UnicoForm form = new UnicoForm(AtualizacaoBase.IIiiIiiiiIIii(""));
        // The masks fold to constants: 0x15 & 0x7e is 0x14, or 20, and 2 & 5 is 0, giving false.
        // The next row passes 20 and true.
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getTxtProntoAlerta(),
                0x15 & 0x7e, (2 & 5) != 0);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getTxtProntoAtraso(),
                0x1d & 0x76, (3 & 5) != 0);

        UnicoForm formEntrega = new UnicoForm(TesteImpressao.IIiiIiiiiIIii(""));
        // This follows the same pattern as the first sub-form: 20 with false here, since 3 >> 2 is
        // 0, then 20 with true, since 3 >> 1 is 1.
        formEntrega.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), getTxtEmEntregaAlerta(),
                0x57 & 0x3c, 3 >> 2 != 0);
        formEntrega.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), getTxtEmEntregaAtraso(),
                0x16 & 0x7d, 3 >> 1 != 0);

        UnicoForm formGeral = new UnicoForm(AtualizacaoBase.IIiiIiiiiIIii(""));
        // Both sub-forms go in with a null second argument, a width-like value of 60 (0x3e & 0x7d
        // and 0x3c & 0x7f both give 0x3c), and a flag of true.
        formGeral.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), null, form, 0x3e & 0x7d, (3 & 5) != 0);
        formGeral.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, formEntrega, 0x3c & 0x7f, (4 ^ 5) != 0);
        return formGeral;
    }

}
