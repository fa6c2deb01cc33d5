/*
 * Builds the column layouts and editing rules for three bulk price grids under margin-based
 * pricing: the main grid, the pauta grid and the packaging grid. Each getColunasTable* method adds
 * its own leading columns and then appends the shared margin block from getColunasTableMargem,
 * which changes with its flags and with settings such as lucro bruto, per-branch pricing,
 * antagonist pricing and property 973. The editable-column methods look columns up by name in the
 * built tables, so those named columns must already exist. calcularPreco hands
 * TipoCalculoPrecoMargem modes to CalculoPrecoMargem, and one lazily created
 * TableComVisaoPrecificacaoMargem is cached for the view.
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
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;
import br.telnerio.commons.domain.pojo.enuns.TipoColunaPrecificacaoMargem;
import br.telnerio.commons.modulo.produto.regranegocio.CalculoPrecoMargem;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.ComboFilialCellEditor;
import br.telnerio.desktop.ComboFilialCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Margin-pricing variant of the bulk price view: it supplies the column lists and column names
 * that AbstractPrecoProdutoEmLoteView asks for through its overridable hooks.
 */
public class PrecoProdutoEmLoteMargemView extends AbstractPrecoProdutoEmLoteView {

    /**
     * Cached grid view; it stays null until criarTableComVisaoGenerica runs, and is then reused on
     * every later call.
     */
    private TableComVisaoPrecificacaoMargem tableComVisao;

    /**
     * Passes all arguments straight to the superclass; the declared UnicoMensagemUsuarioException
     * comes from that construction.
     */
    public PrecoProdutoEmLoteMargemView(OrigemPrecificacao origemPrecificacao, List<Long> listaPrecos, ComandoGestaoPreco comando) throws UnicoMensagemUsuarioException {
        super(origemPrecificacao, listaPrecos, comando);
    }

