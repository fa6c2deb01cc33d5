/*
 * Table model for ContatoEntidade rows that replaces column 2 with the description of each row's
 * TipoHistoricoContato, looked up by id through the TipoHistoricoContatoRN singleton. Every other
 * column is delegated to UnicoTableModelDetail.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.ContatoEntidade;
import br.telnerio.commons.domain.pojo.TipoHistoricoContato;
import br.telnerio.commons.modulo.entidade.regranegocio.TipoHistoricoContatoRN;
import br.telnerio.desktop.UnicoTableModelDetail;

import java.util.Collection;
import java.util.Objects;

import javax.swing.JTable;

class EntidadeView$18
  extends UnicoTableModelDetail<ContatoEntidade>
{
  public static final long serialVersionUID = -8175129755057236393L;
  final EntidadeView view;
  
  EntidadeView$18(EntidadeView view, JTable table, Collection dados)
  {
    super(table, dados);
    // A null view is rejected here with NullPointerException.
    this.view = Objects.requireNonNull(view);
  }
  
  /**
   * Column 2 costs one buscarPorId lookup each time the table asks for that cell.
   */
  public Object getValueAt(int linha, int coluna)
  {
    // Column 2 shows the description of the contact history type
    if (coluna == -(-2)) {
      TipoHistoricoContato tipoHistoricoContato;
      
      // A row that yields no ContatoEntidade leaves the cell empty rather than failing.
      ContatoEntidade contatoEntidade = get(linha);
      // An id with no matching TipoHistoricoContato also leaves the cell empty.
      if ((contatoEntidade != null) && 
        ((tipoHistoricoContato = 
        TipoHistoricoContatoRN.getInstance().buscarPorId(contatoEntidade.getIdTipoHistoricoContato())) != null)) {
        return tipoHistoricoContato.getDescricao();
      }
      return null;
    }
    return super.getValueAt(linha, coluna);
  }
}
