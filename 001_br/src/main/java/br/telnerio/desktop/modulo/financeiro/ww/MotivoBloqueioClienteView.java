/*
 * Builds the edit form for a MotivoBloqueioCliente record with three inputs: a description text
 * field, an inactive check box and a TipoMotivo combo box. The constructor calls initComponents,
 * which nests an inner UnicoFormPanel holding the form from getFormCabecalho inside this panel.
 * Each input is created on the first call to its getter and then reused, so later calls get the
 * same component.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.MotivoBloqueioCliente;
import br.telnerio.commons.modulo.financeiro.enums.TipoMotivo;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;

import evdemex.view.ImplantarHashPafNfce;

@SuppressWarnings("all")
public class MotivoBloqueioClienteView extends UnicoFormPanel<MotivoBloqueioCliente> {

    private UnicoEnumComboBox<TipoMotivo> tipoMotivoBloqueio;
    private UnicoTextField txtDescricao;
    private UnicoCheckBox chkInativo;
    
    public MotivoBloqueioClienteView() {
        super();
        initComponents();
    }
    
    private void initComponents() {
        UnicoFormPanel painelFrmCadastro = new UnicoFormPanel<>();
        // The inner panel is built before it is added to this panel, so the header form is fully
        // set up by the time it is attached.
        painelFrmCadastro.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), getFormCabecalho(), true);
        this.add(MouseListenerBuilder.IIiiIiiiiIIii(""), painelFrmCadastro, true);
    }
    
    private UnicoForm getFormCabecalho() {
        UnicoForm abaCabecalho = new UnicoForm("");
        
        // The components are fetched through their getters rather than the fields, so each one is
        // created before it is placed. The check box is the only one given null as its second
        // argument.
        abaCabecalho.addFormComponente("", ImplantarHashPafNfce.IIiiIiiiiIIii(""), this.getTxtDescricao(), 50, false);
        abaCabecalho.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), null, this.getInativo(), 20, true);
        abaCabecalho.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""),
                this.getTipoMotivoBloqueio(), 20, false);
        
        return abaCabecalho;
    }

    public UnicoEnumComboBox<TipoMotivo> getTipoMotivoBloqueio() {
        // The null check makes creation and the default value run only once per view.
        if (tipoMotivoBloqueio == null) {
            tipoMotivoBloqueio = new UnicoEnumComboBox<>(TipoMotivo.class, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // A new combo box starts on BLOQUEIO until another TipoMotivo is chosen.
            tipoMotivoBloqueio.setValorDefault(TipoMotivo.BLOQUEIO);
        }
        return tipoMotivoBloqueio;
    }

    public UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(MouseListenerBuilder.IIiiIiiiiIIii(""));
        }
        return txtDescricao;
    }
    
    public UnicoCheckBox getInativo() {
        if (chkInativo == null) {
            chkInativo = new UnicoCheckBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
        }
        return chkInativo;
    }

   
}
