/*
 * Builds the edit panel for one CST conversion entry: two required combo boxes, a source code
 * ("De") and a target code ("Para"). The constructor lays both combos into a single form and only
 * then fills their lists from the current branch's tax regime. The combos are created lazily by
 * their getters, so the form and configuraCombos share the same two instances.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.TabelaConversaoCst;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;

import javax.swing.DefaultComboBoxModel;

public class TabelaConversaoCstView extends UnicoFormPanel<TabelaConversaoCst> {
    
	public static final long serialVersionUID = -7485174850823641849L;
	private UnicoComboBox comboCstDe;
	private UnicoComboBox comboCstPara;
	
	public TabelaConversaoCstView() {
		initComponents();
	}
	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), getComboCstDe(), 10, true);
		form.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), getComboCstPara(),10, true);
		this.add(ConsultaPreco.IIiiIiiiiIIii(""), form, true);
		configuraCombos();
	}
	/**
	 * @return the comboCstDe
	 */
	public UnicoComboBox getComboCstDe() {
		// Created on first call only; every later call returns this same combo, so the model set
		// in configuraCombos lands on the component already placed in the form.
		if (comboCstDe == null) {
			comboCstDe = new UnicoComboBox(null);
			comboCstDe.setObrigatorio(true);
		}
		return comboCstDe;
	}
	/**
	 * @return the comboCstPara
	 */
	public UnicoComboBox getComboCstPara() {
		if (comboCstPara == null) {
			comboCstPara = new UnicoComboBox(null);
			comboCstPara.setObrigatorio(true);
		}
		return comboCstPara;
	}
	private void configuraCombos() {
		// Reads the tax regime of the branch held in the shared Contexto singleton; this assumes a
		// branch is already loaded there when the panel is built.
		Contexto ctx = Contexto.getInstance();
		TipoEnquadramentoFilial tipoEnquandramento= ctx.getFilial().getTipoEnquadramento();
		// For a Simples Nacional branch the source list holds the CstICMS ids and the target list
		// the CstSNICMS ids. For any other regime the two enum lists are swapped.
		if (tipoEnquandramento == TipoEnquadramentoFilial.SIMPLESNACIONAL) {
			getComboCstDe().setModel(new DefaultComboBoxModel(EnumUtils.getArrayDeIds(CstICMS.class)));
			getComboCstPara().setModel(new DefaultComboBoxModel(EnumUtils.getArrayDeIds(CstSNICMS.class)));
		} else {
			getComboCstDe().setModel(new DefaultComboBoxModel(EnumUtils.getArrayDeIds(CstSNICMS.class)));
			getComboCstPara().setModel(new DefaultComboBoxModel(EnumUtils.getArrayDeIds(CstICMS.class)));
		}
	}
}
