/*
 * Lays out a form panel for a PendenciaProcessamento record with fields for date, user, PDV, COO
 * and NFC-e number, a cancellation-processing checkbox, an error code and two exception text
 * areas. The constructor calls initComponentes, which gets each widget through its getter and
 * passes it to one UnicoForm that is then added to the panel. Each getter creates its widget only
 * while the field is null. As a result, the instance placed in the form is the same one that later
 * callers of the getters receive.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

/**
 * Each widget field stays null until its getter first runs. The constructor runs all nine getters,
 * so no field is null once construction finishes.
 */
public class PendenciaProcessamentoView extends UnicoFormPanel<PendenciaProcessamento> {
    private UnicoNumberField textCoo;
    private UnicoNumberField textPdv;
    private UnicoDateField textData;
    private UnicoTextField textUsuario;
    private UnicoTextField textNumeroNfce;
    private UnicoTextField textCodigoErro;
    private UnicoTextArea textMensagemExcecao;
    private UnicoTextArea textExcecao;
    private UnicoCheckBox chkProcessamentoCancelamento;

    public PendenciaProcessamentoView() {
        initComponentes();
    }

    /**
     * The form is filled completely before it is attached to the panel, so every row below goes
     * through the same form object.
     */
    private void initComponentes() {
        UnicoForm form = new UnicoForm("");
        // The first six rows use the six-argument overload: two label strings, the widget, an int
        // and two flags. The form receives the rows in the order written here.
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getTextData(), 0x74 & 0x1f, ((24^24) != 0), ((61 ^ 44) != 0));
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getTextUsuario(), 0x76 & 0x1d, ((3^3) != 0), ((3^3) != 0));
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getTextPdv(), 0x6f & 0x1f, ((2&5) != 0), ((100 >= 42) != false));
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getTextCoo(), 0x3d & 0x56, ((3>>2) != 0), ((100 >= 42) != false));
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getTextNumeroNfce(), 0x34 & 0x5f, ((3^3) != 0), ((91 >= 52) != false));
        // The checkbox row passes an empty string as its second label. The checkbox's visible text
        // comes instead from setText in its getter.
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), "", getChkProcessamentoCancelamento(), 0x33 & 0x7e, ((67 ^ 67) != 0), ((24 ^ 87) != 0));
        // The error-code row uses a five-argument overload with a single trailing flag.
        form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), getTextCodigoErro(), 0x55 & 0x3e, ((3&5) != 0));
        // Unlike the single-line rows above, the two text areas pass an extra int before their
        // flag.
        form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), getTextMensagemExcecao(), 0x32ee & 0x4dbb, (13 ^ 9), ((4^5) != 0));
        form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), getTextExcecao(), 0x3dba & 0x42ef, 0x3c & 0x4f, ((2^3) != 0));

        // Attaches the completed form to this panel, together with a label string and a flag.
        this.add(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), form, ((67 ^ 82) != 0));
    }

    /**
     * Creates the COO field on the first call and returns the cached instance afterwards, so every
     * caller shares the widget shown in the form.
     */
    public UnicoNumberField getTextCoo() {
        if (textCoo == null) {
            textCoo = new UnicoNumberField(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }
        return textCoo;
    }

    public UnicoNumberField getTextPdv() {
        if (textPdv == null) {
            textPdv = new UnicoNumberField(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        }
        return textPdv;
    }

    public UnicoDateField getTextData() {
        if (textData == null) {
            textData = new UnicoDateField(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }
        return textData;
    }

    public UnicoTextField getTextUsuario() {
        if (textUsuario == null) {
            // Unlike the error-code field, the user and NFC-e fields are built with a leading int
            // argument in addition to their name string.
            textUsuario = new UnicoTextField(0x7d & 0x16, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        }
        return textUsuario;
    }

    public UnicoTextField getTextNumeroNfce() {
        if (textNumeroNfce == null) {
            textNumeroNfce = new UnicoTextField(0x37 & 0x5c, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }
        return textNumeroNfce;
    }

    public UnicoCheckBox getChkProcessamentoCancelamento() {
        if (chkProcessamentoCancelamento == null) {
            chkProcessamentoCancelamento = new UnicoCheckBox(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            // The caption is set only when the checkbox is first created. Later calls return it
            // without setting the text again.
            chkProcessamentoCancelamento.setText(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }
        return chkProcessamentoCancelamento;
    }

    /**
     * The two text areas and the error-code field have private getters, so other classes cannot
     * obtain these widgets from this view.
     */
    private UnicoTextArea getTextMensagemExcecao() {
        if (textMensagemExcecao == null) {
            textMensagemExcecao = new UnicoTextArea(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        }
        return textMensagemExcecao;
    }

    private UnicoTextArea getTextExcecao() {
        if (textExcecao == null) {
            textExcecao = new UnicoTextArea(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }
        return textExcecao;
    }

    private UnicoTextField getTextCodigoErro() {
        if (textCodigoErro == null) {
            textCodigoErro = new UnicoTextField(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        }
        return textCodigoErro;
    }
}
