/*
 * Builds a read-only panel that shows how an Estado is set up for GNRE: six disabled checkboxes in
 * a form, and a receita table loaded for the state id passed to the constructor. Each component is
 * built by its getter on first use and kept in a field, so later calls return the same instance.
 * Selecting a receita row calls atualizarTabelasReceita. That method gives five dependent tables a
 * new grid controller for the chosen receita and refreshes them. Until the first selection those
 * tables are bound to receita id -1.
 */
package br.telnerio.desktop.modulo.gnre.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreCampoAdicionalRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreDetalhamentoReceitaRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnrePeriodoApuracaoRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreProdutoRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreReceitaRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreTipoDocumentoOrigemRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import java.awt.Dimension;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The rows shown come from idEstado, which is set at construction; nothing in this class changes
 * it afterwards.
 */
public class ConfiguracaoEstadoGnreView extends UnicoFormPanel<Estado> {

    /**
     * Each checkbox field stays null until its getter first runs, so code should read them through
     * the getters, not the fields.
     */
    private UnicoCheckBox chkExigeUfFavorecida;
    private UnicoCheckBox chkExigeReceita;
    private UnicoCheckBox chkExigeContribuinteEmitente;
    private UnicoCheckBox chkExigeDataVencimento;
    private UnicoCheckBox chkExigeConvenio;
    private UnicoCheckBox chkExigeDataPagamento;

    /**
     * Package-private, unlike its siblings, so other classes in the package can reach it; the
     * selection listener below also reads this field directly.
     */
    UnicoTablePanel tableReceita;
    /**
     * These tables depend on the selected receita; atualizarTabelasReceita replaces their grid
     * controller on each selection.
     */
    private UnicoTablePanel tableDetalhamentosReceita;
    private UnicoTablePanel tableProdutos;
    private UnicoTablePanel tablePeriodosApuracao;
    private UnicoTablePanel tableTiposDocumentoOrigem;
    private UnicoTablePanel tableCamposAdicionais;

    /**
     * State id that loads the receita grid; it is read only when getTableReceita first builds that
     * table.
     */
    private Long idEstado;

    /**
     * The id is stored before initComponentes runs because building the receita table reads
     * idEstado. Swapping the two lines would load the grid with a null id.
     */
    public ConfiguracaoEstadoGnreView(Long idEstado) {
        this.idEstado = idEstado;
        initComponentes();
    }

