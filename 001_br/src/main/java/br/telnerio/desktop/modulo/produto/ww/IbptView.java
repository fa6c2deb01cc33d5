/*
 * Builds the editing panel for an Ibpt record. Each of its ten widgets is created lazily by its
 * own getter, and the constructor runs initComponent, which lays them all out in one form. Because
 * initComponent reaches every widget through its getter, all of them exist once construction ends,
 * and later getter calls return those same instances. Registro NCM, código, both dates and estado
 * are marked mandatory; the four rate fields and the description get no such call.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.Ibpt;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class IbptView extends UnicoFormPanel<Ibpt> {

    private UnicoDateField editDataInicio;

    private UnicoTextField txtCodigo;

    private UnicoDateField editDataFim;

    private UnicoNumberField editAliquotaNacionalFederal;

    private UnicoNumberField editAliquotaImportadoFederal;

    private UnicoNumberField editAliquotaEstadual;

    private UnicoNumberField editAliquotaMunicipal;

    private UnicoEnumComboBox<TipoRegistroNcm> editRegistroNcm;

    private UnicoTextArea editDescricao;

    /**
     * Filled on first call to getComboEstado, which links it to the EstadoRN business rule.
     */
    private UnicoAutoCompletionComboBox comboEstado;

    public IbptView() {
        initComponent();
    }

    /**
     * Widgets are handed to the form in the order of these calls, so reordering them changes the
     * sequence the form receives them in. Each call passes two looked-up labels, the widget, a
     * number and a flag.
     */
    private void initComponent() {
        UnicoForm form = new UnicoForm(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), this.getEditRegistroNcm(), 30, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), this.getTxtCodigo(), 10, true);
        // The start date is the only widget added with false as its last argument; every other
        // call passes true.
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), this.getEditDataInicio(), 15, false);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), this.getEditDataFim(), 15, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), this.getComboEstado(), 10, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), this.getEditAliquotaNacionalFederal(), 10, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), this.getEditAliquotaImportadoFederal(), 10, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), this.getEditAliquotaEstadual(), 10, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), this.getEditAliquotaMunicipal(), 10, true);
        // The description goes through a different overload: an empty first argument, a single
        // looked-up label, and two numbers, 60 and 6, before the flag.
        form.addFormComponente("", UnicoTratamentoExcecao.IIiiIiiiiIIii(""), this.getEditDescricao(), 60, 6, true);
 // The form is attached to the panel only after every widget has been added to it.
 this.add(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoDateField getEditDataInicio() {
        if (this.editDataInicio == null) {
   this.editDataInicio = new UnicoDateField(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
   // 3 ^ 2 is 1, which is nonzero, so setObrigatorio receives true.
   this.editDataInicio.setObrigatorio((3 ^ 2) != 0);
        }

        return this.editDataInicio;
    }

    public UnicoDateField getEditDataFim() {
        if (this.editDataFim == null) {
   this.editDataFim = new UnicoDateField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
   // 4 ^ 3 is 7, so the end date is mandatory as well.
   this.editDataFim.setObrigatorio((4 ^ 3) != 0);
        }

        return this.editDataFim;
    }

    public UnicoEnumComboBox getEditRegistroNcm() {
        if ( this.editRegistroNcm == null) {
  this.editRegistroNcm = new UnicoEnumComboBox<>(TipoRegistroNcm.class, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
  // 3 ^ 2 evaluates to 1, so the NCM register type is mandatory.
  this.editRegistroNcm.setObrigatorio((3 ^ 2) != 0);
        }

        return this.editRegistroNcm;
    }

    public UnicoTextArea getEditDescricao() {
        if ( this.editDescricao == null) {
  this.editDescricao = new UnicoTextArea(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
        }

        return this.editDescricao;
    }

    /**
     * The four rate getters follow the same lazy pattern and set no options beyond the label.
     */
    public UnicoNumberField getEditAliquotaNacionalFederal() {
        if (this.editAliquotaNacionalFederal == null) {
   this.editAliquotaNacionalFederal = new UnicoNumberField(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }

        return this.editAliquotaNacionalFederal;
    }

    public UnicoNumberField getEditAliquotaImportadoFederal() {
        if (this.editAliquotaImportadoFederal == null) {
   this.editAliquotaImportadoFederal = new UnicoNumberField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
        }

        return this.editAliquotaImportadoFederal;
    }

    public UnicoNumberField getEditAliquotaEstadual() {
        if (this.editAliquotaEstadual == null) {
   this.editAliquotaEstadual = new UnicoNumberField(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }

        return this.editAliquotaEstadual;
    }

    public UnicoNumberField getEditAliquotaMunicipal() {
        if (this.editAliquotaMunicipal == null) {
   this.editAliquotaMunicipal = new UnicoNumberField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
        }

        return this.editAliquotaMunicipal;
    }

    public UnicoTextField getTxtCodigo() {
        if (this.txtCodigo == null) {
   this.txtCodigo = new UnicoTextField(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
   // 4 ^ 5 is 1, so the code field is mandatory.
   this.txtCodigo.setObrigatorio((4 ^ 5) != 0);
   // -(-1) is 1, so setApenasNumeros receives true.
   this.txtCodigo.setApenasNumeros(-(-1) != 0);
        }

        return this.txtCodigo;
    }

    /**
     * The settings below run only on the first call; later calls return the already configured
     * instance.
     */
    public UnicoAutoCompletionComboBox getComboEstado() {
        if (this.comboEstado == null) {
   // 0x7E & 0x11 keeps only the bit the two share, 0x10, so 16 is passed as the second argument.
   this.comboEstado = new UnicoAutoCompletionComboBox(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), 0x7E&0x11);
   this.comboEstado.setRegraNegocio(EstadoRN.getInstance());
   // 5 >> 2 is 1, so the state is mandatory.
   this.comboEstado.setObrigatorio(5>>2 != 0);
        }

        return this.comboEstado;
    }
}