    /**
     * The list order is the on-screen column order: a 30-wide checkbox column with JIDE boolean
     * renderer and editor, three fixed columns of widths 80, 100 and 300, then the margin block.
     */
    @Override
    protected List<UnicoTableModelTwoColuna> getColunasTable() {

        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), "", 30,
                new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 80));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 100));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 300));

        // Only the main grid passes true for both inserirFiliais and insrirCusto, so the branch
        // combo, the leading read-only cost column and the property-973 column can appear only
        // here; additional configurable columns are off for this grid.
        listaColunas.addAll(getColunasTableMargem(false, getTable(), true, true));

        return listaColunas;
    }

    /**
     * Pauta grid: a checkbox and a 150-wide column, then up to two optional columns, then the
     * margin block with additional configurable columns on and with branch and cost extras off.
     */
    @Override
    protected List<UnicoTableModelTwoColuna> getColunasTablePauta() {

        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), "", 30,
                new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                ComprovanteVasilhame.IIiiIiiiiIIii(""), 150));

        // The 60-wide percentage column exists only when isPossuiPercentualPrecoBasePauta is true,
        // so every later column shifts left by one when it is off.
        if (isPossuiPercentualPrecoBasePauta()) {
            listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                    ComprovanteVasilhame.IIiiIiiiiIIii(""), 60, getRendererPercentual()));
        }

        // In atacarejo mode a quantity column is added with an editor bound to the pauta table,
        // which is why getColunasEditaveisPauta adds an extra index under the same condition.
        if (isAtacarejo()) {
            listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                    ComprovanteVasilhame.IIiiIiiiiIIii(""), 60,
                    new QuantidadeProdutoCellRenderer(), getCellEditorQuantidadeMinimaPauta(getTablePauta())));
        }

        listaColunas.addAll(getColunasTableMargem(true, getTablePauta(), false, false));

        return listaColunas;
    }

    /**
     * Packaging grid: checkbox, an 80-wide and a 100-wide column, then the margin block with
     * additional columns on and no branch or leading cost column.
     */
    @Override
    protected List<UnicoTableModelTwoColuna> getColunasTableEmbalagem() {

        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), "", 30,
                new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 80));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 100));

        listaColunas.addAll(getColunasTableMargem(true, getTableEmbalagem(), false, false));

        return listaColunas;
    }

    /**
     * Assembles the margin block in this order: optional read-only cost, editable cost, optional
     * branch, a percentage/result pair, optional property-973 column, editable price, an optional
     * second percentage/result pair, then the configurable columns. The four renderers are created
     * once per call and shared by every column in the block.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableMargem(boolean inserirColunasAdicionais,
            UnicoTable<? extends PrecoProdutoInterface> tabela,
            boolean inserirFiliais, boolean insrirCusto) {
        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();

        BigDecimalCellRenderer rendererPercentual = getRendererPercentual();
        BigDecimalCellRenderer rendererPercentualQuatroDecimais = getRendererPercentualQuatroDecimais();
        PrecoProdutoCellRenderer precoProdutoCellRenderer = new PrecoProdutoCellRenderer();
        CustoProdutoCellRenderer custoProdutoCellRenderer = new CustoProdutoCellRenderer();

        // The read-only cost column is skipped for REAJUSTE even when insrirCusto is true; calling
        // equals on the constant also avoids a failure when getOrigemPrecificacao returns null.
        if (insrirCusto && !OrigemPrecificacao.REAJUSTE.equals(getOrigemPrecificacao())) {
            listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                    MetaVendasFaixaView.IIiiIiiiiIIii(""), 80,
                    custoProdutoCellRenderer));
        }

        // The editable cost column is always present, with its editor bound to the table passed in
        // so that edits go to that grid's rows.
        listaColunas.add(
                new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                        MetaVendasFaixaView.IIiiIiiiiIIii(""), 80, custoProdutoCellRenderer,
                        getCellEditorCustoMargemTable(tabela)));

        // Needs both the flag and PrecoProdutoRN reporting per-branch pricing for the branch in
        // Contexto; otherwise no combo column is added.
        if (inserirFiliais && PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())) {
            listaColunas.add(
                    new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                            MetaVendasFaixaView.IIiiIiiiiIIii(""), 100,
                            new ComboFilialCellRenderer(), new ComboFilialCellEditor()));
        }

        // Under lucro bruto the percentage column gets the editor built with true; the result
        // column after it has a null editor and is read-only.
        if (isPrecificarPorLucroBruto()) {
            listaColunas.add(
                    new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                            MetaVendasFaixaView.IIiiIiiiiIIii(""), 80, rendererPercentual,
                            getCellEditorLucroMargemTable(tabela, true), ComprovanteVasilhame.IIiiIiiiiIIii("")));
            listaColunas
                    .add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), getDescricaoColunaResultado(),
                            80, precoProdutoCellRenderer, null, ComprovanteVasilhame.IIiiIiiiiIIii("")));
        } else {
            // Without lucro bruto the percentage column gets the editor built with false, and the
            // next column shows the result, read-only.
            listaColunas.add(
                    new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                            ComprovanteVasilhame.IIiiIiiiiIIii(""), 80, rendererPercentual,
                            isPrecificarPorLucroBruto() ? null : getCellEditorLucroMargemTable(tabela, false),
                            MetaVendasFaixaView.IIiiIiiiiIIii("")));
            listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), getDescricaoColunaResultado(),
                    80, precoProdutoCellRenderer, null, MetaVendasFaixaView.IIiiIiiiiIIii("")));
        }

        // 973: id da propriedade consultada para exibir a coluna adicional
        if (insrirCusto && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
                973)) {
            // Read-only 100-wide column rendered like a price and added only for the main grid;
            // the property is read again each time the columns are built.
            listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                    MetaVendasFaixaView.IIiiIiiiiIIii(""), 100, precoProdutoCellRenderer, null));
        }

        // The price column is always present and editable, so getColunasEditaveis can rely on
        // finding it.
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 100,
                precoProdutoCellRenderer, getCellEditorPrecoMargemTable(tabela)));

        // Antagonist pricing takes precedence: when both it and lucro bruto hold, only the
        // antagonist pair is added, and when neither holds no second pair is added.
        if (isPrecificacaoAntagonista()) {
            listaColunas
                    .add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                            MetaVendasFaixaView.IIiiIiiiiIIii(""), 80, rendererPercentual,
                            null, ComprovanteVasilhame.IIiiIiiiiIIii("")));
            listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), getDescricaoColunaResultado(),
                    80, precoProdutoCellRenderer, null, ComprovanteVasilhame.IIiiIiiiiIIii("")));

        } else if (isPrecificarPorLucroBruto()) {
            listaColunas
                    .add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                            ComprovanteVasilhame.IIiiIiiiiIIii(""), 80, rendererPercentual,
                            isPrecificarPorLucroBruto() ? null : getCellEditorLucroMargemTable(tabela, false),
                            MetaVendasFaixaView.IIiiIiiiiIIii("")));
            listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""), getDescricaoColunaResultado(),
                    80, precoProdutoCellRenderer, null, MetaVendasFaixaView.IIiiIiiiiIIii("")));
        }
        // The defaults and the additional columns are passed to the superclass's
        // getColunasConfiguraveis, and whatever it returns is appended last, after every fixed
        // column.
        listaColunas.addAll(
                getColunasConfiguraveis(getColunasDefaults(rendererPercentual, precoProdutoCellRenderer,
                        rendererPercentualQuatroDecimais), getColunasAdicionais(inserirColunasAdicionais, custoProdutoCellRenderer)));

        return listaColunas;
    }

    /**
     * Returns a fixed list of 24 columns in a fixed order, all of them read-only because each one
     * has either a null editor or no editor argument. Renderers are taken from the caller so that
     * they are shared with the rest of the margin block.
     */
    private List<UnicoTableModelTwoColuna> getColunasDefaults(BigDecimalCellRenderer rendererPercentual,
            AbstractProdutoCellRenderer precoProdutoCellRenderer,
            BigDecimalCellRenderer rendererPercentualQuatroDecimais) {
        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 100, precoProdutoCellRenderer));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 80, precoProdutoCellRenderer, null));
        // The minimum, maximum and previous pairs take their sixth argument from
        // ModoCalculoPreco.MARGEM_CONTRIBUICAO, whose description changes with
        // isPrecificarPorLucroBruto, so these labels follow the pricing setting.
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 50, rendererPercentual, null,
                ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoMinimo(isPrecificarPorLucroBruto())));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                getDescricaoColunaResultado(), 80, precoProdutoCellRenderer, null,
                ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoMinimo(isPrecificarPorLucroBruto())));
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                ComprovanteVasilhame.IIiiIiiiiIIii(""), 50, rendererPercentual, null,
                ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoMaximo(isPrecificarPorLucroBruto())));
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getDescricaoColunaResultado(), 80, precoProdutoCellRenderer, null,
                ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoMaximo(isPrecificarPorLucroBruto())));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 50, rendererPercentual, null,
                ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoAnterior(isPrecificarPorLucroBruto())));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                getDescricaoColunaResultado(), 80, precoProdutoCellRenderer, null,
                ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoAnterior(isPrecificarPorLucroBruto())));
        // Shows AvisoCalculoPreco values through EnumCellRenderer and is 160 wide, the widest
        // column in the defaults.
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                ComprovanteVasilhame.IIiiIiiiiIIii(""), 160,
                new EnumCellRenderer(AvisoCalculoPreco.class), null));
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                ComprovanteVasilhame.IIiiIiiiiIIii(""), 50, rendererPercentual, null,
                MetaVendasFaixaView.IIiiIiiiiIIii("")));
        // From here on each percentage column is followed by a value column whose title comes from
        // getDescricaoColunaAdicao and which is built with the same sixth-argument call, giving
        // six such pairs.
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 50, rendererPercentual, null,
                ComprovanteVasilhame.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getDescricaoColunaAdicao(), 80, precoProdutoCellRenderer, null,
                ComprovanteVasilhame.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                ComprovanteVasilhame.IIiiIiiiiIIii(""), 50, rendererPercentual, null,
                MetaVendasFaixaView.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                getDescricaoColunaAdicao(), 80, precoProdutoCellRenderer, null,
                MetaVendasFaixaView.IIiiIiiiiIIii("")));
        // The two pairs that start here and at the next percentage column use the four-decimal
        // percentage renderer at width 60 instead of 50.
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 60, rendererPercentualQuatroDecimais, null,
                ComprovanteVasilhame.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getDescricaoColunaAdicao(), 80, precoProdutoCellRenderer, null,
                ComprovanteVasilhame.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                ComprovanteVasilhame.IIiiIiiiiIIii(""), 60, rendererPercentualQuatroDecimais, null,
                MetaVendasFaixaView.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                getDescricaoColunaAdicao(), 80, precoProdutoCellRenderer, null,
                MetaVendasFaixaView.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 50, rendererPercentual, null,
                ComprovanteVasilhame.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getDescricaoColunaAdicao(), 80, precoProdutoCellRenderer, null,
                ComprovanteVasilhame.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                ComprovanteVasilhame.IIiiIiiiiIIii(""), 50, rendererPercentual, null,
                MetaVendasFaixaView.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                getDescricaoColunaAdicao(), 80, precoProdutoCellRenderer, null,
                MetaVendasFaixaView.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 50, rendererPercentual, null,
                ComprovanteVasilhame.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getDescricaoColunaAdicao(), 80, precoProdutoCellRenderer, null,
                ComprovanteVasilhame.IIiiIiiiiIIii("")));
        return listaColunas;
    }

    /**
     * Maps a column name to a TipoColunaPrecificacaoMargem by id and returns that constant's group
     * sequence; names that match no constant yield null, which is passed back unchanged.
     */
    @Override
    protected String[] getSequenciaGrupoColunaConfiguravel(String nomeColuna) {
        TipoColunaPrecificacaoMargem tipoColuna = EnumUtils.getPorId(TipoColunaPrecificacaoMargem.class, nomeColuna);
        if (tipoColuna != null) {
            return tipoColuna.getSequenciaGrupo();
        }
        return null;
    }

    /**
     * The cost column comes first only when cost is editable; otherwise the first editable column
     * is the percentage column chosen by getColunaPercentualLucro.
     */
    @Override
    protected String getNomePrimeiraColunaEditavel() {
        return isCustoEditavel() ? MetaVendasFaixaView.IIiiIiiiiIIii("") : getColunaPercentualLucro();
    }
    
    @Override
    protected String getNomePrimeiraColunaEditavelEmbalagem() {
        return isCustoEditavel() ? ComprovanteVasilhame.IIiiIiiiiIIii("") : getColunaPercentualLucro();
    }

    /**
     * In atacarejo mode a fixed column name is returned whatever the cost setting; otherwise the
     * choice is the same as for the main grid.
     */
    @Override
    protected String getNomePrimeiraColunaEditavelPauta() {
        return isAtacarejo() ? MetaVendasFaixaView.IIiiIiiiiIIii("")
                : isCustoEditavel() ? ComprovanteVasilhame.IIiiIiiiiIIii("") : getColunaPercentualLucro();
    }

    /**
     * Resolves column names to model indices, so reordering columns in the view does not change
     * the result. The array always holds at least two entries: the percentage column and one fixed
     * column, plus cost when it is editable.
     */
    @Override
    protected Integer[] getColunasEditaveis() {
        List<Integer> listColunas = new ArrayList<Integer>();
        listColunas.add(getTable().getColumn(getColunaPercentualLucro()).getModelIndex());
        listColunas.add(getTable().getColumn(MetaVendasFaixaView.IIiiIiiiiIIii("")).getModelIndex());
        if (isCustoEditavel()) {
            listColunas.add(getTable().getColumn(ComprovanteVasilhame.IIiiIiiiiIIii("")).getModelIndex());
        }
        return listColunas.toArray(new Integer[0]);
    }

    /**
     * Pauta indices: percentage and one fixed column always, one more in atacarejo mode, and one
     * more when cost is editable, so the array holds two to four entries.
     */
    @Override
    protected Integer[] getColunasEditaveisPauta() {
        List<Integer> listColunas = new ArrayList<Integer>();
        listColunas.add(getTablePauta().getColumn(getColunaPercentualLucro()).getModelIndex());
        listColunas.add(getTablePauta().getColumn(MetaVendasFaixaView.IIiiIiiiiIIii("")).getModelIndex());
        if (isAtacarejo()) {
            listColunas.add(getTablePauta().getColumn(ComprovanteVasilhame.IIiiIiiiiIIii("")).getModelIndex());
        }
        if (isCustoEditavel()) {
            listColunas.add(getTablePauta().getColumn(MetaVendasFaixaView.IIiiIiiiiIIii("")).getModelIndex());
        }
        return listColunas.toArray(new Integer[0]);
    }

    /**
     * Packaging indices follow the same pattern as the main grid but resolve names against the
     * packaging table.
     */
    @Override
    protected Integer[] getColunasEditaveisEmbalagem() {
        List<Integer> listColunas = new ArrayList<Integer>();
        listColunas.add(getTableEmbalagem().getColumn(getColunaPercentualLucro()).getModelIndex());
        listColunas.add(getTableEmbalagem().getColumn(ComprovanteVasilhame.IIiiIiiiiIIii("")).getModelIndex());
        if (isCustoEditavel()) {
            listColunas.add(getTableEmbalagem().getColumn(MetaVendasFaixaView.IIiiIiiiiIIii("")).getModelIndex());
        }
        return listColunas.toArray(new Integer[0]);
    }
    
    /**
     * One of two column names, chosen by lucro bruto; all the first-editable-column and
     * editable-index methods go through it, so the name they use always follows the current
     * pricing setting.
     */
    private String getColunaPercentualLucro() {
        return isPrecificarPorLucroBruto() ? ComprovanteVasilhame.IIiiIiiiiIIii("") : MetaVendasFaixaView.IIiiIiiiiIIii("");
    }
    
    /**
     * Any other modoCalculo, including null, for which instanceof is false, leaves preco unchanged
     * with no error; the CalculoPrecoMargem instance is not kept.
     */
    @Override
    public void calcularPreco(PrecoProdutoInterface preco, AbstractEnum<Integer> modoCalculo, boolean customizadoPorItem) {
        if (modoCalculo instanceof TipoCalculoPrecoMargem) {
            // o construtor realiza o cálculo sobre o preço informado
            new CalculoPrecoMargem(preco, (TipoCalculoPrecoMargem) modoCalculo, customizadoPorItem);
        }
    }

    /**
     * The tabela argument is used only on the first call; later calls return the cached instance
     * even if a different table is passed.
     */
    @Override
    protected TableComVisaoGenerica criarTableComVisaoGenerica(UnicoTable<PrecoProduto> tabela) {
        if (tableComVisao == null) {
            tableComVisao = new TableComVisaoPrecificacaoMargem(tabela);
        }
        return tableComVisao;
    }

    /**
     * Narrows the return type to the margin-specific view; it returns null until
     * criarTableComVisaoGenerica has run at least once.
     */
    @Override
    public TableComVisaoPrecificacaoMargem getTableComVisao() {
        return tableComVisao;
    }

}
