/*
 * Renders a DAV table cell as text chosen by the enum given at construction. For BRINDE it picks
 * one of two labels depending on whether the integer value is zero; for ENDERECO it looks up a
 * product's address. The same label instance is returned for every cell after its text is set.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.produto.regranegocio.ComplementoProdutoFilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class RendererTextViewDav extends JLabel implements TableCellRenderer {
  private static final long serialVersionUID = 1L;
  public EnumCampoRenderer enumm;

  public RendererTextViewDav(EnumCampoRenderer enummm) {
    super();
    enumm = enummm;
  }

  @Override
  public Component getTableCellRendererComponent(
      JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // Any other enum value leaves the text unchanged from the previous call.
    switch (enumm) {
      case BRINDE:
        consultaBrinde(value);
        break;
      case ENDERECO:
        consultaEndereco(value);
        break;
      default:
        break;
    }
    return this;
  }

  private void consultaBrinde(Object value) {
    // The value must be a non-null Integer, otherwise the cast or unboxing throws.
    int brinde = (Integer) value;
    if (brinde != 0) {
      this.setText(
          ExceptionHandler.IIiiIiiiiIIii(""));
    } else {
      this.setText(
          ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
    }
  }

  private void consultaEndereco(Object value) {
    // The value is a product id. When per-branch stock is enabled, the address comes from the
    // product's stock settings for the session's branch; otherwise it comes from the product
    // record itself.
    Long idProduto = (Long) value;
    if (FuncionalidadeManager.getInstance()
        .isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
      this.setText(
          ComplementoProdutoFilialRN.getInstance()
              .buscarConfiguracaoEstoque(
                  Contexto.getInstance().getSessao().getIdFilial(), idProduto)
              .getEndereco());
    } else {
      this.setText(ProdutoRN.getInstance().buscarPorId(idProduto).getEndereco());
    }
  }
}
