/*
 * Shows a product's packages in an editable table where the user types either a percentage
 * (discount, markup or gross profit) or a package price, and the other values on that row are
 * recalculated. The constructor resolves a FormacaoPreco, either the one passed in or one looked
 * up, forces its calculation mode from a branch property, fills default decimal places, loads
 * packages when none are given and sets their cost. Each cell editor calls a recalcular method
 * when an edit is committed; that method changes the Embalagem inside the table's data list and
 * refreshes the row. gravarObjeto saves the rows only when gravarEmbalagens is set; otherwise
 * callers read them through getEmbalagens.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.preco.regranegocio.PrecificacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JanelaPrecificacaoEmbalagem extends UnicoDialog {

	private static final long serialVersionUID = 1L;
	
	private UnicoPanel panelPrincipal;
	private UnicoTable<Embalagem> tableEmbalagem;
	/**
	 * Shared by the column setup, the cell editors and the recalculations; its adjusted fields are
	 * overwritten by calcularLucroMarkupAjustado during edits.
	 */
	final FormacaoPreco formacaoPreco;
	
	/**
	 * When false, gravarObjeto writes nothing and the edited packages are only handed back through
	 * getEmbalagens.
	 */
	private final boolean gravarEmbalagens;

	JanelaPrecificacaoEmbalagem(Long idProduto, List<Embalagem> embalagens, FormacaoPreco pFormacaoPreco, boolean gravarEmbalagens){
		super();
		this.gravarEmbalagens = gravarEmbalagens;
		List<Embalagem> embs = embalagens;
		// A null formation triggers a lookup by product, with the lookup route chosen by
		// buscaFormacaoPreco.
		if (pFormacaoPreco == null) {
			this.formacaoPreco = buscaFormacaoPreco(idProduto);
		} else {
			this.formacaoPreco = pFormacaoPreco;
		} 
		// The mode is overwritten even when a formation was passed in, so isMarkup always follows
		// the branch property rather than the caller's object.
		this.formacaoPreco.setModoCalculoPreco(EnumUtils.getPorId(ModoCalculoPreco.class, PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 203)));
		// 4 >> 1 evaluates to 2, so a product with null or zero decimal places is shown and
		// rounded with 2.
		if (Util.intNullOuZero(this.formacaoPreco.getProduto().getCasasDecimais())) {
			this.formacaoPreco.getProduto().setCasasDecimais(4 >> 1);
		}
		// A non-empty list from the caller is used as the same list object, so later edits land in
		// the caller's Embalagem objects.
		if (Util.listNullOrEmpty(embs)) {
			embs = EmbalagemRN.getInstance().buscarEmbalagensVendaPorIdProduto(idProduto);
		}
		// Every package starts with the formation's purchase cost, which fills the cost column.
		embs.forEach(emb ->{
			emb.setPrecoCusto(this.formacaoPreco.getCustoCompra());
		});
		// The table is created here for the first time; its columns read formacaoPreco and the
		// decimal places, so both must be settled before this call.
		getTableEmbalagem().setFonteDados(embs);
		configuraInicioTela();
	}
	
	@Override
	protected JPanel criarContentPanel() {
		return panelPrincipal;
	}

	private void configuraInicioTela(){
		
		setTitle(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		
		this.panelPrincipal = new UnicoPanel (new BorderLayout());
		// -(-5) is 5, giving a 5-pixel empty border on every side.
		this.panelPrincipal.setBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), -(-5), -(-5)));
		panelPrincipal.add(new JScrollPane(getTableEmbalagem()));
		// panelPrincipal has to exist first, because criarContentPanel returns it.
		montaComponentesNaTela(null);
		getBotaoCancelar().setText(GerenciadorBackup.IIiiIiiiiIIii(""));
	}

	private FormacaoPreco buscaFormacaoPreco(long idProduto) {
		// With per-branch pricing enabled, the formation comes from the context branch when it has
		// a non-zero id, otherwise from the session; without that feature it is looked up by
		// product alone.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			if (!Util.longNullOuZero(Contexto.getInstance().getFilial().getId())) {
				return FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(Contexto.getInstance().getSessao().getFilial(), Contexto.getInstance().getFilial().getId(), idProduto);
			} else {
				return FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(Contexto.getInstance().getSessao(), idProduto);				
			}
		} else {
			return FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(Contexto.getInstance().getSessao(), idProduto);				
		}
	}

	/**
	 * Built lazily once and reused, so the constructor, the editors and gravarObjeto all work on
	 * the same table and data list.
	 */
	final UnicoTable<Embalagem> getTableEmbalagem(){
		if (tableEmbalagem == null) {
			tableEmbalagem = new UnicoTable<Embalagem>(getColunasTableEmbalagem());
			tableEmbalagem.setName(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
			tableEmbalagem.setPreferredScrollableViewportSize(new Dimension(900, 300));
		}
		return tableEmbalagem;
	}
	
	private List<UnicoTableModelTwoColuna> getColunasTableEmbalagem(){
			
			// 1 ^ 3 evaluates to 2 for the first argument; the second is the product's decimal
			// places.
			BigDecimalCellRenderer rendererDecimal = new BigDecimalCellRenderer(1 ^ 3, this.formacaoPreco.getProduto().getCasasDecimais());
			BigDecimalCellRenderer rendererCusto = new BigDecimalCellRenderer(this.formacaoPreco.getProduto().getCasasDecimaisPrecoCusto(), this.formacaoPreco.getProduto().getCasasDecimaisPrecoCusto());
			
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
			colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 200));
			colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 65));
			colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 100));
			// The cost column uses the product's cost decimal places for both renderer arguments,
			// unlike the other decimal columns.
			colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 65, rendererCusto));
			
			// Editable percentage column: discount, markup or gross profit, depending on configuration
			if (isUtilizaDesconto()) {
				colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 60, rendererDecimal, getCellEditorPercentual()));
			} else if (isMarkup()) {
				colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 60, rendererDecimal, getCellEditorPercentual()));
			} else {
				colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 80, rendererDecimal, getCellEditorPercentual()));
			}
			
			colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 60, rendererDecimal));
			colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 100, rendererDecimal));
			// The last column is the package price; editing it triggers recalcularPrecoUnitario.
			colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 60, rendererDecimal, getCellEditorPreco()));
		return colunas;
	}

	private BigDecimalCellEditor getCellEditorPercentual(){
		return new BigDecimalCellEditor(12, formacaoPreco.getProduto().getCasasDecimais()){
			@Override
			public Object getCellEditorValue() {
				BigDecimal valorNovo = (BigDecimal)super.getCellEditorValue();
				int linhaSelcionada = getTableEmbalagem().getEditingRow();
				recalcularPrecoPeloPercentual(linhaSelcionada, getTableEmbalagem().getFonteDados().get(linhaSelcionada), valorNovo, formacaoPreco.getProduto().getCasasDecimais());
				return valorNovo;
			}
		};
	}

	private BigDecimalCellEditor getCellEditorPreco(){
		return new BigDecimalCellEditor(12, formacaoPreco.getProduto().getCasasDecimais()) {
			@Override
			public Object getCellEditorValue() {
				BigDecimal precoNovo = (BigDecimal)super.getCellEditorValue();
				int linhaSeleionada = getTableEmbalagem().getEditingRow();
				recalcularPrecoUnitario(linhaSeleionada, getTableEmbalagem().getFonteDados().get(linhaSeleionada), precoNovo, formacaoPreco.getProduto().getCasasDecimais());
				return super.getCellEditorValue();
			}
		};
	}
	
	// Derives the unit price from the package price and updates the discount or markup/profit percentage
	final void recalcularPrecoUnitario(Integer linhaTabela, Embalagem embalagem, BigDecimal precoNovo, int casasDecimais){
		// A null package or a null or zero conversion factor skips the whole recalculation, which
		// also keeps the division from failing. Example: price 12.00, factor 6 and 2 decimals give
		// a unit price of 2.00.
		if (embalagem != null && !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
			embalagem.setPrecoUnitario(precoNovo.divide(embalagem.getFatorConversao(), casasDecimais , RoundingMode.HALF_EVEN));
			// The discount is reset first, so in markup or profit mode a typed price always leaves
			// the discount at zero.
			embalagem.setPercentualDesconto(BigDecimal.ZERO);
			if (isUtilizaDesconto()) {
				BigDecimal desconto = FormacaoPrecoRN.getInstance().calcularDescontoSobrePrecoUnitario(formacaoPreco, embalagem.getPrecoUnitario());
				embalagem.setPercentualDesconto(desconto);
			} else {
				// This call writes the adjusted markup and profit percentages into formacaoPreco,
				// and the next lines read them back from there.
				FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, embalagem.getPrecoUnitario());
				if (isMarkup()) {
					embalagem.setPercentualMarkup(formacaoPreco.getPercentualMarkupAjustado());
				} else {
					embalagem.setLucroBruto(formacaoPreco.getPercentualLucroAjustado());
				}
			}
			getTableEmbalagem().atualizar(linhaTabela, embalagem);
		}
	}
	
	// Derives unit and package prices from the entered percentage
	final void recalcularPrecoPeloPercentual(Integer linhaTabela, Embalagem embalagem, BigDecimal novoPercentual, int casasDecimais){
		// Returns without change when the package is null or its factor is null or zero, matching
		// the price path.
		if (embalagem != null && !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
			if (isUtilizaDesconto()) {
				// In discount mode the unit price is the adjusted sale price minus the discount
				// that Util.valorDesconto computes for the typed percentage.
				embalagem.setPrecoUnitario(formacaoPreco.getPrecoVendaAjustado().subtract(Util.valorDesconto(formacaoPreco.getPrecoVendaAjustado(), novoPercentual, formacaoPreco.getProduto().getCasasDecimais())));
			} else {
				embalagem.setPrecoUnitario(PrecificacaoRN.getInstance().calcularPrecoPeloPercentualDefinido(formacaoPreco, novoPercentual));
			}
			embalagem.setPrecoUnitario(embalagem.getPrecoUnitario().setScale(casasDecimais, RoundingMode.HALF_EVEN));
			// The factor is rounded to the decimal places before multiplying. Example: factor
			// 0.125 with 2 decimals becomes 0.12 (HALF_EVEN), so a unit price of 8.00 gives a
			// package price of 0.9600.
			embalagem.setPreco(embalagem.getPrecoUnitario().multiply(embalagem.getFatorConversao().setScale(casasDecimais, RoundingMode.HALF_EVEN) ));
			getTableEmbalagem().atualizar(linhaTabela, embalagem);
		}
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// All rows are written in one transaction and committed after the loop; an exception
		// thrown by gravar leaves the loop before the commit line. 5 >> 2 passes 1 as the first
		// argument.
		if (gravarEmbalagens) {
			ConnectionSql.inicioTransacao();
			for (Embalagem emb: getTableEmbalagem().getFonteDados()) {
				EmbalagemRN.getInstance().gravar(5 >> 2, emb, Contexto.getInstance().getSessao());
			}
			ConnectionSql.commit();
		}
	}
	
	/**
	 * Returns the table's own list, so the result holds every edit made in the dialog.
	 */
	public List<Embalagem> getEmbalagens() {
		return getTableEmbalagem().getFonteDados();
	}
	
	private boolean isMarkup() {
		// Follows the mode set in the constructor from the branch property.
		return ModoCalculoPreco.MARKUP.equals(formacaoPreco.getModoCalculoPreco());
	}
	
	private boolean isUtilizaDesconto() {
		// Read again on every call; parseBoolean yields true only for "true" in any letter case,
		// so a missing or other value means markup or profit mode.
		return Boolean.parseBoolean(PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 689));
	}

}
