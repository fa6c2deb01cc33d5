/*
 * Desktop window for correcting the items of an incoming invoice that has already been entered,
 * and for carrying the changes into stock. The user first loads invoices in a date range into the
 * combo. Next, the user loads one invoice's items into a table of HashMap rows. A row is then
 * edited through the item form: alterar fills the form, and ok writes the values back and flags
 * the row. gravar persists only flagged rows, rewrites the matching stock movement and shifts
 * stock balances. Components are created lazily by their getters, and the constructor's call to
 * initComponentes creates them all.
 */
package br.telnerio.desktop.modulo.custo.patches;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Programa para correção de valores digitados incorretamento na nota fiscal de entrada.
 * Ele irá alterar o valor do item atualizando os resumos de estoque.
 */
public class AjusteCustoNotaFiscalEntrada extends Janela {

	private UnicoDateField txtDataInicio;
	private UnicoDateField txtDataFinal;
	private UnicoTableComboBox comboNotaFiscalEntrada;
	private UnicoButton btnCarregarNotas;
	private UnicoButton btnCarregarItens;
	private UnicoButton btnGravar;

	private UnicoForm formItens;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoNumberField txtPrecoUnitario;
	private UnicoNumberField txtQuantidade;
	private UnicoNumberField txtEmbalagem;
	private UnicoNumberField txtDesconto;
	/**
	 * Package-private, unlike the other fields, because CalculaValoresKeyListener compares the key
	 * event's source against this field directly; it stays null until getTxtTotalDigitado first
	 * runs.
	 */
	UnicoNumberField txtTotalDigitado;
	private UnicoNumberField txtTotal;
	private UnicoButton btnOk;

	private KeyAdapter listenerCalculaValores;
	/**
	 * Index into the table's data list of the row being edited, with -1 meaning none. alterar sets
	 * it, ok writes into that row and resets it, and ok does nothing while it is -1.
	 */
	private int idxLinhaAtual = -1;
	/**
	 * Each row is a map that holds the loaded NotaFiscalItem itself plus editable copies of its
	 * values, so edits stay in memory until gravar copies them back onto the item.
	 */
	private UnicoTable<HashMap<String, Object>> tableItens;

	public AjusteCustoNotaFiscalEntrada() {
		super(null, MouseListenerBuilder.IIiiIiiiiIIii(""));
		initComponentes();
	}

