/*
 * A dialog that edits twelve numeric values of one accounting balance record, titled Orçamento.
 * The constructor loads the record for the account's exercise, the account and the current branch,
 * and setObjeto then fills each field from it. getObjeto copies the field values back into the
 * same record and returns it. Fields and record properties are paired by an index from 1 to 12,
 * with names built from a helper string plus that index, so field getters and record properties
 * must keep the same numbering.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.SaldoContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.SaldoContabilRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.util.ProcessoManager;

import java.math.BigDecimal;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JanelaContaContabilOrcamento extends UnicoDialog {

	public static final long serialVersionUID = 3991499094052971212L;

	/**
	 * May be null; the constructor then skips the lookup and setObjeto builds a record without
	 * account ids.
	 */
	private ContaContabil conta;

	private UnicoFormPanel panelGeral;

	/**
	 * Package-private and never null once the constructor returns, because setObjeto replaces a
	 * null lookup result with a new record.
	 */
	SaldoContabil saldoContabil;

	/**
	 * Each of the twelve fields is created lazily by its getter, so the field exists whether
	 * setObjeto, getObjeto or criarContentPanel reaches it first.
	 */
	private UnicoNumberField editOrcamento1;

	private UnicoNumberField editOrcamento2;

	private UnicoNumberField editOrcamento3;

	private UnicoNumberField editOrcamento4;

	private UnicoNumberField editOrcamento5;

	private UnicoNumberField editOrcamento6;

	private UnicoNumberField editOrcamento7;

	private UnicoNumberField editOrcamento8;

	private UnicoNumberField editOrcamento9;

	private UnicoNumberField editOrcamento10;

	private UnicoNumberField editOrcamento11;

	private UnicoNumberField editOrcamento12;

	public JanelaContaContabilOrcamento(ContaContabil conta) {
		super("Or\u00e7amento");
		this.conta = conta;
		if (conta != null) {
			// The lookup can return null when no record exists yet for this exercise, account and
			// branch.
			this.saldoContabil = SaldoContabilRN.getInstance().buscaSaldoContabil(conta.getIdExercicioContabil(),
					conta.getId(), Contexto.getInstance().getFilial().getId());
		}
		// Has to follow the lookup so it can either reuse the loaded record or create a fresh one.
		setObjeto();
	}

	@Override
	protected JPanel criarContentPanel() {

		panelGeral = new UnicoFormPanel();
		panelGeral.setTitulo("Or\u00e7amento");
		UnicoForm form = new UnicoForm();
		// Rows are added in index order from 1 to 12 with identical arguments, so the form shows
		// the fields in that order.
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				getEditOrcamento1(), 20, false, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				getEditOrcamento2(), 20, false, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				getEditOrcamento3(), 20, false, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				getEditOrcamento4(), 20, false, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				getEditOrcamento5(), 20, false, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				getEditOrcamento6(), 20, false, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				getEditOrcamento7(), 20, false, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				getEditOrcamento8(), 20, false, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				getEditOrcamento9(), 20, false, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				getEditOrcamento10(), 20, false, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				getEditOrcamento11(), 20, false, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				getEditOrcamento12(), 20, false, true);
		panelGeral.add(ProcessoManager.IIiiIiiiiIIii(""), form, true);

		return panelGeral;
	}

	public ContaContabil getConta() {
		return conta;
	}

	/**
	 * Creates the field once, sets its behaviour to 0 and starts it at zero, so it shows zero
	 * until setObjeto's deferred task runs.
	 */
	public UnicoNumberField getEditOrcamento1() {
		if (editOrcamento1 == null) {
			editOrcamento1 = new UnicoNumberField("PRECO", "");
			editOrcamento1.setComportamentoAtual(0);
			editOrcamento1.setValor(BigDecimal.ZERO);
		}
		return editOrcamento1;
	}

	public UnicoNumberField getEditOrcamento2() {
		if (editOrcamento2 == null) {
			editOrcamento2 = new UnicoNumberField("PRECO", "");
			editOrcamento2.setComportamentoAtual(0);
			editOrcamento2.setValor(BigDecimal.ZERO);
		}
		return editOrcamento2;
	}

	public UnicoNumberField getEditOrcamento3() {
		if (editOrcamento3 == null) {
			editOrcamento3 = new UnicoNumberField("PRECO", "");
			editOrcamento3.setComportamentoAtual(0);
			editOrcamento3.setValor(BigDecimal.ZERO);
		}
		return editOrcamento3;
	}

	public UnicoNumberField getEditOrcamento4() {
		if (editOrcamento4 == null) {
			editOrcamento4 = new UnicoNumberField("PRECO", "");
			editOrcamento4.setComportamentoAtual(0);
			editOrcamento4.setValor(BigDecimal.ZERO);
		}
		return editOrcamento4;
	}

	public UnicoNumberField getEditOrcamento5() {
		if (editOrcamento5 == null) {
			editOrcamento5 = new UnicoNumberField("PRECO", "");
			editOrcamento5.setComportamentoAtual(0);
			editOrcamento5.setValor(BigDecimal.ZERO);
		}
		return editOrcamento5;
	}

	public UnicoNumberField getEditOrcamento6() {
		if (editOrcamento6 == null) {
			editOrcamento6 = new UnicoNumberField("PRECO", "");
			editOrcamento6.setComportamentoAtual(0);
			editOrcamento6.setValor(BigDecimal.ZERO);
		}
		return editOrcamento6;
	}

	public UnicoNumberField getEditOrcamento7() {
		if (editOrcamento7 == null) {
			editOrcamento7 = new UnicoNumberField("PRECO", "");
			editOrcamento7.setComportamentoAtual(0);
			editOrcamento7.setValor(BigDecimal.ZERO);
		}
		return editOrcamento7;
	}

	public UnicoNumberField getEditOrcamento8() {
		if (editOrcamento8 == null) {
			editOrcamento8 = new UnicoNumberField("PRECO", "");
			editOrcamento8.setComportamentoAtual(0);
			editOrcamento8.setValor(BigDecimal.ZERO);
		}
		return editOrcamento8;
	}

	public UnicoNumberField getEditOrcamento9() {
		if (editOrcamento9 == null) {
			editOrcamento9 = new UnicoNumberField("PRECO", "");
			editOrcamento9.setComportamentoAtual(0);
			editOrcamento9.setValor(BigDecimal.ZERO);
		}
		return editOrcamento9;
	}

	public UnicoNumberField getEditOrcamento10() {
		if (editOrcamento10 == null) {
			editOrcamento10 = new UnicoNumberField("PRECO", "");
			editOrcamento10.setComportamentoAtual(0);
			editOrcamento10.setValor(BigDecimal.ZERO);
		}
		return editOrcamento10;
	}

	public UnicoNumberField getEditOrcamento11() {
		if (editOrcamento11 == null) {
			editOrcamento11 = new UnicoNumberField("PRECO", "");
			editOrcamento11.setComportamentoAtual(0);
			editOrcamento11.setValor(BigDecimal.ZERO);
		}
		return editOrcamento11;
	}

	public UnicoNumberField getEditOrcamento12() {
		if (editOrcamento12 == null) {
			editOrcamento12 = new UnicoNumberField("PRECO", "");
			editOrcamento12.setComportamentoAtual(0);
			editOrcamento12.setValor(BigDecimal.ZERO);
		}
		return editOrcamento12;
	}

	public void setObjeto() {
		// A fresh record gets the exercise and account ids only when an account was given, but
		// always gets the current branch id.
		if (saldoContabil == null) {
			saldoContabil = new SaldoContabil();
			if (conta != null) {
				saldoContabil.setIdExercicio(conta.getIdExercicioContabil());
				saldoContabil.setIdContaContabil(conta.getId());
			}
			saldoContabil.setIdFilial(Contexto.getInstance().getFilial().getId());
		}
		// Fields are filled later on the Swing event thread, so right after construction they
		// still hold zero.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {

				// fields 1 to 12 and their values are looked up by property name
				for (int i = 1; i <= 12; i++) {
					// For i = 5, the name is the helper prefix followed by "5", and the cast needs
					// that name to resolve to one of the twelve number fields.
					UnicoNumberField orcamento = (UnicoNumberField) BeanUtil.get(JanelaContaContabilOrcamento.this,
							new StringBuilder().append(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")).append(i)
									.toString(), new Object[0]);
					// Copies the record's matching property into the field, for example property
					// suffix 7 into field 7.
					orcamento.setValor(BeanUtil.get(saldoContabil,
							new StringBuilder().append(CondicaoPagamentoComparacao.IIiiIiiiiIIii("")).append(i)
									.toString(), new Object[0]));
				}
			}
		});
	}

	/**
	 * Writes into the same record that the constructor loaded or created and returns that
	 * instance. It does not make a copy, and repeated calls update the same object.
	 */
	public SaldoContabil getObjeto() {

		UnicoNumberField orcamento;
		// fields 1 to 12 and their values are looked up by property name
		for (int i = 1; i <= 12; i++) {
			orcamento = (UnicoNumberField) BeanUtil.get(this,
					new StringBuilder().append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(i).toString(),
					new Object[0]);
			// For i = 12, the value of field 12 is stored under the property name that ends in
			// "12".
			BeanUtil.set(saldoContabil, new StringBuilder().append(ProcessoManager.IIiiIiiiiIIii("")).append(i).toString(),
					orcamento.getValor());
		}

		return saldoContabil;
	}
}
