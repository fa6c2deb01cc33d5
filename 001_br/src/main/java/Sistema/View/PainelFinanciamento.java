/*
 * Shows a list of financings (Financiamento) in an upper table and, for the currently selected
 * one, a lower table of installment options. The options are computed from the financing's table
 * rows, its payment-condition rows and any variable down payment. The constructor builds the
 * widgets, selects the first financing and calls montaParcelas, which fills
 * listaParcelasFinanciamento for the lower table model to read. Up and down moves change either
 * the financing index or each Financiamento's own stored option row, and moving down first copies
 * the chosen option into the Financiamento through salvaFinanciamentoSelecionado. Moving down past
 * the last financing checks the predefined down payment, then either hands the list to
 * ResumoFinanciamentoAcao or reports an error.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Control.PdvControl;
import Sistema.Control.ResumoFinanciamentoAcao;
import Sistema.Model.Financiamento;
import Sistema.Model.ParcelaTabelaFinanciamento;
import Sistema.RN.CondicaoPagamentoUtil;
import Sistema.RN.CorrigeMovimento;
import Sistema.RN.KitInteligenteUtil;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;
import Sistema.Util.FontePdv;
import Sistema.Util.PdvConf.PdvConf;
import Sistema.Util.UIUtil;
import Sistema.WS.Printerready;

import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import evdemex.AparenciaEvdeMex;

/**
 * Holds the current financing index and the option list shared by both table models; each public
 * move method acts on listaFinanciamentos.get(glbLinhaFinanciamentoAtual).
 */
public class PainelFinanciamento extends RoundedPanel {
    static final long serialVersionUID = 1;
    
    /**
     * Column indices of the options table (plan, down payment, installment, total, rate); the
     * first four also index the financing table model, and the switch in montaParcelas compares
     * table kinds against the values 0 to 2.
     */
    public static final int PARCELA_PLANO =  0;
    public static final int PARCELA_ENTRADA =  1;
    public static final int PARCELA_PRESTACAO = 2;
    public static final int PARCELA_TOTAL = 3;
    public static final int PARCELA_TAXA = 4;

    /**
     * Kind given to each table row; 0, 1 and 2 also index glbPrefixoPlano and equal PARCELA_PLANO,
     * PARCELA_ENTRADA and PARCELA_PRESTACAO, which montaParcelas switches on.
     */
    public static final int TABELA_SEM_ENTRADA = 0;
    public static final int TABELA_COM_ENTRADA = 1;
    public static final int TABELA_COM_ENTRADA_VARIAVEL = 2;
    
    private PdvControl pdvControl;
    private List<Financiamento> listaFinanciamentos;
    /**
     * Index into listaFinanciamentos and selected row of jTabela; the move methods keep it between
     * 0 and the last row.
     */
    private int glbLinhaFinanciamentoAtual;
    /**
     * Raw rows from ParcelaTabelaFinanciamento, rebuilt on each montaParcelas.
     */
    private List<ParcelaTabelaFinanciamento> listaParcelasTabelaFinanciamento;
    /**
     * Options shown in jParcela for the current financing; null when its installments are
     * disabled, and both the row renderer and getParcelaFinanciamentoAtual index into it.
     */
    List<PainelFinanciamento.ParcelaFinanciamento> listaParcelasFinanciamento;
    /**
     * Plan label prefixes, indexed by tipoParcela 0, 1 or 2.
     */
    private String[] glbPrefixoPlano = new String[] {CorrigeMovimento.IIiiIiiIIiIi(""), 
    	       TotalizadoresOperacao.IIiiIiiIIiIi(""), 
    	       CorrigeMovimento.IIiiIiiIIiIi("")};
    
    /**
     * Passed to getParcelasTabelaFinanciamento; the shown code only ever sets it to true, in
     * mostraTodasParcelas.
     */
    private boolean mostrarTodasParcelas = false;
    
    /**
     * Down payment given by the caller; when above zero, the sum of the financings' variable down
     * payments must equal it before the summary action runs.
     */
    private BigDecimal valorEntradaVariavelPredefinida;
    private boolean entradaVariavelPredefinida;
    /**
     * Read once in the constructor from the configuration; when true, the total and rate columns
     * get zero width.
     */
    private boolean esconderTotal;
    
    /**
     * Reset and recounted by each montaParcelas: plan rows without and with down payment that
     * passed the minimum-installment check, including rows without down payment that are then
     * hidden because the financing requires one.
     */
    private int numeroParcelasSemEntrada;
    private int numeroParcelasComEntrada;
    
