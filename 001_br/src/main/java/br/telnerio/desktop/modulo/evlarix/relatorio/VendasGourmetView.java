/*
 * A dialog that collects filters and layout options for a gourmet sales report and runs
 * VendasGourmetRelatorio with them. Each input is built lazily by its getter on first call, so the
 * form builder, executar and the listeners all share one instance per field.
 * getFormPanelParametros lays the inputs out on one form, and executar reads their current values
 * and passes them by position to getRelatorio along with the chosen output. Listeners on the
 * show-items checkbox and the waiter selector keep the dependent checkboxes in step: the item
 * detail options stay disabled and cleared unless items are shown, and the waiter item filter also
 * needs a waiter to be chosen.
 */
package br.telnerio.desktop.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetRelatorio;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.ArrayList;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import evlarix.helper.IntegracoesEvlarixHelper;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;

/**
 * Fills in the two hooks of JanelaRelatorio2 that it overrides: executar produces the report and
 * getFormPanelParametros supplies the parameter panel.
 */
public class VendasGourmetView extends JanelaRelatorio2{

	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoPeriodoComponente perPeriodo;
	private UnicoEntidadeComponente cbxGarcom;
	private UnicoButtonGroup btgAgrupamento;
	private UnicoRadioButton radSemAgrupamento;
	private UnicoRadioButton radGarcom;
	/**
	 * Unlike the other fields this one is package-private, and the listener inside
	 * getChkMostrarItens reads it directly rather than through its getter.
	 */
	UnicoCheckBox chkMostrarItens;
	private UnicoCheckBox	 chkFiltrarItensDoGarcom;
	private UnicoCheckBox chkDescricaoCompletaItens;
	private UnicoEnumComboBox<TipoIntegracaoEvlarix> cbxIntegracao;
	private UnicoEnumComboBox<TipoPedidoEvlarix> cbxTipoPedido;
	private UnicoEnumComboBox<StatusContaCliente> cbxStatusPedido;
	private UnicoCheckBox chkMostrarOpcionais;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoNumberField editNumeroPdv;
	
	/**
	 * Calling getCbxFilial here creates the branch chooser before the form is built, so the same
	 * instance later placed on the form is the default component.
	 */
	public VendasGourmetView() {
		super(null, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), true);
		setComponenteDefault(getCbxFilial());
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		
		// A new report object is made on every run, so nothing carries over between executions.
		VendasGourmetRelatorio relatorio = new VendasGourmetRelatorio();
		