	/**
	 * Stacks three forms (date range, invoice choice, item editor) and the item table into one
	 * panel; calling the getters here is what creates every lazily built component.
	 */
	private void initComponentes() {
		AjusteCustoNotaFiscalEntrada paren = this;
		UnicoFormPanel formPrincipal = new UnicoFormPanel();
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), paren.getTxtDataInicio(),118 & 29, 5>>3!=0,5>>3!=0);
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), paren.getTxtDataFinal(),127 & 20, (3&4)!=0,(3&4)!=0);
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null, paren.getBtnCarregarNotas(), 94 & 63 , (3&4)!=0,(3&5)!=0);
		formPrincipal.add(MouseListenerBuilder.IIiiIiiiiIIii(""), form, 3>>1!=0);

		UnicoForm form2 = new UnicoForm("");
		form2.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), paren.getComboNotaFiscalEntrada(), 101 & 126, 3>>2!=0,3>>2!=0);
		form2.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null, paren.getBtnCarregarItens(), 55 & 92 , (3 ^ 3)!=0,(3&5)!=0);
		formPrincipal.add(MouseListenerBuilder.IIiiIiiiiIIii(""), form2, (4 ^ 5)!=0);

		paren.formItens = new UnicoForm("");
		paren.formItens.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), paren.getTxtProduto(), 60 & 87, (3&4)!=0, (3&4)!=0);
		paren.formItens.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null, paren.getTxtProduto().getTextDisplay(), 58 & 119, 5>>3!=0,(3&5)!=0);

		paren.formItens.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), paren.getTxtPrecoUnitario(), 47 & 95, (2 & 5) !=0, (2 & 5) !=0);
		paren.formItens.addFormComponente("", MouseListenerBuilder.IIiiIiiiiIIii(""), paren.getTxtQuantidade(), 15 & 127, 5>>3!=0, 5>>3!=0);
		paren.formItens.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), paren.getTxtEmbalagem(), 63 & 79, 3>>2!=0, 3>>2!=0);

		paren.formItens.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), paren.getTxtDesconto(), 126 & 11, (3^3)!=0, (3^3)!=0);
		paren.formItens.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), paren.getTxtTotalDigitado(), 47 & 95, (2 & 5) !=0, (2 & 5) !=0);
		paren.formItens.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), paren.getTxtTotal(), 47 & 95, 5>>3!=0, 5>>3!=0);
		paren.formItens.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null, paren.getBtnOk(), 79 & 63, (3 ^ 3)!=0, (3 ^ 3)!=0);
		formPrincipal.add(MouseListenerBuilder.IIiiIiiiiIIii(""), paren.formItens, -(-1) == 1);

		UnicoTableBotoesPanel panelBotoes = new UnicoTableBotoesPanel();
		panelBotoes.setTable(paren.getTableItens());
		UnicoButton btn = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
		// Copies the selected table row into the item form so ok can later write the edited values
		// back to it.
		btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				alterar();
			}
		});
		panelBotoes.addBotao(btn);
		formPrincipal.add(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), panelBotoes, true);

		formPrincipal.packAllForms();
		paren.addPainelTrabalho(formPrincipal);
		// The save button is registered as a window action; its GravarActionListener runs gravar
		// inside a transaction.
		paren.addButtonAcao(paren.getBtnGravar());
	}

	public UnicoDateField getTxtDataInicio() {
		if (txtDataInicio == null) {
			txtDataInicio = new UnicoDateField(MouseListenerBuilder.IIiiIiiiiIIii(""));
			txtDataInicio.setObrigatorio((4^5)!=0);
		}
		return txtDataInicio;
	}

	public UnicoDateField getTxtDataFinal() {
		if (txtDataFinal == null) {
			txtDataFinal = new UnicoDateField(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			txtDataFinal.setObrigatorio((4&5)!=0);
		}
		return txtDataFinal;
	}

	public UnicoButton getBtnCarregarNotas() {
		if (btnCarregarNotas==null) {
			btnCarregarNotas = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""),PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),IconesFactory.Botoes.GRAVAR);
			btnCarregarNotas.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					carregarNotasFiscais(Contexto.getInstance().getSessao());
				}
			});
		}
		return btnCarregarNotas;
	}

	private void carregarNotasFiscais(Sessao sessao) {
		AjusteCustoNotaFiscalEntrada paren = this;
		// Each date is checked in turn; the first invalid one shows a warning, takes focus and
		// stops the reload.
		if (!paren.getTxtDataInicio().validar()) {
			MensagemSistema.showMensagemAtencao(MouseListenerBuilder.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			paren.getTxtDataInicio().requestFocus();
			return;
		}
		if (!paren.getTxtDataFinal().validar()) {
			MensagemSistema.showMensagemAtencao(MouseListenerBuilder.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			paren.getTxtDataFinal().requestFocus();
			return;
		}

		LocalDate dataInicio = paren.getTxtDataInicio().getLocalDate();
		LocalDate dataFim = paren.getTxtDataFinal().getLocalDate();
		// Replaces the combo's grid with TERCEIROS invoices in the chosen range; it reads the
		// field directly, which only works because initComponentes has already built the combo.
		paren.comboNotaFiscalEntrada.setGridControler(NotaFiscalRN.getInstance().getGridNotaFiscalPatch(sessao, -(-3), dataInicio, dataFim, TipoEmissaoNotaFiscal.TERCEIROS));
	}

	public UnicoTableComboBox getComboNotaFiscalEntrada() {
		if (comboNotaFiscalEntrada==null) {
			comboNotaFiscalEntrada = new UnicoTableComboBox(MouseListenerBuilder.IIiiIiiiiIIii(""), null);
			// The initial grid uses identical arguments for both bounds; carregarNotasFiscais
			// replaces it with the user's range.
			comboNotaFiscalEntrada.setGridControler(NotaFiscalRN.getInstance().getGridNotaFiscalPatch(Contexto.getInstance().getSessao(), -(-3), DataHoraFactory.of(1000, 5>>2, 5>>2), DataHoraFactory.of(1000, -(-1), -(-1)), TipoEmissaoNotaFiscal.TERCEIROS));
			comboNotaFiscalEntrada.setColunaPesquisa(-(-1));
		}
		return comboNotaFiscalEntrada;
	}

	public UnicoButton getBtnCarregarItens() {
		if (btnCarregarItens==null) {
			btnCarregarItens = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),MouseListenerBuilder.IIiiIiiiiIIii(""),IconesFactory.Botoes.GRAVAR);
			btnCarregarItens.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					carregarItensNotaFiscal();
				}
			});
		}
		return btnCarregarItens;
	}

	public UnicoButton getBtnOk() {
		if (btnOk==null) {
			btnOk = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),MouseListenerBuilder.IIiiIiiiiIIii(""),IconesFactory.Botoes.GRAVAR);
			btnOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					ok();
				}
			});
		}
		return btnOk;
	}

	private void ok() {
		AjusteCustoNotaFiscalEntrada paren = this;
		// -4>>2 evaluates to -1 because the arithmetic shift keeps the sign, so ok returns
		// silently unless alterar has selected a row.
		if (paren.idxLinhaAtual == -4>>2) {
			return;
		}

		Produto produto;
		if ((produto = paren.getTxtProduto().getValor()) == null) {
			MensagemSistema.showMensagemAtencao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
			paren.getTxtProduto().requestFocus();
			return;
		}

		BigDecimal precoUnitario;
		// Price and quantity are rejected when null or zero, while a null or zero packaging just
		// falls back to 1.
		if (Util.bigDecimalNullOrZero((precoUnitario = paren.getTxtPrecoUnitario().getValor()))) {
			MensagemSistema.showMensagemAtencao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
			paren.getTxtPrecoUnitario().requestFocus();
			return;
		}

		BigDecimal quantidade;
		if (Util.bigDecimalNullOrZero(quantidade = paren.getTxtQuantidade().getValor())){
			MensagemSistema.showMensagemAtencao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
			paren.getTxtQuantidade().requestFocus();
			return;
		}

		BigDecimal embalagem;
		if (Util.bigDecimalNullOrZero(embalagem = paren.getTxtEmbalagem().getValor())) {
			embalagem = BigDecimal.ONE;
		}

		BigDecimal total = paren.getTxtTotalDigitado().getValor();
		// The read-only total must equal the typed total; compareTo ignores scale, so 9.0 and 9.00
		// count as equal.
		if (paren.getTxtTotal().getValor().compareTo(total)!=0) {
			MensagemSistema.showMensagemAtencao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
			paren.getTxtTotal().requestFocus();
			return;
		}

		// The row map is mutated in place inside the table's data list, and the table only
		// repaints after fireTableDataChanged.
		HashMap<String, Object> hashtable = paren.getTableItens().getFonteDados().get(paren.idxLinhaAtual);
		hashtable.put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), produto.getId());
		hashtable.put(MouseListenerBuilder.IIiiIiiiiIIii(""), produto.getCodigo());
		hashtable.put("", produto.getNome());
		hashtable.put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), precoUnitario);
		hashtable.put("", quantidade);
		hashtable.put(MouseListenerBuilder.IIiiIiiiiIIii(""), embalagem);
		// 5>>2 is 1, so this stores true, which marks the row as edited.
		hashtable.put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 5>>2!=0);

		paren.getTableItens().fireTableDataChanged();

		// Resetting the index and clearing the fields means a second ok without a new alterar does
		// nothing.
		paren.idxLinhaAtual = -4>>2;

		paren.getTxtProduto().setValor((Long) null);
		paren.getTxtPrecoUnitario().setValor(BigDecimal.ZERO);
		paren.getTxtQuantidade().setValor(BigDecimal.ZERO);
		paren.getTxtEmbalagem().setValor(BigDecimal.ZERO);
		paren.getTxtDesconto().setValor(BigDecimal.ZERO);
		paren.getTxtTotalDigitado().setValor(BigDecimal.ZERO);
		paren.getTxtTotal().setValor(BigDecimal.ZERO);
	}

	/**
	 * Walks every table row, copies the edited values onto each flagged row's NotaFiscalItem and
	 * saves it. It then moves the stock movement and balances from the old product and quantity to
	 * the new ones. The caller must provide the transaction.
	 */
	final void gravar(Sessao sessao) throws UnicoMensagemUsuarioException {
		AjusteCustoNotaFiscalEntrada paren = this;
		Long idEmpresa = Contexto.getInstance().getFilial().getId();
		for (int i=3&4; i < paren.getTableItens().getRowCount(); i++) {
			HashMap<String, Object> hash;
			// 3>>1 is 1, so only rows whose entry equals Boolean true are processed and all others
			// are skipped.
			if (!(hash = paren.getTableItens().getObjeto(i)).get(MouseListenerBuilder.IIiiIiiiiIIii("")).equals(3>>1!=0)) {
				continue;
			}
			NotaFiscalItem nfiAtual = (NotaFiscalItem)hash.get(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			// The original product id is kept before it is overwritten, because the stock movement
			// is still filed under it and its balance may need reversing.
			Long idProdutoOriginal = nfiAtual.getIdProduto();
			nfiAtual.setIdProduto((Long) hash.get(MouseListenerBuilder.IIiiIiiiiIIii("")));
			nfiAtual.setProduto((String) hash.get(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
			nfiAtual.setDescricao((String) hash.get(""));
			nfiAtual.setPrecoUnitario((BigDecimal) hash.get(MouseListenerBuilder.IIiiIiiiiIIii("")));
			nfiAtual.setQuantidade((BigDecimal) hash.get(""));
			nfiAtual.setEmbalagem((BigDecimal) hash.get(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));

			// 3>>1 passes 1 as the first argument to the item save.
			NotaFiscalItemRN.getInstance().gravar(3>>1, nfiAtual, Contexto.getInstance().getSessao());

			MovimentoEstoque moveEstoque = null;
			// The movement is looked up under the original product id; when none is found, the
			// item is saved without touching stock.
			if ((moveEstoque = MovimentoEstoqueRN.getInstance().buscarMovimento(idEmpresa, idProdutoOriginal, 3>>2, 5>>1, nfiAtual.getIdnotafiscal(), nfiAtual.getId()))!=null) {
				// The old entry quantity is captured before it is overwritten, so the balance
				// change can be computed from it.
				BigDecimal qtdOriginal = moveEstoque.getQuantidadeEntrada();
				moveEstoque.setIdProduto(nfiAtual.getIdProduto());
				moveEstoque.setQuantidadeEntrada(nfiAtual.getQuantidade());

				MovimentoEstoqueRN.getInstance().alterar(moveEstoque, Contexto.getInstance().getSessao());

				// When the product is unchanged, only the difference is applied; for example, an
				// original quantity of 10 edited to 12 adds 2, and 10 edited to 7 adds -3.
				if (idProdutoOriginal.equals(nfiAtual.getIdProduto())) {
					BigDecimal dif = nfiAtual.getQuantidade().subtract(qtdOriginal);
					SaldoEstoqueRN.getInstance().alterarQuantidade(sessao, idEmpresa, nfiAtual.getIdProduto(), 3^3, dif);
				}
				else {
					// When the product changed, the old product loses its whole original quantity
					// and the new product gains the whole new one; for example, 10 of A edited to
					// 12 of B gives A -10 and B +12.
					SaldoEstoqueRN.getInstance().alterarQuantidade(sessao, idEmpresa, idProdutoOriginal, 2&5, qtdOriginal.negate());
					SaldoEstoqueRN.getInstance().alterarQuantidade(sessao, idEmpresa, nfiAtual.getIdProduto(), 3^3, nfiAtual.getQuantidade());
				}
			}
		}
	}

	/**
	 * Nine columns; the fourth to eighth use BigDecimalCellRenderer and the last shows a check
	 * box.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableItens() {
		List<UnicoTableModelTwoColuna> list = new ArrayList<UnicoTableModelTwoColuna>();
		list.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 127&120));
		list.add(new UnicoTableModelTwoColuna("", MouseListenerBuilder.IIiiIiiiiIIii(""), 20666&12271));
		list.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 60&107));
		list.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 78&119, new BigDecimalCellRenderer()));
		list.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 121&46, new BigDecimalCellRenderer()));
		list.add(new UnicoTableModelTwoColuna("", PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 102&95, new BigDecimalCellRenderer()));
		list.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 125&62, new BigDecimalCellRenderer()));
		list.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 122&85, new BigDecimalCellRenderer()));
		list.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 114&93, new BooleanCheckBoxCellRenderer()));
		return list;
	}

	public UnicoTable<HashMap<String, Object>> getTableItens() {
		if (tableItens == null) {
			tableItens = new UnicoTable<HashMap<String,Object>>(getColunasTableItens());
			tableItens.setPreferredScrollableViewportSize(new Dimension(9084&24483,17849&15254));
		}
		return tableItens;
	}

	private void carregarItensNotaFiscal() {
		AjusteCustoNotaFiscalEntrada paren = this;
		// The invoice id comes from the combo's current selection.
		Long idNotaFiscal = paren.getComboNotaFiscalEntrada().getValorLong();
		List<HashMap<String, Object>> table = new ArrayList<HashMap<String,Object>>();
		for (NotaFiscalItem nfItem : NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal)) {
			HashMap<String, Object> hash = new HashMap<String, Object>();
			hash.put(MouseListenerBuilder.IIiiIiiiiIIii(""), nfItem);
			hash.put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), nfItem.getIdProduto());
			hash.put(MouseListenerBuilder.IIiiIiiiiIIii(""), nfItem.getProduto());
			hash.put("", nfItem.getDescricao());
			hash.put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), nfItem.getUnidade());
			hash.put(MouseListenerBuilder.IIiiIiiiiIIii(""), nfItem.getEmbalagem());
			// setScale mode 6 is BigDecimal.ROUND_HALF_EVEN; quantity is rounded to the unit of
			// measure's decimals, and the price below to the product's cost decimals.
			hash.put("", nfItem.getQuantidade().setScale(UnidademedidaRN.getInstance().getCasasDecimais(nfItem.getIdUnidadeMedida()), 6&127));
			hash.put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), nfItem.getPrecoUnitario().setScale(ProdutoRN.getInstance().getCasasDecimaisCusto(nfItem.getIdProduto()), 94&39));
			// The stored discount combines the item and subtotal discounts, and the total below is
			// the gross total minus the subtotal discount.
			hash.put(MouseListenerBuilder.IIiiIiiiiIIii(""), nfItem.getDesconto().add(nfItem.getDescontoSubtotal()));
			hash.put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), nfItem.getTotalBruto().subtract(nfItem.getDescontoSubtotal()));
			hash.put(MouseListenerBuilder.IIiiIiiiiIIii(""), nfItem.getFrete().add(nfItem.getOutrasDespesas()));
			hash.put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), nfItem.getIpi());
			hash.put(MouseListenerBuilder.IIiiIiiiiIIii(""), nfItem.getIcms());
			hash.put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), nfItem.getIcmsSubstituicao());
			hash.put(MouseListenerBuilder.IIiiIiiiiIIii(""), nfItem.getPis());
			// Every row starts with a false entry; ok later stores true in a row after the user
			// edits it.
			hash.put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 5>>3!=0);
			table.add(hash);
		}
		// The whole data source is replaced, so flagged edits from a previous load that were not
		// saved are dropped.
		paren.getTableItens().setFonteDados(table);
		paren.getTableItens().fireTableDataChanged();
	}

	public KeyAdapter getListenerCalculaValores() {
		if (listenerCalculaValores == null) {
			// A single instance is shared by every enabled number field created through
			// criarNumberField.
			listenerCalculaValores = new CalculaValoresKeyListener(this);
		}
		return listenerCalculaValores;
	}

	private void alterar() {
		AjusteCustoNotaFiscalEntrada paren = this;
		// Acts only when a row is selected, meaning the selected index is above -4>>2, which is
		// -1.
		if (paren.getTableItens().getSelectedRow() > -4>>2) {
			paren.idxLinhaAtual = paren.getTableItens().getSelectedRow();
			HashMap<String, Object> hashtable = paren.getTableItens().getFonteDados().get(paren.idxLinhaAtual);
			paren.getTxtProduto().setValor((Long) hashtable.get(MouseListenerBuilder.IIiiIiiiiIIii("")));
			paren.getTxtPrecoUnitario().setValor(hashtable.get(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
			paren.getTxtQuantidade().setValor(hashtable.get(""));
			paren.getTxtEmbalagem().setValor(hashtable.get(MouseListenerBuilder.IIiiIiiiiIIii("")));
			paren.getTxtDesconto().setValor(hashtable.get(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
			paren.getTxtTotalDigitado().setValor(hashtable.get(MouseListenerBuilder.IIiiIiiiiIIii("")));
			paren.getTxtTotal().setValor(hashtable.get(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
		}
	}

	public UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto==null) {
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			txtProduto.setObrigatorio(-(-1)==1);
		}
		return txtProduto;
	}

	/**
	 * Enabled fields get the recalculation listener and are marked required; disabled fields get
	 * neither, so typing cannot reach them.
	 */
	private UnicoNumberField criarNumberField(String string, boolean habilitado) {
		AjusteCustoNotaFiscalEntrada paren = this;
		UnicoNumberField number;
		(number = new UnicoNumberField("", string)).setEnabled(habilitado);
		if (habilitado) {
			number.addKeyListener(paren.getListenerCalculaValores());
			number.setObrigatorio(5>>2==1);
		}
		return number;
	}

	public UnicoNumberField getTxtPrecoUnitario() {
		if (txtPrecoUnitario==null) {
			txtPrecoUnitario = criarNumberField(MouseListenerBuilder.IIiiIiiiiIIii(""), (3&5)!=0);
		}
		return txtPrecoUnitario;
	}

	public UnicoNumberField getTxtQuantidade() {
		if (txtQuantidade == null) {
			txtQuantidade = criarNumberField(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), (4 ^ 5)!=0);
		}
		return txtQuantidade;
	}

	public UnicoNumberField getTxtEmbalagem() {
		if (txtEmbalagem == null) {
			txtEmbalagem = criarNumberField(MouseListenerBuilder.IIiiIiiiiIIii(""), (3&5)!=0);
		}
		return txtEmbalagem;
	}

	public UnicoNumberField getTxtDesconto() {
		if (txtDesconto==null) {
			// 3>>2==1 is false, so the discount is read-only and only alterar fills it.
			txtDesconto = criarNumberField(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 3>>2==1);
		}
		return txtDesconto;
	}

	public UnicoNumberField getTxtTotalDigitado() {
		if (txtTotalDigitado == null) {
			// 5>>2==1 is true, so the typed total is editable, and typing in it makes the listener
			// recalculate the unit price.
			txtTotalDigitado = criarNumberField(MouseListenerBuilder.IIiiIiiiiIIii(""), 5>>2==1);
		}
		return txtTotalDigitado;
	}

	public UnicoNumberField getTxtTotal() {
		if (txtTotal == null) {
			// (3^3)!=0 is false, so this total is read-only; it holds the row's loaded total,
			// which ok checks the typed total against.
			txtTotal = criarNumberField(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), (3^3)!=0);
		}
		return txtTotal;
	}

	public UnicoButton getBtnGravar() {
		if (btnGravar == null) {
			btnGravar = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnGravar.addActionListener(new GravarActionListener(this));
		}
		return btnGravar;
	}
}
