/*
 * Lets the user split a base amount across cost centres, either by fixed values or by percentages,
 * and keeps the split in a table. initComponentes or setValorBase set the base amount. addItem
 * validates the chosen cost centre and the typed amount, derives the other figure, and appends a
 * CentroCustoRateio to the table. Every table data change passes through the overridden
 * fireTableDataChanged, which recomputes the total field and locks the mode radios while rows
 * exist. validaRateio and getRateios check that the item values add up exactly to the base before
 * the list is handed back.
 */
package br.telnerio.desktop.modulo.financeiro.centrocusto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoCentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * Child components are created lazily by their getters and cached in the fields below, so repeated
 * layout rebuilds reuse the same instances and their state.
 */
public class PainelCentroCustoRateio extends UnicoForm {
    /**
     * Amount being split. addItem refuses new rows while it is null or zero, and validaRateio
     * compares it with the sum of the item values.
     */
    private BigDecimal valorBase = BigDecimal.ZERO;
    private UnicoButton btnExcluir;
    private UnicoButton btnOk;
    private UnicoButtonGroup buttonGroup;
    private UnicoLabel labelValor;
    private UnicoNumberField txtValor;
    private UnicoNumberField txtValorTotalRateado;
    private UnicoNumberField txtValorRateio;
    private UnicoRadioButton rbrPercentual;
    private UnicoRadioButton rbrValor;
    private UnicoTable<CentroCustoRateio> tabela;
    private UnicoTreeCombobox comboCentroCusto;
    private UnicoForm formBase;

    /**
     * The cast expects getBorder to return a TitledBorder here, otherwise a ClassCastException is
     * thrown; its inner border is replaced so the panel shows no frame.
     */
    public PainelCentroCustoRateio() {
        final var i = 0;
        setMargem(i, i, i, i);
        setTitulo("");
        ((TitledBorder) getBorder()).setBorder(BorderFactory.createEmptyBorder());
    }


    /**
     * Same as the four-argument form with limparComponentes true, so the layout and table are
     * reset first.
     */
    public void initComponentes(final String descicaoItem, final BigDecimal valor, TipoRateioCentroCusto tipoRateio) {
        initComponentes(descicaoItem, valor, tipoRateio, true);
    }

    /**
     * The base is stored before clearing, so limparComponentes cannot lose it. limparComponentes
     * is unboxed, so passing null throws a NullPointerException.
     */
    public void initComponentes(final String descicaoItem, final BigDecimal valor, final TipoRateioCentroCusto tipoRateio, final Boolean limparComponentes) {
        this.valorBase = valor;
        getTxtValor().setValor(valor);
        if (limparComponentes) {
            limparComponentes();
        }

        getFormBase().setTitulo(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") + (descicaoItem != null ? ItemFiltro.IIiiIiiiiIIii("") + descicaoItem : ""));

        // After a clear the panel is empty, so the cached formBase is added back and the window is
        // repacked to fit it.
        addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getFormBase(), true);
        repack();

        // A null tipoRateio falls back to value mode, the same as any type other than PERCENTUAL.
        // Only the selection and the label text change here; the input field's mask and decimal
        // settings are switched by the radio action listeners.
        if (tipoRateio != null) {
            if (tipoRateio.equals(TipoRateioCentroCusto.PERCENTUAL)) {
                getRadioPercentual().setSelected(true);
                getLabelValor().setText(ItemFiltro.IIiiIiiiiIIii(""));
            } else {
                getRadioValor().setSelected(true);
                getLabelValor().setText(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            }
        } else {
            getRadioValor().setSelected(true);
            getLabelValor().setText(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Built once and then returned as is, so every initComponentes call re-adds the same form
     * holding the mode selector and the split panel.
     */
    public UnicoForm getFormBase() {
        if (formBase == null) {
            formBase = new UnicoForm(ItemFiltro.IIiiIiiiiIIii(""));
            formBase.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getFormModoCalculo(), true);
            formBase.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), null, getPainelRateio(), 0, true);
        }
        return formBase;
    }

    private UnicoForm getFormModoCalculo() {
        final UnicoForm form = new UnicoForm();
        form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getButtonGroup(), true);
        return form;
    }

