/*
 * A point-of-sale screen action that moves chosen items from one open account to another of the
 * same kind (COMANDA or MESA, fixed by the order type given to the constructor). The constructor
 * builds a panel with origin and destination number fields over a three-column item table, whose
 * third column is an editable checkbox bound to each item's selected flag. Pressing Enter in the
 * origin field runs validarContaOrigem, which checks the number against the open accounts, syncs
 * that account and fills the table. Menu options then reach trataRequisicaoFuncao to tick items,
 * step quantities or confirm. Confirming revalidates the destination, asks the user, sends the
 * transfer and leaves through the Escape path of trataRequisicaoControle.
 */
package Sistema.evlarix;

import Sistema.Componentes.Button;
import Sistema.Componentes.RoundedPanelEvlarix;
import Sistema.Componentes.EvlarixCheckBoxEditor;
import Sistema.Componentes.EvlarixCheckBoxRenderer;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixNumericInput;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.Acao;
import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.DescontoAcrescimoFinalizador;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.ItemCombinadoRN;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTableTwo;

import tellevia.jni.SWIGTYPE_p_int;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

/**
 * Implements Acao, so PdvControl drives it through executa, trataRequisicaoFuncao and
 * trataRequisicaoControle instead of calling the private helpers directly.
 */
public class TransfereItensAcao implements Acao {

	/**
	 * Menu option ids passed to habilitaOpcao and compared with the id received in
	 * trataRequisicaoFuncao; the table's key listener reports F1 as 1, F2 as 2 and so on, matching
	 * these numbers.
	 */
	private static final int TECLA_MENOS_UNIDADE = 1;
	private static final int TECLA_MAIS_UNIDADE = 2;
	private static final int TECLA_SELECIONAR = 3;
	private static final int TECLA_CONFIRMAR = 4;
	private static final int TECLA_SELECIONAR_TODOS = 5;

	private TipoPedidoEvlarix tipoPedido;
	PdvControl pdvControl;
	private RoundedPanelEvlarix painel;
	EvlarixTable<ContaClienteItem> tabelaItens;
	UnicoTableModelTwo<ContaClienteItem> modelTabelaItens;
	/**
	 * Set only by validarContaOrigem and validarContaDestino from their fields, so each holds
	 * whatever was last validated, not what is currently typed.
	 */
	private long numeroContaOrigem;
	private long numeroContaDestino;
	EvlarixNumericInput txtContaDestino;
	EvlarixNumericInput txtContaOrigem;
	private Button btnCarregarContaOrigem;
	/**
	 * Target state for "select all", flipped on each use and reset to false by executa; a second
	 * press clears every tick, even ones the user set by hand.
	 */
	private boolean modoSelecao;

	public TransfereItensAcao(TipoPedidoEvlarix tipoPedido) {
		this.pdvControl = PdvControl.getPdvControl();
		this.tipoPedido = tipoPedido;

		// One renderer instance is shared by the two read-only columns; both receive the whole
		// item from getValueAt.
		ContaItemTableCellRenderer renderer = new ContaItemTableCellRenderer(
				false);

		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		colunas.add(new UnicoTableModelTwoColuna(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
				ElginTefTransacao.IIiiIiiIIiIi(""), renderer));
		colunas.add(new UnicoTableModelTwoColuna(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
				ElginTefTransacao.IIiiIiiIIiIi(""), renderer));
		colunas.add(new UnicoTableModelTwoColuna(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
				ElginTefTransacao.IIiiIiiIIiIi(""),
				new EvlarixCheckBoxRenderer(), new EvlarixCheckBoxEditor()));

		this.modelTabelaItens = new UnicoTableModelTwo<ContaClienteItem>(
				colunas) {

			// Columns 0 and 1 get the ContaClienteItem itself so the renderer can format it, while
			// column 2 gets the selected flag as a boolean for the checkbox renderer and editor.
			@Override
			public Object getValueAt(int rowIndex, int columnIndex) {
				if (columnIndex == 2) {
					return TransfereItensAcao.this.modelTabelaItens.get(
							rowIndex).isSelecionado();
				} else {
					return TransfereItensAcao.this.modelTabelaItens.get(
							rowIndex);
				}
			}

			// Only the checkbox column can be edited; the item columns stay read-only.
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				if (columnIndex == 2) {
					return true;
				}
				return false;
			}

		};

