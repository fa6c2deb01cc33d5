/*
 * Desktop list window over SystaxProdutoRN records, with buttons that run SystaxProdutoCommonRN
 * operations and a toolbar that filters the grid. The constructor hides the standard record
 * buttons, builds the window, adds three action buttons and the filter toolbar, then starts a
 * background job that calls incluirNovosProdutos and transformarEmPendentesProdutosAlterados. Each
 * action asks for confirmation, then runs its business call in a SwingWorker while a
 * JanelaProgresso window is shown. When the worker ends, the grid is refreshed and user-facing
 * errors are reported. The filter and clear buttons rebuild the grid's condition list from the two
 * combo values, and every component is built lazily by its getter.
 */
package br.telnerio.desktop.modulo.integracao.integracaosystax.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.systax.StatusSystax;
import br.telnerio.commons.domain.regranegocio.SystaxProdutoCommonRN;
import br.telnerio.commons.modulo.integracao.integracaosystax.regranegocio.SystaxProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.SwingWorker;

public class SystaxProdutoWW extends JanelaTrabalharCom<SystaxProdutoRN> {

	/**
	 * Each component field stays null until its getter first builds and caches it, so code here
	 * reads them only through the getters.
	 */
	private UnicoButton botaoFiltrar;
	private UnicoButton botaoLimparFiltro;

	private UnicoButton botaoAtualizarSystax;
	private UnicoButton botaoConsultarTributacao;
	private UnicoButton botaoAtualizarTributacao;

	private UnicoEnumComboBox<StatusSystax> comboStatusSystax;
	private UnicoHierarquiaComponente comboGrupoProduto;

