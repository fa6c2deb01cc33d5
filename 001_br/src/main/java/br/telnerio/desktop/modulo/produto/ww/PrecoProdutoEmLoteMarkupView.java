/*
 * Defines the markup-based variant of the batch product pricing screen by overriding hooks of
 * AbstractPrecoProdutoEmLoteView. It builds the column layouts for its three tables (main, pauta
 * and embalagem), and a shared builder appends the markup-specific cost, percentage and price
 * columns. Which columns appear depends on the pricing origin, per-filial pricing, a filial
 * property, atacarejo mode and antagonist pricing. It also reports which model columns are
 * editable and where editing starts. Price recalculation is delegated to CalculoPrecoMarkup, and
 * the table view wrapper is created lazily and then reused.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkup;
import br.telnerio.commons.domain.pojo.enuns.TipoColunaPrecificacaoMarkup;
import br.telnerio.commons.modulo.produto.regranegocio.CalculoPrecoMarkup;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.ComboFilialCellEditor;
import br.telnerio.desktop.ComboFilialCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.util.ArrayList;
import java.util.List;

public class PrecoProdutoEmLoteMarkupView extends AbstractPrecoProdutoEmLoteView {
	
	/**
	 * Stays null until criarTableComVisaoGenerica runs; after that the same instance is kept and
	 * returned.
	 */
	private TableComVisaoPrecificacaoMarkup tableComVisao;

	/**
	 * Passes every argument to the parent and sets no state of its own, so tableComVisao is still
	 * null when construction ends.
	 */
	public PrecoProdutoEmLoteMarkupView(OrigemPrecificacao origemPrecificacao, List<Long> listaIdProdutos, ComandoGestaoPreco comandoGestao) throws UnicoMensagemUsuarioException {
		super(origemPrecificacao, listaIdProdutos, comandoGestao);
	}

	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTable() {
		List<UnicoTableModelTwoColuna> listCol = new ArrayList<UnicoTableModelTwoColuna>();

		// The first column is a 30-pixel checkbox column with a boolean renderer and editor; three
		// fixed columns follow before the markup columns.
		listCol.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.decodificar(""), "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), VerificaDocumentosAtrasadosNaVenda.decodificar(""), 80));
		listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), VerificaDocumentosAtrasadosNaVenda.decodificar(""), 100));
		listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), VerificaDocumentosAtrasadosNaVenda.decodificar(""), 160));
		// The main table is the only one built with verificarFilial and exibirCusto set to true.
		// This is what allows it to gain the filial combo and the extra cost columns, and it is
		// built without the configurable additional columns.
		listCol.addAll(getColunasTableMarkup(false, getTable(), true, true));

		return listCol;
	}
	
	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTablePauta() {
		List<UnicoTableModelTwoColuna> listCol = new ArrayList<UnicoTableModelTwoColuna>();

		listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		listCol.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.decodificar(""), ActionCadastrarTempoLogarQuery.decodificar(""), 150));
		// The percentage column is inserted only when isPossuiPercentualPrecoBasePauta holds.
		// Because it comes before the markup columns, it shifts their position but not their
		// identifiers.
		if (isPossuiPercentualPrecoBasePauta()) {
			listCol.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.decodificar(""), ActionCadastrarTempoLogarQuery.decodificar(""), 50, getRendererPercentual()));
		}
		if (isAtacarejo()) {
			// In atacarejo mode a quantity column is added. Its editor is built against the pauta
			// table, not the main one.
			listCol.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.decodificar(""), ActionCadastrarTempoLogarQuery.decodificar(""), 50, new QuantidadeProdutoCellRenderer(), getCellEditorQuantidadeMinimaPauta(getTablePauta())));
		}
		// Pauta and embalagem both request the additional configurable columns, but no filial
		// combo and no extra cost column.
		listCol.addAll(getColunasTableMarkup(true, getTablePauta(), false, false));

		return listCol;
	}
	
	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTableEmbalagem() {
		List<UnicoTableModelTwoColuna> listCol = new ArrayList<UnicoTableModelTwoColuna>();

		listCol.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.decodificar(""), "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), VerificaDocumentosAtrasadosNaVenda.decodificar(""), 80));
		listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), VerificaDocumentosAtrasadosNaVenda.decodificar(""), 100));
		listCol.addAll(getColunasTableMarkup(true, getTableEmbalagem(), false, false));

		return listCol;
	}

	/**
	 * The renderers are created once per call and shared by every column built here. Example: with
	 * exibirCusto true, an origin other than REAJUSTE, no per-filial pricing, property 973 false
	 * and no antagonist pricing, the result is: read-only cost, editable cost, editable
	 * percentage, read-only result, editable price, and then the configurable columns.
	 */
	protected List<UnicoTableModelTwoColuna> getColunasTableMarkup(boolean mostrarAdicionais, final UnicoTable<? extends PrecoProdutoInterface> table, final boolean verificarFilial, final boolean exibirCusto) {
		BigDecimalCellRenderer rendererPercentual = getRendererPercentual();
		final PrecoProdutoCellRenderer precoRenderer = new PrecoProdutoCellRenderer();
		final CustoProdutoCellRenderer custoRenderer = new CustoProdutoCellRenderer();

		List<UnicoTableModelTwoColuna> listCol = new ArrayList<UnicoTableModelTwoColuna>();

		// The comparison is written as REAJUSTE.equals(origin), so a null origin counts as "not
		// REAJUSTE" and the read-only cost column is still shown.
		if (exibirCusto && !OrigemPrecificacao.REAJUSTE.equals(getOrigemPrecificacao())) {
			listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), VerificaDocumentosAtrasadosNaVenda.decodificar(""), 80, custoRenderer));
		}
		listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), VerificaDocumentosAtrasadosNaVenda.decodificar(""), 80, custoRenderer, getCellEditorCustoMarkupTable(table)));
		if (verificarFilial) {
			// Per-filial pricing is checked for the filial of the current Contexto. The combo
			// column therefore depends on the logged-in filial, not on the row.
			if (PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())) {
				listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), VerificaDocumentosAtrasadosNaVenda.decodificar(""), 70, new ComboFilialCellRenderer(), new ComboFilialCellEditor()));
			}
		}
		listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), VerificaDocumentosAtrasadosNaVenda.decodificar(""), 65, rendererPercentual, getCellEditorPercentualMarkupTable(table), ActionCadastrarTempoLogarQuery.decodificar("")));
		// Passing a null editor leaves this result column without an editor. The same applies to
		// the other null-editor columns below.
		listCol.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.decodificar(""), getDescricaoColunaResultado(), 65, precoRenderer, null, ActionCadastrarTempoLogarQuery.decodificar("")));
		// Reads boolean property 973 for the current filial. It is consulted only when exibirCusto
		// is true, so pauta and embalagem never get this column.
		if (exibirCusto && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 973)) {
			listCol.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.decodificar(""), ActionCadastrarTempoLogarQuery.decodificar(""), 100, precoRenderer, null));
		}
		listCol.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.decodificar(""), ActionCadastrarTempoLogarQuery.decodificar(""), 90, precoRenderer, getCellEditorPrecoMarkupTable(table)));
		// Antagonist pricing appends one percentage column and one result column, both without
		// editors.
		if (isPrecificacaoAntagonista()) {
			listCol.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.decodificar(""), ActionCadastrarTempoLogarQuery.decodificar(""), 80, rendererPercentual, null, VerificaDocumentosAtrasadosNaVenda.decodificar("")));
			listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), getDescricaoColunaResultado(), 80, precoRenderer, null, VerificaDocumentosAtrasadosNaVenda.decodificar("")));
		}

		// The fixed default columns and the optional additional columns are both handed to
		// getColunasConfiguraveis. Its result is appended after all the markup columns.
		listCol.addAll(getColunasConfiguraveis(getColunasDefaults(rendererPercentual, precoRenderer), getColunasAdicionais(mostrarAdicionais, custoRenderer)));
		return listCol;
	}
	
	/**
	 * Builds seven columns without editors, alternating percentage and price renderers in three
	 * pairs. The last is a 150-pixel column that renders AvisoCalculoPreco values through
	 * EnumCellRenderer.
	 */
	private List<UnicoTableModelTwoColuna> getColunasDefaults(final BigDecimalCellRenderer percentualRenderer,
			final AbstractProdutoCellRenderer precoRenderer) {
		List<UnicoTableModelTwoColuna> listCol = new ArrayList<UnicoTableModelTwoColuna>();
		listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), VerificaDocumentosAtrasadosNaVenda.decodificar(""), 65, percentualRenderer, null, ActionCadastrarTempoLogarQuery.decodificar("")));
		listCol.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.decodificar(""), getDescricaoColunaResultado(), 65, precoRenderer, null, ActionCadastrarTempoLogarQuery.decodificar("")));
		listCol.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.decodificar(""), ActionCadastrarTempoLogarQuery.decodificar(""), 65, percentualRenderer, null, VerificaDocumentosAtrasadosNaVenda.decodificar("")));
		listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), getDescricaoColunaResultado(), 65, precoRenderer, null, VerificaDocumentosAtrasadosNaVenda.decodificar("")));
		listCol.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.decodificar(""), VerificaDocumentosAtrasadosNaVenda.decodificar(""), 65, percentualRenderer, null, ActionCadastrarTempoLogarQuery.decodificar("")));
		listCol.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.decodificar(""), getDescricaoColunaResultado(), 65, precoRenderer, null, ActionCadastrarTempoLogarQuery.decodificar("")));
		listCol.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.decodificar(""), ActionCadastrarTempoLogarQuery.decodificar(""), 150, new EnumCellRenderer(AvisoCalculoPreco.class), null));

		return listCol;
	}

	@Override
	protected String[] getSequenciaGrupoColunaConfiguravel(String campo) {
		TipoColunaPrecificacaoMarkup coluna = EnumUtils.getPorId(TipoColunaPrecificacaoMarkup.class, campo);
		if (coluna != null) {
			return coluna.getSequenciaGrupo();
		}
		return null;
	}
	
	@Override
	public void calcularPreco(PrecoProdutoInterface precoProduto, AbstractEnum<Integer> tipoDeCalculo, boolean preçoProdutoNovo) {
		if (tipoDeCalculo instanceof TipoCalculoPrecoMarkup){
			new CalculoPrecoMarkup(precoProduto, (TipoCalculoPrecoMarkup)tipoDeCalculo, preçoProdutoNovo);
		}		
	}

	@Override
	protected String getNomePrimeiraColunaEditavel() {
		if (isCustoEditavel()) {
			return VerificaDocumentosAtrasadosNaVenda.decodificar("");
		} else {
			return ActionCadastrarTempoLogarQuery.decodificar("");
		}
	}
	
	@Override
	protected String getNomePrimeiraColunaEditavelEmbalagem() {
		if (isCustoEditavel()){
			return VerificaDocumentosAtrasadosNaVenda.decodificar(""); 
		}
		else {
			return ActionCadastrarTempoLogarQuery.decodificar("");
		}
	}

	@Override
	protected String getNomePrimeiraColunaEditavelPauta() {
		if (isAtacarejo()) {
			return VerificaDocumentosAtrasadosNaVenda.decodificar("");
		} else if (isCustoEditavel()) {
			return ActionCadastrarTempoLogarQuery.decodificar("");
		} else {
			return VerificaDocumentosAtrasadosNaVenda.decodificar("");
		}
	}

	@Override
	protected Integer[] getColunasEditaveis() {
		List<Integer> colunas = new ArrayList<Integer>();
		colunas.add(getTable().getColumn(ActionCadastrarTempoLogarQuery.decodificar("")).getModelIndex());
		colunas.add(getTable().getColumn(VerificaDocumentosAtrasadosNaVenda.decodificar("")).getModelIndex());
		
		if (isCustoEditavel()) {
			colunas.add(getTable().getColumn(ActionCadastrarTempoLogarQuery.decodificar("")).getModelIndex());
		}
		
		return colunas.toArray(new Integer[colunas.size()]);
	}
	
	@Override
	protected Integer[] getColunasEditaveisPauta() {
		List<Integer> colunas = new ArrayList<Integer>();
		colunas.add(getTablePauta().getColumn(VerificaDocumentosAtrasadosNaVenda.decodificar("")).getModelIndex());
		colunas.add(getTablePauta().getColumn(ActionCadastrarTempoLogarQuery.decodificar("")).getModelIndex());
		
		if (isAtacarejo()) {
			colunas.add(getTablePauta().getColumn(VerificaDocumentosAtrasadosNaVenda.decodificar("")).getModelIndex());
		}
		
		if (isCustoEditavel()) {
			colunas.add(getTablePauta().getColumn(ActionCadastrarTempoLogarQuery.decodificar("")).getModelIndex());
		}
		
		return colunas.toArray(new Integer[colunas.size()]);
	}
	
	@Override
	protected Integer[] getColunasEditaveisEmbalagem() {
		List<Integer> colunas = new ArrayList<Integer>();
		colunas.add(getTableEmbalagem().getColumn(VerificaDocumentosAtrasadosNaVenda.decodificar("")).getModelIndex());
		colunas.add(getTableEmbalagem().getColumn(ActionCadastrarTempoLogarQuery.decodificar("")).getModelIndex());
		if (isCustoEditavel()) {
			colunas.add(getTableEmbalagem().getColumn(VerificaDocumentosAtrasadosNaVenda.decodificar("")).getModelIndex());
		}
		return colunas.toArray(new Integer[colunas.size()]);
	}

	@Override
	protected TableComVisaoGenerica criarTableComVisaoGenerica(UnicoTable<PrecoProduto> table) {
		if (tableComVisao == null) {
			tableComVisao = new TableComVisaoPrecificacaoMarkup(table);
		}
		return tableComVisao;
	}
	
	@Override
	public TableComVisaoPrecificacaoMarkup getTableComVisao() {
		return tableComVisao;
	}
}
