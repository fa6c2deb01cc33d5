/*
 * Form panel with two required date fields, start and end, laid out in one UnicoForm and read by
 * ImportarPedidoTransacao through the public getters. Fields are built lazily on first access.
 * initComponents, run from the constructor, is the first caller, so the layout and the getters
 * return the same instances.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.aparencia.TemaFactory;

import evdemex.view.ImplantarHashPafNfce;

/**
 * Formulário para importar os pedidos.
 */
public class ImportarPedidoView extends UnicoFormPanel {

    private UnicoDateField editDataInicial;
    private UnicoDateField editDataFinal;

    public ImportarPedidoView() {
        super();
        initComponents();
    }

    /**
     * Inicializa e monta os componentes da janela.
     */
    public void initComponents() {
        UnicoForm form = new UnicoForm(TemaFactory.IIiiIiiiiIIii(""));


        // Both date components use the same caption sources and size argument; only the last flag
        // differs, false for the start date and true for the end date.
        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getEditDataInicial(), 15, false);
        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getEditDataFinal(), 15, true);

        add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), form, true);
        packAllForms();
    }


    /**
     * @return Retorna o campo <code>editDataInicial</code>.
     */
    public UnicoDateField getEditDataInicial() {
        if (editDataInicial == null) {
            // Created with an empty caption and, unlike the activation form, given no preset
            // value, so both dates start blank and setObrigatorio(true) marks them required.
            editDataInicial = new UnicoDateField("");
            editDataInicial.setObrigatorio(true);
        }
        return editDataInicial;
    }

    /**
     * @return Retorna o campo <code>editDataFinal</code>.
     */
    public UnicoDateField getEditDataFinal() {
        if (editDataFinal == null) {
            editDataFinal = new UnicoDateField("");
            editDataFinal.setObrigatorio(true);
        }
        return editDataFinal;
    }

}
