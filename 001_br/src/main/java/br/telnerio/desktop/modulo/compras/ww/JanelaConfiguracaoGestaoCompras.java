/*
 * Shows a small dialog with one numeric field, loaded from integer property 1019 of the current
 * branch and written back when the dialog saves. The field is created lazily by its getter, so the
 * form layout and gravarObjeto share the same instance and the save reads whatever the user typed.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

import java.awt.Dimension;

import javax.swing.JPanel;

public class JanelaConfiguracaoGestaoCompras extends UnicoDialog {

    public static final long serialVersionUID = 1L;
    private UnicoNumberField editNumeroDiasResumoVendas;

    public JanelaConfiguracaoGestaoCompras() {
	super(WrapLayout.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
	UnicoForm panelForm = new UnicoForm();
	panelForm.addFormComponente(Fontes.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), getEditNumeroDiasResumoVendas(), 10, false, true);
	UnicoFormPanel panel = new UnicoFormPanel();
	panel.add(Fontes.IIiiIiiiiIIii(""), panelForm, true);
	panel.setPreferredSize(new Dimension(320, 50));
	return panel;
    }

    /**
     * @return the editNumeroDiasResumoVendas
     */
    public UnicoNumberField getEditNumeroDiasResumoVendas() {
	// Created once; later calls return the same instance, so the typed value survives until
	// gravarObjeto reads it.
	if (editNumeroDiasResumoVendas == null) {
	    editNumeroDiasResumoVendas = new UnicoNumberField("", WrapLayout.IIiiIiiiiIIii(""));
	    editNumeroDiasResumoVendas.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 1019));
	}
	return editNumeroDiasResumoVendas;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
	// The parent save runs first; if it throws, property 1019 is not written.
	super.gravarObjeto();

	// A blank field is stored as 0; otherwise intValue() keeps only the integer part.
	PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 1019, getEditNumeroDiasResumoVendas().getValor() != null ? getEditNumeroDiasResumoVendas().getValor().intValue() : 0, true);
    }

}
