/*
 * Shows, in a table, the history records that ProgramacaoAlteracaoPrecoItemRN returns for one
 * product, filtered by a date range and a filial. The constructor loads the product, builds its
 * decimal renderers and lays out a filter form above the table. It then fills the fields and runs
 * a first search. Components are created lazily by their getters and reused, so every method works
 * on the same instances. carregaHistorico is the only query path: it runs from the initial fill
 * and from the search button, and it replaces the table model's rows each time.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class PanelHistoricoProgramacoes extends UnicoFormPanel {

    private UnicoTextField txtProduto;
    private UnicoDateField filtroDataInicial;
    private UnicoDateField filtroDataFinal;
    private UnicoTable<MapResultSet> tableHistoricoProgramacoes;
    private UnicoButton btPesquisar;

    /**
     * Loaded once in the constructor; its id drives every query and its decimal places fix the
     * price renderers.
     */
    private final Produto produto;
    /**
     * Null or zero means use the current filial from Contexto; carregaHistorico then stores that
     * id here, so it stays fixed for later searches.
     */
    private Long idFilial;

    private final LocalDateCellRenderer DATA_RENDERER = new LocalDateCellRenderer("");
    /**
     * Built in the constructor from the product's cost decimal places, so it exists before
     * initComponents builds the columns that use it.
     */
    private final BigDecimalCellRenderer DECIMAL_RENDERER_CUSTO;
    private final BigDecimalCellRenderer DECIMAL_RENDERER_VENDA;

    public PanelHistoricoProgramacoes(Long idProduto) {
        // idProduto must resolve to a product: the next lines read its decimal places, so a null
        // result fails here, before the null checks in carregaHistorico and
        // atribuiValoresParaCampos are reached.
        produto = ProdutoRN.getInstance().buscarPorId(idProduto);
        this.DECIMAL_RENDERER_CUSTO = new BigDecimalCellRenderer(produto.getCasasDecimaisPrecoCusto().intValue(), produto.getCasasDecimaisPrecoCusto());
        this.DECIMAL_RENDERER_VENDA = new BigDecimalCellRenderer(produto.getCasasDecimais().intValue(), produto.getCasasDecimais());
        // Order matters: the columns use the renderers set above, and atribuiValoresParaCampos
        // needs the components created here and ends with the first search.
        this.initComponents();
        this.atribuiValoresParaCampos();
    }

    public void initComponents() {
        this.add(NfseManagerView.IIiiIiiiiIIii(""), this.getFormFiltro(), true);
        final UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
        panel.setTable(this.getHistoricoProgramacoes());
        this.add(GradeManager.IIiiIiiiiIIii(""), panel, false);
        this.packAllForms();
    }

    public UnicoForm getFormFiltro() {
        final UnicoForm form = new UnicoForm();
        form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getTxtProduto(), 96, false, true);
        form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getFiltroDataInicial(), 15, false, false);
        form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getFiltroDataFinal(), 15, false, false);
        form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", this.getBtPesquisar(), 15, false, false);
        return form;
    }

    public UnicoTable<MapResultSet> getHistoricoProgramacoes() {
        // Created on first call and reused, so the column list and renderers are fixed for this
        // panel's lifetime.
        if (this.tableHistoricoProgramacoes == null) {
            this.tableHistoricoProgramacoes = new UnicoTable<MapResultSet>(this.getColunas(), true) {
            };
            this.tableHistoricoProgramacoes.setFillsViewportHeight(true);
            // The preferred viewport is 1000 by 250 pixels; fillsViewportHeight stretches the
            // table to the scroll pane's height even when there are few rows.
            this.tableHistoricoProgramacoes.setPreferredScrollableViewportSize(new Dimension(1000, 250));
        }
        return this.tableHistoricoProgramacoes;
    }

    /**
     * Yields ten columns, and the numbers are widths. The second column uses the date renderer and
     * the sixth the cost renderer. The seventh to ninth use the sale renderer, and the last uses a
     * default BigDecimalCellRenderer.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        final List<UnicoTableModelTwoColuna> list = new ArrayList<UnicoTableModelTwoColuna>();
        list.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), "", 70));
        list.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 120, this.DATA_RENDERER));
        list.add(new UnicoTableModelTwoColuna("", NfseManagerView.IIiiIiiiiIIii(""), 300));
        list.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 150));
        list.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 150));
        list.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 100, this.DECIMAL_RENDERER_CUSTO));
        list.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 120, this.DECIMAL_RENDERER_VENDA));
        list.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 100, this.DECIMAL_RENDERER_VENDA));
        list.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 100, this.DECIMAL_RENDERER_VENDA));
        // The last column depends on the configured price calculation mode
        if (this.isMargemContribuicao()) {
            list.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer()));
            return list;
        }
        list.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer()));
        return list;
    }

    private boolean isMargemContribuicao() {
        // Reads integer property 203 of the current filial and returns true only when it equals
        // the MARGEM_CONTRIBUICAO id.
        return ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 203));
    }

    private void carregaHistorico() {
        if (this.produto == null) {
            return;
        }
        // Example: on a panel built without setIdFilial, idFilial is null, so the first search
        // writes the context filial id here; a later setIdFilial only affects searches made after
        // it.
        if (Util.longNullOuZero(this.idFilial)) {
            this.idFilial = Contexto.getInstance().getFilial().getId();
        }
        // The dates are read from the filter fields at call time, so edits to them take effect on
        // the next search-button click.
        final List<MapResultSet> registros = ProgramacaoAlteracaoPrecoItemRN.getInstance().buscarHistoricoPorProduto(Contexto.getInstance().getSessao(), this.getFiltroDataInicial().getLocalDate(), this.getFiltroDataFinal().getLocalDate(), this.produto.getId(), this.idFilial);
        // Replaces the whole data source; the raw List cast passes the MapResultSet rows to the
        // model, and fireTableDataChanged makes the table redraw them.
        this.getHistoricoProgramacoes().getModelo().setFonteDados((List)registros);
        this.getHistoricoProgramacoes().getModelo().fireTableDataChanged();
    }

    public void atribuiValoresParaCampos() {
        if (this.produto != null) {
            // Shows the code, a separator string and the name; insert at 0 on an empty builder
            // acts as append.
            this.getTxtProduto().setValor(new StringBuilder().insert(0, this.produto.getCodigo()).append(GradeManager.IIiiIiiiiIIii("")).append(this.produto.getNome()).toString());
        }
        // Default period: from the first day of the current year until today
        this.getFiltroDataInicial().setDate(DataHoraFactory.localDate2Date(DataHoraFactory.getData().withDayOfYear(1)));
        // withDayOfYear(1) keeps the year and moves to its first day, so the default range runs
        // from the start of the year to the current date.
        this.getFiltroDataFinal().setDate(DataHoraFactory.localDate2Date(DataHoraFactory.getData()));
        // Runs the first search, so the table is filled as soon as the panel is built.
        this.carregaHistorico();
    }

    public UnicoButton getBtPesquisar() {
        if (this.btPesquisar == null) {
            this.btPesquisar = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
            this.btPesquisar.setNomeAcao(NfseManagerView.IIiiIiiiiIIii(""));
            // Each click reruns the query with the current filter dates and idFilial.
            this.btPesquisar.addActionListener(event -> PanelHistoricoProgramacoes.this.carregaHistorico());
        }
        return this.btPesquisar;
    }

    public UnicoTextField getTxtProduto() {
        if (this.txtProduto == null) {
            this.txtProduto = new UnicoTextField(80, GradeManager.IIiiIiiiiIIii(""));
            // Disabled because the product is fixed by the constructor; the field only displays
            // it.
            this.txtProduto.setEnabled(false);
        }
        return this.txtProduto;
    }

    public UnicoDateField getFiltroDataInicial() {
        if (this.filtroDataInicial == null) {
            this.filtroDataInicial = new UnicoDateField(NfseManagerView.IIiiIiiiiIIii(""));
        }
        return this.filtroDataInicial;
    }

    public UnicoDateField getFiltroDataFinal() {
        if (this.filtroDataFinal == null) {
            this.filtroDataFinal = new UnicoDateField(GradeManager.IIiiIiiiiIIii(""));
        }
        return this.filtroDataFinal;
    }

    public Long getIdFilial() {
        return this.idFilial;
    }

    /**
     * Call before a search to query another filial; null or zero falls back to the context filial
     * at the next search.
     */
    public void setIdFilial(final Long idFilial) {
        this.idFilial = idFilial;
    }
}
