/*
 * Edits, in memory, the fiscal-entry observations of one note and, for each observation, its
 * complement rows, using two forms that are each paired with a table. The constructor loads the
 * note's observations into the upper table. Selecting a row loads it into the upper form and shows
 * its complements in the lower table, where rows are edited the same way. The fields
 * observacaoEmEdicao and complementoEmEdicao hold the row being edited, and null means a save
 * appends a new row. Every save or delete clears its form. Components are built lazily by their
 * getters, and the methods shown only change the tables' lists.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsLancamentoFiscal;
import br.telnerio.commons.domain.pojo.ObsLancamentoFiscalComplementar;
import br.telnerio.commons.modulo.notafiscal.regranegocio.AjusteDocumentoFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalObsLancamentoFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.sped.regranegocio.ObservacaoLancamentoFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Observacoes do lancamento fiscal de uma nota (registros de observacao e de ajuste da apuracao do ICMS no SPED): cada
 * observacao tem seus complementos (codigo de ajuste, produto, base de calculo, aliquota, ICMS e outros valores).
 * Ao escolher o produto, a base vem dos itens da nota com esse produto e o ICMS e calculado pela aliquota.
 */
public class NotaFiscalObsLancamentoFiscalView extends UnicoFormPanel<NotaFiscalObsLancamentoFiscal> {

	public static final long serialVersionUID = 1L;

	/**
	 * Divisor that turns the rate field, entered as a percentage, into a fraction inside
	 * calcularIcms.
	 */
	private static final BigDecimal CEM = BigDecimal.valueOf(100);

	/**
	 * Id of the note these observations belong to; it is stamped on each saved observation and
	 * used by popularBase to find the note's items.
	 */
	private final Long idNotaFiscal;
	/**
	 * Kept only to be returned by getModeloNotaFiscal; no logic in this panel reads it.
	 */
	private final ModeloNotaFiscal modeloNotaFiscal;

	private UnicoAutoCompletionComboBox comboObservacao;
	private UnicoTextField txtDescricaoComplementar;
	private UnicoButton botaoOkObservacao;
	private UnicoButton botaoExcluirObservacao;
	private UnicoTable<NotaFiscalObsLancamentoFiscal> tableObservacao;

	private UnicoAutoCompletionComboBox comboAjuste;
	UnicoAutoCompletionComboBox comboProduto;
	private UnicoTextField txtDescricaoComplemento;
	private UnicoNumberField txtBaseCalculo;
	private UnicoNumberField txtAliquota;
	private UnicoNumberField txtValorIcms;
	private UnicoNumberField txtValorOutros;
	private UnicoButton botaoOkComplemento;
	private UnicoButton botaoExcluirComplemento;
	private UnicoTable<ObsLancamentoFiscalComplementar> tableComplemento;

	/**
	 * Observation loaded from the upper table for editing, or null when the upper form describes a
	 * new one; limparObservacao resets it after each save or delete.
	 */
	private NotaFiscalObsLancamentoFiscal observacaoEmEdicao;
	/**
	 * Complement loaded from the lower table for editing, or null when the lower form describes a
	 * new one; limparComplemento resets it.
	 */
	private ObsLancamentoFiscalComplementar complementoEmEdicao;

	public NotaFiscalObsLancamentoFiscalView(Long idNotaFiscal, ModeloNotaFiscal modeloNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
		this.modeloNotaFiscal = modeloNotaFiscal;
		// The components must exist before the table below is filled, and initComponents creates
		// all of them through their lazy getters.
		initComponents();
		// A null result from the business rule becomes an empty list, so later add and remove
		// calls on the table's data always have a list to work on.
		List<NotaFiscalObsLancamentoFiscal> observacoes = NotaFiscalObsLancamentoFiscalRN.getInstance().buscarPorIdNotaFiscal(idNotaFiscal);
		getTableObservacao().setFonteDados(observacoes != null ? observacoes : new ArrayList<>());
		getTableObservacao().fireTableDataChanged();
	}

