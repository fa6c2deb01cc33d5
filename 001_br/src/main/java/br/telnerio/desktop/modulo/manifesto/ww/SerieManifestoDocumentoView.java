/*
 * Builds the edit panel for a manifest document series: a text code field and two number fields,
 * the series and the next number, placed on one form that is added to the panel. Each field is
 * created once by its lazy getter, so the form and any caller of a getter share the same instance.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.domain.pojo.manifesto.SerieManifestoDocumento;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;

public class SerieManifestoDocumentoView extends UnicoFormPanel<SerieManifestoDocumento> {

    public static final long serialVersionUID = -1L;
    private UnicoTextField editCodigo;
    private UnicoNumberField editSerie;
    private UnicoNumberField editProximoNumero;

    public SerieManifestoDocumentoView() {
        initComponents();
    }

    /**
     * Runs from the constructor. A second call would wrap the same three field instances in
     * another form and add that form to the panel again.
     */
    public void initComponents() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), getEditCodigo(), 15, false);
        form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), getEditSerie(), 15, false);
        form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), getEditProximoNumero(), 15, true);
        add(MdfeManagerView.IIiiIiiiiIIii(""), form, true);
    }

    /**
     * Created on first call and then cached, so the form and any outside code reading the value
     * work with the same component.
     */
    public UnicoTextField getEditCodigo() {
        if (editCodigo == null) {
            editCodigo = new UnicoTextField(15, MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return editCodigo;
    }

    public UnicoNumberField getEditSerie() {
        if (editSerie == null) {
            editSerie = new UnicoNumberField("", MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return editSerie;
    }

    public UnicoNumberField getEditProximoNumero() {
        if (editProximoNumero == null) {
            editProximoNumero = new UnicoNumberField("", MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return editProximoNumero;
    }
}
