/*
 * Swing dialog for editing the discount on a single sale, purchase, invoice, service-order or
 * return item, where the user may type a percentage, a discount amount or a net value and the
 * other two are derived from the gross value. A caller supplies the item through setItem (or
 * totals several through setItens) and may first call setDadosValidacaoDesconto and
 * setValidarDescontoUsuario, since the per-user permission check reads those fields. Every edit
 * funnels through atualizaValor, which keeps percentual, valorDesconto and valorLiquido in step
 * and sets the erro flag. gravarObjeto then writes the three values, the chosen reason and the
 * approving user back onto the item, but only when erro is clear.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.MotivoDescontoCommonRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class JanelaDesconto extends UnicoDialog {

    public static final long serialVersionUID = 7175238431722816498L;

    /**
     * Identifies which field the user just confirmed, so atualizaValor knows which of the three
     * values is the input and which two it must derive.
     */
    private static final int DEPOIS_PERCENTUAL = 0;

    private static final int DEPOIS_VALOR_DESCONTO = 1;

    private static final int DEPOIS_VALOR_LIQUIDO = 2;

    /**
     * Result of the last atualizaValor run; the key handler uses it to enable or disable OK, and
     * gravarObjeto refuses to write while it is set.
     */
    boolean erro;

    private BigDecimal percentual = BigDecimal.ZERO;

    private BigDecimal valorDesconto = BigDecimal.ZERO;

    private BigDecimal valorLiquido = BigDecimal.ZERO;

    /**
     * Gross value before any discount, the base every percentage and net value is computed
     * against; set by populaDialog or setItens.
     */
    private BigDecimal valorItem;

    /**
     * Lazily resolved cap from the logged-in user; see getPercentualDescontoUsuario.
     */
    private BigDecimal percentualDescontoUsuario;

    private Object item;

    private List<Object> itens;

    private UnicoAutoCompletionComboBox comboMotivoDesconto;

    private UnicoNumberField txtPercDesconto;

    private UnicoNumberField txtPrecoItem;

    private UnicoNumberField txtValorDesconto;

    private UnicoNumberField txtValorLiquido;

    /**
     * When false, atualizaValor skips the server-side permission check and only enforces the
     * net-value range.
     */
    private boolean validarDescontoUsuario = true;

    private UnicoLabel labelErro;

    /**
     * Starts as the logged-in user and is replaced by whatever the permission check returns; its
     * id is stored on the item as the user responsible for the discount.
     */
    private Usuario usuarioDesconto;

    private final Entidade cliente;

    private Produto produto;

    /**
     * Together with produto and pauta, forwarded unchanged to the permission check; set only
     * through setDadosValidacaoDesconto.
     */
    private Long idEntidadeDesconto;

    private Long pauta;

    /**
     * Guard that is true while populaDialog is loading values from the item, so the permission
     * check in atualizaValor is skipped and cannot recurse back into populaDialog.
     */
    private boolean populandoDialog;

    /**
     * The client may be null; then the user cap falls back to the user's general percentage. The
     * current context user is taken as the default discount user.
     */
    public JanelaDesconto(Entidade entidade) {
        super(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        usuarioDesconto = Contexto.getInstance().getUsuario();
        cliente = entidade;
    }

    @Override
    protected JPanel criarContentPanel() {
        // The button bar is rebuilt so the error label sits before OK and Cancel; OK starts
        // disabled and only the key handler enables it, after an edit leaves erro clear.
        getPanelBotoes().removeAll();
        getPanelBotoes().add(getLabelErro());
        getBotaoOk().setEnabled(false);
        getPanelBotoes().add(getBotaoOk());
        getPanelBotoes().add(getBotaoCancelar());
        UnicoForm form = new UnicoForm();
        form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtPrecoItem(), 28, false, true);
        form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtPercDesconto(), 14, false, true);
        form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtValorDesconto(), 28, false, true);
        form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtValorLiquido(), 28, false, true);
        form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getComboMotivoDesconto(), 55, false, false);
        form.pack();

        UnicoPanel panel = new UnicoPanel(new BorderLayout());
        panel.setTitulo("");
        panel.add(form, MainPvDav.IIiiIiiiiIIii(""));

        UnicoPanel panel1 = new UnicoPanel(new BorderLayout());
        panel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel1.add(panel, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        return panel1;
    }

    /**
     * Each numeric field gets its own instance of this listener; the event source tells it which
     * field was confirmed.
     */
    private KeyAdapter getKeyAdapter() {
        return new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent event) {
                // Tab reaches this handler only because the editable fields switch off focus
                // traversal keys; otherwise Swing would consume Tab to move focus and the
                // recalculation would not run.
                if (event.getKeyCode() == KeyEvent.VK_ENTER || event.getKeyCode() == KeyEvent.VK_TAB) {
                    if (event.getSource() == getTxtPercDesconto()) {
                        atualizaValor(DEPOIS_PERCENTUAL);
                    } else if (event.getSource() == getTxtValorDesconto()) {
                        atualizaValor(DEPOIS_VALOR_DESCONTO);
                    } else if (event.getSource() == getTxtValorLiquido()) {
                        atualizaValor(DEPOIS_VALOR_LIQUIDO);
                    }

                    if (!erro) {
                        getBotaoOk().setEnabled(true);
                        getLabelErro().setText("");
                    } else {
                        getBotaoOk().setEnabled(false);
                    }
                }
            }
        };
    }

    /**
     * Resolves once and caches: a physical-person client uses the user's PF percentage, any other
     * client type uses the PJ one. If that is null or zero, or there is no client, the user's
     * general percentage is used, and zero if that too is null.
     */
    private BigDecimal getPercentualDescontoUsuario() {
        if (percentualDescontoUsuario == null) {
            if (cliente != null) {
                if (TipoPessoa.FISICA.equals(cliente.getTipoPessoa())) {
                    percentualDescontoUsuario = Contexto.getInstance().getUsuario().getPercentualDescontoPF();
                } else {
                    percentualDescontoUsuario = Contexto.getInstance().getUsuario().getPercentualDescontoPJ();
                }
            }

            if (Util.bigDecimalNullOrZero(percentualDescontoUsuario)) {
                percentualDescontoUsuario = (Contexto.getInstance().getUsuario().getPercentualDesconto() != null) ? Contexto.getInstance().getUsuario().getPercentualDesconto() : BigDecimal.ZERO;
            }
        }

        return percentualDescontoUsuario;
    }

    final UnicoLabel getLabelErro() {
        if (labelErro == null) {
            labelErro = new UnicoLabel();
            labelErro.setForeground(new Color(153, 0, 0));
        }

        return labelErro;
    }

    final UnicoNumberField getTxtPercDesconto() {
        if (txtPercDesconto == null) {
            txtPercDesconto = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            // The percentage field is pre-filled with the user's cap, so until an item is loaded
            // the dialog proposes the maximum the user may grant.
            txtPercDesconto.setValor(getPercentualDescontoUsuario());
            txtPercDesconto.addKeyListener(getKeyAdapter());
            // Needed so Tab is delivered to the key listener as a key press (see getKeyAdapter).
            txtPercDesconto.setFocusTraversalKeysEnabled(false);
        }

        return txtPercDesconto;
    }

    private UnicoNumberField getTxtPrecoItem() {
        if (txtPrecoItem == null) {
            txtPrecoItem = new UnicoNumberField("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            // Read-only display of the gross value; it has no listener because the gross value is
            // never edited here.
            txtPrecoItem.setEnabled(false);
        }

        return txtPrecoItem;
    }

    public UnicoNumberField getTxtValorDesconto() {
        if (txtValorDesconto == null) {
            txtValorDesconto = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            txtValorDesconto.addKeyListener(getKeyAdapter());
            txtValorDesconto.setFocusTraversalKeysEnabled(false);
        }

        return txtValorDesconto;
    }

    public UnicoNumberField getTxtValorLiquido() {
        if (txtValorLiquido == null) {
            txtValorLiquido = new UnicoNumberField("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            txtValorLiquido.addKeyListener(getKeyAdapter());
            txtValorLiquido.setFocusTraversalKeysEnabled(false);
        }

        return txtValorLiquido;
    }

    private UnicoAutoCompletionComboBox getComboMotivoDesconto() {
        if (comboMotivoDesconto == null) {
            comboMotivoDesconto = new UnicoAutoCompletionComboBox(MainPvDav.IIiiIiiiiIIii(""), null);
            comboMotivoDesconto.setRegraNegocio(MotivoDescontoCommonRN.getInstance());
        }

        return comboMotivoDesconto;
    }

    /**
     * Derives the two values not typed by the user, writes all three back to the fields, then
     * validates. Example with valorItem 100: typing 10 in the value field gives net 90 and
     * percentage Util.percentual(10, 100); typing 80 in the net field gives discount 20. erro is
     * cleared first, so a run that returns early always leaves it false.
     */
    final void atualizaValor(int campo) {
        erro = false;

        switch (campo) {
            case DEPOIS_PERCENTUAL:
                // When a nonzero percentage is confirmed unchanged, the method returns without
                // touching the fields or validating; a zero percentage is always recalculated.
                if (Util.bigDecimalNullOrZero(percentual) || percentual.compareTo(getTxtPercDesconto().getValor()) != 0) {
                    percentual = getTxtPercDesconto().getValor();
                    valorDesconto = Util.valorDesconto(valorItem, percentual, 2);
                    // valorDesconto is rounded to 2 places by Util.valorDesconto before
                    // subtraction, so net plus discount always equals valorItem exactly.
                    valorLiquido = valorItem.subtract(valorDesconto);
                } else {
                    return;
                }
                break;
            case DEPOIS_VALOR_DESCONTO:
                valorDesconto = getTxtValorDesconto().getValor();
                valorLiquido = valorItem.subtract(valorDesconto);
                percentual = Util.percentual(valorDesconto, valorItem);
                break;
            case DEPOIS_VALOR_LIQUIDO:
                valorLiquido = getTxtValorLiquido().getValor();
                valorDesconto = valorItem.subtract(valorLiquido);
                percentual = Util.percentual(valorDesconto, valorItem);
                break;
        }

        getTxtPercDesconto().setValor(percentual);
        getTxtValorDesconto().setValor(valorDesconto);
        getTxtValorLiquido().setValor(valorLiquido);

        // Net value must stay strictly between zero and the gross value: with valorItem 100, a
        // discount of 0 (net 100) and a discount of 100 (net 0) are both rejected, as is anything
        // above 100.
        if (valorLiquido.compareTo(BigDecimal.ZERO) <= 0 || valorLiquido.compareTo(valorItem) >= 0) {
            getLabelErro().setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            erro = true;
        } else if (validarDescontoUsuario && !(item instanceof DevolucaoItem) && !populandoDialog) {
            try {
                // The check may return a different user than the one passed in, and that returned
                // user becomes the one recorded on the item.
                usuarioDesconto = Desconto.getInstance().getDescontoPermitido(Contexto.getInstance().getSessao(), usuarioDesconto, percentual, produto, idEntidadeDesconto, cliente, pauta);
            } catch (UnicoMensagemUsuarioException e) {
                // On refusal the message is shown, erro is set, and the fields are reloaded from
                // the unchanged item; populandoDialog is raised first so the reload's own
                // atualizaValor call does not repeat the check.
                getLabelErro().setText(e.getMessage());
                erro = true;
                populandoDialog = true;
                populaDialog();
            }
        }
    }

    /**
     * Combines several items into one view: each recognised item's discount and total are
     * accumulated, and unrecognised types are ignored. Nothing happens for a null or empty list.
     */
    public void setItens(List<Object> itensLista) {
        this.itens = itensLista;

        if (itens != null && itens.size() > 0) {
            for (Object item : itens) {
                if (item instanceof AbstractFaturamentoItem) {
                    valorDesconto = valorDesconto.add(((AbstractFaturamentoItem) item).getDesconto());
                    valorItem = valorItem.add(((AbstractFaturamentoItem) item).getTotal());
                } else if (item instanceof DavItem) {
                    valorDesconto = valorDesconto.add(((DavItem) item).getDesconto());
                    valorItem = valorItem.add(((DavItem) item).getTotal());
                } else if (item instanceof NotaFiscalItem) {
                    valorDesconto = valorDesconto.add(((NotaFiscalItem) item).getDesconto());
                    valorItem = valorItem.add(((NotaFiscalItem) item).getTotal());
                } else if (item instanceof OrdemServicoItem) {
                    valorDesconto = valorDesconto.add(((OrdemServicoItem) item).getDesconto());
                    valorItem = valorItem.add(((OrdemServicoItem) item).getTotal());
                } else if (item instanceof DevolucaoItem) {
                    valorDesconto = valorDesconto.add(((DevolucaoItem) item).getDesconto());
                    valorItem = valorItem.add(((DevolucaoItem) item).getTotal());
                } else if (item instanceof PedidoCompraItem) {
                    valorDesconto = valorDesconto.add(((PedidoCompraItem) item).getDesconto());
                    valorItem = valorItem.add(((PedidoCompraItem) item).getTotal());
                }
            }
            // Item totals are net values, so adding the summed discount back yields the combined
            // gross value.
            valorItem = valorItem.add(valorDesconto);
            percentual = valorDesconto.divide(valorItem, 2, RoundingMode.HALF_EVEN);
            getTxtPercDesconto().setValor(percentual);
            getTxtPrecoItem().setValor(valorItem);

            // With an existing discount the amount drives the recalculation, so the stored amount
            // is kept exactly; otherwise the percentage field drives it.
            if (valorDesconto.compareTo(BigDecimal.ZERO) > 0) {
                getTxtValorDesconto().setValor(valorDesconto);
                atualizaValor(DEPOIS_VALOR_DESCONTO);
            } else {
                atualizaValor(DEPOIS_PERCENTUAL);
            }
        }
    }

    /**
     * Loads the item's current discount into the fields; the permission check is suppressed during
     * this load.
     */
    public void setItem(Object objeto) {
        this.item = objeto;
        populandoDialog = true;
        populaDialog();
    }

    public List<Object> getItens() {
        return itens;
    }

    public Object getItem() {
        return item;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        if (!erro) {
            if (this.item != null) {
                if (item instanceof AbstractFaturamentoItem) {
                    // With the minimum-price feature active, the validator is built from a clone
                    // carrying the new discount alongside the untouched item, so the real item is
                    // modified only after the validator has been constructed.
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_MININO_VENDA)) {
                        AbstractFaturamentoItem itemCopia = (AbstractFaturamentoItem) item;
                        AbstractFaturamentoItem itemOriginal = (AbstractFaturamentoItem) item;

                        itemCopia = (AbstractFaturamentoItem) itemCopia.clonar();
                        itemCopia.setDesconto(valorDesconto);

                        new ValidadorPrecoMinimoDesktop<AbstractFaturamentoItem>(Collections.singletonList(itemCopia), Collections.singletonList(itemOriginal), null);
                    }

                    ((AbstractFaturamentoItem) item).setDesconto(valorDesconto);
                    ((AbstractFaturamentoItem) item).setPercentualdesconto(percentual);

                    // The reason is copied only when one is selected, so an existing reason id on
                    // the item is never cleared here; the combo value is expected to be a Long id.
                    if (getComboMotivoDesconto().getSelectedItem() != null) {
                        ((AbstractFaturamentoItem) item).setIdMotivoDesconto((Long) getComboMotivoDesconto().getValor());
                    }

                    ((AbstractFaturamentoItem) item).setTotal(valorLiquido);
                    ((AbstractFaturamentoItem) item).setIdUsuarioDesconto(usuarioDesconto.getId());

                } else if (item instanceof DavItem) {
                    ((DavItem) item).setDesconto(valorDesconto);
                    ((DavItem) item).setPercentualdesconto(percentual);
                    if (getComboMotivoDesconto().getSelectedItem() != null) {
                        ((DavItem) item).setIdMotivoDesconto((Long) getComboMotivoDesconto().getValor());
                    }
                    ((DavItem) item).setTotal(valorLiquido);
                    ((DavItem) item).setIdUsuarioDesconto(usuarioDesconto.getId());
                } else if (item instanceof NotaFiscalItem) {
                    ((NotaFiscalItem) item).setDesconto(valorDesconto);
                    ((NotaFiscalItem) item).setPercentualDesconto(percentual);

                    if (getComboMotivoDesconto().getSelectedItem() != null) {
                        ((NotaFiscalItem) item).setIdMotivoDesconto((Long) getComboMotivoDesconto().getValor());
                    }

                    ((NotaFiscalItem) item).setIdUsuarioDesconto(usuarioDesconto.getId());
                } else if (item instanceof OrdemServicoItem) {
                    ((OrdemServicoItem) item).setDesconto(valorDesconto);
                    ((OrdemServicoItem) item).setPercentualDesconto(percentual);
                    if (getComboMotivoDesconto().getSelectedItem() != null) {
                        ((OrdemServicoItem) item).setIdMotivoDesconto((Long) getComboMotivoDesconto().getValor());
                    }
                    ((OrdemServicoItem) item).setTotal(valorLiquido);
                    ((OrdemServicoItem) item).setIdUsuarioDesconto(usuarioDesconto.getId());
                } else if (item instanceof DevolucaoItem) {
                    ((DevolucaoItem) item).setDesconto(valorDesconto);
                    ((DevolucaoItem) item).setPercentualdesconto(percentual);
                    if (getComboMotivoDesconto().getSelectedItem() != null) {
                        ((DevolucaoItem) item).setIdMotivoDesconto((Long) getComboMotivoDesconto().getValor());
                    }
                    ((DevolucaoItem) item).setTotal(valorLiquido);
                } else if (item instanceof PedidoCompraItem) {
                    ((PedidoCompraItem) item).setDesconto(valorDesconto);
                    ((PedidoCompraItem) item).setPercentualdesconto(percentual);
                    if (getComboMotivoDesconto().getSelectedItem() != null) {
                        ((PedidoCompraItem) item).setIdMotivoDesconto((Long) getComboMotivoDesconto().getValor());
                    }
                    ((PedidoCompraItem) item).setTotal(valorLiquido);
                }
            }
        } else {
            this.setOk(false);
        }
    }

    public void setValidarDescontoUsuario(boolean validarDescontoUsuario) {
        this.validarDescontoUsuario = validarDescontoUsuario;
    }

    public void setDadosValidacaoDesconto(Produto produtoParametro, Long idEntidadeParametro, Long pautaParametro) {
        this.produto = produtoParametro;
        this.idEntidadeDesconto = idEntidadeParametro;
        this.pauta = pautaParametro;
    }

    /**
     * Reads discount, percentage, reason and gross value back from the item. For faturamento,
     * invoice and purchase items the gross value is unit price times quantity rounded HALF_EVEN to
     * 2 places (1.115 × 3 = 3.345 becomes 3.34); for DAV, service-order and return items it is the
     * stored total plus the stored discount (total 90, discount 10 gives 100).
     */
    private void populaDialog() {
        if (item instanceof AbstractFaturamentoItem) {
            AbstractFaturamentoItem itemTemp = (AbstractFaturamentoItem) this.item;
            percentual = itemTemp.getPercentualdesconto();
            getTxtPercDesconto().setValor(percentual);

            valorDesconto = itemTemp.getDesconto();

            valorItem = itemTemp.getPrecoUnitario().multiply(itemTemp.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
            getTxtPrecoItem().setValor(valorItem);
            getComboMotivoDesconto().setValor(itemTemp.getIdMotivoDesconto());
        } else if (item instanceof DavItem) {
            percentual = ((DavItem) this.item).getPercentualdesconto();
            getTxtPercDesconto().setValor(percentual);
            valorDesconto = ((DavItem) this.item).getDesconto();
            valorItem = ((DavItem) this.item).getTotal();
            valorItem = valorItem.add(valorDesconto);
            getTxtPrecoItem().setValor(valorItem);
            getComboMotivoDesconto().setValor(((DavItem) this.item).getIdMotivoDesconto());
        } else if (item instanceof NotaFiscalItem) {
            NotaFiscalItem itemTemp = (NotaFiscalItem) this.item;

            percentual = itemTemp.getPercentualDesconto();
            getTxtPercDesconto().setValor(percentual);

            valorDesconto = itemTemp.getDesconto();
            valorItem = itemTemp.getPrecoUnitario().multiply(itemTemp.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);

            getTxtPrecoItem().setValor(valorItem);
            getComboMotivoDesconto().setValor(itemTemp.getIdMotivoDesconto());
        } else if (item instanceof OrdemServicoItem) {
            percentual = ((OrdemServicoItem) this.item).getPercentualDesconto();
            getTxtPercDesconto().setValor(percentual);
            valorDesconto = ((OrdemServicoItem) this.item).getDesconto();
            valorItem = ((OrdemServicoItem) this.item).getTotal();
            valorItem = valorItem.add(valorDesconto);
            getTxtPrecoItem().setValor(valorItem);
            getComboMotivoDesconto().setValor(((OrdemServicoItem) this.item).getIdMotivoDesconto());
        } else if (item instanceof DevolucaoItem) {
            percentual = ((DevolucaoItem) this.item).getPercentualdesconto();
            getTxtPercDesconto().setValor(percentual);
            valorDesconto = ((DevolucaoItem) this.item).getDesconto();
            valorItem = ((DevolucaoItem) this.item).getTotal();
            valorItem = valorItem.add(valorDesconto);
            getTxtPrecoItem().setValor(valorItem);
            getComboMotivoDesconto().setValor(((DevolucaoItem) this.item).getIdMotivoDesconto());
        } else if (item instanceof PedidoCompraItem) {
            PedidoCompraItem itemTemp = (PedidoCompraItem) this.item;

            percentual = itemTemp.getPercentualdesconto();
            getTxtPercDesconto().setValor(percentual);

            valorDesconto = itemTemp.getDesconto();
            valorItem = itemTemp.getPrecoUnitario().multiply(itemTemp.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
            getTxtPrecoItem().setValor(valorItem);
            getComboMotivoDesconto().setValor(itemTemp.getIdMotivoDesconto());
        }

        // A positive stored discount is replayed through the value path, so its exact amount
        // survives; otherwise the stored percentage is replayed.
        if (valorDesconto.compareTo(BigDecimal.ZERO) > 0) {
            getTxtValorDesconto().setValor(valorDesconto);
            atualizaValor(DEPOIS_VALOR_DESCONTO);
        } else {
            atualizaValor(DEPOIS_PERCENTUAL);
        }

        // Cleared only at the end, after the atualizaValor call above, so the permission check
        // stays off for the whole load.
        populandoDialog = false;
    }
}
