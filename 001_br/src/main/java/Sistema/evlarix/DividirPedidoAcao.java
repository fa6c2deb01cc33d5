/*
 * Shows every item of the account in a ten-column table, where the operator marks items and sets
 * how many people share each one. alterarPessoas and marcarDesmarcarItem change the item objects
 * in itens directly and refresh a summary label. The confirm option sends each marked item to
 * ContaClienteRN and returns to the action given in the constructor. ESC returns without sending
 * anything.
 */
package Sistema.evlarix;

import Sistema.Control.AbstractAcao;
import Sistema.Control.Acao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

/**
 * Divisao do pedido entre as pessoas da conta: para cada item o operador marca se entra na divisao e por
 * quantas pessoas ele e dividido (botoes menos/mais); a confirmacao grava a divisao nos itens.
 */
public class DividirPedidoAcao extends AbstractAcao {

    private static final int TECLA_CONFIRMAR = 1;
    /**
     * Index of the selecionado column, which is the tenth entry in the column list. Its cells are
     * edited with a checkbox.
     */
    private static final int COLUNA_SELECIONADO = 9;

    private final ContaCliente conta;
    private final Acao retorno;
    final List<ContaClienteItem> itens;
    final JTable tableItens;
    private final ItensTableModel tableModel;
    private final JLabel lblResumo = new JLabel();
    private final JPanel painel = new JPanel(new BorderLayout());

    public DividirPedidoAcao(ContaCliente conta, Acao retorno) {
        this.conta = conta;
        this.retorno = retorno;
        // The list is a new ArrayList built from what ContaClienteItemRN returns, but it holds the
        // same item objects.
        this.itens = new ArrayList<>(ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId()));
        this.tableModel = new ItensTableModel(Arrays.asList(
                new UnicoTableModelTwoColuna("codigoProduto", IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna("nomeProduto", IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna("quantidade", IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna("precoUnitario", IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna("valorTotal", IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna("menos", IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna("mais", IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna("pessoasDivisao", IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna("valorLiquido", IIiiIiiIIiIi("")),
                new UnicoTableModelTwoColuna("selecionado", IIiiIiiIIiIi(""))));
        this.tableModel.setFonteDados(itens);
        this.tableItens = new JTable(tableModel);
        DefaultCellEditor editor = new DefaultCellEditor(new JCheckBox());
        // The editor listener and the mouse adapter both receive this action, which exposes itens
        // and tableItens to them at package level.
        editor.addCellEditorListener(new ItensCellEditorListener(this));
        tableItens.getColumnModel().getColumn(COLUNA_SELECIONADO).setCellEditor(editor);
        tableItens.addMouseListener(new ItensMouseAdapter(this));
        painel.add(new JScrollPane(tableItens), BorderLayout.CENTER);
        painel.add(lblResumo, BorderLayout.SOUTH);
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(TECLA_CONFIRMAR, IIiiIiiIIiIi(""));
        getPC().setaAreaDisplay(painel);
        // Called with false only to fill in the summary for the current marks.
        marcarDesmarcarItem(false);
    }

    /**
     * Soma (ou subtrai) uma pessoa na divisao do item da linha, entre uma e o numero de pessoas da conta.
     */
    void alterarPessoas(int variacao, int linha) {
        ContaClienteItem item = itens.get(linha);
        // A null count is treated as 1. A missing or below-1 people count on the account removes
        // the upper bound. For example, with 4 people, 3 plus 1 gives 4, 4 plus 1 stays 4, and 1
        // minus 1 stays 1.
        int pessoas = item.getPessoasDivisao() == null ? 1 : item.getPessoasDivisao().intValue();
        int maximo = conta.getNumeroPessoas() == null || conta.getNumeroPessoas() < 1 ? Integer.MAX_VALUE : conta.getNumeroPessoas();
        pessoas = Math.max(1, Math.min(maximo, pessoas + variacao));
        item.setPessoasDivisao(BigDecimal.valueOf(pessoas));
        // Changing the count also marks the item, so the item is sent on confirm.
        item.setSelecionado(true);
        tableModel.fireTableRowsUpdated(linha, linha);
        marcarDesmarcarItem(false);
    }

    /**
     * Atualiza o resumo dos itens marcados; com {@code todos}, marca ou desmarca todos os itens.
     */
    void marcarDesmarcarItem(boolean todos) {
        if (todos) {
            // Toggles the whole list: if any item is unmarked, all become marked; otherwise all
            // become unmarked. An empty list stays as it is.
            boolean marcar = itens.stream().anyMatch(item -> !item.isSelecionado());
            itens.forEach(item -> item.setSelecionado(marcar));
            tableModel.fireTableDataChanged();
        }
        BigDecimal total = BigDecimal.ZERO;
        int marcados = 0;
        // Counts and sums only the marked items that have a non-null valorTotal. The sum uses each
        // item's full total, not a per-person share.
        for (ContaClienteItem item : itens) {
            if (item.isSelecionado() && item.getValorTotal() != null) {
                total = total.add(item.getValorTotal());
                marcados++;
            }
        }
        lblResumo.setText(marcados + IIiiIiiIIiIi("") + total);
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
        if (tecla != TECLA_CONFIRMAR) {
            return;
        }
        // Items are sent one at a time. If a call throws, the earlier items have already been sent
        // and the screen does not return.
        for (ContaClienteItem item : itens) {
            if (item.isSelecionado()) {
                ContaClienteRN.getInstance().alterarItemDaConta(getPC().getSessao(), conta, item);
            }
        }
        voltar();
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        if (tecla == KeyEvent.VK_ESCAPE) {
            voltar();
        }
    }

    private void voltar() {
        getPC().restauraPainelAreaDisplay();
        getPC().executaAcao(retorno);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