		// Arguments are positional and must match the order of getRelatorio. The grouping is
		// looked up with EnumUtils.getPorId, using the button group's selected index as the id, so
		// the order in which getBtgAgrupamento adds radios must agree with the grouping ids. When
		// no product is chosen the product id sent is 0; otherwise it is the id of the chosen
		// product.
		return relatorio.getRelatorio(getSaidaRelatorio(),
		getCbxFilial().getFiliais(),
		getPerPeriodo().getDataHoraInicial(), 
		getPerPeriodo().getDataHoraFinal(),
		(TipoPedidoEvlarix)getCbxTipoPedido().getSelectedItem(),
		(StatusContaCliente)getCbxStatusPedido().getSelectedItem(),
		getCbxGarcom().getValor(),
		EnumUtils.getPorId(VendasGourmetRelatorio.AgrupamentoRelatorioVendasGourmet.class, getBtgAgrupamento().getIndexSelecionado()),
		getChkMostrarItens().isSelected(),
		getChkDescricaoCompletaItens().isSelected(),
		(TipoIntegracaoEvlarix)getCbxIntegracao().getSelectedItem(),
		getChkFiltrarItensDoGarcom().isSelected(),
		getChkMostrarOpcionais().isSelected(),getEditProduto().getValor() != null ? getEditProduto().getValor().getId() : 0,
				getEditNumeroPdv().getValor().intValue());
	}
	
	@Override
	public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException {
		// All parameters go on a single form, which is wrapped in the returned panel.
		UnicoFormPanel pnlRetorno = new UnicoFormPanel();
		UnicoForm fPrincial = new UnicoForm(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		// The getters are called here, so this is where most components are first created if
		// nothing else asked for them earlier.
		fPrincial.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), null, getCbxFilial(),0,false,true);
		fPrincial.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getPerPeriodo(),49,false,true);
		fPrincial.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getCbxTipoPedido(),44,false,true);
		fPrincial.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getCbxStatusPedido(),44,false,true);
		// The product prompt is added as two entries: the field itself and, on the next line, the
		// text display taken from the same getEditProduto instance. Its last flag is false, unlike
		// every other entry.
		fPrincial.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getEditProduto(),14,false,false);
		fPrincial.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), "", getEditProduto().getTextDisplay(),29,false,true);
		fPrincial.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getCbxGarcom(),48,false,true);
		fPrincial.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getCbxIntegracao(),44,false,true);
		fPrincial.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getEditNumeroPdv(),13,false,true);
		// The grouping radios, and the checkboxes after it, are added with an empty second label.
		fPrincial.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), "", getBtgAgrupamento(),50,false,true);
		fPrincial.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), "", getChkMostrarItens(),50,false,true);
		fPrincial.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), "", getChkFiltrarItensDoGarcom(),50,false,true);
		fPrincial.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), "", getChkDescricaoCompletaItens(),50,false,true);
		fPrincial.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), "", getChkMostrarOpcionais(),50,false,true);
		
		pnlRetorno.add(fPrincial);
		return pnlRetorno;
	}
	
	/**
	 * Lazy getter; later calls return the same chooser.
	 */
	public UnicoEscolhaEmpresaFilial getCbxFilial() {
		if(cbxFilial == null){
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	/**
	 * The combo starts from an empty list and is filled only with the integration types the helper
	 * reports as enabled, not with every constant of the enum.
	 */
	public UnicoEnumComboBox<TipoIntegracaoEvlarix> getCbxIntegracao() {
		if(cbxIntegracao == null)
		{
			cbxIntegracao = new UnicoEnumComboBox<>(TipoIntegracaoEvlarix.class, new ArrayList<>(), true, ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			Set<TipoIntegracaoEvlarix> tipos;
			// With no enabled integration the combo is hidden instead of being shown empty; it is
			// still created and read by executar.
			if ((tipos = IntegracoesEvlarixHelper.getHabilitadas()).isEmpty()) {
				cbxIntegracao.setVisible(false);
			} else {
				// Items are added in the iteration order of the returned set.
				tipos.forEach(cbxIntegracao::addItem);
			}
		}
		return cbxIntegracao;
	}

	/**
	 * The period defaults to the start and end of the current month on first creation; later calls
	 * keep whatever the user changed.
	 */
	public UnicoPeriodoComponente getPerPeriodo() {
		if (perPeriodo == null) {
			perPeriodo = new UnicoPeriodoComponente(true);
			perPeriodo.setDataHoraInicial(DataHoraFactory.getLocalDateTimeInicioMes());
			perPeriodo.setDataHoraFinal(DataHoraFactory.getLocalDateTimeFimMes());
			perPeriodo.setRetornarValorMinimoMaximoSeNulo(true);
		}
		return perPeriodo;
	}

	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			// The product prompt is restricted to records of type PRODUTO.
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return editProduto;
	}
	
	/**
	 * Private, unlike the other getters, and only used inside this class, by the form and by
	 * executar.
	 */
	private UnicoNumberField getEditNumeroPdv() {
		if(editNumeroPdv == null){
			editNumeroPdv = new UnicoNumberField("", ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
		}
		return editNumeroPdv;
	}
	
	/**
	 * The waiter selector is an entity component for the GARCOM entity type.
	 */
	public UnicoEntidadeComponente getCbxGarcom() {
		if(cbxGarcom == null){
			cbxGarcom = new UnicoEntidadeComponente(TipoEntidade.GARCOM);
			
			// The validator throws nothing. It is used as a hook so that each validation of the
			// waiter field re-evaluates whether the item filter by waiter may be used.
			cbxGarcom.addValidador(new UnicoValidadorListener() {

				@Override
				public void validaCampo(UnicoFormComponent campo, String valor)
						throws UnicoMensagemUsuarioException {
					atualizarChkFiltrarItensDoGarcom();
					
				}
			});
		}
		return cbxGarcom;
	}

	/**
	 * Only groupings whose isHabilitado returns true get a radio, each keyed by its alias and
	 * sized to its description length plus 5. For example, a description of 6 characters gives 11.
	 */
	public UnicoButtonGroup getBtgAgrupamento() {
		if (btgAgrupamento == null) {
			btgAgrupamento = new UnicoButtonGroup(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			for (VendasGourmetRelatorio.AgrupamentoRelatorioVendasGourmet agrupamento : VendasGourmetRelatorio.AgrupamentoRelatorioVendasGourmet.values()) {
				if (agrupamento.isHabilitado()) {
					UnicoRadioButton radio = new UnicoRadioButton(agrupamento.getDescricao());
					radio.setSelected(true);
					radio.setText(agrupamento.getDescricao());
					btgAgrupamento.addRadioButton(agrupamento.getAlias(), radio, agrupamento.getDescricao().length() + 5, false);
				}
			}
		}
		return btgAgrupamento;
	}

	public UnicoRadioButton getRadSemAgrupamento() {
		if (radSemAgrupamento == null) {
			radSemAgrupamento = new UnicoRadioButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			radSemAgrupamento.setSelected(true);
			radSemAgrupamento.setText(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		}
		return radSemAgrupamento;
	}

	public UnicoRadioButton getRadGarcom() {
		if (radGarcom == null) {
			radGarcom = new UnicoRadioButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			radGarcom.setText(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		}
		return radGarcom;
	}
	
	/**
	 * Showing items is the master switch for the three item-related checkboxes.
	 */
	public UnicoCheckBox getChkMostrarItens() {
		if(chkMostrarItens == null){
			chkMostrarItens = new UnicoCheckBox(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			chkMostrarItens.setText(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			chkMostrarItens.addChangeListener(
					new ChangeListener() {
						
						@Override
						public void stateChanged(ChangeEvent e) {
							// When checked, the detail options become available but keep their
							// unchecked state. When unchecked, they are both cleared and disabled,
							// so executar never sends a detail option the user cannot see.
							if(chkMostrarItens.isSelected()){
								getChkDescricaoCompletaItens().setEnabled(true);
								getChkMostrarOpcionais().setEnabled(true);
							}else{
								getChkDescricaoCompletaItens().setSelected(false);
								getChkDescricaoCompletaItens().setEnabled(false);
								getChkMostrarOpcionais().setSelected(false);
								getChkMostrarOpcionais().setEnabled(false);
							}
							// Runs on either branch because the waiter filter depends on this
							// checkbox as well as on the chosen waiter.
							atualizarChkFiltrarItensDoGarcom();
						}
					}
			);
		}
		return chkMostrarItens;
	}
	
	public UnicoCheckBox getChkDescricaoCompletaItens() {
		if(chkDescricaoCompletaItens == null){
			chkDescricaoCompletaItens = new UnicoCheckBox(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			chkDescricaoCompletaItens.setText(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			// Starts disabled, matching what the listener sets while items are not shown.
			chkDescricaoCompletaItens.setEnabled(false);
		}
		return chkDescricaoCompletaItens;
	}
	
	public UnicoCheckBox getChkMostrarOpcionais() {
		if(chkMostrarOpcionais == null){
			chkMostrarOpcionais = new UnicoCheckBox(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			chkMostrarOpcionais.setText(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			// Starts disabled for the same reason as the full-description checkbox.
			chkMostrarOpcionais.setEnabled(false);
		}
		return chkMostrarOpcionais;
	}
	
	public UnicoEnumComboBox<TipoPedidoEvlarix> getCbxTipoPedido() {
		if(cbxTipoPedido == null){
			// Enum combo over every TipoPedidoEvlarix constant. executar casts its selected item
			// straight to that type.
			cbxTipoPedido = new UnicoEnumComboBox<>(TipoPedidoEvlarix.class,true,ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
		}
		return cbxTipoPedido;
	}
	
	public UnicoEnumComboBox<StatusContaCliente> getCbxStatusPedido() {
		if(cbxStatusPedido == null){
			// Same pattern for order status; executar casts the selection to StatusContaCliente.
			cbxStatusPedido = new UnicoEnumComboBox<StatusContaCliente>(StatusContaCliente.class,true,ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		}
		return cbxStatusPedido;
	}
	
	public UnicoCheckBox getChkFiltrarItensDoGarcom() {
		if(chkFiltrarItensDoGarcom == null){
			chkFiltrarItensDoGarcom = new UnicoCheckBox(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			chkFiltrarItensDoGarcom.setText(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			// Disabled until atualizarChkFiltrarItensDoGarcom finds both items shown and a waiter
			// chosen.
			chkFiltrarItensDoGarcom.setEnabled(false);
		}
		return chkFiltrarItensDoGarcom;
	}
	
	/**
	 * Both the show-items listener and the waiter validator call this. It enables the checkbox
	 * only when items are shown and the waiter value is neither null nor zero. For example, with
	 * items shown and waiter 0 it is disabled and cleared, and with waiter 12 it is enabled. With
	 * items hidden it is always disabled and cleared, whatever the waiter.
	 */
	public void atualizarChkFiltrarItensDoGarcom() {
		if (getChkMostrarItens().isSelected()){
			if (Util.longNullOuZero(getCbxGarcom().getValor())){
				getChkFiltrarItensDoGarcom().setEnabled(false);
				getChkFiltrarItensDoGarcom().setSelected(false);
			} else {
				// Enabling leaves the current selection as it is, so the user still decides
				// whether to filter.
				getChkFiltrarItensDoGarcom().setEnabled(true);
			}
		} else {
			getChkFiltrarItensDoGarcom().setEnabled(false);
			getChkFiltrarItensDoGarcom().setSelected(false);
		}
	}	
}
