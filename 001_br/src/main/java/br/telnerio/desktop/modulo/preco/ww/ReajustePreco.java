/*
 * A desktop window that applies price readjustments to the items a user selected in its
 * ReajustePrecoView. The save button, or its shortcut key, runs atualizaPrecos, and the window
 * closes only when that returns true. A per-filial property picks one of two paths. One schedules
 * the change for a chosen date through ProgramacaoAlteracaoPrecoRN. The other applies prices at
 * once through ProdutoRN, kit parents and, optionally, variations. Each path writes inside a
 * transaction that is committed before any message is shown, and the view is the only source of
 * table rows, selected items, target id and date.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItem;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItemPautaPreco;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoItemRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

/**
 * Wraps one view and a lazily built save button; reajusteEvlarix is fixed at construction and
 * reaches both the view and the immediate-adjustment path.
 */
public class ReajustePreco extends Janela {

	private final ReajustePrecoView reajustePrecoView;

	private UnicoButton btnGravar;
	/**
	 * Has effect only when the EVLARIX module is also active, in which case variation prices of
	 * the selected items are adjusted as well.
	 */
	private final boolean reajusteEvlarix;

	/**
	 * The view must exist before it is set as default focus owner and work panel; getBtnGravar
	 * here creates the one button that both the shortcut and the action bar use.
	 */
	public ReajustePreco(boolean reajusteEvlarix) {
		super(null, MdfeManagerView.IIiiIiiiiIIii(""));
		this.reajusteEvlarix = reajusteEvlarix;
		reajustePrecoView = new ReajustePrecoView(reajusteEvlarix);

		setComponenteDefault(reajustePrecoView.getTxtProduto());
		
		addPainelTrabalho(reajustePrecoView);
		// Registers key code 121 with the save button's action, reusing the instance just created
		// by getBtnGravar.
		configuraTeclaAtalho(121, getBtnGravar().getActionPerformed());
		addButtonAcao(getBtnGravar());
	}

