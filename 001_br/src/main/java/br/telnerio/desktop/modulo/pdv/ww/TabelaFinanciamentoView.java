/*
 * Builds a tabbed desktop form for editing a financing table. The first tab holds the table's own
 * fields. Three more tabs each pair a small entry form with a grid and include, alter and delete
 * buttons: one for installments, one for finalizers and one for payment conditions. Every tab runs
 * the same cycle. Include clears the fields. Alter, or a double click, loads the selected row and
 * remembers that object and its index. Save validates, rejects a duplicate, then either changes
 * the remembered object in place or appends a new one to the grid's data list. Components are
 * built lazily by their getters, so any method can reach any component.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoParcela;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamento;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoCondicoesPagamento;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoFinalizador;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoParcelas;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Form panel bound to a TabelaFinanciamento. For each of the three child grids it keeps one
 * "current row" object and one row index, and these decide whether a save edits an existing entry
 * or adds a new one.
 */
public class TabelaFinanciamentoView extends UnicoFormPanel<TabelaFinanciamento> {

    /**
     * SerialUid
     */
    public static final long serialVersionUID = -5981782018066127580L;

    /**
     * Fields of the main tab, each created on first use by its getter.
     */
    private UnicoTextField editCodigo;
    private UnicoTextField editNome;
    private UnicoCheckBox checkBoxPadrao;
    private UnicoNumberField editParcelaDefault;
    private UnicoNumberField editValorMinimoParcela;
    private UnicoCheckBox checkBoxRequerEntrada;
    /**
     * Each grid shows its data list, and the add, load and remove methods below read and change
     * that list directly.
     */
    private UnicoTable<TabelaFinanciamentoParcelas> tableParcelas;
    private UnicoTable<TabelaFinanciamentoFinalizador> tableFinalizadores;
    private UnicoTable<TabelaFinanciamentoCondicoesPagamento> tableCondicoesPagamento;

    /**
     * Installment row loaded for editing. It is null when the next save should append a new row
     * instead.
     */
    private TabelaFinanciamentoParcelas tabelaFinanciamentoParcelas;
    /**
     * Index of the installment row being edited, or -1 once the fields are cleared.
     * parcelaJaExiste compares against it so the edited row is not counted as a duplicate of
     * itself.
     */
    private int rowParcela;
    private UnicoButton botaoIncluirParcela;
    private UnicoButton botaoAlterarParcela;
    private UnicoButton botaoExcluirParcela;
    private UnicoButton botaoOkParcela;
    private UnicoEnumComboBox<TipoParcela> comboTipo;
    private UnicoNumberField editParcela;
    private UnicoNumberField editDescontoParcela;
    private UnicoNumberField editAcrescimoParcela;
    private UnicoCheckBox checkPularMesParcela;
    private UnicoCheckBox checkParcelaEscondida;
    private UnicoNumberField editTaxaParcela;

    /**
     * Finalizer row being edited, or null when the next save adds a new entry.
     */
    private TabelaFinanciamentoFinalizador tabelaFinanciamentoFinalizador;
    /**
     * Index of the finalizer row being edited, or -1 after clearing. finalizadorJaExiste uses it
     * to skip the row under edit.
     */
    private int rowFinalizador;
    private UnicoButton botaoIncluirFinalizador;
    private UnicoButton botaoAlterarFinalizador;
    private UnicoButton botaoExcluirFinalizador;
    private UnicoButton botaoOkFinalizador;
    private UnicoAutoCompletionComboBox comboFinalizador;
    private UnicoNumberField editDescontoFinalizador;
    private UnicoNumberField editMaxParcelas;

    /**
     * Payment-condition row being edited, or null when the next save adds a new entry.
     */
    private TabelaFinanciamentoCondicoesPagamento tabelaFinanciamentoCondicoesPagamento;
    /**
     * Index of the payment-condition row being edited, or -1 after clearing.
     * condicaoPagamentoJaExiste uses it to skip that row.
     */
    private int rowCondicaoPagamento;
    private UnicoButton botaoIncluirCondicoesPagamento;
    private UnicoButton botaoAlterarCondicoesPagamento;
    private UnicoButton botaoExcluirCondicoesPagamento;
    private UnicoButton botaoOkCondicoesPagamento;
    private UnicoAutoCompletionComboBox comboCondicaoPagamento;
    private UnicoNumberField editDescontoCondicaoPagamento;
    private UnicoNumberField editAcrescimoCondicaoPagamento;