    /** Creates new form PainelFinanciamento */
    public PainelFinanciamento(PdvControl pdvControl, List<Financiamento> financiamentos, BigDecimal valorEntrada) {
        this.pdvControl = pdvControl;
        this.listaFinanciamentos = financiamentos;
        this.valorEntradaVariavelPredefinida = valorEntrada;
        // valorEntrada must not be null; any value above zero, e.g. 0.01, turns on predefined mode
        // and forces every table row into the variable-down-payment kind in montaParcelas.
        this.entradaVariavelPredefinida = valorEntrada.compareTo(BigDecimal.ZERO) > 0;
        this.esconderTotal = pdvControl.getConfiguracao().getInt(TotalizadoresOperacao.IIiiIiiIIiIi("")) == 1;
        
        // The components must exist before the colours, renderers and selection below touch them.
        initComponents();
        
        labelMensagem.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
        labelMensagem1.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
        glbLinhaFinanciamentoAtual = 0;
        
        // Columns whose row-0 value is a BigDecimal, as reported by getColumnClass, use this
        // renderer.
        jTabela.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer());
        jParcela.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer());
        // Selects the first financing, then builds its options so jParcela has rows before the
        // column widths are changed.
        posicionaFinanciamentoSelecao();
        montaParcelas();
        
        // Hides total (column 3) and rate (column 4) by forcing min, max and current width to
        // zero; mostraTodasColunas reverses this.
        if (this.esconderTotal) {
            jParcela.getColumnModel().getColumn(3).setMinWidth(0);
            jParcela.getColumnModel().getColumn(3).setMaxWidth(0);
            jParcela.getColumnModel().getColumn(3).setWidth(0);
            jParcela.getColumnModel().getColumn(4).setMinWidth(0);
            jParcela.getColumnModel().getColumn(4).setMaxWidth(0);
            jParcela.getColumnModel().getColumn(4).setWidth(0);
        }
    }

    public int getNumeroParcelasComEntrada() {
        return numeroParcelasComEntrada;
    }

    public int getNumeroParcelasSemEntrada() {
        return numeroParcelasSemEntrada;
    }

    /**
     * Adds getEntradaVariavel of every financing, so an empty list gives zero; for example, 60 and
     * 40 give 100.
     */
    public BigDecimal somaTotalEntradaVariavel() {
        BigDecimal total = BigDecimal.ZERO;
        for (Iterator it = listaFinanciamentos.iterator(); it.hasNext(); ) {
            Financiamento financiamento = (Financiamento) it.next();
            total = total.add(financiamento.getEntradaVariavel());
        }
        
        return total;
    }
    
    /**
     * Rebuilds the options from the full table (mostrarTodasParcelas), but only when the current
     * financing has installments enabled.
     */
    public void mostraTodasParcelas() {
        Financiamento financiamento = listaFinanciamentos.get(glbLinhaFinanciamentoAtual);

        if (financiamento.isParcelasHabilitadas()) {
            // Without a predefined down payment, the typed variable down payment is cleared, so
            // the options fall back to the plain with/without down payment kinds.
            if (!entradaVariavelPredefinida) {
                financiamento.setEntradaVariavel(BigDecimal.ZERO);
            }

            mostrarTodasParcelas = true;
            // Row 0 is selected and stored as the choice; montaParcelas then replaces a stored 0
            // with the default-installment row if one exists.
            jParcela.setRowSelectionInterval(0, 0);
            financiamento.setLinhaSelecionada(0);
            montaParcelas();
            jParcela.repaint();
        }
    }
    
    /**
     * Copies column 1's width limits onto columns 3 and 4, then spreads the five columns at 20
     * percent each.
     */
    public void mostraTodasColunas() {
        jParcela.getColumnModel().getColumn(3).setMinWidth(jParcela.getColumnModel().getColumn(1).getMinWidth());
        jParcela.getColumnModel().getColumn(3).setMaxWidth(jParcela.getColumnModel().getColumn(1).getMaxWidth());
        jParcela.getColumnModel().getColumn(3).setWidth(jParcela.getColumnModel().getColumn(1).getWidth());
        jParcela.getColumnModel().getColumn(4).setMinWidth(jParcela.getColumnModel().getColumn(1).getMinWidth());
        jParcela.getColumnModel().getColumn(4).setMaxWidth(jParcela.getColumnModel().getColumn(1).getMaxWidth());
        jParcela.getColumnModel().getColumn(4).setWidth(jParcela.getColumnModel().getColumn(1).getWidth());
        UIUtil.redimensionaTabela(jParcela, new int[] {20, 20, 20, 20, 20});
    }

    /**
     * Sets the variable down payment on the current financing and rebuilds its options; storing
     * row 0 lets montaParcelas pick the default row again.
     */
    public void mudaFinanciamentoTabelaComEntradaVariavel(BigDecimal entradaVariavel) {
        Financiamento financiamento = listaFinanciamentos.get(glbLinhaFinanciamentoAtual);
        
        financiamento.setTipoTabela(TABELA_COM_ENTRADA_VARIAVEL);
        financiamento.setEntradaVariavel(entradaVariavel);
        financiamento.setLinhaSelecionada(0);
        montaParcelas();
        jParcela.repaint();
    }
    
    /**
     * Does nothing at the first financing; the option chosen on the financing being left is not
     * saved here, while moving down does save it.
     */
    public void moveFinanciamentoParaCima() {
        if (glbLinhaFinanciamentoAtual > 0) {
            glbLinhaFinanciamentoAtual -= 1;
            posicionaFinanciamentoSelecao();
            montaParcelas();
        }
    }
    
    /**
     * Returns true only when the selection moved to another financing.
     */
    public boolean moveFinanciamentoParaBaixo() {
        // Saving first writes the current choice to the Financiamento before the index changes,
        // and this also covers the last financing before the summary.
        salvaFinanciamentoSelecionado();
        if (glbLinhaFinanciamentoAtual < jTabela.getRowCount() - 1) {
            glbLinhaFinanciamentoAtual += 1;
            posicionaFinanciamentoSelecao();
            montaParcelas();
            return true;
        } else {
            boolean confirma = false;
            // Example: predefined 100 with variable down payments 60 and 30 leaves 10, so the
            // summary is refused and the error shows the predefined value; 60 and 40 leave 0 and
            // confirm.
            BigDecimal diferenca = valorEntradaVariavelPredefinida.subtract(somaTotalEntradaVariavel());
            if (entradaVariavelPredefinida) {
                confirma = diferenca.compareTo(BigDecimal.ZERO) == 0;
            } else {
                confirma = true;
            }
            
            if (confirma) {
                // The second argument is true only when no down payment was predefined.
                pdvControl.executaAcao(new ResumoFinanciamentoAcao(listaFinanciamentos, !entradaVariavelPredefinida));
            } else {
                pdvControl.getPainelEntradaSaida().retomaLeituraComErro(new StringBuilder().append(CorrigeMovimento.IIiiIiiIIiIi("")).append(Util.formataNumero(valorEntradaVariavelPredefinida, TotalizadoresOperacao.IIiiIiiIIiIi(""), 0)).toString(), true);
            }

            return false;
        }
    }
    
    /**
     * The selected option row is stored on each Financiamento, so returning to a financing
     * restores its row.
     */
    public void moveParcelaParaCima() {
        Financiamento financiamento = listaFinanciamentos.get(glbLinhaFinanciamentoAtual);
        
        if (financiamento.isParcelasHabilitadas()) {
            int linhaSelecionada = financiamento.getLinhaSelecionada();
            if (linhaSelecionada > 0) {
                financiamento.setLinhaSelecionada(linhaSelecionada - 1);
                posicionaParcelaSelecao();
            }
        }
    }
    
    public void moveParcelaParaBaixo() {
        Financiamento financiamento = listaFinanciamentos.get(glbLinhaFinanciamentoAtual);
        
        if (financiamento.isParcelasHabilitadas()) {
            int linhaSelecionada = financiamento.getLinhaSelecionada();
            // Stops at the last row of jParcela.
            if (linhaSelecionada < jParcela.getRowCount() - 1) {
                financiamento.setLinhaSelecionada(linhaSelecionada + 1);
                posicionaParcelaSelecao();
            }
        }
    }
    
    public Financiamento getFinanciamentoAtual() {
        return listaFinanciamentos.get(glbLinhaFinanciamentoAtual);
    }
    
    /**
     * Reads listaParcelasFinanciamento, which montaParcelas builds for the current financing only.
     */
    public PainelFinanciamento.ParcelaFinanciamento getParcelaFinanciamentoAtual() {
        return listaParcelasFinanciamento.get(listaFinanciamentos.get(glbLinhaFinanciamentoAtual).getLinhaSelecionada());
    }
    
    /**
     * Brings the stored row back into range and shows it; montaParcelas and both option moves call
     * it.
     */
    private void posicionaParcelaSelecao() {
        Financiamento financiamento = listaFinanciamentos.get(glbLinhaFinanciamentoAtual);
        if (financiamento.isParcelasHabilitadas()) {
            int linhaSelecionada = financiamento.getLinhaSelecionada();
            // Example: a stored row 5 with 3 options resets to 0 and writes 0 back to the
            // Financiamento.
            if (linhaSelecionada + 1 > jParcela.getRowCount() || linhaSelecionada < 0) {
                linhaSelecionada = 0;
                financiamento.setLinhaSelecionada(linhaSelecionada);
            }
            
            // With no rows, nothing is selected.
            if (jParcela.getRowCount() > 0 && linhaSelecionada <= jParcela.getRowCount()) {
                jParcela.setRowSelectionInterval(linhaSelecionada,linhaSelecionada);
                jParcela.scrollRectToVisible(jParcela.getCellRect(linhaSelecionada, 0, false));
            }
        }
    }
    
    /**
     * Scroll bars are never shown, so scrollRectToVisible is what keeps the selected row in view.
     */
    private void posicionaFinanciamentoSelecao() {
        jTabela.setRowSelectionInterval(glbLinhaFinanciamentoAtual, glbLinhaFinanciamentoAtual);
        jTabela.scrollRectToVisible(jTabela.getCellRect(glbLinhaFinanciamentoAtual, 0, false));
    }
    
    /**
     * One option row of jParcela; salvaFinanciamentoSelecionado copies it field by field into
     * Financiamento.
     */
    public static class ParcelaFinanciamento {
        public String plano;
        public int parcela;
        public BigDecimal valorEntrada;
        public BigDecimal valorPrestacao;
        public BigDecimal valorTotal;
        public String condicaoPagamento;
        public String prazosCondicaoPagamento;
        /**
         * Copies of the amounts as built; valorTotalOriginal holds the financed amount (value
         * minus variable down payment) rather than a total.
         */
        public BigDecimal valorEntradaOriginal;
        public BigDecimal valorPrestacaoOriginal;
        public BigDecimal valorTotalOriginal;
        public int motivoDesconto;
        public BigDecimal taxa;
        /**
         * Rounding amount that montaParcelas adds to valorTotal when no discount or increase
         * applies.
         */
        public BigDecimal diferenca;
    }
    
    /**
     * Copies the chosen option into the current financing; with installments disabled, the
     * Financiamento is left untouched.
     */
    private void salvaFinanciamentoSelecionado() {
        Financiamento financiamento = listaFinanciamentos.get(glbLinhaFinanciamentoAtual);
        if (financiamento.isParcelasHabilitadas()) {
            // When no option passed the filters, the whole value becomes the down payment, with
            // zero installments, zero installment value and zero rate.
            if (listaParcelasFinanciamento.isEmpty()) {
                financiamento.setPlano(CorrigeMovimento.IIiiIiiIIiIi(""));
                financiamento.setParcelas(0);
                financiamento.setEntrada(financiamento.getValor());
                financiamento.setPrestacao(BigDecimal.ZERO);
                financiamento.setTotal(financiamento.getValor());
                financiamento.setCondicaoPagamento("");
                financiamento.setPrazosCondicaoPagamento(TotalizadoresOperacao.IIiiIiiIIiIi(""));
                financiamento.setMotivoDesconto(0);
                financiamento.setValorDesconto(BigDecimal.ZERO);
                financiamento.setTaxa(BigDecimal.ZERO);
                financiamento.setDiferenca(BigDecimal.ZERO);
            } else {
                ParcelaFinanciamento informadaSelecionada = listaParcelasFinanciamento.get(financiamento.getLinhaSelecionada());
                financiamento.setPlano(informadaSelecionada.plano);
                financiamento.setParcelas(informadaSelecionada.parcela);
                financiamento.setEntrada(informadaSelecionada.valorEntrada);
                financiamento.setPrestacao(informadaSelecionada.valorPrestacao);
                financiamento.setTotal(informadaSelecionada.valorTotal);
                financiamento.setCondicaoPagamento(informadaSelecionada.condicaoPagamento);
                financiamento.setPrazosCondicaoPagamento(informadaSelecionada.prazosCondicaoPagamento);
                financiamento.setMotivoDesconto(informadaSelecionada.motivoDesconto);
                // The discount is written only when the original amount exceeds the chosen total;
                // otherwise the financing keeps its earlier discount value.
                if (informadaSelecionada.valorTotalOriginal.compareTo(informadaSelecionada.valorTotal) > 0) {
                    financiamento.setValorDesconto(informadaSelecionada.valorTotalOriginal.subtract(informadaSelecionada.valorTotal));
                }
                financiamento.setTaxa(informadaSelecionada.taxa);
                financiamento.setDiferenca(informadaSelecionada.diferenca);
                
                // Logs the financing name together with the chosen plan label.
                pdvControl.getLog().escreve(Log.INFO, new StringBuilder().append(CorrigeMovimento.IIiiIiiIIiIi("")).append(financiamento.getNome()).append(TotalizadoresOperacao.IIiiIiiIIiIi("")).append(informadaSelecionada.plano).toString());
            }
        }
    }
    
    /**
     * Builds listaParcelasFinanciamento for the current financing from its table rows, refreshes
     * jParcela and repositions the selection; it runs again after each change of financing, down
     * payment or visibility mode.
     */
    private void montaParcelas() {
        Financiamento financiamento = listaFinanciamentos.get(glbLinhaFinanciamentoAtual);
        
        numeroParcelasComEntrada = 0;
        numeroParcelasSemEntrada = 0;
        
        if (financiamento.isParcelasHabilitadas()) {
            listaParcelasTabelaFinanciamento = ParcelaTabelaFinanciamento.
                getParcelasTabelaFinanciamento(pdvControl, financiamento.getTabelaFinanciamento(), mostrarTodasParcelas);
            
            listaParcelasFinanciamento = new ArrayList<>();
            // Amount to finance; for example, value 1000 with variable down payment 200 gives 800.
            BigDecimal valorFinanciadoOriginal = financiamento.getValor().subtract(financiamento.getEntradaVariavel());
            
            BigDecimal valorEntrada = BigDecimal.ZERO;
            
            // 1 when an entry value was informed or predefined, 0 otherwise
            int tipo  = financiamento.getEntradaVariavel().compareTo(BigDecimal.ZERO) > 0 || entradaVariavelPredefinida ? 1 : 0;
            ParcelaTabelaFinanciamento parcelaTabelaFinanciamento;
            // Each table row yields at most one option.
            for (Iterator it = listaParcelasTabelaFinanciamento.iterator(); it.hasNext(); ) {
                parcelaTabelaFinanciamento = (ParcelaTabelaFinanciamento) it.next();
                // Rows with a zero or negative installment count are skipped.
                if (parcelaTabelaFinanciamento.getParcela() <= 0) {
                    continue;
                }
                
                // With tipo 1, every row is treated as variable down payment; with tipo 0, the
                // row's isEntrada flag chooses between with and without down payment.
                int tipoParcela = TABELA_COM_ENTRADA_VARIAVEL;
                if (tipo == 0) {
                    if (parcelaTabelaFinanciamento.isEntrada()) {
                        tipoParcela = TABELA_COM_ENTRADA;
                    } else {
                        tipoParcela = TABELA_SEM_ENTRADA;
                    }
                }
                
                // In variable mode, down-payment rows that have no payment condition are left out.
                if (tipo != 0) {
                    if (((tipo == 0) || parcelaTabelaFinanciamento.isEntrada()) && parcelaTabelaFinanciamento.getCondicaoPagamento().isEmpty()) {
                        continue;
                    }
                }
                
                // Payment-condition rows are kept only for the kinds without down payment or with
                // variable down payment, and they are neither counted nor checked against the
                // minimum installment.
                if (!parcelaTabelaFinanciamento.getCondicaoPagamento().isEmpty()) {
                    if (! (tipoParcela == TABELA_SEM_ENTRADA || tipoParcela == TABELA_COM_ENTRADA_VARIAVEL)) {
                        continue;
                    }
                    
                    // Financed amount times the row's rate, truncated to cents; for example, 800
                    // times 1.05 gives 840.00.
                    BigDecimal valorFinanciadoTotal = valorFinanciadoOriginal.multiply(parcelaTabelaFinanciamento.getTaxa()).setScale(2, RoundingMode.DOWN);

                    String plano = new StringBuilder().append(parcelaTabelaFinanciamento.getPrazosCondicaoPagamento()).append(CorrigeMovimento.IIiiIiiIIiIi("")).toString();
                    // Both the installment value and the installment count come from
                    // CondicaoPagamentoUtil, using the row's prazos text.
                    BigDecimal vlParcelas = CondicaoPagamentoUtil.getInstance().getValorParcelas(valorFinanciadoTotal, parcelaTabelaFinanciamento.getPrazosCondicaoPagamento());
                    int parcelas = CondicaoPagamentoUtil.getInstance().getNumeroParcelas(parcelaTabelaFinanciamento.getPrazosCondicaoPagamento());
                    BigDecimal vlFinanciado = vlParcelas;

                    BigDecimal vlDesconto = Util.valorDesconto(vlFinanciado, parcelaTabelaFinanciamento.getDesconto(), 2);
                    BigDecimal vlDescontoGeral = Util.valorDesconto(vlFinanciado, financiamento.getDescontoFinalizador(), 2);
                    BigDecimal vlAcrescimo = Util.valorDesconto(vlFinanciado, parcelaTabelaFinanciamento.getAcrescimo(), 2);
                    // The increase is added, and the row discount and the financing's finalizer
                    // discount are subtracted; each amount is derived by Util.valorDesconto from
                    // the installment value with 2 decimals.
                    BigDecimal vlPrestacao = vlFinanciado.add(vlAcrescimo).subtract(vlDesconto).subtract(vlDescontoGeral);

                    if (tipoParcela == TABELA_COM_ENTRADA_VARIAVEL) {
                        valorEntrada = financiamento.getEntradaVariavel();
                    } else {
                        valorEntrada = BigDecimal.ZERO;
                    }
                    
                    ParcelaFinanciamento parcelaCondicao = new ParcelaFinanciamento();
                    parcelaCondicao.parcela = parcelas;
                    parcelaCondicao.plano = plano;
                    parcelaCondicao.valorEntrada = valorEntrada.setScale(2);
                    parcelaCondicao.valorPrestacao = vlPrestacao;
                    // Total is installment times count, plus the variable down payment (or plus
                    // zero for the kind without down payment).
                    parcelaCondicao.valorTotal = vlPrestacao.multiply(new BigDecimal(parcelas)).add(valorEntrada);
                    parcelaCondicao.valorEntradaOriginal = parcelaCondicao.valorEntrada;
                    parcelaCondicao.valorPrestacaoOriginal = parcelaCondicao.valorPrestacao;
                    parcelaCondicao.valorTotalOriginal = valorFinanciadoOriginal;
                    parcelaCondicao.condicaoPagamento = parcelaTabelaFinanciamento.getCondicaoPagamento();
                    parcelaCondicao.prazosCondicaoPagamento = parcelaTabelaFinanciamento.getPrazosCondicaoPagamento();
                    parcelaCondicao.taxa = parcelaTabelaFinanciamento.getTaxa();
                    parcelaCondicao.motivoDesconto = 0;
                    parcelaCondicao.diferenca = BigDecimal.ZERO;
                    
                    listaParcelasFinanciamento.add(parcelaCondicao);
                    continue;
                }
                
                // The plan label starts with the prefix for tipoParcela and ends with the row's
                // installment count.
                String plano = new StringBuilder().append(glbPrefixoPlano[tipoParcela]).append(TotalizadoresOperacao.IIiiIiiIIiIi("")).append(Integer.toString(parcelaTabelaFinanciamento.getParcela())).toString();
                BigDecimal taxa = parcelaTabelaFinanciamento.getTaxa();
                // With a down payment, the down payment is one extra installment paid up front, so
                // the formula uses count + 1 and the annuity-due form.
                int nroParcelas = tipoParcela == TABELA_COM_ENTRADA ? parcelaTabelaFinanciamento.getParcela() + 1 : parcelaTabelaFinanciamento.getParcela();
                BigDecimal vlPrestacao = valorPrestacao(valorFinanciadoOriginal, taxa, nroParcelas, tipoParcela == TABELA_COM_ENTRADA);
                BigDecimal vlDesconto = Util.valorDesconto(vlPrestacao, parcelaTabelaFinanciamento.getDesconto(), 2);
                BigDecimal vlDescontoGeral = Util.valorDesconto(vlPrestacao, financiamento.getDescontoFinalizador(), 2);
                BigDecimal vlAcrescimo = Util.valorDesconto(vlPrestacao, parcelaTabelaFinanciamento.getAcrescimo(), 2);
                // Same adjustment order as for the payment-condition rows.
                vlPrestacao = vlPrestacao.add(vlAcrescimo).subtract(vlDesconto).subtract(vlDescontoGeral);

                // Options below the financing's minimum installment are dropped before they are
                // counted.
                if (vlPrestacao.compareTo(financiamento.getValorMinimoParcela()) < 0) {
                    continue;
                }
                
                // tipoParcela values 0, 1 and 2 match these column constants.
                switch (tipoParcela) {
                    case PARCELA_PLANO:
                        numeroParcelasSemEntrada++;
                        // The row is counted first, then hidden when the financing requires a down
                        // payment.
                        if (financiamento.isRequerEntrada()) {
                            continue;
                        }
                        valorEntrada = BigDecimal.ZERO;
                        break;
                    case PARCELA_ENTRADA:
                        numeroParcelasComEntrada++;
                        // The down payment equals one installment.
                        valorEntrada = vlPrestacao;
                        break;
                    case PARCELA_PRESTACAO:
                        numeroParcelasComEntrada++;
                        // The variable down payment uses the amount stored on the financing.
                        valorEntrada = financiamento.getEntradaVariavel();
                        break;
                }

                ParcelaFinanciamento parcelaFinanciamento = new ParcelaFinanciamento();
                parcelaFinanciamento.parcela = parcelaTabelaFinanciamento.getParcela();
                parcelaFinanciamento.plano = plano;
                parcelaFinanciamento.valorEntrada = valorEntrada.setScale(2);
                parcelaFinanciamento.valorPrestacao = vlPrestacao;
                // Uses the table count, not nroParcelas, because the down payment supplies the
                // extra installment; example: rate 2, 1 installment and value 1000 give 504.95
                // from valorPrestacao, so the total is 504.95 + 504.95 = 1009.90.
                parcelaFinanciamento.valorTotal = vlPrestacao.multiply(new BigDecimal(parcelaTabelaFinanciamento.getParcela())).add(valorEntrada);
                parcelaFinanciamento.valorEntradaOriginal = parcelaFinanciamento.valorEntrada; 
                parcelaFinanciamento.valorPrestacaoOriginal = parcelaFinanciamento.valorPrestacao;
                parcelaFinanciamento.valorTotalOriginal = valorFinanciadoOriginal;
                parcelaFinanciamento.taxa = parcelaTabelaFinanciamento.getTaxa();
                parcelaFinanciamento.condicaoPagamento = "";
                parcelaFinanciamento.prazosCondicaoPagamento = CorrigeMovimento.IIiiIiiIIiIi("");
                parcelaFinanciamento.motivoDesconto = 0;
                parcelaFinanciamento.diferenca = BigDecimal.ZERO;

                // without discounts or increments, the rounding difference is added to the total
                if ((vlAcrescimo.compareTo(BigDecimal.ZERO) == 0 && vlDesconto.compareTo(BigDecimal.ZERO) == 0 && vlDescontoGeral.compareTo(BigDecimal.ZERO) == 0)) {
                    // Compares with the full value; example: value 1000, zero rate and 3
                    // installments give 333.33 each and a total of 999.99, so the difference of
                    // 0.01 raises the total to 1000.00.
                    if (parcelaFinanciamento.valorTotal.compareTo(financiamento.getValor()) < 0)  {
                        parcelaFinanciamento.diferenca = financiamento.getValor().subtract(parcelaFinanciamento.valorTotal);
                    }
                }

                parcelaFinanciamento.valorTotal = parcelaFinanciamento.valorTotal.add(parcelaFinanciamento.diferenca);
                
                listaParcelasFinanciamento.add(parcelaFinanciamento);
            }

            // Finds the first option whose installment count equals the financing's default;
            // indice stops at that position because break skips the loop's increment.
            boolean encontrouDefault = false;
            int indice = 0;
            for (Iterator it = listaParcelasFinanciamento.iterator(); it.hasNext(); indice++) {
                ParcelaFinanciamento parcelas = (ParcelaFinanciamento) it.next();
                if (parcelas.parcela == financiamento.getParcelaDefault()) {
                    encontrouDefault = true;
                    break;
                }
            }

            // When nothing matches, indice ends at the list size, so it is reset to the first row.
            if (!encontrouDefault) {
                indice = 0;
            }
            
            // A stored row other than 0 is kept, so a user's choice survives rebuilding; only 0 is
            // replaced by the default.
            if (financiamento.getLinhaSelecionada() == 0) {
                financiamento.setLinhaSelecionada(indice);
            }
        } else {
            // A disabled financing shows an empty jParcela.
            listaParcelasFinanciamento = null;
        }
        
        ((AbstractTableModel) jParcela.getModel()).fireTableDataChanged();
        // Must come after the model refresh so that the row-count checks see the new list.
        posicionaParcelaSelecao();
    }
    
    // Installment value for the present value pv at the percentage rate taxa;
    // without a rate the value is split evenly
    private BigDecimal valorPrestacao(BigDecimal pv, BigDecimal taxa, 
        int nroParcelas, boolean anterior) {

        // Example without a rate: 1000 over 4 gives 250.00; the division truncates to cents.
        BigDecimal vlPrestacao = BigDecimal.ZERO;
        // taxa is a percentage: movePointLeft(2) turns 2 into 0.02.
        if (taxa.compareTo(BigDecimal.ZERO) > 0) {
            if (anterior) {
                // Annuity-due form pv * i * (1+i)^(n-1) / ((1+i)^n - 1), with the first payment at
                // the start; example with pv 1000, taxa 2 and n 2: 20.4 / 0.0404 = 504.9504,
                // truncated to 504.95.
                vlPrestacao = pv.multiply(taxa.movePointLeft(2).add(BigDecimal.ONE).pow(nroParcelas - 1).multiply(taxa).movePointLeft(2));
                BigDecimal divisor = taxa.movePointLeft(2);
                divisor = divisor.add(BigDecimal.ONE);
                divisor = divisor.pow(nroParcelas);
                divisor = divisor.subtract(BigDecimal.ONE);
                vlPrestacao = vlPrestacao.divide(divisor, 2, RoundingMode.DOWN);
            } else {
                // Ordinary form pv * i * (1+i)^n / ((1+i)^n - 1); example with pv 1000, taxa 2 and
                // n 2: 20.808 / 0.0404 = 515.0495, truncated to 515.04.
                BigDecimal calculo = taxa.movePointLeft(2).add(BigDecimal.ONE).pow(nroParcelas);
                calculo = calculo.multiply(taxa).movePointLeft(2);
                calculo = pv.multiply(calculo);
                BigDecimal divisor = taxa.movePointLeft(2).add(BigDecimal.ONE).pow(nroParcelas).subtract(BigDecimal.ONE);
                vlPrestacao = calculo.divide(divisor, 2, RoundingMode.DOWN);
            }
        } else {
            // A zero or negative rate splits the amount evenly.
            vlPrestacao = pv.divide(new BigDecimal(nroParcelas), 2, RoundingMode.DOWN);
        }           
        
        return vlPrestacao;
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jScrollPane1 = new Scroll();
        jTabela = new Tabela(new ModeloTabela());
        jScrollPane2 = new Scroll();
        // Options table whose rows are coloured by their option's rate.
        jParcela = new Tabela(new ModeloParcela()) {

        	@Override
        	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        		
        		Component component = super.prepareRenderer(renderer, row, column);
        		Color corPadrao = new Color(252, 242, 206);
        		// Alpha 0 makes the colour fully transparent, so zero-rate rows show the panel
        		// behind the non-opaque table.
        		Color corSemTaxa = new Color(0, true);
        		
        		// Reads listaParcelasFinanciamento by the rendered row, so it relies on that list
        		// matching the model rows.
        		boolean semTaxa = listaParcelasFinanciamento.get(row).taxa.compareTo(BigDecimal.ZERO) == 0;
        		
        		// selected rows keep the selection background
        		if(!component.getBackground().equals(this.getSelectionBackground())) {
        			component.setBackground(semTaxa ? corSemTaxa : corPadrao);
        		}
        		
        		return component;
        		
        		}
        };
        labelMensagem = new JLabel();
        labelMensagem1 = new JLabel();

        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setOpaque(false);

        jTabela.setFont(FontePdv.NEGRITO_14);
        jTabela.setFocusable(false);
        jTabela.setOpaque(false);
        jTabela.setRowHeight(40);
        // 0 means single selection.
        jTabela.setSelectionMode(0);
        // Recomputes the column widths whenever the table is resized.
        jTabela.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                jTabelaComponentResized(evt);
            }
        });

        jScrollPane1.setViewportView(jTabela);

        jScrollPane2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane2.setOpaque(false);

        jParcela.setFont(FontePdv.NEGRITO_24);
        jParcela.setFocusable(false);
        jParcela.setOpaque(false);
        jParcela.setRowHeight(40);
        jParcela.setSelectionMode(0);
        // A click copies the table's selection into the Financiamento.
        jParcela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jParcelaMouseClicked(evt);
            }
        });

        jScrollPane2.setViewportView(jParcela);

        labelMensagem.setFont(FontePdv.NEGRITO_18);
        labelMensagem.setForeground(new Color(102, 102, 255));
        labelMensagem.setText(TotalizadoresOperacao.IIiiIiiIIiIi(""));
        labelMensagem.setName(CorrigeMovimento.IIiiIiiIIiIi(""));

        labelMensagem1.setFont(FontePdv.NEGRITO_18);
        labelMensagem1.setForeground(new Color(102, 102, 255));
        labelMensagem1.setText(TotalizadoresOperacao.IIiiIiiIIiIi(""));
        labelMensagem1.setName(CorrigeMovimento.IIiiIiiIIiIi(""));

        // labelMensagem1 sits above the financing table, which has a fixed 104 px height, and
        // labelMensagem sits above the options table, which takes the remaining height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(labelMensagem)
                            .addComponent(labelMensagem1))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelMensagem1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelMensagem)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    private void jTabelaComponentResized(ComponentEvent evt) {
        // The name column gets 35 percent and the five others 13 each, for 100 in total.
        UIUtil.redimensionaTabela(jTabela, new int[] {35, 13, 13, 13, 13, 13});

    }

    private void jParcelaMouseClicked(MouseEvent evt) {
        // After a click, the JTable's selected row becomes the stored choice.
        listaFinanciamentos.get(glbLinhaFinanciamentoAtual).setLinhaSelecionada(jParcela.getSelectedRow());
    }


	/**
	 * Financing table model: name, value, plan with a prefix, down payment, installment and total,
	 * read straight from each Financiamento.
	 */
	class ModeloTabela extends AbstractTableModel {
        static final long serialVersionUID = 1;
        String[] columnNames = new String[] {KitInteligenteUtil.IIiiIiiIIiIi(""), 
     		   PdvConf.IIiiIiiIIiIi(""), 
     		   KitInteligenteUtil.IIiiIiiIIiIi(""), 
     		   PdvConf.IIiiIiiIIiIi(""), 
     		   KitInteligenteUtil.IIiiIiiIIiIi(""), 
     		   PdvConf.IIiiIiiIIiIi("")};
        
        public int getRowCount() {
            if (listaFinanciamentos == null) {
                return 0;
            } else {
                return listaFinanciamentos.size();
            }
        }

        public int getColumnCount() {
            return 6;
        }    
        
        public String getColumnName(int columnIndex) {
            return columnNames[columnIndex];
        }

        /**
         * The class of row 0's value decides the renderer, so BigDecimal columns use
         * BigDecimalCellRenderer.
         */
        public Class getColumnClass(int columnIndex) {
            return getValueAt(0, columnIndex).getClass();
        }
        
        public Object getValueAt(int linha, int colunaIndex) {
            Financiamento financiamento = listaFinanciamentos.get(linha);
            
            switch (colunaIndex) {
                case PARCELA_PLANO:
                    return financiamento.getNome();
                case PARCELA_ENTRADA:
                    return financiamento.getValor();
                case PARCELA_PRESTACAO:
                    // Shows empty text until a plan has been saved.
                    if (financiamento.getPlano() == null) {
                        return "";
                    } else {
                        return new StringBuilder().append(KitInteligenteUtil.IIiiIiiIIiIi("")).append(financiamento.getPlano()).toString();
                    }
                case PARCELA_TOTAL:
                    return financiamento.getEntrada();
                case 4:
                    return financiamento.getPrestacao();                    
                case 5:
                    return financiamento.getTotal();                        
            }
            
            return null;
        }
    }
        
    /**
     * Options table model reading listaParcelasFinanciamento; it has zero rows while that list is
     * null.
     */
    class ModeloParcela extends AbstractTableModel {
        static final long serialVersionUID = 1;

        String[] columnNames = new String[] {Printerready.IIiiIiiIIiIi(""), 
      		   AbstractPromocaoAgregada.IIiiIiiIIiIi(""), 
      		   Printerready.IIiiIiiIIiIi(""), 
      		   AbstractPromocaoAgregada.IIiiIiiIIiIi(""), 
      		   Printerready.IIiiIiiIIiIi("")};
       
        public int getRowCount() {
            if (listaParcelasFinanciamento == null) {
                return 0;
            } else {
                return listaParcelasFinanciamento.size();
            }
        }

        public int getColumnCount() {
            return 5;
        }    

        public String getColumnName(int columnIndex) {
            return columnNames[columnIndex];
        }

        public Class getColumnClass(int columnIndex) {
            return getValueAt(0, columnIndex).getClass();
        }
        
        public Object getValueAt(int linha, int colunaIndex) {
        	int linhaValor = linha;
            switch (colunaIndex) {
                case PARCELA_PLANO:
                    return listaParcelasFinanciamento.get(linhaValor).plano;
                case PARCELA_ENTRADA:
                    return listaParcelasFinanciamento.get(linhaValor).valorEntrada;
                case PARCELA_PRESTACAO:
                    return listaParcelasFinanciamento.get(linhaValor).valorPrestacao;
                case PARCELA_TOTAL:
                    return listaParcelasFinanciamento.get(linhaValor).valorTotal;
                case 4:
                    // The rate is shown with four decimals, truncated.
                    return listaParcelasFinanciamento.get(linhaValor).taxa.setScale(4, RoundingMode.DOWN);
            }

            return null;
        }
        
    }
    
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTable jParcela;
    private JTable jTabela;
    private JLabel labelMensagem;
    private JLabel labelMensagem1;
    
}
