/*
 * Form for a Cardapio with a code field and a name field, held in one UnicoForm inside a nested
 * UnicoFormPanel. The code is numeric only, at most 10 characters, required and not editable. It
 * is registered as the sequencer component, and CardapioTransacao fills it when the window opens
 * in mode 0. The name is required and is set as the form's default component.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.domain.pojo.uniplusgo.Cardapio;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;

public class CardapioView extends UnicoFormPanel<Cardapio> {

    private UnicoTextField txtCodigo;

    private UnicoFormPanel formPanel;

    private UnicoTextField txtNome;

    public CardapioView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getTxtCodigo(), 15, true);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getTxtNome(), 60, true);
        getFormPanel().add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), form, true);
        add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getFormPanel(), true);
        // The name field, not the code, is the default component, since the code cannot be edited.
        setComponentDefault(getTxtNome());
    }

    public UnicoFormPanel getFormPanel() {
        if (formPanel == null) {
            formPanel = new UnicoFormPanel(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return formPanel;
    }

    private UnicoTextField getTxtNome() {
        if (txtNome == null) {
            txtNome = new UnicoTextField(255, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            txtNome.setObrigatorio(true);
        }
        return txtNome;
    }

    public UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            txtCodigo.setApenasNumeros(true);
            txtCodigo.setEditavel(false);
            txtCodigo.setObrigatorio(true);
            txtCodigo.setTamanhoMaximo(10);
            // Registering the field as sequencer ties it to the code that CardapioTransacao writes
            // in.
            setComponenteSequenciador(txtCodigo);
        }
        return txtCodigo;
    }

}
