/*
 * Builds a window that shows one Estado's GNRE settings: two read-only checkboxes holding its
 * flags, a table of receitas for that estado, and a tabbed pane of five tables tied to the
 * selected receita. Each widget is created lazily by its getter and cached in a field, so
 * initComponentes and later calls share the same instances. Selecting a row in the receita table
 * passes that row's id to atualizarTabelasReceita, which rebinds and refreshes the five detail
 * tables. The estado field must be set before initComponentes runs, because the receita table's
 * grid is built from its id.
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
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ConfiguracaoEstadoGnreTransacao
        extends Janela {
   private UnicoCheckBox chkExigeUfFavorecida;
   private UnicoCheckBox chkExigeReceita;
   /**
    * Left package-private, unlike its siblings; the anonymous selection listener in
    * getTableReceita reads it through the outer instance.
    */
   UnicoTablePanel tableReceita;
   private UnicoTablePanel tableDetalhamentosReceita;
   private UnicoTablePanel tableProdutos;
   private UnicoTablePanel tablePeriodosApuracao;
   private UnicoTablePanel tableTiposDocumentoOrigem;
   private UnicoTablePanel tableCamposAdicionais;
   /**
    * Estado whose flags fill the checkboxes and whose id filters the receita grid; it is never
    * reassigned after construction.
    */
   private Estado estado;
   
   public ConfiguracaoEstadoGnreTransacao(Estado estado) {
      // The estado must be non-null, since its name is read for the title before any field is set.
      super(null, AgendamentoUtil.IIiiIiiiiIIii("") + estado.getNome());
      
      // Assigned before initComponentes, because getTableReceita calls this.estado.getId() and
      // would otherwise fail on a null field.
      this.estado = estado;
      
      initComponentes();
      
      // Values are applied after the components exist; the getters also return the already-built
      // checkboxes here rather than creating new ones.
      getChkExigeUfFavorecida().setValor(estado.isExigeUfFavorecida());
      getChkExigeReceita().setValor(estado.isExigeReceita());
   }
   
   /**
    * Adds three work panels in a fixed order: the checkbox form, the titled receita panel, then
    * the panel holding the five detail tabs.
    */
   private void initComponentes() {
      UnicoForm form = new UnicoForm("");
      
      form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, getChkExigeUfFavorecida(), 30, false);
      form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, getChkExigeReceita(), 30, false);
      
      form.pack();
      addPainelTrabalho(form);
      
      UnicoPanel panel = new UnicoPanel(new BorderLayout());
      panel.setTitulo(VendasDAO.IIiiIiiiiIIii(""));
      panel.add(getTableReceita(), AgendamentoUtil.IIiiIiiiiIIii(""));
      panel.setPreferredSize(new Dimension(50, 10));
      addPainelTrabalho(panel);
      
      UnicoTabbedPane pane = new UnicoTabbedPane();
      pane.add(VendasDAO.IIiiIiiiiIIii(""), getTableDetalhamentosReceita());
      pane.add("", getTableProdutos());
      pane.add(AgendamentoUtil.IIiiIiiiiIIii(""), getTablePeriodosApuracao());
      pane.add(VendasDAO.IIiiIiiiiIIii(""), getTableTiposDocumentoOrigem());
      pane.add(AgendamentoUtil.IIiiIiiiiIIii(""), getTableCamposAdicionais());
      
      UnicoPanel panel1 = new UnicoPanel(new BorderLayout());
      panel1.add(pane, VendasDAO.IIiiIiiiiIIii(""));
      addPainelTrabalho(panel1);
   }
   
   public UnicoCheckBox getChkExigeUfFavorecida() {
      if (this.chkExigeUfFavorecida == null) {
         this.chkExigeUfFavorecida = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
         // 3 >> 2 shifts 3 (binary 11) right by two bits to give 0, so the test 0 != 0 is false
         // and the checkbox is shown disabled, as a display-only value.
         this.chkExigeUfFavorecida.setEnabled(3 >> 2 != 0);
      }
      return this.chkExigeUfFavorecida;
   }
   
   public UnicoCheckBox getChkExigeReceita() {
      if (this.chkExigeReceita == null) {
         this.chkExigeReceita = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
         // Same expression as the other checkbox: it evaluates to false, leaving this box disabled
         // as well.
         this.chkExigeReceita.setEnabled(3 >> 2 != 0);
      }
      return this.chkExigeReceita;
   }
   
   public UnicoTablePanel getTableReceita() {
      if (this.tableReceita == null) {
         this.tableReceita = new UnicoTablePanel();
         // The grid is taken for the current session and this window's estado id, so only that
         // estado's receitas are listed.
         this.tableReceita.setGridControler(GnreReceitaRN.getInstance().getGridPorEstado(Contexto.getInstance().getSessao(), this.estado.getId()));
         
         // The table is created only after its grid controller is set, and must exist before
         // getTable() is used for the listener and viewport size below.
         this.tableReceita.createTable();
         
         this.tableReceita.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
               // Selection events also fire when the selection is cleared; without a selected row
               // nothing is refreshed, so the detail tables keep their last contents.
               if (ConfiguracaoEstadoGnreTransacao.this.tableReceita.isLinhaSelecionada()) {
                  Long valorFromLinhaSelecionadaLong = ConfiguracaoEstadoGnreTransacao.this.tableReceita.getValorFromLinhaSelecionadaLong("");
                  
                  ConfiguracaoEstadoGnreTransacao.this.atualizarTabelasReceita(valorFromLinhaSelecionadaLong);
               }
            }
         });
         this.tableReceita.getTable().setPreferredScrollableViewportSize(new Dimension(300, 200));
      }
      return this.tableReceita;
   }
   
   public UnicoTablePanel getTableDetalhamentosReceita() {
      if (this.tableDetalhamentosReceita == null) {
         this.tableDetalhamentosReceita = new UnicoTablePanel();
         // Starts bound to receita id -1; the grid is replaced with one for the real id when a
         // receita row is selected.
         this.tableDetalhamentosReceita.setGridControler(GnreDetalhamentoReceitaRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), -1L));
         this.tableDetalhamentosReceita.createTable();
      }
      return this.tableDetalhamentosReceita;
   }
   
   public UnicoTablePanel getTableProdutos() {
      if (this.tableProdutos == null) {
         this.tableProdutos = new UnicoTablePanel();
         this.tableProdutos.setGridControler(GnreProdutoRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), -1L));
         this.tableProdutos.createTable();
      }
      return this.tableProdutos;
   }
   
   public UnicoTablePanel getTablePeriodosApuracao() {
      if (this.tablePeriodosApuracao == null) {
         this.tablePeriodosApuracao = new UnicoTablePanel();
         this.tablePeriodosApuracao.setGridControler(GnrePeriodoApuracaoRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), -1L));
         this.tablePeriodosApuracao.createTable();
      }
      return this.tablePeriodosApuracao;
   }
   
   public UnicoTablePanel getTableTiposDocumentoOrigem() {
      if (this.tableTiposDocumentoOrigem == null) {
         this.tableTiposDocumentoOrigem = new UnicoTablePanel();
         this.tableTiposDocumentoOrigem.setGridControler(GnreTipoDocumentoOrigemRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), -1L));
         this.tableTiposDocumentoOrigem.createTable();
      }
      return this.tableTiposDocumentoOrigem;
   }
   
   public UnicoTablePanel getTableCamposAdicionais() {
      if (this.tableCamposAdicionais == null) {
         this.tableCamposAdicionais = new UnicoTablePanel();
         this.tableCamposAdicionais.setGridControler(GnreCampoAdicionalRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), -1L));
         this.tableCamposAdicionais.createTable();
      }
      return this.tableCamposAdicionais;
   }
   
   /**
    * Swaps each detail table's grid controller for one scoped to idReceita and the current
    * session, then refreshes that table, in the same tab order as initComponentes.
    */
   final void atualizarTabelasReceita(Long idReceita) {
      getTableDetalhamentosReceita().setGridControler(GnreDetalhamentoReceitaRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), idReceita));
      // atualizaTabela follows setGridControler so the table redraws from the new receita's grid;
      // calling it first would redraw from the previous grid.
      getTableDetalhamentosReceita().atualizaTabela();
      
      getTableProdutos().setGridControler(GnreProdutoRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), idReceita));
      getTableProdutos().atualizaTabela();
      
      getTablePeriodosApuracao().setGridControler(GnrePeriodoApuracaoRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), idReceita));
      getTablePeriodosApuracao().atualizaTabela();
      
      getTableTiposDocumentoOrigem().setGridControler(GnreTipoDocumentoOrigemRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), idReceita));
      getTableTiposDocumentoOrigem().atualizaTabela();
      
      getTableCamposAdicionais().setGridControler(GnreCampoAdicionalRN.getInstance().getGridPorReceita(Contexto.getInstance().getSessao(), idReceita));
      getTableCamposAdicionais().atualizaTabela();
   }
}
