/*
 * Edits a load with header fields, a table of loaded documents and a table of their items.
 * Documents enter only through three import buttons. Each opens a window given the ids of
 * documents already in the table, the chosen route and the shared list of removed item ids; on OK
 * the rows marked as selected are appended. Every change to the documents table or its selection
 * ends in populaModelFiltro, which rebuilds the items table from the selected document or from all
 * of them and then refreshes the red divergence label. Widgets are created lazily by their
 * getters, and in view-only mode the four buttons start disabled.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoConferencia;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.modulo.expedicao.regranegocio.MeioTransporteRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RotaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Carga de expedicao: cabecalho (codigo, nome, data, rota, veiculo, motorista), os documentos carregados (notas,
 * pedidos e vendas do PDV, escolhidos nas janelas de importacao) e os itens a carregar. Na conferencia, as
 * divergencias dos itens ficam em destaque.
 */
public class CargaView extends UnicoFormPanel<Carga> {

	public static final long serialVersionUID = 1L;

	private final boolean visualizacao;
	private UnicoTextField txtCodigo;
	private UnicoTextField txtNomeCarga;
	private UnicoDateField editData;
	private UnicoAutoCompletionComboBox comboRota;
	private UnicoAutoCompletionComboBox comboMeioTransporte;
	private UnicoEntidadeComponente comboMotorista;
	private UnicoTextField txtObservacao;
	private UnicoTable<CargaDocumento> tableDocumentos;
	private UnicoTable<CargaItem> tableItens;
	private UnicoButton botaoImportarNotas;
	private UnicoButton botaoImportarPedidos;
	private UnicoButton botaoImportarPdv;
	private UnicoButton botaoExcluirDocumento;
	private UnicoLabel labelCriticas;
	/**
	 * Ids of saved items whose document was taken out of the load; every import window receives
	 * this same list, and nothing in this class removes ids from it.
	 */
	private final List<Long> idsItensExcluidos = new ArrayList<>();

	public CargaView(boolean visualizacao) {
		// Must come before initComponents, because the button getters called from it read
		// visualizacao to decide whether each button starts enabled.
		this.visualizacao = visualizacao;
		initComponents();
	}

