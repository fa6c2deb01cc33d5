/*
 * Defines the column layout and pricing rules for the batch markdown price screen, on top of the
 * base view it extends. It builds the columns for three tables: the main table, the "pauta" table
 * and the "embalagem" table. Each table takes a few fixed leading columns, then the shared
 * markdown columns from getColunasTableMarkdown, which depend on the origin of pricing, the
 * current filial's settings and flags from the base view. The editable-column methods look columns
 * up by the identifiers given when the columns were built, so the two sides must stay in step.
 * Price calculation goes to CalculoPrecoMarkdown, and the table wrapper with its visual layer is
 * created lazily and cached in a field.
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
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkdown;
import br.telnerio.commons.domain.pojo.enuns.TipoColunaPrecificacaoMarkdown;
import br.telnerio.commons.modulo.produto.regranegocio.CalculoPrecoMarkdown;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.ComboFilialCellEditor;
import br.telnerio.desktop.ComboFilialCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.util.ArrayList;
import java.util.List;

public class PrecoProdutoEmLoteMarkdownView extends AbstractPrecoProdutoEmLoteView {

    /**
     * Cached wrapper, created on the first call to criarTableComVisaoGenerica. It stays null until
     * then, so getTableComVisao returns null if called earlier.
     */
    private TableComVisaoPrecificacaoMarkdown tableComVisao;

	public PrecoProdutoEmLoteMarkdownView(
			OrigemPrecificacao origemPrecoProduto,
			List<Long> listaIdProduto,
			ComandoGestaoPreco comandoGestao) throws UnicoMensagemUsuarioException {
		// All setup is done by the base constructor, and any UnicoMensagemUsuarioException it
		// throws passes straight to the caller.
		super(origemPrecoProduto, listaIdProduto, comandoGestao);

	}

	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTable() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

		// The first column is a 30-pixel checkbox column, with a JIDE renderer and editor, for
		// marking rows. The pauta and embalagem tables also start with one.
		colunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), 80));
		colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), 100));
		colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), 160));
		// Only the main table passes true for mostraFilial and mostraCusto, so only it can show
		// the filial combo and the extra cost-related columns. It passes false for the additional
		// configurable columns.
		colunas.addAll(getColunasTableMarkdown(false, getTable(), true, true));

		return colunas;
	}

	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTablePauta() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 150));

		// The percentage column is shown only when the base view reports a base percentage for
		// pauta. The atacarejo quantity column below has its own editor built for the pauta table.
		if (isPossuiPercentualPrecoBasePauta()){
			colunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 50, getRendererPercentual()));			
		}
		
		if (isAtacarejo()){
			colunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 50, new QuantidadeProdutoCellRenderer(), getCellEditorQuantidadeMinimaPauta(getTablePauta())));			
		}
		
		// Pauta and embalagem pass true for the additional columns and false for the filial and
		// cost options.
		colunas.addAll(getColunasTableMarkdown(true, getTablePauta(), false, false));
		return colunas;
	}

	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTableEmbalagem() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), 80));
		colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), 100));
		colunas.addAll(getColunasTableMarkdown(true, getTableEmbalagem(), false, false));
		return colunas;
	}

	@SuppressWarnings("unchecked")
	protected List<UnicoTableModelTwoColuna> getColunasTableMarkdown(boolean isMostraColunaAdicional, UnicoTable<? extends PrecoProdutoInterface> table, boolean mostraFilial, boolean mostraCusto) {
		BigDecimalCellRenderer renderPercentual = getRendererPercentual();
		AbstractProdutoCellRenderer rendererPreco = new PrecoProdutoCellRenderer();
		AbstractProdutoCellRenderer rendererCusto = new CustoProdutoCellRenderer();

		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

		// The read-only cost column is left out when pricing comes from REAJUSTE, even when the
		// caller asks for cost.
		if (mostraCusto && !OrigemPrecificacao.REAJUSTE.equals(getOrigemPrecificacao())) {
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), 80, rendererCusto));
		}

		colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), 80, rendererCusto, getCellEditorCustoMarkdownTable((UnicoTable<PrecoProdutoInterface>) table)));

		// The filial combo column appears only when requested and when PrecoProdutoRN reports
		// price-per-filial for the logged-in filial.
		if (mostraFilial && PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())) {
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), 70, new ComboFilialCellRenderer(), new ComboFilialCellEditor()));
		}

		colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), 65, renderPercentual, getCellEditorPercentualMarkdownTable((UnicoTable<PrecoProdutoInterface>) table), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 65, rendererPreco, null, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));

		// This column depends on boolean property 973 of the current filial as well as the
		// mostraCusto flag.
		if (mostraCusto && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 973)) {
			colunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 100, rendererPreco, null));
		}

		colunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 90, rendererPreco, getCellEditorPrecoMarkdownTable((UnicoTable<PrecoProdutoInterface>) table)));

		if (isPrecificacaoAntagonista()){
			colunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 65, renderPercentual, null, ComprovanteVasilhame.IIiiIiiiiIIii("")));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 65, rendererPreco, null, ComprovanteVasilhame.IIiiIiiiiIIii("")));			
		}
		
		// The default and additional lists are both passed to getColunasConfiguraveis, and only
		// its result is added. Which of those columns end up in the table is decided by that
		// method, not here.
		List<UnicoTableModelTwoColuna> colunasDefaults = getColunasDefaults(renderPercentual, rendererPreco);
		List<UnicoTableModelTwoColuna> colunasAdicionais = getColunasAdicionais(isMostraColunaAdicional, rendererCusto);
		List<UnicoTableModelTwoColuna> colunasConfiguraveis = getColunasConfiguraveis(colunasDefaults, colunasAdicionais);
		colunas.addAll(colunasConfiguraveis);

		return colunas;
	}

	/**
	 * Returns seven columns: three percentage/result pairs of width 65, each result titled by
	 * getDescricaoColunaResultado, and then a 150-pixel warning column. The warning column renders
	 * AvisoCalculoPreco values through EnumCellRenderer, and none of the seven has an editor.
	 */
	private List<UnicoTableModelTwoColuna> getColunasDefaults(BigDecimalCellRenderer renderPercentual, AbstractProdutoCellRenderer rendererPreco) {
		List<UnicoTableModelTwoColuna> colunasDefaults = new ArrayList<>();
		colunasDefaults.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), 65, renderPercentual, null, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));
		colunasDefaults.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 65, rendererPreco, null, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));

		colunasDefaults.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 65, renderPercentual, null, ComprovanteVasilhame.IIiiIiiiiIIii("")));
		colunasDefaults.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 65, rendererPreco, null, ComprovanteVasilhame.IIiiIiiiiIIii("")));

		colunasDefaults.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), 65, renderPercentual, null, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));
		colunasDefaults.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 65, rendererPreco, null, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));

		colunasDefaults.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 150, new EnumCellRenderer(AvisoCalculoPreco.class), null));
		return colunasDefaults;
	}

	@Override
	protected String[] getSequenciaGrupoColunaConfiguravel(String colunaExibida) {
		// Looks up the TipoColunaPrecificacaoMarkdown constant whose id equals the shown column's
		// name. It returns that constant's group sequence, or null when no constant matches, so
		// callers must handle null.
		TipoColunaPrecificacaoMarkdown colunaModelo = (TipoColunaPrecificacaoMarkdown) EnumUtils.getPorId(TipoColunaPrecificacaoMarkdown.class, colunaExibida);

		if (colunaModelo != null) {
			return colunaModelo.getSequenciaGrupo();
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void calcularPreco(PrecoProdutoInterface preco, AbstractEnum<Integer> tipoCalculoDinamico, boolean isCalcularTodos) {
		// Only markdown calculation types are handled, and any other type is ignored without
		// error. The CalculoPrecoMarkdown instance is not kept, so all its work happens in its
		// constructor, applied to the given preco.
		if (tipoCalculoDinamico instanceof TipoCalculoPrecoMarkdown) {
			new CalculoPrecoMarkdown(preco, (TipoCalculoPrecoMarkdown) tipoCalculoDinamico, isCalcularTodos);
		}
	}

	@Override
	protected String getNomePrimeiraColunaEditavel() {
		// The first editable column is the cost column when cost is editable, and otherwise
		// another fixed column.
		if (isCustoEditavel()){
			return ComprovanteVasilhame.IIiiIiiiiIIii("");			
		}
		return ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("");
	}

	@Override
	protected String getNomePrimeiraColunaEditavelEmbalagem() {
		if (isCustoEditavel()){
			return ComprovanteVasilhame.IIiiIiiiiIIii("");			
		}
		return ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("");
	}

	@Override
	protected String getNomePrimeiraColunaEditavelPauta() {
		// Atacarejo is checked first, so its column wins even when cost is also editable.
		if (isAtacarejo()) {
			return ComprovanteVasilhame.IIiiIiiiiIIii("");
		}
		if (isCustoEditavel()){
			return ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("");			
		}
		return ComprovanteVasilhame.IIiiIiiiiIIii("");
	}

	@Override
	protected Integer[] getColunasEditaveis() {
		List<Integer> colunasEditaveis = new ArrayList<>();
		// Model indexes are returned rather than view indexes, so the result stays correct after
		// the user drags columns into a new order. Each name must match an identifier built in
		// getColunasTable, or the lookup by identifier fails.
		colunasEditaveis.add(getTable().getColumn(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).getModelIndex());
		colunasEditaveis.add(getTable().getColumn(ComprovanteVasilhame.IIiiIiiiiIIii("")).getModelIndex());
		
		// A third column becomes editable only when cost is editable.
		if (isCustoEditavel()){
			colunasEditaveis.add(getTable().getColumn(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).getModelIndex());			
		}
		
		return colunasEditaveis.toArray(new Integer[0]);
	}

	@Override
	protected Integer[] getColunasEditaveisPauta() {
		List<Integer> colunasEditaveis = new ArrayList<>();
		colunasEditaveis.add(getTablePauta().getColumn(ComprovanteVasilhame.IIiiIiiiiIIii("")).getModelIndex());
		colunasEditaveis.add(getTablePauta().getColumn(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).getModelIndex());

		// In pauta, atacarejo and editable cost each add one column to the two that are always
		// editable, giving two to four in total.
		if (isAtacarejo()){
			colunasEditaveis.add(getTablePauta().getColumn(ComprovanteVasilhame.IIiiIiiiiIIii("")).getModelIndex());			
		}
		
		if (isCustoEditavel()){
			colunasEditaveis.add(getTablePauta().getColumn(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).getModelIndex());			
		}
		return colunasEditaveis.toArray(new Integer[0]);
	}

	@Override
	protected Integer[] getColunasEditaveisEmbalagem() {
		List<Integer> colunas = new ArrayList<>();
		colunas.add((Integer) getTableEmbalagem().getColumn(ComprovanteVasilhame.IIiiIiiiiIIii("")).getModelIndex());
		colunas.add((Integer) getTableEmbalagem().getColumn(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).getModelIndex());
		
		// As in the main table, the cost-related column is added only when cost is editable.
		if (isCustoEditavel()){
			colunas.add((Integer) getTableEmbalagem().getColumn(ComprovanteVasilhame.IIiiIiiiiIIii("")).getModelIndex());			
		}
		return colunas.toArray(new Integer[0]);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected TableComVisaoGenerica criarTableComVisaoGenerica(UnicoTable<PrecoProduto> table) {
		// The wrapper is built once. Later calls return the cached instance and ignore the table
		// argument.
		if (tableComVisao == null) {
            tableComVisao = new TableComVisaoPrecificacaoMarkdown(table);
		}
		return tableComVisao;
	}

    @Override
    public TableComVisaoPrecificacaoMarkdown getTableComVisao() {
        return tableComVisao;
    }
}
