package Sistema.evlarix;

import Sistema.Model.KitProduto;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;

import java.math.BigDecimal;
import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TerminalContaCliente$15 implements ListSelectionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$15(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void valueChanged(ListSelectionEvent event) {

        if (event.getValueIsAdjusting()) {
            return;
        }

        if (this$0.view.getProdList().getSelectedValue() == null) {
            return;
        }

        BlocoSimples bloco;
        if ((bloco = (BlocoSimples) this$0.view.getProdList().getSelectedValue()) != null) {
            Produto produto = (Produto) bloco.getModel();

            if (this$0.modoConsultaPrecoProduto) {
                BigDecimal preco = this$0.getPrecoProduto(produto.getId());
                bloco.setTextoTopo(Util.formataNumero(preco, KitProduto.IIiiIiiIIiIi(""), 0));
                bloco.repaint();
            } else if (this$0.modoConsultaInfoProduto) {
                JanelaInfoProdutoEvlarix j = new JanelaInfoProdutoEvlarix(produto, TerminalContaCliente.pc);
                j.setVisible(true);
            } else {
                if (this$0.subpainelAtual == TerminalContaCliente.Escolha.ESCOLHA_COMBINACOES) {
                    this$0.insereCombinacao(produto, this$0.itemSelecionado);
                } else {
                    LancaProdutoEvlarixAcao acao = new LancaProdutoEvlarixAcao(this$0);
                    acao.setCodigoProdutoDigitado(produto.getCodigo());
                    acao.setProdutoSelecionado(produto);
                    acao.setConta(this$0.conta);
                    if (this$0.lancaProdutoPorCodigoAcao != null
                            && this$0.lancaProdutoPorCodigoAcao.isQuantidadeComMultiplicador()) {
                        acao.setQuantidade(this$0.lancaProdutoPorCodigoAcao.getQuantidade());
                    }
                    this$0.iniciarLancamentoProduto(acao);
                }
            }

            this$0.view.getProdList().clearSelection();
        }
    }
}
