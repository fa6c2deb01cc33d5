/*
 * Dialog where the user fills in pharmaceutical batch data (batch number, manufacturing and expiry
 * dates, ANVISA code and exemption reason) for each item in a list. setItens loads the items into
 * the table. Selecting a row runs alterarProduto, which copies that item's data, or its linked
 * Lote looked up by id, into the form and keeps the item in itemAlteracao. The save button runs
 * gravar, which validates the fields, writes them into that in-memory item, marks it FARMACEUTICO,
 * clears the form and refreshes the table. Nothing reaches storage until gravarObjeto passes every
 * table item to ItemRN with the current session.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.time.LocalDate;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ProdutoFarmaceuticoDialog extends UnicoDialog {

	/**
	 * Its data source is the list given to setItens, and its row selection drives which item the
	 * form edits.
	 */
	private UnicoTable<Item> table;

	private UnicoButton botaoGravar;
	private UnicoTextField textProduto;
	private UnicoTextField textNumeroLote;
	private UnicoDateField textFabricacao;
	private UnicoDateField textVencimento;
	private UnicoTextField textCodigoAnvisa;
	private UnicoTextField textMotivoIsencao;

	/**
	 * Item being edited; null before any selection and after each successful save, and gravar
	 * refuses to run while it is null.
	 */
	private Item itemAlteracao;

	public ProdutoFarmaceuticoDialog() {
		super(WindowListenerBuilder.IIiiIiiiiIIii(""));
		// Passing null to setLocationRelativeTo centres the dialog on the screen.
		setLocationRelativeTo(null);
	}

	@Override
	protected JPanel criarContentPanel() {
		// The edit form and the scrollable item table share one BorderLayout panel.
		UnicoPanel panel = new UnicoPanel(new BorderLayout());
		panel.add(getFormEdicao(), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		panel.add(new JScrollPane(getTable()), WindowListenerBuilder.IIiiIiiiiIIii(""));
		return panel;
	}

	private UnicoFormPanel getFormEdicao() {
		
        UnicoForm form = new UnicoForm();
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTextProduto(), 100, false, true);
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTextNumeroLote(), 60, false, true);
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTextFabricacao(), 15, false, true);
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTextVencimento(), 15, false, true);
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTextCodigoAnvisa(), 40, false, true);
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTextMotivoIsencao(), 100, false, false);
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", getBotaoGravar(), 10, false, true);
       
        UnicoFormPanel formPanel = new UnicoFormPanel();
        formPanel.add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
        formPanel.packAllForms();
        
         
		return formPanel;
	}

	private void alterarProduto() {
		// getSelectedRow gives -1 when no row is selected, for example when the selection is
		// cleared, so the form is left untouched.
		int selectedRow = getTable().getSelectedRow();
		if (selectedRow == -1) {
			return;
		}
		itemAlteracao = (Item) getTable().getFonteDados().get(selectedRow);
		
		// An item with a non-null, non-zero batch id shows the number and dates of the stored
		// Lote; otherwise it shows its own batch fields. If the lookup returns null, the three
		// batch fields keep whatever they showed before.
		if (!Util.longNullOuZero(itemAlteracao.getIdLote())) {
			Lote lote = LoteRN.getInstance().buscarPorId(itemAlteracao.getIdLote());
			if(lote != null) {
				getTextNumeroLote().setText(lote.getCodigo());
				getTextFabricacao().setValor(lote.getFabricacao());
				getTextVencimento().setValor(lote.getVencimento());
			}
		} else {
			getTextNumeroLote().setText(itemAlteracao.getNumeroLote());
			getTextFabricacao().setValor(itemAlteracao.getFabricacaoLote());
			getTextVencimento().setValor(itemAlteracao.getVencimentoLote());
		}
		
		// Product code and name are joined for display only; gravar never reads this field back.
		getTextProduto().setText(itemAlteracao.getProduto() + MetaVendasPainelItemView.IIiiIiiiiIIii("") + itemAlteracao.getNomeProduto());
		getTextCodigoAnvisa().setText(itemAlteracao.getCodigoAnvisa());
		getTextMotivoIsencao().setText(itemAlteracao.getMotivoIsencaoCodigoAnvisa());
	}

	private UnicoButton getBotaoGravar() {
		if (botaoGravar == null) {
			botaoGravar = new UnicoButton(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			// Validation failures arrive as UnicoMensagemUsuarioException and go to tratarErro;
			// the form is not cleared, so the user can correct the input and save again.
			botaoGravar.addActionListener(event -> {
				try {
					gravar();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoGravar;
	}

	/**
	 * The checks run in order and the first failure throws, so itemAlteracao changes only when all
	 * of them pass; on failure neither limparCampos nor the table refresh runs.
	 */
	private void gravar() throws UnicoMensagemUsuarioException {
		if (itemAlteracao == null) {
			throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		
		UnicoTextField textNumeroLote = getTextNumeroLote();
		String numeroLote = textNumeroLote.getText();
		
		UnicoDateField textFabricacao = getTextFabricacao();
		LocalDate fabricacao = textFabricacao.getLocalDate();
		
		UnicoDateField textVencimento = getTextVencimento();
		LocalDate vencimento = textVencimento.getLocalDate();
		
		UnicoTextField textCodigoAnvisa = getTextCodigoAnvisa();
		// The code is upper-cased before the length checks and the comparisons below, so
		// lower-case input is checked and stored in upper case.
		String codigoAnvisa = textCodigoAnvisa.getText().toUpperCase();
		
		UnicoTextField textMotivoIsencao = getTextMotivoIsencao();
		String motivoIsencao = textMotivoIsencao.getText();
		
		if (Util.stringNullOrEmpty(numeroLote)) {
			throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		
		if (fabricacao == null) {
			throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		
		if (vencimento == null) {
			throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		
		// Only a manufacturing date later than today's date is rejected; a date equal to today
		// passes because compareTo returns 0.
		if (fabricacao.compareTo(DataHoraFactory.getData()) > 0) {
			throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		
		// Manufacturing after expiry is rejected, while both on the same day is accepted.
		if (fabricacao.compareTo(vencimento) > 0) {
			throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		
		// o código ANVISA é obrigatório e deve ter 11 ou 13 caracteres, salvo o valor especial aceito
		if (Util.stringNullOrEmpty(codigoAnvisa) || codigoAnvisa.length() != 11 && codigoAnvisa.length() != 13 && !codigoAnvisa.equals(WindowListenerBuilder.IIiiIiiiiIIii(""))) {
			throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		} else if (codigoAnvisa.equals(MetaVendasPainelItemView.IIiiIiiiiIIii("")) && Util.stringNullOrEmpty(motivoIsencao)) {
			throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}  else if (!Util.stringNullOrEmpty(motivoIsencao) && !codigoAnvisa.equals(WindowListenerBuilder.IIiiIiiiiIIii(""))) {
			throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		} else {
			// Values are written into the in-memory item only; even a number loaded from a linked
			// Lote is copied into the item's own batch fields.
			itemAlteracao.setNumeroLote(numeroLote);
			itemAlteracao.setFabricacaoLote(fabricacao);
			itemAlteracao.setVencimentoLote(vencimento);
			itemAlteracao.setCodigoAnvisa(codigoAnvisa);
			itemAlteracao.setMotivoIsencaoCodigoAnvisa(motivoIsencao);
			itemAlteracao.setProdutoEspecifico(TipoProdutoEspecifico.FARMACEUTICO);
		}
		
		// Clearing also resets itemAlteracao, so a further save needs a new row selection; the
		// refresh makes the table show the edited values.
		limparCampos();
		getTable().fireTableDataChanged();
	}

	/**
	 * Empties every form field and drops the current item.
	 */
	private void limparCampos() {
		getTextProduto().setText("");
		getTextNumeroLote().setText("");
		getTextFabricacao().setValor(null);
		getTextVencimento().setValor(null);
		getTextCodigoAnvisa().setText("");
		getTextMotivoIsencao().setText("");
		itemAlteracao = null;
	}
	
	private UnicoTable<Item> getTable() {
		if (table == null) {
			// Built lazily. The listener runs alterarProduto on each selection event, so the form
			// follows the selected row.
			table = new UnicoTable<>(getColunas());
			table.setPreferredScrollableViewportSize(new Dimension(1024, 400));
			table.getSelectionModel().addListSelectionListener(event -> alterarProduto());
		}
		return table;
	}
	
	private UnicoTextField getTextProduto() {
		if (textProduto == null) {
			// Read-only and not focusable, since the product is only shown to identify the item.
			textProduto = new UnicoTextField(200, "");
			textProduto.setEditable(false);
			textProduto.setFocusable(false);
		}
		return textProduto;
	}
	
	private UnicoTextField getTextNumeroLote() {
		if (textNumeroLote == null) {
			textNumeroLote = new UnicoTextField(30, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		return textNumeroLote;
	}
	
	private UnicoDateField getTextFabricacao() {
		if (textFabricacao == null) {
			textFabricacao = new UnicoDateField(WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return textFabricacao;
	}
	
	private UnicoDateField getTextVencimento() {
		if (textVencimento == null) {
			textVencimento = new UnicoDateField(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		return textVencimento;
	}
	
	private UnicoTextField getTextCodigoAnvisa() {
		if (textCodigoAnvisa == null) {
			// The 13 passed here equals the longest code length gravar accepts.
			textCodigoAnvisa = new UnicoTextField(13, WindowListenerBuilder.IIiiIiiiiIIii(""));
            textCodigoAnvisa.setComportamentoDigitacao(2);
		}
		return textCodigoAnvisa;
	}
	
	private UnicoTextField getTextMotivoIsencao() {
		if (textMotivoIsencao == null) {
			textMotivoIsencao = new UnicoTextField(255, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		return textMotivoIsencao;
	}
	
	/**
	 * Seven columns are defined, and the two that use LocalDateCellRenderer display dates.
	 */
	private List<UnicoTableModelTwoColuna> getColunas() {
		return UnicoTableModelTwoColuna.builder()
				.novaColuna(WindowListenerBuilder.IIiiIiiiiIIii(""))
					.descricao(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.tamanho(50)
				.novaColuna(WindowListenerBuilder.IIiiIiiiiIIii(""))
					.descricao("")
					.tamanho(100)
				.novaColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.descricao(WindowListenerBuilder.IIiiIiiiiIIii(""))
					.tamanho(400)
				.novaColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.descricao(WindowListenerBuilder.IIiiIiiiiIIii(""))
					.tamanho(200)
				.novaColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.descricao(WindowListenerBuilder.IIiiIiiiiIIii(""))
					.tamanho(150)
					.render(new LocalDateCellRenderer())
				.novaColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.descricao(WindowListenerBuilder.IIiiIiiiiIIii(""))
					.tamanho(150)
					.render(new LocalDateCellRenderer())
				.novaColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.descricao(WindowListenerBuilder.IIiiIiiiiIIii(""))
					.tamanho(200)
				.getLista();
	}
	
	/**
	 * Replaces the table's data source and redraws it; later edits from gravar change the items in
	 * this list.
	 */
	public void setItens(List<Item> itens) {
		getTable().setFonteDados(itens);
		getTable().fireTableDataChanged();
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		for (Item item : getTable().getFonteDados()) {
			ItemRN.getInstance().alterar(item, Contexto.getInstance().getSessao());
		}
	}
	
}
