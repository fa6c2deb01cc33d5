/*
 * Builds a report window that collects production records and two print options, then produces the
 * input-separation report from them. Records come either from the list given to the constructor or
 * from a table the user fills by typing codes, which are looked up for the current branch. Each
 * component is created lazily once, so the form, the button listeners and executar all work on the
 * same instances. Table rows are maps that hold the typed code, the record found and its
 * description, and getListaRegistroProducao reads the records back out of those rows.
 */
package br.telnerio.desktop.modulo.compras.relatorio;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.modulo.compras.relatorio.SeparacaoInsumosRelatorio;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class SeparacaoInsumosRelatorioView extends JanelaRelatorio2 {
   
   public static final long serialVersionUID = -8503512192732539292L;
   
   //Tabela e campos
   private UnicoTextField editCodigoRegistroProducao;
   /**
    * Every row's data source entry is a map in which one key holds the typed code and another
    * holds the RegistroProducao, and the rest of the class reads rows through those same keys.
    */
   private UnicoTable<HashMap<String, Object>> tableRegistrosProducao;
   private UnicoButton botaoOkRegistro;
   private UnicoButton botaoExcluirRegistro;
   
   /**
    * Filled only by the second constructor; when it holds anything, executar prints these records
    * and ignores the table.
    */
   private final List<RegistroProducao> listaRegistroProducao = new ArrayList<>();
   
   private UnicoCheckBox checkBoxImprimirSubItens;
   private UnicoCheckBox checkBoxAgruparInsumos;
   
   /**
    * Marks the code field as the default component so that typing starts there.
    */
   public SeparacaoInsumosRelatorioView() {
      super(TesteImpressao.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), true);
      setComponenteDefault(getEditCodigoRegistroProducao());
   }
   
   /**
    * Copies the caller's records into the final list; a null argument makes addAll throw
    * NullPointerException.
    */
   public SeparacaoInsumosRelatorioView(List<RegistroProducao> listaRegistroProducao) {
      super(TesteImpressao.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), true);
      this.listaRegistroProducao.addAll(listaRegistroProducao);
   }
   
   @Override
   public UnicoFormPanel<?> getFormPanelParametros() {
      // Both option checkboxes go on one form, while the code-entry form and the record table are
      // added only when the parent window id matches, ignoring case.
      final UnicoFormPanel unicoFormPanel = new UnicoFormPanel();
      final UnicoForm form = new UnicoForm(TesteImpressao.IIiiIiiiiIIii(""));
    	  form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, getCheckBoxImprimirSubItens(), 25, false, false);
         unicoFormPanel.add(TesteImpressao.IIiiIiiiiIIii(""), form, true);
      form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, getCheckBoxAgruparInsumos(), 25, false, false);
         unicoFormPanel.add(TesteImpressao.IIiiIiiiiIIii(""), form, true);
         
      if (getIdJanelaPai().equalsIgnoreCase(WindowListenerBuilder.IIiiIiiiiIIii(""))) {
         unicoFormPanel.add(TesteImpressao.IIiiIiiiiIIii(""), getFormIncluir(), true);
         unicoFormPanel.add(WindowListenerBuilder.IIiiIiiiiIIii(""), getTableBotaoPanel(), true);
      }
      return unicoFormPanel;
   }
   
   /**
    * Builds a new list on each call, in table order, by casting the record stored in each row; it
    * returns an empty list when the data source is null or empty.
    */
   private List<RegistroProducao> getListaRegistroProducao() {
      final List<RegistroProducao> retorno = new ArrayList<>();
      final List<HashMap<String, Object>> fonteDados = getTableRegistrosProducao().getFonteDados();
      if (fonteDados != null) {
         for (HashMap<String, Object> usr : fonteDados) {
            retorno.add((RegistroProducao) usr.get(TesteImpressao.IIiiIiiiiIIii("")));
         }
      }
      return retorno;
   }
   
   private UnicoTextField getEditCodigoRegistroProducao() {
      if (editCodigoRegistroProducao == null) {
         editCodigoRegistroProducao = new UnicoTextField(20, WindowListenerBuilder.IIiiIiiiiIIii(""));
      }
      return editCodigoRegistroProducao;
   }
   
   private UnicoTable<HashMap<String, Object>> getTableRegistrosProducao() {
      if (tableRegistrosProducao == null) {
         // The columns are fixed when the table is first created and are never rebuilt.
         tableRegistrosProducao = new UnicoTable<>(getColunas());
      }
      return tableRegistrosProducao;
   }
   
   private List<UnicoTableModelTwoColuna> getColunas() {
      List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
      colunas.add(new UnicoTableModelTwoColuna(TesteImpressao.IIiiIiiiiIIii(""), ""));
      colunas.add(new UnicoTableModelTwoColuna("", WindowListenerBuilder.IIiiIiiiiIIii("")));
      return colunas;
   }
   
   private UnicoButton getBotaoOkRegistro() {
      if (botaoOkRegistro == null) {
         botaoOkRegistro = new UnicoButton(TesteImpressao.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
         // The listener is attached once because the button itself is created only once.
         botaoOkRegistro.addActionListener(e -> addRegistro());
      }
      return botaoOkRegistro;
   }
   
   private UnicoButton getBotaoExcluirRegistro() {
      if (botaoExcluirRegistro == null) {
         botaoExcluirRegistro = new UnicoButton(TesteImpressao.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
         // Selected rows are gathered first and then removed by object, because removing by index
         // would shift later rows: with rows 1 and 3 selected, deleting row 1 first would move the
         // old row 3 to index 2.
         botaoExcluirRegistro.addActionListener(e -> {
            final List<HashMap<String, Object>> listaExcluir = new ArrayList<>();
            for (int linha : getTableRegistrosProducao().getSelectedRows()) {
               listaExcluir.add(getTableRegistrosProducao().getFonteDados().get(linha));
            }
            for (HashMap<String, Object> modelo : listaExcluir) {
               getTableRegistrosProducao().getFonteDados().remove(modelo);
            }
            // Without this notification the table would keep painting the rows that were removed.
            getTableRegistrosProducao().fireTableDataChanged();
         });
      }
      return botaoExcluirRegistro;
   }
   
   /**
    * The checks run in order: empty code, code already in the table, then lookup; a row is added
    * only after all three pass, and the field is then cleared and focused for the next entry.
    */
   private void addRegistro() {
      
      if (Util.stringNullOrEmpty(getEditCodigoRegistroProducao().getValorString())) {
         MensagemSistema.showMensagemAtencao(TesteImpressao.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
         getEditCodigoRegistroProducao().requestFocus();
         return;
      }
      
      // Checking the table first skips the lookup for a code that is already listed.
      if (registroProducaoJaExiste(getEditCodigoRegistroProducao().getValorString())) {
         MensagemSistema.showMensagemAtencao(TesteImpressao.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
         getEditCodigoRegistroProducao().grabFocus();
         return;
      }
      
      // The lookup is limited to the branch of the current context, so a code from another branch
      // is not found and gets the warning in the else branch.
      final RegistroProducao registroProducao = RegistroProducaoRN.getInstance().
            buscarPorCodigoIdFilial(getEditCodigoRegistroProducao().getValorString(), 
                  Contexto.getInstance().getFilial().getId());
      if (registroProducao != null) {
         final HashMap<String, Object> modelo = new HashMap<String, Object>();
         modelo.put(TesteImpressao.IIiiIiiiiIIii(""), getEditCodigoRegistroProducao().getValorString());
         modelo.put(WindowListenerBuilder.IIiiIiiiiIIii(""), registroProducao);
         // The description is kept in the row next to the record so the table can show it.
         modelo.put("", registroProducao.getDescricao());
         
         getTableRegistrosProducao().getFonteDados().add(modelo);
         getTableRegistrosProducao().fireTableDataChanged();
         
         getEditCodigoRegistroProducao().setValor("");
         getEditCodigoRegistroProducao().grabFocus();
         
      } else {
         MensagemSistema.showMensagemAtencao(TesteImpressao.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
         getEditCodigoRegistroProducao().grabFocus();
         return;
      }
   }
   
   /**
    * Compares the typed code with each row's code entry using exact, case-sensitive equals and
    * stops at the first match; every row must hold a code entry, since a missing one returns null
    * and the equals call throws.
    */
   private boolean registroProducaoJaExiste(String codigoRegistroProducao) {
      boolean existe = false;
      final List<HashMap<String, Object>> fonteDados = getTableRegistrosProducao().getFonteDados();
      if (fonteDados != null) {

         for (HashMap<String, Object> usr : fonteDados) {
            if (usr.get(TesteImpressao.IIiiIiiiiIIii("")).equals(codigoRegistroProducao)) {
               existe = true;
               break;
            }
         }
         
      }
      return existe;
   }
   
   /**
    * A new form is built on each call, but the code field and the OK button inside it are the
    * shared lazy instances.
    */
   private UnicoForm getFormIncluir() {
      final UnicoForm form = new UnicoForm(WindowListenerBuilder.IIiiIiiiiIIii(""));
         form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCodigoRegistroProducao(), 20, false, false);
         form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), getBotaoOkRegistro(), 10, true);
      return form;
   }
   
   private UnicoTableBotoesPanel getTableBotaoPanel() {
      final UnicoTableBotoesPanel tableBotaoPanel = new UnicoTableBotoesPanel();
      tableBotaoPanel.setTable(getTableRegistrosProducao());
      tableBotaoPanel.addBotao(getBotaoExcluirRegistro());
      // Fixes the table area at 580 by 250 pixels so it keeps its size in the parameters panel.
      tableBotaoPanel.setPreferredSize(new Dimension(580, 250));
      return tableBotaoPanel;
   }
   
   private UnicoCheckBox getCheckBoxImprimirSubItens() {
      if (checkBoxImprimirSubItens == null) {
    	  checkBoxImprimirSubItens = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
    	  // Imprimir sub-itens desabilita e desmarca o agrupamento de insumos
    	  checkBoxImprimirSubItens.addActionListener(e -> {
    		  // The listener reads the grouping checkbox field directly, so that field must
    		  // already exist, which getFormPanelParametros ensures; unchecking sub-items enables
    		  // grouping again but leaves it unchecked.
    		  if (checkBoxImprimirSubItens.isSelected()) {
    			  checkBoxAgruparInsumos.setEnabled(false);
    			  checkBoxAgruparInsumos.setSelected(false);
    		  } else {
    			  checkBoxAgruparInsumos.setEnabled(true);
    		  }
    	  });
      }
      return checkBoxImprimirSubItens;
   }
   
   private UnicoCheckBox getCheckBoxAgruparInsumos() {
      if (checkBoxAgruparInsumos == null) {
    	  checkBoxAgruparInsumos = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
      }
      return checkBoxAgruparInsumos;
   }
   
   /**
    * The options are read when the report runs, not when they are clicked; for example, a window
    * opened with two records from the caller prints those two whatever the table holds, and
    * otherwise the records typed into the table are used.
    */
   @Override
   public Remessa executar() throws UnicoMensagemUsuarioException {
	   
	   boolean imprimirSubItens = getCheckBoxImprimirSubItens().isSelected();
	   boolean agruparInsumos = getCheckBoxAgruparInsumos().isSelected();
	   
	   return new SeparacaoInsumosRelatorio().getRelatorio(
               Contexto.getInstance().getSessao(), getSaidaRelatorio(), 
               Util.listNullOrEmpty(listaRegistroProducao) ? getListaRegistroProducao() : listaRegistroProducao,
                     Contexto.getInstance().getFilial().getId(), imprimirSubItens, agruparInsumos);
   }
   
}
