/*
 * Builds a tabbed Swing edit form for a fixed-asset record whose concrete type is E, and keeps the
 * ICMS credit fields in step with the invoice items linked to the asset. The mode flag read from
 * the branch's fixed-asset parameters chooses the layout. In implantation mode the form has only
 * the general tab and the CIAP tab, and the entry date and ICMS fields are editable. Outside it, a
 * tab with read-only dates and the invoice-item table sits between those two, and the ICMS fields
 * become totals that are recalculated when a row is deleted or edited through the CIAP button.
 * Each component is created lazily by its getter and cached, so its mode-dependent setup is fixed
 * on first use.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AbstractAtivoImobilizado;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AtivoNotaFiscalItem;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.EspecieAtivoRN;
import br.telnerio.desktop.AcaoSelecaoPromptListener;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

/**
 * Subclasses supply the general tab through getFormGeral and can react to a species change by
 * overriding atualizarInformacoesAposTrocaEspecie.
 */
public abstract class AbstractAtivoImobilizadoView<E extends AbstractAtivoImobilizado>
        extends UnicoFormPanel<E> {

    private UnicoTextField txtCodigo;

    private UnicoTextField txtDescricao;
    private UnicoCheckBox chkAtivoCirculante;
    private UnicoTextField txtNumeroSerie;

    private UnicoCheckBox checkCalcularCiap;
    private UnicoNumberField editIcms;
    private UnicoNumberField editIcmsST;
    private UnicoNumberField editIcmsFrete;
    private UnicoNumberField editIcmsDiferencialAliquota;
    private UnicoFormPanel formPanelCiap;
    UnicoAutoCompletionComboBox comboEspecie;

    private UnicoForm formDatas;
    private UnicoTable<AtivoNotaFiscalItem> tableNotas;
    private UnicoButton botaoImportarNotasFiscais;
    private UnicoButton botaoExcluirNotaFiscal;
    private UnicoButton botaoCiap;

    private UnicoDateField editDataEntrada;
    private UnicoDateField editDataSaida;
    private UnicoDateField editDataEfetivacao;

    /**
     * initComponents runs inside this constructor, so a subclass's getFormGeral executes before
     * that subclass's own field initializers and constructor body have run, and it must not rely
     * on them. The tab disabled next is the CIAP tab. It is index 1 in implantation mode, where
     * only the general and CIAP tabs exist, and index 2 otherwise. getCheckCalcularCiap uses the
     * same mapping to enable it again.
     */
    public AbstractAtivoImobilizadoView() {
        super(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        initComponents();

        if (isModoImplantacao())
            getTabbedPane().setEnabledAt(1, false);
        else
            getTabbedPane().setEnabledAt(2, false);
    }

    /**
     * The order in which tabs are added fixes the indices used by the constructor and by the
     * checkbox listener. A tab inserted before the CIAP tab means both indices must change.
     */
    protected void initComponents() {
        setTabela(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));

        add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getFormGeral(), false);

        // Outside implantation mode the second tab holds the dates form plus a button panel
        // wrapped around the invoice-item table. Its buttons are import, CIAP and delete, in that
        // order.
        if (!isModoImplantacao()) {
            addNovaTab(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            add(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getFormDatas(), true);

            UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
            panel.setLarguraPadraoBotao(100);
            panel.setTitulo("");
            panel.setPreferredSize(new Dimension(1000, 200));
            panel.setTable(getTableNotas());
            panel.addBotao(getBotaoImportarNotasFiscais());
            panel.addBotao(getBotaoCiap());
            panel.addBotao(getBotaoExcluirNotaFiscal());
            add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), panel, true);
        }

        // The CIAP tab is added in both modes and always last.
        addNovaTab(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        add(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getFormPanelCiap(), true);

    }

    protected abstract UnicoFormPanel getFormGeral();

    /**
     * Built once. The entry date row appears only outside implantation mode, while the exit and
     * effective dates are always added. The exit and effective fields are created disabled, and
     * the entry field is disabled outside implantation mode, so the user cannot type into this
     * form there.
     */
    public UnicoForm getFormDatas() {
        if (formDatas == null) {
            formDatas = new UnicoForm();

            if (!isModoImplantacao()) {
                formDatas.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                        getEditDataEntrada(), 14, isModoImplantacao(),
                        true);
            }
            formDatas.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getEditDataSaida(), 14,
                    false, true);
            formDatas.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getEditDataEfetivacao(), 14,
                    false, true);
        }
        return formDatas;
    }

    /**
     * Built once and cached: a single form holding the current-asset checkbox and the four ICMS
     * fields, placed in its own panel.
     */
    public UnicoFormPanel getFormPanelCiap() {
        if (formPanelCiap == null) {
            formPanelCiap = new UnicoFormPanel<>();
            UnicoForm form = new UnicoForm();

            form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getChkAtivoCirculante(), 10, true);

            form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getEditIcms(), 12, true);
            form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getEditIcmsST(), 12, true);
            form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getEditIcmsFrete(), 12, true);
            form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getEditIcmsDiferencialAliquota(), 12, true);

            formPanelCiap.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), form, false);

        }
        return formPanelCiap;
    }

    /**
     * The species combo is required and backed by EspecieAtivoRN. Two paths call
     * atualizarInformacoesAposTrocaEspecie: a selection made through the prompt, and focus leaving
     * the editor with a value different from the one present when focus arrived. Both paths ignore
     * null and unchanged values.
     */
    protected UnicoAutoCompletionComboBox getComboEspecie() {
        if (comboEspecie == null) {
            comboEspecie = new UnicoAutoCompletionComboBox(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null);
            comboEspecie.setObrigatorio(true);
            comboEspecie.setRegraNegocio(EspecieAtivoRN.getInstance());
            comboEspecie.setAcaoSelecaoPromptListener(new AcaoSelecaoPromptListener() {

                @Override
                public void aposSelecaoPrompt(Object anterior, Object novo) {
                    // The new value is cast to Long, so the prompt must deliver Long ids.
                    // Comparing with equals means that reselecting the same id does nothing.
                    if (novo != null && !novo.equals(anterior)) {
                        atualizarInformacoesAposTrocaEspecie((Long) novo);
                    }
                }
            });

            comboEspecie.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

                // Holds the combo value captured at the last focus gain. It starts at zero, before
                // any focus has been gained.
                private Long valorAnterior = (long) 0;

                @Override
                public void focusGained(final FocusEvent event) {
                    valorAnterior = comboEspecie.getValorLong();

                }

                @Override
                public void focusLost(final FocusEvent event) {
                    Long novoValor;
                    // An empty editor, whose value is null, triggers nothing on focus loss. Long
                    // values are compared with equals, not by identity.
                    if ((novoValor = comboEspecie.getValorLong()) != null) {
                        if (!novoValor.equals(valorAnterior)) {
                            atualizarInformacoesAposTrocaEspecie(novoValor);
                        }
                    }
                }
            });

        }
        return comboEspecie;
    }

    /**
     * Chamado quando a espécie selecionada muda; subclasses podem sobrescrever.
     */
    protected void atualizarInformacoesAposTrocaEspecie(Long idEspecie) {

    }

    /**
     * The code field is required and is registered with the superclass as both its sequencer
     * component and its default component.
     */
    protected UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            txtCodigo.setObrigatorio(true);
            setComponenteSequenciador(txtCodigo);
            setComponentDefault(txtCodigo);
        }
        return txtCodigo;
    }

    protected UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(100, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

    public UnicoCheckBox getChkAtivoCirculante() {
        if (chkAtivoCirculante == null) {
            chkAtivoCirculante = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return chkAtivoCirculante;
    }

    protected UnicoTextField getTxtNumeroSerie() {
        if (txtNumeroSerie == null) {
            txtNumeroSerie = new UnicoTextField(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        }
        return txtNumeroSerie;
    }

    /**
     * Outside implantation mode the entry date is disabled and carries no validator. In
     * implantation mode it is required and passes through the validator below.
     */
    public UnicoDateField getEditDataEntrada() {
        if (editDataEntrada == null) {
            editDataEntrada = new UnicoDateField(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            if (!isModoImplantacao())
                editDataEntrada.setEnabled(false);
            else {
                editDataEntrada.setObrigatorio(true);
                editDataEntrada.addValidador((component, s)-> {
                    LocalDate dataImplantacao =
                            Contexto.getInstance().getFilial().getParametroAtivoImobilizado().getDataImplantacao();
                    // Without an implantation date configured for the branch, validation fails
                    // with a user message whatever date was typed.
                    if (dataImplantacao == null)
                        throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                                LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));

                    // The limit is day 1 of the implantation date's year and month. For an
                    // implantation on the 20th of a month, the limit is the 1st of that same
                    // month.
                    LocalDate date =
                            DataHoraFactory.of(dataImplantacao.getYear(), dataImplantacao.getMonth(), 1);

                    LocalDate dataAtual;
                    // An empty field skips the comparison. The date must be strictly before the
                    // limit: continuing the example, the last day of the previous month passes,
                    // and the 1st itself is rejected by the >= test.
                    if ((dataAtual = editDataEntrada.getLocalDate()) != null)
                        if (dataAtual.compareTo(date) >= 0)
                            throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                                    LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));

                });
            }
        }

        return editDataEntrada;
    }

    public UnicoDateField getEditDataSaida() {
        if (editDataSaida == null) {
            editDataSaida = new UnicoDateField(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            editDataSaida.setEnabled(false);
        }
        return editDataSaida;
    }

    public UnicoDateField getEditDataEfetivacao() {
        if (editDataEfetivacao == null) {
            editDataEfetivacao = new UnicoDateField(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            editDataEfetivacao.setEnabled(false);
        }
        return editDataEfetivacao;
    }

    /**
     * On every item change, the CIAP tab and the CIAP button are enabled exactly when the box is
     * selected. The tab index follows the same mode mapping as the constructor.
     */
    public UnicoCheckBox getCheckCalcularCiap() {
        if (checkCalcularCiap == null) {
            checkCalcularCiap = new UnicoCheckBox(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            checkCalcularCiap.addItemListener(event-> {
                getTabbedPane().setEnabledAt(!isModoImplantacao() ? 2 : 1, checkCalcularCiap.isSelected());
                getBotaoCiap().setEnabled(checkCalcularCiap.isSelected());
            });
        }
        return checkCalcularCiap;
    }

    /**
     * All four ICMS fields follow this pattern. They are editable only in implantation mode;
     * otherwise their values are written by atualizarValoresCiap as sums over the table rows.
     */
    public UnicoNumberField getEditIcms() {
        if (editIcms == null) {
            editIcms = new UnicoNumberField("", LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            editIcms.setComportamentoAtual(2);
            editIcms.setEnabled(isModoImplantacao());
        }
        return editIcms;
    }

    public UnicoNumberField getEditIcmsST() {
        if (editIcmsST == null) {
            editIcmsST = new UnicoNumberField("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            editIcmsST.setComportamentoAtual(2);
            editIcmsST.setEnabled(isModoImplantacao());
        }
        return editIcmsST;
    }

    public UnicoNumberField getEditIcmsFrete() {
        if (editIcmsFrete == null) {
            editIcmsFrete = new UnicoNumberField("", LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            editIcmsFrete.setComportamentoAtual(2);
            editIcmsFrete.setEnabled(isModoImplantacao());
        }
        return editIcmsFrete;
    }

    public UnicoNumberField getEditIcmsDiferencialAliquota() {
        if (editIcmsDiferencialAliquota == null) {
            editIcmsDiferencialAliquota = new UnicoNumberField("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            editIcmsDiferencialAliquota.setComportamentoAtual(2);
            editIcmsDiferencialAliquota.setEnabled(isModoImplantacao());
        }
        return editIcmsDiferencialAliquota;
    }

    /**
     * Single selection makes the delete and CIAP buttons act on one row at a time. Header
     * reordering is turned off, so the columns stay in the order built by getColunasNotas.
     */
    public UnicoTable<AtivoNotaFiscalItem> getTableNotas() {
        if (tableNotas == null) {
            tableNotas = new UnicoTable<>(getColunasNotas());
            tableNotas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tableNotas.getTableHeader().setReorderingAllowed(false);
            tableNotas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
        return tableNotas;
    }

    /**
     * Builds a new list of eleven column definitions on each call. The third column uses
     * DateCellRenderer and the last five use BigDecimalCellRenderer. The table is created once, so
     * only its first call matters.
     */
    private List<UnicoTableModelTwoColuna> getColunasNotas() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 84, null, null,
                LicencaDispositivoPdvConf.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), 50, null, null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 70, new DateCellRenderer(), null,
                LicencaDispositivoPdvConf.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), 230, null, null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), "", 168, null, null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 230, null, null, LicencaDispositivoPdvConf.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 65, new BigDecimalCellRenderer(), null,
                LicencaDispositivoPdvConf.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), 65, new BigDecimalCellRenderer(), null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 65, new BigDecimalCellRenderer(), null,
                LicencaDispositivoPdvConf.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer(), null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 97, new BigDecimalCellRenderer(), null,
                LicencaDispositivoPdvConf.IIiiIiiiiIIii("")));

        return colunas;
    }

    public UnicoButton getBotaoImportarNotasFiscais() {
        if (botaoImportarNotasFiscais == null) {
            botaoImportarNotasFiscais = new UnicoButton(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoImportarNotasFiscais.addActionListener(event-> {
                // The ids of the invoice items already in the table are passed to the import
                // window, along with the id of the asset being edited, or null when no original
                // object exists yet.
                List<Long> idsSelecionados =
                        getTableNotas().getFonteDados().stream()
                                .map(AtivoNotaFiscalItem::getIdNotaFiscalItem)
                                .collect(Collectors.toList());


                JanelaImportarNotaEntradaAtivo ativo =
                        new JanelaImportarNotaEntradaAtivo(idsSelecionados,
                                getObjetoOriginal() != null ? getObjetoOriginal().getId() : null);
                ativo.setVisible(true);

                // Only when the window reports ok are the selected items appended after the
                // existing rows. fireTableDataChanged then refreshes the view of the shared data
                // list.
                if (ativo.isOk()) {
                    getTableNotas().getFonteDados().addAll(ativo.buscarItensSelecionados());
                    getTableNotas().fireTableDataChanged();
                }
            });

        }
        return botaoImportarNotasFiscais;
    }

    public UnicoButton getBotaoExcluirNotaFiscal() {
        if (botaoExcluirNotaFiscal == null) {
            botaoExcluirNotaFiscal = new UnicoButton(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            // The totals are recalculated right after removal, so the ICMS fields drop the deleted
            // row's values.
            botaoExcluirNotaFiscal.addActionListener(event-> {
                getTableNotas().excluirItemSelecionado();
                atualizarValoresCiap();
            });
        }
        return botaoExcluirNotaFiscal;
    }

    public UnicoButton getBotaoCiap() {
        if (botaoCiap == null) {
            botaoCiap = new UnicoButton(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            // The button starts disabled and is enabled only through the calculate-CIAP checkbox
            // listener.
            botaoCiap.setEnabled(false);
            botaoCiap.addActionListener(event-> {
                AtivoNotaFiscalItem objetoSelecionado;

                // Nothing happens when no row is selected.
                if ((objetoSelecionado = (AtivoNotaFiscalItem)
                        getTableNotas().getObjetoSelecionado()) != null) {
                    JanelaCiapAtivo janela = new JanelaCiapAtivo(objetoSelecionado);
                    // On ok, the four ICMS values are copied into the selected item object itself,
                    // which is the same object held in the table's data list. The totals are then
                    // recomputed from all rows.
                    if (janela.isOk()) {
                        objetoSelecionado.setValorICMSDiferencialAliquota(janela.getEditIcmsDiferencialAliquota().getValor());
                        objetoSelecionado.setValorICMSFrete(janela.getEditIcmsFrete().getValor());
                        objetoSelecionado.setValorICMSOperacaoPropria(janela.getEditIcms().getValor());
                        objetoSelecionado.setValorICMSST(janela.getEditIcmsST().getValor());
                        atualizarValoresCiap();
                    }
                }
            });
        }
        return botaoCiap;
    }

    /**
     * Each ICMS field becomes the sum of the matching value over every table row, starting from
     * BigDecimal.ZERO, so an empty table gives zero. For example, two rows with own-operation ICMS
     * of 10.00 and 5.50 set getEditIcms to 15.50. Every row value must be non-null, because
     * BigDecimal.add throws NullPointerException on null.
     */
    private void atualizarValoresCiap() {
        getEditIcms().setValor(getTableNotas().getFonteDados().stream().map(item -> item.getValorICMSOperacaoPropria())
                .reduce(BigDecimal.ZERO, BigDecimal::add));
        getEditIcmsST().setValor(getTableNotas().getFonteDados().stream().map(item -> item.getValorICMSST())
                .reduce(BigDecimal.ZERO, BigDecimal::add));
        getEditIcmsFrete().setValor(getTableNotas().getFonteDados().stream().map(item -> item.getValorICMSFrete())
                .reduce(BigDecimal.ZERO, BigDecimal::add));
        getEditIcmsDiferencialAliquota().setValor(getTableNotas().getFonteDados().stream()
                .map(item -> item.getValorICMSDiferencialAliquota()).reduce(BigDecimal.ZERO, BigDecimal::add));

    }

    /**
     * Narrows the superclass result to E. Because the cast is unchecked, a value of another type
     * would fail only where a caller uses it as E.
     */
    @SuppressWarnings("unchecked")
    @Override
    public E getObjetoOriginal() {
        return (E) super.getObjetoOriginal();
    }

    /**
     * The flag is read from the context on every call rather than cached. Layout and enablement
     * are decided when each component is first built, so a later change of mode does not reshape
     * components that already exist.
     */
    protected boolean isModoImplantacao() {
        return Contexto.getInstance().getFilial()
                .getParametroAtivoImobilizado().isModoImplantacao();
    }

}
