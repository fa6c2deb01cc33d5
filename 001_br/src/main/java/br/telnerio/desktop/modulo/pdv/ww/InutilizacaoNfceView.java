/*
 * Form panel for an InutilizacaoNfce record. initComponents creates one UnicoForm, adds eight
 * fields in a fixed order (date, series, number, justification, environment, protocol, return
 * status and return message), then places the form on the panel. Each field comes from a private
 * getter that creates it on the first call and caches it, so the form and any later caller share
 * one instance. The numeric and boolean arguments given to addFormComponente are passed as
 * written, with no further logic in this class.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

public class InutilizacaoNfceView extends UnicoFormPanel<InutilizacaoNfce> {

    private UnicoDateField txtData;
    private UnicoTextField txtSerie;
    private UnicoTextField txtNumero;
    private UnicoTextField txtJustificativa;
    private UnicoEnumComboBox<TipoAmbienteNfe> cmbAmbiente;
    private UnicoNumberField txtStatusRetorno;
    private UnicoTextField txtMensagemRetorno;
    private UnicoTextField txtProtocolo;

    public InutilizacaoNfceView() {
        initComponents();
    }

    private void initComponents() {
        // Every field is added to this one form, and the form is added to the panel once, at the
        // end.
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtData(),
                31 & 111, 3 >> 1 != 0);
        // The last argument, 3 >> 2 != 0, is false. For the other seven fields it evaluates to
        // true: 3 >> 1, -(-1), 3 & 5, 2 ^ 3 and 5 >> 2 are all nonzero.
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtSerie(),
                106 & 31, 3 >> 2 != 0);
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtNumero(),
                85 & 62, -(-1) != 0);
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtJustificativa(),
                95 & 102, (3 & 5) != 0);
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getCmbAmbiente(),
                127 & 30, 3 >> 1 != 0);
        // The protocol field is placed before status and message, so the on-screen order differs
        // from the order of the field declarations.
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtProtocolo(),
                62 & 95, (2 ^ 3) != 0);
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtStatusRetorno(),
                10 & 127, 5 >> 2 != 0);
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtMensagemRetorno(),
                118 & 79, (2 ^ 3) != 0);
        // (4 ^ 5) is 1, so the final argument here is true.
        add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), form, (4 ^ 5) != 0);
    }

    private UnicoDateField getTxtData() {
        if (txtData == null) {
            txtData = new UnicoDateField("");
        }

        return txtData;
    }

    private UnicoTextField getTxtSerie() {
        if (txtSerie == null) {
            txtSerie = new UnicoTextField("");
        }

        return txtSerie;
    }

    private UnicoTextField getTxtNumero() {
        if (txtNumero == null) {
            txtNumero = new UnicoTextField("");
        }

        return txtNumero;
    }

    private UnicoTextField getTxtJustificativa() {
        if (txtJustificativa == null) {
            txtJustificativa = new UnicoTextField("");
        }

        return txtJustificativa;
    }

    private UnicoEnumComboBox<TipoAmbienteNfe> getCmbAmbiente() {
        if (cmbAmbiente == null) {
            // The combo receives the TipoAmbienteNfe class so it can list that enum's values.
            cmbAmbiente = new UnicoEnumComboBox<>(TipoAmbienteNfe.class, "");
        }

        return cmbAmbiente;
    }

    private UnicoNumberField getTxtStatusRetorno() {
        if (txtStatusRetorno == null) {
            // The return status is the only numeric field; the return message beside it is free
            // text.
            txtStatusRetorno = new UnicoNumberField("");
        }

        return txtStatusRetorno;
    }

    private UnicoTextField getTxtMensagemRetorno() {
        if (txtMensagemRetorno == null) {
            txtMensagemRetorno = new UnicoTextField("");
        }

        return txtMensagemRetorno;
    }

    private UnicoTextField getTxtProtocolo() {
        if (txtProtocolo == null) {
            txtProtocolo = new UnicoTextField("");
        }

        return txtProtocolo;
    }
}