	private void initComponents() {
		setComponenteSequenciador(getTxtCodigo());
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCodigo(), 10, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtNomeCarga(), 40, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getEditData(), 15, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboRota(), 30, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboMeioTransporte(), 30, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboMotorista(), 50, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtObservacao(), 80, true);
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);

		UnicoTableBotoesPanel panelDocumentos = new UnicoTableBotoesPanel();
		panelDocumentos.setTable(getTableDocumentos());
		panelDocumentos.addBotao(getBotaoImportarNotas());
		panelDocumentos.addBotao(getBotaoImportarPedidos());
		panelDocumentos.addBotao(getBotaoImportarPdv());
		panelDocumentos.addBotao(getBotaoExcluirDocumento());
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), panelDocumentos, true);

		UnicoTableBotoesPanel panelItens = new UnicoTableBotoesPanel();
		panelItens.setTable(getTableItens());
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), panelItens, true);
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), getLabelCriticas(), true);

		// Events with getValueIsAdjusting true are skipped, so the items table is rebuilt once per
		// settled selection change rather than for each intermediate event.
		getTableDocumentos().getSelectionModel().addListSelectionListener(evento -> {
			if (!evento.getValueIsAdjusting()) {
				populaModelFiltro();
			}
		});
		setComponentDefault(getTxtNomeCarga());
	}

	/* na conferencia a tela de carga recebe as divergencias dos itens (a transacao sobrescreve) */
	public boolean isConferencia() {
		// Returning false here makes atualizaLabelCriticas clear the label, so no divergence count
		// ever shows in this class itself.
		return false;
	}

	public List<ConferenciaDocumentoItemDivergencia> getDivergencias() {
		// Collections.emptyList is immutable, so callers must not add to the result.
		return Collections.emptyList();
	}

	public boolean isVisualizacao() {
		return visualizacao;
	}

	public UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField(10, PainelMensagemHTML.IIiiIiiiiIIii(""));
			// The code is only displayed; the user cannot edit it.
			txtCodigo.setEditable(false);
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtNomeCarga() {
		if (txtNomeCarga == null) {
			txtNomeCarga = new UnicoTextField(50, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtNomeCarga;
	}

	public UnicoDateField getEditData() {
		if (editData == null) {
			editData = new UnicoDateField(PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return editData;
	}

	public UnicoAutoCompletionComboBox getComboRota() {
		if (comboRota == null) {
			comboRota = new UnicoAutoCompletionComboBox(PainelMensagemHTML.IIiiIiiiiIIii(""), null);
			comboRota.setRegraNegocio(RotaRN.getInstance());
		}
		return comboRota;
	}

	public UnicoAutoCompletionComboBox getComboMeioTransporte() {
		if (comboMeioTransporte == null) {
			comboMeioTransporte = new UnicoAutoCompletionComboBox(PainelMensagemHTML.IIiiIiiiiIIii(""), null);
			comboMeioTransporte.setRegraNegocio(MeioTransporteRN.getInstance());
		}
		return comboMeioTransporte;
	}

	public UnicoEntidadeComponente getComboMotorista() {
		if (comboMotorista == null) {
			comboMotorista = new UnicoEntidadeComponente(TipoEntidade.MOTORISTA);
		}
		return comboMotorista;
	}

	public UnicoTextField getTxtObservacao() {
		if (txtObservacao == null) {
			txtObservacao = new UnicoTextField(250, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtObservacao;
	}

	public UnicoTable<CargaDocumento> getTableDocumentos() {
		if (tableDocumentos == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), 80));
			colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), 250));
			colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), 150));
			colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), 90));
			tableDocumentos = new UnicoTable<CargaDocumento>(colunas);
			// Starting from an empty ArrayList keeps getFonteDados non-null, so the import and
			// delete handlers can add and remove rows before anything else sets the data.
			tableDocumentos.setFonteDados(new ArrayList<>());
			tableDocumentos.addComponentListener(new AjusteModoRedimensionamentoTabela(this, tableDocumentos));
		}
		return tableDocumentos;
	}

	public UnicoTable<CargaItem> getTableItens() {
		if (tableItens == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), 90));
			colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), 300));
			colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), 60));
			// Only the fourth column gets a cell editor, built with this view; the other columns
			// are display-only.
			colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), 90, null,
					new EditorDecimaisQuantidadeItem(this, 12, 4)));
			tableItens = new UnicoTable<CargaItem>(colunas);
			tableItens.setFonteDados(new ArrayList<>());
			tableItens.addComponentListener(new AjusteModoRedimensionamentoTabela(this, tableItens));
		}
		return tableItens;
	}

	/* mostra os itens do documento escolhido, ou de todos os documentos quando nenhum esta escolhido */
	public void populaModelFiltro() {
		CargaDocumento documento = getTableDocumentos().getObjetoSelecionado();
		// With document A selected, holding items a1 and a2, the table shows a1, a2; with no
		// selection and documents A and B where B has a null item list, it still shows only a1,
		// a2, since null lists are skipped. Order follows documents, then items within each.
		List<CargaItem> itens = (documento != null ? Collections.singletonList(documento) : getTableDocumentos().getFonteDados())
				.stream()
				.filter(doc -> doc.getItens() != null)
				.flatMap(doc -> doc.getItens().stream())
				.collect(Collectors.toList());
		// The new list is set first, then fireTableDataChanged makes the table redraw it, and only
		// then is the label recomputed.
		getTableItens().setFonteDados(itens);
		getTableItens().fireTableDataChanged();
		atualizaLabelCriticas();
	}

	public UnicoLabel getLabelCriticas() {
		if (labelCriticas == null) {
			labelCriticas = new UnicoLabel("");
			labelCriticas.setForeground(Color.RED);
		}
		return labelCriticas;
	}

	/* na conferencia, conta os itens ainda divergentes */
	public void atualizaLabelCriticas() {
		if (!isConferencia()) {
			getLabelCriticas().setText("");
			return;
		}
		// Counts over every document in the table, not just the selected one; an item counts when
		// it has a conference record whose status is set and is neither PRODUTO_OK nor
		// PRODUTO_OK_TOLERANCIA. Items with status PRODUTO_OK, with no status, with any other
		// status, and one with no conference record at all, give a count of 1.
		long divergentes = getTableDocumentos().getFonteDados().stream()
				.filter(doc -> doc.getItens() != null)
				.flatMap(doc -> doc.getItens().stream())
				.map(CargaItem::getConferencia)
				.filter(Objects::nonNull)
				.filter(conferencia -> conferencia.getStatus() != null
						&& conferencia.getStatus() != StatusDocumentoConferencia.PRODUTO_OK
						&& conferencia.getStatus() != StatusDocumentoConferencia.PRODUTO_OK_TOLERANCIA)
				.count();
		// A count of zero leaves the label empty rather than showing zero.
		getLabelCriticas().setText(divergentes > 0 ? PainelMensagemHTML.IIiiIiiiiIIii("") + divergentes : "");
	}

	private Long[] getIdsDocumentos(java.util.function.Function<CargaDocumento, Long> id) {
		// Maps each document through the given getter and drops nulls; documents yielding 7, null
		// and 9 give [7, 9], in table order.
		return getTableDocumentos().getFonteDados().stream().map(id).filter(Objects::nonNull).toArray(Long[]::new);
	}

	/* acrescenta os documentos marcados na janela de importacao */
	private void incluirDocumentos(List<CargaDocumento> escolhidos) {
		// A null list returns before any refresh.
		if (escolhidos == null) {
			return;
		}
		for (CargaDocumento documento : escolhidos) {
			// Only rows ticked in the import window are appended, in the window's order.
			if (documento.isSelecionado()) {
				getTableDocumentos().getFonteDados().add(documento);
			}
		}
		// A single refresh after the loop, then populaModelFiltro rebuilds the items and the
		// label.
		getTableDocumentos().fireTableDataChanged();
		populaModelFiltro();
	}

	public UnicoButton getBotaoImportarNotas() {
		if (botaoImportarNotas == null) {
			botaoImportarNotas = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.IMPORTAR);
			// In view-only mode this button, like the other three, starts disabled.
			botaoImportarNotas.setEnabled(!visualizacao);
			botaoImportarNotas.addActionListener(evento -> {
				// The window gets the note ids of the documents already loaded, the route chosen
				// in the header and the list of removed item ids.
				JanelaImportarNotaFiscaisCarga janela = new JanelaImportarNotaFiscaisCarga(getIdsDocumentos(CargaDocumento::getIdNotaFiscal),
						getComboRota().getValorLong(), idsItensExcluidos);
				janela.setVisible(true);
				// isOk is read right after setVisible(true) returns; when it is false nothing is
				// added.
				if (janela.isOk()) {
					incluirDocumentos(janela.getTableDocumentos().getFonteDados());
				}
			});
		}
		return botaoImportarNotas;
	}

	public UnicoButton getBotaoImportarPedidos() {
		if (botaoImportarPedidos == null) {
			botaoImportarPedidos = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.IMPORTAR);
			botaoImportarPedidos.setEnabled(!visualizacao);
			botaoImportarPedidos.addActionListener(evento -> {
				// Same flow as the notes button, keyed by order ids.
				JanelaImportarPedidosCarga janela = new JanelaImportarPedidosCarga(getIdsDocumentos(CargaDocumento::getIdPedido),
						getComboRota().getValorLong(), idsItensExcluidos);
				janela.setVisible(true);
				if (janela.isOk()) {
					incluirDocumentos(janela.getTableDocumentos().getFonteDados());
				}
			});
		}
		return botaoImportarPedidos;
	}

	public UnicoButton getBotaoImportarPdv() {
		if (botaoImportarPdv == null) {
			botaoImportarPdv = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.IMPORTAR);
			botaoImportarPdv.setEnabled(!visualizacao);
			botaoImportarPdv.addActionListener(evento -> {
				// Same flow again, keyed by getIdOperacao.
				JanelaImportarPDVCarga janela = new JanelaImportarPDVCarga(getIdsDocumentos(CargaDocumento::getIdOperacao),
						getComboRota().getValorLong(), idsItensExcluidos);
				janela.setVisible(true);
				if (janela.isOk()) {
					incluirDocumentos(janela.getTableDocumentos().getFonteDados());
				}
			});
		}
		return botaoImportarPdv;
	}

	/* tira o documento da carga; os itens ja gravados ficam marcados para as proximas importacoes */
	public UnicoButton getBotaoExcluirDocumento() {
		if (botaoExcluirDocumento == null) {
			botaoExcluirDocumento = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirDocumento.setEnabled(!visualizacao);
			botaoExcluirDocumento.addActionListener(evento -> {
				CargaDocumento documento = getTableDocumentos().getObjetoSelecionado();
				// With no document selected the click does nothing.
				if (documento == null) {
					return;
				}
				if (documento.getItens() != null) {
					// Only items that have an id are recorded; those without one leave with the
					// document and leave no trace. Items with ids 12, null and 15 add 12 and 15.
					documento.getItens().stream().map(CargaItem::getId).filter(Objects::nonNull).forEach(idsItensExcluidos::add);
				}
				getTableDocumentos().getFonteDados().remove(documento);
				getTableDocumentos().fireTableDataChanged();
				// Called directly so the items table and the label drop the removed document's
				// items at once.
				populaModelFiltro();
			});
		}
		return botaoExcluirDocumento;
	}
}
