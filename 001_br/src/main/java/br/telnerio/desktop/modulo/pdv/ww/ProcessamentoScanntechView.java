/*
 * Builds a form panel for ProcessamentoScanntech records. An upper titled section holds a
 * TipoProcessamentoScanntech combo box and a numeric id field, and a lower form holds a wrapping
 * text area. The constructor lays everything out once through initComponent, which gets each
 * widget from its lazy getter, so callers that use the getters later receive the same instances
 * placed in the layout.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.ProcessamentoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.awt.BorderLayout;

public class ProcessamentoScanntechView extends UnicoFormPanel<ProcessamentoScanntech>{

	private UnicoNumberField txtIdOrigem;
	private UnicoEnumComboBox<TipoProcessamentoScanntech> cmbOrigem;
	private UnicoTextArea txtRetorno;
	
	/**
	 * Package-private, so only classes in this package can create the view; all layout is built
	 * during construction.
	 */
	ProcessamentoScanntechView() {
		initComponent();
	}

	private void initComponent() {
		this.setLayout(new BorderLayout());
		
		UnicoFormPanel pnlProcessamento = new UnicoFormPanel();
		pnlProcessamento.setTitulo(PainelMensagemHTML.IIiiIiiiiIIii(""));
		
		UnicoForm frmProcessamento = new UnicoForm("");
		frmProcessamento.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getCmbOrigem(), 20, false);
		frmProcessamento.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getTxtIdOrigem(), 15, true);
		
		pnlProcessamento.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), frmProcessamento, true);
		
		this.add(pnlProcessamento, PainelMensagemHTML.IIiiIiiiiIIii(""));
		// Called only after both fields are in frmProcessamento and the section is attached to
		// this panel, so the whole form is packed at once.
		pnlProcessamento.packAllForms();
		
		UnicoForm frmRetorno = new UnicoForm("");		
		frmRetorno.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getTxtRetorno(), 150, 20, true);		
		
		this.add(frmRetorno, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
	}
	
	public UnicoEnumComboBox<TipoProcessamentoScanntech> getCmbOrigem() {
		// Created on the first call and cached; later calls, including the one from initComponent,
		// return this same combo box.
		if (cmbOrigem == null) {
			cmbOrigem = new UnicoEnumComboBox<TipoProcessamentoScanntech>(TipoProcessamentoScanntech.class, PainelMensagemHTML.IIiiIiiiiIIii(""));
		} 
		return cmbOrigem;
	}
	
	public UnicoNumberField getTxtIdOrigem() {
		if (txtIdOrigem == null) {
			txtIdOrigem = new UnicoNumberField("", NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		}
		return txtIdOrigem;
	}
	
	public UnicoTextArea getTxtRetorno() {
		if (txtRetorno == null) {
			txtRetorno = new UnicoTextArea(PainelMensagemHTML.IIiiIiiiiIIii(""));
			txtRetorno.setAutoscrolls(true);
			// Long text wraps at word boundaries inside the area instead of running past its
			// width.
			txtRetorno.setLineWrap(true);
			txtRetorno.setWrapStyleWord(true);
		}
		return txtRetorno;
	}
}