    private void initComponentes() {
        ConfiguracaoEstadoGnreView v = this;

        UnicoForm form = new UnicoForm("");
        // All six rows pass the same fourth argument: 31 & 126, 94 & 63, 95 & 62 and 127 & 30 each
        // evaluate to 30.
        form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), null, v.getChkExigeUfFavorecida(), 31 & 126, false);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, v.getChkExigeReceita(), 94 & 63, false);
        form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), null, v.getChkExigeContribuinteEmitente(), 95 & 62, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, v.getChkExigeConvenio(), 31 & 126, false);
        form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), null, v.getChkExigeDataVencimento(), 127 & 30, false);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, v.getChkExigeDataPagamento(), 94 & 63, true);
        // Only the form and the receita table are added to the panel here; the dependent tables
        // are first built by their getters, which atualizarTabelasReceita calls on the first
        // selection.
        v.add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), form, true);
        v.add(Desconto.IIiiIiiiiIIii(""), v.getTableReceita(), true);

    }

    /**
     * Creates the checkbox on first call and disables it so the flag can only be viewed; all six
     * checkbox getters repeat this disabled setup.
     */
    public UnicoCheckBox getChkExigeUfFavorecida() {
        if (chkExigeUfFavorecida == null) {
            chkExigeUfFavorecida = new UnicoCheckBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
            chkExigeUfFavorecida.setEnabled(false);
        }
        return chkExigeUfFavorecida;
    }

    public UnicoCheckBox getChkExigeReceita() {
        if (chkExigeReceita == null) {
            chkExigeReceita = new UnicoCheckBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
            chkExigeReceita.setEnabled(false);
        }
        return chkExigeReceita;
    }

    public UnicoCheckBox getChkExigeContribuinteEmitente() {
        if (chkExigeContribuinteEmitente == null) {
            chkExigeContribuinteEmitente = new UnicoCheckBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
            chkExigeContribuinteEmitente.setEnabled(false);
        }
        return chkExigeContribuinteEmitente;
    }

    public UnicoCheckBox getChkExigeDataVencimento() {
        if (chkExigeDataVencimento == null) {
            chkExigeDataVencimento = new UnicoCheckBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
            chkExigeDataVencimento.setEnabled(false);
        }
        return chkExigeDataVencimento;
    }

    public UnicoCheckBox getChkExigeConvenio() {
        if (chkExigeConvenio == null) {
            chkExigeConvenio = new UnicoCheckBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
            chkExigeConvenio.setEnabled(false);
        }
        return chkExigeConvenio;
    }

    public UnicoCheckBox getChkExigeDataPagamento() {
        if (chkExigeDataPagamento == null) {
            chkExigeDataPagamento = new UnicoCheckBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
            chkExigeDataPagamento.setEnabled(false);
        }
        return chkExigeDataPagamento;
    }

    /**
     * Builds the receita table once. It binds the grid to idEstado through GnreReceitaRN and the
     * current session, creates the table, then wires row selection to the dependent tables.
     */
    public UnicoTablePanel getTableReceita() {
        if (tableReceita == null) {
            tableReceita = new UnicoTablePanel();
            tableReceita.setGridControler(GnreReceitaRN.getInstance().getGridPorEstado(Contexto.getInstance().getSessao(), idEstado));
            tableReceita.createTable();
            // Reloads the dependent tables for the selected receita
            tableReceita.getTable().getSelectionModel().addListSelectionListener(
                    new ListSelectionListener() {
                        @Override
                        public void valueChanged(ListSelectionEvent evento) {
                            // Selection events also fire when the selection is cleared; this guard
                            // skips them, so the dependent tables keep their last receita while no
                            // row is selected.
                            if (tableReceita.isLinhaSelecionada()) {
                                Long idReceita = tableReceita.getValorFromLinhaSelecionadaLong("");
                                atualizarTabelasReceita(idReceita);
                            }
                        }

                    }
            );
            // The table asks for a 300 by 200 pixel viewport inside its scroll pane.
            tableReceita.getTable().setPreferredScrollableViewportSize(new Dimension(300, 200));
        }
        return tableReceita;
    }

    /**
     * Every dependent-table getter follows this pattern: the grid is bound to receita -1 so the
     * table can be created before any receita is chosen.
     */
    public UnicoTablePanel getTableDetalhamentosReceita() {
        if (tableDetalhamentosReceita == null) {
            tableDetalhamentosReceita = new UnicoTablePanel();
            // -1 until a receita is selected
            tableDetalhamentosReceita.setGridControler(GnreDetalhamentoReceitaRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), -1L));
            tableDetalhamentosReceita.createTable();
        }
        return tableDetalhamentosReceita;
    }

    public UnicoTablePanel getTableProdutos() {
        if (tableProdutos == null) {
            tableProdutos = new UnicoTablePanel();
            tableProdutos.setGridControler(GnreProdutoRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), -1L));
            tableProdutos.createTable();
        }
        return tableProdutos;
    }

    public UnicoTablePanel getTablePeriodosApuracao() {
        if (tablePeriodosApuracao == null) {
            tablePeriodosApuracao = new UnicoTablePanel();
            tablePeriodosApuracao.setGridControler(GnrePeriodoApuracaoRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), -1L));
            tablePeriodosApuracao.createTable();
        }
        return tablePeriodosApuracao;
    }

    public UnicoTablePanel getTableTiposDocumentoOrigem() {
        if (tableTiposDocumentoOrigem == null) {
            tableTiposDocumentoOrigem = new UnicoTablePanel();
            tableTiposDocumentoOrigem.setGridControler(GnreTipoDocumentoOrigemRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), -1L));
            tableTiposDocumentoOrigem.createTable();
        }
        return tableTiposDocumentoOrigem;
    }

    public UnicoTablePanel getTableCamposAdicionais() {
        if (tableCamposAdicionais == null) {
            tableCamposAdicionais = new UnicoTablePanel();
            tableCamposAdicionais.setGridControler(GnreCampoAdicionalRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), -1L));
            tableCamposAdicionais.createTable();
        }
        return tableCamposAdicionais;
    }

    /**
     * Rebinds all five dependent tables to idReceita, in this order: detalhamentos, produtos,
     * períodos de apuração, tipos de documento de origem, campos adicionais. On each table the new
     * controller is set before atualizaTabela is called. A table not built yet is first created by
     * its getter with -1 and then rebound here.
     */
    final void atualizarTabelasReceita(Long idReceita) {
        ConfiguracaoEstadoGnreView v = this;
        v.getTableDetalhamentosReceita().setGridControler(GnreDetalhamentoReceitaRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), idReceita));
        v.getTableDetalhamentosReceita().atualizaTabela();
        v.getTableProdutos().setGridControler(GnreProdutoRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), idReceita));
        v.getTableProdutos().atualizaTabela();
        v.getTablePeriodosApuracao().setGridControler(GnrePeriodoApuracaoRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), idReceita));
        v.getTablePeriodosApuracao().atualizaTabela();
        v.getTableTiposDocumentoOrigem().setGridControler(GnreTipoDocumentoOrigemRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), idReceita));
        v.getTableTiposDocumentoOrigem().atualizaTabela();
        v.getTableCamposAdicionais().setGridControler(GnreCampoAdicionalRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), idReceita));
        v.getTableCamposAdicionais().atualizaTabela();
    }

}
