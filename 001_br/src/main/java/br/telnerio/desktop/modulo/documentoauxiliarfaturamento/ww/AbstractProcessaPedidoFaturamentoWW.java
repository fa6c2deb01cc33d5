/*
 * A work-with window lists orders to be invoiced, with a second table below it that shows the
 * items of the selected order. Subclasses supply the filter panel, the item columns, how items are
 * loaded, and how invoices are generated or imported in batch. Changing the row selection triggers
 * carregarItens, while checking rows or clicking the selection header recomputes the totals shown
 * in the footer label. Each invoicing button first checks the orders through PedidoRN and may ask
 * for a fiscal operation. It then runs the abstract generation step in a background process, or
 * runs the batch import in a progress window and opens the invoice window filtered to the new ids.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.PedidoItemProcessamento;
import br.telnerio.commons.domain.pojo.PedidoItemSerie;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFaturamentoPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaOperacaoFiscal;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalWW2;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.vendas.ww.JanelaNumeroSerie;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilJanelaProgresso;
import br.telnerio.desktop.view.FiltroProcessaPedidos;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.document.DocumentComponentListener;
import com.jidesoft.grid.JideCellEditorAdapter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/**
 * Subclasses must implement every abstract method. getPanelFiltro and permiteAlterarPedido run
 * inside this class's constructor, before any subclass field initializer has run, so their
 * overrides can only use state that is already available at that point.
 */
public abstract class AbstractProcessaPedidoFaturamentoWW extends JanelaTrabalharCom<PedidoRN> {

	private JLabel labelStatisticaPedido;
	private UnicoTableBotoesPanel panelItens;
	private UnicoTable<PedidoItemProcessamento> tableItens;
	private DocumentComponentListener documentComponentListener;
	private UnicoButton btnFaturar;
	private UnicoButton btnFaturarMei;
	private UnicoButton btnFaturarLote;
	private UnicoButton btnEditarPedido;
	private UnicoButton btnVariacoes;
	private UnicoButton btnNumeroSerie;