    /**
     * Passes two text values to the parent panel, lays out all tabs, then marks the code field as
     * the panel's default component.
     */
    public TabelaFinanciamentoView() {
        super(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        initComponentes();
        setComponentDefault(getEditCodigo());
    }

    /**
     * Lays out the four tabs in order. The main form is added first. Each later call to addNovaTab
     * opens a new tab, and the panel added after it lands on that tab, so moving a block changes
     * which tab it appears on. The code field is registered as the sequencing component before
     * anything else is built.
     */
    private void initComponentes() {
        setComponenteSequenciador(getEditCodigo());

        // Tab Cadastro
        UnicoForm formCadastro = new UnicoForm();
        formCadastro.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getEditCodigo(), 20, true);
        formCadastro.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getEditNome(), 50, true);
        formCadastro.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getEditParcelaDefault(), 10, true);
        formCadastro.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getEditValorMinimoParcela(), 20, true);
        formCadastro.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getCheckBoxPadrao(), 50, true);
        add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), formCadastro, true);

        // Opens the installments tab, which receives the panel built in the next lines.
        addNovaTab(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        // Tab Parcelas
        UnicoFormPanel panelParcelas = new UnicoFormPanel();
        // The entry form sits above the grid. Its save button sends the typed values to
        // addParcela.
        UnicoForm formParcela = new UnicoForm(UnicoFormItem.IIiiIiiiiIIii(""));
        formParcela.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getComboTipo(), 20, false, false);
        formParcela.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getEditParcela(), 5, false, false);
        formParcela.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getEditTaxaParcela(), 15, false, true);
        formParcela.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getEditDescontoParcela(), 15, false, false);
        formParcela.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getEditAcrescimoParcela(), 15, false, false);
        formParcela.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), "", getCheckPularMesParcela(), 15, false, false);
        formParcela.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getCheckParcelaEscondida(), 15, false, false);
        formParcela.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), null, getBotaoOkParcela(), 10, false, true);
        // The button strip wraps the installments grid and the include, alter and delete buttons.
        // All three child tabs use the same preferred size, so they match.
        UnicoTableBotoesPanel botoesParcelas = new UnicoTableBotoesPanel();
        botoesParcelas.setPreferredSize(new Dimension(622, 430));
        botoesParcelas.setTable(getTableParcelas());
        botoesParcelas.addBotao(getBotaoIncluirParcela());
        botoesParcelas.addBotao(getBotaoAlterarParcela());
        botoesParcelas.addBotao(getBotaoExcluirParcela());
        panelParcelas.add(UnicoFormItem.IIiiIiiiiIIii(""), formParcela, true);
        panelParcelas.add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), botoesParcelas, true);
        add(UnicoFormItem.IIiiIiiiiIIii(""), panelParcelas, true);

        // Opens the finalizers tab, which is laid out like the installments tab but with fewer
        // fields.
        addNovaTab(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), "");
        // Tab Finalizadores
        UnicoFormPanel panelFinalizadores = new UnicoFormPanel();
        UnicoForm formFinalizador = new UnicoForm(UnicoFormItem.IIiiIiiiiIIii(""));
        formFinalizador.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getComboFinalizador(), 40, false, true);
        formFinalizador.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getEditDescontoFinalizador(), 15, false, false);
        formFinalizador.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getEditMaxParcelas(), 15, false, false);
        formFinalizador.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), null, getBotaoOkFinalizador(), 10, false, true);
        UnicoTableBotoesPanel botoesFinalizadores = new UnicoTableBotoesPanel();
        botoesFinalizadores.setPreferredSize(new Dimension(622, 430));
        botoesFinalizadores.setTable(getTableFinalizadores());
        botoesFinalizadores.addBotao(getBotaoIncluirFinalizador());
        botoesFinalizadores.addBotao(getBotaoAlterarFinalizador());
        botoesFinalizadores.addBotao(getBotaoExcluirFinalizador());
        panelFinalizadores.add(UnicoFormItem.IIiiIiiiiIIii(""), formFinalizador, true);
        panelFinalizadores.add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), botoesFinalizadores, true);
        add(UnicoFormItem.IIiiIiiiiIIii(""), panelFinalizadores, true);

        // Opens the payment-conditions tab, again with an entry form above a grid and its button
        // strip.
        addNovaTab(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
        // Tab Condicoes de Pagamento
        UnicoFormPanel panelCondicoes = new UnicoFormPanel();
        UnicoForm formCondicao = new UnicoForm(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        formCondicao.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getComboCondicaoPagamento(), 40, false, true);
        formCondicao.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getEditDescontoCondicaoPagamento(), 15, false, false);
        formCondicao.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getEditAcrescimoCondicaoPagamento(), 15, false, false);
        formCondicao.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), null, getBotaoOkCondicoesPagamento(), 10, false, true);
        UnicoTableBotoesPanel botoesCondicoes = new UnicoTableBotoesPanel();
        botoesCondicoes.setPreferredSize(new Dimension(622, 430));
        botoesCondicoes.setTable(getTableCondicoesPagamento());
        botoesCondicoes.addBotao(getBotaoIncluirCondicoesPagamento());
        botoesCondicoes.addBotao(getBotaoAlterarCondicoesPagamento());
        botoesCondicoes.addBotao(getBotaoExcluirCondicoesPagamento());
        panelCondicoes.add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), formCondicao, true);
        panelCondicoes.add(UnicoFormItem.IIiiIiiiiIIii(""), botoesCondicoes, true);
        add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), panelCondicoes, true);
    }

    /**
     * The code field is marked mandatory. The constructor also passes it to
     * setComponenteSequenciador and setComponentDefault, so it must exist before any other field.
     */
    public UnicoTextField getEditCodigo() {
        if (editCodigo == null) {
            editCodigo = new UnicoTextField(UnicoFormItem.IIiiIiiiiIIii(""));
            editCodigo.setObrigatorio(true);
        }
        return editCodigo;
    }

    public UnicoTextField getEditNome() {
        if (editNome == null) {
            editNome = new UnicoTextField(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
        return editNome;
    }

    public UnicoCheckBox getCheckBoxPadrao() {
        if (checkBoxPadrao == null) {
            checkBoxPadrao = new UnicoCheckBox(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
        return checkBoxPadrao;
    }

    public UnicoNumberField getEditParcelaDefault() {
        if (editParcelaDefault == null) {
            editParcelaDefault = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
        }
        return editParcelaDefault;
    }

    /**
     * Built like the other check boxes, but initComponentes does not place it in any form.
     */
    public UnicoCheckBox getCheckBoxRequerEntrada() {
        if (checkBoxRequerEntrada == null) {
            checkBoxRequerEntrada = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
        }
        return checkBoxRequerEntrada;
    }

    public UnicoNumberField getEditValorMinimoParcela() {
        if (editValorMinimoParcela == null) {
            editValorMinimoParcela = new UnicoNumberField("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
        return editValorMinimoParcela;
    }

    /**
     * Overrides the grid's sort-and-refresh hook so that every sort of the data list uses
     * ordenarParcelas before the grid repaints. A click count of two or more loads the selected
     * row for editing, just as the alter button does.
     */
    public UnicoTable<TabelaFinanciamentoParcelas> getTableParcelas() {
        if (tableParcelas == null) {
            tableParcelas = new UnicoTable<TabelaFinanciamentoParcelas>(getColunasParcelas()) {
                @Override
                protected void ordenarEFireTableDataChanged() {
                    ordenarParcelas(getFonteDados());
                    fireTableDataChanged();
                }
            };
            tableParcelas.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() >= 1 + 1) {
                        carregaParcelaParaAlterar();
                    }
                }
            });
        }
        return tableParcelas;
    }

    /**
     * Sorts the list in place, first by the installment type's id and then by installment number.
     * For example, entries (type id 2, number 1), (1, 3) and (1, 1) end up as (1, 1), (1, 3), (2,
     * 1). If either entry or either type is null, the two compare as equal and keep their relative
     * order under Collections.sort, which is stable.
     */
    public void ordenarParcelas(List<TabelaFinanciamentoParcelas> fonteDados) {
        Collections.sort(fonteDados, new Comparator<TabelaFinanciamentoParcelas>() {
            @Override
            public int compare(TabelaFinanciamentoParcelas o1, TabelaFinanciamentoParcelas o2) {
                int compara = 0;
                if (o1 != null && o2 != null) {
                    TipoParcela tipo1 = o1.getTipo();
                    TipoParcela tipo2 = o2.getTipo();
                    if (tipo1 != null && tipo2 != null) {
                        compara = tipo1.getId().compareTo(tipo2.getId());
                        if (compara == 0) {
                            Integer parcela1 = o1.getParcela();
                            Integer parcela2 = o2.getParcela();
                            // When the first number is null the comparison stays 0, so such
                            // entries do not move relative to their neighbours of the same type.
                            if (parcela1 != null) {
                                compara = parcela1.compareTo(parcela2);
                            }
                        }
                    }
                }
                return compara;
            }
        });
    }

    /**
     * Six installment columns. The first has no renderer. The next three use a numeric renderer
     * with two decimal places, and the last two show check boxes. These must line up with the
     * properties of TabelaFinanciamentoParcelas that the grid displays.
     */
    private List<UnicoTableModelTwoColuna> getColunasParcelas() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();

        BooleanCheckBoxCellRenderer renderCheck = new BooleanCheckBoxCellRenderer();

        BigDecimalCellRenderer renderNumerico = new BigDecimalCellRenderer(2);
        lista.add(new UnicoTableModelTwoColuna("", UnicoFormItem.IIiiIiiiiIIii(""), 100));
        lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 90, renderNumerico));
        lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 90, renderNumerico));
        lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 90, renderNumerico));
        lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 90, renderCheck));
        lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 90, renderCheck));
        return lista;
    }

    /**
     * Finalizer grid. A double click loads the selected row into the entry fields through
     * carregaFinalizadorParaAlterar.
     */
    public UnicoTable<TabelaFinanciamentoFinalizador> getTableFinalizadores() {
        if (tableFinalizadores == null) {
            tableFinalizadores = new UnicoTable<TabelaFinanciamentoFinalizador>(getColunasFinalizadores());
            tableFinalizadores.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() >= 1 + 1) {
                        carregaFinalizadorParaAlterar();
                    }
                }
            });
        }
        return tableFinalizadores;
    }

    /**
     * Three finalizer columns. Only the middle one uses the two-decimal numeric renderer.
     */
    private List<UnicoTableModelTwoColuna> getColunasFinalizadores() {
        BigDecimalCellRenderer renderNumerico = new BigDecimalCellRenderer(1 + 1);
        List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
        lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 350));
        lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 80, renderNumerico));
        lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 120));
        return lista;
    }

    /**
     * Payment-condition grid. A double click loads the selected row, the same as its alter button.
     */
    public UnicoTable<TabelaFinanciamentoCondicoesPagamento> getTableCondicoesPagamento() {
        if (tableCondicoesPagamento == null) {
            tableCondicoesPagamento = new UnicoTable<TabelaFinanciamentoCondicoesPagamento>(getColunasCondicoesPagamento());
            tableCondicoesPagamento.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() >= 2) {
                        carregaCondicaoPagamentoParaAlterar();
                    }
                }
            });
        }
        return tableCondicoesPagamento;
    }

    /**
     * Three payment-condition columns. The second and third use the two-decimal numeric renderer.
     */
    private List<UnicoTableModelTwoColuna> getColunasCondicoesPagamento() {
        BigDecimalCellRenderer renderNumerico = new BigDecimalCellRenderer(2);
        List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
        lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 390));
        lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 80, renderNumerico));
        lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 80, renderNumerico));
        return lista;
    }

    /**
     * Include does not add anything. It only clears the fields and the edit markers, so the next
     * save appends a new row.
     */
    public UnicoButton getBotaoIncluirParcela() {
        if (botaoIncluirParcela == null) {
            botaoIncluirParcela = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirParcela.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    limparCamposParcelas();
                }
            });
        }
        return botaoIncluirParcela;
    }

    /**
     * Include for finalizers: clears the fields so the next save creates a new entry.
     */
    public UnicoButton getBotaoIncluirFinalizador() {
        if (botaoIncluirFinalizador == null) {
            botaoIncluirFinalizador = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirFinalizador.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    limparCamposFinalizadores();
                }
            });
        }
        return botaoIncluirFinalizador;
    }

    /**
     * Include for payment conditions: clears the fields so the next save creates a new entry.
     */
    public UnicoButton getBotaoIncluirCondicoesPagamento() {
        if (botaoIncluirCondicoesPagamento == null) {
            botaoIncluirCondicoesPagamento = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirCondicoesPagamento.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    limparCamposCondicoesPagamento();
                }
            });
        }
        return botaoIncluirCondicoesPagamento;
    }

    /**
     * Alter loads the selected installment into the fields. Nothing changes in the grid until the
     * save button is pressed.
     */
    public UnicoButton getBotaoAlterarParcela() {
        if (botaoAlterarParcela == null) {
            botaoAlterarParcela = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarParcela.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    carregaParcelaParaAlterar();
                }
            });
        }
        return botaoAlterarParcela;
    }

    /**
     * Alter for finalizers: loads the selected row, and the save button then writes the changes
     * back.
     */
    public UnicoButton getBotaoAlterarFinalizador() {
        if (botaoAlterarFinalizador == null) {
            botaoAlterarFinalizador = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarFinalizador.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    carregaFinalizadorParaAlterar();
                }
            });
        }
        return botaoAlterarFinalizador;
    }

    /**
     * Alter for payment conditions: loads the selected row, and the save button then writes the
     * changes back.
     */
    public UnicoButton getBotaoAlterarCondicoesPagamento() {
        if (botaoAlterarCondicoesPagamento == null) {
            botaoAlterarCondicoesPagamento = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarCondicoesPagamento.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    carregaCondicaoPagamentoParaAlterar();
                }
            });
        }
        return botaoAlterarCondicoesPagamento;
    }

    /**
     * Delete removes every selected installment row, not just the first.
     */
    public UnicoButton getBotaoExcluirParcela() {
        if (botaoExcluirParcela == null) {
            botaoExcluirParcela = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirParcela.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    removerParcelas();
                }
            });
        }
        return botaoExcluirParcela;
    }

    /**
     * Delete removes every selected finalizer row.
     */
    public UnicoButton getBotaoExcluirFinalizador() {
        if (botaoExcluirFinalizador == null) {
            botaoExcluirFinalizador = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirFinalizador.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    removerFinalizadores();
                }
            });
        }
        return botaoExcluirFinalizador;
    }

    /**
     * Delete removes every selected payment-condition row.
     */
    public UnicoButton getBotaoExcluirCondicoesPagamento() {
        if (botaoExcluirCondicoesPagamento == null) {
            botaoExcluirCondicoesPagamento = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirCondicoesPagamento.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    removerCondicoesPagamento();
                }
            });
        }
        return botaoExcluirCondicoesPagamento;
    }

    /**
     * Save runs addParcela, which either updates the loaded row or appends a new one.
     */
    public UnicoButton getBotaoOkParcela() {
        if (botaoOkParcela == null) {
            botaoOkParcela = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkParcela.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    addParcela();
                }
            });
        }
        return botaoOkParcela;
    }

    /**
     * Save runs addFinalizador, which validates the chosen finalizer before storing it.
     */
    public UnicoButton getBotaoOkFinalizador() {
        if (botaoOkFinalizador == null) {
            botaoOkFinalizador = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkFinalizador.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    addFinalizador();
                }
            });
        }
        return botaoOkFinalizador;
    }

    /**
     * Save runs addCondicaoPagamento, which validates the chosen condition before storing it.
     */
    public UnicoButton getBotaoOkCondicoesPagamento() {
        if (botaoOkCondicoesPagamento == null) {
            botaoOkCondicoesPagamento = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkCondicoesPagamento.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    addCondicaoPagamento();
                }
            });
        }
        return botaoOkCondicoesPagamento;
    }

    /**
     * Lists the TipoParcela constants and starts on the first one, so a type is always selected.
     * parcelaJaExiste calls equals on this value and needs it to be non-null.
     */
    public UnicoEnumComboBox<TipoParcela> getComboTipo() {
        if (comboTipo == null) {
            comboTipo = new UnicoEnumComboBox<TipoParcela>(TipoParcela.class, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            // Selecting index 0 here and again in limparCamposParcelas keeps the combo from ever
            // being empty.
            comboTipo.setSelectedIndex(0);
        }
        return comboTipo;
    }

    /**
     * Installment number. addParcela rejects a null or zero value before anything else reads it.
     */
    public UnicoNumberField getEditParcela() {
        if (editParcela == null) {
            editParcela = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
        }
        return editParcela;
    }

    public UnicoNumberField getEditDescontoParcela() {
        if (editDescontoParcela == null) {
            editDescontoParcela = new UnicoNumberField("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
        return editDescontoParcela;
    }

    public UnicoNumberField getEditAcrescimoParcela() {
        if (editAcrescimoParcela == null) {
            editAcrescimoParcela = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
        }
        return editAcrescimoParcela;
    }

    public UnicoCheckBox getCheckPularMesParcela() {
        if (checkPularMesParcela == null) {
            checkPularMesParcela = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
        }
        return checkPularMesParcela;
    }

    public UnicoCheckBox getCheckParcelaEscondida() {
        if (checkParcelaEscondida == null) {
            checkParcelaEscondida = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
        }
        return checkParcelaEscondida;
    }

    /**
     * The rate field keeps four decimal places, more than the two used for discount and surcharge,
     * and a size of 6.
     */
    public UnicoNumberField getEditTaxaParcela() {
        if (editTaxaParcela == null) {
            editTaxaParcela = new UnicoNumberField("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            editTaxaParcela.setCasasDecimais(1 + 3);
            editTaxaParcela.setTamanho(6);
        }
        return editTaxaParcela;
    }

    /**
     * Its items come from FinalizadorRN. The selected value is a Long id, which addFinalizador
     * casts and then looks up.
     */
    public UnicoAutoCompletionComboBox getComboFinalizador() {
        if (comboFinalizador == null) {
            comboFinalizador = new UnicoAutoCompletionComboBox(UnicoFormItem.IIiiIiiiiIIii(""), null);
            comboFinalizador.setRegraNegocio(FinalizadorRN.getInstance());
        }
        return comboFinalizador;
    }

    public UnicoNumberField getEditDescontoFinalizador() {
        if (editDescontoFinalizador == null) {
            editDescontoFinalizador = new UnicoNumberField("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
        return editDescontoFinalizador;
    }

    public UnicoNumberField getEditMaxParcelas() {
        if (editMaxParcelas == null) {
            editMaxParcelas = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
        }
        return editMaxParcelas;
    }

    /**
     * Items are loaded on demand by a listener that asks CondicaoPagamentoRN for its combo list,
     * using the session current at load time.
     */
    public UnicoAutoCompletionComboBox getComboCondicaoPagamento() {
        if (comboCondicaoPagamento == null) {
            comboCondicaoPagamento = new UnicoAutoCompletionComboBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), null);
            comboCondicaoPagamento.setCarregarComboboxListener(() -> CondicaoPagamentoRN.getInstance().getSelectComboAPrazo(Contexto.getInstance().getSessao()));
        }
        return comboCondicaoPagamento;
    }

    public UnicoNumberField getEditDescontoCondicaoPagamento() {
        if (editDescontoCondicaoPagamento == null) {
            editDescontoCondicaoPagamento = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
        }
        return editDescontoCondicaoPagamento;
    }

    public UnicoNumberField getEditAcrescimoCondicaoPagamento() {
        if (editAcrescimoCondicaoPagamento == null) {
            editAcrescimoCondicaoPagamento = new UnicoNumberField("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
        return editAcrescimoCondicaoPagamento;
    }

    /**
     * Returns the installment entry to "new row" mode: no edit object, row index -1, and default
     * values in every field. The number is set to 0 so that a save without typing a number is
     * rejected by addParcela. Focus then moves to the type combo.
     */
    public void limparCamposParcelas() {
        tabelaFinanciamentoParcelas = null;
        rowParcela = 0 - 1;
        getComboTipo().setSelectedIndex(0);
        getEditParcela().setValor(0);
        getEditDescontoParcela().setValor(BigDecimal.ZERO);
        getEditAcrescimoParcela().setValor(BigDecimal.ZERO);
        getCheckPularMesParcela().setSelected(false);
        getCheckParcelaEscondida().setSelected(false);
        getEditTaxaParcela().setValor(BigDecimal.ZERO);
        getComboTipo().grabFocus();
    }

    /**
     * Returns the finalizer entry to "new row" mode. The combo is emptied, so saving without a
     * choice fails the null-or-zero check in addFinalizador.
     */
    public void limparCamposFinalizadores() {
        tabelaFinanciamentoFinalizador = null;
        rowFinalizador = 0 - 1;
        getComboFinalizador().setValor(null);
        getEditDescontoFinalizador().setValor(BigDecimal.ZERO);
        getEditMaxParcelas().setValor(0);
        getComboFinalizador().grabFocus();
    }

    /**
     * Returns the payment-condition entry to "new row" mode. The combo is emptied, so saving
     * without a choice fails the check in addCondicaoPagamento.
     */
    public void limparCamposCondicoesPagamento() {
        tabelaFinanciamentoCondicoesPagamento = null;
        rowCondicaoPagamento = 0 - 1;
        getComboCondicaoPagamento().setValor(null);
        getEditDescontoCondicaoPagamento().setValor(BigDecimal.ZERO);
        getEditAcrescimoCondicaoPagamento().setValor(BigDecimal.ZERO);
        getComboCondicaoPagamento().grabFocus();
    }

    /**
     * Saves the installment fields to the grid. It rejects a missing or zero number, then rejects
     * a type and number pair that another row already uses. If no row was loaded it creates a new
     * entry and appends it. Otherwise it changes the loaded object, which is already in the list.
     * For example, loading row (type A, 3) and changing the number to 4 passes if no other row
     * holds (A, 4), and the same object now shows 4. The fields are cleared at the end, which ends
     * edit mode.
     */
    public void addParcela() {

        // This check must come before parcelaJaExiste, because that method calls intValue on the
        // value without checking for null.
        if (getEditParcela().getValor() == null || getEditParcela().getValor().intValue() == 0) {
            MensagemSistema.showMensagemAtencao(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            getEditParcela().grabFocus();
            return;
        }
        if (parcelaJaExiste()) {
            MensagemSistema.showMensagemAtencao(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            getEditParcela().grabFocus();
            return;
        }
        // A null current row means the include path, so a new entry is built. Otherwise the fields
        // are copied onto the loaded object in place.
        boolean add = false;
        if (tabelaFinanciamentoParcelas == null) {
            add = true;
            tabelaFinanciamentoParcelas = new TabelaFinanciamentoParcelas();
        }
        tabelaFinanciamentoParcelas.setTipo((TipoParcela) getComboTipo().getValor());
        tabelaFinanciamentoParcelas.setParcela(getEditParcela().getValor().intValue());
        tabelaFinanciamentoParcelas.setDesconto(getEditDescontoParcela().getValor());
        tabelaFinanciamentoParcelas.setAcrescimo(getEditAcrescimoParcela().getValor());
        tabelaFinanciamentoParcelas.setPularMes(getCheckPularMesParcela().isSelected());
        tabelaFinanciamentoParcelas.setEscondida(getCheckParcelaEscondida().isSelected());
        tabelaFinanciamentoParcelas.setTaxa(getEditTaxaParcela().getValor());
        // An edited object is already in the list, so only new objects are appended. Setting the
        // list back and firing the change event makes the grid redraw with the new values.
        List<TabelaFinanciamentoParcelas> fonteDados = getTableParcelas().getFonteDados();
        if (add) {
            fonteDados.add(tabelaFinanciamentoParcelas);
        }
        getTableParcelas().setFonteDados(fonteDados);
        getTableParcelas().fireTableDataChanged();
        limparCamposParcelas();
    }

    /**
     * Saves the chosen finalizer. The combo gives a Long id. Null or zero is rejected, and the
     * full Finalizador is then loaded by that id. The duplicate check and the stored value both
     * use the finalizer's code rather than its id, and its name is copied for display.
     * carregaFinalizadorParaAlterar later turns that code back into an id for the combo.
     */
    public void addFinalizador() {
        Long codigo = (Long) getComboFinalizador().getValor();
        if (Util.longNullOuZero(codigo)) {
            MensagemSistema.showMensagemAtencao(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            getComboFinalizador().grabFocus();
            return;
        }
        Finalizador finalizador = FinalizadorRN.getInstance().buscarPorId(codigo);
        if (finalizadorJaExiste(finalizador.getCodigo())) {
            MensagemSistema.showMensagemAtencao(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            getComboFinalizador().grabFocus();
            return;
        }
        // As with installments, a null current row means a new entry that is appended. Otherwise
        // the loaded entry is changed in place.
        boolean add = false;
        if (tabelaFinanciamentoFinalizador == null) {
            add = true;
            tabelaFinanciamentoFinalizador = new TabelaFinanciamentoFinalizador();
        }
        tabelaFinanciamentoFinalizador.setFinalizador(finalizador.getCodigo());
        tabelaFinanciamentoFinalizador.setNomeFinalizador(finalizador.getNome());
        tabelaFinanciamentoFinalizador.setDesconto(getEditDescontoFinalizador().getValor());
        tabelaFinanciamentoFinalizador.setMaxParcelas(getEditMaxParcelas().getValor().intValue());
        if (add) {
            getTableFinalizadores().getFonteDados().add(tabelaFinanciamentoFinalizador);
        }
        getTableFinalizadores().fireTableDataChanged();
        limparCamposFinalizadores();
    }

    /**
     * Saves the chosen payment condition. A null or zero id from the combo is rejected, and the
     * condition is loaded by that id. The duplicate check compares the condition's String code.
     * The entry stores the id, the code and the description, and takes discount and surcharge from
     * the fields.
     */
    public void addCondicaoPagamento() {
        Long codigo = getComboCondicaoPagamento().getValorLong();
        if (Util.longNullOuZero(codigo)) {
            MensagemSistema.showMensagemAtencao(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            getComboCondicaoPagamento().grabFocus();
            return;
        }
        CondicaoPagamento condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorId(codigo);
        if (condicaoPagamentoJaExiste(condicaoPagamento.getCodigo())) {
            MensagemSistema.showMensagemAtencao(UnicoFormItem.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            getComboCondicaoPagamento().grabFocus();
            return;
        }
        // A null current row means a new entry. Otherwise the loaded one is overwritten, and only
        // new entries are appended to the list.
        boolean add = false;
        if (tabelaFinanciamentoCondicoesPagamento == null) {
            add = true;
            tabelaFinanciamentoCondicoesPagamento = new TabelaFinanciamentoCondicoesPagamento();
        }
        tabelaFinanciamentoCondicoesPagamento.setIdCondicaoPagamento(codigo);
        tabelaFinanciamentoCondicoesPagamento.setCondicaoPagamento(condicaoPagamento.getCodigo());
        tabelaFinanciamentoCondicoesPagamento.setDescricaoCondicaoPagamento(condicaoPagamento.getDescricao());
        tabelaFinanciamentoCondicoesPagamento.setDesconto(getEditDescontoCondicaoPagamento().getValor());
        tabelaFinanciamentoCondicoesPagamento.setAcrescimo(getEditAcrescimoCondicaoPagamento().getValor());
        if (add) {
            getTableCondicoesPagamento().getFonteDados().add(tabelaFinanciamentoCondicoesPagamento);
        }
        getTableCondicoesPagamento().fireTableDataChanged();
        limparCamposCondicoesPagamento();
    }

    /**
     * Loads the selected installment into the fields. It remembers both the object, so the next
     * save changes it in place, and the index, so the duplicate check skips it. When nothing is
     * selected, getSelectedRow returns -1 and nothing happens. The selected view row is used
     * directly as an index into the data list, so the grid's display order has to match the list
     * order.
     */
    public void carregaParcelaParaAlterar() {
        int rowSelar = getTableParcelas().getSelectedRow();
        if (rowSelar >= 0) {
            tabelaFinanciamentoParcelas = getTableParcelas().getFonteDados().get(rowSelar);
            rowParcela = rowSelar;
            if (tabelaFinanciamentoParcelas != null) {
                getComboTipo().setSelectedItem(tabelaFinanciamentoParcelas.getTipo());
                getEditParcela().setValor(tabelaFinanciamentoParcelas.getParcela());
                getEditDescontoParcela().setValor(tabelaFinanciamentoParcelas.getDesconto());
                getEditAcrescimoParcela().setValor(tabelaFinanciamentoParcelas.getAcrescimo());
                getCheckPularMesParcela().setSelected(tabelaFinanciamentoParcelas.isPularMes());
                getCheckParcelaEscondida().setSelected(tabelaFinanciamentoParcelas.isEscondida());
                getEditTaxaParcela().setValor(tabelaFinanciamentoParcelas.getTaxa());
                getComboTipo().grabFocus();
            }
        }
    }

    /**
     * Loads the selected finalizer. The row stores only the finalizer code, so the full record is
     * looked up by that code to get the id that the combo expects. If no record matches, the
     * fields stay as they were, while the object and index are still remembered.
     */
    public void carregaFinalizadorParaAlterar() {
        int rowSelar = getTableFinalizadores().getSelectedRow();
        if (rowSelar >= 0) {
            tabelaFinanciamentoFinalizador = getTableFinalizadores().getFonteDados().get(rowSelar);
            rowFinalizador = rowSelar;
            if (tabelaFinanciamentoFinalizador != null) {
                Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(tabelaFinanciamentoFinalizador.getFinalizador());
                if (finalizador != null) {
                    getComboFinalizador().setValor(finalizador.getId());
                    getEditDescontoFinalizador().setValor(tabelaFinanciamentoFinalizador.getDesconto());
                    getEditMaxParcelas().setValor(tabelaFinanciamentoFinalizador.getMaxParcelas());
                    getComboFinalizador().grabFocus();
                }
            }
        }
    }

    /**
     * Loads the selected payment condition's stored code, discount and surcharge into the fields.
     * It remembers the object and index the same way as the other two tabs.
     */
    public void carregaCondicaoPagamentoParaAlterar() {
        int rowSelar = getTableCondicoesPagamento().getSelectedRow();
        if (rowSelar >= 0) {
            tabelaFinanciamentoCondicoesPagamento = getTableCondicoesPagamento().getFonteDados().get(rowSelar);
            rowCondicaoPagamento = rowSelar;
            if (tabelaFinanciamentoCondicoesPagamento != null) {
                getComboCondicaoPagamento().setValor(tabelaFinanciamentoCondicoesPagamento.getCondicaoPagamento());
                getEditDescontoCondicaoPagamento().setValor(tabelaFinanciamentoCondicoesPagamento.getDesconto());
                getEditAcrescimoCondicaoPagamento().setValor(tabelaFinanciamentoCondicoesPagamento.getAcrescimo());
                getComboCondicaoPagamento().grabFocus();
            }
        }
    }

    /**
     * Deletes every selected installment. The selected objects are collected first and removed
     * afterwards. Removing by index inside the loop would shift the later rows: with rows 1 and 3
     * selected, removing 1 first would turn row 3 into row 2, and the wrong entry would be
     * deleted. The fields are cleared at the end so no removed object stays loaded for editing.
     */
    public void removerParcelas() {
        List<TabelaFinanciamentoParcelas> fonteDados = getTableParcelas().getFonteDados();
        List<TabelaFinanciamentoParcelas> lista = new ArrayList<TabelaFinanciamentoParcelas>();
        TabelaFinanciamentoParcelas parcelas;
        int[] linhas = getTableParcelas().getSelectedRows();
        if (linhas.length >= 1) {
            for (int linha : linhas) {
                parcelas = fonteDados.get(linha);
                if (parcelas != null) {
                    lista.add(parcelas);
                }
            }
            for (TabelaFinanciamentoParcelas tabelaFinanciamentoParcelas : lista) {
                fonteDados.remove(tabelaFinanciamentoParcelas);
            }
            getTableParcelas().setFonteDados(fonteDados);
            getTableParcelas().fireTableDataChanged();
            limparCamposParcelas();
        }
    }

    /**
     * Same two-pass removal as removerParcelas for the finalizer grid. It then refreshes the grid
     * and clears the fields.
     */
    public void removerFinalizadores() {
        List<TabelaFinanciamentoFinalizador> lista = new ArrayList<TabelaFinanciamentoFinalizador>();
        TabelaFinanciamentoFinalizador finalizador;
        int[] linhas = getTableFinalizadores().getSelectedRows();
        if (linhas.length >= 1 + 0) {
            for (int linha : linhas) {
                finalizador = getTableFinalizadores().getFonteDados().get(linha);
                if (finalizador != null) {
                    lista.add(finalizador);
                }
            }
            for (TabelaFinanciamentoFinalizador tabelaFinanciamentoFinalizador : lista) {
                getTableFinalizadores().getFonteDados().remove(tabelaFinanciamentoFinalizador);
            }
            getTableFinalizadores().fireTableDataChanged();
            limparCamposFinalizadores();
        }
    }

    /**
     * Same two-pass removal for payment conditions. Clearing afterwards resets the row index to
     * -1.
     */
    public void removerCondicoesPagamento() {
        List<TabelaFinanciamentoCondicoesPagamento> lista = new ArrayList<TabelaFinanciamentoCondicoesPagamento>();
        TabelaFinanciamentoCondicoesPagamento condicao;
        int[] linhas = getTableCondicoesPagamento().getSelectedRows();
        if (linhas.length >= 1 + 0) {
            for (int linha : linhas) {
                condicao = getTableCondicoesPagamento().getFonteDados().get(linha);
                if (condicao != null) {
                    lista.add(condicao);
                }
            }
            for (TabelaFinanciamentoCondicoesPagamento tabelaFinanciamentoCondicoesPagamento : lista) {
                getTableCondicoesPagamento().getFonteDados().remove(tabelaFinanciamentoCondicoesPagamento);
            }
            getTableCondicoesPagamento().fireTableDataChanged();
            limparCamposCondicoesPagamento();
        }
    }

    /**
     * Reports whether another row already has the type and number now in the fields. It sorts the
     * data list in place first, so the grid's data order can change as a side effect. A match
     * counts unless its position equals rowParcela, the row being edited, so re-saving an
     * unchanged row is allowed. For example, with the row at index 1 loaded as (A, 2), that row's
     * own match is skipped, but a second (A, 2) at index 0 is a duplicate. With rowParcela at -1
     * (adding), any match counts.
     */
    public boolean parcelaJaExiste() {
        boolean existe = false;
        TipoParcela tipo = (TipoParcela) getComboTipo().getValor();
        // Needs a non-null number, which addParcela makes sure of before calling.
        int parcela = getEditParcela().getValor().intValue();
        List<TabelaFinanciamentoParcelas> fonteDados = getTableParcelas().getFonteDados();
        if (fonteDados != null) {
            ordenarParcelas(fonteDados);
            int row = 0;
            for (TabelaFinanciamentoParcelas tInformacoes : fonteDados) {
                if (tipo.equals(tInformacoes.getTipo()) && parcela == tInformacoes.getParcela()) {
                    if (rowParcela != row || rowParcela == 0 - 1) {
                        existe = true;
                        break;
                    }
                }
                ++row;
            }
        }
        return existe;
    }

    /**
     * Reports whether a row other than the one being edited already holds this finalizer code. The
     * position check works the same way as in parcelaJaExiste, but this list is not sorted first.
     * When adding, the index is -1 and every match counts.
     */
    public boolean finalizadorJaExiste(int codigo) {
        boolean existe = false;
        List<TabelaFinanciamentoFinalizador> fonteDados = getTableFinalizadores().getFonteDados();
        if (fonteDados != null) {
            int row = 0;
            for (TabelaFinanciamentoFinalizador tabelaFinanciamentoFinalizador : fonteDados) {
                if (codigo == tabelaFinanciamentoFinalizador.getFinalizador()) {
                    if (rowFinalizador != row || rowFinalizador == 0 - 1) {
                        existe = true;
                        break;
                    }
                }
                ++row;
            }
        }
        return existe;
    }

    /**
     * Reports whether a row other than the edited one already holds this payment-condition code,
     * compared with equals. The code must not be null, because equals is called on it. The index
     * rule is the same as in the other two checks.
     */
    public boolean condicaoPagamentoJaExiste(String codigo) {
        boolean existe = false;
        List<TabelaFinanciamentoCondicoesPagamento> fonteDados = getTableCondicoesPagamento().getFonteDados();
        if (fonteDados != null) {
            int row = 0;
            for (TabelaFinanciamentoCondicoesPagamento tabelaFinanciamentoCondicoesPagamento : fonteDados) {
                if (codigo.equals(tabelaFinanciamentoCondicoesPagamento.getCondicaoPagamento())) {
                    if (rowCondicaoPagamento != row || rowCondicaoPagamento == 0 - 1) {
                        existe = true;
                        break;
                    }
                }
                ++row;
            }
        }
        return existe;
    }
}
