/*
 * Shows a dialog that lists each variation of a product with its current stock balance and its
 * forecast balance at a filial, optionally narrowed to one stock location. The constructor loads
 * all rows once into listaSaldoOriginal. After that, filtrarEstoque rebuilds the table from that
 * list each time the checkbox changes, hiding rows with no positive current balance while it is
 * ticked. Current balances come from a caller-supplied map when it has entries; otherwise they
 * come from stock records summed per variation. Building the object also makes the dialog visible.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.SaldoLocalEstoque;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JanelaConsultaSaldoVariacao extends UnicoDialog {

	private UnicoCheckBox checkApenasComSaldoMaiorQueZero;
	private Long idProduto;
	private Long idFilial;
	private Long idLocalEstoque;
	private Map<Integer, Integer> mapSaldoEstoqueVariacao;
	private UnicoTable<HashMap<String, Object>> tableSaldo;
	private List<HashMap<String, Object>> listaSaldoOriginal = new ArrayList<HashMap<String, Object>>();
	
	public JanelaConsultaSaldoVariacao(Long idProduto, Long idFilial, Long idLocalEstoque, boolean apenasComSaldoMaiorQueZero) {
		// Passes a null map, so balances are always read from stock records.
		this(idProduto, idFilial, idLocalEstoque, apenasComSaldoMaiorQueZero, null);
	}
	
	public JanelaConsultaSaldoVariacao(Long idProduto, Long idFilial, Long idLocalEstoque, boolean apenasComSaldoMaiorQueZero,
			Map<Integer, Integer> mapSaldoEstoqueVariacao) {
		super(ShortCutUtil.IIiiIiiiiIIii(""));
		this.idProduto = idProduto;
		this.idFilial = idFilial;
		this.idLocalEstoque = idLocalEstoque;
		this.mapSaldoEstoqueVariacao = mapSaldoEstoqueVariacao;
		
		// The checkbox starts ticked in its getter, so passing false fires the item listener; the
		// listener only queues filtrarEstoque, which then runs against loaded data.
		getCheckApenasComSaldoMaiorQueZero().setSelected(apenasComSaldoMaiorQueZero);
		
		try {
			// If loading throws UnicoMensagemUsuarioException, the error goes to tratarErro and
			// the dialog still opens with whatever rows were added before the failure.
			carregaDados();
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}

		// Removes the OK button, leaving cancel as the only action.
		getPanelBotoes().remove(getBotaoOk());
		getBotaoCancelar().setText(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));

		setVisible(true);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel abaProduto = new UnicoFormPanel();
        UnicoForm form = new UnicoForm("");
        
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, getCheckApenasComSaldoMaiorQueZero(), 50, true);
    	
        abaProduto.add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), form, true);
    	
    	UnicoTableBotoesPanel painelBotoesTabela = new UnicoTableBotoesPanel();
    	painelBotoesTabela.setPreferredSize(new Dimension(680, 215));
		painelBotoesTabela.setTable(getTableSaldo());
		abaProduto.add(ShortCutUtil.IIiiIiiiiIIii(""), painelBotoesTabela, true);
    	return abaProduto;
	}
	
	private UnicoCheckBox getCheckApenasComSaldoMaiorQueZero() {
		if (this.checkApenasComSaldoMaiorQueZero == null) {
			this.checkApenasComSaldoMaiorQueZero = new UnicoCheckBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
					ShortCutUtil.IIiiIiiiiIIii(""));
			this.checkApenasComSaldoMaiorQueZero.setSelected(true);
			// The filter is deferred with invokeLater rather than run inside the item event.
			this.checkApenasComSaldoMaiorQueZero.addItemListener(e -> SwingUtilities.invokeLater(this::filtrarEstoque));
		} 
		return this.checkApenasComSaldoMaiorQueZero;
	}
	
	private UnicoTable<HashMap<String, Object>> getTableSaldo() {
		if (this.tableSaldo == null) {
			// Three columns: a wide text column of width 170 and two BigDecimal columns of width
			// 30 each.
			UnicoTableModelTwoColuna [] colunas = new UnicoTableModelTwoColuna[3];
			colunas[0] = new UnicoTableModelTwoColuna(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
					ShortCutUtil.IIiiIiiiiIIii(""), 170);
			colunas[1] = new UnicoTableModelTwoColuna("", RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 30,
					new BigDecimalCellRenderer());
			colunas[2] = new UnicoTableModelTwoColuna(ShortCutUtil.IIiiIiiiiIIii(""),
					RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 30, new BigDecimalCellRenderer());
			this.tableSaldo = new UnicoTable<HashMap<String,Object>>(Arrays.asList(colunas));
		} 
		return this.tableSaldo;
	}
	
	private void carregaDados() throws UnicoMensagemUsuarioException {
		Produto produto = ProdutoRN.getInstance().buscarPorId(this.idProduto);
		// The unit's decimal places set the scale of both balances in every row.
		int casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida());
		
		List<Variacao> listaVariacoes = VariacaoCommonRN.getInstance().buscarListaPorIdProdutoTipo(this.idProduto, TipoVariacao.TIPO_VARIACAO);
		
		Map<Integer, BigDecimal> mapSaldoVariacao;
		// An empty or null map falls through to the stock records. There, entries for the same
		// variation are summed; for example, quantities 2 and 5 for variation 3 give 3 -> 7.
		if (Util.mapNullOrEmpty(this.mapSaldoEstoqueVariacao)) {
			if (this.idLocalEstoque != null) {
				mapSaldoVariacao = SaldoLocalEstoqueRN.getInstance().buscarListaSaldoLocalEstoque(this.idFilial, this.idLocalEstoque, this.idProduto).stream()
						.collect(Collectors.groupingBy(SaldoLocalEstoque::getVariacao, Collectors.mapping(SaldoLocalEstoque::getQuantidade, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
			}
			else {
				mapSaldoVariacao = SaldoEstoqueRN.getInstance().getSaldoPorProduto(this.idFilial, this.idProduto).stream()
						.collect(Collectors.groupingBy(SaldoEstoque::getVariacao, Collectors.mapping(SaldoEstoque::getQuantidade, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
			}
		}
		else {
			mapSaldoVariacao = converteValorMapIntegerToBigDecimal(this.mapSaldoEstoqueVariacao);
		}		
		
		for (Variacao variacao : listaVariacoes) {
			HashMap<String, Object> hash = new HashMap<String, Object>();
			hash.put(ShortCutUtil.IIiiIiiiiIIii(""), variacao.getDescricao());
			// Balances are looked up by the variation's ordem. A variation with no entry shows
			// zero, and others are rounded HALF_EVEN, so 1.255 with 2 places becomes 1.26 and
			// 1.245 becomes 1.24.
			BigDecimal saldo = mapSaldoVariacao.get(variacao.getOrdem());
			hash.put("", saldo != null ? saldo.setScale(casasDecimais, RoundingMode.HALF_EVEN) : BigDecimal.ZERO);
						
			// The forecast is queried separately for each variation; idLocalEstoque may be null
			// here, as it is for the branch-wide path.
			BigDecimal saldoPrevisto = ProdutoRN.getInstance().getSaldoPrevistoEstoque(idFilial, idLocalEstoque, idProduto, variacao.getOrdem().intValue(), null, null);
			hash.put(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), saldoPrevisto.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			
			listaSaldoOriginal.add(hash);
		}
		// Rows are ordered by the string form of the value stored under the same key expression
		// used for the description.
		listaSaldoOriginal.sort(Comparator.comparing(l -> l.get(ShortCutUtil.IIiiIiiiiIIii("")).toString()));
		// The table gets a copy, so filtering never alters listaSaldoOriginal.
		getTableSaldo().setFonteDados(new ArrayList<>(listaSaldoOriginal));
		getTableSaldo().fireTableDataChanged();
		filtrarEstoque();
	}
	
	/**
	 * Always filters from the full original list. Each row's value under key "" is parsed through
	 * toString into a BigDecimal, and a row is kept only when that value is above zero, so zero
	 * and negative balances are hidden.
	 */
	private void filtrarEstoque() {
		if (getCheckApenasComSaldoMaiorQueZero().isSelected()) {
			List<HashMap<String, Object>> listaFiltrada = listaSaldoOriginal.stream()
					.filter(l -> l.entrySet().stream().anyMatch(m -> {
						if (m.getKey().equals("") && new BigDecimal(m.getValue().toString()).compareTo(BigDecimal.ZERO) > 0) {
							return true;
						}
						return false;
					})).collect(Collectors.toList());
			getTableSaldo().setFonteDados(listaFiltrada);
		} else {
			getTableSaldo().setFonteDados(new ArrayList<>(listaSaldoOriginal));
		}
		getTableSaldo().fireTableDataChanged();
	}
	
	/**
	 * Each Integer becomes a BigDecimal with scale 0; for example 4 -> 4, which carregaDados later
	 * rescales to the unit's decimal places.
	 */
	private Map<Integer, BigDecimal> converteValorMapIntegerToBigDecimal(Map<Integer, Integer> mapVariacao) {
		Map<Integer, BigDecimal> mapSaldoVariacoes = new HashMap<Integer, BigDecimal>();
		for (Map.Entry<Integer, Integer> entry : mapVariacao.entrySet()) {
			mapSaldoVariacoes.put(entry.getKey(), new BigDecimal(entry.getValue()));
		}
		return mapSaldoVariacoes;
	}
	
}
