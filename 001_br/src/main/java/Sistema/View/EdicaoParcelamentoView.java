/*
 * Builds a Swing form for editing the due date, value and document of a list of installments. The
 * form has a table of the installments and a small form of inputs below it. Pressing Enter on a
 * table row calls edita, which copies that row into the inputs and locks the table. The button
 * calls confirmaEdicao, which writes the inputs into that Parcela and spreads the rest of the
 * fixed total (soma) over the later rows. It can also move the later due dates month by month
 * before validarParcelas decides whether the table unlocks again. All edits change the Parcela
 * objects of parcelasEdicao in place, and that list is also the table model's data.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.Button;
import Sistema.Componentes.DateInput;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.LocalDateCellRenderer;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Componentes.TextInput;
import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.CancelaOperacao;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

import evdemex.pojo.Parcela;

public class EdicaoParcelamentoView extends FormPanel {

    /**
     * Shared controller used for configuration, session data, key handling and user messages
     * throughout the form.
     */
    PdvControl pc = PdvControl.getPdvControl();

    private FormPanel formPanel;
    /**
     * These flags come from the opcao bits and decide which inputs are added, shown and made
     * focusable.
     */
    private boolean editaValor;
    private boolean editaDocumento;
    private boolean editaData;
    private int maximoDiasAjuste;
    private boolean ajustarDiaVencimentoProximasParcelas;
    private boolean parcelamentoMensal;

    /**
     * Each row describes one table column as two values from the message helpers plus the column
     * class, which picks the cell renderer. The first column's first value depends on
     * pc.isNfceOuSat().
     */
    private Object[][] colunas = {
        {MensagemCupomNaoFiscal.IIiiIiiIIiIi(""), (pc.isNfceOuSat() ? CancelaOperacao.IIiiIiiIIiIi("") : MensagemCupomNaoFiscal.IIiiIiiIIiIi("")), String.class},
        {CancelaOperacao.IIiiIiiIIiIi(""), MensagemCupomNaoFiscal.IIiiIiiIIiIi(""), BigDecimal.class},
        {CancelaOperacao.IIiiIiiIIiIi(""), MensagemCupomNaoFiscal.IIiiIiiIIiIi(""), LocalDate.class}
    };
    private JPanel tablePanel;
    private Scroll scrollPane;
    private Tabela tabela;
    private DateInput textData;
    private TextInput textDocumento;
    private NumericInput textPrazo;
    private NumericInput textValor;
    private Button botaoGravar;

    /**
     * Holds the caller's own list and is the same list given to PdvTableModel, so changes here
     * show up in the table after a repaint.
     */
    List<Parcela> parcelasEdicao;
    /**
     * Sum of the original getValor of every installment, fixed at construction, which the edited
     * values must add up to again.
     */
    private BigDecimal soma;

    public EdicaoParcelamentoView(List<Parcela> parcelas, int opcao, int maximoDiasAjuste, boolean parcelamentoMensal) {

        super(CancelaOperacao.IIiiIiiIIiIi(""), Densidade.ALTA);

        this.parcelasEdicao = parcelas;
        this.maximoDiasAjuste = maximoDiasAjuste;

        // opcao works as a bit mask: 4 = documento, 2 = valor, 1 = data
        editaDocumento = opcao == 4
                || opcao == 5
                || opcao == 6
                || opcao == 7;

        // Taken with the other two checks, opcao 6 enables documento and valor but not data, and
        // any value outside 1 to 7 enables nothing.
        editaValor = opcao == 2
                || opcao == 3
                || opcao == 6
                || opcao == 7;

        editaData = opcao == 1
                || opcao == 3
                || opcao == 5
                || opcao == 7;

        // Only a configured value of exactly 1 turns on monthly shifting of later due dates in
        // confirmaEdicao.
        ajustarDiaVencimentoProximasParcelas = pc.getConfiguracao().getInt(CancelaOperacao.IIiiIiiIIiIi(""), 0) == 1;

        this.parcelamentoMensal = parcelamentoMensal;

        // Must run after the flags are set, because getFormPanel and the visibility calls read
        // them.
        initComponents();
    }

    private void initComponents() {

        addComponent(getTablePanel(), "");
        addComponent(getFormPanel(), "");

        getTextPrazo().setVisible(editaData);
        getTextData().setVisible(editaData);
        getTextValor().setVisible(editaValor);
        getTextDocumento().setVisible(editaDocumento);

        // Starts with every input cleared and unfocusable until a row is picked with Enter.
        habilitaCampos(false);

        // Selecting the first row lets Enter start an edit at once without a click.
        if (getTabela().getRowCount() > 0) {
            getTabela().setRowSelectionInterval(0, 0);
        }

        // Uses getValor, the original amount, not getValorEdicao, so later redistributions always
        // aim at the starting total.
        soma = BigDecimal.ZERO;
        for (Parcela p : this.parcelasEdicao) {
            soma = soma.add(p.getValor());
        }

    }

    private Scroll getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new Scroll();
            scrollPane.setViewportView(getTabela());
            scrollPane.setPreferredSize(new java.awt.Dimension(525, 250));
        }
        return scrollPane;
    }

    public Tabela getTabela() {

        if (tabela == null) {

            // When pc.isNfceOuSat() is true, the first column shows the installment number from
            // the Parcela instead of the model value. The bounds and null checks leave the cell
            // untouched for rows the list cannot supply.
            tabela = new Tabela(new PdvTableModel(colunas, parcelasEdicao)) {

                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {

                    Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

                    if (pc.isNfceOuSat() && vColIndex == 0 && c instanceof JLabel) {

                        if (parcelasEdicao != null && rowIndex < parcelasEdicao.size()) {
                            Parcela p = parcelasEdicao.get(rowIndex);
                            if (p != null) {
                                ((JLabel) c).setText(String.valueOf(p.getNumero()));
                            }

                        }
                    }
                    return c;
                }
            };
            tabela.setRowHeight(30);
            tabela.setRowMargin(5);
            tabela.setFont(FontePdv.NEGRITO_14);
            tabela.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer());
            tabela.setDefaultRenderer(LocalDate.class, new LocalDateCellRenderer());
            tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tabela.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    // The array gives the three column widths in that order, and it is re-applied
                    // on every resize.
                    UIUtil.redimensionaTabela(tabela, new int[]{50, 30, 30});
                }
            });
            tabela.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    // Enter starts editing the selected row, and every other key goes to the
                    // controller, whose user-message exception is shown rather than thrown.
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        edita();
                    } else {
                        try {
                            pc.processaTecla(e);
                        } catch (UnicoMensagemUsuarioException ex) {
                            pc.exibeMensagem(ex);
                        }
                    }
                }
            });
        }
        return tabela;
    }

    private DateInput getTextData() {
        if (textData == null) {
            textData = new DateInput();
            textData.setPreferredSize(new Dimension(180, textData.getPreferredSize().height));
            // Confirming a typed date fills the days field from it, the reverse of the days
            // field's listener.
            textData.addActionListener((ActionEvent asEvtArg) -> {
                calculaPrazo();
            });
        }
        return textData;
    }

    private Button getBotaoGravar() {
        if (botaoGravar == null) {
            botaoGravar = new Button(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
            botaoGravar.setPreferredSize(new Dimension(88, 22));
            botaoGravar.addActionListener((ActionEvent asEvent) -> {
                confirmaEdicao();
            });
        }
        return botaoGravar;
    }

    private TextInput getTextDocumento() {
        if (textDocumento == null) {
            textDocumento = new TextInput(60);
            textDocumento.setPreferredSize(new Dimension(180, textDocumento.getPreferredSize().height));
            textDocumento.setFocusable(false);
        }
        return textDocumento;
    }

    private NumericInput getTextPrazo() {
        if (textPrazo == null) {
            textPrazo = new NumericInput(CancelaOperacao.IIiiIiiIIiIi(""), 0);
            textPrazo.setPreferredSize(new Dimension(180, textPrazo.getPreferredSize().height));
            // Confirming a number of days sets the date to today plus that many days.
            textPrazo.addActionListener((ActionEvent evt) -> {
                calculaData();
            });
        }
        return textPrazo;
    }

    private NumericInput getTextValor() {
        if (textValor == null) {
            textValor = new NumericInput(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""), 1);
            textValor.setPreferredSize(new Dimension(180, textValor.getPreferredSize().height));
        }
        return textValor;
    }

    private FormPanel getFormPanel() {
        if (formPanel == null) {
            formPanel = new FormPanel(Densidade.BAIXA);
            formPanel.setComBorda(false);
            if (editaDocumento) {
                formPanel.addComponent(getTextDocumento(), CancelaOperacao.IIiiIiiIIiIi(""));
            }
            if (editaValor) {
                formPanel.addComponent(getTextValor(), MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
            }
            if (editaData) {
                formPanel.addComponent(getTextPrazo(), CancelaOperacao.IIiiIiiIIiIi(""));
                formPanel.addComponent(getTextData(), MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
            }

            JPanel formBotoes = new JPanel();
            // 3 & 4 evaluates to 0, so the buttons panel uses alignment 0 with no horizontal or
            // vertical gaps.
            formBotoes.setLayout(new FlowLayout(3 & 4, 3 & 4, 3 & 4));
            formBotoes.setOpaque(false);
            formBotoes.add(getBotaoGravar());

            formPanel.addComponent(formBotoes, null);

        }
        return formPanel;
    }

    private JPanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new JPanel();
            // 4 >> 4 is 0, so this passes false and the panel is transparent.
            tablePanel.setOpaque(4>>4 != 0);
            tablePanel.add(getScrollPane());
        }
        return tablePanel;
    }

    /**
     * Copies the selected row into all inputs, even hidden ones, because confirmaEdicao reads
     * every input regardless of the flags. The days field is today-to-due-date, so a row due 10
     * days ahead shows 10. The table stays disabled until a save passes validation.
     */
    final void edita() {

        if (getTabela().getSelectedRow() >= 0) {
            habilitaCampos(true);
            // Takes the model value of column 0, not the installment number the renderer may
            // display.
            getTextDocumento().setText(String.valueOf(getTabela().getValueAt(getTabela().getSelectedRow(), 0)));
            getTextValor().setValor((BigDecimal) getTabela().getValueAt(getTabela().getSelectedRow(), 1));
            // 1 ^ 3 evaluates to 2, the date column.
            int numeroDias = (int) ChronoUnit.DAYS.between(DataHoraFactory.getData(), (LocalDate) getTabela().getValueAt(getTabela().getSelectedRow(), 1 ^ 3));
            getTextPrazo().setValor(new BigDecimal(numeroDias));
            getTextData().setValor((LocalDate) getTabela().getValueAt(getTabela().getSelectedRow(), 2));
            getTabela().setEnabled(false);
            if (editaDocumento) {
                getTextDocumento().requestFocus();
            } else if (editaValor) {
                getTextValor().requestFocus();
            } else {
                getTextPrazo().requestFocus();
            }
        }
    }

    /**
     * With true, an input becomes focusable only if its edit flag is set; with false, all of them
     * are locked. Either way every text is cleared.
     */
    private void habilitaCampos(boolean focusable) {

        getTextPrazo().setFocusable(focusable ? editaData : false);
        getTextData().setFocusable(focusable ? editaData : false);
        getTextValor().setFocusable(focusable ? editaValor : false);
        getTextDocumento().setFocusable(focusable ? editaDocumento : false);

        getTextDocumento().setText("");
        getTextData().setText("");
        getTextPrazo().setText("");
        getTextValor().setText(CancelaOperacao.IIiiIiiIIiIi(""));
    }

    /**
     * Does nothing when the date field holds no date, so the previous day count stays.
     */
    private void calculaPrazo() {
        LocalDate data = getTextData().getValor();
        if (data != null) {
            int diff = Util.getDiferencaEmDias(DataHoraFactory.getData(), data);
            getTextPrazo().setValor(new BigDecimal(diff));
        }
    }

    /**
     * Calls calculaData first, so the days field always wins over a date typed without pressing
     * its action key. The value is truncated to two decimals, so 10.129 becomes 10.12. A blank
     * document or a date before today makes the save do nothing silently.
     */
    private void confirmaEdicao() {

        calculaData();
        LocalDate novaData = getTextData().getValor();
        BigDecimal novoValor = getTextValor().getValor().setScale(2, BigDecimal.ROUND_DOWN);
        // The document text was filled by edita even when documento is not editable, so an empty
        // check only fails if the row's first column was empty or the user cleared it.
        String novoDocumento = getTextDocumento().getText();

        if (!novoDocumento.isEmpty()
                && novoValor != null
                && novaData != null
                && novaData.compareTo(DataHoraFactory.getData()) >= 0) {
            int indice = getTabela().getSelectedRow();
            Parcela parcela = parcelasEdicao.get(indice);
            // Read before the setters so the monthly shift below can tell whether the date really
            // changed.
            LocalDate dataAnterior = parcela.getDataEdicao();
            parcela.setDocumentoEdicao(novoDocumento);
            parcela.setValorEdicao(novoValor);
            parcela.setDataEdicao(novaData);
            // Only rows after the edited one are rebalanced; earlier rows keep their edited
            // values.
            recalculaProximas(indice + 1);

            // Shifting needs all three conditions: the configuration flag, a monthly plan passed
            // to the constructor, and a changed date.
            if (ajustarDiaVencimentoProximasParcelas
                    && parcelamentoMensal
                    && !dataAnterior.equals(novaData)) {
                ajustaProximosVencimentos(novaData, indice);
            }

            // On failure validarParcelas has already shown a message; the edits stay in the
            // Parcela objects and the inputs stay open so the user can correct and save again.
            if (validarParcelas()) {
                habilitaCampos(false);
                getTabela().repaint();
                getTabela().setEnabled(true);
                getTabela().requestFocus();
            }
        }

    }

    /**
     * Turns the days text into an int through Util.string2int and sets the date to today plus that
     * many days; a negative count gives a past date that confirmaEdicao then refuses.
     */
    private void calculaData() {
        int diff = Util.string2int(getTextPrazo().getText());
        getTextData().setValor(DataHoraFactory.getData().plusDays(diff));
    }

    /**
     * Splits what is left of soma evenly over rows i to the end. Example: soma 100.00 over four
     * rows with row 0 edited to 50.00 gives 50/3 = 16.67 for each of rows 1 to 3. That totals
     * 100.01, so the last row is corrected to 16.66. Nothing happens when i is past the last row.
     */
    private void recalculaProximas(int i) {

        if (getTabela().getRowCount() > i) {

            BigDecimal soma2 = BigDecimal.ZERO;

            // The j != i condition stops the sum at row i, so only rows before it are added.
            for (int j = 0; j < parcelasEdicao.size() && j != i; j++) {
                Parcela parcela = parcelasEdicao.get(j);
                soma2 = soma2.add(parcela.getValorEdicao());
            }

            BigDecimal valorParcela = BigDecimal.ZERO;
            BigDecimal dif;
            // When earlier rows already reach or pass soma, the remaining rows get zero, which
            // validarParcelas later rejects as a non-positive value.
            if ((dif = soma.subtract(soma2)).compareTo(BigDecimal.ZERO) > 0) {
                int numeroParcelas = getTabela().getRowCount() - i;
                valorParcela = dif.divide(new BigDecimal(numeroParcelas), 2, BigDecimal.ROUND_HALF_DOWN);
            }

            for (int j = i; j < parcelasEdicao.size(); j++) {
                Parcela parcela = parcelasEdicao.get(j);
                parcela.setValorEdicao(valorParcela);
                soma2 = soma2.add(valorParcela);
            }

            // the rounding difference goes to the last installment
            if (soma2.compareTo(soma) != 0) {
                BigDecimal difTotal = soma.subtract(soma2);
                // 4 ^ 5 is 1, so the rounding remainder goes to the last installment.
                Parcela parcela = parcelasEdicao.get(parcelasEdicao.size() - (4 ^ 5));
                parcela.setValorEdicao(parcela.getValorEdicao().add(difTotal));
            }
        }

    }

    /**
     * Checks each neighbouring pair of edited due dates and stops at the first pair where the
     * earlier row is due after the next one; equal dates pass. The message uses positions counted
     * from 1 (3 >> 1 is 1), and 5 >> 3 != 0 is the false result.
     */
    public boolean validarIntervaloParcelas() {

        for (int indice = 5 >> 3; indice < parcelasEdicao.size() - 1; indice++) {

            int posicaoProxima = indice + 1;

            Parcela parcelaAtual = parcelasEdicao.get(indice);
            Parcela parcelaSeguinte = parcelasEdicao.get(posicaoProxima);

            if (parcelaAtual.getDataEdicao().compareTo(parcelaSeguinte.getDataEdicao()) > 0) {

                pc.exibeMensagem(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""),
                        new StringBuilder(5 >> 3).append(CancelaOperacao.IIiiIiiIIiIi(""))
                                .append(indice + (3 >> 1)).append(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""))
                                .append(posicaoProxima + 1).toString());

                return 5 >> 3 != 0;
            }
        }
        return true;
    }

    /**
     * Walks every installment and keeps only the first failure message, because each check needs
     * valido still true. soma2 still adds up every row for the total check at the end. In order,
     * the checks are a positive value, a date, a date not before today, and a date within
     * maximoDiasAjuste of the original getData.
     */
    public boolean validarParcelas() {

        boolean valido = true;
        String mensagem = "";

        BigDecimal soma2 = BigDecimal.ZERO;
        LocalDate hoje = DataHoraFactory.getData();

        for (int i = 5 >> 3; i < parcelasEdicao.size(); i++) {

            Parcela parcela = parcelasEdicao.get(i);

            soma2 = soma2.add(parcela.getValorEdicao());

            LocalDate data = parcela.getDataEdicao();

            if (valido && parcela.getValorEdicao().compareTo(BigDecimal.ZERO) <= 0) {

                valido = false;

                mensagem = new StringBuilder(5>>6)
                        .append(CancelaOperacao.IIiiIiiIIiIi(""))
                        .append(parcela.getNumero())
                        .append(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""))
                        .toString();
            }

            if (valido && data == null) {

                valido = false;

                mensagem = new StringBuilder(3 ^ 3)
                        .append(CancelaOperacao.IIiiIiiIIiIi(""))
                        .append(parcela.getNumero()).toString();
            }

            if (valido && data != null && data.compareTo(hoje) < 0) {

                valido = false;

                mensagem = new StringBuilder(2 & 5)
                        .append(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""))
                        .append(parcela.getNumero()).toString();
            }

            int diff;

            // The distance is counted in both directions. With an original due date on day 10, an
            // edited one on day 25 and maximoDiasAjuste 10, the difference of 15 fails, while 0
            // always passes.
            if (valido && ((diff = (int) ChronoUnit.DAYS.between(parcela.getData(), parcela.getDataEdicao())) < 0 && -diff > maximoDiasAjuste
                    || diff > 0 && diff > maximoDiasAjuste)) {

                valido = false;

                mensagem = new StringBuilder(3 ^ 3)
                        .append(CancelaOperacao.IIiiIiiIIiIi(""))
                        .append(parcela.getNumero())
                        .append(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""))
                        .append(maximoDiasAjuste)
                        .append(CancelaOperacao.IIiiIiiIIiIi(""))
                        .toString();
            }

        }

        BigDecimal diff;
        // compareTo ignores scale, so 100.0 and 100.00 count as equal, and any other difference is
        // reported with its signed amount.
        if (valido && (diff = soma2.subtract(soma)).compareTo(BigDecimal.ZERO) != 0) {
            mensagem = new StringBuilder(3 & 4).append(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""))
                    .append(Util.formataNumero(diff, CancelaOperacao.IIiiIiiIIiIi(""), 3 ^ 3)).toString();

            valido = false;
        }

        // The message appears only on failure, so a successful save gives no notice here.
        if (!valido) {
            pc.exibeMensagem(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""), mensagem);
        }

        return valido;
    }

    /**
     * Sets each later row to the new date plus as many months as it is rows away, then lets
     * FinanceiroDadoRN move it off a weekend for the session's branch. plusMonths clamps to the
     * month end, so day 31 plus one month lands on the last day of a shorter month. The results
     * are checked afterwards against maximoDiasAjuste in validarParcelas.
     */
    private void ajustaProximosVencimentos(LocalDate novaData, int indice) {

        for (int i = indice + 1; i < parcelasEdicao.size(); i++) {

            Parcela parcela = parcelasEdicao.get(i);

            LocalDate date = novaData.plusMonths(i - indice);

            LocalDate data = FinanceiroDadoRN.getInstance().validaFinalDeSemana(date, pc.getSessao().getFilial());

            parcela.setDataEdicao(data);
        }
    }

}
