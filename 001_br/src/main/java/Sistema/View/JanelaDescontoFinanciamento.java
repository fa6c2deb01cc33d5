/*
 * Runs a modal dialog in which the operator applies a discount to one financing plan and writes
 * the new entry, installment and total back into the given parcelaFinanciamento. The constructor
 * shows the plan's original values and loads the discount reasons. Editing the percentage,
 * discount value or net value calls atualizaValor, which derives the other two from valorSubtotal
 * and checks the result against the user's discount limit. When the check passes,
 * recalculaPrestacao spreads the net value minus the entry over the installments, and
 * atualizaPrestacao rebuilds valorTotal. grava reads that shared valorTotal, so the total must be
 * refreshed after each edit before saving.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.LabelError;
import Sistema.Componentes.NumericInput;
import Sistema.Control.PdvControl;
import Sistema.Model.PagamentoFechamentoCupom;
import Sistema.Model.UsuarioPdv;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.MotivoDesconto;
import br.telnerio.commons.modulo.vendas.regranegocio.MotivoDescontoRN;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// Janela de desconto no valor da parcela.
public class JanelaDescontoFinanciamento extends Dialog {

    // Controle
    private PainelFinanciamento.ParcelaFinanciamento parcelaFinanciamento;
    /**
     * Operator whose discount limit is checked each time a value is recalculated and again on
     * save.
     */
    private UsuarioPdv usuario;
    /**
     * Reasons kept in the same sorted order as the combo items, so a combo index can be used
     * directly as an index into this list.
     */
    private List<MotivoDesconto> motivosDesconto;
    /**
     * Set by atualizaValor when the net value is out of range or over the limit; when set, the
     * installment recalculation is skipped.
     */
    private boolean erro;
    // Valores
    BigDecimal valorTotal;
    /**
     * Percentage, discount and net value last derived by atualizaValor; the three are written back
     * to their fields together.
     */
    private BigDecimal percentual = BigDecimal.ZERO;
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorLiquido = BigDecimal.ZERO;
    /**
     * Base for every discount calculation: the plan's original total, set once in the constructor
     * and never changed by edits.
     */
    private BigDecimal valorSubtotal;
    // Campo editado que dispara o recalculo
    private static final int DEPOIS_PERCENTUAL = 0;
    private static final int DEPOIS_VALOR_DESCONTO = 1;
    private static final int DEPOIS_VALOR_LIQUIDO = 2;
    static final long serialVersionUID = 1L;

    /**
     * The parcela is changed in place only by grava; cancelling or closing leaves it untouched.
     */
    public JanelaDescontoFinanciamento(PdvControl control,
            PainelFinanciamento.ParcelaFinanciamento parcelaFinanciamento,
            UsuarioPdv usuario) {
        super(control.getFrame(), PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        this.parcelaFinanciamento = parcelaFinanciamento;
        this.usuario = usuario;
        // initComponents must run first because it creates every field filled in below.
        initComponents();
        UIUtil.setCorRotulos(this);
        setLocationRelativeTo(null);
        // Valores originais
        valorSubtotal = parcelaFinanciamento.valorTotalOriginal;
        // Both plan text fields show the same plan value.
        txtOriginalPlano.setText(parcelaFinanciamento.plano);
        txtOriginalPlano1.setText(parcelaFinanciamento.plano);
        txtOriginalEntrada.setText(Util.formataNumero(parcelaFinanciamento.valorEntradaOriginal,
                BannerImagemProduto.IIiiIiiIIiIi(""), 2));
        txtOriginalPrestacao.setText(Util.formataNumero(parcelaFinanciamento.valorPrestacaoOriginal,
                PagamentoFechamentoCupom.IIiiIiiIIiIi(""), 2));
        txtOriginalTotal.setText(Util.formataNumero(valorSubtotal,
                BannerImagemProduto.IIiiIiiIIiIi(""), 2));
        txtSubtotal.setText(Util.formataNumero(valorSubtotal,
                PagamentoFechamentoCupom.IIiiIiiIIiIi(""), 2));
        ((NumericInput) txtEntrada).setValor(parcelaFinanciamento.valorEntradaOriginal);
        ((NumericInput) txtPrestacao).setValor(parcelaFinanciamento.valorPrestacaoOriginal);
        // A plan with no entry disables the entry field, and (3 ^ 3) == 1 evaluates to false, so
        // the field also leaves the focus cycle and its zero value cannot be edited.
        if (parcelaFinanciamento.valorEntradaOriginal.compareTo(BigDecimal.ZERO) == 0) {
            txtEntrada.setEnabled(false);
            txtEntrada.setFocusable((3 ^ 3) == 1);
        }
        // Atualiza informacoes
        ((NumericInput) txtPercentual).setValor(BigDecimal.ZERO);
        ((NumericInput) txtValorDesconto).setValor(BigDecimal.ZERO);
        ((NumericInput) txtValorLiquido).setValor(valorSubtotal);
        // Starts the dialog with a zero discount and a net value equal to the subtotal, then
        // computes the starting total from the original entry and installment.
        atualizaPrestacao();
        // Motivos
        motivosDesconto = MotivoDescontoRN.getInstance().buscarLista();
        // Sorting by name before filling the combo keeps combo position i and list position i on
        // the same reason, which grava relies on.
        motivosDesconto.sort((md1, md2) -> Util.compararObjetos(md1.getNome(), md2.getNome()));
        Iterator<MotivoDesconto> iterator = motivosDesconto.iterator();
        while (iterator.hasNext()) {
            MotivoDesconto motivoDesconto = iterator.next();
            cmbMotivoDesconto.addItem(motivoDesconto.getNome());
        }
    }

    /**
     * Derives the installment from the net value minus the entry, divided by the number of
     * installments to 2 decimals with HALF_DOWN. For example, net 1000.00, entry 100.00 and 3
     * installments give 300.00. Net 1000.00 with no entry gives 333.333…, which becomes 333.33, so
     * the rebuilt total is 999.99.
     */
    private void recalculaPrestacao() {
        BigDecimal valorPrestacao = ((NumericInput) txtValorLiquido).getValor().
                subtract(((NumericInput) txtEntrada).getValor()).
                divide(new BigDecimal(parcelaFinanciamento.parcela), 2, RoundingMode.HALF_DOWN);
        ((NumericInput) txtPrestacao).setValor(valorPrestacao);
    }

    /**
     * Handles an edit in one of the three discount fields: it reads the typed value, derives the
     * other two from valorSubtotal, and writes all three back. It then validates the result. On
     * error it returns focus to the field that was edited and leaves the installment and total
     * unchanged. Otherwise it recalculates them.
     */
    private void atualizaValor(int depois) {
        // (1 ^ 2) == 1 evaluates to false, so each call starts with the error flag cleared.
        erro = (1 ^ 2) == 1;
        switch (depois) {
            case DEPOIS_PERCENTUAL:
                percentual = ((NumericInput) txtPercentual).getValor();
                // The discount amount and the percentage come from Util helpers; the net value is
                // always the subtotal minus the discount.
                valorDesconto = Util.valorDesconto(valorSubtotal, percentual, 2);
                valorLiquido = valorSubtotal.subtract(valorDesconto);
                break;
            case DEPOIS_VALOR_DESCONTO:
                valorDesconto = ((NumericInput) txtValorDesconto).getValor();
                valorLiquido = valorSubtotal.subtract(valorDesconto);
                // The percentage of the subtotal is taken from the typed discount.
                percentual = Util.percentual(valorDesconto, valorSubtotal);
                break;
            case DEPOIS_VALOR_LIQUIDO:
                valorLiquido = ((NumericInput) txtValorLiquido).getValor();
                // Net value typed: the discount is the difference. For example, subtotal 500.00
                // and net 450.00 give a discount of 50.00, then the percentage of 500.00.
                valorDesconto = valorSubtotal.subtract(valorLiquido);
                percentual = Util.percentual(valorDesconto, valorSubtotal);
        }
        ((NumericInput) txtPercentual).setValor(percentual);
        ((NumericInput) txtValorDesconto).setValor(valorDesconto);
        ((NumericInput) txtValorLiquido).setValor(valorLiquido);
        // Verifica se está dentro do limite de desconto
        String erroDesconto = usuario.descontoDentroLimite(percentual, valorDesconto, false);
        // The net value must be strictly between zero and the subtotal. A net value of 0 fails,
        // and so does one equal to the subtotal (a zero discount); both show the fixed message
        // below. Only inside that range does the user's limit message decide the outcome.
        if (valorLiquido.compareTo(BigDecimal.ZERO) > 0 && valorLiquido.compareTo(valorSubtotal) < 0) {
            if (erroDesconto != null) {
                lblErro.setText(erroDesconto);
                erro = true;
            } else {
                lblErro.setText("");
            }
        } else {
            lblErro.setText(BannerImagemProduto.IIiiIiiIIiIi(""));
            erro = true;
        }
        // Focus goes back to the edited field, so the operator has to correct it; the installment
        // and total keep their previous values.
        if (erro) {
            switch (depois) {
                case DEPOIS_PERCENTUAL:
                    txtPercentual.requestFocus();
                    return;
                case DEPOIS_VALOR_DESCONTO:
                    txtValorDesconto.requestFocus();
                    return;
                default:
                    txtValorLiquido.requestFocus();
                    return;
            }
        }
        // The installment is recalculated first because atualizaPrestacao reads the installment
        // field to build the total.
        recalculaPrestacao();
        atualizaPrestacao();
    }

    /**
     * Rebuilds valorTotal as installment times number of installments plus entry, and shows it
     * with 2 decimals. For example, 3 × 333.33 + 0 = 999.99. This field is what grava compares
     * against the original total.
     */
    private void atualizaPrestacao() {
        valorTotal = ((NumericInput) txtPrestacao).getValor().multiply(new BigDecimal(parcelaFinanciamento.parcela)).
                add(((NumericInput) txtEntrada).getValor());
        txtTotal.setText(Util.formataNumero(valorTotal, PagamentoFechamentoCupom.IIiiIiiIIiIi(""),
                2));
    }

    /**
     * Saves only when the total did not go above the original total. The discount is measured as
     * original total minus valorTotal, so direct edits to the entry or installment are covered
     * too, and the user's limit is checked again on that amount. If the total went up, nothing
     * happens and the dialog stays open with no message.
     */
    private void grava() {
        // Valor de desconto.
        BigDecimal valorDesconto = parcelaFinanciamento.valorTotalOriginal.subtract(valorTotal);
        if (valorDesconto.compareTo(BigDecimal.ZERO) >= 0) {
            BigDecimal percentual = Util.percentual(valorDesconto, parcelaFinanciamento.valorTotalOriginal);
            // A repeated check is needed because edits to the installment or entry only refresh
            // the total and never pass through atualizaValor's limit check.
            String erro = usuario.descontoDentroLimite(percentual, valorDesconto, false);
            if (erro == null) {
                // Values are stored at scale 2; the installment already has scale 2 from
                // recalculaPrestacao.
                parcelaFinanciamento.valorEntrada = ((NumericInput) txtEntrada).getValor().setScale(2);
                parcelaFinanciamento.valorPrestacao = ((NumericInput) txtPrestacao).getValor().setScale(2);
                parcelaFinanciamento.valorTotal = valorTotal.setScale(2);
                // The selected combo index maps directly into motivosDesconto because both were
                // filled in the same sorted order; this line expects a reason to be selected.
                parcelaFinanciamento.motivoDesconto = motivosDesconto.get(cmbMotivoDesconto.getSelectedIndex()).getCodigo();
                // The difference is cleared because the saved total is exactly installments times
                // installment plus entry.
                parcelaFinanciamento.diferenca = BigDecimal.ZERO;
                dispose();
            } else {
                lblErro.setText(erro);
                // On a limit error the dialog stays open and focus goes to the installment, which
                // is the field that most often drives the total.
                txtPrestacao.requestFocus();
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblErro = new LabelError();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        txtOriginalPlano = new JTextField();
        jLabel1 = new JLabel();
        txtOriginalEntrada = new JTextField();
        // Entry, installment, percentage, discount and net value are NumericInput fields. The
        // class casts them to read and write BigDecimal values through getValor and setValor.
        txtEntrada = new NumericInput(BannerImagemProduto.IIiiIiiIIiIi(""),
                0);
        jLabel3 = new JLabel();
        txtPrestacao = new NumericInput(PagamentoFechamentoCupom.IIiiIiiIIiIi(""),
                1);
        txtOriginalPrestacao = new JTextField();
        txtOriginalTotal = new JTextField();
        jLabel6 = new JLabel();
        txtTotal = new JFormattedTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        txtOriginalPlano1 = new JTextField();
        jPanel2 = new JPanel();
        jLabel9 = new JLabel();
        txtPercentual = new NumericInput(BannerImagemProduto.IIiiIiiIIiIi(""), 0);
        jLabel10 = new JLabel();
        txtValorDesconto = new NumericInput(PagamentoFechamentoCupom.IIiiIiiIIiIi(""), 0);
        jLabel11 = new JLabel();
        txtValorLiquido = new NumericInput(BannerImagemProduto.IIiiIiiIIiIi(""), 1);
        jLabel7 = new JLabel();
        txtSubtotal = new JTextField();
        jPanel3 = new JPanel();
        cmbMotivoDesconto = new ComboBox();
        btnGravar = new Button();
        btnCancela = new Button();

        lblErro.setFont(FontePdv.NEGRITO_14);

        jPanel1.setBorder(BorderFactory.createTitledBorder(PagamentoFechamentoCupom.IIiiIiiIIiIi("")));

        jLabel2.setFont(FontePdv.NEGRITO_14);
        jLabel2.setText(BannerImagemProduto.IIiiIiiIIiIi(""));

        txtOriginalPlano.setFont(FontePdv.NEGRITO_14);
        // 1 == (1 ^ 2) is 1 == 3, so this evaluates to false: the original-value fields below are
        // read-only and out of the focus cycle.
        txtOriginalPlano.setEnabled(1 == (1 ^ 2));
        txtOriginalPlano.setFocusable(false);

        jLabel1.setFont(FontePdv.NEGRITO_14);
        jLabel1.setText(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));

        txtOriginalEntrada.setFont(FontePdv.NEGRITO_14);
        // -(-4) is 4, the Swing value for right alignment, used for the amount fields.
        txtOriginalEntrada.setHorizontalAlignment(-(-4));
        txtOriginalEntrada.setEnabled(false);
        // 3 & 4 is 0, so this passes false.
        txtOriginalEntrada.setFocusable(3 == (3 & 4));

        txtEntrada.setFont(FontePdv.NEGRITO_14);
        txtEntrada.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtEntradaActionPerformed(evt);
            }
        });
        // Leaving the entry field recalculates the installment from the current net value, then
        // the total.
        txtEntrada.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtEntradaFocusLost(evt);
            }
        });

        jLabel3.setFont(FontePdv.NEGRITO_14);
        jLabel3.setText(BannerImagemProduto.IIiiIiiIIiIi(""));

        txtPrestacao.setFont(FontePdv.NEGRITO_14);
        txtPrestacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPrestacaoActionPerformed(evt);
            }
        });
        // Leaving the installment field only rebuilds the total; the discount fields are not
        // updated to match.
        txtPrestacao.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPrestacaoFocusLost(evt);
            }
        });

        txtOriginalPrestacao.setFont(FontePdv.NEGRITO_14);
        txtOriginalPrestacao.setHorizontalAlignment(-(-4));
        txtOriginalPrestacao.setEnabled(false);
        txtOriginalPrestacao.setFocusable(3 == (3 ^ 3));

        txtOriginalTotal.setFont(FontePdv.NEGRITO_14);
        txtOriginalTotal.setHorizontalAlignment(-(-4));
        // 5 >> 2 is 1 and 5 & 5 is 5, so this evaluates to false.
        txtOriginalTotal.setEnabled(5 >> 2 == (5 & 5));
        txtOriginalTotal.setFocusable(false);
        txtOriginalTotal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtOriginalTotalActionPerformed(evt);
            }
        });

        jLabel6.setFont(FontePdv.NEGRITO_14);
        jLabel6.setText(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));

        txtTotal.setHorizontalAlignment(-(-4));
        // Evaluates to false, so the total field shows results only and cannot be reached by
        // keyboard.
        txtTotal.setFocusable(5 >> 2 == (5 & 5));
        txtTotal.setFont(FontePdv.NEGRITO_14);

        jLabel12.setFont(FontePdv.NEGRITO_14);
        jLabel12.setText(BannerImagemProduto.IIiiIiiIIiIi(""));

        jLabel13.setFont(FontePdv.NEGRITO_14);
        jLabel13.setText(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));

        txtOriginalPlano1.setFont(FontePdv.NEGRITO_14);
        txtOriginalPlano1.setEnabled(1 == (1 ^ 2));
        txtOriginalPlano1.setFocusable(3 == (3 ^ 3));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel12)
                                        .addComponent(jLabel13))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                .addComponent(txtOriginalPlano1)
                                                .addComponent(txtOriginalPlano, -1, 81, 32767))
                                        .addComponent(jLabel2))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(txtOriginalEntrada, javax.swing.GroupLayout.Alignment.TRAILING, -2, -1, -2)
                                        .addComponent(txtEntrada, javax.swing.GroupLayout.Alignment.TRAILING, -2, -1, -2))
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(txtPrestacao, javax.swing.GroupLayout.Alignment.TRAILING)
                                                                .addComponent(txtOriginalPrestacao, javax.swing.GroupLayout.Alignment.TRAILING, -2, 114, -2)))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(txtOriginalTotal, javax.swing.GroupLayout.Alignment.TRAILING, -2, -1, -2)
                                                        .addComponent(jLabel6, javax.swing.GroupLayout.Alignment.TRAILING)))
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                                .addGap(101, 101, 101)
                                                .addComponent(txtTotal, -2, -1, -2)))
                                .addContainerGap())
        );
        // Makes all six amount fields the same width so the original and edited values line up in
        // columns.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{txtEntrada, txtOriginalEntrada,
                            txtOriginalPrestacao, txtOriginalTotal, txtPrestacao, txtTotal});

        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel3)
                                                        .addComponent(jLabel1)
                                                        .addComponent(jLabel2))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(txtOriginalPlano, -2, -1, -2)
                                                        .addComponent(txtOriginalEntrada, -2, -1, -2)
                                                        .addComponent(txtOriginalPrestacao, -2, -1, -2)
                                                        .addComponent(jLabel12)))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel6)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(txtOriginalTotal, -2, -1, -2)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(txtTotal, -2, -1, -2)
                                                .addComponent(txtPrestacao, -2, -1, -2)
                                                .addComponent(txtEntrada, -2, -1, -2))
                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(jLabel13)
                                                .addComponent(txtOriginalPlano1, -2, -1, -2)))
                                .addContainerGap(14, 32767))
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder(BannerImagemProduto.IIiiIiiIIiIi("")));

        jLabel9.setFont(FontePdv.NEGRITO_14);
        jLabel9.setText(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));

        txtPercentual.setFont(FontePdv.NEGRITO_14);
        // In the three discount fields, recalculation runs only when the field fires its action
        // event (typically Enter), not when focus is lost.
        txtPercentual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPercentualActionPerformed(evt);
            }
        });

        jLabel10.setFont(FontePdv.NEGRITO_14);
        jLabel10.setText(BannerImagemProduto.IIiiIiiIIiIi(""));

        txtValorDesconto.setFont(FontePdv.NEGRITO_14);
        txtValorDesconto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorDescontoActionPerformed(evt);
            }
        });

        jLabel11.setFont(FontePdv.NEGRITO_14);
        jLabel11.setText(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));

        txtValorLiquido.setFont(FontePdv.NEGRITO_14);
        txtValorLiquido.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorLiquidoActionPerformed(evt);
            }
        });

        jLabel7.setFont(FontePdv.NEGRITO_14);
        jLabel7.setText(BannerImagemProduto.IIiiIiiIIiIi(""));

        txtSubtotal.setFont(FontePdv.NEGRITO_14);
        txtSubtotal.setHorizontalAlignment(4);
        txtSubtotal.setEnabled(false);
        txtSubtotal.setFocusable(false);
        txtSubtotal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtSubtotalActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel10)
                                        .addComponent(jLabel11)
                                        .addComponent(jLabel9)
                                        .addComponent(jLabel7))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(txtSubtotal, javax.swing.GroupLayout.DEFAULT_SIZE, 113, 32767)
                                        .addComponent(txtPercentual)
                                        .addComponent(txtValorDesconto)
                                        .addComponent(txtValorLiquido)
                                )
                                .addContainerGap(287, 32767))
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel7)
                                        .addComponent(txtSubtotal, -2, -1, -2))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel9)
                                        .addComponent(txtPercentual, -2, -1, -2))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel10)
                                        .addComponent(txtValorDesconto, -2, -1, -2))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel11)
                                        .addComponent(txtValorLiquido, -2, -1, -2))
                                .addContainerGap())
        );

        jPanel3.setBorder(BorderFactory.createTitledBorder(PagamentoFechamentoCupom.IIiiIiiIIiIi("")));

        cmbMotivoDesconto.setFont(FontePdv.NEGRITO_14);

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(cmbMotivoDesconto, 0, 520, 32767)
                                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(cmbMotivoDesconto, -2, -1, -2)
                                .addContainerGap(-1, 32767))
        );

        btnGravar.setFont(FontePdv.NEGRITO_14);
        btnGravar.setText(BannerImagemProduto.IIiiIiiIIiIi(""));
        // Saving goes through grava, which may keep the dialog open on a limit error.
        btnGravar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGravarActionPerformed(evt);
            }
        });

        btnCancela.setFont(FontePdv.NORMAL_14);
        btnCancela.setText(PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        btnCancela.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelaActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(btnGravar)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(lblErro, -2, 188, -2)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                                .addComponent(btnCancela))
                                        .addComponent(jPanel3, -1, -1, 32767)
                                        .addComponent(jPanel2, -1, -1, 32767)
                                        .addComponent(jPanel1, -1, -1, 32767))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel2, -2, -1, -2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jPanel1, -2, -1, -2)
                                .addGap(0xA0 ^ 0xAB)
                                .addComponent(jPanel3, -2, -1, -2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(lblErro, -2, 20, -2)
                                        .addComponent(btnGravar)
                                        .addComponent(btnCancela))
                                .addContainerGap(19, 32767))
        );

        // Sizes the dialog to the layout's preferred sizes; the constructor centres it after this.
        pack();
    }// </editor-fold>//GEN-END:initComponents

