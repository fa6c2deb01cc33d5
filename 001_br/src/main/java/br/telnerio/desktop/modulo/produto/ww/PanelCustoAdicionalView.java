/*
 * Edits the list of extra costs for one product. A form with date, document, value and history
 * fields sits above a table whose data source is the working list, and a read-only field below
 * shows the total. addCusto validates the form, rejects duplicates, then replaces the row at
 * indexCustoAtual or appends a new entry. carregaCustoParaAlterar fills the form from the selected
 * row and sets that index, and limpaCamposCusto resets it to -1. Each fireTableDataChanged on the
 * table recomputes the total, so any code that edits the data source must fire it afterwards.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.adicional.CustoAdicional;
import br.telnerio.commons.domain.pojo.adicional.TipoDocumentoAdicional;
import br.telnerio.commons.modulo.produto.regranegocio.CustoAdicionalRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.ordemservico.ww.OrdemServicoTransacao;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelCustoAdicionalView extends UnicoFormPanel {



	public static final long serialVersionUID = -2296157323123197975L;
	/**
	 * Set to true by addCusto and excluirCusto and never reset in this class; carregaDados does
	 * not set it, so loading saved costs does not count as a change.
	 */
	private boolean isCustoAdicionalAlterado = false;
	/**
	 * O idProduto é para carregar a lista com os custos adicionais
	 */
	private Long idProduto;

	/**
	 * Index do item a ser alterado
	 */
	private int indexCustoAtual = -1;

	/**
	 * Entry loaded in the form. Null means the next addCusto creates a new object. When altering,
	 * it is the same object held in the table list, so addCusto edits it in place before setting
	 * it back at indexCustoAtual.
	 */
	private CustoAdicional custoAdicionalAtual;

	private UnicoEnumComboBox<TipoDocumentoAdicional> comboTipoDocumento;

	private UnicoTextField editDocumento;

	private UnicoTextField editHistorico;

	private UnicoDateField editData;

	private UnicoNumberField editValor;

	private UnicoButton botaoOk;

	UnicoTable<CustoAdicional> tableCustosAdicionais;

	private UnicoButton botaoIncluir;

	private UnicoButton botaoAlterar;

	private UnicoButton botaoExcluir;

	private UnicoButton botaoVisualizarOS;

	private UnicoLabel labelTotal;

	private UnicoNumberField editTotalCusto;

	/**
	 * Construtor de classe.
	 *
	 */
	public PanelCustoAdicionalView() {
		super();

		// Components are built lazily by their getters; calling them here makes the layout hold
		// the same instances that later methods use.
		initComponents();
	}

	/**
	 * Método para iniciar a janela
	 */
	public void initComponents() {

		UnicoForm painelFormulario = new UnicoForm(
				ComprovanteVasilhame.IIiiIiiiiIIii(""));

		painelFormulario.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
				ComprovanteVasilhame.IIiiIiiiiIIii(""),
				getEditData(), 15, false, false);

		painelFormulario.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
				ComprovanteVasilhame.IIiiIiiiiIIii(""),
				getEditDocumento(), 30, false, false);

		painelFormulario.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
				ComprovanteVasilhame.IIiiIiiiiIIii(""),
				getEditValor(), 20, false, true);

		painelFormulario.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
				ComprovanteVasilhame.IIiiIiiiiIIii(""),
				getEditHistorico(), 70, false, false);

		painelFormulario.addFormComponente(
				DicaDoDia.IIiiIiiiiIIii(""),
				getBotaoOk(), 15, true);

		UnicoTableBotoesPanel painelInferiorGrid = new UnicoTableBotoesPanel();

		// Table and its four action buttons share one panel with a preferred size of 800 by 400.
		painelInferiorGrid.setPreferredSize(new Dimension(800, 400));

		painelInferiorGrid.setTable(getTableCustosAdicionais());
		painelInferiorGrid.addBotao(getBotaoIncluir());
		painelInferiorGrid.addBotao(getBotaoAlterar());
		painelInferiorGrid.addBotao(getBotaoExcluir());
		painelInferiorGrid.addBotao(getBotaoVisualizarOS());

		this.add(ComprovanteVasilhame.IIiiIiiiiIIii(""), painelFormulario, true);

		this.add(DicaDoDia.IIiiIiiiiIIii(""), painelInferiorGrid, true);

		this.add(ComprovanteVasilhame.IIiiIiiiiIIii(""), getLabelTotal(), false);

		this.add(DicaDoDia.IIiiIiiiiIIii(""), getEditTotalCusto(), true);

	}

	/**
	 * idProduto is only stored and returned here; carregaDados works from its own parameter, not
	 * from this field.
	 */
	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	/**
	 * @return the comboTipoDocumento
	 */
	public UnicoEnumComboBox<TipoDocumentoAdicional> getComboTipoDocumento() {
		// Created on first call and reused afterwards; every component getter below follows this
		// pattern, so all callers get the same instance.
		if (comboTipoDocumento == null) {
			comboTipoDocumento = new UnicoEnumComboBox<TipoDocumentoAdicional>(
					TipoDocumentoAdicional.class, ComprovanteVasilhame.IIiiIiiiiIIii(""));

		}
		return comboTipoDocumento;
	}

	public UnicoTextField getEditDocumento() {
		if (editDocumento == null) {
			editDocumento = new UnicoTextField(30,
					DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editDocumento;
	}

	public UnicoTextField getEditHistorico() {
		if (editHistorico == null) {
			editHistorico = new UnicoTextField(512, ComprovanteVasilhame.IIiiIiiiiIIii(""));
		}
		return editHistorico;
	}

	public UnicoDateField getEditData() {
		if (editData == null) {
			editData = new UnicoDateField(
					DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editData;
	}

	public UnicoNumberField getEditValor() {
		if (editValor == null) {
			editValor = new UnicoNumberField("", ComprovanteVasilhame.IIiiIiiiiIIii(""));
		}
		return editValor;
	}

	public UnicoButton getBotaoOk() {
		if (botaoOk == null) {
			botaoOk = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			botaoOk.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					// OK saves the form: inclusion or alteration is decided inside addCusto from
					// indexCustoAtual.
					addCusto();

				}
			});
		}
		return botaoOk;
	}

	public UnicoTable<CustoAdicional> getTableCustosAdicionais() {
		if (tableCustosAdicionais == null) {
			tableCustosAdicionais = new UnicoTable<CustoAdicional>(
					this.getColunas()) {

				public static final long serialVersionUID = -8016531331663853949L;

				@Override
				public void fireTableDataChanged() {
					super.fireTableDataChanged();
					// Each data refresh, whether after add, delete or load, also rewrites the
					// total field.
					totalizaLancamentos();
				}
			};
			tableCustosAdicionais.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					super.mouseClicked(e);

					// A click count of 2 or more loads the row into the form, the same as the
					// Alterar button.
					if (e.getClickCount() >= 2) {
						PanelCustoAdicionalView.this.carregaCustoParaAlterar();
					}

				}
			});

			// Para ativar ou desativar o botão de visualizar a OS, de acordo com o tipo de documento
			tableCustosAdicionais.getSelectionModel().addListSelectionListener(
					new ListSelectionListener() {

						@Override
						public void valueChanged(ListSelectionEvent e) {
							int viewRow = tableCustosAdicionais.getSelectedRow();
							// getSelectedRow returns -1 with no selection, and then the button
							// keeps whatever state it had. The view row is used directly as an
							// index into the data source.
							if (viewRow >= 0) {
								CustoAdicional custo = (CustoAdicional) tableCustosAdicionais
										.getFonteDados().get(viewRow);

								// Enabled only when the selected entry's document type is OS.
								getBotaoVisualizarOS().setEnabled(
										custo != null
												&& custo.getTipoDocumento()
														.equals(TipoDocumentoAdicional.OS) ? true
												: false);

							}

						}
					});
		}
		return tableCustosAdicionais;
	}

	public List<UnicoTableModelTwoColuna> getColunas() {
		// Values render with 2 decimal places. Five columns are built with widths 120, 100, 380,
		// 70 and 80; only the last two get a renderer, for the date and the value.
		BigDecimalCellRenderer big = new BigDecimalCellRenderer(2);
		LocalDateCellRenderer render = new LocalDateCellRenderer("");
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();

		colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""),
				ComprovanteVasilhame.IIiiIiiiiIIii(""), 120));
		colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""),
				ComprovanteVasilhame.IIiiIiiiiIIii(""), 100));
		colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""),
				ComprovanteVasilhame.IIiiIiiiiIIii(""), 380));
		colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""),
				ComprovanteVasilhame.IIiiIiiiiIIii(""), 70, render));
		colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""),
				ComprovanteVasilhame.IIiiIiiiiIIii(""), 80, big));

		return colunas;
	}

	public UnicoButton getBotaoIncluir() {
		if (botaoIncluir == null) {
			botaoIncluir = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);

			botaoIncluir.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					// Clears the form and sets indexCustoAtual to -1, so the next OK appends a new
					// entry instead of overwriting the one last loaded.
					limpaCamposCusto();

				}
			});
		}

		return botaoIncluir;
	}

	public UnicoButton getBotaoAlterar() {
		if (botaoAlterar == null) {
			botaoAlterar = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			botaoAlterar.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Loads the selected row into the form; the change only reaches the list when
					// OK runs addCusto.
					carregaCustoParaAlterar();

				}
			});
		}
		return botaoAlterar;
	}

	public UnicoButton getBotaoExcluir() {
		if (botaoExcluir == null) {
			botaoExcluir = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""),
					ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);

			botaoExcluir.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					excluirCusto();
				}
			});
		}

		return botaoExcluir;
	}

	public UnicoButton getBotaoVisualizarOS() {
		if (botaoVisualizarOS == null) {
			botaoVisualizarOS = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.VISUALIZAR);
			botaoVisualizarOS.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Repeats the selection and OS-type checks from the selection listener before
					// opening anything.
					int viewRow = getTableCustosAdicionais().getSelectedRow();
					if (viewRow < 0)
						return;

					try {

						CustoAdicional custo = (CustoAdicional) getTableCustosAdicionais().getFonteDados()
								.get(viewRow);
						if (custo == null || !custo.getTipoDocumento().equals(TipoDocumentoAdicional.OS))
							return;

						// Opens the linked service order for viewing only. Mode 4 is set before
						// eventoExibirTransacao, the binding comes from the cost's idOrdemServico,
						// and the frame is then added to TrabalharComFrame.
						OrdemServicoTransacao transacao = new OrdemServicoTransacao(null, UnicoStatusBar.IIiiIiiiiIIii(""));

						transacao.setModo(4);

						transacao.eventoExibirTransacao();

						transacao.setIdBinding(custo.getIdOrdemServico());

						transacao.setApenasVisualizar(true);

						TrabalharComFrame.addDocument(transacao);

					} catch (UnicoMensagemUsuarioException ue) {
						// Message exceptions raised while opening are passed to
						// UnicoTratamentoExcecao instead of propagating out of the listener.
						UnicoTratamentoExcecao.tratarErro(ue);
					}

				}
			});
		}
		return botaoVisualizarOS;

	}

	/**
	 * Inclui os dados do edit para a lista
	 */
	public void addCusto() {

		// Checks run in order: date, document, value, then duplicate. The first one that fails
		// shows a warning, moves focus to a field and returns without touching the list.
		if (getEditData().getLocalDate() == null) {
			MensagemSistema
					.showMensagemAtencao(
							DicaDoDia.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));
			getEditData().grabFocus();
			return;
		}

		if (Util.stringNullOrEmpty(getEditDocumento().getValorString())) {
			MensagemSistema
					.showMensagemAtencao(
							DicaDoDia.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));
			getEditDocumento().grabFocus();
			return;
		}

		// Zero counts as missing as well as null, so a cost of 0.00 cannot be saved.
		if (Util.bigDecimalNullOrZero(getEditValor().getValor())) {
			MensagemSistema.showMensagemAtencao(
					DicaDoDia.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));
			getEditValor().grabFocus();
			return;
		}

		// Passing indexCustoAtual skips the row being edited, so saving an entry with unchanged
		// values is not flagged as a duplicate of itself.
		if (isCustoJaExiste(indexCustoAtual,
				getEditData().getLocalDate(),
				getEditDocumento().getValorString(),
				getEditHistorico().getValorString(),
				getEditValor().getValor())) {

			MensagemSistema
					.showMensagemAtencao(
							DicaDoDia.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));
			getEditData().grabFocus();
			return;
		}

		if (custoAdicionalAtual == null)
			custoAdicionalAtual = new CustoAdicional();

		custoAdicionalAtual.setData(getEditData().getLocalDate());
		custoAdicionalAtual.setDocumento(getEditDocumento().getValorString());
		custoAdicionalAtual.setHistorico(getEditHistorico().getValorString());
		// Every entry saved from this form gets type LA, whatever type it had before.
		custoAdicionalAtual.setTipoDocumento(TipoDocumentoAdicional.LA);
		custoAdicionalAtual.setValor(getEditValor().getValor());

		if (indexCustoAtual >= 0) {
			// Está alterando
			getTableCustosAdicionais().getFonteDados().set(indexCustoAtual,
					custoAdicionalAtual);
		} else {
			// Está incluindo
			getTableCustosAdicionais().getFonteDados().add(custoAdicionalAtual);
		}

		// The flag is set first. The refresh then updates the total through the table override,
		// and limpaCamposCusto resets the index and the current entry for the next input.
		this.isCustoAdicionalAlterado = true;

		getTableCustosAdicionais().fireTableDataChanged();

		limpaCamposCusto();
	}

	/**
	 * Carrega custo para alterar. Chamado por botão e duplo clique
	 */
	public void carregaCustoParaAlterar() {
		// With no selection the index becomes -1 and nothing is loaded into the form.
		indexCustoAtual = getTableCustosAdicionais().getSelectedRow();
		if (indexCustoAtual >= 0) {
			custoAdicionalAtual = (CustoAdicional) getTableCustosAdicionais()
					.getFonteDados().get(indexCustoAtual);
			if (custoAdicionalAtual != null) {
				getEditData().setValor(custoAdicionalAtual.getData());
				getEditDocumento().setValor(custoAdicionalAtual.getDocumento());
				getEditHistorico().setValor(custoAdicionalAtual.getHistorico());

				// The form is filled with the entry's date, document, history and value, and focus
				// moves to the date field.
				getEditValor().setValor(custoAdicionalAtual.getValor());

				getEditData().grabFocus();
			}
		}
	}

	public void excluirCusto() {
		int selectedIndices[] = getTableCustosAdicionais().getSelectedRows();

		// With nothing selected, the list and the changed flag stay as they are.
		if (selectedIndices.length > 0) {
			List<CustoAdicional> nfsSelecionadas = new ArrayList<CustoAdicional>();
			// Passa só para uma lista, porque ao apagar da lista do table fica
			// ruim pois os indices vão ficando com o index errado e apaga o
			// custo errado.
			for (int index : selectedIndices) {
				CustoAdicional custo = (CustoAdicional) getTableCustosAdicionais().getFonteDados().get(index);
				nfsSelecionadas.add(custo);
			}

			// Example: with rows 1 and 3 selected, removing index 1 first would move the old row 3
			// to index 2. Removing by object avoids this, and List.remove(Object) drops the first
			// element equal to each collected entry.
			for (CustoAdicional custoSelecionado : nfsSelecionadas) {
				getTableCustosAdicionais().getFonteDados().remove(custoSelecionado);
			}

			// Refreshing the table also recomputes the total without the removed entries.
			getTableCustosAdicionais().fireTableDataChanged();

			this.isCustoAdicionalAlterado = true;
		}
	}

	public void limpaCamposCusto() {

		getEditData().setValor(null);
		getEditDocumento().setValor(null);
		getEditHistorico().setValor(null);
		// Value goes back to zero rather than null; addCusto treats both as missing.
		getEditValor().setValor(BigDecimal.ZERO);

		// Index -1 and a null current entry make the next OK an inclusion.
		indexCustoAtual = -1;
		custoAdicionalAtual = null;

		getEditData().grabFocus();
	}

	public UnicoNumberField getEditTotalCusto() {
		if (editTotalCusto == null) {
			editTotalCusto = new UnicoNumberField("",
					DicaDoDia.IIiiIiiiiIIii(""));
			editTotalCusto.setPreferredSize(new Dimension(150, 20));
			// Disabled because it only shows the sum written by totalizaLancamentos.
			editTotalCusto.setEnabled(false);
		}
		return editTotalCusto;
	}

	public UnicoLabel getLabelTotal() {
		if (labelTotal == null) {
			labelTotal = new UnicoLabel(
					ComprovanteVasilhame.IIiiIiiiiIIii(""));
		}
		return labelTotal;
	}

	/**
	 * Verifica se o custo já existe no grid para não duplicar.
	 *
	 * @param index     nro da linha. Se for um nro >= 0 significa que é alteração e
	 *                  não verifica nessa linha - index
	 * @param data      Data do custo
	 * @param documento Nro do documento
	 * @param historico Histórico do custo
	 * @param valor     Valor do custo
	 * @return true Já existe, false não existe.
	 */
	public boolean isCustoJaExiste(int index, LocalDate data, String documento, String historico, BigDecimal valor) {

		List<CustoAdicional> lista = getTableCustosAdicionais().getFonteDados();

		// A null or empty list returns false at once.
		if (!Util.listNullOrEmpty(lista)) {
			// i follows each entry's position in the list, so the test can skip the row at index.
			// With index -1, every row is compared.
			int i = 0;

			for (CustoAdicional c : lista) {

				// Se for alteração
				if (c.getData().equals(data) && c.getDocumento().equals(documento)
						&& c.getHistorico().equals(historico) && c.getValor().equals(valor) && i != index) {
					return true;
				}
				i++;
			}

		}

		return false;
	}

	/**
	 * Carrega os dados dos custos adicionais quando estiver alterando um produto.
	 *
	 * @param idProduto Identificador do produto.
	 */
	public void carregaDados(Long idProduto) {

		CustoAdicionalRN custoAdicionalRN = CustoAdicionalRN.getInstance();

		// The list comes from the parameter idProduto. When the lookup returns null, the table
		// keeps its current rows and the total is not refreshed.
		List<CustoAdicional> lista = custoAdicionalRN.buscarListaPorProduto(idProduto);

		if (lista != null) {
			getTableCustosAdicionais().setFonteDados(lista);
			// Firing the change also recomputes the total for the loaded rows.
			// isCustoAdicionalAlterado stays unchanged.
			getTableCustosAdicionais().fireTableDataChanged();
		}
	}

	/**
	 * Totaliza a lista de custos adicionais
	 */
	public void totalizaLancamentos() {
		// Starts at zero, so a null or empty list shows 0. Example: entries of 10.50 and 4.25 add
		// up to 14.75.
		BigDecimal total = BigDecimal.ZERO;

		List<CustoAdicional> lista = getTableCustosAdicionais().getFonteDados();
		if (lista != null) {

			for (CustoAdicional custo : lista) {
				total = total.add(custo.getValor());
			}

		}

		getEditTotalCusto().setValor(total);

	}

	public BigDecimal getValorTotalLancamentos() {
		// Reads the total back from the field, so it reflects the last totalizaLancamentos run
		// rather than summing the list again.
		return getEditTotalCusto().getValor();
	}

	/**
	 * @return Retorna true caso tenha alguma alteração no custo.
	 */
	public boolean isCustoAdicionalAlterado() {
		// Once any add, alteration or removal in this panel sets it, it stays true.
		return isCustoAdicionalAlterado;
	}


}
