/*
 * Swing form panel for editing a list of GnreNaturezaOperacaoEstado items shown in a table. Its
 * combos cascade: picking a state reloads the receita list and decides whether receita is
 * required, and picking a receita reloads the four dependent combos and sets their required flags.
 * The OK button validates the fields, copies them into an item, and either appends it to the table
 * or replaces the row being edited. The field idxEstadoGnre ties the steps together:
 * alterarEstadoGnre sets it, adicionarEstadoGnre reads it, and limparCamposEstadoGnre resets it.
 * Every component is created lazily by its getter, so the getters can be called in any order and
 * always share one instance.
 */
package br.telnerio.desktop.modulo.gnre.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoValorGnre;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.gnre.GnreDetalhamentoReceita;
import br.telnerio.commons.domain.pojo.gnre.GnreNaturezaOperacaoEstado;
import br.telnerio.commons.domain.pojo.gnre.GnrePeriodoApuracao;
import br.telnerio.commons.domain.pojo.gnre.GnreProduto;
import br.telnerio.commons.domain.pojo.gnre.GnreReceita;
import br.telnerio.commons.domain.pojo.gnre.GnreTipoDocumentoOrigem;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreDetalhamentoReceitaRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnrePeriodoApuracaoRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreProdutoRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreReceitaRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreTipoDocumentoOrigemRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

public class GnreNaturezaOperacaoEstadoPanel extends UnicoFormPanel {

    private UnicoAutoCompletionComboBox comboEstado, comboReceita, comboDetalhamentoReceita, comboPeriodoApuracao;
    private UnicoAutoCompletionComboBox comboProduto, comboTipoDocumentoOrigem;
    private UnicoCheckBox chkCfopEstadoInativo;
    private UnicoEnumComboBox<TipoValorGnre> comboTipoValorGnre;
    /**
     * Holds the items being edited. The panel keeps no separate list, so adding, replacing,
     * reading and removing items all go through this table.
     */
    private UnicoTable<GnreNaturezaOperacaoEstado> tableCfopEstado;
    // -1 means a new item is being entered; otherwise the table row being edited
    private int idxEstadoGnre = -1;
    private UnicoButton btnOkGnre, btnIncluirGnre, btnAlterarGnre, btnExcluirGnre;

    public GnreNaturezaOperacaoEstadoPanel() {
        initComponents();
    }