	private void initComponents() {
		// The panel is assembled in four blocks from top to bottom: the observation form, the
		// observation table with its delete button, the complement form, and the complement table
		// with its delete button.
		UnicoForm formObservacao = new UnicoForm(NfseManagerView.IIiiIiiiiIIii(""));
		formObservacao.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboObservacao(), 40, false);
		formObservacao.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtDescricaoComplementar(), 50, false);
		formObservacao.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getBotaoOkObservacao(), 10, true);
		add(NfseManagerView.IIiiIiiiiIIii(""), formObservacao, true);

		UnicoTableBotoesPanel panelObservacao = new UnicoTableBotoesPanel();
		panelObservacao.setTable(getTableObservacao());
		panelObservacao.addBotao(getBotaoExcluirObservacao());
		add(NfseManagerView.IIiiIiiiiIIii(""), panelObservacao, true);

		UnicoForm formComplemento = new UnicoForm(NfseManagerView.IIiiIiiiiIIii(""));
		formComplemento.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboAjuste(), 30, false);
		formComplemento.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboProduto(), 40, true);
		formComplemento.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtBaseCalculo(), 12, false);
		formComplemento.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtAliquota(), 8, false);
		formComplemento.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtValorIcms(), 12, false);
		formComplemento.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtValorOutros(), 12, true);
		formComplemento.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtDescricaoComplemento(), 60, false);
		formComplemento.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getBotaoOkComplemento(), 10, true);
		add(NfseManagerView.IIiiIiiiiIIii(""), formComplemento, true);

		UnicoTableBotoesPanel panelComplemento = new UnicoTableBotoesPanel();
		panelComplemento.setTable(getTableComplemento());
		panelComplemento.addBotao(getBotaoExcluirComplemento());
		add(NfseManagerView.IIiiIiiiiIIii(""), panelComplemento, true);
		setComponentDefault(getComboObservacao());
	}

	public ModeloNotaFiscal getModeloNotaFiscal() {
		return modeloNotaFiscal;
	}

	/**
	 * Each getter builds its component on the first call and returns the same instance afterwards,
	 * so its listeners are attached exactly once.
	 */
	public UnicoAutoCompletionComboBox getComboObservacao() {
		if (comboObservacao == null) {
			comboObservacao = new UnicoAutoCompletionComboBox(NfseManagerView.IIiiIiiiiIIii(""), null);
			// Choices come from the observation business rule, and the id read back through
			// getValorLong is what gravarObservacaoEmEdicao stores.
			comboObservacao.setRegraNegocio(ObservacaoLancamentoFiscalRN.getInstance());
		}
		return comboObservacao;
	}

	public UnicoTextField getTxtDescricaoComplementar() {
		if (txtDescricaoComplementar == null) {
			txtDescricaoComplementar = new UnicoTextField(255, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return txtDescricaoComplementar;
	}

	public UnicoButton getBotaoOkObservacao() {
		if (botaoOkObservacao == null) {
			botaoOkObservacao = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.GRAVAR);
			botaoOkObservacao.addActionListener(evento -> gravarObservacaoEmEdicao());
		}
		return botaoOkObservacao;
	}

	public UnicoButton getBotaoExcluirObservacao() {
		if (botaoExcluirObservacao == null) {
			botaoExcluirObservacao = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
			// Deletion only removes the row from the in-memory list, matched by List.remove and
			// therefore by equals. It then clears the whole upper form, including the complement
			// table, even when a different observation was being edited.
			botaoExcluirObservacao.addActionListener(evento -> {
				NotaFiscalObsLancamentoFiscal observacao = getTableObservacao().getObjetoSelecionado();
				if (observacao != null) {
					getTableObservacao().getFonteDados().remove(observacao);
					getTableObservacao().fireTableDataChanged();
					limparObservacao();
				}
			});
		}
		return botaoExcluirObservacao;
	}

	public UnicoTable<NotaFiscalObsLancamentoFiscal> getTableObservacao() {
		if (tableObservacao == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 250));
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 350));
			tableObservacao = new UnicoTable<NotaFiscalObsLancamentoFiscal>(colunas);
			// Starts with an empty list, so getFonteDados is non-null before the constructor
			// supplies the loaded data.
			tableObservacao.setFonteDados(new ArrayList<>());
			tableObservacao.addMouseListener(new ClickAlterarObservacao(this));
		}
		return tableObservacao;
	}

	public UnicoAutoCompletionComboBox getComboAjuste() {
		if (comboAjuste == null) {
			comboAjuste = new UnicoAutoCompletionComboBox(NfseManagerView.IIiiIiiiiIIii(""), null);
			comboAjuste.setRegraNegocio(AjusteDocumentoFiscalRN.getInstance());
		}
		return comboAjuste;
	}

	public UnicoAutoCompletionComboBox getComboProduto() {
		if (comboProduto == null) {
			comboProduto = new UnicoAutoCompletionComboBox(NfseManagerView.IIiiIiiiiIIii(""), null);
			comboProduto.setRegraNegocio(ProdutoRN.getInstance());
			// The focus listener goes on the combo's editor component, the field the user types
			// into, not on the combo itself.
			comboProduto.getEditor().getEditorComponent().addFocusListener(new FocoProdutoObsLancamento(this));
		}
		return comboProduto;
	}

	public UnicoTextField getTxtDescricaoComplemento() {
		if (txtDescricaoComplemento == null) {
			txtDescricaoComplemento = new UnicoTextField(255, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return txtDescricaoComplemento;
	}

	/**
	 * Shared factory for the four numeric fields; all of them are created with the same arguments.
	 */
	private static UnicoNumberField criarValor() {
		return new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
	}

	public UnicoNumberField getTxtBaseCalculo() {
		if (txtBaseCalculo == null) {
			txtBaseCalculo = criarValor();
			// Base and rate both recompute ICMS on their action event, so changing either one
			// refreshes the ICMS field; editing the ICMS field itself triggers nothing.
			txtBaseCalculo.addActionListener(evento -> calcularIcms());
		}
		return txtBaseCalculo;
	}

	public UnicoNumberField getTxtAliquota() {
		if (txtAliquota == null) {
			txtAliquota = criarValor();
			txtAliquota.addActionListener(evento -> calcularIcms());
		}
		return txtAliquota;
	}

	public UnicoNumberField getTxtValorIcms() {
		if (txtValorIcms == null) {
			txtValorIcms = criarValor();
		}
		return txtValorIcms;
	}

	public UnicoNumberField getTxtValorOutros() {
		if (txtValorOutros == null) {
			txtValorOutros = criarValor();
		}
		return txtValorOutros;
	}

	public UnicoButton getBotaoOkComplemento() {
		if (botaoOkComplemento == null) {
			botaoOkComplemento = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.GRAVAR);
			botaoOkComplemento.addActionListener(evento -> {
				// Only the complement save can fail with a user message, and the failure is thrown
				// before any field or list is changed, so the form keeps what was typed.
				try {
					gravarComplementoEmEdicao();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoOkComplemento;
	}

	public UnicoButton getBotaoExcluirComplemento() {
		if (botaoExcluirComplemento == null) {
			botaoExcluirComplemento = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirComplemento.addActionListener(evento -> {
				ObsLancamentoFiscalComplementar complemento = getTableComplemento().getObjetoSelecionado();
				if (complemento != null) {
					// Only the list the table currently holds changes here; saving the observation
					// afterwards copies that list into it.
					getTableComplemento().getFonteDados().remove(complemento);
					getTableComplemento().fireTableDataChanged();
					limparComplemento();
				}
			});
		}
		return botaoExcluirComplemento;
	}

	public UnicoTable<ObsLancamentoFiscalComplementar> getTableComplemento() {
		if (tableComplemento == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 90));
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 200));
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 90));
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 60));
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 90));
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 90));
			tableComplemento = new UnicoTable<ObsLancamentoFiscalComplementar>(colunas);
			tableComplemento.setFonteDados(new ArrayList<>());
			tableComplemento.addMouseListener(new ClickAlterarObservacaoComplementar(this));
		}
		return tableComplemento;
	}

	/* carrega a observacao escolhida e os complementos dela para edicao */
	void alterarObservacao() {
		NotaFiscalObsLancamentoFiscal observacao = getTableObservacao().getObjetoSelecionado();
		if (observacao == null) {
			return;
		}
		observacaoEmEdicao = observacao;
		getComboObservacao().setValor(observacao.getIdObservacaoLancamentoFiscal());
		getTxtDescricaoComplementar().setValor(observacao.getDescricaoComplementar());
		// The table is given the observation's own list, not a copy, so adds and removes made
		// before the next complement save change that list in place. A null list becomes a fresh
		// empty one that gravarComplementoEmEdicao later attaches to the observation.
		getTableComplemento().setFonteDados(observacao.getComplementos() != null ? observacao.getComplementos() : new ArrayList<>());
		getTableComplemento().fireTableDataChanged();
		// Any half-edited complement from the previous observation is dropped, so it cannot be
		// saved into this one.
		limparComplemento();
	}

	void alterarObservacaoComplementar() {
		ObsLancamentoFiscalComplementar complemento = getTableComplemento().getObjetoSelecionado();
		if (complemento == null) {
			return;
		}
		complementoEmEdicao = complemento;
		// Fields are filled straight from the stored complement, so the stored ICMS is shown as it
		// was saved rather than recomputed from base and rate.
		getComboAjuste().setValor(complemento.getIdAjusteDocumentoFiscal());
		getComboProduto().setValor(complemento.getIdProduto());
		getTxtBaseCalculo().setValor(complemento.getBaseCalculo());
		getTxtAliquota().setValor(complemento.getAliquota());
		getTxtValorIcms().setValor(complemento.getValorICMS());
		getTxtValorOutros().setValor(complemento.getValorOutros());
		getTxtDescricaoComplemento().setValor(complemento.getDescricaoComplementar());
	}

	/* a base do complemento e a soma das bases de ICMS dos itens da nota com o produto escolhido */
	void popularBase(Long idProduto) {
		// Starts at zero, so a null item list, no matching items, or items without an ICMS base
		// all give 0. Example: items with bases 100.00, 250.50 and null give 350.50.
		BigDecimal base = BigDecimal.ZERO;
		List<NotaFiscalItem> itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscalProduto(idNotaFiscal, idProduto);
		if (itens != null) {
			for (NotaFiscalItem item : itens) {
				if (item.getBaseIcms() != null) {
					base = base.add(item.getBaseIcms());
				}
			}
		}
		getTxtBaseCalculo().setValor(base);
	}

	/* ICMS do complemento = base de calculo x aliquota / 100 */
	void calcularIcms() {
		BigDecimal base = getTxtBaseCalculo().getValor();
		BigDecimal aliquota = getTxtAliquota().getValor();
		// With either field empty, the ICMS field keeps its previous value.
		if (base == null || aliquota == null) {
			return;
		}
		// Example: base 333.33 and rate 7 give 2333.31 / 100 = 23.3331, kept to two places with
		// HALF_UP as 23.33. Base 1000 and rate 18 give 180.00.
		getTxtValorIcms().setValor(base.multiply(aliquota).divide(CEM, 2, RoundingMode.HALF_UP));
	}

	private void gravarObservacaoEmEdicao() {
		// Without a chosen observation (null or zero id) the save is silently ignored, unlike the
		// complement save, which raises a message.
		Long idObservacao = getComboObservacao().getValorLong();
		if (Util.longNullOuZero(idObservacao)) {
			return;
		}
		// When editing, the same instance already held by the table's list is updated, which is
		// why only a new observation is appended below.
		NotaFiscalObsLancamentoFiscal observacao = observacaoEmEdicao != null ? observacaoEmEdicao : new NotaFiscalObsLancamentoFiscal();
		observacao.setIdNotaFiscal(idNotaFiscal);
		observacao.setIdObservacaoLancamentoFiscal(idObservacao);
		observacao.setDescricaoObservacaoLancamentoFiscal(getComboObservacao().getTextoSelecionado());
		observacao.setDescricaoComplementar(getTxtDescricaoComplementar().getText());
		// The complement rows are copied into a new list, so the observation stops sharing the
		// table's list; limparObservacao then gives the table another empty list.
		observacao.setComplementos(new ArrayList<>(getTableComplemento().getFonteDados()));
		if (observacaoEmEdicao == null) {
			getTableObservacao().getFonteDados().add(observacao);
		}
		getTableObservacao().fireTableDataChanged();
		limparObservacao();
	}

	private void gravarComplementoEmEdicao() throws UnicoMensagemUsuarioException {
		// An adjustment code is required; the product, the amounts and the description may be left
		// empty or zero.
		if (Util.longNullOuZero(getComboAjuste().getValorLong())) {
			throw new UnicoMensagemUsuarioException(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
		}
		// As with observations, an edited complement is updated in place and only a new one is
		// appended to the table's list.
		ObsLancamentoFiscalComplementar complemento = complementoEmEdicao != null ? complementoEmEdicao : new ObsLancamentoFiscalComplementar();
		complemento.setIdAjusteDocumentoFiscal(getComboAjuste().getValorLong());
		complemento.setDescricaoAjuste(getComboAjuste().getTextoSelecionado());
		complemento.setIdProduto(getComboProduto().getValorLong());
		complemento.setDescricaoProduto(getComboProduto().getTextoSelecionado());
		complemento.setBaseCalculo(getTxtBaseCalculo().getValor());
		complemento.setAliquota(getTxtAliquota().getValor());
		complemento.setValorICMS(getTxtValorIcms().getValor());
		complemento.setValorOutros(getTxtValorOutros().getValor());
		complemento.setDescricaoComplementar(getTxtDescricaoComplemento().getText());
		if (complementoEmEdicao == null) {
			getTableComplemento().getFonteDados().add(complemento);
		}
		getTableComplemento().fireTableDataChanged();
		// While an observation is being edited, its complement list is replaced at once by a copy
		// of the table's rows, so the change holds even if the observation is not saved again. A
		// new observation picks up its rows only when it is saved.
		if (observacaoEmEdicao != null) {
			observacaoEmEdicao.setComplementos(new ArrayList<>(getTableComplemento().getFonteDados()));
		}
		limparComplemento();
	}

	/**
	 * Resets the upper form and, because complements belong to an observation, also empties the
	 * complement table and the lower form.
	 */
	private void limparObservacao() {
		observacaoEmEdicao = null;
		getComboObservacao().setValor(null);
		getTxtDescricaoComplementar().setValor("");
		getTableComplemento().setFonteDados(new ArrayList<>());
		getTableComplemento().fireTableDataChanged();
		limparComplemento();
	}

	/**
	 * Numeric fields return to zero rather than null, so calcularIcms still runs after a reset and
	 * yields 0.00.
	 */
	private void limparComplemento() {
		complementoEmEdicao = null;
		getComboAjuste().setValor(null);
		getComboProduto().setValor(null);
		getTxtBaseCalculo().setValor(BigDecimal.ZERO);
		getTxtAliquota().setValor(BigDecimal.ZERO);
		getTxtValorIcms().setValor(BigDecimal.ZERO);
		getTxtValorOutros().setValor(BigDecimal.ZERO);
		getTxtDescricaoComplemento().setValor("");
	}
}
