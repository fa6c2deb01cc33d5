/*
 * Builds the parameter window for the PEPS stock control register report and passes the user's
 * choices to RegistroControleEstoquePEPSRelatorio. The choices are packed into an
 * RParametrosRegistroControleEstoquePEPSRelatorio object. Components are created lazily by private
 * getters and cached in fields, so the panel built by getFormPanelParametros and the values read
 * in executar come from the same instances. The company and branch chooser is placed on the form
 * only when isPrecoPorFilial is true, yet executar reads its branch list in every case.
 */
package br.telnerio.desktop.modulo.custo.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.custo.relatorio.RParametrosRegistroControleEstoquePEPSRelatorio;
import br.telnerio.commons.modulo.custo.relatorio.RegistroControleEstoquePEPSRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

/**
 * Formulario para emitir o relatorio de registro de controle de estoque (PEPS)
 *
 */
public class RegistroControleEstoquePEPSView extends JanelaRelatorio2 {

	public RegistroControleEstoquePEPSView() {
		super(null, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), true);
	}
	
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoPromptTextFieldEntidade txtFornecedor;
	private UnicoHierarquiaComponente compHierarquia;
	
	/**
	 * Painel com as informacoes para o usuario informar os dados necessarios para a geracao do relatorio.
	 */
	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));

		// When this test is false the chooser is left off the form. getComboEmpresa still creates
		// it later when executar asks for its branches.
		if( RegistroControleEstoquePEPSRelatorio.isPrecoPorFilial() )
		{
			form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getComboEmpresa(),50,true);
		}
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getEditProduto(),20,false);
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(),49, true);
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), "", getTxtFornecedor(),20,false);
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, getTxtFornecedor().getTextDisplay(),49,true);
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getCompHierarquia(),70,true);
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getEditPeriodo(),70,true);
		formPanel.add(form);
		
		return formPanel;
	}

	/**
	 * Processamento do relatorio com as informacoes do usuario
	 */
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// This builds a fresh panel from the cached components and validates it, throwing before
		// any parameter is read. The call also runs getEditPeriodo, which leaves the editPeriodo
		// field non-null for the direct field reads below.
		getFormPanelParametros().validaForm();
		
		RParametrosRegistroControleEstoquePEPSRelatorio params = new RParametrosRegistroControleEstoquePEPSRelatorio();
		Produto prod = getEditProduto().getValor();
		Entidade fornecedor = getTxtFornecedor().getValor();

		// Decimal places follow the chosen product, so a product with 3 decimal places gives 3.
		// With no product chosen the value 2 is used.
		params.setCasasDecimais(prod != null ? prod.getCasasDecimais() : 2);
		// getFiliais is read even when the chooser was never placed on the form.
		params.setListaFiliais(getComboEmpresa().getFiliais());
		// These two lines read the field rather than calling the getter, so they rely on
		// getFormPanelParametros having run first, as it does on the validation line above.
		params.setDataInicio(editPeriodo.getDataInicial());
		params.setDataFim(editPeriodo.getDataFinal());
		params.setIdGrupoProduto(getCompHierarquia().getValor());
		params.setProdutoPesquisa(prod);
		params.setFornecedor(fornecedor);
				
		return new RegistroControleEstoquePEPSRelatorio().getRelatorio(getSaidaRelatorio(), params); 
	}
	
	
	// ==============================================================GETTERS & SETTERS
	/**
	 * Retorna o componente de empresa
	 * @return
	 */
	private UnicoEscolhaEmpresaFilial getComboEmpresa(){
		// The chooser is built once. Its inner company combo is preselected with the current
		// branch's company, matched by razao social, only when that company id is neither null nor
		// zero.
		if(cbxFilial==null)
		{
			cbxFilial = new UnicoEscolhaEmpresaFilial(true, true, false);
			
			if(!Util.longNullOuZero(Contexto.getInstance().getFilial().getIdEmpresa()))
			{
				Long idEmpresa = Contexto.getInstance().getFilial().getIdEmpresa();
				cbxFilial.getComboEmpresa().setValorSelecionadoByTexto(EmpresaRN.getInstance().buscarPorId(idEmpresa).getRazaoSocial());
			}
		}
		return cbxFilial;
	}
	
	private UnicoPromptTextFieldProduto getEditProduto()
	{
		if(editProduto==null)
		{
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return editProduto;
	}
	
	private UnicoPeriodoComponente getEditPeriodo()
	{
		if(editPeriodo==null)
		{
			editPeriodo = new UnicoPeriodoComponente();
			// The default period runs from getLocalDateInicioMes to getLocalDateFimMes.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}
	
	private UnicoPromptTextFieldEntidade getTxtFornecedor()
	{
		if (txtFornecedor == null)
		{
			// Only entities of type FORNECEDOR can be picked, and the chosen one is sent as the
			// report's fornecedor parameter.
			txtFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.FORNECEDOR} );
		}
		return txtFornecedor;
	}
	
	private UnicoHierarquiaComponente getCompHierarquia() {
		if( compHierarquia==null )
		{
			// The setSelecionaApenasUltimoNivel flag is turned off, and the component's getValor
			// is what executar sends as idGrupoProduto.
			compHierarquia = new UnicoHierarquiaComponente( ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance() );
			compHierarquia.setSelecionaApenasUltimoNivel(false);
		}
		return compHierarquia;
	}
}
