/*
 * Shows a product's stock balances in a dialog table, either for the current branch only or for
 * all branches, and by stock location when that feature is active. The constructor reads two
 * configuration values once, and these decide which balance type is queried and whether every
 * branch is included. carregar builds a SaldoEstoqueRequest from those settings and from the
 * logged-in user's stock location, then hands it to configurarTable. configurarTable fetches rows
 * from the remote client and rebuilds the table model. The column set depends on three things:
 * whether the product has variations, whether location mode is on, and the balance type.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import evdemex.dto.pdv.SaldoEstoqueRequest;

public class SaldoEstoqueFilialView extends Dialog {

	/**
	 * Stock-blocking mode, resolved once from configuration. It picks which balance the request
	 * asks for and how many balance columns are built. A null value is treated like
	 * POR_SALDO_ATUAL in carregar and gets a single balance column in addColunaSaldo.
	 */
	private final EnumFormaBloqueioEstoque efbe;
	private Tabela table;
	/**
	 * True only when the configured integer equals 1 (0x5 >> 2). It widens both the branch list
	 * and the location list to all records and changes the title.
	 */
	private final boolean exibeSaldoEstoqueTodosFiliais;

	public SaldoEstoqueFilialView() {
		super(ConfiguracaoEstacionamentoPdv.decodificar(""));
		efbe = EnumUtils.getPorId(EnumFormaBloqueioEstoque.class, getPC().getConfiguracao().getInt(BannerImagemProduto.decodificar("")));
		exibeSaldoEstoqueTodosFiliais = getPC().getConfiguracao().getInt(ConfiguracaoEstacionamentoPdv.decodificar("")) == 0x5 >> 2 ? -(-1) != 0 : false;
		setTitle(exibeSaldoEstoqueTodosFiliais ? BannerImagemProduto.decodificar("") : ConfiguracaoEstacionamentoPdv.decodificar(""));
		// 5 >> 1 is 2, which is WindowConstants.DISPOSE_ON_CLOSE.
		setDefaultCloseOperation(5 >> 1);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new Scroll(getTable()), BannerImagemProduto.decodificar(""));
		setSize(0xb9f & 0x77e4, 0x179d & 0x69f2);
		setLocationRelativeTo(null);
	}

	/**
	 * Created lazily and only once, with an empty model. configurarTable replaces the model on
	 * every load.
	 */
	private Tabela getTable() {
		if (table == null) {
			table = new Tabela(new DefaultTableModel());
			// 0x3 >> 2 is 0, which is ListSelectionModel.SINGLE_SELECTION.
			table.getSelectionModel().setSelectionMode(0x3 >> 2);
			table.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer());
			table.setFont(FontePdv.NEGRITO_14);
			table.setRowHeight(0x1f & 0x7e);
			table.setRowMargin(-(-5));
		}
		return table;
	}

	private Object[][] getColunas(boolean variacoesPreenchidas) {
		return isLocalEstoque() ? getColunasLocalEstoque(variacoesPreenchidas) : getColunasFilial(variacoesPreenchidas);
	}

	/**
	 * Location mode needs the LOCAL_ESTOQUE feature to be active and the user to have a stock
	 * location id that is neither null nor zero. Location filtering, the extra column and right
	 * alignment all depend on it, so each check must agree.
	 */
	private boolean isLocalEstoque() {
		return (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && !Util.longNullOuZero(getPC().getUsuario().getIdLocalEstoque()));
	}

	/**
	 * Builds column definitions in display order: an optional variation column, one text column,
	 * the balance columns, and a trailing text column. For example, with variations and
	 * POR_SALDO_PREVISTO this gives 1 + 1 + 2 + 1 = 5 columns.
	 */
	private Object[][] getColunasLocalEstoque(boolean variacoesPreenchidas) {
		final List<Object[]> colunas = new ArrayList<>();
		if (variacoesPreenchidas) {
			colunas.add(new Object[] { ConfiguracaoEstacionamentoPdv.decodificar(""), BannerImagemProduto.decodificar(""), String.class, 0x4fd & 0x7bca });
		}
		colunas.add(new Object[] { ConfiguracaoEstacionamentoPdv.decodificar(""), BannerImagemProduto.decodificar(""), String.class, 0x7ba & 0x79d5 });
		addColunaSaldo(colunas);
		colunas.add(new Object[] { ConfiguracaoEstacionamentoPdv.decodificar(""), BannerImagemProduto.decodificar(""), String.class, 0x7f & 0x28 });
		return colunas.toArray(new Object[0][0]);
	}

	/**
	 * Same layout as the location version but without the trailing text column. Without variations
	 * and in any mode other than POR_SALDO_PREVISTO, it yields just 2 columns.
	 */
	private Object[][] getColunasFilial(boolean variacoesPreenchidas) {
		final List<Object[]> colunas = new ArrayList<>();
		if (variacoesPreenchidas) {
			colunas.add(new Object[] { ConfiguracaoEstacionamentoPdv.decodificar(""), BannerImagemProduto.decodificar(""), String.class, 0x33ff & 0x4df4 });
		}
		colunas.add(new Object[] { ConfiguracaoEstacionamentoPdv.decodificar(""), BannerImagemProduto.decodificar(""), String.class, 0xbef & 0x75d2 });
		addColunaSaldo(colunas);
		return colunas.toArray(new Object[0][0]);
	}

	/**
	 * Adds two BigDecimal columns for POR_SALDO_PREVISTO and one otherwise, including when efbe is
	 * null.
	 */
	private void addColunaSaldo(List<Object[]> colunas) {
		if (efbe == EnumFormaBloqueioEstoque.POR_SALDO_PREVISTO) {
			colunas.add(new Object[] { ConfiguracaoEstacionamentoPdv.decodificar(""), BannerImagemProduto.decodificar(""), BigDecimal.class, 0x77 & 0x6c });
			colunas.add(new Object[] { ConfiguracaoEstacionamentoPdv.decodificar(""), BannerImagemProduto.decodificar(""), BigDecimal.class, 0x66 & 0x7d });
		} else {
			colunas.add(new Object[] { ConfiguracaoEstacionamentoPdv.decodificar(""), BannerImagemProduto.decodificar(""), BigDecimal.class, 0x7f & 0x64 });
		}
	}

	/**
	 * Loads the product's variations and fills the request, then delegates the fetch and display.
	 * An empty variation list still works; it only drops the variation column.
	 */
	public void carregar(Long idProduto) throws UnicoMensagemUsuarioException {
		final List variacoes = VariacaoCommonRN.getInstance().buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_VARIACAO);
		final SaldoEstoqueRequest saldoEstoqueRequest = new SaldoEstoqueRequest();
		saldoEstoqueRequest.setIdProduto(idProduto);
		// The two flags are exclusive. The current balance is asked for when efbe is null or
		// POR_SALDO_ATUAL, and the forecast balance only for POR_SALDO_PREVISTO. Any other mode
		// sets neither flag.
		saldoEstoqueRequest.setConsultaSaldo(efbe == null || efbe == EnumFormaBloqueioEstoque.POR_SALDO_ATUAL);
		saldoEstoqueRequest.setConsultaSaldoPrevisto(efbe == EnumFormaBloqueioEstoque.POR_SALDO_PREVISTO ? -(-0x1) != 0 : false);
		saldoEstoqueRequest.setVariacoes(variacoes);
		saldoEstoqueRequest.setIdsFiliais(getFiliais());
		saldoEstoqueRequest.setIdsLocaisEstoque(getLocaisEstoque());
		// The single location id is sent only in location mode. The list from getLocaisEstoque is
		// sent in every case, even when the feature is off.
		if (isLocalEstoque()) {
			saldoEstoqueRequest.setIdLocalEstoque(getPC().getUsuario().getIdLocalEstoque());
		}
		configurarTable(saldoEstoqueRequest);
	}

	/**
	 * Returns all branch ids when showing every branch; otherwise returns a one-element list
	 * holding the session's branch.
	 */
	private List<Long> getFiliais() {
		return exibeSaldoEstoqueTodosFiliais ? FilialRN.getInstance().buscarListaIdFiliais() : Collections.singletonList(getPC().getSessao().getIdFilial());
	}

	private List<Long> getLocaisEstoque() {
		// A user without a location (null or zero id) gets an empty list, whatever the
		// all-branches setting says.
		if (Util.longNullOuZero(getPC().getUsuario().getIdLocalEstoque())) {
			return Collections.emptyList();
		}
		return exibeSaldoEstoqueTodosFiliais
				? LocalEstoqueRN.getInstance().buscarLista().stream().map(LocalEstoque::getId).collect(Collectors.toList())
				: Collections.singletonList(getPC().getUsuario().getIdLocalEstoque());
	}

	/**
	 * Order matters here. The new model is installed and the columns sized before the renderer is
	 * set on a column index. The data is loaded last, so the renderer already applies when
	 * fireTableDataChanged repaints.
	 */
	private void configurarTable(final SaldoEstoqueRequest saldoEstoqueRequest) throws UnicoMensagemUsuarioException {
		final List lista = getPC().getRemotoClient().getListaSaldoEstoque(saldoEstoqueRequest);
		// The variation column is included only when the request's variation list is non-empty.
		final PdvTableModel tableModel = new PdvTableModel<>(getColunas(!saldoEstoqueRequest.getVariacoes().isEmpty() ? -(-0x1) != 0 : false));
		getTable().setModel(tableModel);
		getTable().ajustarTamanhoColunas();

		if (isLocalEstoque()) {
			final DefaultTableCellRenderer centralizarColunaTulpaTableRenderer = new DefaultTableCellRenderer();
			// Both values are 4, SwingConstants.RIGHT, so the text is right-aligned.
			centralizarColunaTulpaTableRenderer.setHorizontalTextPosition(-(-0x4));
			centralizarColunaTulpaTableRenderer.setHorizontalAlignment(-(-0x4));
			// 0x3 & 5 is 1, so this targets the last column, which is the trailing text column
			// added only in location mode.
			getTable().getColumnModel().getColumn(getTable().getColumnCount() - (0x3 & 5)).setCellRenderer(centralizarColunaTulpaTableRenderer);
		}

		tableModel.setLista(lista);
		tableModel.fireTableDataChanged();
	}
}
