/*
 * Lays out the edit form for a RoteiroVendaItem and adds it to this panel. The form has a client
 * entity prompt field, that field's display text beside it, and a date field. Both fields are
 * created lazily by their getters, so initComponents and populaView work on the same instances.
 * Before the values are filled in, the client field's inactive behaviour is set from the owning
 * transaction's mode.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.RoteiroVendaItem;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;

import unnamed.IIiiiiiiIIiIi;

public class RoteiroVendaItemView extends UnicoFormPanel<RoteiroVendaItem> {
	
	private UnicoDateField editDataVisita;
	private UnicoPromptTextFieldEntidade editCliente;
	
	public RoteiroVendaItemView() {
		initComponents();
	}

    public void initComponents() {
        UnicoForm form = new UnicoForm();
        // Shared width for the client and date fields. The client's display text takes 50 instead.
        int l1 = 15;
        
        form.addFormComponente(IIiiiiiiIIiIi.iIIIIiiiIiIII(""), "",                          getEditCliente(), l1, false );
        form.addFormComponente("", "",                                          getEditCliente().getTextDisplay(), 50, false, true );
        form.addFormComponente(IIiiiiiiIIiIi.iIIIIiiiIiIII(""), IIiiiiiiIIiIi.iIIIIiiiIiIII(""), getEditDataVisita(), l1, true );
    
        add(IIiiiiiiIIiIi.iIIIIiiiIiIII(""), form, true);
    }

    public UnicoPromptTextFieldEntidade getEditCliente() {
        // Created on the first call and reused after that. It is limited to entities of type
        // TipoEntidade.CLIENTE.
        if (editCliente==null) editCliente = new UnicoPromptTextFieldEntidade(TipoEntidade.CLIENTE);
        return editCliente;
    }

    public UnicoDateField getEditDataVisita() {
        if (editDataVisita==null) editDataVisita = new UnicoDateField(IIiiiiiiIIiIi.iIIIIiiiIiIII(""));
        return editDataVisita;
    }
    
    @Override
    public void populaView(final RoteiroVendaItem roteiroVendaItem) throws UnicoMensagemUsuarioException {
        // Runs before super.populaView, so the field is set for the current mode before the
        // superclass fills the values.
        getEditCliente().configurarComportamentoInativo( getTransacao().getModo() );
        super.populaView( roteiroVendaItem );
    }
    
}
