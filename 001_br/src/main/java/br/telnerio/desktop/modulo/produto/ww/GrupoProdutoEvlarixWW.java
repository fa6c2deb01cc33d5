/*
 * Shows the product-group hierarchy as a filterable tree table and lets the user add a group, add
 * a subgroup, edit, delete or import one, through buttons bound to F2 to F6. Each action reads the
 * selected row's id, loads its Hierarquia through hierarquiaRN and hands it to a
 * GrupoProdutoEvlarixView dialog or to a delete or import call. Only when the dialog or prompt is
 * confirmed is the tree reloaded with atualizaTabela. The view field is shared state: the add
 * actions discard it so each starts with a new dialog, while editing reuses the cached one.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.regranegocio.HierarquiaRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.hierarquia.ww.HierarquiaView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.JanelaTreeTrabalharCom;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class GrupoProdutoEvlarixWW extends JanelaTreeTrabalharCom {

	private UnicoButton botaoIncluirGrupo;
	private UnicoButton botaoIncluirSubGrupo;
	private UnicoButton botaoImportarGrupo;
	private UnicoButton botaoAlterarGrupo;
	private UnicoButton botaoExcluirGrupo;
	/**
	 * Cached edit dialog, created on demand by getView; addGrupo and addSubGrupo set it to null
	 * first, alterarGrupo does not.
	 */
	private GrupoProdutoEvlarixView view;

	/**
	 * Marked transient, so it is left out of Java serialization of the window; it supplies the
	 * tree controller, the lookup by id and the delete call.
	 */
	private transient HierarquiaRN hierarquiaRN = GrupoProdutoEvlarixRN.getInstance();

	public GrupoProdutoEvlarixWW () {
		super(null, ControleFactory.IIiiIiiiiIIii(""));
		// The tree controller is taken from the current session and set before montaJanela builds
		// the window.
		getTreeTablePanel().setTreeControler(hierarquiaRN.getTreeController(Contexto.getInstance().getSessao()));
		montaJanela();
		setComponenteDefault(getTreeTablePanel().getFilterField());
		// Each shortcut gets the same action object as its button, so a key press and a click run
		// the same method; calling the getter here is also what first creates the button.
		configuraTeclaAtalho(KeyEvent.VK_F2, this.getBotaoIncluirGrupo().getActionPerformed());
		addButtonAcao(this.getBotaoIncluirGrupo());
		configuraTeclaAtalho(KeyEvent.VK_F3, this.getBotaoIncluirSubGrupo().getActionPerformed());
		addButtonAcao(this.getBotaoIncluirSubGrupo());
		configuraTeclaAtalho(KeyEvent.VK_F4, this.getBotaoAlterarGrupo().getActionPerformed());
		addButtonAcao(this.getBotaoAlterarGrupo());
		configuraTeclaAtalho(KeyEvent.VK_F5, this.getBotaoExcluirGrupo().getActionPerformed());
		addButtonAcao(this.getBotaoExcluirGrupo());
		configuraTeclaAtalho(KeyEvent.VK_F6, this.getBotaoImportarGrupo().getActionPerformed());
		addButtonAcao(this.getBotaoImportarGrupo());
	}

	@Override
	protected void montaJanela() {
		super.montaJanela();
		// A double-click on a row opens the edit dialog, the same path as the edit button, but
		// nothing happens while the window is in prompt mode.
		getTreeTablePanel().getTreeTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (isModoPrompt()) {
					return;
				}
				if (e.getClickCount() == 2) {
					try {
						alterarGrupo();
					} catch (UnicoMensagemUsuarioException e1) {
						// The cursor is set back to the default before the error is shown; the
						// button handlers do not do this.
						GrupoProdutoEvlarixWW.this.setCursor(Cursor.getDefaultCursor());
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}
			}
		});
	}

	public UnicoButton getBotaoAlterarGrupo() {
		// The button is built only on the first call and the same instance is returned afterwards,
		// so its listener is attached once.
		if (botaoAlterarGrupo == null) {
			botaoAlterarGrupo = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			botaoAlterarGrupo.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
			botaoAlterarGrupo.setText(MdfeManagerView.IIiiIiiiiIIii(""));
			botaoAlterarGrupo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						alterarGrupo();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}
			});
		}
		return botaoAlterarGrupo;
	}

	public UnicoButton getBotaoExcluirGrupo() {
		if (botaoExcluirGrupo == null) {
			botaoExcluirGrupo = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			botaoExcluirGrupo.setNomeAcao(MdfeManagerView.IIiiIiiiiIIii(""));
			botaoExcluirGrupo.setText(ControleFactory.IIiiIiiiiIIii(""));
			botaoExcluirGrupo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						excluirGrupo();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}
			});
		}
		return botaoExcluirGrupo;
	}

	public UnicoButton getBotaoIncluirSubGrupo() {
		if (botaoIncluirSubGrupo == null) {
			botaoIncluirSubGrupo = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR_SUBGRUPO);
			botaoIncluirSubGrupo.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
			botaoIncluirSubGrupo.setText(MdfeManagerView.IIiiIiiiiIIii(""));
			botaoIncluirSubGrupo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						addSubGrupo();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}
			});
		}
		return botaoIncluirSubGrupo;
	}

	public UnicoButton getBotaoIncluirGrupo() {
		if (botaoIncluirGrupo == null) {
			botaoIncluirGrupo = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluirGrupo.setNomeAcao(MdfeManagerView.IIiiIiiiiIIii(""));
			botaoIncluirGrupo.setText(ControleFactory.IIiiIiiiiIIii(""));
			botaoIncluirGrupo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						addGrupo();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}
			});
		}
		return botaoIncluirGrupo;
	}

	/**
	 * The user picks a group in a combo filled from HierarquiaGrupoProdutoRN's parent combo; on OK
	 * that Hierarquia is loaded by the combo's long value, imported for the current session and
	 * the tree is reloaded.
	 */
	final void importarSolicitandoGrupo() throws UnicoMensagemUsuarioException {
		final UnicoAutoCompletionComboBox comboGrupo = new UnicoAutoCompletionComboBox(
				MdfeManagerView.IIiiIiiiiIIii(""), null);
		// The listener supplies the combo's data source, so its contents come from getComboPais
		// rather than from a fixed list.
		comboGrupo.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

			@Override
			public UnicoComboboxControler getCombo() {
				return HierarquiaGrupoProdutoRN.getInstance().getComboPais();
			}
		});

		UnicoDialog dialog = new UnicoDialog(ControleFactory.IIiiIiiiiIIii("")) {

			protected JPanel criarContentPanel() {
				UnicoForm form;
				(form = new UnicoForm()).addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
						Desconto.IIiiIiiiiIIii(""), comboGrupo,
						0x3a & 0x77, 5 >> 2  != 0);
				UnicoFormPanel panel = new UnicoFormPanel();
				panel.add(form);
				return panel;
			}
		};

		// The argument evaluates to true; isOk is read as soon as setVisible returns.
		dialog.setVisible(-(-1) != 0);
		if (dialog.isOk()) {
			Hierarquia hierarquia = HierarquiaGrupoProdutoRN.getInstance()
					.buscarPorId(comboGrupo.getValorLong());

			GrupoProdutoEvlarixRN.getInstance().importarGrupoDoUnico(hierarquia,
					Contexto.getInstance().getSessao());

			atualizaTabela();
		}
	}

	public UnicoButton getBotaoImportarGrupo() {
		if (botaoImportarGrupo == null) {
			botaoImportarGrupo = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.IMPORTAR);
			botaoImportarGrupo.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
			botaoImportarGrupo.setText(MdfeManagerView.IIiiIiiiiIIii(""));
			botaoImportarGrupo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						importarSolicitandoGrupo();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}
			});
		}
		return botaoImportarGrupo;
	}

	/**
	 * Clearing the cache gives a fresh dialog; passing null for both the parent and the edited
	 * object makes it a new top-level group.
	 */
	final void addGrupo() throws UnicoMensagemUsuarioException {
		view = null;
		getView().setObjeto(null, null);

		if (getView().isOk()) {
			atualizaTabela();
		}
	}

	final void addSubGrupo() throws UnicoMensagemUsuarioException {
		// With no row selected the call does nothing.
		if (isLinhaSelecionada()) {
			Hierarquia pai;
			// The selected record becomes the parent; if it is already at the second level, an
			// information message is shown and no dialog opens, so subgroups are only created
			// under records above that level.
			if ((pai = (Hierarquia) hierarquiaRN.buscarPorId(getValorFromLinhaSelecionadaLong(""))).isSegundoNivel()) {
				MensagemSistema.showMensagemInformacao(ControleFactory.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
				return;
			}

			view = null;
			// The parent goes in the first argument and the edited object stays null, which is how
			// a new child is described to the dialog.
			getView().setObjeto(pai, null);
			if (getView().isOk()) {
				atualizaTabela();
			}
		}
	}

	final void alterarGrupo() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			Hierarquia pai = (Hierarquia) hierarquiaRN.buscarPorId(getValorFromLinhaSelecionadaLong(""));
			// Here the loaded record is the second argument, the object being edited, and the
			// cached view is reused instead of recreated.
			getView().setObjeto(null, pai);
			if (getView().isOk()) {
				atualizaTabela();
			}
		}
	}

	final void excluirGrupo() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			Hierarquia pai = (Hierarquia) hierarquiaRN.buscarPorId(getValorFromLinhaSelecionadaLong(""));

			// The shift gives -1, a value that never counts as confirmation; both branches below
			// overwrite it with the user's answer.
			int resposta = (-4 >> 2);
			int confirmacao;

			// The wording of the question depends on whether the record has children; either way
			// it is built as a prefix, the record's name and a suffix.
			if (HierarquiaGrupoProdutoRN.getInstance().isHierarquiaPossuiFilhos(pai.getCodigo())) {
				resposta = confirmacao = MensagemSistema.showMensagemPerguntaYESNO(ControleFactory.IIiiIiiiiIIii(""),
						(new StringBuilder(3 >> 2))
								.append(MdfeManagerView.IIiiIiiiiIIii("")).append(pai.getNome())
								.append(ControleFactory.IIiiIiiiiIIii("")).toString());
			} else {
				resposta = confirmacao = MensagemSistema.showMensagemPerguntaYESNO(MdfeManagerView.IIiiIiiiiIIii(""),
						(new StringBuilder(3 >> 2)).append(ControleFactory.IIiiIiiiiIIii(""))
								.append(pai.getNome())
								.append(MdfeManagerView.IIiiIiiiiIIii("")).toString());
			}

			// Only an answer equal to 0 leads to deletion.
			if (resposta == 0) {
				// The delete runs between inicioTransacao and commit; if excluir throws, commit
				// and the refresh are skipped and the exception reaches the button's handler.
				ConnectionSql.inicioTransacao();
				hierarquiaRN.excluir(pai, Contexto.getInstance().getSessao());
				ConnectionSql.commit();
				atualizaTabela();
			}
		}
	}

	/**
	 * Creates the dialog on first use or after an add action cleared it; later calls return the
	 * same instance.
	 */
	public HierarquiaView getView() {
		if (view == null) {
			view = new GrupoProdutoEvlarixView();
		}

		return this.view;
	}

}
