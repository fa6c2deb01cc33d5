/*
 * Shows a grid of component assets, either all of them or only those of one main asset. When
 * filtered, inclusion and the start-construction button are unavailable. Selecting a row turns the
 * CIAP movement button on or off, and a renderer colours the status columns. The
 * start-construction button opens a new main-asset transaction preloaded with the selected
 * components and refreshes this grid when that document closes. The podeIncluir, podeAlterar and
 * podeExcluir methods reload the selected component and apply the implantation rules and the
 * business rules.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusComponente;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Componente;
import br.telnerio.commons.domain.regranegocio.ComponenteCommonRN;
import br.telnerio.commons.domain.regranegocio.MovimentoCiapCommonRN;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.ComponenteRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoConfiguradorTableCellRenderer;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ComponenteWW extends AbstractAtivoImobilizadoWW<Componente, ComponenteRN> {

	/**
	 * Created lazily by getBtnIniciarConstrucao. Only the unfiltered window adds it to the
	 * actions.
	 */
	private UnicoButton btnIniciarConstrucao;

	/**
	 * Fixed in the constructor. It decides whether the include button is shown, whether
	 * podeIncluir can return true, and whether the construction button is added.
	 */
	private boolean filtrandoPorBemPrincipal;

	public ComponenteWW() {
		// Passing a null main-asset id gives an unfiltered grid with inclusion and construction
		// available.
		this(null, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
	}

	public ComponenteWW(Long idBemPrincipal, String nome) {
		super(nome);

		// For example, a null or 0L id gives false, while 15L gives true and limits the grid to
		// that asset's components.
		filtrandoPorBemPrincipal = !Util.longNullOuZero(idBemPrincipal);

		this.getBtnIncluir().setVisible(!filtrandoPorBemPrincipal);
		getTablePanel().setGridControler(
				ComponenteCommonRN.getInstance().getGrid(Contexto.getInstance().getSessao(), idBemPrincipal));

		montaJanela();
		configuraTable();

		if (!filtrandoPorBemPrincipal) {
			addButtonAcao(getBtnIniciarConstrucao());
			// Registers the construction button's action under key code 119, only in the
			// unfiltered window.
			configuraTeclaAtalho(119, getBtnIniciarConstrucao().getActionPerformed());
		}

		addButtonAcao(getBtnMovimentoCIAP());

	}

	@Override
	protected Componente getAtivoSelecionado() {
		// Returns null when no valid id is selected. Otherwise it loads the stored component, so
		// the permission checks work on saved data rather than on grid cell values.
		Long idAtivoSelecionado = getIdAtivoSelecionado();
		if (!Util.longNullOuZero(idAtivoSelecionado)) {
			return ComponenteRN.getInstance().buscarPorId(idAtivoSelecionado);
		}
		return null;
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// The child edit window is named with this window's id.
		return new ComponenteTransacao(this.getId(), UnicoFocusTracker.IIiiIiiiiIIii(""));
	}

	protected void configuraTable() {
		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) {
				// Runs only while a row is selected and the window is editable, so in view-only
				// mode the button keeps its previous state.
				if (isLinhaSelecionada() && !isApenasVisualizar()) {

					Long id = getIdAtivoSelecionado();

					StatusCIAP statusCIAP = ComponenteCommonRN.getInstance().getStatusCiap(id);
					boolean habilitarBotao = true;
					// The button is enabled unless the CIAP status is SEM_CALCULO and the asset
					// has no movement. For example, SEM_CALCULO with no movements disables it,
					// while any other status, including null, enables it.
					if (StatusCIAP.SEM_CALCULO.equals(statusCIAP)) {
						habilitarBotao = MovimentoCiapCommonRN.getInstance().verificaSeAtivoPossuiMovimento(id);
					}
					getBtnMovimentoCIAP().setEnabled(habilitarBotao);
				}
			}
		});

		getTablePanel().setConfiguradorTableCellRenderer(new UnicoConfiguradorTableCellRenderer() {
			@Override
			public void configuraRenderer(Component comp, int row, int column) {

				// Status cells take their background from the palette of the enum whose id sits in
				// a companion column. An unknown or null id, like any other column, falls back to
				// white, which also resets a reused Swing renderer component.
				if (column == getTable().getIndexColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))) {
					StatusCIAP stat;
					if ((stat = EnumUtils.getPorId(StatusCIAP.class,
							getTable().getValueAt(row,
									getTable().getIndexColuna(ContasPagarReceberDAO.IIiiIiiiiIIii(""))))) != null) {
						comp.setBackground(stat.getPaleta().getCor());
					} else {
						comp.setBackground(Color.WHITE);
					}
				} else if (column == getTable()
						.getIndexColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))) {
					StatusComponente stat;
					if ((stat = EnumUtils.getPorId(StatusComponente.class,
							getTable().getValueAt(row, getTable()
									.getIndexColuna(ContasPagarReceberDAO.IIiiIiiiiIIii(""))))) != null) {
						comp.setBackground(stat.getPaleta().getCor());
					} else {
						comp.setBackground(Color.WHITE);
					}
				} else {
					comp.setBackground(Color.WHITE);
				}

			}
		});

	}

	public UnicoButton getBtnIniciarConstrucao() {
		// The button and its listener are created only once, on the first call.
		if (btnIniciarConstrucao == null) {
			btnIniciarConstrucao = new UnicoButton(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
					UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.INICIAR_ORDEM);
			btnIniciarConstrucao.addActionListener(event -> {
				final ComponenteWW ww = this;
				try {
					List<Long> selectedIds;
					// Does nothing when no rows are selected.
					if (!Util.listNullOrEmpty(selectedIds = getTablePanel().getIdsSelecionados(""))) {

						List<Componente> listaComponentes = ComponenteCommonRN.getInstance()
								.buscarComponentesParaConstrucao(selectedIds);
						// The main-asset transaction starts in inclusion mode with no id.
						// Components are fetched by the selected ids and handed over to it, then
						// it is shown, its form is displayed and a null id is bound, in that
						// order.
						final BemTransacao transacao = new BemTransacao(null,
								ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), listaComponentes);
						BemTransacao transact = transacao;
						// modo 0: inclusao
						transacao.setModo(0);
						transacao.eventoExibirTransacao();
						transacao.getFormPanel().eventoMostraFormPanel(transact);
						transact.setIdBinding((Object) null);

						// The listener captures this window as ww, so closing the new document
						// refreshes this grid.
						TrabalharComFrame.addDocument(transact)
								.addDocumentComponentListener(new DocumentComponentAdapter() {
									@Override
									public void documentComponentClosed(DocumentComponentEvent event) {
										super.documentComponentClosed(event);
										ww.atualizaTabela();
									}
								});
					}

				} catch (UnicoMensagemUsuarioException ue) {
					// User-message errors are shown to the user instead of escaping the Swing
					// listener.
					UnicoTratamentoExcecao.tratarErro(ue);
				}
			});
		}
		return btnIniciarConstrucao;
	}

	@Override
	protected boolean podeIncluir() throws UnicoMensagemUsuarioException {

		// Inclusion fails with an exception when the implantation-mode check rejects the branch or
		// when the branch has no implantation date. Otherwise it is allowed only if the parent
		// allows it and the grid is not filtered by a main asset.
		ComponenteCommonRN.getInstance().verificaModoImplantacao(Contexto.getInstance().getFilial());
		
		if (!(Contexto.getInstance().getFilial().getParametroAtivoImobilizado().getDataImplantacao() != null)) {
			throw new UnicoMensagemUsuarioException(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
					UnicoFocusTracker.IIiiIiiiiIIii(""));
		}

		if (super.podeIncluir()) {
			if (!filtrandoPorBemPrincipal) {
				return true;
			}
		}

		return false;
	}

	@Override
	protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
		// With no selection the answer is false. A component whose implantation flag differs from
		// the branch's current flag cannot be changed; one of two messages is raised depending on
		// whether the branch is in implantation mode. In every other case the business rule
		// decides.
		Componente comp = getAtivoSelecionado();
		if (comp != null) {

			boolean modoImp = Contexto.getInstance().getFilial().getParametroAtivoImobilizado().isModoImplantacao();

			if (comp.isModoImplantacao() != modoImp) {
				if (	modoImp)
					throw new UnicoMensagemUsuarioException(
							ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
							UnicoFocusTracker
									.IIiiIiiiiIIii(""));
				else
					throw new UnicoMensagemUsuarioException(
							ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
							UnicoFocusTracker
									.IIiiIiiiiIIii(""));
			}
			
			return ComponenteCommonRN.getInstance().permiteAlterarAtivo(comp);
		}
		return false;

	}

	@Override
	protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
		// Deletion has no implantation check. It returns false with no selection and otherwise
		// follows the business rule.
		Componente comp = getAtivoSelecionado();
		if (comp != null) {
			return ComponenteCommonRN.getInstance().permiteExcluirAtivo(comp);
		}
		return false;
	}
}