    /**
     * Builds three regions in a BorderLayout: the entry row (cost centre, label, amount, OK
     * button), the item table with its delete button, and a right-aligned read-only total. The
     * numbers passed with each component are the size arguments of addFormComponente.
     */
    private UnicoPanel getPainelRateio() {
        final var painelRateio = new UnicoPanel(new BorderLayout());
        final var form = new UnicoForm();
        form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getComboCentroCusto(), 60, false, true);
        form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), null, getLabelValor(), 0, false, false);
        form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null, getTxtValorRateio(), 20, false, false);
        form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), null, getBtnOk(), 12, false, true);
        form.pack();
        painelRateio.add(form, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        final var painelTabelas = new UnicoTableBotoesPanel();
        painelTabelas.setTitulo(ItemFiltro.IIiiIiiiiIIii(""));
        painelTabelas.setTable(getTabelaRateio());
        painelTabelas.addBotao(getBtnExcluir());
        painelRateio.add(painelTabelas, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        final var formTotal = new UnicoForm();
        formTotal.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getTxtValorTotalRateado(), 20, false, true);
        formTotal.pack();
        final var painelTotal = new UnicoPanel(new FlowLayout(FlowLayout.RIGHT, 50, 0));
        painelTotal.add(formTotal, ItemFiltro.IIiiIiiiiIIii(""));
        painelRateio.add(painelTotal, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        return painelRateio;
    }


    /**
     * Sums item values, not percentages, and requires exact equality with valorBase through
     * compareTo, so 100.0 and 100.00 match but a single cent off fails. For example, base 100.00
     * with items 33.33, 33.33 and 33.33 totals 99.99 and throws, unless percent mode has already
     * pushed the missing 0.01 onto one row.
     */
    public void validaRateio() throws UnicoMensagemUsuarioException {
        BigDecimal totalRateado;
        totalRateado = getTotalRateado(true);
        if (valorBase.compareTo(totalRateado) != 0) {
            throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""),
                    ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") + totalRateado.setScale(2, RoundingMode.HALF_EVEN) + ItemFiltro.IIiiIiiiiIIii("") + valorBase +
                            ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")


            );
        }
    }


    /**
     * The anonymous subclass turns every fireTableDataChanged into a refresh of the total field
     * and of the radio lock. Any code that edits the source list must call it, or the total shown
     * goes stale.
     */
    public UnicoTable<CentroCustoRateio> getTabelaRateio() {
        if (tabela == null) {
            tabela = new UnicoTable<>(getColunas()) {
                @Override
                public void fireTableDataChanged() {
                    super.fireTableDataChanged();
                    atualizaTotal();
                    verificaRadioButtons();
                }


            };
            tabela.setPreferredScrollableViewportSize(new Dimension(100, 100));
            tabela.getTableHeader().setReorderingAllowed(false);
        }
        return tabela;
    }

    /**
     * The six-decimal renderer matches the scale that getPercentualRateio produces, and the
     * two-decimal one matches the scale used for values.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        return Arrays.asList(
                new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), 120),
                new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), 10, new BigDecimalCellRenderer(6)),
                new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), 10, new BigDecimalCellRenderer(2))
        );
    }

    /**
     * The tree is loaded for the company of the current branch in Contexto. The field is required,
     * but it is not validated on save; validation is triggered explicitly in addItem, and the
     * extra validator rejects synthetic cost centres.
     */
    private UnicoTreeCombobox getComboCentroCusto() {
        if (comboCentroCusto == null) {
            comboCentroCusto = new UnicoTreeCombobox(
                    ItemFiltro.IIiiIiiiiIIii(""),
                    1339,
                    CentroCustoRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getFilial().getIdEmpresa()));
            comboCentroCusto.setObrigatorio(true);
            comboCentroCusto.setValidaComponenteAoGravar(false);
            comboCentroCusto.addValidador((component, texto) -> valida());
        }
        return comboCentroCusto;
    }


    /**
     * An empty selection passes here because the required flag on the combo covers that case. A
     * lookup that returns null also passes; only a found centre of type SINTETICO raises the
     * message.
     */
    private void valida() throws UnicoMensagemUsuarioException {
        Long centroCustoId = getComboCentroCusto().getValorLong();
        if (centroCustoId == null) {
            return;
        }

        CentroCusto centroCusto = CentroCustoRN.getInstance().buscarPorId(centroCustoId);
        if (centroCusto != null && centroCusto.getTipoCentroCusto().equals(TipoCentroCusto.SINTETICO)) {
            throw new UnicoMensagemUsuarioException(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
        }
    }


    private UnicoButton getBtnOk() {
        if (btnOk == null) {
            btnOk = new UnicoButton(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnOk.addActionListener(event -> addItem());
        }
        return btnOk;
    }


    private UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnExcluir.addActionListener(event -> excluirItem());
        }
        return btnExcluir;
    }

    /**
     * Read-only display of the base amount, filled by initComponentes.
     */
    private UnicoNumberField getTxtValor() {
        if (txtValor == null) {
            txtValor = new UnicoNumberField(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            txtValor.setEnabled(false);
        }
        return txtValor;
    }

    private UnicoLabel getLabelValor() {
        if (labelValor == null) {
            labelValor = new UnicoLabel(ItemFiltro.IIiiIiiiiIIii(""));
        }
        return labelValor;
    }

    /**
     * Starts in value format, 12 digits with 2 decimals, and at zero. The radio listeners switch
     * it to 10 digits with 6 decimals for percentages and back again.
     */
    private UnicoNumberField getTxtValorRateio() {
        if (txtValorRateio == null) {
            txtValorRateio = new UnicoNumberField(12, 2, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            txtValorRateio.setObrigatorio(true);
            txtValorRateio.setValor(BigDecimal.ZERO);
            txtValorRateio.setValidaComponenteAoGravar(false);
            txtValorRateio.setComportamentoAtual(1);
        }
        return txtValorRateio;
    }

    /**
     * Read-only field written only by atualizaTotal.
     */
    public UnicoNumberField getTxtValorTotalRateado() {
        if (txtValorTotalRateado == null) {
            txtValorTotalRateado = new UnicoNumberField(12, 2, ItemFiltro.IIiiIiiiiIIii(""));
            txtValorTotalRateado.setMascara("");
            txtValorTotalRateado.setTamanho(12);
            txtValorTotalRateado.setCasasDecimais(2);
            txtValorTotalRateado.setValor(BigDecimal.ZERO);
            txtValorTotalRateado.setEnabled(false);
        }
        return txtValorTotalRateado;
    }

    /**
     * verificaRadioButtons enables this group only while the table is empty, so the mode cannot
     * change once rows exist. Totals and limits are computed per mode, which is why it must stay
     * fixed.
     */
    private UnicoButtonGroup getButtonGroup() {
        if (buttonGroup == null) {
            buttonGroup = new UnicoButtonGroup(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            buttonGroup.addRadioButton(ItemFiltro.IIiiIiiiiIIii(""), getRadioValor(), 15, false, false);
            buttonGroup.addRadioButton(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getRadioPercentual(), 60, false, false);

        }
        return buttonGroup;
    }

    /**
     * The listener reacts to user action events, switching the entry field to percentage precision
     * (6 decimals) and updating the label beside it.
     */
    public UnicoRadioButton getRadioPercentual() {
        if (rbrPercentual == null) {
            rbrPercentual = new UnicoRadioButton(ItemFiltro.IIiiIiiiiIIii(""));
            rbrPercentual.setText(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            rbrPercentual.addActionListener(event -> {
                getTxtValorRateio().setMascara("");
                getTxtValorRateio().setTamanho(10);
                getTxtValorRateio().setCasasDecimais(6);
                getLabelValor().setText(ItemFiltro.IIiiIiiiiIIii(""));
            });
        }
        return rbrPercentual;
    }

    /**
     * Restores value precision (12 digits, 2 decimals) on the entry field and updates the label
     * text.
     */
    public UnicoRadioButton getRadioValor() {
        if (rbrValor == null) {
            rbrValor = new UnicoRadioButton(ItemFiltro.IIiiIiiiiIIii(""));
            rbrValor.setText(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            rbrValor.addActionListener(event -> {
                getTxtValorRateio().setMascara("");
                getTxtValorRateio().setTamanho(12);
                getTxtValorRateio().setCasasDecimais(2);
                getLabelValor().setText(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            });
        }
        return rbrValor;
    }


    /**
     * Both validar calls run first so each field's state is refreshed before isValido is read.
     * Checks then stop at the first failure: zero base, then cost centre, then amount, each
     * returning without adding a row.
     */
    private void addItem() {
        getComboCentroCusto().validar();
        getTxtValorRateio().validar();

        if (Util.bigDecimalNullOrZero(valorBase)) {
            MensagemSistema.showMensagemAtencao(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            return;
        }


        if (!getComboCentroCusto().isValido()) {
            getComboCentroCusto().requestFocus();
            return;
        }

        if (!getTxtValorRateio().isValido()) {
            getTxtValorRateio().requestFocus();
            return;
        }

        CentroCustoRateio itemNovo = new CentroCustoRateio();
        itemNovo.setIdEmpresa(Contexto.getInstance().getFilial().getIdEmpresa());
        itemNovo.setIdCentroCusto(getComboCentroCusto().getValorLong());
        itemNovo.setCentroCusto(getComboCentroCusto().getTextoSelecionado());


        BigDecimal valor = BigDecimal.ZERO;
        BigDecimal percentual = BigDecimal.ZERO;

        // In value mode the new value plus the existing values, rounded to 2 decimals, must not
        // exceed the base. The percentage is then derived; for example, base 300.00 and value
        // 100.00 give 33.333333.
        if (getRadioValor().isSelected()) {
            valor = getTxtValorRateio().getValor();
            BigDecimal totalRateado = getTotalRateado(true);
            totalRateado = totalRateado.add(valor).setScale(2, RoundingMode.HALF_EVEN);

            if (totalRateado.compareTo(this.valorBase) > 0) {
                MensagemSistema.showMensagemAtencao(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") +
                        totalRateado + ItemFiltro.IIiiIiiiiIIii("") + this.valorBase +
                        ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")
                );
                getTxtValorRateio().requestFocus();
                return;
            }
            percentual = getPercentualRateio(valor);
        } else {
            // In percent mode the sum is rounded to 2 decimals before comparing with 100. So
            // existing rows at 60 plus a new 40.004 give 100.00 and are accepted. The value is
            // then derived from the base at two decimals.
            percentual = getTxtValorRateio().getValor();
            BigDecimal totalRateado = getTotalRateado(false);
            totalRateado = totalRateado.add(percentual).setScale(2, RoundingMode.HALF_EVEN);

            if (totalRateado.compareTo(Util.CEM) > 0) {
                MensagemSistema.showMensagemAtencao(ItemFiltro.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") +
                        totalRateado + ItemFiltro.IIiiIiiiiIIii("")
                );
                getTxtValorRateio().requestFocus();
                return;
            }
            valor = getValorRateio(percentual);
        }

        itemNovo.setValor(valor);
        itemNovo.setPercentual(percentual);


        // Firing after the add updates the total, applies the percent rounding adjustment and
        // locks the mode radios.
        getTabelaRateio().getFonteDados().add(itemNovo);
        getTabelaRateio().fireTableDataChanged();
        limpaCampos();
    }

    /**
     * Resets the entry row and returns focus to the cost centre so the next row can be typed
     * straight away.
     */
    private void limpaCampos() {
        getComboCentroCusto().setValor(null);
        getTxtValorRateio().setValor(BigDecimal.ZERO);
        UtilDesktop.setFocoNoComponente(getComboCentroCusto());
    }

    /**
     * Value for a percentage of valorBase, computed by Util.valorDesconto to two decimals.
     */
    private BigDecimal getValorRateio(BigDecimal percentualRateio) {
        return Util.valorDesconto(this.valorBase, percentualRateio, 2);
    }

    /**
     * Divides at scale 10 before multiplying by 100, then keeps 6 decimals. For example, 100 of
     * 300 gives 0.3333333333, then 33.33333333, then 33.333333. A zero or negative base yields
     * zero instead of dividing.
     */
    private BigDecimal getPercentualRateio(BigDecimal valorRateio) {
        if (this.valorBase.compareTo(BigDecimal.ZERO) > 0) {
            return valorRateio.divide(this.valorBase, 10, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(6, RoundingMode.HALF_EVEN);
        }
        return BigDecimal.ZERO;
    }

    /**
     * Sums either the value or the percentage of every row, starting from zero, so an empty table
     * gives 0. A row holding a null figure would make BigDecimal.add throw.
     */
    private BigDecimal getTotalRateado(final boolean isValor) {
        return getTabelaRateio().getFonteDados().stream().map(param -> {
                    if (isValor) {
                        return param.getValor();
                    }
                    return param.getPercentual();
                }
        ).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * When the percentages reach 100%, the rounding difference of the values
     * is added to the item with the largest value.
     */
    private BigDecimal verificarRateioPercentual() {

        BigDecimal percentual = getTotalRateado(false);

        // Acts only when the percentages sum to exactly 100 under compareTo, so 100.000000
        // qualifies and 99.999999 does not.
        if (percentual.compareTo(Util.CEM) == 0) {
            BigDecimal total = BigDecimal.ZERO;
            CentroCustoRateio rateioDecrescer = null;
            for (CentroCustoRateio wwPercentual : getTabelaRateio().getFonteDados()) {
                total = total.add(wwPercentual.getValor());

                // The strict greater-than keeps the first of several equal largest values as the
                // row that absorbs the difference.
                if (rateioDecrescer == null || wwPercentual.getValor().compareTo(rateioDecrescer.getValor()) > 0) {
                    rateioDecrescer = wwPercentual;
                }
            }

            // The difference can be negative, in which case the largest row is reduced. For
            // example, base 100.00 with three rows whose derived values are 33.33 gives 0.01,
            // making one row 33.34. The row is changed in place, so the value total returned below
            // then equals the base.
            BigDecimal aRatearValor = this.valorBase.subtract(total);
            if (!Util.bigDecimalNullOrZero(aRatearValor)) {
                if (rateioDecrescer != null) {
                    rateioDecrescer.setValor(rateioDecrescer.getValor().add(aRatearValor));
                }
            }
        }
        return getTotalRateado(true);
    }


    /**
     * In value mode this simply shows the value sum. In percent mode the rounding adjustment runs
     * first, which is what lets validaRateio pass once percentages reach 100.
     */
    private void atualizaTotal() {
        BigDecimal totalRateado = BigDecimal.ZERO;
        if (getRadioValor().isSelected()) {
            totalRateado = getTotalRateado(true);
        } else {
            totalRateado = verificarRateioPercentual();
        }
        getTxtValorTotalRateado().setValor(totalRateado);
    }


    /**
     * The selected view row is mapped to its model index before removal because the table may be
     * sorted. With nothing selected the index is -1 and nothing happens.
     */
    private void excluirItem() {
        int rowNumber = getTabelaRateio().getSelectedRow();
        if (rowNumber > -1) {
            final int rowNumberSorted = getTabelaRateio().getSortedRowAt(rowNumber);
            getTabelaRateio().getFonteDados().remove(rowNumberSorted);
            getTabelaRateio().fireTableDataChanged();
        }
    }

    public void verificaRadioButtons() {
        getButtonGroup().setEnabled(Util.listNullOrEmpty(getTabelaRateio().getFonteDados()));
    }


    /**
     * Replaces the table data and fires a change, so the total is recalculated and the mode radios
     * lock if rows are present. The mode itself is not inferred from the items.
     */
    public void setRateiosCentrosCustos(List<CentroCustoRateio> itens) {
        getTabelaRateio().setFonteDados(itens);
        getTabelaRateio().fireTableDataChanged();
    }

    /**
     * If the percentages sum to exactly 100, every row's value is recomputed from its percentage
     * against the new base. Otherwise the old values stay, and validaRateio will compare them with
     * the new base.
     */
    public void setValorBase(BigDecimal valorBase) {
        this.valorBase = valorBase;
        atualizaValores();
    }

    private void atualizaValores() {
        final BigDecimal percentual = getTotalRateado(false);
        if (percentual.compareTo(Util.CEM) == 0) {
            for (CentroCustoRateio wwPercentual : getTabelaRateio().getFonteDados()) {
                wwPercentual.setValor(getValorRateio(wwPercentual.getPercentual()));
            }
            // Firing here also reapplies the rounding adjustment when percent mode is selected.
            getTabelaRateio().fireTableDataChanged();
        }
    }

    public List<CentroCustoRateio> getRateios() throws UnicoMensagemUsuarioException {
        return getRateios(true);
    }

    /**
     * Passing false skips the sum check and returns the table's source list as it stands.
     */
    public List<CentroCustoRateio> getRateios(boolean validarRateio) throws UnicoMensagemUsuarioException {
        if (validarRateio) {
            validaRateio();
        }
        return getTabelaRateio().getFonteDados();
    }

    /**
     * Removes every child and registered item and empties the table, which re-enables the mode
     * radios. Callers must add the form back afterwards, as initComponentes does; the cached child
     * components survive and are reused.
     */
    public void limparComponentes() {
        getMapItens().clear();
        this.removeAll();
        this.repaint();
        repack();
        getTabelaRateio().setFonteDados(null);
        verificaRadioButtons();
    }

    public boolean isRateioPorValor() {
        return getRadioValor().isSelected();
    }
}
