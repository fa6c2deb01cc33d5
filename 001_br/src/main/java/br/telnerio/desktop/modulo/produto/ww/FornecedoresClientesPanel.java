/*
 * Shows a product's supplier records in a table and lets the user unlink a supplier reference from
 * the selected row. Each atualizarDados overload stores the product, clears the table and refills
 * it from ProdutoFornecedorRN, with one overload also passing a date range. The stored product is
 * read again by the unlink action. Selecting a row enables the unlink button only for records with
 * an invoice id and a non-empty supplier reference. Unlinking asks for confirmation and then, in
 * one transaction, unlinks the reference, updates the product when its own reference matches,
 * marks the row as unlinked in memory and redraws the table.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoFornecedorRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FornecedoresClientesPanel extends UnicoFormPanel {

    private UnicoTableBotoesPanel panelEditarFornecedores;
    private UnicoTable<ProdutoFornecedor> tableFornecedores;
    private UnicoButton btnDesvincularReferencia;
    /**
     * Product whose records are shown. Every atualizarDados call sets it, possibly to null, and
     * the unlink action reads it to decide whether the product row is updated too.
     */
    Produto produto;
    /**
     * Set once in the constructor and read when the table panel is built, widening it from 900 to
     * 1200 pixels.
     */
    boolean telaHistorico;

    /**
     * initComponent must run after telaHistorico is assigned, because building the panel reads
     * that flag for its preferred width.
     */
    public FornecedoresClientesPanel(boolean historico) {
        super();
        setTitulo("");
        this.telaHistorico = historico;
        initComponent();
    }

    private void initComponent() {
        add(
                TemaFactory.IIiiIiiiiIIii(""),
                getPanelEditarFornecedores()
        );
    }

    /**
     * Built on the first call and reused afterwards. The table and the unlink button come from
     * their own lazy getters, so each is created only once.
     */
    private UnicoTableBotoesPanel getPanelEditarFornecedores() {
        if (this.panelEditarFornecedores == null) {
            this.panelEditarFornecedores = new UnicoTableBotoesPanel();
            this.panelEditarFornecedores.setPreferredSize(new Dimension(telaHistorico ? 1200 : 900, 300));
            this.panelEditarFornecedores.setLarguraPadraoBotao(80);
            this.panelEditarFornecedores.setTable(getTableFornecedores());
            this.panelEditarFornecedores.addBotao(getBtnDesvincularReferencia());
        }
        return this.panelEditarFornecedores;
    }

    private UnicoTable<ProdutoFornecedor> getTableFornecedores() {
        if (this.tableFornecedores == null) {
            this.tableFornecedores = new UnicoTable<>(getColunasTableFornecedores());


            // Recomputes the unlink button's enabled state from the newly selected record on each
            // selection change that leaves a row selected.
            this.tableFornecedores.getSelectionModel().addListSelectionListener(
                    e -> {
                        ProdutoFornecedor obj;
                        if ((obj = this.getTableFornecedores().getObjetoSelecionado()) != null) {
                            // Only references that came from an invoice can be unlinked
                            this.getBtnDesvincularReferencia().setEnabled(
                                    !Util.longNullOuZero(obj.getIdNotaFiscal())
                                            && !Util.stringNullOrEmpty(obj.getReferenciaFornecedor())
                            );
                        }
                    }
            );
        }
        return this.tableFornecedores;
    }

    private List<UnicoTableModelTwoColuna> getColunasTableFornecedores() {
        // The list holds nine columns when the three cost and price columns are included and six
        // when they are left out.
        List<UnicoTableModelTwoColuna> cols = new ArrayList<>(9);

        cols.add(
                new UnicoTableModelTwoColuna(
                        GeraDocumentacao.IIiiIiiiiIIii(""),
                        "",
                        60
                )
        );

        cols.add(
                new UnicoTableModelTwoColuna(
                        TemaFactory.IIiiIiiiiIIii(""),
                        "",
                        130
                )
        );

        // The two BigDecimal columns, shown with 2 decimals, and the date column are added only
        // while the GESTAO_CUSTO_PRECO feature is not active.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            cols.add(
                    new UnicoTableModelTwoColuna(
                            GeraDocumentacao.IIiiIiiiiIIii(""),
                            TemaFactory.IIiiIiiiiIIii(""),
                            150,
                            new BigDecimalCellRenderer(2)
                    )
            );

            cols.add(
                    new UnicoTableModelTwoColuna(
                            GeraDocumentacao.IIiiIiiiiIIii(""),
                            TemaFactory.IIiiIiiiiIIii(""),
                            100,
                            new BigDecimalCellRenderer(2)
                    )
            );

            cols.add(
                    new UnicoTableModelTwoColuna(
                            GeraDocumentacao.IIiiIiiiiIIii(""),
                            TemaFactory.IIiiIiiiiIIii(""),
                            80,
                            new LocalDateCellRenderer("")
                    )
            );
        }

        cols.add(
                new UnicoTableModelTwoColuna(
                        GeraDocumentacao.IIiiIiiiiIIii(""),
                        TemaFactory.IIiiIiiiiIIii(""),
                        30
                )
        );

        cols.add(
                new UnicoTableModelTwoColuna(
                        GeraDocumentacao.IIiiIiiiiIIii(""),
                        TemaFactory.IIiiIiiiiIIii(""),
                        130
                )
        );

        cols.add(
                new UnicoTableModelTwoColuna(
                        GeraDocumentacao.IIiiIiiiiIIii(""),
                        TemaFactory.IIiiIiiiiIIii(""),
                        100
                )
        );

        cols.add(
                new UnicoTableModelTwoColuna(
                        GeraDocumentacao.IIiiIiiiiIIii(""),
                        TemaFactory.IIiiIiiiiIIii(""),
                        150
                )
        );

        return cols;
    }

    private UnicoButton getBtnDesvincularReferencia() {

        if (this.btnDesvincularReferencia == null) {
            this.btnDesvincularReferencia = new UnicoButton(
                    GeraDocumentacao.IIiiIiiiiIIii(""),
                    TemaFactory.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR_SUBGRUPO);
            this.btnDesvincularReferencia.setNomeAcao(GeraDocumentacao.IIiiIiiiiIIii(""));

            // Only UnicoMensagemUsuarioException is handed to UnicoTratamentoExcecao.tratarErro
            // here; other exceptions are not caught at this point.
            this.btnDesvincularReferencia.addActionListener(e -> {
                try {
                    desvincularReferenciaFornecedor();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.btnDesvincularReferencia;
    }

    private void desvincularReferenciaFornecedor() throws UnicoMensagemUsuarioException {
        int i;
        if ((i = this.getTableFornecedores().getSelectedRow()) > -1) {
            // Converts the view row to the model row so the right record is picked on a sorted
            // table, e.g. view row 0 may be model row 3 after sorting.
            final int row = this.getTableFornecedores().getSortedRowAt(i);
            final ProdutoFornecedor pf = this.getTableFornecedores().getModelo().getFonteDados().get(row);

            // Only an answer of 0 goes on to change data; any other answer returns without
            // touching the database or the row.
            if (MensagemSistema.showMensagemPerguntaYESNO(
                    TemaFactory.IIiiIiiiiIIii(""),
                    GeraDocumentacao.IIiiIiiiiIIii("")
            ) == 0) {
                // The transaction covers the supplier unlink and the optional product update,
                // which are committed together at the end.
                ConnectionSql.inicioTransacao();

                // The unlink is requested by supplier id and supplier reference, not by the table
                // row object.
                ProdutoFornecedorRN.getInstance().desvinculaReferenciaProdutoFornecedor(
                        pf.getIdFornecedor(),
                        pf.getReferenciaFornecedor()
                );

                // The product row is also updated only when the shown product's reference equals
                // the unlinked one, ignoring case, e.g. ABC12 matches abc12.
                if (this.produto != null &&
                        this.produto.getReferencia().equalsIgnoreCase(pf.getReferenciaFornecedor())) {
                    // Update of a single column on the Produto record identified by this product's
                    // id.
                    Sql sqlUPD = new Sql(
                            new UUpdate(
                                    TemaFactory.IIiiIiiiiIIii(""),
                                    Produto.class,
                                    produto.getId(),
                                    new ColunaUPD[]{
                                            new ColunaUPD(
                                                    GeraDocumentacao.IIiiIiiiiIIii(""),
                                                    ""
                                            )
                                    }
                            )
                    );

                    sqlUPD.executaUpdate();
                    sqlUPD.close();
                }

                // The in-memory record is changed after the database calls so the table shows the
                // unlink without reloading: the old reference is copied to the unlinked-reference
                // field, stamped with the current date and user, and then cleared.
                pf.setReferenciaDesvinculada(pf.getReferenciaFornecedor());
                pf.setDataDesvinculo(
                        DataHoraFactory.getData()
                );

                pf.setIdUsuarioDesvinculo(
                        Contexto.getInstance().getUsuario().getId()
                );

                // With the reference cleared, selecting this row again leaves the unlink button
                // disabled, by the rule in the selection listener.
                pf.setReferenciaFornecedor(null);

                this.getTableFornecedores().getModelo().fireTableDataChanged();

                // Commit is reached only when none of the calls above threw.
                ConnectionSql.commit();
            }
        }
    }

    /**
     * Looks the product up by id and passes the result to the Produto overload.
     */
    public void atualizarDados(Long idProduto) throws UnicoMensagemUsuarioException {
        atualizarDados(
                ProdutoRN.getInstance().buscarPorId(
                        idProduto
                )
        );
    }

    public void atualizarDados(Produto produto) throws UnicoMensagemUsuarioException {
        this.produto = produto;

        // The table is cleared before the null check, so a null product leaves the table empty and
        // stores null in produto.
        this.getTableFornecedores().limpar();

        if (this.produto != null) {
            atualizarTabela(
                    ProdutoFornecedorRN.getInstance().buscarListaPorProduto(
                            produto.getId(),
                            produto.getTipoProduto()
                    )
            );
        }
    }

    /**
     * Works like the Produto overload, but the list lookup also receives dataInicio and dataFim.
     */
    public void atualizarDados(
            Produto produto,
            LocalDate dataInicio,
            LocalDate dataFim
    ) throws UnicoMensagemUsuarioException {
        this.produto = produto;

        this.getTableFornecedores().limpar();

        if (this.produto != null) {
            atualizarTabela(
                    ProdutoFornecedorRN.getInstance().buscarListaPorProduto(
                            produto.getId(),
                            produto.getTipoProduto(),
                            dataInicio,
                            dataFim
                    )
            );
        }
    }

    /**
     * Replaces the table's data source with the given list and notifies the table so it redraws.
     */
    private void atualizarTabela(List<ProdutoFornecedor> produtoFornecedorList) {
        this.getTableFornecedores().setFonteDados(produtoFornecedorList);
        this.getTableFornecedores().fireTableDataChanged();
    }
}
