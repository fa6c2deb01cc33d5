/*
 * Shows a modal, resizable-by-screen selection dialog over a grid driven by a GridControler, and
 * hands back the chosen record once it closes. Callers configure it (setColunaID, setRodapeSaldo,
 * setBtnSaldoFiliais, setValorPesquisaInicial), call atualizaGrid to load rows, show it, then read
 * isOk and getObjetoSelecionado. Choosing a row by button, F11, double-click or Enter goes through
 * selecionar, which sets ok and disposes; cancelling through fechar clears ok. When the
 * stock-balance footer is enabled, every settled row selection looks up the product's current and
 * forecast stock for the session's branch and writes them into two footer labels.
 */
package br.telnerio.desktop;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.desktop.domain.ww.ConsultaSaldoProdutoPorFilial;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings({"unchecked", "unused", "serial"})
public class UnicoPromptWindow<E extends AbstractPojo> extends JDialog {
	public static final long serialVersionUID = 3491967046041847243L;
	// Holds the grid; the selection listener, the shortcuts and getObjetoSelecionado all read the
	// selected row from it.
	UnicoTablePanel unicoTablePanel2;
	// Column whose value in the selected row is used as the record id by getObjetoSelecionado and
	// the branch-balance button, so set it before the dialog is shown.
	String colunaID = "";
	private UnicoPanelButton	panelButton;
	private UnicoButton btnSaldoFiliais;
	private JLabel lbSaldoEstoque, lbSaldoEstoquePrevisto;
	// Becomes true only in criaPainelSaldo, which also creates the two labels, so it keeps the
	// selection listener from touching null labels.
	private boolean mostrarSaldo;
	private GridControler gridControler;
	// Starts false, so closing with the window frame before any selection makes
	// getObjetoSelecionado return null.
	private boolean ok;
	private String valorPesquisaInicial;
	public UnicoPromptWindow(GridControler gridControler) {
		this.gridControler = gridControler;
		setModal(true);
		setTitle("");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setIconImage(AbstractTema.getInstance().getIcone().getImage());
		// The size is set before setLocationRelativeTo(null), so centring uses the computed size
		// rather than an empty one.
		calculaTamanhoJanela();
		setLocationRelativeTo(null);


		JPanel panel = new JPanel(new BorderLayout());
		panelButton = new UnicoPanelButton();
		unicoTablePanel2 = new UnicoTablePanel();
		// Must run after unicoTablePanel2 exists and before the selection listener is added,
		// because the listener goes on the table that createTable builds.
		iniciaTabela();
		panel.add(unicoTablePanel2, ""); 
		unicoTablePanel2.getTable().getSelectionModel().addListSelectionListener(
				event -> {
					// Adjusting events are skipped so a drag or keyboard run over rows triggers
					// one lookup when the selection settles, not one per row passed.
					if (unicoTablePanel2.isLinhaSelecionada()
							&& !event.getValueIsAdjusting()) {
						try {
							if(!mostrarSaldo)
								return;
							Long codigo = unicoTablePanel2.getValorFromLinhaSelecionadaLong("");
							BigDecimal saldoEstoque = BigDecimal.ZERO;
							BigDecimal saldoEstoquePrevisto = BigDecimal.ZERO;
							// Kits keep both balances at zero, so their labels show zero instead
							// of a computed stock.
							if(!ProdutoCommonRN.getInstance().isProdutoUmKit(codigo)) {
								saldoEstoque = ProdutoCommonRN.getInstance().getSaldoEstoque(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getId(), codigo);      
								saldoEstoquePrevisto = ProdutoCommonRN.getInstance().getSaldoPrevistoEstoque(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getId(), codigo);  
							}
							lbSaldoEstoque.setText("" + Util.bigDecimal2String(saldoEstoque, Util.getMascaraQuantidade(saldoEstoque.scale())));
							lbSaldoEstoquePrevisto.setText("" + Util.bigDecimal2String(saldoEstoquePrevisto, Util.getMascaraQuantidade(saldoEstoquePrevisto.scale())));
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				});
		UnicoButton botaoSelecionar;
		(botaoSelecionar = new UnicoButton("", "", IconesFactory.Botoes.SELECIONAR))
		.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				selecionar();
			}
		});
		// F11 and Escape are bound on the content panel, so they act while any child, such as the
		// search field, has focus.
		Janela.configuraTeclaAtalho(panel, KeyEvent.VK_F11, 0, botaoSelecionar.getActionPerformed());
		panelButton.addBotaoAcao(botaoSelecionar);

