/*
 * Collects options for recalculating product acquisition cost and runs that recalculation off the
 * event thread while a progress window reports on it. Input components are created lazily by their
 * getters, so the form, the click listener and the background worker all share the same instances.
 * gravarObjeto checks the period and wires a CustoProdutoListener to the progress bar. It then
 * starts a SwingWorker that opens a transaction, calls ProdutoRN and commits, and shows the
 * progress window. done() reports the outcome and hides that window again.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumTipoRecalculoPath;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoSeparador;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class JanelaRecalcularCustoAquisicaoProdutosView extends UnicoDialog {

	private static final long serialVersionUID = 1L;
	private UnicoEnumComboBox comboTipoCalculo;
	private UnicoCheckBox checkAtualizarMovimentacoes;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoFilialComboBox cbxEmpresaFilial;

	public JanelaRecalcularCustoAquisicaoProdutosView() {
	super(VendasDAO.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();

		// The checkbox starts selected, so the period field starts enabled and, per gravarObjeto,
		// both of its dates are required unless the user clears it.
		getCheckAtualizarMovimentacoes().setValor(true);

		UnicoForm form = new UnicoForm();

		// The branch selector and its separator go on the form only when the per-branch price
		// feature is active; the worker still calls getCbxEmpresaFilial, so the combo is created
		// and its branch ids are read even when it is not shown.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			form.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getCbxEmpresaFilial(), 65, false, true);
			form.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), null, new UnicoSeparador(), 75, false,
					true);
		}

		form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
				getComboTipoCalculo(), 65, false, true);
		form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, new UnicoSeparador(), 75, false, true);
		form.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), null, getCheckAtualizarMovimentacoes(),
				30, false, false);
		form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
				getEditPeriodo(), 40, false, true);

		panel.add(VendasDAO.IIiiIiiiiIIii(""), form, true);
		return panel;
	}

	final UnicoFilialComboBox getCbxEmpresaFilial() {
		if (cbxEmpresaFilial == null) {
			// When boolean property 781 is set for the current branch, the combo is built without
			// a company id; otherwise it is limited to the current branch's company.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 781)) {
				cbxEmpresaFilial = new UnicoFilialComboBox(null, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), null, true);
			} else {
				cbxEmpresaFilial = new UnicoFilialComboBox(Contexto.getInstance().getFilial().getIdEmpresa(),
						VendasDAO.IIiiIiiiiIIii(""), null, true);
			}
		}
		return cbxEmpresaFilial;
	}

	public UnicoEnumComboBox getComboTipoCalculo() {
		if (comboTipoCalculo == null) {
			comboTipoCalculo = new UnicoEnumComboBox(EnumTipoRecalculoPath.class,
					ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			comboTipoCalculo.setValor(EnumTipoRecalculoPath.TODOS_ATIVOS.toString());
		}
		return comboTipoCalculo;
	}

	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
		}
		return editPeriodo;
	}

	public UnicoCheckBox getCheckAtualizarMovimentacoes() {
		if (checkAtualizarMovimentacoes == null) {
			checkAtualizarMovimentacoes = new UnicoCheckBox(VendasDAO.IIiiIiiiiIIii(""), "");
			// Keeps the period field's enabled state in step with the checkbox after each mouse
			// click: selected enables it, cleared disables it.
			checkAtualizarMovimentacoes.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent event) {
					if (getCheckAtualizarMovimentacoes().isSelected()) {
						getEditPeriodo().setEnabled(true);
					} else {
						getEditPeriodo().setEnabled(false);
					}
				}
			});
		}
		return checkAtualizarMovimentacoes;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Both period dates are required only when movements are to be updated; with the box
		// cleared, null dates are passed on to ProdutoRN unchanged.
		if (getCheckAtualizarMovimentacoes().isSelected() && (getEditPeriodo().getDataInicial() == null || getEditPeriodo().getDataFinal() == null)) {
			throw new UnicoMensagemUsuarioException(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
		}
		final JanelaProgresso progresso = new JanelaProgresso(true, new Dimension(460, 83), false);
		progresso.setFocusable(false);
		progresso.getProgressBar().setStringPainted(true);
		progresso.getProgressBar().setIndeterminate(false);
		CustoProdutoListener listener = new CustoProdutoListener() {
			// Counts progress updates; the post-increment means the first call shows 0, so with a
			// total of 3, three calls show 0, 1 and 2.
			int cont = 0;

			@Override
			public void setTotalLinhas(int total) {
				progresso.getProgressBar().setMaximum(total);
			}

			@Override
			public void setMensagem(String mensagem) {
				progresso.atualizaLabelAcao(mensagem);
			}

			@Override
			public void atualizador() {
				progresso.getProgressBar().setValue(cont++);
			}
		};
		new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
				// The transaction opens and commits inside the worker; if the recalculation
				// throws, commit is skipped and the exception reaches done() through get().
				ConnectionSql.inicioTransacao();
				List<Long> idsProdutos = Util.carregaListaIdProdutosParaPatch();
				EnumTipoRecalculoPath valor = (EnumTipoRecalculoPath) getComboTipoCalculo().getValor();
				// The branch ids from the combo are gathered into the List that ProdutoRN expects.
				List<Long> idsFiliais = Arrays.stream(getCbxEmpresaFilial().getIdsFiliais(true)).collect(Collectors.toList());
				ProdutoRN.getInstance().atualizarCustoAquisicaoPontoEquilibrio(Contexto.getInstance().getSessao(), getEditPeriodo().getDataInicial(), 
						getEditPeriodo().getDataFinal(), listener, idsProdutos, valor, getCheckAtualizarMovimentacoes().isSelected(), idsFiliais, Contexto.getInstance().getFilial());
				ConnectionSql.commit();
				return true;
			}

			@Override
			protected void done() {
				try {
					Boolean b = null;
					// done() runs after doInBackground has finished, so get() returns at once
					// here; its result picks between the error message and the information
					// message.
					if (!(b = get())) {
						MensagemSistema.showMensagemErro(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
								ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
					} else {
						MensagemSistema.showMensagemInformacao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
								ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
					}
				} catch (InterruptedException | ExecutionException e) {
					// A UnicoMensagemUsuarioException thrown in the background arrives wrapped in
					// ExecutionException and is shown to the user; any other failure is rethrown
					// wrapped in UnicoException.
					if (!(e.getCause() instanceof UnicoMensagemUsuarioException)) {
						throw new UnicoException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), e);
					}
					UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
				}
				progresso.setVisible(false);
			}

		}.execute();
		// execute() comes first so the work is already running when the progress window appears;
		// done() hides it again on the event dispatch thread.
		progresso.setVisible(true);
	}

}
