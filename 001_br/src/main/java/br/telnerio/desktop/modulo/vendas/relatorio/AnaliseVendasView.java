/*
 * Collects the parameters for AnaliseVendasRelatorio and produces a Remessa through executar: a
 * date period, branches, a representative, a product group hierarchy, a calculation type, a
 * positive/negative display choice and whether to show items. Components are created lazily by
 * their getters and cached, so the form built in getFormPanelParametros and the later executar
 * call work on the same instances. executar first rejects a missing start date. It then turns the
 * two combo selections into enum constants by looking up each selected index as an id.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoAnaliseVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPositivoNegativo;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class AnaliseVendasView extends JanelaRelatorio2 {

	private UnicoEscolhaEmpresaFilial comboFilial;
	private UnicoEnumComboBox<TipoCalculoAnaliseVendas> comboTipoCalculo;
	private UnicoHierarquiaComponente comboHierarquia;
	private UnicoComboBox comboTipoExibicao;

	private UnicoPeriodoComponente editPeriodo;
	private UnicoPromptTextFieldEntidade editVendedor;

	private UnicoCheckBox chkExibirItens;

	/**
	 * Constructor
	 */
	public AnaliseVendasView() {
		// 3 >> 1 is 1, so the third constructor argument is true.
		super(null, ImpressaoOSUtil.IIiiIiiiiIIii(""), 3 >> 1 != 0);
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel formPanel = new UnicoFormPanel();

		UnicoForm form = new UnicoForm(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getEditPeriodo(), 0x33 & 0x7e, (2 & 5) != 0, 3 >> 1 != 0);
		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, getComboFilial(), 3 ^ 3, (3 ^ 3) != 0, 5 >> 2 != 0);
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getEditVendedor(), 0x3f & 0x59, (3 ^ 3) != 0, (3 ^ 3) != 0);
		// The representative's display text is placed as its own form row after the prompt field
		// from the previous row, taken from the same cached editor.
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, getEditVendedor().getTextDisplay(), 0x32 & 0x7f, 3 >> 2 != 0, (4 ^ 5) != 0);
		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getComboHierarquia(), 0x7f & 0x32, 3 >> 2 != 0, -(-1) != 0);
		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getComboTipoCalculo(), 0x7e & 0x1f, 5 >> 3 != 0, 3 >> 1 != 0);
		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getComboTipoExibicao(), 0x7e & 0x1f, (3 ^ 3) != 0, (4 ^ 5) != 0);
		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), "", getChkExibirItens(), 0x6f & 0x33, (3 ^ 3) != 0, 3 >> 1 != 0);

		formPanel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), form, (3 & 5) != 0);

		return formPanel;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Only the start date is checked; the end date is passed on as whatever the period editor
		// holds.
		if (getEditPeriodo().getDataInicial() == null) {
			throw new UnicoMensagemUsuarioException(ImpressaoOSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		}
		// Both enum arguments depend on position: each combo's selected index is turned into a
		// String and looked up as an id with EnumUtils.getPorId. For example, choosing the second
		// display entry gives index 1, looked up as id "1". The addItem order in
		// getComboTipoExibicao and the enum ids must therefore stay aligned.
		return new AnaliseVendasRelatorio().getRelatorio(
				getEditPeriodo().getDataInicial(),
				getEditPeriodo().getDataFinal(),
				getComboHierarquia().getValor(),
				getComboFilial().getFiliais(),
				getSaidaRelatorio(),
				getEditVendedor().getValor(),
				getChkExibirItens().getValorBoolean(),
				EnumUtils.getPorId(TipoPositivoNegativo.class, String.valueOf(getComboTipoExibicao().getSelectedIndex())),
				EnumUtils.getPorId(TipoCalculoAnaliseVendas.class, String.valueOf(getComboTipoCalculo().getSelectedIndex()))
		);
	}

	/**
	 * metodo que cria o componente para realizar a escolha da empresa/filial.
	 * 
	 * @return o componente para realizar a escolha da empresa/filial.
	 */
	public UnicoEscolhaEmpresaFilial getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoEscolhaEmpresaFilial();

			// With companies enabled, the combo is fixed to the session branch's company, and 3 >>
			// 2 is 0, so setEnabled gets false. The multi-branch list is reloaded after the
			// company is set so the reload sees that company.
			if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()) {
				comboFilial.getComboEmpresa().setValor(Contexto.getInstance().getFilial().getIdEmpresa());
				comboFilial.getComboEmpresa().setEnabled(3 >> 2 != 0);
				comboFilial.getComboMultiFilial().atualizaDados();
			}
		}
		return comboFilial;
	}

	/**
	 * Método que retorna a caixa de seleção indicando o tipo de calculo
	 * 
	 * @return comboTipoCalculo
	 */
	public UnicoEnumComboBox<TipoCalculoAnaliseVendas> getComboTipoCalculo() {
		if (comboTipoCalculo == null) {
			// The combo is filled from TipoCalculoAnaliseVendas, but executar reads its selected
			// index rather than its value, so that index must match the enum ids.
			comboTipoCalculo = new UnicoEnumComboBox<>(TipoCalculoAnaliseVendas.class, ImpressaoOSUtil.IIiiIiiiiIIii(""));
		}

		return comboTipoCalculo;
	}

	/**
	 * Método que retorna a caixa de seleção indicando a hierarquia
	 * 
	 * @return comboHierarquia
	 */
	public UnicoHierarquiaComponente getComboHierarquia() {
		if (comboHierarquia == null) {
			comboHierarquia = new UnicoHierarquiaComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
			// (3 ^ 3) is 0, so false is passed to setSelecionaApenasUltimoNivel.
			comboHierarquia.setSelecionaApenasUltimoNivel((3 ^ 3) != 0);
		}

		return comboHierarquia;
	}

	/**
	 * Método que retorna a caixa de seleção indicando como os registros negativos devem ser exibidos
	 * 
	 * @return comboTipoExibicao
	 */
	public UnicoComboBox getComboTipoExibicao() {
		if (comboTipoExibicao == null) {
			comboTipoExibicao = new UnicoComboBox(ImpressaoOSUtil.IIiiIiiiiIIii(""));
			comboTipoExibicao.addItem(TipoPositivoNegativo.TODOS.getDescricao());
			comboTipoExibicao.addItem(TipoPositivoNegativo.POSITIVO.getDescricao());
			comboTipoExibicao.addItem(TipoPositivoNegativo.NEGATIVO.getDescricao());
		}

		return comboTipoExibicao;
	}

	/**
	 * Método que retorna o editor de período principal.
	 *
	 * @return editPeriodo.
	 */
	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			// Prefilled with DataHoraFactory's month start and end dates, so executar's start-date
			// check fails only if the user clears the start date.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}

		return editPeriodo;
	}

	/**
	 * Cria e retorna o componente para seleção do vendedor
	 *
	 * @return o componente de seleção de vendedor
	 */
	public UnicoPromptTextFieldEntidade getEditVendedor() {
		if (editVendedor == null) {
			// Bound to TipoEntidade.REPRESENTANTE. Its getValor goes to the report, and its text
			// display is laid out as a separate form row.
			editVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPRESENTANTE);
		}

		return editVendedor;
	}

	/**
	 * Método que retorna o combo de seleção que indica se os itens detalhados serão exibidos no relatório ou somente os totais
	 * 
	 * @return o combo de seleção que indica se os itens detalhados serão exibidos no relatório ou somente os totais
	 */
	public UnicoCheckBox getChkExibirItens() {
		if (chkExibirItens == null) {
			chkExibirItens = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));
			// -(-1) is 1, so the box starts checked and executar passes true unless the user
			// unchecks it.
			chkExibirItens.setValor(-(-1) != 0);
		}

		return chkExibirItens;
	}
}