	public AbstractProcessaPedidoFaturamentoWW(List<Long> listaIds, String titulo) {
		super(null, "" + titulo);
		// The grid is bound to the given order ids before montaJanela builds the window. Every
		// other filter argument is passed as null.
		setGridControler(listaIds);
		setBtnIncluirVisible(false);
		setBtnAlterarVisible(false);
		setBtnExcluirVisible(false);
		setBtnVisualizarVisible(false);
		setBtnImprimirVisible(false);
		setBtnAuditoriaVisible(false);
		montaJanela();

		// ListSelectionListener also fires while a selection is still being adjusted, so
		// carregarItens may run several times during one drag.
		getTable().getSelectionModel().addListSelectionListener(e -> carregarItens());

		// The position of the items panel depends on the filter panel. With a filter, the filter
		// goes at index 0 and the items at index 2; without one, the items go at index 1.
		FiltroProcessaPedidos panelFiltro = getPanelFiltro();
		if (panelFiltro != null) {
			addPainelTrabalho(panelFiltro, 0);
			addPainelTrabalho(getPanelItens(), 2);
		} else {
			addPainelTrabalho(getPanelItens(), 1);
		}

		// This creates the footer label that totalizaSelecionados writes to directly through its
		// field.
		addComponenteRodape(getLabelStatisticaPedido());

		// Checking or unchecking a row is a cell edit, so the totals are recomputed when the edit
		// stops.
		getTable().addCellEditorListener(new JideCellEditorAdapter(){

			@Override
			public void editingStopped(ChangeEvent e) {
				super.editingStopped(e);
				totalizaSelecionados();
			}
		});
		// Recalcula os totais ao clicar no cabeçalho da coluna de seleção
		getTable().getTableHeader().addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent arg0) {
				if (SwingUtilities.isLeftMouseButton(arg0)){
					JTableHeader tableHeader = (JTableHeader) arg0.getSource();
					int columnIndexAtX = tableHeader.getColumnModel().getColumnIndexAtX(arg0.getX());
					// getColumnIndexAtX returns -1 for a click to the right of the last column.
					if (columnIndexAtX < 0){
						return;
					}
					String identifier = (String) tableHeader.getColumnModel().getColumn(columnIndexAtX).getIdentifier();
					if (identifier.equalsIgnoreCase("selecao")){
						totalizaSelecionados();
					}
				}
			}
		});

		// The MEI action and its F8 key are added only when the license marks the session branch's
		// CNPJ as MEI. The standard action on F6 is always added.
		if (LicencaManager.getInstance().isMEI(Contexto.getInstance().getSessao().getFilial().getCnpj())) {
			addButtonAcao(getBtnFaturarMei());
			configuraTeclaAtalho(KeyEvent.VK_F8, getBtnFaturarMei().getActionPerformed());
		}

		addButtonAcao(getBtnFaturar());
		configuraTeclaAtalho(KeyEvent.VK_F6, getBtnFaturar().getActionPerformed());

		// Batch invoicing on F9 depends on the detailed order-financial functionality. Editing on
		// F7 depends on the subclass, and the variation and serial-number viewers are hidden under
		// the PlusStart license.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO)) {
			configuraTeclaAtalho(KeyEvent.VK_F9, getBtnFaturarLote().getActionPerformed());
			addButtonAcao(getBtnFaturarLote());
		}

		if (permiteAlterarPedido()) {
			addButtonAcao(getBtnEditarPedido());
			configuraTeclaAtalho(KeyEvent.VK_F7, getBtnEditarPedido().getActionPerformed());
		}

		if (!LicencaManager.getInstance().isPlusStart()) {
			addButtonAcao(getBtnVariacoes());
			addButtonAcao(getBtnNumeroSerie());
		}

		JPanel jPanel = new JPanel();
		jPanel.setBackground(Color.RED);
		jPanel.setForeground(Color.RED);
		jPanel.setSize(50, 50);
		
		// Colouring is set up last, and only when conference is active and branch property 908 is
		// true.
		configuraPaletaConferencia();
	}

	/**
	 * The selected row's order is read from the cache to get its financial transaction id.
	 * PedidoTransacao is then opened as a document in mode 1 with program id 126. Message
	 * exceptions are shown to the user here and not passed on to the caller.
	 */
	@Override
	protected void alterar() throws UnicoMensagemUsuarioException {
		try {
			if (isLinhaSelecionada()) {
				Pedido cachePedido = CacheSistema.getInstance().getPedido(getValorFromLinhaSelecionadaLong(""));
				PedidoTransacao janelaAssocio2 = new PedidoTransacao(getId(),
						"", cachePedido.getIdTransacaoFinanceira(), false, null);
				janelaAssocio2.setIdPrograma(126);
				janelaAssocio2.setModo(1);
				janelaAssocio2.getFormPanel().eventoMostraFormPanel(janelaAssocio2);
				janelaAssocio2.eventoExibirTransacao();
				janelaAssocio2.eventoAoAbrirJanela();
				janelaAssocio2.setIdBinding(getValorFromLinhaSelecionadaLong(""));
				janelaAssocio2.setComplementoTitulo(getValorFromLinhaSelecionadaString(""));
				// addDocument may return null, and then no close listener is attached. When the
				// document does open, closing it reloads this grid so any changes to the order
				// show up.
				DocumentComponent addDocument = TrabalharComFrame.addDocument(janelaAssocio2);
				if (addDocument != null) {
					documentComponentListener = new DocumentComponentAdapter() {
						@Override
						public void documentComponentClosed(DocumentComponentEvent e) {
							atualizaTabela();
						}
					};
					addDocument.addDocumentComponentListener(this.documentComponentListener);
				}
			}
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * A reload can change which rows are marked, so the footer totals are recomputed right after
	 * it.
	 */
	@Override
	public void atualizaTabela() {
		super.atualizaTabela();
		totalizaSelecionados();
	}

	protected abstract void carregarItens();

	/**
	 * For each checked row, the row's value column is added to valorTotal. If the row has an order
	 * id, the order's non-cancelled items are fetched and each item's partial total for its
	 * remaining balance is added to the product total. Example: two checked rows valued 100 and 50
	 * give a count of 2 and a value of 150. Every checked row causes its own item lookup. The
	 * method is final, so subclasses can call it but cannot change it.
	 */
	final void totalizaSelecionados() {
		List<LinkedHashMap<String, Object>> linhasMarcadas = getTablePanel().getLinhasMarcadas();
		BigDecimal totalProdutoGeral = BigDecimal.ZERO;
		BigDecimal valorTotal = BigDecimal.ZERO;
		for (LinkedHashMap<String, Object> hashMap : linhasMarcadas) {
			Long idPedido = (Long) hashMap.get("");
			valorTotal = valorTotal.add((BigDecimal) hashMap.get(""));
			if (idPedido != null) {
				List<PedidoItem> itensPedido = buscarItensPedido(idPedido);
				for (PedidoItem pedidoItem : itensPedido) {
					// Only kit-component and non-kit items are summed; every other kit type is
					// skipped.
					if (pedidoItem.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()
							|| pedidoItem.getTipoKit() == TipoKit.SEM_KIT.getId().intValue()) {
						BigDecimal saldoProduto = pedidoItem.getSaldoItem();
						totalProdutoGeral = totalProdutoGeral.add((BigDecimal) PedidoItemRN.getInstance()
								.getTotalParcial(pedidoItem, saldoProduto).get(""));
					}
				}
			}
		}
		this.labelStatisticaPedido.setText(new StringBuilder()
				.append("")
				.append(linhasMarcadas.size())
				.append("")
				.append(Util.bigDecimal2String(valorTotal, "")).append("")
				.append(Util.bigDecimal2String(totalProdutoGeral, "")).toString());
	}

	protected abstract void aplicaFiltro();

	/**
	 * This is the shared path for the standard and MEI buttons, and for the batch button when one
	 * order is selected.
	 */
	private void processarPedidos(TipoFaturamentoPedido tipoFaturamentoPedido) throws UnicoMensagemUsuarioException {
		List<Long> idsPedido = getTablePanel().getIdsSelecionados("");

		// A conference problem only shows a warning; processing continues after it. Any abort must
		// come from verificarPedidos throwing.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA) &&
				PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 908)) {
			String mensagem = PedidoRN.getInstance().verificarConferenciaPedidos(idsPedido);
			if (!Util.stringNullOrEmpty(mensagem)) {
				MensagemSistema.showMensagemAtencao("", mensagem);
			}
		}

		PedidoRN.getInstance().verificarPedidos(tipoFaturamentoPedido, idsPedido, true, Contexto.getInstance().getFilial());

		// If the user cancels the fiscal operation dialog, no invoice process starts. Without the
		// dialog, a null operation id is passed on.
		if (isInformarOperacaoFiscal()) {
			JanelaEscolhaOperacaoFiscal janelaEscolhaOperacaoFiscal = new JanelaEscolhaOperacaoFiscal();
			janelaEscolhaOperacaoFiscal.getComboOperacaoFiscal().setValor(getIdOperacaoFiscalDefault(idsPedido));
			janelaEscolhaOperacaoFiscal.setVisible(true);
			if (janelaEscolhaOperacaoFiscal.isOk()) {
				gerarProcessoNotaFiscal(idsPedido, janelaEscolhaOperacaoFiscal.getComboOperacaoFiscal().getValorLong(), tipoFaturamentoPedido);
			}
		} else {
			gerarProcessoNotaFiscal(idsPedido, null, tipoFaturamentoPedido);
		}
	}

	/**
	 * The user is asked for a fiscal operation only when branch property 372 is true and taxes are
	 * not already calculated by the order-to-invoice functionality.
	 */
	private boolean isInformarOperacaoFiscal() {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 372)
				&& !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
	}

	/**
	 * gerarNotaFiscal runs in the background. On success the result is an empty string and nothing
	 * is shown. A message exception is logged, and its text without the code is returned and then
	 * shown as information.
	 */
	private void gerarProcessoNotaFiscal(List<Long> idsPedidos, Long idOperacaoFiscal, TipoFaturamentoPedido tipoFaturamentoPedido) {
		ProcessoManager<String> processoManager = new ProcessoManager<>("");
		processoManager.setProcessarListener(() -> {
			try {
				gerarNotaFiscal(idsPedidos, idOperacaoFiscal, tipoFaturamentoPedido);
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.logar(e);
				return e.getMensagemSemCodigo();
			}
			return "";
		});
		processoManager.setProcessadoListener(s -> {
			if (!Util.stringNullOrEmpty(s)) {
				MensagemSistema.showMensagemInformacao("", "" + s);
			}
		});
		processoManager.iniciar();
	}

	/**
	 * The default is chosen in order. First comes the fiscal operation of the first listed order
	 * that has a non-zero one. Next comes the operation of the client of the first order found in
	 * the cache. Last comes branch property 359. Example: for ids [10, 20], where order 10 has no
	 * operation and order 20 has operation 5, the result is 5, because the loop stops at order 20.
	 */
	private Long getIdOperacaoFiscalDefault(List<Long> idsPedidos) {
		Long idOperacaoFiscal = null;
		Entidade entidade = null;

		for (Long idPedido : idsPedidos) {
			Pedido pedido = CacheSistema.getInstance().getPedido(idPedido);
			if (pedido != null && !Util.longNullOuZero(pedido.getIdOperacaoFiscal())) {
				idOperacaoFiscal = pedido.getIdOperacaoFiscal();
				break;
			}
			// The client entity is taken only from the first cached order met before the loop
			// stops.
			if (entidade == null && pedido != null) {
				entidade = CacheSistema.getInstance().getEntidade(pedido.getIdCliente());
			}
		}

		if (entidade != null && Util.longNullOuZero(idOperacaoFiscal)) {
			idOperacaoFiscal = entidade.getIdOperacaoFiscal();
		}

		if (Util.longNullOuZero(idOperacaoFiscal)) {
			idOperacaoFiscal = PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 359);
		}
		return idOperacaoFiscal;
	}

	protected abstract void gerarNotaFiscal(List<Long> idsPedidos, Long idOperacaoFiscal, TipoFaturamentoPedido tipo) throws UnicoMensagemUsuarioException;

	@Override
	public void liberarJanela() {
		super.liberarJanela();
		documentComponentListener = null;
	}

	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {
		return null;
	}

	private UnicoTableBotoesPanel getPanelItens() {
		if (this.panelItens == null) {
			this.panelItens = new UnicoTableBotoesPanel();
			this.panelItens.setTable(getTableItens());
			this.panelItens.setPreferredSize(new Dimension(1024, 10));
		}
		return this.panelItens;
	}

	/**
	 * The item columns are read from getColunasItens only when the table is first created.
	 */
	public UnicoTable<PedidoItemProcessamento> getTableItens() {
		if (tableItens == null) {
			tableItens = new UnicoTable<>(getColunasItens());
		}
		return tableItens;
	}

	protected abstract List<UnicoTableModelTwoColuna> getColunasItens();

	private List<PedidoItem> buscarItensPedido(Long idPedidoLinha) {
		return PedidoItemRN.getInstance().buscarListaPorIdPedidoSemCancelados(idPedidoLinha);
	}

	/**
	 * The grid's query is limited to listaIds, and all of its other criteria are left null.
	 */
	public void setGridControler(List<Long> listaIds) {
		getTablePanel().setGridControler(PedidoRN.getInstance().getGridProcessarPedidos(Contexto.getInstance().getSessao(), null, null,
				null, null, null, listaIds, null, null, null, null));
	}

	public abstract FiltroProcessaPedidos getPanelFiltro();
	
	public abstract boolean permiteAlterarPedido(); 

	private JLabel getLabelStatisticaPedido() {
		if (this.labelStatisticaPedido == null) {
			this.labelStatisticaPedido = new JLabel("");
			this.labelStatisticaPedido.setFont(new Font(this.labelStatisticaPedido.getFont().getName(), Font.BOLD, 12));
		}
		return this.labelStatisticaPedido;
	}

	private UnicoButton getBtnFaturar() {
		if (btnFaturar == null) {
			btnFaturar = new UnicoButton("", "", IconesFactory.Botoes.PROCESSAR);
			btnFaturar.setNomeAcao("");
			btnFaturar.addActionListener(e -> {
				try {
					processarPedidos(TipoFaturamentoPedido.PADRAO);
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnFaturar;
	}

	public UnicoButton getBtnFaturarMei() {
		if (btnFaturarMei == null) {
			btnFaturarMei = new UnicoButton("", "", IconesFactory.Botoes.PROCESSAR);
			btnFaturarMei.setNomeAcao("");
			btnFaturarMei.addActionListener(e -> {
				try {
					processarPedidos(TipoFaturamentoPedido.MEI);
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnFaturarMei;
	}

	/**
	 * Exactly one selected order takes the standard processarPedidos path. Zero or several
	 * selected orders take the batch path.
	 */
	public UnicoButton getBtnFaturarLote() {
		if (btnFaturarLote == null) {
			btnFaturarLote = new UnicoButton("", "", IconesFactory.Botoes.PROCESSAR);
			btnFaturarLote.setNomeAcao("");
			btnFaturarLote.addActionListener(e -> {
				try {
					if (getTablePanel().getIdsSelecionados("").size() == 1) {
						processarPedidos(TipoFaturamentoPedido.PADRAO);
					} else {
						faturarPedidoEmLote();
					}
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnFaturarLote;
	}

	/**
	 * Future-delivery and scheduled sales are refused with a message. When no row is selected or
	 * the order is not found, alterar is still called, and it does nothing without a selection.
	 */
	private UnicoButton getBtnEditarPedido() {
		if (btnEditarPedido == null) {
			btnEditarPedido = new UnicoButton("", "", IconesFactory.Botoes.ALTERAR);
			btnEditarPedido.setNomeAcao("");
			btnEditarPedido.addActionListener(e -> {
				try {
					if (isLinhaSelecionada()) {
						Long idPedido = getValorFromLinhaSelecionadaLong("");
						Pedido pedido = PedidoRN.getInstance().buscarPorId(idPedido);

						if (pedido != null) {
							if (pedido.getTipoVenda() == TipoVenda.ENTREGA_FUTURA) {
								throw new UnicoMensagemUsuarioException("", "");
							}
							if (pedido.getTipoVenda() == TipoVenda.PROGRAMADA) {
								throw new UnicoMensagemUsuarioException("", "");
							}
						}
					}
					alterar();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnEditarPedido;
	}

	/**
	 * The viewer opens only when an item row is selected and its product has variations. The grid
	 * is view-only with stock checking off, and the quantity is truncated to an int.
	 */
	private UnicoButton getBtnVariacoes() {
		if (btnVariacoes == null) {
			btnVariacoes = new UnicoButton("", "", IconesFactory.Botoes.VISUALIZAR);
			btnVariacoes.setNomeAcao("");
			btnVariacoes.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (getTableItens().getSelectedRow() > -1) {
						PedidoItem pedidoItem = getTableItens().getObjetoSelecionado().getItem();

						if (ProdutoRN.getInstance().buscarPorId(pedidoItem.getIdProduto()).isPossuiVariacao()) {
							GradeManager gradeManager = new GradeManager(pedidoItem.getIdProduto(),
									pedidoItem.getQuantidade().intValue(), true);

							gradeManager.setVerificarEstoque(false);
							if (pedidoItem.getVariacoes() != null) {
								gradeManager.setVariacoes(pedidoItem.getVariacoes());
							}
							gradeManager.setEmbalagens(null, pedidoItem.getIdEmbalagem(), true);
							gradeManager.setApenasVisualizar(true);
							gradeManager.setVisible(true);
						}
					}
				}
			});
		}
		return btnVariacoes;

	}

	/**
	 * Serial numbers of the selected item are shown in the serial-number window for an outgoing
	 * movement. Its include, delete, search and OK controls are hidden and its table is disabled.
	 * The serial numbers are then added as rows, which requires the window's table model to be a
	 * DefaultTableModel.
	 */
	private UnicoButton getBtnNumeroSerie() {
		if (btnNumeroSerie == null) {
			btnNumeroSerie = new UnicoButton("", "", IconesFactory.Botoes.VISUALIZAR);
			btnNumeroSerie.setNomeAcao("");
			btnNumeroSerie.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (getTableItens().getSelectedRow() > -1) {
						PedidoItem pedidoItem = getTableItens().getObjetoSelecionado().getItem();

						if (ProdutoRN.getInstance().buscarPorId(pedidoItem.getIdProduto()).isNumeroSerie()) {
							JanelaNumeroSerie janelaNumeroSerieAux = new JanelaNumeroSerie(TipoMovimento.SAIDA, pedidoItem.getIdProduto(),
									pedidoItem.getNomeProduto());

							janelaNumeroSerieAux.getBtnExcluir().setVisible(false);
							janelaNumeroSerieAux.getBtnIncluir().setVisible(false);
							janelaNumeroSerieAux.getBtnPesquisar().setVisible(false);
							janelaNumeroSerieAux.getBotaoOk().setVisible(false);
							janelaNumeroSerieAux.getTable().setEnabled(false);
							janelaNumeroSerieAux.getTable().removeAll();

							if (!Util.listNullOrEmpty(pedidoItem.getItensNumeroSerie())) {
								for (PedidoItemSerie pedidoItemSerie : pedidoItem.getItensNumeroSerie()) {
									DefaultTableModel tableModel = (DefaultTableModel) janelaNumeroSerieAux.getTable().getModel();
									tableModel.addRow(new Object[] {pedidoItemSerie.getNumeroSerie()});
								}
							}
							janelaNumeroSerieAux.setVisible(true);
						}
					}
				}
			});
		}
		return btnNumeroSerie;

	}

	/**
	 * The same conference warning and order checks as the single path run first, using the LOTE
	 * type. The import then runs in a progress window. The grid is reloaded whether or not the
	 * import finishes, so any orders already processed show their new state.
	 */
	protected void faturarPedidoEmLote() throws UnicoMensagemUsuarioException {
		List<Long> listaIdPedidos = getTablePanel().getIdsSelecionados("");

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA) &&
				PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 908)) {
			String mensagem = PedidoRN.getInstance().verificarConferenciaPedidos(listaIdPedidos);
			if (!Util.stringNullOrEmpty(mensagem)) {
				MensagemSistema.showMensagemAtencao("", mensagem);
			}
		}

		PedidoRN.getInstance().verificarPedidos(TipoFaturamentoPedido.LOTE, listaIdPedidos, true, Contexto.getInstance().getFilial());

		UtilJanelaProgresso<List<Long>> processoManager = new UtilJanelaProgresso<>(() -> importarPedidosEmLote(listaIdPedidos), "", "", true);
		boolean concluiu = processoManager.iniciar();

		atualizaTabela();

		// Only a completed import opens program 202 as a document. That window is cast to
		// NotaFiscalWW2 and filtered to the ids the import returned, with today's date as both
		// date bounds.
		if (concluiu) {
			JanelaTrabalharCom janelaTrabalharCom = (JanelaTrabalharCom) UnicoCommandBar.getInstance().getPrograma().get(202).getJanela();
			TrabalharComFrame.addDocument(janelaTrabalharCom);
			NotaFiscalWW2 janelaWorkWindow2 = (NotaFiscalWW2) TrabalharComFrame.getJanela(janelaTrabalharCom.getId());
			janelaWorkWindow2.filtrarPorID(processoManager.getResult(), DataHoraFactory.getData(), DataHoraFactory.getData());
		}
	}

	protected abstract List<Long> importarPedidosEmLote(List<Long> listaIdPedidos) throws UnicoMensagemUsuarioException;

	/**
	 * Every paint of the target column looks up the row order's conference status through PedidoRN
	 * and uses its palette colour. An unknown status paints white, and every other column is
	 * forced to white.
	 */
	private void configuraPaletaConferencia() {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA) &&
				PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 908)) {
			getTablePanel().setConfiguradorTableCellRenderer((comp, row, column) -> {
				if (column == getTable().getIndexColuna("")) {

					Long pedidoId = (Long) getTable().getValueAt(row,getTable().getIndexColuna(""));
					StatusConferencia statusConferencia = EnumUtils.getPorId(StatusConferencia.class,PedidoRN.getInstance().buscarValorPorID(pedidoId, ""));
					if(statusConferencia!=null) {
						comp.setBackground(statusConferencia.getPaleta().getCor());
					} else {
						comp.setBackground(Color.WHITE);
					}
				}else {	
					comp.setBackground(Color.WHITE);
				}
			});
		}
	}
}
