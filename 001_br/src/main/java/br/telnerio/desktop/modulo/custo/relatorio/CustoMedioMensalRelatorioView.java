/*
 * Builds the parameter window for a monthly average cost report and hands the chosen values to
 * CustoMedioMensalRelatorio. Each input component is created on first use by its private getter
 * and kept in a field. Because getFormPanelParametros and executar both go through those getters,
 * they work on the same instances and executar sees what the user entered. Defaults come from the
 * current branch's company and today's date. executar checks the year and the chosen product's
 * stock type before it builds the report.
 */
package br.telnerio.desktop.modulo.custo.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.custo.relatorio.CustoMedioMensalRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UtilDesktop;

/**
 * Janela para emissão do Relatório de Custo Médio Mensal
 *
 */
public class CustoMedioMensalRelatorioView extends JanelaRelatorio2 {
	
	//COMPONENTES=====================================================================================
	private UnicoAutoCompletionComboBox comboEmpresa;
	private UnicoEnumComboBox<MesFiscal> comboMes;
	private UnicoEnumComboBox<TipoEstoque> comboTipoEstoque;
	private UnicoTextField txtAno;
	private UnicoPromptTextFieldEntidade editFornecedor;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoHierarquiaComponente comboHierarquia;
	
	public CustoMedioMensalRelatorioView() {
		super(null, UnicoStatusBar.IIiiIiiiiIIii(""), true);
	}
	
	//GETTERS & SETTERS===============================================================================
	/**
	 * Método get para o combo de empresas
	 * @return
	 */
	private UnicoAutoCompletionComboBox getComboEmpresa(){
		// The combo is built once and is visible only when EmpresaRN reports companies as enabled
		// in the system. It preselects an entry by matching the company's razao social text, not
		// its id.
		if (comboEmpresa == null) {			
			comboEmpresa = new UnicoAutoCompletionComboBox(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null);
			comboEmpresa.setRegraNegocio(EmpresaRN.getInstance());
			comboEmpresa.setVisible(EmpresaRN.getInstance().isHabilitarEmpresaNoSistema());
			
			// Preselection is skipped when the branch's company id is null or zero, so no
			// buscarPorId lookup is made for a missing company.
			if(!Util.longNullOuZero(Contexto.getInstance().getFilial().getIdEmpresa())){
				Long idEmpresa = Contexto.getInstance().getFilial().getIdEmpresa();
				comboEmpresa.setValorSelecionadoByTexto(EmpresaRN.getInstance().buscarPorId(idEmpresa).getRazaoSocial());
			}
		}
		
		return comboEmpresa;
	}

	/**
	 * Método get para o combo de meses
	 * @return
	 */
	private UnicoEnumComboBox<MesFiscal> getComboMes() {
		if (comboMes == null) {
			comboMes = new UnicoEnumComboBox<MesFiscal>(MesFiscal.class, UnicoStatusBar.IIiiIiiiiIIii(""));
			comboMes.setObrigatorio(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			comboMes.removeItem(MesFiscal.TODOS);
			// getMonthValue returns 1 to 12, for example 3 in March, and EnumUtils.getPorId turns
			// that number into the MesFiscal entry shown as the default.
			comboMes.setSelectedItem(EnumUtils.getPorId(MesFiscal.class, DataHoraFactory.getData().getMonthValue()));
		}
		return comboMes;
	}

	/**
	 * Método get para o campo de texto para o ano do relatório
	 * @return
	 */
	private UnicoTextField getTxtAno() {
		if (txtAno == null) {
			txtAno = new UnicoTextField(4, UnicoStatusBar.IIiiIiiiiIIii(""));
			txtAno.setObrigatorio(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			// The default text is the current year from DataHoraFactory.
			txtAno.setText(String.valueOf(DataHoraFactory.getData().getYear()));
			
			// The checks run in order: null or empty text, then a length other than four, then any
			// non-digit character. For example "12" fails the length test, "12a4" fails the digit
			// loop and "1234" passes. Character.isDigit also accepts non-ASCII Unicode digits.
			txtAno.addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent component, String texto) throws UnicoMensagemUsuarioException {
					if (Util.stringNullOrEmpty(texto)) {
						throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
					} 
					else if (texto.length() != 4) {
						throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
					} 
					else {
						for (char c: texto.toCharArray()) {
							if (!Character.isDigit(c)) {
								throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
							}
						}
					}
				}
			});
		}
		