	public SystaxProdutoWW() {
		super(null, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

		// (2 & 1) is 0, so each of these five calls passes false and hides the matching standard
		// button.
		this.setBtnIncluirVisible((2 & 1) != 0);
		this.setBtnAlterarVisible((2 & 1) != 0);
		this.setBtnExcluirVisible((2 & 1) != 0);
		this.setBtnVisualizarVisible((2 & 1) != 0);
		this.setBtnAuditoriaVisible((2 & 1) != 0);

		this.setRegraNegocio(SystaxProdutoRN.getInstance());
		montaJanela();
		// The action buttons are added only after montaJanela has built the window, and the filter
		// toolbar is added after them.
		addButtonAcao(getBotaoAtualizarSystax());
		addButtonAcao(getBotaoConsultarTributacao());
		addButtonAcao(getBotaoAtualizarTributacao());
		montarBarraFerramentas();

		// buscarProdutos runs last, once the table its worker refreshes exists. This catch only
		// sees exceptions thrown while the job is being started, because failures inside the
		// worker are handled in its done().
		try {
			buscarProdutos();
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * The include, alter, view and other record buttons are hidden in the constructor, and this
	 * window supplies no child transaction window.
	 */
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return null;
	}

	/**
	 * Runs at construction. Both calls share one ConnectionSql transaction, and commit is reached
	 * only if both return normally.
	 */
	private void buscarProdutos() throws UnicoMensagemUsuarioException {
		JanelaProgresso progresso = new JanelaProgresso();
		progresso.setTitle(ActionEncerrarMdfe.IIiiIiiiiIIii(""));

		SwingWorker worker = new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
				ConnectionSql.inicioTransacao();
				SystaxProdutoCommonRN.getInstance().incluirNovosProdutos(Contexto.getInstance().getSessao());
				SystaxProdutoCommonRN.getInstance().transformarEmPendentesProdutosAlterados();
				ConnectionSql.commit();
				// (2 | 2) is 2, so the worker always returns true, and done() discards that value.
				return (2 | 2) != 0;
			}

			@Override
			protected void done() {
				try {
					this.get();
					SystaxProdutoWW.this.atualizaTabela();
				} catch (InterruptedException | ExecutionException e) {
					if (!(e.getCause() instanceof UnicoMensagemUsuarioException))
						throw new UnicoException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), e);

					UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
				}

				// The table is refreshed here as well, so it updates on both the success path and
				// the handled-error path. The progress window is disposed only when no exception
				// escaped.
				SystaxProdutoWW.this.atualizaTabela();
				progresso.dispose();
			}

		};

		// execute() comes before setVisible, so the background work has started even if showing
		// the progress window blocks this thread until done() disposes it.
		worker.execute();
		progresso.setVisible((2 | 2) != 0);
	}

	private void montarBarraFerramentas() {
		// Each label is added just ahead of the control it captions, and the two filter buttons
		// come last.
		addComponenteCabecalho(new UnicoLabel(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")));
		addComponenteCabecalho(getComboStatusSystax());

		addComponenteCabecalho(new UnicoLabel(ActionEncerrarMdfe.IIiiIiiiiIIii("")));
		addComponenteCabecalho(getComboGrupoProduto());

		addComponenteCabecalho(getBotaoFiltrar());
		addComponenteCabecalho(getBotaoLimparFiltro());
	}

	public UnicoButton getBotaoFiltrar() {
		if (this.botaoFiltrar == null) {
			this.botaoFiltrar = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);

			this.botaoFiltrar.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent evento) {
					// The list is rebuilt from scratch on each click, so a combo set back to null
					// drops its condition. With nothing chosen, an empty list is set and the grid
					// reloads unfiltered.
					List<Condicao> cond = new ArrayList<Condicao>();

					if (SystaxProdutoWW.this.getComboStatusSystax().getValor() != null) {
						// The status condition compares against the enum's id converted to an int.
						cond.add(new Condicao(UnicoFormItem.IIiiIiiiiIIii(""), Operador.IGUAL,
								SystaxProdutoWW.this.getComboStatusSystax().getValor().getId().intValue()));
					}
					// The group condition is added only when Util.longNullOuZero returns false for
					// the selected value.
					if (!Util.longNullOuZero(SystaxProdutoWW.this.getComboGrupoProduto().getValor())) {
						cond.add(new Condicao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), Operador.IGUAL,
								SystaxProdutoWW.this.getComboGrupoProduto().getValor()));
					}
					// The conditions must be on the grid controller before atualizaTabela, so that
					// the reload uses them.
					SystaxProdutoWW.this.getTablePanel().getGridControler().setCondicoes(cond);
					SystaxProdutoWW.this.getTablePanel().atualizaTabela();
				}
			});
		}
		return this.botaoFiltrar;
	}

	public UnicoButton getBotaoLimparFiltro() {
		if (this.botaoLimparFiltro == null) {
			this.botaoLimparFiltro = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			this.botaoLimparFiltro.addActionListener(new java.awt.event.ActionListener() {

				@Override
				public void actionPerformed(java.awt.event.ActionEvent evento) {
					// Both combos and the grid conditions are reset, so a later filter click
					// starts with no conditions.
					SystaxProdutoWW.this.getComboGrupoProduto().setValor(null);
					SystaxProdutoWW.this.getComboStatusSystax().setValor(null);
					SystaxProdutoWW.this.getTablePanel().getGridControler().setCondicoes(new ArrayList<>());
					SystaxProdutoWW.this.getTablePanel().atualizaTabela();
				}
			});
		}
		return this.botaoLimparFiltro;
	}

	public UnicoEnumComboBox<StatusSystax> getComboStatusSystax() {
		if (this.comboStatusSystax == null) {
			this.comboStatusSystax = new UnicoEnumComboBox<>(StatusSystax.class,
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			// 5 >> 3 is 0, so a null entry is inserted at the top and then selected. This gives an
			// empty choice, which the filter turns into no status condition.
			this.comboStatusSystax.insertItemAt(null, 5 >> (1 + 2));
			this.comboStatusSystax.setValor(null);
		}
		return this.comboStatusSystax;
	}

	public UnicoHierarquiaComponente getComboGrupoProduto() {
		if (this.comboGrupoProduto == null) {
			// The component's value is what the filter compares against, passed through unchanged.
			this.comboGrupoProduto = new UnicoHierarquiaComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null,
					HierarquiaGrupoProdutoRN.getInstance());
		}

		return this.comboGrupoProduto;
	}

	public UnicoButton getBotaoAtualizarSystax() {
		if (this.botaoAtualizarSystax == null) {
			this.botaoAtualizarSystax = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);

			this.botaoAtualizarSystax.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent evento) {
					// Only exceptions raised before the worker starts reach this catch. Errors
					// inside the worker are reported by that worker's done().
					try {
						SystaxProdutoWW.this.atualizarProdutos();
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return this.botaoAtualizarSystax;
	}

	public UnicoButton getBotaoConsultarTributacao() {
		if (this.botaoConsultarTributacao == null) {
			this.botaoConsultarTributacao = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);

			this.botaoConsultarTributacao.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent evento) {
					try {
						// consultarTributacao needs no grid selection, so this button works with
						// nothing selected.
						SystaxProdutoWW.this.consultarTributacao();
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return this.botaoConsultarTributacao;
	}

	public UnicoButton getBotaoAtualizarTributacao() {
		if (this.botaoAtualizarTributacao == null) {
			this.botaoAtualizarTributacao = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);

			this.botaoAtualizarTributacao.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent evento) {
					try {
						// Same flow as the other action buttons. Errors from the confirmation step
						// land here, while worker errors are handled in done().
						SystaxProdutoWW.this.atualizarTributacao();
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return this.botaoAtualizarTributacao;
	}

	/**
	 * Acts only on the grid's selected rows. With none selected, a warning is shown and the method
	 * stops before asking for confirmation. A confirmation result other than 0 also stops it.
	 */
	final void atualizarProdutos() throws UnicoMensagemUsuarioException {
		List idsSelecionados;
		if (Util
				.listNullOrEmpty(idsSelecionados = SystaxProdutoWW.this.getTablePanel().getIdsSelecionados(""))) {
			MensagemSistema.showMensagemAtencao(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			return;
		}

		if (MensagemSistema.showMensagemPerguntaYESNO(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				ActionEncerrarMdfe.IIiiIiiiiIIii("")) != 0)
			return;

		JanelaProgresso progresso = new JanelaProgresso();
		progresso.setTitle(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

		SwingWorker worker = new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
				// The selected ids and the current session go straight to atualizarProdutosSystax
				// in the background.
				SystaxProdutoCommonRN.getInstance().atualizarProdutosSystax(Contexto.getInstance().getSessao(),
						idsSelecionados);
				// (4 ^ 5) is 1, so the worker returns true.
				return (4 ^ 5) != 0;
			}

			@Override
			protected void done() {
				try {
					this.get();
					SystaxProdutoWW.this.atualizaTabela();
				} catch (InterruptedException | ExecutionException e) {
					if (!(e.getCause() instanceof UnicoMensagemUsuarioException))
						throw new UnicoException(WrapLayout.IIiiIiiiiIIii(""), e);

					UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
				}

				SystaxProdutoWW.this.atualizaTabela();
				progresso.dispose();
			}

		};

		worker.execute();
		// (3 & 5) is 1, so this shows the progress window.
		progresso.setVisible((3 & 5) != 0);
	}

	/**
	 * Acts on no selection. After confirmation, it calls consultarProdutos with only the current
	 * session.
	 */
	final void consultarTributacao() throws UnicoMensagemUsuarioException {
		if (MensagemSistema.showMensagemPerguntaYESNO(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")) != 0)
			return;

		JanelaProgresso progresso = new JanelaProgresso();
		progresso.setTitle(ActionEncerrarMdfe.IIiiIiiiiIIii(""));

		SwingWorker worker = new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
				SystaxProdutoCommonRN.getInstance().consultarProdutos(Contexto.getInstance().getSessao());
				// 2 ^ 3 is 1 and 3 >> 1 is 1, so this returns true.
				return 3 >> (2 ^ 3) != 0;
			}

			@Override
			protected void done() {
				try {
					this.get();
					SystaxProdutoWW.this.atualizaTabela();
				} catch (InterruptedException | ExecutionException e) {
					if (!(e.getCause() instanceof UnicoMensagemUsuarioException))
						throw new UnicoException(ItemFiltro.IIiiIiiiiIIii(""), e);

					UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
				}

				SystaxProdutoWW.this.atualizaTabela();
				progresso.dispose();
			}

		};

		worker.execute();
		progresso.setVisible((2 ^ 3) != 0);
	}

	/**
	 * After confirmation, runs atualizarProdutosPendentesParaTributacao inside its own
	 * ConnectionSql transaction, as buscarProdutos does, committing only when the call returns
	 * normally.
	 */
	final void atualizarTributacao() throws UnicoMensagemUsuarioException {
		if (MensagemSistema.showMensagemPerguntaYESNO(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				ActionEncerrarMdfe.IIiiIiiiiIIii("")) != 0)
			return;

		JanelaProgresso progresso = new JanelaProgresso();
		progresso.setTitle(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

		SwingWorker worker = new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
				ConnectionSql.inicioTransacao();
				SystaxProdutoCommonRN.getInstance()
						.atualizarProdutosPendentesParaTributacao(Contexto.getInstance().getSessao());
				ConnectionSql.commit();
				return 3 >> (2 ^ 3) != 0;
			}

			@Override
			protected void done() {
				try {
					this.get();
					SystaxProdutoWW.this.atualizaTabela();
				} catch (InterruptedException | ExecutionException e) {
					if (!(e.getCause() instanceof UnicoMensagemUsuarioException))
						throw new UnicoException(CPTerminalProtocolo.IIiiIiiiiIIii(""), e);

					UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
				}

				SystaxProdutoWW.this.atualizaTabela();
				progresso.dispose();
			}

		};

		worker.execute();
		// 3 >> (2 ^ 3) is 3 >> 1, which is 1, so the window is shown.
		progresso.setVisible(3 >> (2 ^ 3) != 0);
	}

}
