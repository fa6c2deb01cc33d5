/*
 * Builds a screen for resolving pending items that adds a grade-selection button to the items
 * table. The constructor lays out the form, the table panel and a bold red label. Clicking the
 * button opens JanelaGradeProduto for the selected item and writes the variation string back onto
 * that item.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.produto.ww.JanelaGradeProduto;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.AtualizadorArquivos;

import java.awt.Color;
import java.awt.Font;

public class PendenciaOperacaoSemVariacaoView extends SolucaoPendenciaView {

    private UnicoButton botaoSelecionaGrade;

    public PendenciaOperacaoSemVariacaoView() {
        initComponentes();
    }

    private void initComponentes() {
        // The default button width is set before addBotao, so that width is in place when the
        // grade button joins the panel.
        getTablePanel().setLarguraPadraoBotao(100);
        getTablePanel().addBotao(getBotaoSelecionaGrade());
        UnicoForm unicoForm = getUnicoForm();
        add(AtualizadorArquivos.IIiiIiiiiIIii(""), unicoForm, true);
        add(Desconto.IIiiIiiiiIIii(""), getTablePanel(), true);
        add(AtualizadorArquivos.IIiiIiiiiIIii(""), criarLabel(Desconto.IIiiIiiiiIIii("")), true);
        // Runs after all three add calls, so packing covers every section just added.
        packAllForms();
    }

    /**
     * Created on the first call and reused afterwards, so the action listener is attached only
     * once.
     */
    private UnicoButton getBotaoSelecionaGrade() {
        if (botaoSelecionaGrade == null) {
            botaoSelecionaGrade = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRADEPRODUTO);
            botaoSelecionaGrade.setText(Desconto.IIiiIiiiiIIii(""));
            botaoSelecionaGrade.addActionListener(evento -> informarGrade());
        }
        return botaoSelecionaGrade;
    }

    private UnicoLabel criarLabel(String texto) {
        UnicoLabel label = new UnicoLabel(texto);
        label.setFont(new Font(AtualizadorArquivos.IIiiIiiiiIIii(""), Font.BOLD, 14));
        label.setForeground(Color.RED);
        return label;
    }

    private void informarGrade() {
        int selectedRow;
        // getSelectedRow returns -1 when no row is selected, and then nothing happens.
        if ((selectedRow = getTableItens().getSelectedRow()) > -1) {
            Produto produto;
            // The table's row index is used directly as an index into getItens, so the table and
            // the list must keep the same order.
            Item item = (Item) getItens().get(selectedRow);
            produto = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto());
            JanelaGradeProduto janela = new JanelaGradeProduto(produto.getId(), item.getQuantidade().intValue(), false, false);
            // Loads the item's current variations into the window before it is shown. After
            // setVisible returns, the item takes whatever getStringVariacoes reports.
            janela.carregaVariacoes(item.getVariacoes());
            janela.setVisible(true);
            item.setVariacoes(janela.getStringVariacoes());
        }
    }

}
