/*
 * Builds the edit form for a Categoria record: a required description field, a required combo of
 * IdentificadorTipoCaso values and a multi-line layout area, all placed on one UnicoForm that is
 * added to the panel. The constructor builds the form once, and each field comes from a lazy
 * getter, so the form and any caller share one component instance.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.Categoria;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.logcampos.LogCampoItem;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class CategoriaView extends UnicoFormPanel<Categoria> {

    public static final long serialVersionUID = 4017218538004540587L;

    public CategoriaView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente("",
        		LogCampoItem.IIiiIiiiiIIii(""),
                getTxtDescricao(), 50,
                (1 & 1) != 0);
        form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
        		LogCampoItem.IIiiIiiiiIIii(""),
                getComboTipoCaso(), 30,
                (1 & 1) != 0);
        // Unlike the two calls above, this one passes an extra 7 after the width 70 and a literal
        // true.
        form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
        		LogCampoItem.IIiiIiiiiIIii(""), 
        		getEditLayout(), 70, 7,
        		true);
        add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), form,
                (1 & 1) != 0);

    }
    
    public UnicoTextArea getEditLayout(){
    	// The area is created on the first call; later calls return that same instance.
    	if(editLayout==null){
    	editLayout = new UnicoTextArea("");
    	}
    	return editLayout;
    }
    
    private UnicoTextField txtDescricao;
    private UnicoEnumComboBox<IdentificadorTipoCaso> comboTipoCaso;
    private UnicoTextArea editLayout;

    public UnicoTextField getTxtDescricao() {
    	if (txtDescricao == null) {
    		txtDescricao = new UnicoTextField(LogCampoItem.IIiiIiiiiIIii(""));
    		// (1 & 1) != 0 is true, so the description is marked obligatory.
    		txtDescricao.setObrigatorio((1 & 1) != 0);
    	}
    	return txtDescricao;
    }

    public UnicoEnumComboBox<IdentificadorTipoCaso> getComboTipoCaso() {
    	if (comboTipoCaso == null) {
    		comboTipoCaso = new UnicoEnumComboBox<IdentificadorTipoCaso>(
    				IdentificadorTipoCaso.class,
    				"");
    		// (1 & 1) != 0 is true, so a case type must be chosen.
    		comboTipoCaso.setObrigatorio((1 & 1) != 0);
    	}
    	return comboTipoCaso;
    }


}