		this.tabelaItens = new EvlarixTable<ContaClienteItem>(
				this.modelTabelaItens);
		// Tab and Shift+Tab clear the row selection and move focus to the origin or destination
		// field, Escape and F1–F12 are forwarded to PdvControl, and other keys are left to the
		// table; for example F3 arrives as 3, which equals TECLA_SELECIONAR.
		this.tabelaItens.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				try {
					int tecla = e.getKeyCode();
					if (e.isShiftDown() && tecla == KeyEvent.VK_TAB) {
						tabelaItens.clearSelection();
						txtContaDestino.requestFocus();
						return;
					} else if (tecla == KeyEvent.VK_TAB) {
						tabelaItens.clearSelection();
						txtContaOrigem.requestFocus();
						return;
					} else if (tecla == KeyEvent.VK_ESCAPE) {
						pdvControl.teclaPressionada(tecla);
						return;
					} else if (tecla >= KeyEvent.VK_F1
							&& tecla <= KeyEvent.VK_F12) {
						// F1 corresponde a opção 1
						pdvControl.teclaFuncaoPressionada(tecla
								- KeyEvent.VK_F1 + 1);
						return;
					}
				} catch (UnicoMensagemUsuarioException ex) {
					// Errors raised by the forwarded key are written to the log here, not shown to
					// the user.
					pdvControl.getLog().escreveErro(SWIGTYPE_p_int.IIiiIiiIIiIi(""), ex);
				}
			}
		});
		this.tabelaItens.setFocusable(true);
		// Base height for all rows; updateRowHeights only ever raises a row above it.
		this.tabelaItens.setRowHeight(60);

		this.tabelaItens.getColumnModel().getColumn(0).setMaxWidth(300);
		this.tabelaItens.getColumnModel().getColumn(2).setMaxWidth(300);

		// Rebinds Tab and Shift+Tab in the input map the table consults while it or a child has
		// focus, so these keys no longer trigger the table's own bindings for them.
		this.tabelaItens
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
						DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
		this.tabelaItens
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK),
						ElginTefTransacao.IIiiIiiIIiIi(""));

		// cria os componentes do painel

		ActionListener al = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					validarContaOrigem();
				} catch (UnicoMensagemUsuarioException ee) {
					txtContaOrigem.requestFocus();
					pdvControl.exibeMensagem(ee);
				}
			}
		};

		txtContaOrigem = new EvlarixNumericInput(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
				0);
		txtContaOrigem.setPreferredSize(new Dimension(200, 44));
		txtContaOrigem.addActionListener(al);
		txtContaOrigem.setFont(FontePdv.NEGRITO_23);

		txtContaDestino = new EvlarixNumericInput(ElginTefTransacao.IIiiIiiIIiIi(""),
				0);
		txtContaDestino.setPreferredSize(new Dimension(200, 44));
		txtContaDestino.setFont(FontePdv.NEGRITO_23);
		// Enter in the destination field only validates and stores the number; the transfer itself
		// waits for the confirm option.
		txtContaDestino.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					validarContaDestino();
				} catch (UnicoMensagemUsuarioException ee) {
					txtContaDestino.requestFocus();
					pdvControl.exibeMensagem(ee);
				}
			}
		});

		this.btnCarregarContaOrigem = new Button(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
		this.btnCarregarContaOrigem.addActionListener(al);

		// cria o layout do topo
		GridLayout layoutTopo = new GridLayout(2, 3);
		layoutTopo.setHgap(50);
		layoutTopo.setVgap(5);
		JPanel painelTopo = new JPanel();
		painelTopo.setLayout(layoutTopo);
		painelTopo.setOpaque(false);
		painelTopo
				.add(new EvlarixLabel(ElginTefTransacao.IIiiIiiIIiIi(""),
						EvlarixLabel.Estilo.NEGRITO, 16.0F));
		painelTopo
				.add(new EvlarixLabel(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
						EvlarixLabel.Estilo.NEGRITO, 16.0F));
		painelTopo.add(Box.createHorizontalStrut(0));
		painelTopo.add(this.txtContaOrigem);
		painelTopo.add(this.txtContaDestino);
		painelTopo.add(this.btnCarregarContaOrigem);

		// cria o layout do painel principal
		int hgap = 10;
		int vgap = 10;
		JPanel painelCorpo = new JPanel(new BorderLayout(hgap, vgap));
		painelCorpo.setFocusable(false);
		painelCorpo.setOpaque(false);
		painelCorpo.add(painelTopo, ElginTefTransacao.IIiiIiiIIiIi(""));
		painelCorpo.add(tabelaItens.getPanelWithScroll(), DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
		this.painel = new RoundedPanelEvlarix();
		this.painel.setFocusable(false);
		this.painel.setTitle(ElginTefTransacao.IIiiIiiIIiIi(""), 32);
		this.painel.setLayout(new BorderLayout());
		this.painel.add(painelCorpo, DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
	}

	@Override
	public void setaPdvControl(PdvControl pdvControl) {
		this.pdvControl = pdvControl;
	}

	@Override
	public void executa() {
		this.pdvControl.getLog().escreve(ElginTefTransacao.IIiiIiiIIiIi(""),
				DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
		// Installs this panel in the display area and rebuilds the menu with the five options
		// below, then puts focus on the origin field.
		this.pdvControl.evlarixLayout();
		this.pdvControl.setaAreaDisplay(this.painel);
		this.pdvControl.getPainelMenu().iniciaMenu();
		this.pdvControl.getPainelMenu().habilitaESC(ElginTefTransacao.IIiiIiiIIiIi(""));
		this.pdvControl.getPainelMenu().habilitaOpcao(TECLA_SELECIONAR, DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
		this.pdvControl.getPainelMenu().habilitaOpcao(TECLA_SELECIONAR_TODOS, ElginTefTransacao.IIiiIiiIIiIi(""));
		this.pdvControl.getPainelMenu().habilitaOpcao(TECLA_CONFIRMAR, DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
		this.pdvControl.getPainelMenu().habilitaOpcao(TECLA_MENOS_UNIDADE, ElginTefTransacao.IIiiIiiIIiIi(""));
		this.pdvControl.getPainelMenu().habilitaOpcao(TECLA_MAIS_UNIDADE, DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
		this.pdvControl.getPainelEntradaSaida().habilitaMensagem("");
		this.txtContaOrigem.requestFocus();
		this.modoSelecao = false;
	}

	@Override
	public void trataRequisicaoFuncao(int id)
			throws UnicoMensagemUsuarioException {
		// The two if-chains below are independent, but the constants are all distinct, so any id
		// matches at most one branch.
		int opcao = id;
		if (TECLA_CONFIRMAR == opcao) {
			// Runs before anything else so an invalid or busy destination throws to the caller and
			// nothing is collected or transferred.
			this.validarContaDestino();

			List<ContaClienteItem> itensSelecionados = new ArrayList<ContaClienteItem>();

			// Collects every ticked item from the table's data source; before an origin is loaded
			// the list is empty and only the message is shown.
			for (ContaClienteItem ci : this.tabelaItens.getModelo()
					.getFonteDados()) {
				if (ci.isSelecionado()) {
					itensSelecionados.add(ci);
				}
			}
			
			if (!itensSelecionados.isEmpty()) {
				this.transferirItensESair(this.numeroContaOrigem,
						this.numeroContaDestino, itensSelecionados);
			} else {
				this.pdvControl.exibeMensagem(ElginTefTransacao.IIiiIiiIIiIi(""),
						DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
			}

		} else if (TECLA_SELECIONAR == opcao) {
			this.marcaItemSelecionado();
		} else if (TECLA_SELECIONAR_TODOS == opcao) {
			this.selecionarTodos();
		}

		if (TECLA_MENOS_UNIDADE == opcao) {
			// trata a tecla 1, remove 1 unidade do item selecionado.
			this.alterarQuantidade(-1);

		} else if (TECLA_MAIS_UNIDADE == opcao) {
			// trata a tecla 2, adiciona 1 unidade do item selecionado.
			this.alterarQuantidade(1);
		}
	}

	/**
	 * Each press applies the new modoSelecao value to every non-null item and repaints only the
	 * checkbox cell of each row.
	 */
	private void selecionarTodos() {

		this.modoSelecao = modoSelecao ? false : true;

		for (int i = 0; i < this.tabelaItens.getModelo().getFonteDados()
				.size(); i++) {

			ContaClienteItem ci = this.tabelaItens.getModelo().getFonteDados()
					.get(i);

			if (ci != null) {

				ci.setSelecionado(modoSelecao);
				this.tabelaItens.getModelo().fireTableCellUpdated(i, 2);
			}
		}
	}
	
	/**
	 * Changes the quantity of the highlighted row by delta, but only for items that pass every
	 * check below, each of which shows a message and stops.
	 */
	private void alterarQuantidade(int delta) {

		if (this.tabelaItens.getRowCount() == 0) {
			return;
		}

		// With no row highlighted getSelectedRow is -1, which the range check below rejects.
		int index = this.tabelaItens.getSelectedRow();

		if (index >= 0 && index < this.tabelaItens.getRowCount()) {

			ContaClienteItem itemPedido = (ContaClienteItem) this.tabelaItens
					.getModelo().get(index);

			if (itemPedido != null) {

				/*- 
				 * verifica se o item está cancelado
				 * e se o item é componente de um kit.
				 */
				final String msg1 = ElginTefTransacao.IIiiIiiIIiIi("");

				if (itemPedido.isCancelado()) {

					this.pdvControl.exibeMensagem(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), msg1
							+ ElginTefTransacao.IIiiIiiIIiIi(""));

					return;
				} else if (TipoKit.KIT_COMPONENTE.getId().equals(
						itemPedido.getKit())) {

					this.pdvControl.exibeMensagem(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), msg1
							+ ElginTefTransacao.IIiiIiiIIiIi(""));
					return;
				}

				// Items whose unit of measure has a code other than the fixed code are rejected;
				// when no unit is found the check is skipped.
				Unidademedida unidadeMedida = UnidademedidaRN.getInstance()
						.buscarPorId(itemPedido.getIdUnidadeMedida());

				if (unidadeMedida != null
						&& !unidadeMedida.getCodigo().equalsIgnoreCase(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""))) {

					this.pdvControl
							.exibeMensagem(
									ElginTefTransacao.IIiiIiiIIiIi(""),
									msg1
											+ DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
					return;
				}

				// Items that belong to a combination (combined quantity above zero) cannot be
				// changed here.
				if (ItemCombinadoRN.getInstance().buscarQuantidadeCombinada(
						itemPedido.getHash()) > 0) {
					this.pdvControl
							.exibeMensagem(
									ElginTefTransacao.IIiiIiiIIiIi(""),
									msg1
											+ DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
					return;
				}

				// Items carrying a promotional or per-unit discount are rejected, because only the
				// quantity would be changed here.
				if (!Util.bigDecimalNullOrZero(itemPedido.getDescontoPromocao())
						|| !Util.bigDecimalNullOrZero(itemPedido
								.getDescontoUnitario())) {
					this.pdvControl
							.exibeMensagem(
									ElginTefTransacao.IIiiIiiIIiIi(""),
									msg1
											+ DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
					return;
				}

				// The new quantity is passed to Util.clamp with 1 as the lower bound and, as the
				// upper bound, the quantity recorded when the origin was loaded, so the user can
				// only move the item's existing units, not add new ones.
				final BigDecimal minQtd = BigDecimal.ONE;
				BigDecimal qtd = itemPedido.getQuantidade().add(
						BigDecimal.valueOf(delta));

				itemPedido.setQuantidade(Util.clamp(qtd, minQtd,
						itemPedido.getQuantidadeOriginal()));
				// The item total is recalculated by ContaClienteRN after each change, so the row
				// shows the value for the new quantity.
				itemPedido.setValorTotal(ContaClienteRN.getInstance()
						.getValorTotalItem(itemPedido));

				// A full data change makes the table drop its per-row heights and its selection,
				// so both are restored on the next two lines.
				this.tabelaItens.getModelo().fireTableDataChanged();
				this.updateRowHeights(this.tabelaItens, 1);
				this.tabelaItens.setRowSelectionInterval(index, index);
			}
		}
	}

	/**
	 * Reads the origin number and, for COMANDA or MESA, loads it only if the client lists it among
	 * the open accounts of that kind; otherwise it throws a user message.
	 */
	final void validarContaOrigem() throws UnicoMensagemUsuarioException {
		this.numeroContaOrigem = this.txtContaOrigem.getValor().longValue();

		switch (this.tipoPedido) {
		case COMANDA:

			List<Long> numerosComandas = this.pdvControl.getClientEvlarix()
					.buscarNumerosDasComandasAbertas();

			if (numerosComandas != null
					&& numerosComandas.contains(this.numeroContaOrigem)) {
				// The boolean result is not used; carregarTabelaItens shows its own message when
				// loading fails.
				this.carregarTabelaItens(this.numeroContaOrigem,
						this.tipoPedido, this.tabelaItens, this.pdvControl);
			} else {
				throw new UnicoMensagemUsuarioException(ElginTefTransacao.IIiiIiiIIiIi(""),
						DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
			}

			break;
		case MESA:
			List<Long> numerosMesas = this.pdvControl.getClientEvlarix()
					.buscarNumerosDasMesasAbertas();

			if (numerosMesas != null
					&& numerosMesas.contains(this.numeroContaOrigem)) {
				this.carregarTabelaItens(this.numeroContaOrigem,
						this.tipoPedido, this.tabelaItens, this.pdvControl);
			} else {
				throw new UnicoMensagemUsuarioException(ElginTefTransacao.IIiiIiiIIiIi(""),
						DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
			}

		default:
			break;
		}
	}

	/**
	 * Stores the destination number and rejects it with a user message when it is invalid for the
	 * order type or is currently being processed by the synchronizer.
	 */
	final void validarContaDestino() throws UnicoMensagemUsuarioException {
		this.numeroContaDestino = this.txtContaDestino.getValor().longValue();
		boolean isContaValida = true;
		long maxMesas = 0;
		switch (this.tipoPedido) {
		case COMANDA:
			ContaClienteRN rn = ContaClienteRN.getInstance();
			// For COMANDA the range rule lives in ContaClienteRN and uses the current session.
			rn.validarIntervaloComanda(this.pdvControl.getSessao(),
					this.numeroContaDestino);
			if (SincronizadorEvlarix.get().isContaSendoProcessada(
					this.numeroContaDestino, this.tipoPedido)) {
				throw new UnicoMensagemUsuarioException(ElginTefTransacao.IIiiIiiIIiIi(""),
						DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
			}
			break;
		case MESA:
			// For MESA the upper limit comes from configuration; with a limit of 50, tables 0 and
			// 51 are rejected and 50 is accepted.
			maxMesas = PdvControl
					.getPdvControl()
					.getConfiguracao()
					.getInt(ElginTefTransacao.IIiiIiiIIiIi(""));
			isContaValida = this.numeroContaDestino > 0
					&& this.numeroContaDestino <= maxMesas;
			if (!isContaValida) {
				throw new UnicoMensagemUsuarioException(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
						ElginTefTransacao.IIiiIiiIIiIi("")
								+ maxMesas + DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
			}

			if (SincronizadorEvlarix.get().isContaSendoProcessada(
					this.numeroContaDestino, this.tipoPedido)) {
				throw new UnicoMensagemUsuarioException(ElginTefTransacao.IIiiIiiIIiIi(""),
						DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
			}
		default:
			break;
		}
	}

	/**
	 * Escape restores the previous display and hands control back to EvlarixAcao;
	 * transferirItensESair also calls this path to close the screen. Up and Down move the
	 * highlighted row.
	 */
	@Override
	public void trataRequisicaoControle(int id) {
		int requisicao = id;
		if (requisicao == KeyEvent.VK_ESCAPE) {
			this.pdvControl.restauraPainelAreaDisplay();
			this.pdvControl.evlarixLayout();
			this.pdvControl.setaAreaAuxiliar1Default();
			this.pdvControl.executaAcao(EvlarixAcao.get());
			this.pdvControl.retomaFoco();			
		} else if (requisicao == KeyEvent.VK_DOWN) {
			avancaSelecaoTabelaItens();
		} else if (requisicao == KeyEvent.VK_UP) {
			recuaSelecaoTabelaItens();
		}
	}
	
	/**
	 * Flips the ticked flag of the highlighted row; with no row highlighted it does nothing.
	 */
	private void marcaItemSelecionado() {

		int row = this.tabelaItens.getSelectedRow();

		ContaClienteItem clienteItem = null;

		if (row >= 0 && row < this.tabelaItens.getRowCount()) {
			clienteItem = this.tabelaItens.getModelo().getFonteDados().get(row);
		} else {
			return;
		}

		if (clienteItem != null) {
			clienteItem.setSelecionado(clienteItem.isSelecionado() ? false
					: true);
			// The full refresh clears row heights and selection, so both are reapplied, keeping
			// the same row highlighted for repeated presses.
			this.tabelaItens.getModelo().fireTableDataChanged();
			this.updateRowHeights(this.tabelaItens, 1);
			this.tabelaItens.getSelectionModel().setSelectionInterval(row, row);
		}
	}

	/**
	 * Steps down one row and stops at the last; with nothing selected (-1) it moves to row 0.
	 */
	private void avancaSelecaoTabelaItens() {

		if (this.tabelaItens.getRowCount() == 0) {
			return;
		}

		int index = Math.min(this.tabelaItens.getSelectedRow() + 1,
				this.tabelaItens.getRowCount() - 1);

		this.tabelaItens.getSelectionModel().setSelectionInterval(index, index);
	}

	/**
	 * Steps up one row and stops at row 0; with nothing selected, max(-2, 0) also gives row 0.
	 */
	private void recuaSelecaoTabelaItens() {

		if (this.tabelaItens.getRowCount() == 0) {
			return;
		}

		int index = Math.max(this.tabelaItens.getSelectedRow() - 1, 0);

		this.tabelaItens.getSelectionModel().setSelectionInterval(index, index);
	}

	/**
	 * Returns true only when the account was synced, found open for the session's branch and has
	 * at least one item. Each failure shows a message and leaves the table as it was.
	 */
	private boolean carregarTabelaItens(long numeroConta,
			TipoPedidoEvlarix tipoConta, UnicoTableTwo<ContaClienteItem> tabela,
			PdvControl pdvControl) {

		try {
			// The account is merged into the local client before the local lookup below, so the
			// items read afterwards reflect the synced state.
			SincronizadorEvlarix.get().mergeContaNoCliente(numeroConta,
					tipoConta);
		} catch (UnicoMensagemUsuarioException e) {
			pdvControl.exibeMensagem(e);
			return false;
		}

		ContaCliente contaEncontrada = ContaClienteRN.getInstance()
				.buscarContaEmAberto(numeroConta, tipoConta,
						pdvControl.getSessao().getIdFilial());

		if (contaEncontrada == null) {
			pdvControl.exibeMensagem(ElginTefTransacao.IIiiIiiIIiIi(""),
					DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
			return false;
		}

		List<ContaClienteItem> itens = ContaClienteItemRN.getInstance()
				.buscarListaPorConta(contaEncontrada.getId());

		if (itens != null && itens.isEmpty() == false) {

			tabela.getModelo().setFonteDados(itens);
			tabela.fireTableDataChanged();
			this.updateRowHeights(tabela, 1);
			
			// Records the loaded quantity as each item's upper bound for alterarQuantidade.
			for (final ContaClienteItem i : itens) {
				i.setQuantidadeOriginal(i.getQuantidade());
			}
			
			return true;
		}

		pdvControl.exibeMensagem(ElginTefTransacao.IIiiIiiIIiIi(""),
				DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));

		return false;
	}

	/**
	 * Sizes each row to fit the renderer of the given column, but never below the table's default
	 * height. With the default of 60, a cell wanting 85 pixels gets 85 and one wanting 40 stays at
	 * 60.
	 */
	private void updateRowHeights(JTable table, int columnIndex) {

		try {
			for (int row = 0; row < table.getRowCount(); row++) {

				// The no-argument getRowHeight is the table-wide default, not the height just set
				// for a row, so each row starts from the same base.
				int rowHeight = table.getRowHeight();
				TableCellRenderer tc = table.getCellRenderer(row, columnIndex);
				Component comp = table.prepareRenderer(tc, row, columnIndex);
				rowHeight = Math.max(rowHeight,
						comp.getPreferredSize().height);
				table.setRowHeight(row, rowHeight);
			}

			table.revalidate();

		} catch (ClassCastException e) {
			// A renderer component of an unexpected type surfaces as a ClassCastException, which
			// is rethrown wrapped in UnicoException.
			throw new UnicoException(ElginTefTransacao.IIiiIiiIIiIi(""), e);
		}
	}

	/**
	 * Fetches the open origin account from the client and asks the user to confirm with both
	 * account numbers in the message. If the user declines or the transfer fails, the screen stays
	 * open; after success, or when no open account is found, it closes.
	 */
	private void transferirItensESair(Long numeroContaOrigem,
			Long numeroContaDestino, List<ContaClienteItem> itens) {
		ContaClienteTO cto = this.pdvControl.getClientEvlarix()
				.buscarContaAberta(numeroContaOrigem, tipoPedido);

		if (cto != null) {

			final boolean responder = this.pdvControl.confirma(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
					ElginTefTransacao.IIiiIiiIIiIi(""),
					DescontoAcrescimoFinalizador.IIiiIiiIIiIi("") + numeroContaOrigem
							+ ElginTefTransacao.IIiiIiiIIiIi("") + numeroContaDestino
							+ DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));

			if (!responder) {
				return;
			}

			try {
				// The configuration value defaults to 0, so SupervisorEvlarix.transferirConta runs
				// first only when the value is 1; the server transfer of the selected items runs
				// in both cases.
				boolean isSistemaTerminal = this.pdvControl.getConfiguracao()
						.getInt(ElginTefTransacao.IIiiIiiIIiIi(""), 0) == 1;
				if (isSistemaTerminal) {
					SupervisorEvlarix.transferirConta(cto.getConta()
							.getNumeroConta(), numeroContaDestino,
							this.tipoPedido, this.tipoPedido);
				}
				SincronizadorEvlarix.get().transferirNoServidor(cto.getConta(),
						itens, 0, numeroContaDestino, tipoPedido);

			} catch (UnicoMensagemUsuarioException e) {
				this.pdvControl.exibeMensagem(e);
				this.pdvControl.getLog().escreveErro(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), e);
				return;
			}
		}

		// termina a execução da ação.
		this.trataRequisicaoControle(KeyEvent.VK_ESCAPE);
	}

	/**
	 * Free-text input from the PDV entry area is ignored; the account numbers come from the two
	 * fields on this panel.
	 */
	@Override
	public void trataEntradaDados(String entrada)
			throws UnicoMensagemUsuarioException {
	}
}