		UnicoButton botaoFechar = new UnicoButton("", "",IconesFactory.Botoes.CANCELAR);
		botaoFechar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fechar();
			}
		});
		Janela.configuraTeclaAtalho(panel, KeyEvent.VK_ESCAPE, 0, botaoFechar.getActionPerformed());
		panelButton.addBotaoDefault(botaoFechar);
		
		panel.add(panelButton, "");
		setContentPane(panel);
	}
	public UnicoTablePanel<?> getUnicoTablePanel2() {
		return unicoTablePanel2;
	}

	public UnicoPanelButton getPanelButton() {
		return panelButton;
	}

	public void setPaginado(boolean paginado) {
		unicoTablePanel2.setPaginado(paginado);
	}

	private void calculaTamanhoJanela() {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int altura = d.height;
		int largura = d.width;
		// Height and width come from the screen size reduced with Util.valorDesconto using 50 and
		// 90, rounded up to whole pixels.
		altura = Util.valorDesconto(new BigDecimal(altura), new BigDecimal(50),
				BigDecimal.ROUND_UP).intValue();
		largura = Util.valorDesconto(new BigDecimal(largura), new BigDecimal(90),
				BigDecimal.ROUND_UP).intValue();
		setBounds(0, 0, largura, altura);
	}

	public boolean isOk() {
		return ok;
	}

	public void selecionar() {
		// Without a selected row the call does nothing and the dialog stays open, so double-click,
		// Enter or F11 on an empty grid cannot close it.
		if (unicoTablePanel2.isLinhaSelecionada()) {
			ok = true;
			dispose();
		}
	}

	private void fechar() {
		ok = false;
		dispose();
	}

	// Fetches the record fresh through the grid controller's business rule by the id read from
	// colunaID; null whenever the dialog was cancelled or closed without selecting.
	public E getObjetoSelecionado() {
		if (ok)
			return (E) gridControler.getRegraNegocio().buscarPorId(
					unicoTablePanel2.getValorFromLinhaSelecionadaLong(colunaID));
		else
			return null;
	}

	private void iniciaTabela() {
		// The controller must be set before createTable, which builds the table from it.
		unicoTablePanel2.setGridControler(gridControler);
		unicoTablePanel2.createTable();
		unicoTablePanel2.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					selecionar();
			}
		});
		unicoTablePanel2.getTable().addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Listens on key release rather than press.
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					selecionar();
			}
		});
	}

	public void atualizaGrid(String filtro) {
		// The wait cursor covers the reload and the initial filter; focus then goes to the search
		// field so the user can type at once.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (unicoTablePanel2.getTable() != null) {
			unicoTablePanel2.atualizaTabela();
		}	
		
		atribuiFiltroInicial();
		
		this.setCursor(Cursor.getDefaultCursor());
		unicoTablePanel2.getTextFieldPesquisa().requestFocusInWindow();
	}

	public void atribuiFiltroInicial() {
		unicoTablePanel2.setValorPesquisaInicial(valorPesquisaInicial);
		// On a paginated grid with a non-empty initial value, the filter action is fired with a
		// null event so the first page already matches that value.
		if(unicoTablePanel2.getGridControler().isPaginado() && !Util.stringNullOrEmpty(valorPesquisaInicial))
			unicoTablePanel2.getAcaoFiltroGridPaginado().actionPerformed(null);
}
	public void setValorPesquisaInicial(String valorPesquisaInicial) {
		this.valorPesquisaInicial = valorPesquisaInicial;
	}
	public void atualizaGrid() {
		atualizaGrid(null);
	}

	public void setColunaVisivel(String nomeColuna, boolean visivel) {
		unicoTablePanel2.setColunaVisivel(nomeColuna, visivel);
	}

	public void setColunaID(String colunaID) {
		this.colunaID = colunaID;
	}
	public void setBtnSaldoFiliais() {
		// The button and its F9 shortcut are added only with an enterprise license or the
		// LOCAL_ESTOQUE feature active; the shortcut is bound on the table panel.
		if(LicencaManager.getInstance().isEnterprise() || 
				FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)){
			Janela.configuraTeclaAtalho(unicoTablePanel2, KeyEvent.VK_F9, 0, getBtnSaldoFiliais().getActionPerformed());
			panelButton.addBotaoAcao(getBtnSaldoFiliais());
		}
	}
	public void setRodapeSaldo(){
		// Creating the footer is what turns on the balance lookup, so without this call the
		// selection listener returns early.
		unicoTablePanel2.addComponenteRodape(criaPainelSaldo());
	}
	private JPanel criaPainelSaldo() {
		JPanel painel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lbSaldoEstoque = new JLabel();
		lbSaldoEstoque.setFont(new Font(lbSaldoEstoque.getFont().getName(), Font.BOLD, 12));
		lbSaldoEstoque.setText("");
		lbSaldoEstoquePrevisto = new JLabel();
		lbSaldoEstoquePrevisto.setFont(new Font(lbSaldoEstoquePrevisto.getFont().getName(), Font.BOLD, 12));
		lbSaldoEstoquePrevisto.setText("");
		painel.add(lbSaldoEstoque);
		painel.add(lbSaldoEstoquePrevisto);
		mostrarSaldo = true;
		return painel;
	}
	public UnicoButton getBtnSaldoFiliais() {
		// The button is built once and cached, so later calls reuse the same instance and
		// listener.
		if (btnSaldoFiliais == null){
			String nomeBtnSaldoFilial = "";
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE))
				nomeBtnSaldoFilial = "";
			else
				nomeBtnSaldoFilial = ""; 
			btnSaldoFiliais = new UnicoButton(nomeBtnSaldoFilial,	nomeBtnSaldoFilial, IconesFactory.Botoes.GRADEPRODUTO);
			btnSaldoFiliais.setNomeAcao("");  
			
			btnSaldoFiliais.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					ConsultaSaldoProdutoPorFilial consultaSaldoProdutoPorFilial;
					Long codigoProduto;
					if (unicoTablePanel2.isLinhaSelecionada()) {
						codigoProduto = unicoTablePanel2.getValorFromLinhaSelecionadaLong(colunaID);							
						// Rows with no id in colunaID open nothing.
						if(codigoProduto != null){
							setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
							// The flag passed to the balance window is true whenever the
							// LOCAL_ESTOQUE feature is active.
							Boolean naoAtualiza = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE);                                  
							consultaSaldoProdutoPorFilial = new ConsultaSaldoProdutoPorFilial(codigoProduto, naoAtualiza);
							// The wait cursor covers only building the balance window and is reset
							// before it is shown.
							setCursor(Cursor.getDefaultCursor());
							consultaSaldoProdutoPorFilial.setVisible(true);
						}
					}
				}

			});
		}
		return btnSaldoFiliais;
	}
}
