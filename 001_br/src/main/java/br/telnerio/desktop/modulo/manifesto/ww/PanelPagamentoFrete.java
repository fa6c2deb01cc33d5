/*
 * Builds a desktop form panel for a manifest's freight payment data: an editable top list of
 * payment-information records, where each record owns a list of payment components and a list of
 * term installments shown in two lower grids. Selecting a row in the top list runs
 * atualizarGridsComponenteEInfoPrazo, which loads clones of that record's two child lists into the
 * lower grids. Edits in those grids are written back, again as clones, into the selected record by
 * change listeners. The top list's include listener keeps the child lists when a row is edited and
 * checks that exactly one kind of payment destination is given. Every component is created lazily
 * by its getter, and the constructor triggers most of them through initComponentes.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.manifesto.IndicadorFormaPagamento;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoComponentePagamento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoComponentePagFrete;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoInfoPagFrete;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoInfoPagPrazoFrete;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.event.ListSelectionEvent;

import evdemex.view.ImplantarHashPafNfce;

public class PanelPagamentoFrete extends UnicoFormPanel {
    private UnicoEntidadeComponente txtResponsavel;
    private UnicoCadastroLista<ManifestoInfoPagFrete> cadastroInfoPagFrete;
    private UnicoEnumComboBox<IndicadorFormaPagamento> comboFormaPagamento;
    private UnicoNumberField txtValorContrato;
    private UnicoTextField txtCodigoBanco;
    private UnicoTextField txtAgenciaBanco;
    private UnicoMaskField txtCNPJInstituicao;
    private UnicoTextField txtChavePIX;
    private UnicoCheckBox chkOperacaoAltoDesempenho;
    private UnicoNumberField txtValorAdiantamento;
    private UnicoCadastroLista<ManifestoComponentePagFrete> cadastroComponentePagFrete;
    private UnicoTextField txtDescricaoComponente;
    private UnicoNumberField txtValorComponente;
    private UnicoEnumComboBox<TipoComponentePagamento> comboTipoComponentePagamento;
    private UnicoCadastroLista<ManifestoInfoPagPrazoFrete> cadastroInfoPagPrazoFrete;
    private UnicoDateField txtVencimentoPagPrazoFrete;
    private UnicoNumberField txtValorPagPrazoFrete;
    /**
     * When true, atualizarGridsComponenteEInfoPrazo enables only the tables of the two child lists
     * instead of the whole child list components; it is read on each selection change, so it must
     * be set before the user selects a row to affect that load.
     */
    private boolean visualizandoCadastro;
    /**
     * Read only while the top list is first built, which happens inside the constructor, so
     * changing it later has no effect on the form.
     */
    private boolean exibirCheckBoxAltoDesempenho;

    /**
     * Defaults to showing the checkbox field in the top list's form.
     */
    public PanelPagamentoFrete() {
        this(true);
    }

    public PanelPagamentoFrete(boolean exibirCheckBoxAltoDesempenho) {
        this.exibirCheckBoxAltoDesempenho = exibirCheckBoxAltoDesempenho;
        initComponentes();
    }

    /**
     * Places the top payment list first, then a nested panel holding the component list and the
     * installment list, so the two child grids sit below the records they depend on.
     */
    private void initComponentes() {
        add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), getCadastroInfoPagFrete(), true);
        UnicoFormPanel panelComponentePagInfoPrazo = new UnicoFormPanel(
                1);
        panelComponentePagInfoPrazo.add(ConfiguracaoVendas.IIiiIiiiiIIii(""), getCadastroComponentePagFrete(),
                true);
        panelComponentePagInfoPrazo.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                getCadastroInfoPagPrazoFrete(), true);
        add(ConfiguracaoVendas.IIiiIiiiiIIii(""), panelComponentePagInfoPrazo, true);
    }

    /**
     * Lazily builds the top list on first call: its form, three table columns, the duplicate-check
     * field, the include listener with the destination rule, and the row-selection hook that
     * refreshes the child grids; later calls return the same instance.
     */
    UnicoCadastroLista<ManifestoInfoPagFrete> getCadastroInfoPagFrete() {
        if (cadastroInfoPagFrete == null) {
            UnicoForm form = new UnicoForm("");
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    getTxtResponsavel(), 45, false,
                    false);
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    getComboFormaPagamento(), 12, false,
                    false);
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    getTxtValorContrato(), 15, false,
                    false);
            // The last flag is true on whichever field closes this group: here when the checkbox
            // is hidden, otherwise on the checkbox added just below.
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    getTxtValorAdiantamento(), 15, false,
                    !exibirCheckBoxAltoDesempenho);
            if (exibirCheckBoxAltoDesempenho) {
                form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null,
                        getChkOperacaoAltoDesempenho(), 40,
                        false, true);
            }
            form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    getTxtCodigoBanco(), 8, false, false);
            form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    getTxtAgenciaBanco(), 9, false, false);
            form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    getTxtCNPJInstituicao(), 20, false,
                    false);
            form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    getTxtChavePIX(), 50, false, false);
            // Three columns; only the third gets a BigDecimalCellRenderer, so it is the one shown
            // as a decimal amount.
            List<UnicoTableModelTwoColuna> cols = new ArrayList<>();
            cols.add(new UnicoTableModelTwoColuna(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    ImplantarHashPafNfce.IIiiIiiiiIIii("")));
            cols.add(new UnicoTableModelTwoColuna(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    ImplantarHashPafNfce.IIiiIiiiiIIii("")));
            cols.add(new UnicoTableModelTwoColuna(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
            cadastroInfoPagFrete = new UnicoCadastroLista<>(
                    ManifestoInfoPagFrete.class, cols);
            cadastroInfoPagFrete.setFormCampos(form);
            cadastroInfoPagFrete.setCampoValidacaoDuplicado(ConfiguracaoVendas.IIiiIiiiiIIii(""));
            // Runs when a row is added or edited and returns the object that will be stored;
            // throwing UnicoMensagemUsuarioException rejects it and shows a message instead.
            cadastroInfoPagFrete.setIncluirObjetoListener((objetoNovoAlterado, flagAlterado) -> {
                // A null object skips every check and is returned unchanged.
                if (objetoNovoAlterado != null) {
                    // On edit, the form's new object takes the component and installment lists
                    // from the stored row at the edited index; without this the record would lose
                    // its child data on every edit.
                    if (flagAlterado) {
                        ManifestoInfoPagFrete objetoAntigo = cadastroInfoPagFrete
                                .getTable().getFonteDados()
                                .get(cadastroInfoPagFrete.getIdxItemAlterado());
                        objetoNovoAlterado.setListaComponentePagFrete(objetoAntigo
                                .getListaComponentePagFrete());
                        objetoNovoAlterado.setListaInfoPagPrazo(objetoAntigo
                                .getListaInfoPagPrazo());
                    }
                    // Copies the chosen client's name into the record; the responsible field is
                    // marked required.
                    objetoNovoAlterado
                            .setNomeResponsavel(getTxtResponsavel().getEntidade().getNome());
                    // aceita somente CNPJ da instituicao, somente chave PIX, ou banco e agencia juntos
                    boolean cnpj = !Util.stringNullOrEmpty(objetoNovoAlterado.getCnpjInstituicao());
                    boolean banco = !Util.stringNullOrEmpty(objetoNovoAlterado.getBanco());
                    boolean agencia = !Util.stringNullOrEmpty(objetoNovoAlterado.getAgencia());
                    boolean pix = !Util.stringNullOrEmpty(objetoNovoAlterado.getPix());
                    // Valid results are CNPJ alone, PIX alone, or bank and agency together. For
                    // example, bank and PIX filled with no CNPJ makes pix true and banco true, so
                    // the pix branch throws; bank alone reaches the last branch and throws because
                    // agency is empty.
                    if (cnpj && banco && agencia && pix) {
                        throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                ConfiguracaoVendas.IIiiIiiiiIIii(""));
                    } else if (!cnpj && !banco && !agencia && !pix) {
                        throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                ConfiguracaoVendas.IIiiIiiiiIIii(""));
                    } else if (cnpj) {
                        if (agencia || banco || pix) {
                            throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                    ConfiguracaoVendas.IIiiIiiiiIIii(""));
                        }
                    } else if (pix) {
                        if (agencia || banco) {
                            throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                    ConfiguracaoVendas.IIiiIiiiiIIii(""));
                        }
                    } else {
                        if (!(agencia && banco)) {
                            throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                    ConfiguracaoVendas.IIiiIiiiiIIii(""));
                        }
                    }
                }
                return objetoNovoAlterado;
            });
            // Every selection change, including a cleared selection, reloads or empties the two
            // child grids.
            cadastroInfoPagFrete.getTable().getSelectionModel()
                    .addListSelectionListener((ListSelectionEvent e) -> {
                        this.atualizarGridsComponenteEInfoPrazo();
                    });
            cadastroInfoPagFrete.setPreferredSize(new Dimension(1200, 175));
        }
        return cadastroInfoPagFrete;
    }

    private UnicoEntidadeComponente getTxtResponsavel() {
        if (txtResponsavel == null) {
            // Lookup limited to client entities and marked required, so a record can't be saved
            // without a responsible party.
            txtResponsavel = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
            txtResponsavel.setObrigatorio(true);
        }
        return txtResponsavel;
    }

    private UnicoEnumComboBox<IndicadorFormaPagamento> getComboFormaPagamento() {
        if (comboFormaPagamento == null) {
            comboFormaPagamento = new UnicoEnumComboBox(
                    IndicadorFormaPagamento.class,
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // The advance field is enabled only when APRAZO is chosen; choosing any other value
            // disables it and resets it to zero, so a typed 500.00 advance becomes 0 when the
            // payment becomes a non-APRAZO form.
            comboFormaPagamento.addItemListener((e) -> {
                boolean aPrazo = IndicadorFormaPagamento.APRAZO
                        .equals(comboFormaPagamento.getValor());
                this.getTxtValorAdiantamento().setEnabled(aPrazo);
                if (!aPrazo) {
                    this.getTxtValorAdiantamento().setValor(BigDecimal.ZERO);
                }
            });
            comboFormaPagamento.setObrigatorio(true);
        }
        return comboFormaPagamento;
    }

    private UnicoNumberField getTxtValorContrato() {
        if (txtValorContrato == null) {
            txtValorContrato = new UnicoNumberField(13,
                    2,
                    ConfiguracaoVendas.IIiiIiiiiIIii(""));
            txtValorContrato.setComportamentoAtual(1);
        }
        return txtValorContrato;
    }

    private UnicoNumberField getTxtValorAdiantamento() {
        if (txtValorAdiantamento == null) {
            txtValorAdiantamento = new UnicoNumberField(13,
                    2,
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            txtValorAdiantamento
                    .setComportamentoAtual(2);
            // Starts disabled and stays so until the payment combo selects APRAZO.
            txtValorAdiantamento.setEnabled(false);
        }
        return txtValorAdiantamento;
    }

    private UnicoTextField getTxtCodigoBanco() {
        if (txtCodigoBanco == null) {
            txtCodigoBanco = new UnicoTextField(5,
                    ConfiguracaoVendas.IIiiIiiiiIIii(""));
        }
        return txtCodigoBanco;
    }

    private UnicoTextField getTxtAgenciaBanco() {
        if (txtAgenciaBanco == null) {
            txtAgenciaBanco = new UnicoTextField(10,
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return txtAgenciaBanco;
    }

    private UnicoMaskField getTxtCNPJInstituicao() {
        if (txtCNPJInstituicao == null) {
            txtCNPJInstituicao = new UnicoMaskField(TipoMascara.CNPJ.getId(),
                    ConfiguracaoVendas.IIiiIiiiiIIii(""));
        }
        return txtCNPJInstituicao;
    }

    /**
     * Lazily builds the component list with its form, three columns and a title; it stays disabled
     * until a top row is selected.
     */
    UnicoCadastroLista<ManifestoComponentePagFrete> getCadastroComponentePagFrete() {
        if (cadastroComponentePagFrete == null) {
            UnicoForm formComponente = new UnicoForm("");
            formComponente.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    getComboTipoComponentePagamento(), 15,
                    false, false);
            formComponente.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    getTxtValorComponente(), 10, false,
                    false);
            formComponente.addFormComponente("", ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    getTxtDescricaoComponente(), 20,
                    false, false);
            List<UnicoTableModelTwoColuna> colsComponente = new ArrayList<>();
            colsComponente.add(new UnicoTableModelTwoColuna(
                    ConfiguracaoVendas.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii("")));
            colsComponente.add(new UnicoTableModelTwoColuna(
                    ConfiguracaoVendas.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    new BigDecimalCellRenderer()));
            colsComponente.add(new UnicoTableModelTwoColuna("",
                    ConfiguracaoVendas.IIiiIiiiiIIii("")));
            cadastroComponentePagFrete = new UnicoCadastroLista<>(
                    ManifestoComponentePagFrete.class, colsComponente);
            cadastroComponentePagFrete.setFormCampos(formComponente);
            cadastroComponentePagFrete.setTitulo(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // After any change to the component grid, replaces the selected top record's component
            // list with clones of the grid rows, or with null if the grid has no data source;
            // nothing is written when no top row is selected.
            cadastroComponentePagFrete
                    .setAlterouCadastroListaListener((t, alterado) -> {
                        ManifestoInfoPagFrete infoPagFreteAtual = (ManifestoInfoPagFrete) this
                                .getCadastroInfoPagFrete().getTable()
                                .getObjetoSelecionado();
                        if (infoPagFreteAtual != null) {
                            // Cloning keeps the grid rows and the record's stored list as separate
                            // objects, so later grid edits only reach the record through this
                            // listener.
                            infoPagFreteAtual.setListaComponentePagFrete(cadastroComponentePagFrete.getTable().getFonteDados() == null ? null
                                    : cadastroComponentePagFrete.getTable()
                                    .getFonteDados()
                                    .stream()
                                    .map((ManifestoComponentePagFrete item) -> {
                                        return (ManifestoComponentePagFrete) item
                                                .clonar();
                                    }).collect(Collectors.toList()));
                        }
                    });
            cadastroComponentePagFrete
                    .setPreferredSize(new Dimension(690, 195));
            // Disabled at creation; atualizarGridsComponenteEInfoPrazo enables it once a top row
            // is selected.
            cadastroComponentePagFrete.setEnabled(false);
        }
        return cadastroComponentePagFrete;
    }

    private UnicoEnumComboBox<TipoComponentePagamento> getComboTipoComponentePagamento() {
        if (comboTipoComponentePagamento == null) {
            comboTipoComponentePagamento = new UnicoEnumComboBox(
                    TipoComponentePagamento.class,
                    ConfiguracaoVendas.IIiiIiiiiIIii(""));
            comboTipoComponentePagamento.setObrigatorio(true);
        }
        return comboTipoComponentePagamento;
    }

    private UnicoNumberField getTxtValorComponente() {
        if (txtValorComponente == null) {
            txtValorComponente = new UnicoNumberField(13,
                    2,
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            txtValorComponente.setComportamentoAtual(1);
        }
        return txtValorComponente;
    }

    private UnicoTextField getTxtDescricaoComponente() {
        if (txtDescricaoComponente == null) {
            txtDescricaoComponente = new UnicoTextField(
                    60,
                    ConfiguracaoVendas.IIiiIiiiiIIii(""));
        }
        return txtDescricaoComponente;
    }

    /**
     * Lazily builds the installment list with a date column and a decimal amount column; it
     * follows the same write-back and disabled-at-start pattern as the component list.
     */
    UnicoCadastroLista<ManifestoInfoPagPrazoFrete> getCadastroInfoPagPrazoFrete() {
        if (cadastroInfoPagPrazoFrete == null) {
            UnicoForm formInfoPagPrazo = new UnicoForm("");
            formInfoPagPrazo.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    getTxtVencimentoPagPrazoFrete(), 12, false,
                    false);
            formInfoPagPrazo.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    getTxtValorPagPrazoFrete(), 10, false,
                    false);
            List<UnicoTableModelTwoColuna> colsInfoPagPrazo = new ArrayList<>();
            colsInfoPagPrazo.add(new UnicoTableModelTwoColuna(
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    new UnicoDateTableCellRenderer("")));
            colsInfoPagPrazo.add(new UnicoTableModelTwoColuna(
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    new BigDecimalCellRenderer()));
            cadastroInfoPagPrazoFrete = new UnicoCadastroLista<>(
                    ManifestoInfoPagPrazoFrete.class, colsInfoPagPrazo);
            cadastroInfoPagPrazoFrete.setFormCampos(formInfoPagPrazo);
            cadastroInfoPagPrazoFrete.setTitulo(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // Mirrors the component listener: copies clones of the installment grid rows into the
            // selected top record, or null when the grid has no data source.
            cadastroInfoPagPrazoFrete
                    .setAlterouCadastroListaListener((t, alterado) -> {
                        ManifestoInfoPagFrete infoPgtoFreteSelecionada = (ManifestoInfoPagFrete) this
                                .getCadastroInfoPagFrete().getTable()
                                .getObjetoSelecionado();
                        if (infoPgtoFreteSelecionada != null) {
                            infoPgtoFreteSelecionada.setListaInfoPagPrazo(cadastroInfoPagPrazoFrete.getTable().getFonteDados() == null ? null
                                    : cadastroInfoPagPrazoFrete.getTable()
                                    .getFonteDados()
                                    .stream()
                                    .map((ManifestoInfoPagPrazoFrete item) -> {
                                        return (ManifestoInfoPagPrazoFrete) item
                                                .clonar();
                                    }).collect(Collectors.toList()));
                        }
                    });
            cadastroInfoPagPrazoFrete
                    .setPreferredSize(new Dimension(550, 195));
            cadastroInfoPagPrazoFrete.setEnabled(false);
        }
        return cadastroInfoPagPrazoFrete;
    }

    private UnicoDateField getTxtVencimentoPagPrazoFrete() {
        if (txtVencimentoPagPrazoFrete == null) {
            txtVencimentoPagPrazoFrete = new UnicoDateField(
                    ConfiguracaoVendas.IIiiIiiiiIIii(""));
            // Due date is required for each installment.
            txtVencimentoPagPrazoFrete.setObrigatorio(true);
        }
        return txtVencimentoPagPrazoFrete;
    }

    private UnicoNumberField getTxtValorPagPrazoFrete() {
        if (txtValorPagPrazoFrete == null) {
            txtValorPagPrazoFrete = new UnicoNumberField(
                    13, 2,
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            txtValorPagPrazoFrete.setComportamentoAtual(1);
        }
        return txtValorPagPrazoFrete;
    }

    private UnicoTextField getTxtChavePIX() {
        if (txtChavePIX == null) {
            txtChavePIX = new UnicoTextField(60,
                    ConfiguracaoVendas.IIiiIiiiiIIii(""));
        }
        return txtChavePIX;
    }

    private UnicoCheckBox getChkOperacaoAltoDesempenho() {
        if (chkOperacaoAltoDesempenho == null) {
            chkOperacaoAltoDesempenho = new UnicoCheckBox(
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    ConfiguracaoVendas.IIiiIiiiiIIii("")
            );
        }
        return chkOperacaoAltoDesempenho;
    }

    /**
     * Syncs the two child grids with the top list's selection: with a row selected it loads clones
     * of that record's lists, otherwise it empties both grids and disables them.
     */
    public void atualizarGridsComponenteEInfoPrazo() {
        // A selected row index of -1 means no selection, which takes the else branch.
        if (this.getCadastroInfoPagFrete().getTable()
                .getSelectedRow() > -1) {
            // In view mode only the child table is enabled, otherwise the whole component list;
            // components are enabled for any selected record.
            ManifestoInfoPagFrete infoPagFrete = (ManifestoInfoPagFrete) getCadastroInfoPagFrete()
                    .getTable().getObjetoSelecionado();

            // dados de componente de pagamento - gridCadastro
            if (visualizandoCadastro) {
                UtilDesktop.setEnableComponente(getCadastroComponentePagFrete().getTable(),
                        true);
            } else {
                UtilDesktop.setEnableComponente(getCadastroComponentePagFrete(),
                        true);
            }
            // Form fields are cleared first so values from the previous record's row don't stay in
            // the child form.
            getCadastroComponentePagFrete().limparCampos();
            // The grid gets clones, so editing a grid row doesn't change the record until the
            // change listener copies the rows back; a null list stays null.
            List<ManifestoComponentePagFrete> listaComponentePagFrete = infoPagFrete
                    .getListaComponentePagFrete() == null ? null
                    : infoPagFrete.getListaComponentePagFrete().stream()
                            .map((ManifestoComponentePagFrete item) -> {
                                return (ManifestoComponentePagFrete) item
                                        .clonar();
                            }).collect(Collectors.toList());
            getCadastroComponentePagFrete().getTable()
                    .setFonteDados(listaComponentePagFrete);
            // Notifies the table so the newly set rows are shown.
            getCadastroComponentePagFrete().getTable().fireTableDataChanged();

            // dados de informacoes de pagamentos a prazo - gridCadastro
            getCadastroInfoPagPrazoFrete().limparCampos();
            // Unlike components, installments are enabled only when the selected record's payment
            // indicator is APRAZO; for any other value the grid is filled but disabled.
            if (visualizandoCadastro) {
                UtilDesktop.setEnableComponente(getCadastroInfoPagPrazoFrete().getTable(),
                        infoPagFrete.getIndicadorPagamento().equals(IndicadorFormaPagamento.APRAZO));
            } else {
                UtilDesktop.setEnableComponente(getCadastroInfoPagPrazoFrete(),
                        infoPagFrete.getIndicadorPagamento().equals(IndicadorFormaPagamento.APRAZO));
            }
            List<ManifestoInfoPagPrazoFrete> listaPgtoPrazo = infoPagFrete
                    .getListaInfoPagPrazo() == null ? null
                    : infoPagFrete.getListaInfoPagPrazo().stream()
                            .map((ManifestoInfoPagPrazoFrete item) -> {
                                return (ManifestoInfoPagPrazoFrete) item
                                        .clonar();
                            }).collect(Collectors.toList());
            getCadastroInfoPagPrazoFrete().getTable()
                    .setFonteDados(listaPgtoPrazo);
            getCadastroInfoPagPrazoFrete().getTable().fireTableDataChanged();
        } else {
            // dados de componente de pagamento - gridCadastro
            getCadastroComponentePagFrete().limparCampos();
            // Clears the list the grid currently holds, which is a clone made on load, so the
            // record's own stored list is left as it was.
            getCadastroComponentePagFrete().getTable().getFonteDados().clear();
            getCadastroComponentePagFrete().getTable().fireTableDataChanged();
            UtilDesktop.setEnableComponente(getCadastroComponentePagFrete(),
                    false);

            // dados de informacoes de pagamentos a prazo - gridCadastro
            getCadastroInfoPagPrazoFrete().limparCampos();
            getCadastroInfoPagPrazoFrete().getTable().getFonteDados().clear();
            getCadastroInfoPagPrazoFrete().getTable().fireTableDataChanged();
            UtilDesktop.setEnableComponente(getCadastroInfoPagPrazoFrete(),
                    false);
        }
    }

    /**
     * Only stores the flag; it affects the next call of atualizarGridsComponenteEInfoPrazo and
     * does not refresh the grids by itself.
     */
    public void setVisualizandoCadastro(boolean visualizandoCadastro) {
        this.visualizandoCadastro = visualizandoCadastro;
    }
}
