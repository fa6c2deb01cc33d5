/*
 * Swing dialog for building the list of lot entries for one product in a stock movement; each
 * entry holds a lot code or lot id, emission and expiration dates, and a quantity. The form's OK
 * button calls incluir, which validates the fields and then either appends a new item or updates
 * the row that alterar loaded, using idx to tell the two apart. The table feeds getLotes and
 * getQuantidadeTotal. The constructor first runs getTituloEIniciaDados to set two static flags
 * that criarContentPanel reads while laying out the form, then sets up the lot, unit and filial
 * components for an entry or an exit. gravarObjeto refuses to finish when an expected quantity is
 * set and differs from the table total, and for exits verificaSaldoNegativo can reject a quantity
 * that would take a lot's balance below zero.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.MaiorCodigoLoteListener;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoLoteComponente;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoQuantidadeField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

/**
 * E is the lot item type the table holds; classe must be that same type, because incluir creates
 * new rows through it by reflection.
 */
@SuppressFBWarnings(value = {"DE_MIGHT_IGNORE"}, justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class JanelaLote<E extends AbstractItemLote> extends UnicoDialog {

    // -1 means the next OK inserts a new row; any other value is the table row that alterar loaded
    // for editing.
    private int idx;
    private UnicoPanel panelBotoes;
    UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaProduto;
    private UnicoLoteComponente comboLote;
    UnicoAutoCompletionComboBox comboFilial;
    private UnicoNumberField editQuantidade;
    private final TipoMovimento tipoMovimento;
    private UnicoFormPanel<?> formPanel;
    private UnicoButton btnAlterar;
    private UnicoButton btnExcluir;
    private UnicoButton btnInserir;
    private UnicoButton btnOK;
    private UnicoTable<E> table;
    private final Class<E> classe;
    private BigDecimal qtdEsperada;
    final Produto produto;
    // Static, so this flag and exibirFilial are shared by every instance and hold whatever the
    // most recently constructed dialog computed. They are static because they are filled before
    // super runs, when instance fields cannot be written yet.
    private static boolean possuiEmbalagem;
    private static boolean exibirFilial;
    // Set only through setDadosValidacaoEstoque: quantities in listaSomarSaldo are added back to a
    // lot's balance and those in listaAbaterSaldo are taken from it when checking an exit.
    private List<E> listaSomarSaldo;
    private List<E> listaAbaterSaldo;
    private boolean validarSaldoLote;
    // Holds the caller's list reference, not a copy, so the codes that incluir and excluir add and
    // remove are visible to the caller.
    private List<String> listaCodigosJaUtilizadosParaProduto;
    private final Long idLocalEstoque;
    // When true, the lot fields cannot be edited and delete is disabled, so the user can only
    // change quantities of existing rows.
    private final boolean bloquearCamposEntrada;
    private UnicoLabel labelInformacao;
    private UnicoPanel panelGeral;

    public JanelaLote(Class<E> classe, Produto produto, Long idLocalEstoque, TipoMovimento tipoMovimento, boolean exibirLoteSomenteSaldoAtual,
                      List<E> listaLotes, boolean exibirLoteVencido, List<String> listaCodigosJaUtilizadosParaProduto, final Long id_filial) {
        this(classe, produto, idLocalEstoque, tipoMovimento, exibirLoteSomenteSaldoAtual, listaLotes,
                exibirLoteVencido, listaCodigosJaUtilizadosParaProduto, id_filial, true, false, false);
    }

    public JanelaLote(Class<E> classe, Produto produto, Long idLocalEstoque, TipoMovimento tipoMovimento, boolean exibirLoteSomenteSaldoAtual,
                      List<E> listaLotes, boolean exibirLoteVencido, List<String> listaCodigosJaUtilizadosParaProduto, final Long id_filial, boolean habilitarEmbalagem, boolean exibirFilial) {
        this(classe, produto, idLocalEstoque, tipoMovimento, exibirLoteSomenteSaldoAtual, listaLotes,
                exibirLoteVencido, listaCodigosJaUtilizadosParaProduto, id_filial, habilitarEmbalagem, false, exibirFilial);
    }

    // Full constructor; the other two delegate here. The first uses habilitarEmbalagem true,
    // bloquearCamposEntrada false and exibirFilial false; the second fixes only
    // bloquearCamposEntrada to false.
    public JanelaLote(Class<E> classe, Produto produto, Long idLocalEstoque, TipoMovimento tipoMovimento, boolean exibirLoteSomenteSaldoAtual,
                      List<E> listaLotes, boolean exibirLoteVencido, List<String> listaCodigosJaUtilizadosParaProduto, final Long id_filial,
                      boolean possuiEmbalagem, boolean bloquearCamposEntrada, boolean exibirFilial) {
        // The static call runs before the superclass constructor. Later lines use formPanel and
        // panelGeral, which only criarContentPanel assigns, so the flags it reads must already be
        // set. Those fields have no initializers, so values written during super are kept; adding
        // an initializer would reset them to null afterwards.
        super(getTituloEIniciaDados(exibirFilial, possuiEmbalagem, tipoMovimento, produto.getId()));
        this.idx = -1;
        this.idLocalEstoque = idLocalEstoque;
        this.classe = classe;
        this.tipoMovimento = tipoMovimento;
        this.produto = produto;
        this.listaCodigosJaUtilizadosParaProduto = listaCodigosJaUtilizadosParaProduto;
        this.bloquearCamposEntrada = bloquearCamposEntrada;

        // When the fields are locked, rows cannot be deleted and a warning is shown in red beside
        // the dialog buttons.
        this.getBtnExcluir().setEnabled(!bloquearCamposEntrada);
        if (bloquearCamposEntrada) {
            this.getLabelInformacao().setText(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            this.getLabelInformacao().setForeground(Color.RED);
        }
        // adiciona a lista de lotes atuais na tabela
        this.getTable().setFonteDados(new ArrayList<>(listaLotes));
        this.getTable().fireTableDataChanged();

        // The packaging combo is loaded either when the product has a matching packaging or when a
        // filial id is given, even if the combo stays hidden. Decimals then follow the combo's
        // selected unit; otherwise they follow the product's own unit.
        if (JanelaLote.possuiEmbalagem || !Util.longNullOuZero(id_filial)) {
            // Entries look up purchase packagings and anything else looks up sale packagings,
            // together with packagings valid for both.
            TipoEmbalagem embalagem = tipoMovimento.ENTRADA.equals(tipoMovimento) ? TipoEmbalagem.COMPRA : TipoEmbalagem.VENDA;
            this.getComboUnidadeMedidaProduto().setIdProduto(produto.getId(), id_filial, TipoEmbalagem.COMPRAVENDA, embalagem);
            this.atualizarDecimaisProduto(this.getComboUnidadeMedidaProduto().getIdUnidadeMedida());
            if (JanelaLote.possuiEmbalagem) {
                this.getComboUnidadeMedidaProduto().setVisible(true);
            }
        } else {
            this.atualizarDecimaisProduto(produto.getIdUnidadeMedida());
        }

        // Seta o tipo do movimento no componente
        this.getComboLote().setTipoMovimento(tipoMovimento);

        // An exit can restrict the lot chooser to lots with current balance. An entry instead
        // installs a listener that lets the lot component generate new codes above every code
        // already used in this session.
        if (tipoMovimento.equals(TipoMovimento.SAIDA)) {
            this.getComboUnidadeMedidaProduto().setTipoEmbalagem(TipoEmbalagem.VENDA);
            if (exibirLoteSomenteSaldoAtual) {
                this.getComboLote().setInformarLoteSaida(true);
            }
        } else if (tipoMovimento.equals(TipoMovimento.ENTRADA)) {
            this.getComboUnidadeMedidaProduto().setTipoEmbalagem(TipoEmbalagem.COMPRA);
            this.getComboLote().setMaiorCodigoLoteListener(new MaiorCodigoLoteListener() {

                @Override
                public Integer getMaiorCodigo(Long getIdProduto) {
                    return buscarMaiorCodigo(getListaCodigosJaUtilizadosParaProduto());
                }
            });
        }

        this.getComboLote().setPermitirLoteVencido(exibirLoteVencido);

        // The stock location reaches the lot chooser only while the stock-location feature is
        // active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            this.getComboLote().setIdLocalEstoque(idLocalEstoque);
        }
        this.getComboLote().setProduto(produto);

        this.getComboFilial().setVisible(exibirFilial);

        this.formPanel.repackAllForms();

        // Width depends on the layout: 898 for an exit with the filial combo, 450 for an exit
        // without it, and 750 for entries, whose form also carries the date fields.
        if (tipoMovimento.equals(TipoMovimento.SAIDA)) {
            if (exibirFilial) {
                this.setSize(new Dimension(898, 300));
            } else {
                this.setSize(new Dimension(450, 300));
            }
        } else {
            this.setSize(new Dimension(750, 300));
        }
        this.setLocationRelativeTo(null);

        // F10 triggers the dialog's OK action and Escape triggers cancel, both bound on the main
        // panel.
        Janela.configuraTeclaAtalho(this.panelGeral, KeyEvent.VK_F10, 0, this.getBotaoOk().getActionPerformed());
        Janela.configuraTeclaAtalho(this.panelGeral, KeyEvent.VK_ESCAPE, 0, this.getBotaoCancelar().getActionPerformed());
    }

    // Runs as the argument to super, so it may only touch static state. It stores exibirFilial,
    // and sets possuiEmbalagem only when packaging is enabled and the product has a packaging of
    // the movement's type or a packaging valid for both purchase and sale.
    private static String getTituloEIniciaDados(final boolean exibirFilial, final boolean possuiEmbalagem,
                                                final TipoMovimento tipoMovimento, final Long idProduto) {
        JanelaLote.exibirFilial = exibirFilial;
        final TipoEmbalagem embalagem = tipoMovimento.ENTRADA.equals(tipoMovimento) ? TipoEmbalagem.COMPRA : TipoEmbalagem.VENDA;
        final List<TipoEmbalagem> embalagensLista = Arrays.asList(TipoEmbalagem.COMPRAVENDA, embalagem);
        // Example: for an exit, a product whose only packagings are purchase packagings gives
        // false, so the unit combo is neither added to the form nor shown.
        JanelaLote.possuiEmbalagem = possuiEmbalagem && EmbalagemCommonRN.getInstance()
                .buscarPorIdProduto(idProduto).stream()
                .anyMatch(embalagem1 -> embalagensLista.contains(embalagem1.getTipoEmbalagem()));

        return "";
    }

    // Builds the entry form and the table panel; it depends on both static flags already being
    // set.
    @Override
    protected JPanel criarContentPanel() {
        this.panelGeral = new UnicoPanel(new BorderLayout());
        this.formPanel = new UnicoFormPanel<>();

        final UnicoForm form = new UnicoForm("");

        // The unit combo goes into the form only when packaging applies; its last argument depends
        // on whether the filial combo follows it on the same form.
        if (possuiEmbalagem) {
            form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), this.getComboUnidadeMedidaProduto(), 10, false, !exibirFilial);
        }
        if (exibirFilial) {
            form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), this.getComboFilial(), 70, true);
        }

        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), this.getComboLote(), false);
        form.addFormComponente("", RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), this.getEditQuantidade(), 13, false, false);
        // This OK button belongs to the form and commits one row through incluir; the dialog's own
        // OK and cancel buttons are built in getPanelBotoes.
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", this.getBtnOK(), 20, false, true);
        this.formPanel.add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), form, true);

        final UnicoTableBotoesPanel painel = new UnicoTableBotoesPanel();
        painel.setTitulo("");
        painel.setTable(this.getTable());
        painel.addBotao(this.getBtnInserir());
        painel.addBotao(this.getBtnAlterar());
        painel.addBotao(this.getBtnExcluir());

        // The lot component is packed before packAllForms so the forms are sized to its final
        // layout.
        this.getComboLote().pack();

        this.panelGeral.add(this.formPanel, ChamadaMenu.IIiiIiiiiIIii(""));
        this.panelGeral.add(painel, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

        this.formPanel.packAllForms();

        return this.panelGeral;
    }

    final UnicoLoteComponente getComboLote() {
        if (this.comboLote == null) {
            this.comboLote = new UnicoLoteComponente(null);
        }

        return this.comboLote;
    }

    private UnicoNumberField getEditQuantidade() {
        if (this.editQuantidade == null) {
            this.editQuantidade = new UnicoQuantidadeField("", ChamadaMenu.IIiiIiiiiIIii(""));
            // Starts at zero; incluir treats zero as missing and returns focus to this field.
            this.editQuantidade.setValor(BigDecimal.ZERO);
        }

        return this.editQuantidade;
    }

    // Besides selecting the filial, reloads the lot chooser so it lists lots of that filial.
    public void setIdFilial(final Long idFilial) {
        this.getComboFilial().setValor(idFilial);
        this.getComboLote().setProduto(this.produto, idFilial);
    }

    // Reloads lots with the new setting, using the logged-in filial when the combo holds null or
    // zero.
    public void setValidarSaldoZero(final boolean validarSaldoZero) {
        this.getComboLote().setValidarSaldoZero(validarSaldoZero);

        final Long idFilial = this.getComboFilial().getValorLong();
        this.getComboLote().setProduto(this.produto,
                (Util.longNullOuZero(idFilial)) ? Contexto.getInstance().getFilial().getId() : idFilial);
    }

    public UnicoAutoCompletionComboBox getComboFilial() {
        if (this.comboFilial == null) {
            // After the filial list loads, the logged-in filial is selected by default.
            this.comboFilial = new UnicoAutoCompletionComboBox(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), null) {

                @Override
                protected void carregaCombo() {
                    super.carregaCombo();
                    this.setValor(Contexto.getInstance().getFilial().getId());
                }
            };
            this.comboFilial.setObrigatorio(true);
            // Offers the filiais of the current company that the user's profile may access.
            this.comboFilial.setCarregarComboboxListener(() -> {
                final Long idEmpresaCorrente = Contexto.getInstance().getFilial().getIdEmpresa();
                return FilialCommonRN.getInstance().getCombo(idEmpresaCorrente,
                        Contexto.getInstance().getUsuario().getIdPerfil(), false, true);
            });
            this.comboFilial.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

                // Leaving the filial editor reloads the lot chooser for the chosen filial, or for
                // the logged-in filial when none is chosen, so lots always belong to the filial
                // shown.
                @Override
                public void focusLost(final FocusEvent evento) {
                    Long idCompart = JanelaLote.this.comboFilial.getValorLong();
                    if (Util.longNullOuZero(idCompart)) {
                        idCompart = Contexto.getInstance().getFilial().getId();
                    }

                    JanelaLote.this.getComboLote().setProduto(JanelaLote.this.produto, idCompart);
                }
            });
        }

        return this.comboFilial;
    }

    private UnicoTable<E> getTable() {
        if (this.table == null) {
            this.table = new UnicoTable<>(this.getColunasTableModel());
            this.table.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent evento) {
                    super.mouseClicked(evento);
                    // Any double click or more on a row behaves like the change button.
                    if (evento.getClickCount() >= 2) {
                        alterar();
                    }
                }
            });
            // With the filial combo shown, it is enabled only while the table is empty, so all
            // rows stay tied to one filial.
            this.table.getModel().addTableModelListener(evento -> {
                if (exibirFilial) {
                    this.getComboFilial().setEnabled(this.table.getFonteDados().isEmpty());
                }
            });
        }

        return this.table;
    }

    private List<UnicoTableModelTwoColuna> getColunasTableModel() {
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
        // The second column draws its values with BigDecimalCellRenderer.
        colunas.add(new UnicoTableModelTwoColuna("", ChamadaMenu.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
        return colunas;
    }

    private UnicoButton getBtnAlterar() {
        if (this.btnAlterar == null) {
            this.btnAlterar = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            this.btnAlterar.addActionListener(evento -> {
                this.alterar();
            });
        }

        return this.btnAlterar;
    }

    private UnicoButton getBtnExcluir() {
        if (this.btnExcluir == null) {
            this.btnExcluir = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.btnExcluir.addActionListener(evento -> {
                this.excluir();
            });
        }

        return this.btnExcluir;
    }

    private UnicoButton getBtnInserir() {
        if (this.btnInserir == null) {
            this.btnInserir = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // Insert only clears the form and resets idx to -1; the row is created when the form's
            // OK button runs incluir.
            this.btnInserir.addActionListener(evento -> {
                this.limparCampos();
            });
        }

        return this.btnInserir;
    }

    private UnicoButton getBtnOK() {
        if (this.btnOK == null) {
            this.btnOK = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.btnOK.addActionListener(evento -> {
                this.incluir();
            });
        }

        return this.btnOK;
    }

    final UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedidaProduto() {
        if (this.comboUnidadeMedidaProduto == null) {
            this.comboUnidadeMedidaProduto = new UnicoUnidadeMedidaEmbalagemComboBox();
            this.comboUnidadeMedidaProduto.setEnabled(false);
            this.comboUnidadeMedidaProduto.setVisible(false);
            // Remembers the selected index when focus arrives and rescales quantities only when
            // focus leaves for good with a different selection, so tabbing through does not
            // rescale.
            this.comboUnidadeMedidaProduto.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

                int valor;

                @Override
                public void focusGained(FocusEvent e) {
                    this.valor = getComboUnidadeMedidaProduto().getSelectedIndex();
                }

                @Override
                public void focusLost(FocusEvent e) {
                    if (!Util.isTemporary(e) && this.valor != getComboUnidadeMedidaProduto().getSelectedIndex()) {
                        JanelaLote.this.atualizarDecimaisProduto(getComboUnidadeMedidaProduto().getIdUnidadeMedida());
                    }

                }
            });

        }
        return this.comboUnidadeMedidaProduto;
    }

    // Applies the unit's number of decimals to the quantity field and rescales every row already
    // in the table. Example with 2 decimals under HALF_EVEN: 1.235 becomes 1.24 and 1.225 becomes
    // 1.22; with 0 decimals, 2.5 becomes 2.
    final void atualizarDecimaisProduto(Long idUnidadeMedida) {
        int decimais = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(idUnidadeMedida);
        this.getEditQuantidade().setCasasDecimais(decimais);
        for (AbstractItemLote item : this.getTable().getFonteDados()) {
            item.setQuantidade(item.getQuantidade().setScale(decimais, RoundingMode.HALF_EVEN));
        }
        this.getTable().fireTableDataChanged();
    }

    // Validates the form, then writes it into a new item or into the row being edited. Each failed
    // check only moves focus to the offending field and returns, with no message except for the
    // balance check.
    private void incluir() {
        // Exits need a lot chosen from the existing ones (a nonzero id). Entries need a typed lot
        // code plus emission and expiration dates.
        if (this.tipoMovimento.equals(TipoMovimento.SAIDA)) {
            if (Util.longNullOuZero(this.getComboLote().getComboLote().getValorLong())) {
                UtilDesktop.setFocoNoComponente(this.getComboLote());
                return;
            }
        } else {
            if (Util.stringNullOrEmpty(this.getComboLote().getTxtLote().getValorString())) {
                UtilDesktop.setFocoNoComponente(this.getComboLote());
                return;
            }

            if (this.getComboLote().getTxtEmissao().getLocalDate() == null) {
                UtilDesktop.setFocoNoComponente(this.getComboLote().getTxtEmissao());
                return;
            }

            if (this.getComboLote().getTxtVencimento().getLocalDate() == null) {
                UtilDesktop.setFocoNoComponente(this.getComboLote().getTxtVencimento());
                return;
            }
        }

        if (Util.bigDecimalNullOrZero(this.getEditQuantidade().getValor())) {
            UtilDesktop.setFocoNoComponente(this.getEditQuantidade());
            return;
        }

        // Runs only for exits, and only after setDadosValidacaoEstoque turned validation on.
        if (this.tipoMovimento.equals(TipoMovimento.SAIDA) && this.validarSaldoLote
                && this.verificaSaldoNegativo(this.getComboLote().getComboLote().getValorLong(), this.getEditQuantidade().getValor())) {
            MensagemSistema.showMensagemAtencao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
            UtilDesktop.setFocoNoComponente(this.getEditQuantidade());
            return;
        }

        E item = null;
        // A new item needs a public no-argument constructor on classe; if reflection fails, the
        // entry is dropped silently and the form keeps its values.
        if (this.idx == -1) {
            try {
                item = this.classe.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                return;
            }
        } else {
            item = (E) this.getTable().getObjeto(this.idx);
        }

        if (item != null) {
            // When editing, the row's old code leaves the used-codes list before the new one is
            // added, so a renamed lot does not leave its old code reserved.
            if (!Util.stringNullOrEmpty(item.getCodigoLote())) {
                this.getListaCodigosJaUtilizadosParaProduto().remove(item.getCodigoLote());
            }

            // When the id matches a stored lot, that lot's code wins over the typed text;
            // otherwise the typed code is kept, as with new lot codes on an entry.
            final Lote lote = LoteCommonRN.getInstance().buscarPorId(this.getComboLote().getComboLote().getValorLong());
            final String loteNumero = lote != null ? lote.getCodigo() : this.getComboLote().getTxtLote().getValorString();

            item.setCodigoLote(loteNumero);
            item.setIdLote(this.getComboLote().getComboLote().getValorLong());
            item.setQuantidade(this.getEditQuantidade().getValor());
            item.setEmissao(this.getComboLote().getTxtEmissao().getLocalDate());
            item.setVencimento(this.getComboLote().getTxtVencimento().getLocalDate());

            // An edited row is changed in place, so only new items are appended to the model.
            if (this.idx == -1) {
                this.getTable().getModelo().add(item);
            }

            this.getListaCodigosJaUtilizadosParaProduto().add(loteNumero);
        }

        // The table is refreshed and the form cleared in both cases, so idx goes back to -1.
        this.getTable().fireTableDataChanged();
        this.limparCampos();
    }

    private void excluir() {
        final int linhaSelecionada = this.getTable().getSelectedRow();
        if (linhaSelecionada > -1) {
            // Proceeds only when the confirmation returns 0; with no row selected nothing happens.
            if (MensagemSistema.showMensagemPerguntaYESNO(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")) == 0) {
                final AbstractItemLote objeto = (AbstractItemLote) this.getTable().getObjeto(linhaSelecionada);
                if (!Util.stringNullOrEmpty(objeto.getCodigoLote())) {
                    this.getListaCodigosJaUtilizadosParaProduto().remove(objeto.getCodigoLote());
                }

                this.getTable().remover(linhaSelecionada);
                this.limparCampos();
            }
        }
    }

    // Resetting idx here makes the next OK insert. Focus goes to quantity when lot fields are
    // locked, since it is the only field left to fill.
    private void limparCampos() {
        this.idx = -1;
        this.getEditQuantidade().setValor(BigDecimal.ZERO);
        this.getComboLote().getComboLote().setValor(null);
        this.getComboLote().getTxtEmissao().setValor(null);
        this.getComboLote().getTxtVencimento().setValor(null);
        this.getComboLote().getTxtLote().setValor("");

        UtilDesktop.setFocoNoComponente((this.bloquearCamposEntrada) ? this.getEditQuantidade() : this.getComboLote());
    }

    // Loads the selected row into the form and keeps its index, so the next OK updates that row.
    // With no selection idx becomes -1 and the form is left as it was.
    final void alterar() {
        this.idx = this.getTable().getSelectedRow();

        final AbstractItemLote obj = (AbstractItemLote) this.getTable().getObjetoSelecionado();
        if (obj != null) {
            // The lot code, generate-number button and date fields are enabled or disabled here
            // from bloquearCamposEntrada; limparCampos does not change them.
            this.getComboLote().getTxtLote().setEnabled(!this.bloquearCamposEntrada);
            this.getComboLote().getBtnGerarNumeroLote().setEnabled(!this.bloquearCamposEntrada);
            this.getComboLote().getTxtEmissao().setEnabled(!this.bloquearCamposEntrada);
            this.getComboLote().getTxtVencimento().setEnabled(!this.bloquearCamposEntrada);
            this.getEditQuantidade().setValor(obj.getQuantidade());
            this.getComboLote().getComboLote().setValor(obj.getIdLote());
            this.getComboLote().getTxtEmissao().setValor(obj.getEmissao());
            this.getComboLote().getTxtVencimento().setValor(obj.getVencimento());
            this.getComboLote().getTxtLote().setValor(obj.getCodigoLote());

            UtilDesktop.setFocoNoComponente((this.bloquearCamposEntrada) ? this.getEditQuantidade() : this.getComboLote());
        }
    }

    public List<E> getLotes() {
        return this.getTable().getFonteDados();
    }

    // Sums every row's quantity, starting from zero, so an empty table gives 0. Example: rows of
    // 2.5 and 1.25 give 3.75.
    public BigDecimal getQuantidadeTotal() {
        return this.getTable().getFonteDados().stream().reduce(
                BigDecimal.ZERO,
                (qtdTotal, item) -> qtdTotal.add(item.getQuantidade()),
                BigDecimal::add);
    }

    public BigDecimal getQtdEsperada() {
        return this.qtdEsperada;
    }

    public void setQtdEsperada(BigDecimal qtdEsperada) {
        this.qtdEsperada = qtdEsperada;
    }

    // After the superclass checks, compares the expected quantity with the table total. A null or
    // zero expected quantity turns the check off.
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        super.gravarObjeto();
        if (!Util.bigDecimalNullOrZero(this.getQtdEsperada())
                && this.getQtdEsperada().compareTo(getQuantidadeTotal()) != 0) {
            int decimais;
            // The expected quantity is shown with the decimals of the unit in use: the packaging
            // combo's unit when it is visible, otherwise the product's own unit.
            if (this.getComboUnidadeMedidaProduto().isVisible()) {
                decimais = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(
                        this.getComboUnidadeMedidaProduto().getIdUnidadeMedida());
            } else {
                decimais = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(
                        this.produto.getIdUnidadeMedida());
            }
            throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    ChamadaMenu.IIiiIiiiiIIii("") + Util.formataNumero(
                            this.getQtdEsperada().setScale(decimais, RoundingMode.HALF_EVEN), decimais));
        }
    }

    // Returns null unless the packaging combo applies, so callers can tell that no packaging was
    // chosen.
    public Long getIdEmbalagem() {
        Long resultado = null;
        if (possuiEmbalagem) {
            resultado = this.getComboUnidadeMedidaProduto().getValorLong();
        }
        return resultado;
    }

    // Returns true when taking quantidade from the lot would leave a negative balance; an unknown
    // lot returns false. The balance starts from the stock-location balance when that feature is
    // active and a location is set, otherwise from the lot's own balance.
    private boolean verificaSaldoNegativo(final Long idLote, final BigDecimal quantidade) {
        boolean possuiSaldoNegativo = false;

        final Lote lote = LoteCommonRN.getInstance().buscarPorId(idLote);
        if (lote != null) {
            BigDecimal saldoAtual = (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)
                    && !Util.longNullOuZero(idLocalEstoque)) ? LoteCommonRN.getInstance().getSaldoLotePorLocalEstoque(lote.getIdProduto(), idLocalEstoque, lote.getIdFilial(), idLote) : lote.getSaldo();
            // Example: balance 10, request 4, listaSomarSaldo holding 2 for this lot,
            // listaAbaterSaldo holding 3, and other table rows holding 6 give 10 - 4 + 2 - 3 - 6 =
            // -1, so the request is rejected.
            saldoAtual = saldoAtual.subtract(quantidade);

            BigDecimal itensSaldo;
            // Only items of the same lot count in each list; a null or empty list leaves the
            // balance unchanged.
            if (!Util.listNullOrEmpty(this.listaSomarSaldo)) {
                itensSaldo = this.listaSomarSaldo.stream()
                        .filter(item -> idLote.equals(item.getIdLote()))
                        .reduce(
                                BigDecimal.ZERO,
                                (qtdTotal, item) -> qtdTotal.add(item.getQuantidade()),
                                BigDecimal::add
                        );
                saldoAtual = saldoAtual.add(itensSaldo);
            }
            if (!Util.listNullOrEmpty(this.listaAbaterSaldo)) {
                itensSaldo = this.listaAbaterSaldo.stream()
                        .filter(item -> idLote.equals(item.getIdLote()))
                        .reduce(
                                BigDecimal.ZERO,
                                (qtdTotal, item) -> qtdTotal.add(item.getQuantidade()),
                                BigDecimal::add
                        );
                saldoAtual = saldoAtual.subtract(itensSaldo);
            }

            // Other rows for the same lot are also taken from the balance. The row being edited
            // (idx) is skipped because its new quantity is already the requested amount.
            for (int i = 0; i < this.getTable().getFonteDados().size(); i++) {
                AbstractItemLote itemLote = (AbstractItemLote) this.getTable().getFonteDados().get(i);
                if (i != this.idx && itemLote.getIdLote().equals(idLote)) {
                    saldoAtual = saldoAtual.subtract(itemLote.getQuantidade());
                }
            }

            if (saldoAtual.compareTo(BigDecimal.ZERO) < 0) {
                possuiSaldoNegativo = true;
            }
        }

        return possuiSaldoNegativo;
    }

    // Turns on the exit balance check. Both lists are kept by reference and read each time incluir
    // checks a balance.
    public void setDadosValidacaoEstoque(final List<E> listaSomarSaldo, final List<E> listaAbaterSaldo) {
        this.listaSomarSaldo = listaSomarSaldo;
        this.listaAbaterSaldo = listaAbaterSaldo;
        this.validarSaldoLote = true;
    }

    // Creates an empty list when the caller passed null, so add and remove can always be used.
    final List<String> getListaCodigosJaUtilizadosParaProduto() {
        if (this.listaCodigosJaUtilizadosParaProduto == null) {
            this.listaCodigosJaUtilizadosParaProduto = new ArrayList<>();
        }

        return this.listaCodigosJaUtilizadosParaProduto;
    }

    @Override
    protected UnicoPanel getPanelBotoes() {
        if (this.panelBotoes == null) {
            final UnicoPanel panelGeral = new UnicoPanel(new BorderLayout());

            // The existing comments explain the logging listener; it is added to each button at
            // most once, even if the same button is added again.
            final UnicoPanel panel = new UnicoPanel(new FlowLayout(FlowLayout.RIGHT)) {

                @Override
                // Sobrescreve o metodo add do unicoPanel para adicionar um actionlistener no objeto UnicoButton
                public Component add(Component componente) {
                    // Adiciona um listener aos botoes cancelar e ok que estao no panel.
                    if (componente instanceof UnicoButton) {
                        final UnicoButton button = (UnicoButton) componente;
                        // Se o botao nao possuir o actionlistener logarAcaoBotao, adiciona
                        if (!button.isActionListenerExists(getActionLogarAcaoBotao())) {
                            button.addActionListener(getActionLogarAcaoBotao());
                        }
                    }

                    return super.add(componente);
                }
            };

            panel.add(this.getBotaoOk());
            panel.add(this.getBotaoCancelar());

            // The information label sits left of the OK and cancel buttons, which are
            // right-aligned.
            final Panel panelAvisos = new Panel(new FlowLayout(FlowLayout.LEFT));
            panelAvisos.add(this.getLabelInformacao());

            panelGeral.add(panelAvisos, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            panelGeral.add(panel, ChamadaMenu.IIiiIiiiiIIii(""));

            this.panelBotoes = panelGeral;
        }

        return this.panelBotoes;
    }

    private UnicoLabel getLabelInformacao() {
        if (this.labelInformacao == null) {
            this.labelInformacao = new UnicoLabel("");
            this.labelInformacao.setUtilizarSufixoLabel(false);
        }

        return this.labelInformacao;
    }
}
