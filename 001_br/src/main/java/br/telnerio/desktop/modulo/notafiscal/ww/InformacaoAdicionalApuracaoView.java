/*
 * Builds the entry form for an InformacaoAdicionalApuracao record and adds it to this panel. The
 * form has a period date, a type combo, a value number and a description text. Each field is
 * created by its getter on the first call and kept in a field, so initComponent and any later
 * caller get the same instance. The value and type fields are required. The period is the panel's
 * default component but is not checked on save.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.InformacaoAdicionalApuracao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.TipoInformacaoAdicionalApuracaoRN;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

public class InformacaoAdicionalApuracaoView extends UnicoFormPanel<InformacaoAdicionalApuracao> {
    private UnicoDateField editPeriodo;
    private UnicoNumberField editValor;
    private UnicoTextField editDescricao;
    private UnicoTableComboBox comboTipoInformacaoAdicional;

    public InformacaoAdicionalApuracaoView() {
        super();
        // initComponent runs right after super(), so the getters first create their fields here,
        // during construction.
        initComponent();
    }

    private void initComponent() {
        // panel is this, typed as the raw UnicoFormPanel; only the final add goes through it.
        final UnicoFormPanel panel = this;
        UnicoForm form = new UnicoForm();

        // period
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                getEditPeriodo(), 10, -(-1) != 0);

        // tipo informacao adicional
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getComboTipoInformacaoAdicional(),
                50, (2 ^ 1) != 0);
        // valor
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                getEditValor(), 25, 1 != 0);
        // Unlike the other rows, the description row passes an empty first argument. Its numeric
        // argument is 80, and its flag, like every row's, evaluates to true.
        form.addFormComponente("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                getEditDescricao(), 80, 1 != 0);

        // -(-1) is 1, so the flag passed with the form is true.
        panel.add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), form, -(-1) != 0);
    }

    public UnicoNumberField getEditValor() {
        if (editValor == null) {
            editValor = new UnicoNumberField(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            // -(-1) != 0 is true, so the value is required; this runs only on the first call.
            editValor.setObrigatorio(-(-1) != 0);
        }
        return editValor;
    }

    public UnicoTextField getEditDescricao() {
        // No required flag or mask is set, so the description is optional.
        if (editDescricao == null)
            editDescricao = new UnicoTextField(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));

        return editDescricao;
    }

    public UnicoDateField getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoDateField(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            editPeriodo.setMascara(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            // 0 != 0 is false, so the period is not validated when saving, even though it is
            // required by no call here.
            editPeriodo.setValidaComponenteAoGravar(0 != 0);
            // The period is registered as the panel's default component once, when the field is
            // first created.
            setComponentDefault(editPeriodo);
        }
        return editPeriodo;
    }

    public UnicoTableComboBox getComboTipoInformacaoAdicional() {
        if (comboTipoInformacaoAdicional == null) {
            comboTipoInformacaoAdicional = new UnicoTableComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 1119);
            // The combo's rows come from the type rule's grid for the current session, so Contexto
            // must already hold a session when this getter first runs.
            comboTipoInformacaoAdicional.setGridControler(TipoInformacaoAdicionalApuracaoRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
            // -(-2) is 2, so column 2 is the search column; -(-1) != 0 is true, so the combo is
            // required.
            comboTipoInformacaoAdicional.setColunaPesquisa(-(-2));
            comboTipoInformacaoAdicional.setObrigatorio(-(-1) != 0);
        }
        return comboTipoInformacaoAdicional;
    }


}