/**
 * Uses the net value already in its field, so a changed entry keeps the discount and only spreads
 * a different remainder across the installments.
 */
private void txtEntradaFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtEntradaFocusLost
    recalculaPrestacao();
    atualizaPrestacao();
}//GEN-LAST:event_txtEntradaFocusLost

/**
 * The installment typed here is taken as is; only the total follows it.
 */
private void txtPrestacaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtPrestacaoFocusLost
    atualizaPrestacao();
}//GEN-LAST:event_txtPrestacaoFocusLost

/**
 * Save button: all validation and the write-back happen in grava.
 */
private void btnGravarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGravarActionPerformed
    grava();
}//GEN-LAST:event_btnGravarActionPerformed

/**
 * Enter in the installment field does nothing; the total is only refreshed when focus is lost.
 */
private void txtPrestacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPrestacaoActionPerformed
}//GEN-LAST:event_txtPrestacaoActionPerformed

/**
 * Enter in the percentage field makes the percentage the source value.
 */
private void txtPercentualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPercentualActionPerformed
    atualizaValor(DEPOIS_PERCENTUAL);
}//GEN-LAST:event_txtPercentualActionPerformed

/**
 * Enter in the discount field makes the amount the source value.
 */
private void txtValorDescontoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtValorDescontoActionPerformed
    atualizaValor(DEPOIS_VALOR_DESCONTO);
}//GEN-LAST:event_txtValorDescontoActionPerformed

