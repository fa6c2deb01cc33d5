/*
 * On a click, shows a plain dialog listing each distinct product on the account that is charged
 * the service fee. Each entry is the code and name joined by a separator label. Every account
 * item's product is fetched by id through ProdutoRN.
 */
package Sistema.evlarix;

import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.ComponenteKitUtil;

import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import evlarix.pojo.ContaClienteItem;

class TerminalContaCliente$8 extends MouseAdapter {

    final TerminalContaCliente terminal;

    TerminalContaCliente$8(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void mouseClicked(MouseEvent event) {
        // Sized to the item count, the most entries possible. Slots not filled stay null.
        String[] produtosConta = new String[terminal.view.getTableModel().getFonteDados().size()];
        int total = 0;
        // Lista sem repeticao os produtos da conta sujeitos a taxa de servico
        for (ContaClienteItem item : terminal.view.getTableModel().getFonteDados()) {
            Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
            // Items whose product is not found are left out, as are products marked exempt from
            // the fee.
            if (produto != null && !produto.isNaoCobrarTaxaServico()) {
                String descricao = produto.getCodigo() + TotalizadorOperacao.IIiiIiiIIiIi("") + produto.getNome();
                boolean jaIncluido = false;
                // Linear check against the entries added so far. Null slots never equal a
                // description, so each product is listed once even when it appears on several
                // items.
                for (String existente : produtosConta) {
                    if (descricao.equals(existente)) {
                        jaIncluido = true;
                        break;
                    }
                }
                if (!jaIncluido) {
                    produtosConta[total++] = descricao;
                }
            }
        }

        JList<String> lista = new JList<>(
                produtosConta);
        Object[] mensagem = {
            ComponenteKitUtil.IIiiIiiIIiIi(""), new JScrollPane(lista)
        };
        // Message type -1 is JOptionPane.PLAIN_MESSAGE, so no icon is shown, and the null parent
        // makes the dialog use the default frame.
        JOptionPane.showMessageDialog(
                null, mensagem, TotalizadorOperacao.IIiiIiiIIiIi(""), -1);
    }
}