	/**
	 * Built on first call and cached, so the listener is attached once and later calls return the
	 * same button.
	 */
	public UnicoButton getBtnGravar() {
		if (btnGravar == null) {
			btnGravar = new UnicoButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			btnGravar.setNomeAcao(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
			btnGravar.setPreferredSize(new Dimension(180, 28));
			// User-message exceptions from saving are reported here and leave the window open;
			// other exceptions are not caught.
			btnGravar.addActionListener(acaoEvento -> {
				try {
					gravar();
				} catch (UnicoMensagemUsuarioException erro) {
					UnicoTratamentoExcecao.tratarErro(erro);
				}
			});
		}
		return btnGravar;
	}

	/**
	 * Closes this document only when atualizaPrecos returns true.
	 */
	private void gravar() throws UnicoMensagemUsuarioException {
		if (atualizaPrecos()) {
			TrabalharComFrame.removeDocument(getId());
		}
	}

	/**
	 * Returns false only when the table has no rows; otherwise runs one branch and returns true,
	 * even if no row is selected and the item list is empty.
	 */
	public boolean atualizaPrecos() throws UnicoMensagemUsuarioException {
		if (reajustePrecoView.getTable().getRowCount() > 0) {
			
			List<ProgramacaoAlteracaoPrecoItem> itensSelecionados = reajustePrecoView.getItensSelecionados();
			
			Long aplicarEm = reajustePrecoView.getComboAplicarEm().getValor();
			
			// The current filial's property chooses scheduling; without it prices are applied
			// immediately in the else branch.
			if (PropriedadeRN.getInstance().isProgramacaoReajustePreco(Contexto.getInstance().getFilial())) {

				// With a null or zero target id, items are scheduled without touching pautas or
				// properties.
				if(!Util.longNullOuZero(aplicarEm)) {
					itensSelecionados.forEach(itemSelecionado -> {

						FormacaoPreco formacaoPrecoPorFilialProduto; 
						
						// Formation price is looked up per filial when that feature is active,
						// otherwise per product for the session.
						if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
							formacaoPrecoPorFilialProduto = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(Contexto.getInstance().getFilial(), Contexto.getInstance().getFilial().getId(), itemSelecionado.getIdProduto());
						} else {
							formacaoPrecoPorFilialProduto = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(Contexto.getInstance().getSessao(), itemSelecionado.getIdProduto());
						}
						
						if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
							
							ProgramacaoAlteracaoPrecoItemPautaPreco pautaPreco = null;
							
							if (!Util.listNullOrEmpty(itemSelecionado.getPautasPreco())) {
								
								// Takes the first pauta whose id equals aplicarEm, so a pauta
								// already on the item is updated instead of added again.
								Optional<ProgramacaoAlteracaoPrecoItemPautaPreco> lista = itemSelecionado.getPautasPreco().stream().filter(pauta -> pauta.getIdPauta().equals(aplicarEm)).findFirst();
								
								if (lista.isPresent()) {
									pautaPreco = lista.get();
								}
							}
							
							if (pautaPreco == null) {
								ProgramacaoAlteracaoPrecoItemPautaPreco novaPautaPreco = new ProgramacaoAlteracaoPrecoItemPautaPreco();
								novaPautaPreco.setIdPauta(aplicarEm);
								novaPautaPreco.setPrecoVendaAjustado(itemSelecionado.getNovoPrecoProduto());
								itemSelecionado.addPautaPreco(novaPautaPreco);
							} else {
								pautaPreco.setPrecoVendaAjustado(itemSelecionado.getNovoPrecoProduto());
							}
							
						} else {
							// Sets the property whose name ends with the selected "aplicar em" id
							BeanUtil.set(itemSelecionado, MdfeManagerView.IIiiIiiiiIIii("") + aplicarEm, itemSelecionado.getNovoPrecoProduto());
						}
						
						// After the new price is stored on the pauta or property, both price
						// fields take the formation's current adjusted price: new 12.00 stored,
						// formation at 10.00, leaves both fields at 10.00.
						itemSelecionado.setNovoPrecoProduto(formacaoPrecoPorFilialProduto.getPrecoVendaAjustado());
						itemSelecionado.setPrecoAnterior(formacaoPrecoPorFilialProduto.getPrecoVendaAjustado());
						
					});
				}
				
				// Scheduling runs in one transaction opened here and committed before any message.
				ConnectionSql.inicioTransacao();

				LocalDate localDate = reajustePrecoView.getEditDataProgramada().getLocalDate();
				boolean programarReajustePreco = ProgramacaoAlteracaoPrecoRN.getInstance().programarReajustePreco(Contexto.getInstance().getSessao(), localDate, itensSelecionados);

				ConnectionSql.commit();

				String mensagem = "";

				if (ProgramacaoAlteracaoPrecoItemRN.getInstance().isPossuiPrecoZerado(itensSelecionados)) {
					mensagem += MdfeManagerView.IIiiIiiiiIIii("");
				}

				// This notice is appended only when scheduling returned true and property 243 or
				// 244 is set for the session's filial.
				if (programarReajustePreco && (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), 243) || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), 244))) {
					mensagem += PdvConfCaminhoDasAbas.IIiiIiiiiIIii("");
				}

				if (!mensagem.isEmpty()) {
					MensagemSistema.showMensagemInformacao(MdfeManagerView.IIiiIiiiiIIii(""), mensagem);
				}
				
				// This confirmation with the scheduled date is always shown in this branch, after
				// any notices above.
				MensagemSistema.showMensagemInformacao(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii("") + Util.formataDataHora(localDate, ""));
				
				
			} else {
				
				ConnectionSql.inicioTransacao();

				// Price adjustment, kit parent update and the optional variation update below all
				// share this transaction.
				boolean ajustarPrecos = ProdutoRN.getInstance().ajustarPrecos(Contexto.getInstance().getSessao(), reajustePrecoView.getComboAplicarEm().getValor(), itensSelecionados);
				
				String mensagemKit = ProdutoRN.getInstance().alterarPrecoKitPaiPorProdutoComponente(Contexto.getInstance().getSessao(), itensSelecionados);
				
				if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX) && reajusteEvlarix) {
					// Gathers variations from every selected item, skipping null lists, so
					// VariacaoRN is called once with all of them.
					List variacoes = new ArrayList<>();
					for (ProgramacaoAlteracaoPrecoItem item : itensSelecionados) {
						if (item.getVariacoes() != null) {
							variacoes.addAll(item.getVariacoes());
						}
					}
					VariacaoRN.getInstance().ajustarPrecos(variacoes, Contexto.getInstance().getSessao());
				}

				ConnectionSql.commit();

				String mensagemFinal = "";

				if (ajustarPrecos) {
					mensagemFinal += PdvConfCaminhoDasAbas.IIiiIiiiiIIii("");
				}

				// The kit message is added only when it is non-empty and property 243 is set.
				if (!Util.stringNullOrEmpty(mensagemKit) && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), 243)) {
					mensagemFinal += MdfeManagerView.IIiiIiiiiIIii("") + mensagemKit;
				}
				
				if (!mensagemFinal.isEmpty()) {
					MensagemSistema.showMensagemInformacao(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), mensagemFinal);
				}
			}
		
		} else {
			// Nothing is written when the table is empty; the error is shown and the window stays
			// open.
			MensagemSistema.showMensagemErro(MdfeManagerView.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
			return false;
		}

		return true;
	}

}
