/*
 * Dialog that lists SAT or NFC-e operations so the user can pick some for an invoice, and shows a
 * running total of what is marked. The type flag is a static field set by getTitulo while the
 * superclass constructor argument is evaluated, because it is needed before any instance field can
 * be assigned. The table first gets a placeholder id list, and carregarDados later swaps in the
 * grid for the ids passed in. buscaIdsSelecionados applies a single-client rule to the marked
 * rows, and buscaValorTotalSelecionado sums them.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;

import java.awt.Dimension;
import java.awt.Font;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;

public class JanelaImportarSatNfcParaNotaFiscal extends UnicoDialog {
	private static final long serialVersionUID = 1L;

	private UnicoTablePanel<OperacaoRN> tableNfces;

	private String descTotalizador;

	private UnicoLabel labelValorSelecionado;

	/**
	 * Static, so it is shared by every instance, and the last title built decides the type used by
	 * later grids.
	 */
	private static boolean isNfc;

	public JanelaImportarSatNfcParaNotaFiscal(List<MapResultSet> mapOperacoes, boolean isNfcAux) {
		super(getTitulo(isNfcAux));
		// Each operation map must hold a Long under the id key, because of the cast.
		List<Long> ids = mapOperacoes.stream().map(m -> (Long) m.get(UnicoFormItem.IIiiIiiiiIIii("")))
				.collect(Collectors.toList());
		carregarDados(ids);
		this.setModal(true);
	}

	public static String getTitulo(boolean isNfcAux) {
		isNfc = isNfcAux;
		return UnicoFormItem.IIiiIiiiiIIii("") + ( isNfc ? ActionEncerrarMdfe.IIiiIiiiiIIii("") : UnicoFormItem.IIiiIiiiiIIii("") ) + ActionEncerrarMdfe.IIiiIiiiiIIii("");
	}

	private void carregarDados(List<Long> ids) {
		final JanelaImportarSatNfcParaNotaFiscal janela = this;
		janela.tableNfces
				.setGridControler(OperacaoRN.getInstance().getGridNfce(Contexto.getInstance().getSessao(), ids, isNfc));
		janela.tableNfces.atualizaTabela();
	}

	public UnicoTablePanel<?> getTableNfces() {
		if (tableNfces == null) {
			tableNfces = new UnicoTablePanel<OperacaoRN>() {

				@Override
				public void executaListennerCheckBox() {
					// Runs on each checkbox change and rebuilds the footer text from the prefix
					// plus the formatted total of the marked rows.
					getLabelValorSelecionado()
							.setText(descTotalizador + Util.formataNumero(buscaValorTotalSelecionado(), ""));
				}

			};

			tableNfces.setPreferredSize(new Dimension(900, 400));
			tableNfces.setGridControler(OperacaoRN.getInstance()
					.getGridNfce(Contexto.getInstance().getSessao(), Collections.singletonList(-1L), isNfc));
			tableNfces.createTable();
			// Calling getLabelValorSelecionado here also sets descTotalizador before any checkbox
			// listener can read it.
			tableNfces.addComponenteRodape(getLabelValorSelecionado());

		}
		return tableNfces;
	}

	public UnicoLabel getLabelValorSelecionado() {
		if (labelValorSelecionado == null) {
			descTotalizador = "";
			labelValorSelecionado = new UnicoLabel(descTotalizador + UnicoFormItem.IIiiIiiiiIIii(""), false);
			labelValorSelecionado.setFont(new Font(labelValorSelecionado.getFont().getName(), Font.BOLD, 12));
		}
		return labelValorSelecionado;
	}

	@Override
	protected JPanel criarContentPanel() {
		final JanelaImportarSatNfcParaNotaFiscal janela = this;
		UnicoFormPanel componentePanel = new UnicoFormPanel();
		componentePanel.setPreferredSize(new Dimension(900, 400));
		componentePanel.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), janela.getTableNfces(), true);
		return componentePanel;
	}

	public List<Long> buscaIdsSelecionados() throws UnicoMensagemUsuarioException {
		final JanelaImportarSatNfcParaNotaFiscal janela = this;

		List<Long> idsSelecionados = new ArrayList<>();
		List<LinkedHashMap<String, Object>> mapOperacoes = janela.getTableNfces().getLinhasMarcadas();
		String clienteAnterior = null;

		// Linhas com cliente informado precisam ser todas do mesmo cliente
		for (LinkedHashMap linha : mapOperacoes) {
			String cliente = (String) linha.get(UnicoFormItem.IIiiIiiiiIIii(""));

			// Rows with no client are always accepted. The first non-empty client becomes the
			// reference, and it is never replaced afterwards. For example, clients "A", empty, "a"
			// are all accepted case-insensitively, while "A" then "B" throws on "B" and returns no
			// ids.
			if (Util.stringNullOrEmpty(cliente)) {
				idsSelecionados.add((Long) linha.get(""));

			} else if (Util.stringNullOrEmpty(clienteAnterior)
					|| clienteAnterior.equalsIgnoreCase(cliente)) {
				idsSelecionados.add((Long) linha.get(""));
				clienteAnterior = cliente;

			} else {
				throw new UnicoMensagemUsuarioException(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
						UnicoFormItem.IIiiIiiiiIIii(""));
			}
		}
		return idsSelecionados;
	}

	public BigDecimal buscaValorTotalSelecionado() {
		final JanelaImportarSatNfcParaNotaFiscal janela = this;
		BigDecimal total = BigDecimal.ZERO;
		for (LinkedHashMap linha : janela.getTableNfces().getLinhasMarcadas()) {
			// With nothing marked the total is zero. Every marked row needs a non-null BigDecimal
			// under this key, since BigDecimal.add does not accept null.
			total = total.add(((BigDecimal) linha.get(ActionEncerrarMdfe.IIiiIiiiiIIii(""))));
		}
		return total;
	}

}
