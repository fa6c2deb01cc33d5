/*
 * Handles a pick in the product grid and routes it by the terminal's mode. In price lookup, the
 * product's price is written on its block. In info lookup, an info window opens. While choosing
 * combinations, the product is added to the selected item. Otherwise a launch action is built for
 * the open account and started. The selection is cleared afterwards, so the same product can be
 * picked again.
 */
package Sistema.evlarix;

import Sistema.Model.KitProduto;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;

import java.math.BigDecimal;
import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TerminalContaCliente$15 implements ListSelectionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$15(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void valueChanged(ListSelectionEvent event) {

        // Ignores intermediate events while the selection is still moving, so one pick is handled
        // once.
        if (event.getValueIsAdjusting()) {
            return;
        }

        // Clearing the selection at the end fires this listener again with no value, and this
        // check ends that second call.
        if (terminal.view.getProdList().getSelectedValue() == null) {
            return;
        }

        BlocoSimples bloco;
        if ((bloco = (BlocoSimples) terminal.view.getProdList().getSelectedValue()) != null) {
            Produto produto = (Produto) bloco.getModel();

            if (terminal.modoConsultaPrecoProduto) {
                BigDecimal preco = terminal.getPrecoProduto(produto.getId());
                bloco.setTextoTopo(Util.formataNumero(preco, KitProduto.IIiiIiiIIiIi(""), 0));
                bloco.repaint();
            } else if (terminal.modoConsultaInfoProduto) {
                JanelaInfoProdutoEvlarix j = new JanelaInfoProdutoEvlarix(produto, TerminalContaCliente.pc);
                j.setVisible(true);
            } else {
                if (terminal.subpainelAtual == TerminalContaCliente.Escolha.ESCOLHA_COMBINACOES) {
                    terminal.insereCombinacao(produto, terminal.itemSelecionado);
                } else {
                    LancaProdutoEvlarixAcao acao = new LancaProdutoEvlarixAcao(terminal);
                    acao.setCodigoProdutoDigitado(produto.getCodigo());
                    acao.setProdutoSelecionado(produto);
                    acao.setConta(terminal.conta);
                    // A quantity typed earlier in the code-entry action carries over only when
                    // that action holds a multiplier.
                    if (terminal.lancaProdutoPorCodigoAcao != null
                            && terminal.lancaProdutoPorCodigoAcao.isQuantidadeComMultiplicador()) {
                        acao.setQuantidade(terminal.lancaProdutoPorCodigoAcao.getQuantidade());
                    }
                    terminal.iniciarLancamentoProduto(acao);
                }
            }

            terminal.view.getProdList().clearSelection();
        }
    }
}
