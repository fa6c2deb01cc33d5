/*
 * Modal dialog with two tabs that lets the user pick a standard row and column grade and then
 * spread a fixed quantity over the resulting variations. A property read once per instance chooses
 * which distribution view is used: ViewDistribuicaoGrade or GradeProdutoView. Selecting the
 * distribution tab, either directly or through the distribute button, runs distribuirGrade. That
 * method validates the chosen grades and rebuilds the distribution view only when the set of
 * variations changed. Callers can preload a previous distribution through
 * carregaVariacoesDistribuidas and the grade setters. gravarObjeto checks the totals and grade
 * consistency before the dialog's OK action completes.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.ModeloTemplateGrade;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JanelaCadastroGradePadrao extends UnicoDialog {

	
	/**
	 * Target total; gravarObjeto requires the distributed sum to equal it exactly. It must be set
	 * before criarContentPanel runs, because the distribution views are created there with this
	 * value.
	 */
	private int quantidadeParaDistribuicao; //quantidade a ser distribuida nos grid
	/**
	 * Evaluated at construction and never changed, so every branch in this class consistently uses
	 * the same distribution view for the dialog's lifetime.
	 */
	private boolean utilizaViewCombo = !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 461);
	
	private static final String TAB_GRADE_PADRAO = "";
	private static final String TAB_GRADE_DISTRIBUICAO = "";
	
	private GradePadraoView gradePadraoView;
	private GradeProdutoView gradeDistribuicaoView;
	
	private ViewDistribuicaoGrade viewDistribuicaoGrade;
	
	private ChangeListener changeListener;
	private UnicoButton btnDistribuirGrade;
	
	UnicoFormPanel formPanelPrincipal;

	/**
	 * The quantity is stored before the content panel is built, since building it creates the
	 * distribution view that reads the quantity.
	 */
	public JanelaCadastroGradePadrao(String titulo, int quantidadeDistribuicao) {
		super(titulo);
		this.quantidadeParaDistribuicao = quantidadeDistribuicao;
		criarContentPanel();
	}

	/**
	 * The screen is built by criarContentPanel from the constructor instead, so both overrides do
	 * nothing.
	 */
	@Override
	public void montaComponentesNaTela(JFrame windowParent) {
		
	}

	@Override
	public void montaComponentesNaTela(JFrame windowParent, boolean reInit) {
		
	}

	/**
	 * Lazily created once. Clicking it only switches to the distribution tab; the tab change
	 * listener then performs the actual distribution.
	 */
	private UnicoButton getBtnDistribuirGrade() {
		if (btnDistribuirGrade == null) {
			btnDistribuirGrade = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR); 
			btnDistribuirGrade.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					JanelaCadastroGradePadrao.this.formPanelPrincipal.getTabbedPane().setSelectedIndex(JanelaCadastroGradePadrao.this.formPanelPrincipal.getTabIndex("gradeDistribuicao"));
					
				}
			});
		}
		return btnDistribuirGrade;
	}
	
	/**
	 * A single listener instance is shared. It reacts to every tab change but acts only when the
	 * newly selected tab is the distribution tab.
	 */
	private ChangeListener getChangeListenerTab(){
		if(this.changeListener == null){
			changeListener = new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent event) {
					if(JanelaCadastroGradePadrao.this.formPanelPrincipal.getTabID(JanelaCadastroGradePadrao.this.formPanelPrincipal.getTabbedPane().getSelectedIndex()).equals("gradeDistribuicao")){
						try{
							JanelaCadastroGradePadrao.this.distribuirGrade();
						}catch (UnicoMensagemUsuarioException e) {
							// If validation fails, the user is sent back to the standard grade tab
							// before the error is shown. That selection fires this listener again,
							// but it does nothing because the selected tab is no longer the
							// distribution tab.
							JanelaCadastroGradePadrao.this.formPanelPrincipal.getTabbedPane().setSelectedIndex(JanelaCadastroGradePadrao.this.formPanelPrincipal.getTabIndex("gradePadrao"));
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			};
		}
		return changeListener;
	}
	
	/**
	 * Lazy getters like this one keep one view per dialog, so the tab, distribution and save logic
	 * all read the same component state.
	 */
	private GradePadraoView getGradePadraoView(){
		if(this.gradePadraoView == null){
			this.gradePadraoView = new GradePadraoView(false);
		}
		return gradePadraoView;
	}
	
	
	private GradeProdutoView getGradeDistribuicaoView(){
		if(this.gradeDistribuicaoView == null){
			// Stock checking is turned off for this view because it only splits a quantity among
			// variations.
			this.gradeDistribuicaoView = new GradeProdutoView(null, null, quantidadeParaDistribuicao, false, ModeloTemplateGrade.MODO_DISTRIBUICAO, null, false, false);
			this.gradeDistribuicaoView.setVerificarEstoque(false, 75);
			this.gradeDistribuicaoView.setTamanhoTable(new Dimension(800, 300));
		}
		return gradeDistribuicaoView;
	}

	private ViewDistribuicaoGrade getGradeDistribuicaoViewCombo(){
		if(this.viewDistribuicaoGrade == null){
			viewDistribuicaoGrade = new ViewDistribuicaoGrade(null, quantidadeParaDistribuicao, false);
		}
		return viewDistribuicaoGrade;
	}
	
	@Override
	protected JPanel criarContentPanel() {
		
		formPanelPrincipal = new UnicoFormPanel(TAB_GRADE_PADRAO, SenhaMagicaDialog.IIiiIiiiiIIii(""));
		formPanelPrincipal.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), getGradePadraoView(), true);
		formPanelPrincipal.addNovaTab(TAB_GRADE_DISTRIBUICAO, SenhaMagicaDialog.IIiiIiiiiIIii(""));
		if(utilizaViewCombo){
			formPanelPrincipal.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), getGradeDistribuicaoViewCombo(), true);
		}else{
			formPanelPrincipal.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), getGradeDistribuicaoView(), true);
		}
		// The listener is registered only after both tabs are added, so adding the tabs cannot
		// trigger a distribution before the grade views exist.
		formPanelPrincipal.getTabbedPane().addChangeListener(getChangeListenerTab());
	
		formPanelPrincipal.packAllForms();
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setModal(true);
		
		UnicoFormPanel painelRaiz = new UnicoFormPanel();
		painelRaiz.setLayout(new BorderLayout());

		painelRaiz.add(formPanelPrincipal, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		
		// The inherited button panel is cleared and refilled in the order OK, distribute, cancel.
		this.getPanelBotoes().removeAll();
		this.getPanelBotoes().add(this.getBotaoOk());
		this.getPanelBotoes().add(this.getBtnDistribuirGrade());
		this.getPanelBotoes().add(this.getBotaoCancelar());
		
		painelRaiz.add(this.getPanelBotoes(), SenhaMagicaDialog.IIiiIiiiiIIii(""));
		
		this.setContentPane(painelRaiz);

		if (this.getPanelBotoes() != null) {

			// F10 and Escape trigger the same actions as the OK and Cancel buttons.
			Janela.configuraTeclaAtalho(formPanelPrincipal, KeyEvent.VK_F10, 0, this.getBotaoOk().getActionPerformed());
			
			Janela.configuraTeclaAtalho(formPanelPrincipal, KeyEvent.VK_ESCAPE, 0, this.getBotaoCancelar().getActionPerformed());
			
		}

		// Packing happens after the content pane is set, so the dialog is sized to its final
		// contents before it is centered on screen.
		this.pack();

		this.setLocationRelativeTo(null);

		// The tabbed form is returned, not the root panel that was installed as the content pane.
		return formPanelPrincipal;
	}
	
	/**
	 * Validation runs first and may throw before any view is touched. When the grid is unchanged,
	 * quantities the user already typed are kept, because the view is only cleared when it is
	 * empty or its variations differ from the new grid.
	 */
	final void distribuirGrade() throws UnicoMensagemUsuarioException{
		
		List<GradeValor> valoresLinhas = this.getGradePadraoView().getValoresLinhas();
		List<GradeValor> valoresColunas = this.getGradePadraoView().getValoresColunas();
		
		Long idGradeLinha = this.getGradePadraoView().getIdGradeLinha();
		Long idGradeColuna = this.getGradePadraoView().getIdGradeColuna();
		
		GradeValorRN.getInstance().validar(null, idGradeLinha, idGradeColuna, valoresLinhas, valoresColunas);
		List<Variacao> listVariacao = getListVariacao(valoresLinhas, valoresColunas);		
		
		if(utilizaViewCombo){
			List<Variacao> variacoes = this.getGradeDistribuicaoViewCombo().getVariacoes();
			
			if(Util.listNullOrEmpty(variacoes)|| isGradeAlterada(variacoes, listVariacao)){
				this.getGradeDistribuicaoViewCombo().limpaTabela();
				this.getGradeDistribuicaoViewCombo().setListVariacao(listVariacao);
			}
		}else{
			List<Variacao> listVariacaoOriginal = this.getGradeDistribuicaoView().getListVariacaoOriginal();
			if(Util.listNullOrEmpty(listVariacaoOriginal)|| isGradeAlterada(listVariacaoOriginal, listVariacao)){
				this.getGradeDistribuicaoView().limpaTable();
				this.getGradeDistribuicaoView().setListVariacaoOriginal(listVariacao);
				this.getGradeDistribuicaoView().carregaConfiguracaoVariacao();
			}
		}
		
	}

	/**
	 * Compares by size and then checks that each current variation is contained in the new list,
	 * using Variacao.equals, so order is ignored: [A,B] vs [B,A] is not altered. With duplicates,
	 * [A,A] vs [A,B] also counts as unaltered, since only the first list's members are looked up.
	 */
	private boolean isGradeAlterada(List<Variacao> variacoesAtuais, List<Variacao> novasVariacoes){
		boolean diferente = false;
		
		if(variacoesAtuais.size() != novasVariacoes.size()){
			diferente = true;
		}else{
			for (Variacao variacao : variacoesAtuais) {
				if(!novasVariacoes.contains(variacao)){
					diferente = true;
					break;
				}
			}
		}
		
		return diferente;
	}
	
	/**
	 * Column variations are added first, then row variations. Without row values, a single row
	 * variation with id 0 and order 1 is added instead, so 2 columns and no rows give 3
	 * variations.
	 */
	private List<Variacao> getListVariacao(List<GradeValor> valoresLinhas, List<GradeValor> valoresColunas){
		List<Variacao> variacoes = new ArrayList<Variacao>();
		Variacao variacao; 
		if(!Util.listNullOrEmpty(valoresColunas)){
			for (GradeValor gradeValor : valoresColunas) {
				variacao = new Variacao();
				variacao.setIdGradeValor(gradeValor.getId());
				variacao.setTipo(TipoVariacao.TIPO_COLUNA);
				variacao.setOrdem(gradeValor.getOrdem());
				variacao.setDescricao(gradeValor.getValor());
				variacoes.add(variacao);
			}	
		}
		if(!Util.listNullOrEmpty(valoresLinhas)){
			for (GradeValor gradeValor : valoresLinhas) {
				variacao = new Variacao();
				variacao.setIdGradeValor(gradeValor.getId());
				variacao.setTipo(TipoVariacao.TIPO_LINHA);
				variacao.setOrdem(gradeValor.getOrdem());
				variacao.setDescricao(gradeValor.getValor());
				variacoes.add(variacao);
			}	
		}else{
			variacao = new Variacao();
			variacao.setDescricao(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
			variacao.setIdGradeValor(0L);
			variacao.setInativo(false);
			variacao.setOrdem(1);
			variacao.setTipo(TipoVariacao.TIPO_LINHA);
			variacoes.add(variacao);
		}

		return variacoes;
	}
	
	/**
	 * Both public getters read from whichever distribution view the property selected.
	 */
	public List<Variacao> getListaVariacaoDistribuida(){
		if(utilizaViewCombo){
			return this.getGradeDistribuicaoViewCombo().getVariacoes();
		}else{
			return this.getGradeDistribuicaoView().getListaVariacoes();	
		}
	}

	public Map<Integer, Integer> getMapVariacoesDistribuidas(){
		if(utilizaViewCombo){
			return this.getGradeDistribuicaoViewCombo().getMapVariacoes();
		}else{
			return this.getGradeDistribuicaoView().getVariacoes();	
		}
	}
	
	/**
	 * Restores a saved distribution. The combo view receives all three lists and the map. The
	 * table view uses only variacoes and the map, and rebuilds its configuration before loading
	 * the quantities.
	 */
	public void carregaVariacoesDistribuidas(List<Variacao> variacoes, List<Variacao> variacoesDistribuidas, List<Variacao> variacoesCalculadas, Map<Integer, Integer> qtdDistribuidaTemArealMap){
		if(utilizaViewCombo){
			getGradeDistribuicaoViewCombo().setListVariacao(variacoes);
			this.getGradeDistribuicaoViewCombo().setVariacoes(variacoesDistribuidas, variacoesCalculadas, qtdDistribuidaTemArealMap);
		}else{
			this.getGradeDistribuicaoView().setListVariacaoOriginal(variacoes);
			this.getGradeDistribuicaoView().carregaConfiguracaoVariacao();
			this.getGradeDistribuicaoView().carregaVariacoes(qtdDistribuidaTemArealMap);
		}
	}
	
	public Long getIdGradeColuna(){
		return getGradePadraoView().getIdGradeColuna();
	}
	
	/**
	 * Sets the column grade, loads its values filtered by the distributed variations, and disables
	 * the form so the grade cannot be changed afterward. setIdGradeLinha does the same for rows.
	 */
	public void setIdGradeColuna(Long idGrade, List<Variacao> variacoesDistribuidas){
		this.getGradePadraoView().getFormColunaGrade().getComboGrade().setValor(idGrade);
		this.getGradePadraoView().getFormColunaGrade().carregaDados(idGrade, variacoesDistribuidas);
		this.getGradePadraoView().getFormColunaGrade().setEnabled(false);
	} 
	
	public Long getIdGradeLinha(){
		return getGradePadraoView().getIdGradeLinha();
	}
	
	public void setIdGradeLinha(Long idGrade, List<Variacao> variacoesDistribuidas){
		this.getGradePadraoView().getFormLinhaGrade().getComboGrade().setValor(idGrade);
		this.getGradePadraoView().getFormLinhaGrade().carregaDados(idGrade, variacoesDistribuidas);
		this.getGradePadraoView().getFormLinhaGrade().setEnabled(false);
	} 
	
	/**
	 * Runs three checks in order, and each failing check throws UnicoMensagemUsuarioException. For
	 * example, with 10 to distribute and 8 distributed, the first check throws.
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		
		int quantidadeDistribuida = 0;
		
		if(utilizaViewCombo){
			quantidadeDistribuida = this.getGradeDistribuicaoViewCombo().getQuantidadeDistribuida();
		}else{
			quantidadeDistribuida = this.getGradeDistribuicaoView().getTotalDistribuido();
		}
		
		if(this.quantidadeParaDistribuicao != quantidadeDistribuida){
			throw new UnicoMensagemUsuarioException(SenhaMagicaDialog.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		
		if(Util.listNullOrEmpty(this.getListaVariacaoDistribuida())){
			throw new UnicoMensagemUsuarioException(SenhaMagicaDialog.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		
		// The variations are rebuilt from the standard tab's current values. This catches grades
		// that were edited after the last distribution, when the distribution tab was not
		// revisited.
		List<Variacao> variacoesOriginais = getListVariacao(this.getGradePadraoView().getValoresLinhas(), this.getGradePadraoView().getValoresColunas());
		List<Variacao> variacoesDistribuidas;
		
		if(utilizaViewCombo){
			variacoesDistribuidas = this.getGradeDistribuicaoViewCombo().getVariacoes();
		}else{
			variacoesDistribuidas = this.getGradeDistribuicaoView().getListVariacaoOriginal();
		}
		
		if(isGradeAlterada(variacoesDistribuidas, variacoesOriginais)){
			throw new UnicoMensagemUsuarioException(SenhaMagicaDialog.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
	}
}