/**
 * Enter in the net value field makes the net value the source value.
 */
private void txtValorLiquidoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtValorLiquidoActionPerformed
    atualizaValor(DEPOIS_VALOR_LIQUIDO);
}//GEN-LAST:event_txtValorLiquidoActionPerformed

/**
 * Enter in the entry field does nothing; the recalculation runs only when focus is lost.
 */
private void txtEntradaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtEntradaActionPerformed
}//GEN-LAST:event_txtEntradaActionPerformed

private void txtOriginalTotalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtOriginalTotalActionPerformed
}//GEN-LAST:event_txtOriginalTotalActionPerformed

private void txtSubtotalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtSubtotalActionPerformed
}//GEN-LAST:event_txtSubtotalActionPerformed

/**
 * Cancel closes the dialog without writing anything to the parcela.
 */
private void btnCancelaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelaActionPerformed
    dispose();
}//GEN-LAST:event_btnCancelaActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancela;
    private JButton btnGravar;
    /**
     * Holds reason names only; the reason code is looked up in motivosDesconto by the selected
     * index.
     */
    private JComboBox cmbMotivoDesconto;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JLabel lblErro;
    /**
     * Declared as JFormattedTextField but created as NumericInput, which the casts throughout the
     * class depend on.
     */
    private JFormattedTextField txtEntrada;
    private JTextField txtOriginalEntrada;
    private JTextField txtOriginalPlano;
    private JTextField txtOriginalPlano1;
    private JTextField txtOriginalPrestacao;
    private JTextField txtOriginalTotal;
    private JFormattedTextField txtPercentual;
    private JFormattedTextField txtPrestacao;
    private JTextField txtSubtotal;
    private JFormattedTextField txtTotal;
    private JFormattedTextField txtValorDesconto;
    /**
     * Net value field; its value feeds recalculaPrestacao.
     */
    private JFormattedTextField txtValorLiquido;
    // End of variables declaration//GEN-END:variables
}
