/*
 * Builds a dialog that collects cheques by barcode. The text field lets only an allowed set of
 * characters through. When it loses focus, a 30-character code is split by position into bank,
 * agency, account and cheque number, looked up through the bank, financial-data and entity
 * business classes, and added as a row to the table. After each read the field is cleared and
 * focus is handed back, and selected rows can be removed with the delete button. Each widget is
 * built lazily by its getter, and the first call to getPanelGeral creates and wires all of them.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SelecaoChequesEndosso
  extends UnicoDialog
{
  public static final long serialVersionUID = 9065812187472977585L;
  private UnicoFormPanel panelGeral;
  /**
   * Package-private and null until getEditCodigoBarraCheque first runs, so the listeners below can
   * read it directly only because the getter has already built it.
   */
  UnicoTextField editCodigoBarraCheque;
  private UnicoButton botaoExcluirCheque;
  private UnicoTable<MapResultSet> tableCheques;
  
  public SelecaoChequesEndosso()
  {
    super(PainelDePrecoMain.IIiiIiiiiIIii(""));
  }
  
  protected JPanel criarContentPanel()
  {
    return getPanelGeral();
  }
  
  public UnicoFormPanel getPanelGeral()
  {
    // Built once. The getters called inside also create the field, table and button, so later
    // getter calls return these same instances.
    if (this.panelGeral == null)
    {
      this.panelGeral = new UnicoFormPanel();
      
      UnicoForm painelCheque = new UnicoForm();
      painelCheque.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditCodigoBarraCheque(), 50, false, true);
      
      UnicoTableBotoesPanel panelCheques = new UnicoTableBotoesPanel();
      panelCheques.setTable(getTableCheques());
      panelCheques.addBotao(getBotaoExcluirCheque());
      
      this.panelGeral.add(MainPvDav.IIiiIiiiiIIii(""), painelCheque, true);
      this.panelGeral.add(PainelDePrecoMain.IIiiIiiiiIIii(""), panelCheques, true);
    }
    return this.panelGeral;
  }
  
  public UnicoTextField getEditCodigoBarraCheque()
  {
    if (this.editCodigoBarraCheque == null)
    {
      this.editCodigoBarraCheque = new UnicoTextField(30, MainPvDav.IIiiIiiiiIIii(""));
      this.editCodigoBarraCheque.addKeyListener(new KeyAdapter()
      {
        public void keyTyped(KeyEvent event)
        {
          KeyEvent e = event;
          String NUMEROS_TECLADO = TemaFactory.IIiiIiiiiIIii("");
          // Any character not in the theme factory's allowed string is consumed here and never
          // reaches the field.
          if (!NUMEROS_TECLADO.contains(String.valueOf(e.getKeyChar()))) {
            e.consume();
          } else {
            super.keyPressed(e);
          }
        }
      });
      this.editCodigoBarraCheque.addFocusListener(new FocusAdapter()
      {
        public void focusLost(FocusEvent event)
        {
          FocusEvent e = event;
          super.focusLost(e);
          // A temporary loss, such as switching to another window, is ignored, so the code is
          // processed only when focus really moves away inside the window.
          if (e.isTemporary()) {
            return;
          }
          String cod = null;
          if (SelecaoChequesEndosso.this.editCodigoBarraCheque.getValor() != null) {
            cod = SelecaoChequesEndosso.this.editCodigoBarraCheque.getValor().toString();
          }
          // Anything but exactly 30 characters after trimming returns here silently and stays in
          // the field; for example, a 29-character read shows no message.
          if ((cod == null) || (cod.trim().equals("")) || (cod.trim().length() != 30)) {
            return;
          }
          // Campos extraidos por posicao do codigo de barras do cheque
          String strCodigoBanco = cod.substring(0, 3);
          // For a code c, the bank is c[0..2], the agency c[3..6], the cheque number c[11..16] and
          // the account c[22..27]. Characters 7 to 10, 17 to 21 and 28 to 29 are not read.
          String strAgencia = cod.substring(3, 7);
          String strContaCorrente = cod.substring(22, 28);
          String strNumeroCheque = cod.substring(11, 17);
          
          Banco banco = BancoRN.getInstance().buscarPorCodigo(strCodigoBanco);
          
          // When no bank matches the first three characters, 0 is passed as the bank id, so the
          // cheque search still runs with that id instead of being skipped.
          FinanceiroDado dadoCheque = FinanceiroDadoRN.getInstance().buscarChequePorNumero(banco != null ? banco.getId().longValue() : 0L, strAgencia, strContaCorrente, strNumeroCheque);
          if (dadoCheque != null)
          {
            // If the entity is not found, the name entry of the row is stored as null.
            Entidade xEntidade = EntidadeRN.getInstance().buscarPorId(dadoCheque.getIdEntidade());
            
            MapResultSet row = new MapResultSet();
            row.put(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), xEntidade != null ? xEntidade.getNome() : null);
            
            row.put(SenhaMagicaDialog.IIiiIiiiiIIii(""), dadoCheque.getId());
            row.put(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), dadoCheque.getDocumento());
            row.put(SenhaMagicaDialog.IIiiIiiiiIIii(""), dadoCheque.getVencimento());
            row.put(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), dadoCheque.getValor());
            row.put("", dadoCheque.getSaldo());
            
            // The row goes straight into the table's data list, and fireTableDataChanged must
            // follow so the view redraws it. No duplicate check is made, so reading the same
            // cheque twice adds two rows.
            SelecaoChequesEndosso.this.getTableCheques().getFonteDados().add(row);
            SelecaoChequesEndosso.this.getTableCheques().fireTableDataChanged();
            
            // The field is cleared before focus returns, so the next focus loss does not process
            // the same code again.
            SelecaoChequesEndosso.this.editCodigoBarraCheque.setValor("");
            
            SelecaoChequesEndosso.this.setaFocoComponente();
          }
          else
          {
            // The warning text is prefix + cheque number + suffix. The field is cleared and
            // refocused here just as in the found branch.
            MensagemSistema.showMensagemAtencao(SenhaMagicaDialog.IIiiIiiiiIIii(""), new StringBuilder().insert(0, UnicoTratamentoExcecao.IIiiIiiiiIIii("")).append(strNumeroCheque).append(SenhaMagicaDialog.IIiiIiiiiIIii("")).toString());
            
            SelecaoChequesEndosso.this.editCodigoBarraCheque.setValor("");
            SelecaoChequesEndosso.this.setaFocoComponente();
          }
        }
      });
    }
    return this.editCodigoBarraCheque;
  }
  
  public UnicoTable<MapResultSet> getTableCheques()
  {
    if (this.tableCheques == null)
    {
      this.tableCheques = new UnicoTable(getColunasTable());
      
      // The table is backed by the column list below and asks for a 600 by 250 visible area.
      Dimension dim = new Dimension(600, 250);
      this.tableCheques.setPreferredScrollableViewportSize(dim);
    }
    return this.tableCheques;
  }
  
  private List<UnicoTableModelTwoColuna> getColunasTable()
  {
    // Five columns: the third uses a LocalDate renderer, and the last two format BigDecimal values
    // with two decimals.
    List<UnicoTableModelTwoColuna> colunas = new ArrayList();
    
    colunas.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), ""));
    colunas.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")));
    colunas.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), new LocalDateCellRenderer("")));
    colunas.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2)));
    colunas.add(new UnicoTableModelTwoColuna("", MainPvDav.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2)));
    
    return colunas;
  }
  
  public UnicoButton getBotaoExcluirCheque()
  {
    if (this.botaoExcluirCheque == null)
    {
      this.botaoExcluirCheque = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
      this.botaoExcluirCheque.setNomeAcao(PainelDePrecoMain.IIiiIiiiiIIii(""));
      this.botaoExcluirCheque.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          // Selected rows are copied first and removed afterwards by object, because removing by
          // index inside the loop would shift later indices. For example, with rows 1 and 3
          // selected, deleting row 1 first would turn the old row 3 into index 2.
          List<HashMap<List<Object>, Object>> fonteTemp = new ArrayList();
          
          int[] linhas = SelecaoChequesEndosso.this.getTableCheques().getSelectedRows();
          // With nothing selected, the data list and the view are left untouched.
          if (linhas.length >= 1)
          {
            for (int linha : linhas)
            {
              HashMap<List<Object>, Object> item = (HashMap)SelecaoChequesEndosso.this.getTableCheques().getFonteDados().get(linha);
              if (item != null) {
                fonteTemp.add(item);
              }
            }
            for (HashMap<List<Object>, Object> item : fonteTemp) {
              // remove(Object) takes out the first equal map, so with two identical rows, each
              // selected copy removes one of them.
              SelecaoChequesEndosso.this.getTableCheques().getFonteDados().remove(item);
            }
            SelecaoChequesEndosso.this.getTableCheques().fireTableDataChanged();
          }
        }
      });
    }
    return this.botaoExcluirCheque;
  }
  
  final void setaFocoComponente()
  {
    // The focus request is queued with invokeLater so it runs after the focus change that fired
    // focusLost has been processed, letting the field take focus back for the next read.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        SelecaoChequesEndosso.this.getEditCodigoBarraCheque().requestFocus();
      }
    });
  }
}
