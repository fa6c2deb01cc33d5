/*
 * Dialog that finds operations through a distinct query with a less-than-zero condition, then
 * re-splits each operation's subtotal discount across its items and saves them. gravarObjeto
 * starts a SwingWorker that runs corrigir off the event thread. corrigir loads each matching
 * Operacao with its items and hands it to retear. retear spreads the discount in proportion to
 * item value, pushes any rounding remainder onto the highest-valued item, and writes items only
 * when their net prices add up to the operation's net value. Progress is appended to the read-only
 * text area through info.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class CorrigeRateioDescontoSubtotalNegativo extends UnicoDialog {

	/**
	 * Session taken once when the dialog is built and passed to every item update in retear.
	 */
	private final Sessao sessao = Contexto.getInstance().getSessao();

	private UnicoTextArea textArea;

	public CorrigeRateioDescontoSubtotalNegativo() {
		super(CPServidor.IIiiIiiiiIIii(""));
		this.getBotaoOk().setText(TesteImpressao.IIiiIiiiiIIii(""));
		this.getBotaoOk().setToolTipText(CPServidor.IIiiIiiiiIIii(""));

		// Shown from the constructor, so creating the dialog is enough to open it.
		this.setVisible(true);
	}

	protected JPanel criarContentPanel() {
		UnicoLabel rotulo = new UnicoLabel(TesteImpressao.IIiiIiiiiIIii(""));
		rotulo.setForeground(Color.red);
		rotulo.setFont(rotulo.getFont().deriveFont(Font.PLAIN + 1, 14));

		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm("");

		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null,
				this.getTextArea(), 100, 10, false, true);

		panel.add(TesteImpressao.IIiiIiiiiIIii(""), rotulo, true);

		panel.add(CPServidor.IIiiIiiiiIIii(""), form, true);

		return panel;
	}

	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Runs the correction on a worker thread so the dialog stays responsive; done is invoked
		// after doInBackground ends, normally or by exception, so OK is enabled again either way.
		SwingWorker task = new SwingWorker() {

			@Override
			protected Object doInBackground() throws UnicoMensagemUsuarioException {
				corrigir();
				return null;
			}

			@Override
			protected void done() {
				super.done();
				getBotaoOk().setEnabled(true);
			}
		};

		task.execute();
		//disable button, so user cant execute multiple times
		this.getBotaoOk().setEnabled(false);
		this.setOk(false);
	}

	public UnicoTextArea getTextArea() {
		// Created on first use so criarContentPanel and info work on the same instance.
		if (textArea == null) {
			textArea = new UnicoTextArea("");
			textArea.setColumns(50);
			textArea.setRows(10);
			textArea.setEditable(false);
		}
		return textArea;
	}

	/**
	 * Appends one message plus a fixed suffix to the log area; corrigir and retear call this while
	 * running inside the worker.
	 */
	private void info(String mensagem) {
		getTextArea().append(mensagem + TesteImpressao.IIiiIiiiiIIii(""));
		getTextArea().repaint();
	}

	private void corrigir() {
		// Declared outside the try so finally can close the query even when a later load or update
		// step throws.
		Sql sql = null;
		try {
			info(CPServidor.IIiiIiiiiIIii(""));

			final USelect select = new USelect(TesteImpressao.IIiiIiiiiIIii(""));
			// Distinct, so each selected value comes back once and an operation is not re-split
			// twice in one run.
			select.setDistinct(true);
			select.add(new Referencia(CPServidor.IIiiIiiiiIIii("")));
			select.add(new ColunaSQL(TesteImpressao.IIiiIiiiiIIii("")));
			select.add(new Condicao(CPServidor.IIiiIiiiiIIii(""), Operador.MENOR_QUE, 0));

			sql = new Sql(select);
			sql.executaQuery();
			int count = 0;
			while (sql.next()) {

				// Each row's id loads the full operation; its items are fetched separately and set
				// on it because retear reads them through getItens.
				final Operacao operacao = OperacaoRN.getInstance()
						.buscarPorId(sql.getLong(TesteImpressao.IIiiIiiiiIIii("")));

				operacao.setItens(ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId()));
				retear(operacao);
				count++;
			}

			// count tells apart a run where nothing matched from one that processed at least one
			// operation.
			if (count == 0) {
				info(CPServidor.IIiiIiiiiIIii(""));
			} else {
				info(TesteImpressao.IIiiIiiiiIIii(""));
			}
		} catch (UnicoMensagemUsuarioException e) {
			// Only UnicoMensagemUsuarioException is handled here; the finally block still closes
			// the query.
			UnicoTratamentoExcecao.tratarErro(e);
		} finally {
			if (sql != null) {
				sql.close();
			}
		}
	}

	private void retear(Operacao operacao) throws UnicoMensagemUsuarioException {
		this.info(CPServidor.IIiiIiiiiIIii("") + operacao.getId());
		BigDecimal soma = BigDecimal.ZERO;
		final List<Item> itens = new ArrayList<>(operacao.getItens().size());
		for (final Item item : operacao.getItens()) {
			// Canceled items and KIT_PAI items get no share; they are neither summed nor saved.
			if (item.isCancelado()) {
				continue;
			}
			if (item.getKit() == TipoKit.KIT_PAI) {
				continue;
			}
			soma = soma.add(getValor(item));
			itens.add(item);
		}

		// Discount per unit of value, kept at 10 decimals so rounding to cents happens once per
		// item below; a discount of 10 over soma 100 gives 0.1000000000.
		final BigDecimal fator = operacao.getDescontoSubtotal().divide(soma, 10, RoundingMode.HALF_EVEN);
		BigDecimal somaRateio = BigDecimal.ZERO;

		BigDecimal maiorValor = BigDecimal.ZERO;
		Item maiorItem = null;

		this.info(TesteImpressao.IIiiIiiiiIIii("") + operacao.getDescontoSubtotal());
		this.info(CPServidor.IIiiIiiiiIIii("") + soma);
		this.info(TesteImpressao.IIiiIiiiiIIii("") + itens.size());
		this.info(CPServidor.IIiiIiiiiIIii("") + fator);

		for (final Item item : itens) {
			final BigDecimal valor = getValor(item);
			BigDecimal rateio = BigDecimal.ZERO;

			// Once the shares handed out reach the discount, later items get zero. A discount of
			// zero or less fails this test from the start, so every item gets zero and the whole
			// amount goes to the remainder step.
			if (somaRateio.compareTo(operacao.getDescontoSubtotal()) < 0) {
				// Example: discount 10 over items 33.33, 33.33 and 33.34 gives fator 0.1. Each
				// share rounds to 3.33, so somaRateio ends at 9.99.
				rateio = valor.multiply(fator).setScale(2, RoundingMode.HALF_EVEN);
				somaRateio = somaRateio.add(rateio);
			}

			item.setPrecoLiquido(valor.subtract(rateio));
			item.setDescontoSubtotal(rateio);

			// Strict comparison starting from zero: the first of several equal largest values
			// wins. If no value exceeds zero, maiorItem stays null and no remainder is applied.
			if (valor.compareTo(maiorValor) > 0) {
				maiorValor = valor;
				maiorItem = item;
			}

			this.info(TesteImpressao.IIiiIiiiiIIii("") + item.getId() + CPServidor.IIiiIiiiiIIii("") + valor
					+ TesteImpressao.IIiiIiiiiIIii("") + rateio + CPServidor.IIiiIiiiiIIii("")
					+ item.getPrecoLiquido());
		}

		// Rounding remainder. In the example 10 − 9.99 = 0.01 goes to the 33.34 item, raising its
		// discount to 3.34 and lowering its net price from 30.01 to 30.00.
		final BigDecimal diferenca = operacao.getDescontoSubtotal().subtract(somaRateio);

		if (maiorItem != null && diferenca.compareTo(BigDecimal.ZERO) != 0) {

			final BigDecimal novoDesconto = maiorItem.getDescontoSubtotal().add(diferenca);
			final BigDecimal novoPreco = maiorItem.getPrecoLiquido().subtract(diferenca);

			maiorItem.setDescontoSubtotal(novoDesconto);
			maiorItem.setPrecoLiquido(novoPreco);

			this.info(TesteImpressao.IIiiIiiiiIIii("") + diferenca);
			this.info(CPServidor.IIiiIiiiiIIii("") + maiorItem.getId()
					+ TesteImpressao.IIiiIiiiiIIii("") + novoDesconto + CPServidor.IIiiIiiiiIIii("")
					+ novoPreco);
		}

		BigDecimal somaLiquida = BigDecimal.ZERO;
		for (final Item item : itens) {
			somaLiquida = somaLiquida.add(item.getPrecoLiquido());
		}

		this.info(TesteImpressao.IIiiIiiiiIIii("") + somaLiquida);

		// On a mismatch nothing is written, so the stored items stay as they were, though the
		// in-memory items keep the new values.
		if (somaLiquida.compareTo(operacao.getValorLiquido()) != 0) {
			this.info(CPServidor.IIiiIiiiiIIii("") + somaLiquida + TesteImpressao.IIiiIiiiiIIii("") + operacao.getValorLiquido()
					+ CPServidor.IIiiIiiiiIIii(""));
			return;
		} else {
			this.info(TesteImpressao.IIiiIiiiiIIii(""));
		}

		for (final Item item : itens) {
			ItemRN.getInstance().alterar(item, this.sessao);
		}

		this.info(CPServidor.IIiiIiiiiIIii(""));
		this.info(TesteImpressao.IIiiIiiiiIIii(""));
	}

	/**
	 * Item value before the subtotal discount: gross price 100, item discount 5, promotion 0,
	 * promotion subtotal 2 and surcharge 1 give 94.
	 */
	private static BigDecimal getValor(Item item) {
		return item.getPrecoBruto().subtract(item.getDescontoItem()).subtract(item.getDescontoPromocao())
				.subtract(item.getDescontoPromocaoSubtotal()).add(item.getAcrescimoItem());
	}
}
