/*
 * Renders table cells for rows whose column 0 holds a ContaClienteItemCombinacao. Column 1 gets a
 * text block built by renderCombinacaoItem, column 0 is handed to an image renderer, and every
 * other cell gets empty text. Selected cells take the table's selection colours, even unselected
 * rows take the theme's zebra colours, and the rest are drawn transparent. The text starts with
 * font markup using a family fixed at class load, then the code and name shortened by truncarNome,
 * the quantity, and the two optional lists from getOpcionaisStr.
 */
package Sistema.evlarix;

import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.Util.PdvConf.Controle.AbstractControle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemCombinacaoOpcional;
import evlarix.regranegocio.ContaClienteItemCombinacaoRN;

import evdemex.AparenciaEvdeMex;

public class CombinacaoItemTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Computed once when the class loads: a font with style 0 (plain) and size 18 (0x33 & 0x5e).
     * Only its family name is kept, for the markup in renderCombinacaoItem.
     */
    private static final String FONT_FAMILY = new Font(AbstractControle.IIiiIiiIIiIi(""), 3 & 4, 0x33 & 0x5e).getFamily();
    /**
     * One delegate is reused for every column-0 cell, the same way this renderer reuses itself.
     */
    private ItemImageTableCellRenderer imageCellRenderer;
    private static final int CARACTERES_POR_LINHA_NOME_PRODUTO_CUPOM = 50;

    public CombinacaoItemTableCellRenderer() {
        // Opaque (3 & 5 is 1) and not focusable (3 & 4 is 0).
        setOpaque((3 & 5) != 0);
        setFocusable((3 & 4) != 0);
        imageCellRenderer = new ItemImageTableCellRenderer();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        if (isSelected) {
            super.setBackground(table.getSelectionBackground());
            super.setForeground(table.getSelectionForeground());
            super.setOpaque(-(-1) != 0);
        } else {
            Color zebraFundo = AparenciaEvdeMex.getTema().getCorTabelaZebraFundo();
            Color zebraFrente = AparenciaEvdeMex.getTema().getCorTabelaZebraFrente();

            // row % 2 == 0 picks rows 0, 2, 4 and so on. The theme must supply both colours,
            // otherwise the row falls to the plain branch.
            if (row % (1 ^ 3) == 0 && zebraFundo != null && zebraFrente != null) {
                super.setBackground(zebraFundo);
                super.setForeground(zebraFrente);
                super.setOpaque(3 >> 1 != 0);
            } else {
                // Only the foreground is reset. Opaque is set to false, so a background left by an
                // earlier selected or zebra call is not painted.
                super.setForeground(table.getForeground());
                super.setOpaque(5 >> 3 != 0);
            }
        }

        Object valorLinha = null;
        // The row object is always read from column 0, whatever col is, so every cell in a row is
        // decided by it. When it is null, valorLinha stays null and the cell gets empty text.
        if (table.getValueAt(row, 3 >> 2) != null) {
            valorLinha = table.getValueAt(row, 5 >> 3);
        }
        String textoFormatado = "";
        if (valorLinha instanceof ContaClienteItemCombinacao) {
            if (col == -(-1)) {
                textoFormatado = renderCombinacaoItem((ContaClienteItemCombinacao) valorLinha);
            } else if (col == 0) {
                // The component returned here is the image renderer's, not this one.
                return imageCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            }
        }
        // Setting empty text for other columns or other row types matters because this component
        // is reused and would otherwise keep the previous cell's text.
        super.setText(textoFormatado);
        return this;
    }

    private static String renderCombinacaoItem(ContaClienteItemCombinacao item) {
        // The total is fetched before the branch, even when isNaoContarNaFracao leaves it unused.
        long quantidadeOriginalFracao = ContaClienteItemCombinacaoRN.getInstance().getQuantidadeTotal(item.getIdItem());
        StringBuilder texto = new StringBuilder();
        
        // Configuração da Fonte
        texto.insert(5 >> 3, new StringBuilder().append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")).append(FONT_FAMILY).append(AbstractControle.IIiiIiiIIiIi("")).toString());
        
        // Produto Principal
        texto.append(new StringBuilder().insert(2 & 5, BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")).append(truncarNome(new StringBuilder().insert(2 & 5, item.getCodigoProduto()).append(AbstractControle.IIiiIiiIIiIi("")).append(item.getNome()).toString())).append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")).toString());
        
        // Shows only item.getQtd() in this case. Otherwise the quantity is followed by the total
        // from ContaClienteItemCombinacaoRN for the item's id.
        if (item.isNaoContarNaFracao()) {
            texto.append(new StringBuilder().insert(5 >> 3, AbstractControle.IIiiIiiIIiIi("")).append(item.getQtd()).append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")).toString());
        } else {
            texto.append(new StringBuilder().insert(3 >> 2, AbstractControle.IIiiIiiIIiIi("")).append(item.getQtd()).append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")).append(quantidadeOriginalFracao).append(AbstractControle.IIiiIiiIIiIi("")).toString());
        }
        
        // The optional lists go after the quantity, and a closing string ends the block.
        texto.append(getOpcionaisStr(item));
        texto.append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
        return texto.toString();
    }

    /**
     * Builds the "com" list, then the "sem" list, each followed by fixed strings. An extra string
     * is appended at the end only when at least one list is non-empty.
     */
    private static String getOpcionaisStr(ContaClienteItemCombinacao item) {
        StringBuilder sb = new StringBuilder();
        sb.append(AbstractControle.IIiiIiiIIiIi(""));
        
        if (item.getOpcionaisTipoCom().size() > 0) {
            sb.append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
            for (ContaClienteItemCombinacaoOpcional opcional : item.getOpcionaisTipoCom()) {
                // intValue drops any fraction, so a quantity of 1.5 is shown as 1.
                sb.append(opcional.getQuantidade().intValue());
                sb.append(AbstractControle.IIiiIiiIIiIi(""));
                sb.append(opcional.getNome());
                sb.append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
            }
            // After the loop, the last occurrence of the marker string is found and the characters
            // starting at it are replaced with another string. One character is replaced here (2 ^
            // 3 is 1).
            int idx = sb.lastIndexOf(AbstractControle.IIiiIiiIIiIi(""));
            sb.replace(idx, idx + (2 ^ 3), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
        }
        
        sb.append(AbstractControle.IIiiIiiIIiIi(""));
        sb.append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
        
        if (item.getOpcionaisTipoSem().size() > 0) {
            sb.append(AbstractControle.IIiiIiiIIiIi(""));
            for (ContaClienteItemCombinacaoOpcional opcional : item.getOpcionaisTipoSem()) {
                sb.append(opcional.getQuantidade().intValue());
                sb.append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
                sb.append(opcional.getNome());
                sb.append(AbstractControle.IIiiIiiIIiIi(""));
            }
            // The same clean-up is applied to the "sem" list, replacing one character at the last
            // marker.
            int idx = sb.lastIndexOf(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
            sb.replace(idx, idx + -(-1), AbstractControle.IIiiIiiIIiIi(""));
        }
        
        sb.append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
        if (item.getOpcionaisTipoCom().size() > 0 || item.getOpcionaisTipoSem().size() > 0) {
            sb.append(AbstractControle.IIiiIiiIIiIi(""));
        }
        
        return sb.toString();
    }

    /**
     * Only strings longer than 50 characters (0x73 & 0x3e) are cut, to the first 47 (0x2f & 0x7f)
     * plus a suffix string. A 60-character input becomes 47 characters plus the suffix, and one of
     * exactly 50 is returned unchanged. The input already includes the product code and a
     * separator, so the limit covers both.
     */
    private static String truncarNome(String nome) {
        if (nome.length() > (0x73 & 0x3e)) {
            StringBuilder sb = new StringBuilder();
            int inicio = 3 >> 2;
            return sb.insert(inicio, nome.substring(inicio, 0x2f & 0x7f)).append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")).toString();
        }
        return nome;
    }
}
