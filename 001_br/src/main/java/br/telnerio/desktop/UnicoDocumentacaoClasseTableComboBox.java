/*
 * Combo box for picking a documented class. Each row is painted red when its documentation is
 * blank or when the class still has an attribute without documentation. The value comes from
 * column 0 (2 & 5) and search from column 1 (2 ^ 3), over indices 1 and 2. The renderer reads
 * column 2 for the text and column 0 (3 & 4) as the Long id it checks through
 * DocumentacaoClasseCommonRN.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.domain.regranegocio.DocumentacaoClasseCommonRN;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.SwingExceptionHandler;

import java.awt.Color;
import java.awt.Component;

public class UnicoDocumentacaoClasseTableComboBox
  extends UnicoTableComboBox
{
  public static final long serialVersionUID = -4843214483654574943L;
  /**
   * Built once at class load by joining text fragments with the database-specific concatenation
   * token from SGBDManager. Inserting at offset 0 (3 ^ 3) into an empty builder acts as an append.
   */
  public static String SQL = 
	  (new StringBuilder())
      .insert(3 ^ 3, SwingExceptionHandler.IIiiIiiiiIIii(""))
      .append(SGBDManager.getInstance().concatenar()).append(ProcessoManager.IIiiIiiiiIIii(""))
      .append(SGBDManager.getInstance().concatenar())
      .append(SwingExceptionHandler.IIiiIiiiiIIii(""))
      .toString();
  
  public static String ORDER_BY = "";
  
  public static String WHERE = "";


  public UnicoDocumentacaoClasseTableComboBox()
  {
    super(ProcessoManager.IIiiIiiiiIIii(""), null);
    setColunaValor(2 & 5);
    setColunaPesquisa(2 ^ 3);
    setSearchColumnIndices(new int[]{-(-1), 2});
    setConfiguradorTableCellRenderer(new UnicoConfiguradorTableCellRenderer()
    {
      public void configuraRenderer(Component renderer, int rowIndex, int column) {
        String valueAt = (String)UnicoDocumentacaoClasseTableComboBox.this.getTable().getValueAt(rowIndex, -(-2));
        // Blank documentation is tested first, so the per-row rule lookup runs only for rows that
        // have documentation text.
        if ((valueAt == null) || (valueAt.trim().equals("")))
        {
          renderer.setBackground(Color.RED);
        } else if (DocumentacaoClasseCommonRN.getInstance().possuiAtributoSemDocumentacao(
          (Long)UnicoDocumentacaoClasseTableComboBox.this.getTable().getValueAt(rowIndex, 3 & 4)))
        {
          renderer.setBackground(Color.RED);
        }
        else
        {
          renderer.setBackground(Color.WHITE);
        }
      }
    });
  }
  
  public void buscaDocumentadas(boolean documentadas)
  {
  }
}