		return txtAno;
	}
	
	/**
	 * Método get para o prompt de fornecedor
	 * @return
	 */
	private UnicoPromptTextFieldEntidade getEditFornecedor() {
		if (editFornecedor == null) {
			// Only entities of type FORNECEDOR can be picked in this prompt.
			editFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.FORNECEDOR});
		}
		
		return editFornecedor;
	}
	
	/**
	 * Método get para o prompt de produto 
	 * @return
	 */
	private UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			// The prompt is limited to TipoRegistroProduto.PRODUTO records, and executar checks
			// the chosen Produto against the selected stock type.
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		
		return editProduto;
	}
	
	/**
	 * Método get para o combo de hierarquia de grupo de produto
	 * @return
	 */
	private UnicoHierarquiaComponente getComboHierarquia() {
		if (comboHierarquia == null) {
			comboHierarquia = new UnicoHierarquiaComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
			// The setSelecionaApenasUltimoNivel flag is turned off for the product group
			// hierarchy.
			comboHierarquia.setSelecionaApenasUltimoNivel(false);
		}
		
		return comboHierarquia;
	}
	
	private UnicoEnumComboBox<TipoEstoque> getComboTipoEstoque(){
		if(comboTipoEstoque == null) {
			comboTipoEstoque = new UnicoEnumComboBox<TipoEstoque>(TipoEstoque.class, UnicoStatusBar.IIiiIiiiiIIii(""));
			// The combo is mandatory but gets no default item here, and executar casts its
			// selection straight to TipoEstoque.
			comboTipoEstoque.setObrigatorio(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return comboTipoEstoque;
	}
	
	//METODOS=========================================================================================
	/**
	 * Monta o painel com os parâmetros do relatório
	 */
	@Override
	public UnicoFormPanel getFormPanelParametros() {
		// Each call creates a new panel and form, but the getters return the cached components, so
		// rebuilding keeps the user's entries. The supplier and product prompts each appear twice:
		// once as the prompt field and once as its getTextDisplay companion placed beside it.
		UnicoFormPanel formPanel = new UnicoFormPanel();
		
		UnicoForm form = new UnicoForm(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getComboEmpresa(), 50, true);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getComboTipoEstoque(), 18, false);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getComboMes(), 15, false);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getTxtAno(), 7, true);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getComboHierarquia(), 66, true);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), "", getEditFornecedor(), 15, false);
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getEditFornecedor().getTextDisplay(), 50, true);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getEditProduto(), 15, false);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 50, true);
		
		formPanel.add(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), form, true);
		
		return formPanel;
	}
	/**
	 * Método para lançar a execução do relatório
	 */
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Only emptiness is tested here. Focus moves to the year field before the exception so the
		// user lands on the field to correct.
		if (Util.stringNullOrEmpty(getTxtAno().getText())) {
			UtilDesktop.setFocoNoComponente(getTxtAno());
			throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
		}
		// When a product is chosen, its tipo produto mapped through TipoEstoque.getTipoEstoque
		// must be the same constant as the selected stock type. An enum identity check with != is
		// enough for that.
		if (getEditProduto().getValor() != null) {
			Produto prod = getEditProduto().getValor();
			if(TipoEstoque.getTipoEstoque(prod.getTipoProduto()) != getComboTipoEstoque().getSelectedItem()) {
				// The message joins the selected type's description, a line break, and the
				// product's code and name, so the user sees which product conflicts with which
				// stock type.
				throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")
						, UnicoStatusBar.IIiiIiiiiIIii("")
						+ ((TipoEstoque) getComboTipoEstoque().getSelectedItem()).getDescricao()
						+ ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")
						+ Util.newLine() + prod.getCodigo() + UnicoStatusBar.IIiiIiiiiIIii("") + prod.getNome());
			}
		}
		// A null or zero id from the company combo is passed on as null rather than as zero.
		Long empresa = null;
		if (!Util.longNullOuZero(getComboEmpresa().getValorLong())) {
			empresa = getComboEmpresa().getValorLong();
		}
		
		// Supplier, product and hierarchy values go through as returned by their components, and
		// the year is sent as the field's string value.
		return new CustoMedioMensalRelatorio().getRelatorio(getSaidaRelatorio(), empresa, getEditFornecedor().getValor(),
					getEditProduto().getValor(), getComboHierarquia().getValor(), (TipoEstoque) getComboTipoEstoque().getSelectedItem(),
					(MesFiscal) getComboMes().getSelectedItem(), getTxtAno().getValorString());
	}
}
