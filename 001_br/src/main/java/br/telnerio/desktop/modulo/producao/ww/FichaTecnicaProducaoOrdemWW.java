/*
 * Builds a browse window that lists production technical sheets through the grid supplied by
 * FichaTecnicaProducaoOrdemRN for the current session, with a filter panel above the table. Each
 * filter widget is created lazily by its getter and shared by the form, the apply button and the
 * clear button. Applying turns the current widget values into a list of Condicao objects on the
 * grid controller and refreshes the table, while clearing only resets the widgets. An extra print
 * action prints the selected row's sheet, and opening a row goes through
 * FichaTecnicaOperacaoTransacao.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalAdapter;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProducaoOrdemRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class FichaTecnicaProducaoOrdemWW extends JanelaTrabalharCom<FichaTecnicaProducaoOrdemRN> {
	
	private UnicoPromptTextFieldProduto editProdutoFiltro;
	private UnicoCheckBox checkFichaMontada;
	private UnicoHierarquiaComponente comboGrupoProdutoFiltro;
	private UnicoHierarquiaComponente comboFamiliaFiltro;
	private UnicoButton botaoAplicarFiltro;
	private UnicoButton botaoLimparFiltro;

	public FichaTecnicaProducaoOrdemWW() {
		
		super(null, ConfiguracaoVendas.IIiiIiiiiIIii(""));
		// Include, delete and audit buttons are hidden, so the window only lists, opens and
		// prints, and its rows come from the RN's grid for the session held in Contexto.
		setBtnIncluirVisible(false);
		setBtnExcluirVisible(false);
		setBtnAuditoriaVisible(false);
		getTablePanel().setGridControler(FichaTecnicaProducaoOrdemRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
		getTablePanel().getMapRenderer().put(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), new PrecoCellRenderer(2, ConfiguracaoVendas.IIiiIiiiiIIii("")));
		montaJanela();
		adicionaPanelFiltro();
		setColunaDescricao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		// The print action has no logic of its own and delegates to imprimirFichaTecnica, which
		// does nothing when no row is selected.
		addImpressaoAdicional(ConfiguracaoVendas.IIiiIiiiiIIii(""), new ImpressaoAdicionalAdapter(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), null) {
			public void imprimir() throws UnicoMensagemUsuarioException {
				imprimirFichaTecnica();
			};

		});
	}
	
	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {
		
		// Opening a row creates a FichaTecnicaOperacaoTransacao bound to this window's id.
		return new FichaTecnicaOperacaoTransacao(getId(), ConfiguracaoVendas.IIiiIiiiiIIii(""));
	}

	
	private void adicionaPanelFiltro(){
		
		final UnicoForm form = new UnicoForm();
	
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""), getEditProdutoFiltro(), 21, false, false);
		// The product prompt and its display text go in as two separate components, and both come
		// from the same lazily created field.
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), null, getEditProdutoFiltro().getTextDisplay(), 55, false, false);
		
		form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null, getCheckFichaMontada(), 50, false, true);
		
		// The last argument is the inverse of the family feature flag. The same check decides just
		// below whether the family combo is added at all.
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""), getComboGrupoProdutoFiltro(), 81,
				!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO));
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""), getComboFamiliaFiltro(), 79, false, true);
		}
		
		// Apply and clear go in the window header rather than in the form. The form panel is then
		// inserted at index 0 of the work area.
		addComponenteCabecalho(getBotaoAplicarFiltro());
		addComponenteCabecalho(getBotaoLimparFiltro());
		
		UnicoFormPanel painel = new UnicoFormPanel();
		painel.add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), form, true);
		painel.packAllForms();
		
		addPainelTrabalho(painel, 0);
	}

	
	public UnicoPromptTextFieldProduto getEditProdutoFiltro() {
		
		// Each filter getter builds its widget on the first call and returns that same instance
		// afterwards, so the form and the button listeners all read one shared widget.
		if (editProdutoFiltro==null){
			editProdutoFiltro = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return editProdutoFiltro;
	}

	public UnicoCheckBox getCheckFichaMontada() {
		
		if (checkFichaMontada == null){
			checkFichaMontada = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
			checkFichaMontada.setValorDefault(false);
		}
		return checkFichaMontada;
	}

	public UnicoHierarquiaComponente getComboGrupoProdutoFiltro() {
		
		if (comboGrupoProdutoFiltro == null){
			comboGrupoProdutoFiltro = new UnicoHierarquiaComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), 9, HierarquiaGrupoProdutoRN.getInstance());
			// Selection is not limited to the last level, so a parent group can be picked. The
			// apply listener then matches rows by the group's code as a prefix.
			comboGrupoProdutoFiltro.setSelecionaApenasUltimoNivel(false);
		}
		return comboGrupoProdutoFiltro;
	}

	public UnicoHierarquiaComponente getComboFamiliaFiltro() {
		
		if (comboFamiliaFiltro == null){
			// This is created even when the family feature is off, because the apply and clear
			// listeners call this getter regardless. In that case the combo is never placed on the
			// form.
			comboFamiliaFiltro = new UnicoHierarquiaComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 1336, FamiliaProdutoRN.getInstance());
		}
		return comboFamiliaFiltro;
	}

	public UnicoButton getBotaoAplicarFiltro() {
		
		if (botaoAplicarFiltro==null){
			botaoAplicarFiltro = new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			botaoAplicarFiltro.addActionListener(event -> {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				final List<Condicao> condicoes = new ArrayList();
				final List referencias = new ArrayList<>();
				
				Produto produto;
				if ((produto = getEditProdutoFiltro().getValor()) != null) {
					condicoes.add(new Condicao("", Operador.IGUAL, produto.getId()));
				}
				HierarquiaGrupoProduto grupoProduto;
				// The group is looked up by id to get its code, and an id that no longer resolves
				// adds no condition. COMECE_COM keeps only rows whose value starts with that code.
				if (!Util.longNullOuZero(getComboGrupoProdutoFiltro().getValor())) {
					if ((grupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(getComboGrupoProdutoFiltro().getValor()))
							!= null) {
						condicoes.add(new Condicao(ConfiguracaoVendas.IIiiIiiiiIIii(""), Operador.COMECE_COM, grupoProduto.getCodigo()));
					}
				}
				if (!Util.longNullOuZero(getComboFamiliaFiltro().getValor())) {
					condicoes.add(new Condicao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), Operador.IGUAL, getComboFamiliaFiltro().getValor()));
				}
				// When the box is checked, a CONTIDO_EM condition is added against a one-column
				// subselect, keeping only rows whose value appears in that subselect.
				if (getCheckFichaMontada().isSelected()) {
					USelect select = new USelect(ConfiguracaoVendas.IIiiIiiiiIIii(""));
					select.add(new ColunaSQL(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii("")));
					condicoes.add(new Condicao("", Operador.CONTIDO_EM, select));
				}
				// Conditions and references are set before atualizaTabela, so the refresh queries
				// with the new filter.
				getTablePanel().getGridControler().setCondicoes(condicoes);
				getTablePanel().getGridControler().setReferencias(referencias);
				getTablePanel().atualizaTabela();
			});
			
		}
		return botaoAplicarFiltro;
	}

	public UnicoButton getBotaoLimparFiltro() {
		
		if (botaoLimparFiltro == null){
			botaoLimparFiltro = new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			botaoLimparFiltro.addActionListener(event -> {
				// Clearing only resets the widgets. The grid keeps its last conditions until apply
				// is pressed again.
				getEditProdutoFiltro().setValor((Long)null);
				getCheckFichaMontada().setSelected(false);
				getComboGrupoProdutoFiltro().setValor(null);
				getComboFamiliaFiltro().setValor(null);
				
			});
		}
		return botaoLimparFiltro;
	}
	
	private void imprimirFichaTecnica() throws UnicoMensagemUsuarioException {

		// With no selected row nothing is printed and no message is shown. Otherwise the selected
		// row's Long value is sent as a one-element id array to the FICHA_TECNICA_PRODUCAO model.
		if (isLinhaSelecionada()) {
			ImprimirModeloConfigurado
					.imprimir(Contexto.getInstance().getSessao(), TipoModelo.FICHA_TECNICA_PRODUCAO, null, null,
							false, new Long[] { getValorFromLinhaSelecionadaLong("") });
		}
	}

}
