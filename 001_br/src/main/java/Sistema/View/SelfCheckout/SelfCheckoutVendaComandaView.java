/*
 * Shows the items of customer accounts in a table, with a total field beneath it. Each account
 * passed to addConta is kept in the contas list, and its non-cancelled items are appended as rows
 * to the table's data source. The total field is recomputed from the accounts' own totals, not
 * from the rows. zerar empties both the account list and the rows, and isContaLancada lets callers
 * check an account number before adding it again.
 */
package Sistema.View.SelfCheckout;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.Label;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.RN.GeraDanfeMei;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.Remoto.ConfiguracaoServidorPdv;
import Sistema.Util.FontePdv;

import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTableTwo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;

import evdemex.AparenciaEvdeMex;

public class SelfCheckoutVendaComandaView extends RoundedPanel {

    /**
     * Holds the accounts in the order they were added; nothing here blocks adding the same account
     * twice, which is what isContaLancada is for.
     */
    private List<ContaCliente> contas;
    /**
     * Its rows are the items of every added account, flattened into one list in the order they
     * were added.
     */
    private UnicoTableTwo<ContaClienteItem> table;
    private NumericInput txtTotal;
    private Label lblTotal;

    public SelfCheckoutVendaComandaView() {
        this.contas = new ArrayList<>();
        initComponents();
    }

    private void initComponents() {
        this.setLayout(new BorderLayout(5, 5));
        this.add(getPanelSuperior(), ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
        this.add(new Scroll(getTable()), GeraDanfeMei.IIiiIiiIIiIi(""));
        this.add(getPanelTotal(), ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
    }

    private UnicoTableTwo<ContaClienteItem> getTable() {
        // Lazily created, so initComponents, addConta and zerar all work on the same table
        // instance.
        if (table == null) {
            table = new UnicoTableTwo<>(getColunas());
            table.setRowHeight(35);
            table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            table.setFocusable(false);
            table.setShowHorizontalLines(false);
            table.setShowVerticalLines(false);
            table.setBackground(AparenciaEvdeMex.getTema().getCorTabelaFundo());
            table.setForeground(AparenciaEvdeMex.getTema().getCorTabelaFrente());
            table.setGridColor(AparenciaEvdeMex.getTema().getCorTabelaFrente());
            table.setBorder(BorderFactory.createEmptyBorder());
            table.setFont(FontePdv.NEGRITO_26);
        }
        return table;
    }

    private NumericInput getTxtTotal() {
        if (txtTotal == null) {
            txtTotal = new NumericInput(GeraDanfeMei.IIiiIiiIIiIi(""), 1);
            txtTotal.setFont(FontePdv.NEGRITO_28);
            txtTotal.setFocusable(false);
            txtTotal.setPreferredSize(new Dimension(230, 60));
            txtTotal.setHorizontalAlignment(JTextField.RIGHT);
        }
        return txtTotal;
    }

    private Label getLblTotal() {
        if (lblTotal == null) {
            lblTotal = new Label(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
            lblTotal.setFont(FontePdv.NEGRITO_22);
        }
        return lblTotal;
    }

    private JPanel getPanelSuperior() {
        Label lb = new Label(NarradorSelfCheckout.getInstance().getTextoRotulo(MensagemNarracao.PASSE_COMANDA));
        lb.setFont(FontePdv.NEGRITO_32);
        JPanel panel = new JPanel(new FlowLayout());
        panel.setOpaque(false);
        panel.add(lb, GeraDanfeMei.IIiiIiiIIiIi(""));
        return panel;
    }

    private JPanel getPanelTotal() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.setOpaque(false);
        panel.add(getLblTotal());
        panel.add(getTxtTotal());
        return panel;
    }

    /**
     * Defines seven columns with widths 80, 150, 354, 120, 120, 80 and 120 (1024 in total); the
     * fourth, fifth and seventh use BigDecimalCellRenderer.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        return UnicoTableModelTwoColuna.builder().novaColuna(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""))
                .descricao(GeraDanfeMei.IIiiIiiIIiIi("")).tamanho(80)
                .novaColuna(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""))
                .descricao(GeraDanfeMei.IIiiIiiIIiIi("")).tamanho(150)
                .novaColuna(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""))
                .descricao(GeraDanfeMei.IIiiIiiIIiIi("")).tamanho(354)
                .novaColuna(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""))
                .descricao(GeraDanfeMei.IIiiIiiIIiIi("")).tamanho(120).render(new BigDecimalCellRenderer(false))
                .novaColuna(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""))
                .descricao(GeraDanfeMei.IIiiIiiIIiIi("")).tamanho(120).render(new BigDecimalCellRenderer(false))
                .novaColuna(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""))
                .descricao(GeraDanfeMei.IIiiIiiIIiIi("")).tamanho(80)
                .novaColuna(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""))
                .descricao(GeraDanfeMei.IIiiIiiIIiIi("")).tamanho(120)
                .render(new BigDecimalCellRenderer(false)).getLista();
    }

    /**
     * Mutates the account passed in: its own item list loses cancelled items, and its remaining
     * values are rescaled before they become rows.
     */
    public void addConta(ContaCliente conta) {
        this.contas.add(conta);
        // Filtering the account's own list keeps cancelled items out of both the table and any
        // later use of this account object.
        conta.getItens().removeIf(ContaClienteItem::isCancelado);
        conta.getItens().forEach(i -> {
            // HALF_EVEN rounds ties to the even digit, so a total of 12.345 becomes 12.34 while
            // 12.355 becomes 12.36.
            i.setValorTotal(i.getValorTotal().setScale(2, RoundingMode.HALF_EVEN));
            // The scale comes from each item, so a quantity of 1.0005 with three quantity decimals
            // becomes 1.000.
            i.setQuantidade(i.getQuantidade().setScale(i.getDecimaisQuantidade(), RoundingMode.HALF_EVEN));
            i.setPrecoUnitario(i.getPrecoUnitario().setScale(i.getDecimaisPreco(), RoundingMode.HALF_EVEN));
            this.getTable().getFonteDados().add(i);
        });
        // The total is refreshed before the table is notified, so both reflect the new account
        // together.
        this.totalizarConta();
        getTable().fireTableDataChanged();
    }

    public boolean isContaLancada(Long numeroConta) {
        // Uses equals, so boxed Long account numbers are compared by value rather than by
        // reference.
        return contas.stream().anyMatch(conta -> conta.getNumeroConta().equals(numeroConta));
    }

    public void totalizarConta() {
        // Sums ContaCliente.getValorTotal for each account, so item rescaling does not enter the
        // total; an empty list yields BigDecimal.ZERO.
        BigDecimal total = contas.stream().map(ContaCliente::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        getTxtTotal().setValor(total);
    }

    public List<ContaCliente> getContas() {
        // Returns the internal list itself, so changes made by the caller affect the accounts this
        // panel totals.
        return contas;
    }

    /**
     * Clears the accounts and the rows but leaves the total field unchanged until totalizarConta
     * runs again.
     */
    public void zerar() {
        contas.clear();
        this.getTable().getFonteDados().clear();
        this.getTable().fireTableDataChanged();
    }

}