    /**
     * Builds one form holding all input fields plus the OK button, and a separate button strip
     * attached to the table. The form is added before the strip, and packAllForms runs only after
     * both are in place.
     */
    private void initComponents() {

        UnicoForm unicoFormGnre = new UnicoForm("");
        unicoFormGnre.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),
                getComboEstado(), 10, false, false);
        unicoFormGnre.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),
                getComboReceita(), 35, false, false);
        unicoFormGnre.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),
                getComboDetalhamentoReceita(), 30, false, false);
        unicoFormGnre.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),
                getComboProduto(), 30, false, true);
        unicoFormGnre.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),
                getComboPeriodoApuracao(), 20, false, false);
        unicoFormGnre.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),
                getComboTipoDocumentoOrigem(), 20, false, false);

        unicoFormGnre.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),
                getComboTipoValorGnre(), 40, false, false);
        unicoFormGnre.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                null, getChkCfopEstadoInativo(), 15, false, false);
        // The OK button sits inside the form, next to the fields it saves. Include, alter and
        // delete go on the table's button strip instead.
        unicoFormGnre.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, getBtnOkGnre(), 15, false, false);

        UnicoTableBotoesPanel panelBotoesGnre;
        (panelBotoesGnre = new UnicoTableBotoesPanel()).setTable(getTableCfopEstado());
        panelBotoesGnre.addBotao(getBtnIncluirGnre());
        panelBotoesGnre.addBotao(getBtnAlterarGnre());
        panelBotoesGnre.addBotao(getBtnExcluirGnre());
        add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), unicoFormGnre, true);
        add(Desconto.IIiiIiiiiIIii(""), panelBotoesGnre, false);
        packAllForms();

    }

    /**
     * The listener reacts only to SELECTED. A change of choice fires a DESELECTED event for the
     * old item and a SELECTED event for the new one, so the dependent reload runs once per change
     * rather than twice.
     */
    public UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            comboEstado = new UnicoAutoCompletionComboBox(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 16);
            comboEstado.setRegraNegocio(EstadoRN.getInstance());
            comboEstado.addItemListener(event -> {
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    // The receita list is reloaded first, so that its loader reads the id of the
                    // state that was just chosen.
                    getComboReceita().atualizaDados();
                    defineCamposObrigatoriosGNREPorEstado();
                }
            });
        }
        return comboEstado;
    }

    /**
     * The receita combo becomes required only when the lookup finds the state and that state's
     * isExigeReceita is true. For example, a state that does not demand a receita, or a lookup
     * that returns null, leaves receita optional.
     */
    private void defineCamposObrigatoriosGNREPorEstado() {
        Estado estado = EstadoRN.getInstance().buscarPorId(getComboEstado().getValorLong());
        getComboReceita().setObrigatorio(estado != null && estado.isExigeReceita());
    }

    /**
     * The receita loader returns null when no state is selected, so its list depends entirely on
     * the state combo. Validation on save is switched off here; adicionarEstadoGnre checks this
     * combo itself, and only while it is marked required.
     */
    public UnicoAutoCompletionComboBox getComboReceita() {
        if (comboReceita == null) {
            comboReceita = new UnicoAutoCompletionComboBox(Desconto.IIiiIiiiiIIii(""), null);
            comboReceita.setValidaComponenteAoGravar(false);
            comboReceita.setCarregarComboboxListener(() -> {
                Long valorLong;
                if ((valorLong = getComboEstado().getValorLong()) != null) {
                    return GnreReceitaRN.getInstance().getComboPorEstado(valorLong);
                }
                return null;
            });
            // A new receita changes which details, products, periods and origin document types
            // apply. All four dependent lists are reloaded before their required flags are
            // recomputed.
            comboReceita.addItemListener(event -> {
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    getComboDetalhamentoReceita().atualizaDados();
                    getComboProduto().atualizaDados();
                    getComboPeriodoApuracao().atualizaDados();
                    getComboTipoDocumentoOrigem().atualizaDados();
                    defineCamposObrigatoriosGNREPorReceita();
                }
            });
        }
        return comboReceita;
    }

    /**
     * Each dependent combo's required flag comes from one flag on the chosen receita. If the
     * lookup returns null, all four become optional. For example, a receita whose only flag is
     * isExigeProduto makes only the product combo required.
     */
    private void defineCamposObrigatoriosGNREPorReceita() {
        GnreReceita receita = GnreReceitaRN.getInstance().buscarPorId(getComboReceita().getValorLong());

        getComboDetalhamentoReceita().setObrigatorio(receita != null && receita.isExigeDetalhamentoReceita());
        getComboProduto().setObrigatorio(receita != null && receita.isExigeProduto());
        getComboPeriodoApuracao().setObrigatorio(receita != null && receita.isExigePeriodoApuracao());
        getComboTipoDocumentoOrigem().setObrigatorio(receita != null && receita.isExigeDocumentoOrigem());
    }

    /**
     * The detail list is loaded for the selected receita and is empty-loaded (null) while no
     * receita is chosen. The receita listener refreshes it.
     */
    public UnicoAutoCompletionComboBox getComboDetalhamentoReceita() {
        if (comboDetalhamentoReceita == null) {
            comboDetalhamentoReceita = new UnicoAutoCompletionComboBox(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), null);
            comboDetalhamentoReceita.setValidaComponenteAoGravar(false);
            comboDetalhamentoReceita.setCarregarComboboxListener(() -> {
                Long valorLong;
                if ((valorLong = getComboReceita().getValorLong()) != null) {
                    return GnreDetalhamentoReceitaRN.getInstance().getComboPorReceita(valorLong);
                }
                return null;
            });
        }
        return comboDetalhamentoReceita;
    }

    /**
     * The period list follows the same rule as the detail combo: it is loaded by receita id and
     * gives null without a receita.
     */
    public UnicoAutoCompletionComboBox getComboPeriodoApuracao() {
        if (comboPeriodoApuracao == null) {
            comboPeriodoApuracao = new UnicoAutoCompletionComboBox(Desconto.IIiiIiiiiIIii(""), null);
            comboPeriodoApuracao.setValidaComponenteAoGravar(false);
            comboPeriodoApuracao.setCarregarComboboxListener(() -> {
                Long valorLong;
                if ((valorLong = getComboReceita().getValorLong()) != null) {
                    return GnrePeriodoApuracaoRN.getInstance().getComboPorReceita(valorLong);
                }
                return null;
            });
        }
        return comboPeriodoApuracao;
    }

    /**
     * The product list is also keyed on the receita id, and the receita listener refreshes it.
     */
    public UnicoAutoCompletionComboBox getComboProduto() {
        if (comboProduto == null) {
            comboProduto = new UnicoAutoCompletionComboBox(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), null);
            comboProduto.setValidaComponenteAoGravar(false);
            comboProduto.setCarregarComboboxListener(() -> {
                Long valorLong;
                if ((valorLong = getComboReceita().getValorLong()) != null) {
                    return GnreProdutoRN.getInstance().getComboPorReceita(valorLong);
                }
                return null;
            });
        }
        return comboProduto;
    }

    /**
     * The origin document type list is keyed on the receita id, like the other three dependents.
     */
    public UnicoAutoCompletionComboBox getComboTipoDocumentoOrigem() {
        if (comboTipoDocumentoOrigem == null) {
            comboTipoDocumentoOrigem = new UnicoAutoCompletionComboBox(Desconto.IIiiIiiiiIIii(""), null);
            comboTipoDocumentoOrigem.setValidaComponenteAoGravar(false);
            comboTipoDocumentoOrigem.setCarregarComboboxListener(() -> {
                Long valorLong;
                if ((valorLong = getComboReceita().getValorLong()) != null) {
                    return GnreTipoDocumentoOrigemRN.getInstance().getComboPorReceita(valorLong);
                }
                return null;
            });
        }
        return comboTipoDocumentoOrigem;
    }

    public UnicoCheckBox getChkCfopEstadoInativo() {
        if (chkCfopEstadoInativo == null) {
            chkCfopEstadoInativo = new UnicoCheckBox(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
        }
        return chkCfopEstadoInativo;
    }

    /**
     * The value type is made required here, once. limparCamposEstadoGnre never clears this flag,
     * so the field stays required for the panel's whole lifetime.
     */
    public UnicoEnumComboBox<TipoValorGnre> getComboTipoValorGnre() {
        if (comboTipoValorGnre == null) {
            comboTipoValorGnre = new UnicoEnumComboBox<>(TipoValorGnre.class, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
            comboTipoValorGnre.setValidaComponenteAoGravar(false);
            comboTipoValorGnre.setObrigatorio(true);
        }
        return comboTipoValorGnre;
    }

    /**
     * The columns come from getColunasTableCfopEstado and are fixed when the table is first
     * created.
     */
    public UnicoTable<GnreNaturezaOperacaoEstado> getTableCfopEstado() {
        if (tableCfopEstado == null) {
            tableCfopEstado = new UnicoTable<GnreNaturezaOperacaoEstado>(getColunasTableCfopEstado());
        }
        return tableCfopEstado;
    }

    /**
     * Include only clears the form and switches it to new-item mode. The row itself is added
     * later, when OK is pressed.
     */
    public UnicoButton getBtnIncluirGnre() {
        if (btnIncluirGnre == null) {
            btnIncluirGnre = new UnicoButton(Desconto.IIiiIiiiiIIii(""),
                    ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            btnIncluirGnre.addActionListener(event -> {
                limparCamposEstadoGnre();
            });
        }
        return btnIncluirGnre;
    }

    /**
     * Alter loads the selected row into the form. The change is written back to the table only
     * when OK is pressed.
     */
    public UnicoButton getBtnAlterarGnre() {
        if (btnAlterarGnre == null) {
            btnAlterarGnre = new UnicoButton(Desconto.IIiiIiiiiIIii(""),
                    ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            btnAlterarGnre.addActionListener(event -> {
                alterarEstadoGnre();
            });
        }
        return btnAlterarGnre;
    }

    /**
     * Delete removes the selected row straight away and leaves the form fields as they are.
     */
    public UnicoButton getBtnExcluirGnre() {
        if (btnExcluirGnre == null) {
            btnExcluirGnre = new UnicoButton(Desconto.IIiiIiiiiIIii(""),
                    ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            btnExcluirGnre.addActionListener(event -> {
                excluirEstadoGnre();
            });
        }
        return btnExcluirGnre;
    }

    /**
     * OK runs validation and then either adds a new row or replaces the row being edited.
     */
    public UnicoButton getBtnOkGnre() {
        if (btnOkGnre == null) {
            btnOkGnre = new UnicoButton(Desconto.IIiiIiiiiIIii(""),
                    ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            btnOkGnre.addActionListener(event -> {
                adicionarEstadoGnre();
            });
        }
        return btnOkGnre;
    }

    /**
     * Resets the form to new-item mode. The required flags are cleared explicitly because the
     * listeners that set them run only when a selection is made. The state and value-type flags
     * are left alone.
     */
    private void limparCamposEstadoGnre() {
        idxEstadoGnre = -1;
        getComboEstado().setValor(null);
        getComboReceita().setValor(null);
        getComboDetalhamentoReceita().setValor(null);
        getComboProduto().setValor(null);
        getComboPeriodoApuracao().setValor(null);
        getComboTipoDocumentoOrigem().setValor(null);
        getComboTipoValorGnre().setValor(null);
        getChkCfopEstadoInativo().setValor(null);

        getComboReceita().setObrigatorio(false);
        getComboDetalhamentoReceita().setObrigatorio(false);
        getComboProduto().setObrigatorio(false);
        getComboPeriodoApuracao().setObrigatorio(false);
        getComboTipoDocumentoOrigem().setObrigatorio(false);

        // Focus returns to the state combo, which is the first field of the cascade.
        getComboEstado().requestFocus();
    }

    /**
     * In edit mode the item is the table's own object for that row, which is then passed to
     * atualizar. Fields are processed from top to bottom, and processing stops at the first
     * required combo that fails; by then the setters for the earlier combos have already run on
     * the item.
     */
    private void adicionarEstadoGnre() {
        GnreNaturezaOperacaoEstado item;

        if (idxEstadoGnre == -1) {
            item = new GnreNaturezaOperacaoEstado();
        } else {
            item = (GnreNaturezaOperacaoEstado) getTableCfopEstado().getObjeto(idxEstadoGnre);
        }

        // Stores the state id and, when the lookup finds the state, its code. If the lookup fails,
        // the code setter is skipped and the item keeps whatever code it already had.
        if (getComboEstado().isObrigatorio() && !getComboEstado().validar()) {
            getComboEstado().marcarInvalido(getComboEstado().getErro());
            return;
        } else {
            item.setIdEstado(getComboEstado().getValorLong());

            Estado estado;
            if ((estado = EstadoRN.getInstance().buscarPorId(getComboEstado().getValorLong()))
                    != null) {
                item.setEstado(estado.getCodigo());
            }
        }

        // The receita is checked only when the chosen state demands it, as decided in
        // defineCamposObrigatoriosGNREPorEstado.
        if (getComboReceita().isObrigatorio() && !getComboReceita().validar()) {
            getComboReceita().marcarInvalido(getComboReceita().getErro());
            return;
        } else {
            item.setIdReceita(getComboReceita().getValorLong());

            GnreReceita receita;
            if ((receita = GnreReceitaRN.getInstance().buscarPorId(getComboReceita().getValorLong()))
                    != null) {
                // Unlike the other fields, which store a getCodigo value, the receita stores the
                // id of the nested object returned by getReceita.
                item.setReceita(receita.getReceita().getId());
            }
        }

        // The detail and the three checks after it are enforced only if the current receita set
        // their required flags.
        if (getComboDetalhamentoReceita().isObrigatorio() && !getComboDetalhamentoReceita().validar()) {
            getComboDetalhamentoReceita().marcarInvalido(getComboDetalhamentoReceita().getErro());
            return;
        } else {
            item.setIdDetalhamentoReceita(getComboDetalhamentoReceita().getValorLong());

            GnreDetalhamentoReceita detalhe;
            if ((detalhe = GnreDetalhamentoReceitaRN.getInstance()
                    .buscarPorId(getComboDetalhamentoReceita().getValorLong())) != null) {
                item.setDetalhamentoReceita(detalhe.getCodigo());
            }
        }

        if (getComboProduto().isObrigatorio() && !getComboProduto().validar()) {
            getComboProduto().marcarInvalido(getComboProduto().getErro());
            return;
        } else {
            item.setIdProduto(getComboProduto().getValorLong());

            GnreProduto produto;
            if ((produto = GnreProdutoRN.getInstance().buscarPorId(getComboProduto().getValorLong()))
                    != null) {
                item.setProduto(produto.getCodigo());
            }
        }

        if (getComboPeriodoApuracao().isObrigatorio() && !getComboPeriodoApuracao().validar()) {
            getComboPeriodoApuracao().marcarInvalido(getComboPeriodoApuracao().getErro());
            return;
        } else {
            item.setIdPeriodoApuracao(getComboPeriodoApuracao().getValorLong());

            GnrePeriodoApuracao periodo;
            if ((periodo = GnrePeriodoApuracaoRN.getInstance()
                    .buscarPorId(getComboPeriodoApuracao().getValorLong()))
                    != null) {
                item.setPeriodoApuracao(periodo.getCodigo());
            }
        }

        if (getComboTipoDocumentoOrigem().isObrigatorio() && !getComboTipoDocumentoOrigem().validar()) {
            getComboTipoDocumentoOrigem().marcarInvalido(getComboTipoDocumentoOrigem().getErro());
            return;
        } else {
            item.setIdTipoDocumentoOrigem(getComboTipoDocumentoOrigem().getValorLong());

            GnreTipoDocumentoOrigem tipoDocumento;
            if ((tipoDocumento = GnreTipoDocumentoOrigemRN.getInstance()
                    .buscarPorId(getComboTipoDocumentoOrigem().getValorLong()))
                    != null) {
                item.setTipoDocumentoOrigem(tipoDocumento.getCodigo());
            }
        }

        if (getComboTipoValorGnre().isObrigatorio() && !getComboTipoValorGnre().validar()) {
            getComboTipoValorGnre().marcarInvalido(getComboTipoValorGnre().getErro());
            return;
        } else {
            // The value type is stored as the enum constant itself, not as an id, so it needs no
            // lookup.
            item.setTipoValorGnre((TipoValorGnre) getComboTipoValorGnre().getValor());
        }

        // The inactive flag is read directly from the checkbox and is never validated.
        item.setInativo(getChkCfopEstadoInativo().isSelected());

        // A value of -1 means the item is appended as a new row. Any other value replaces the row
        // at that index, so that index must still be valid.
        if (idxEstadoGnre == -1) {
            getTableCfopEstado().adicionar(item);
        } else {
            getTableCfopEstado().atualizar(idxEstadoGnre, item);
        }

        // Clearing sets idxEstadoGnre back to -1, so the next OK creates a new item unless Alter
        // is pressed again.
        limparCamposEstadoGnre();
    }

    /**
     * Nothing happens when no row is selected. Values are set parent first, following the cascade
     * order, so if setting a parent fires its selection listener, the child's list is reloaded
     * before the child's value is placed.
     */
    private void alterarEstadoGnre() {
        GnreNaturezaOperacaoEstado item;
        if ((item = (GnreNaturezaOperacaoEstado) getTableCfopEstado().getObjetoSelecionado()) != null) {
            // The selected row index is remembered so that adicionarEstadoGnre can fetch and
            // replace this same row.
            idxEstadoGnre = getTableCfopEstado().getSelectedRow();
            getComboEstado().setValor(item.getIdEstado());
            getComboReceita().setValor(item.getIdReceita());
            getComboDetalhamentoReceita().setValor(item.getIdDetalhamentoReceita());
            getComboProduto().setValor(item.getIdProduto());
            getComboPeriodoApuracao().setValor(item.getIdPeriodoApuracao());
            getComboTipoDocumentoOrigem().setValor(item.getIdTipoDocumentoOrigem());
            getComboTipoValorGnre().setValor(item.getTipoValorGnre());
            getChkCfopEstadoInativo().setValor(item.isInativo());
        }
    }

    private void excluirEstadoGnre() {
        getTableCfopEstado().excluirItemSelecionado();
    }

    /**
     * Defines eight columns. Only the last one gets the JIDE checkbox renderer and editor, so its
     * boolean value appears as a tick box that can be toggled in the grid. The other seven use the
     * table's default rendering.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableCfopEstado() {
        List<UnicoTableModelTwoColuna> list = new ArrayList<>();
        list.add(new UnicoTableModelTwoColuna(
                Desconto.IIiiIiiiiIIii(""),
                ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")));
        list.add(new UnicoTableModelTwoColuna(
                Desconto.IIiiIiiiiIIii(""),
                ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")));
        list.add(new UnicoTableModelTwoColuna(
                Desconto.IIiiIiiiiIIii(""),
                ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")));
        list.add(new UnicoTableModelTwoColuna(
                Desconto.IIiiIiiiiIIii(""),
                ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")));
        list.add(new UnicoTableModelTwoColuna(
                Desconto.IIiiIiiiiIIii(""),
                ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")));
        list.add(new UnicoTableModelTwoColuna(
                Desconto.IIiiIiiiiIIii(""),
                ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")));
        list.add(new UnicoTableModelTwoColuna(
                Desconto.IIiiIiiiiIIii(""),
                ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")));
        list.add(new UnicoTableModelTwoColuna(
                Desconto.IIiiIiiiiIIii(""),
                ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), new BooleanCheckBoxCellRenderer(),
                new BooleanCheckBoxCellEditor()));
        return list;
    }
}
