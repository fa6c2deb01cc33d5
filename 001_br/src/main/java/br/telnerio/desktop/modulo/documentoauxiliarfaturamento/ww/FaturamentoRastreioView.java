/*
 * Shows a shipment's tracking data: tracking code, dispatch date-time, tracking URL and shipping
 * service. The no-argument constructor leaves view null, which makes all four fields editable. The
 * constructor taking an AbstractFaturamentoView stores it, sets a table on the panel and makes all
 * four fields read-only. carregarDadosRastreio copies the four values from a Pedido into the
 * fields.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.AtualizacaoBase;

public class FaturamentoRastreioView extends UnicoFormPanel {

	/**
	 * Null only when the no-argument constructor was used; the enabled state of every field is
	 * decided from this value, so it must be assigned before getFormRastreio first runs, as both
	 * constructors do.
	 */
	private final AbstractFaturamentoView view;
	private UnicoForm formRastreio;
	private UnicoDateTimeField editDataHoraDespacho;
	private UnicoTextField ediCodigoRastreio;
	private UnicoTextField ediUrlRastreio;
	private UnicoTextField editServicoRastreio;
	  
	public AbstractFaturamentoView getView() {
		return view;
	}

	public FaturamentoRastreioView() {			
		this.view = null;		
		// 3 == 1 is false, so the form is added with that flag off; this runs after view is set,
		// so the fields are built seeing a null view.
		add(AtualizacaoBase.IIiiIiiiiIIii(""), getFormRastreio(), 3 == 1);	
	}
	
	public FaturamentoRastreioView(AbstractFaturamentoView view) {
		super();
		this.view = view;
		// Only this constructor sets a table on the panel.
		this.setTabela(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		add(AtualizacaoBase.IIiiIiiiiIIii(""), getFormRastreio(), 3 == 1);
	}

	/**
	 * The form is built once, and every later call returns that same instance.
	 */
	private UnicoForm getFormRastreio() {
		if (formRastreio == null) {
			formRastreio = new UnicoForm();
			formRastreio.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getEdiCodigoRastreio(), 25, 0 == 0);
			formRastreio.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getEditDataHoraDespacho(), 25, 1 != 4);
			formRastreio.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getEdiUrlRastreio(),60, 0==0);
			formRastreio.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getEditServicoRastreio(), 60, 2 != 5);			
		}
		return formRastreio;
	}

	public UnicoTextField getEdiCodigoRastreio() {
		if (ediCodigoRastreio == null) {
			ediCodigoRastreio = new UnicoTextField(200, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			// A null view gives 3 != 1 (true) and any other view gives 4 == 0 (false), so the code
			// can be edited only in the panel built without a view.
			ediCodigoRastreio.setEnabled(view == null ? 3 != 1 : 4 == 0);
		}
		return ediCodigoRastreio;
	}

	public UnicoDateTimeField getEditDataHoraDespacho() {
		if (editDataHoraDespacho == null) {
			editDataHoraDespacho = new UnicoDateTimeField(AtualizacaoBase.IIiiIiiiiIIii(""));
			// Same rule as the code field: 3 > 1 (true) without a view, 2 > 3 (false) with one.
			editDataHoraDespacho.setEnabled(view == null ? 3 > 1 : 2 > 3);
		}
		return editDataHoraDespacho;
	}

	public UnicoTextField getEdiUrlRastreio() {
		if (ediUrlRastreio == null) {
			ediUrlRastreio = new UnicoTextField(200, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			// 1 < 2 (true) without a view, 2 > 6 (false) with one.
			ediUrlRastreio.setEnabled(view == null ? 1 < 2: 2 > 6);
		}
		return ediUrlRastreio;
	}
	
	public UnicoTextField getEditServicoRastreio() {
		if (editServicoRastreio == null) {
			editServicoRastreio = new UnicoTextField(200, AtualizacaoBase.IIiiIiiiiIIii(""));
			// 3 >> 1 is 1, so this is true without a view and 2 > 3 (false) with one.
			editServicoRastreio.setEnabled(view == null ? 3 >> 1 != 0 : 2 > 3);
		}
		return editServicoRastreio;
	}	
	
	public void carregarDadosRastreio(Pedido pedido) {
		// A null order leaves whatever the fields already hold.
		if(pedido != null) {			 
			this.getEdiCodigoRastreio().setValor(pedido.getCodigoRastreio());
			this.getEditDataHoraDespacho().setValor(pedido.getDataHoraDespacho());
			this.getEdiUrlRastreio().setValor(pedido.getUrlRastreio());
			this.getEditServicoRastreio().setValor(pedido.getServicoRastreio());
		}
	}
}
