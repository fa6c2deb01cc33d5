/*
 * Shows one stored average-cost record for a product and lets the user adjust its value. The
 * constructor looks up the record by id and copies its date, product id, cost and decimal places
 * into three lazily built fields. criarContentPanel lays out those same fields in one form. Date
 * and product are disabled, so the cost field is the only one left editable.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import javax.swing.JPanel;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class JanelaAlteracaoCustoMedio extends UnicoDialog {

	private br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto editProduto;
	private UnicoDateTimeField editDataCustoMedio;
	private UnicoNumberField editaValorCustoMedio;

	public JanelaAlteracaoCustoMedio(Long id){
		super(UnicoStatusBar.IIiiIiiiiIIii(""),true);
		// The id must match a stored record, because the result is used directly by the calls
		// below with no check for absence.
		CustoProduto objeto = CustoProdutoRN.getInstance().buscarPorId(id);
		getEditDataCustoMedio().setValor(objeto.getDataHora());
		getEditProduto().setValor(objeto.getIdProduto());
		getEditaValorCustoMedio().setValor(objeto.getCustoMedio());
		// The field takes the record's own decimal places rather than a fixed count, so the cost
		// keeps the precision it was stored with.
		getEditaValorCustoMedio().setCasasDecimais(objeto.getCasasDecimais());
		getBotaoOk().setText(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		JPanel panel = new UnicoFormPanel();
			UnicoForm form1 = new UnicoForm("");
				form1.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getEditDataCustoMedio(), 22, false, true);
				form1.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getEditProduto(), 20, false);
				// The display part of the product prompt gets its own slot with no second label,
				// placed after the disabled product code field.
				form1.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 56, true);
				form1.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditaValorCustoMedio(), 17, true);
			
			((UnicoFormPanel)panel).add(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), form1, true);
		return panel;
	}

	/**
	 * Each getter builds its field on the first call and returns that same instance afterwards.
	 * The constructor and criarContentPanel therefore fill and lay out one shared component,
	 * whichever of them runs first.
	 */
	public UnicoNumberField getEditaValorCustoMedio() {
		if (editaValorCustoMedio == null) {
			editaValorCustoMedio = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
			editaValorCustoMedio.setComportamentoAtual(1);
		}
		return editaValorCustoMedio;
	}

	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO,true, false,true,true,TipoEmbalagem.COMPRA);
			// Disabled so the product tied to this cost record cannot be switched from this
			// dialog.
			editProduto.setEnabled(false);
		}
		return editProduto;
	}

	public UnicoDateTimeField getEditDataCustoMedio() {
		if (editDataCustoMedio == null) {
			editDataCustoMedio = new UnicoDateTimeField(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			editDataCustoMedio.setEnabled(false);
		}
		return editDataCustoMedio;
	}

}
