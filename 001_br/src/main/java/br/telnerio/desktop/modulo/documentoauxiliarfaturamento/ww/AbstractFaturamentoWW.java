/*
 * Implements a generic list window for documents: a header of status, seller and date filters is
 * turned into Referencia and Condicao lists, passed to the grid controller, and the table is
 * refreshed. The constructor fixes the order: build the window, fill the filter header, run a
 * first filter, add the action buttons, then hook the table listeners. Every widget comes from a
 * getter that creates it on first call and caches it in a field, so listeners are attached once.
 * Selecting a row enables or disables actions from that document's status. Menu actions (merge,
 * undo merge, production, balance cancelling, printing) call the business rule, wrap writes in
 * ConnectionSql transactions and refresh the grid.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusFiltroAbstractFaturamento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.producao.ResultadoGeracaoRegistroProducao;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoItemRN;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.ExtrasRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.CustomizadorJanelaConfiguracaoGrid;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeTableComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.producao.ww.JanelaLotesGeracaoProducao;
import br.telnerio.desktop.modulo.pvdav.ww.JanelaAssinaturaPedido;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.modulo.vendas.ww.JanelaRastreabilidade;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.event.ListSelectionEvent;

/**
 * E is the document business rule, FI the document item type and IRN the item business rule. The
 * abstract hooks are called from this constructor, which runs before any subclass field
 * initializers. Subclass implementations therefore cannot rely on their own instance fields being
 * set yet.
 */
public abstract class AbstractFaturamentoWW<E extends AbstractFaturamentoRN<?, ?, ?>, FI extends AbstractFaturamentoItem, IRN extends AbstractFaturamentoItemRN<?, ?>> extends JanelaTrabalharCom<E> {

    /**
     * Filter clauses collected by filtrarFaturamentos. Every refilter path driven by the user
     * clears both lists first; otherwise clauses from the previous run would be sent again
     * alongside the new ones.
     */
    private final List<Condicao> condicoes = new ArrayList<>();
    private final List<Referencia> referencias = new ArrayList<>();
    private UnicoButton botaoReabrirCancelado;
    private UnicoSplitButton btnMenu, btnCompartilhar;
    private UnicoMenuItem btnEmail, btnWhatsApp, btnAssinatura;
    private UnicoEntidadeTableComboBox txtVendedor;
    private UnicoEnumComboBox<StatusFiltroAbstractFaturamento> comboStatusFiltro;
    private UnicoComboBox comboPeriodoFiltro;
    private UnicoDateField dataInicialFiltro, dataFinalFiltro;
    private UnicoSplitButton btnMenuIntegracaoDav;
    private UnicoButton btnFiltrar;
    private UnicoMenuItem btnMesclar, btnEstornarMesclado, btnImportarDav, btnGerarDav, btnRastreabilidade;
    private UnicoMenuItem btnGerarRegistroProducao, btnGerarOrdemProducao;
    private UnicoButton btnMargemBruta;
    private UnicoMenuItem btnCancelarSaldo;

    /**
     * Besides building the screen, this runs a first query so the grid opens already filtered by
     * the default status, seller and date values.
     */
    public AbstractFaturamentoWW(String className, String titulo) {
        super(className, titulo);
        // A subclass-supplied controller replaces the default grid setup. When it returns null,
        // the grid is instead driven by the business rule from getRegraNegocio.
        GridControler gridControler = getGridControlerConfigurada();
        if (gridControler != null) {
            getTablePanel().setGridControler(gridControler);
        } else {
            setRegraNegocio(getRegraNegocio());
        }
        setColunaID("");
        setColunaDescricao(ShortCutUtil.IIiiIiiiiIIii(""));
        getBtnExcluir().setText(MetaVendasFaixaView.IIiiIiiiiIIii(""));
        getBtnExcluir().setToolTipText(ShortCutUtil.IIiiIiiiiIIii(""));
        setBtnDuplicarVisible(true);
        // The widgets must exist before montarBarraFerramentas places them, and
        // filtrarFaturamentos reads the same instances. That is why the filter call comes after
        // the header is built.
        montaJanela();
        montarBarraFerramentas();
        filtrarFaturamentos();
        adicionarBotoes();

        // The same customizable column list from the rule is given both to the grid and, when
        // present, to its column popup configurator, so both show the same columns.
        if (podeConfigurarColunasCustomizaveis()) {
            getTablePanel().setColunasCustomizavel(getRegraNegocio().getColunaGridCustomizavelDavWW(getTipoDocumento()));
            if (getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
                getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(getRegraNegocio().getColunaGridCustomizavelDavWW(getTipoDocumento()));
            }
        }

        configurarTable();

        // Branch property 594 turns on the grid's totals row; when it is false the grid keeps its
        // default.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 594)) {
            getTablePanel().doUseTotalizador(true);
        }

        // Supplies labels for the grid configuration window. The root node uses the window title,
        // and some columns can be named from the Extras record.
        getTablePanel().setCustomizadorJanelaConfiguracaoGrid(new CustomizadorJanelaConfiguracaoGrid() {
            @Override
            public String getDescricaoNodePrincipal() {
                return getTitulo();
            }

            @Override
            public String getDescricaoColuna(String nomeCampo, String nomeTabela) {
                Extras extras;
                // A label is produced only when all three tests pass: the column belongs to the
                // document's view table, an Extras record exists for the extra-fields table, and
                // the field name matches the pattern. The assignment inside the condition means
                // the lookup only runs when the table name matches.
                if (nomeTabela.equals(getTipoDocumento().getTabelaVisao())
                        && (extras = ExtrasRN.getInstance().buscarPorNomeTabela(getTipoDocumento().getTabelaCamposExtra())) != null
                        && nomeCampo.matches(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))) {
                    // Reads the Extras bean property with the same name as the column, so the
                    // user-defined text for that extra field becomes the column label.
                    String valor = (String) BeanUtil.get(extras, nomeCampo, new Object[0]);
                    return valor;
                }
                // Returning null leaves the grid's default column description in place.
                return null;
            }
        });
    }

    /**
     * Returning null makes the constructor fall back to setRegraNegocio instead of a preconfigured
     * grid.
     */
    protected abstract GridControler<?> getGridControlerConfigurada();

    /**
     * When true and the production module is active, adicionarBotoes adds a production item to the
     * menu.
     */
    protected abstract boolean isRegistraProducao();

    protected abstract boolean isPossuiAssinatura();

    protected abstract boolean isPodeReabrirCancelado();

    protected abstract boolean isPodeMesclar();

    /**
     * Supplies the view table, extra-fields table, program, printing model and customizable
     * columns used throughout this window.
     */
    protected abstract TipoDocumentoDAV getTipoDocumento();

    protected abstract boolean podeConfigurarColunasCustomizaveis();

    /**
     * Each button appears only when its licence feature, module or permission check passes. The
     * checks run once, when the window is built.
     */
    protected void adicionarBotoes() {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENVIAR_EMAIL_DAF)) {
            // The share button groups the e-mail and WhatsApp items. F6 and F7 trigger those same
            // item actions without opening the dropdown.
            addButtonAcao(getBtnCompartilhar());
            configuraTeclaAtalho(KeyEvent.VK_F6, getBtnEmail().getAction());
            configuraTeclaAtalho(KeyEvent.VK_F7, getBtnWhatsApp().getAction());
        }
        // The gross-margin button needs both the licence feature and a permission for the current
        // user on this document's program.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LUCRO_BRUTO_PEDIDOS)
                && PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getUsuario(), getTipoDocumento().getPrograma(), MetaVendasFaixaView.IIiiIiiiiIIii(""))) {
            addButtonAcao(getBtnMargemBruta());
        }

        // Exactly one production item is added, chosen per branch: order-based production gets the
        // order item, otherwise the production record item.
        if (isRegistraProducao() && ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
            if (ProducaoOrdemRN.getInstance().isOrdemProducao(Contexto.getInstance().getFilial())) {
                getBtnMenu().add(getBtnGerarOrdemProducao());
            } else {
                getBtnMenu().add(getBtnGerarRegistroProducao());
            }
        }

        if (isPossuiAssinatura() && ModuloManager.getInstance().isAtivo(Modulo.R2D2REST)) {
            getBtnMenu().add(getBtnAssinatura());
        }

        // The split button is placed on the toolbar here. Items added further down still appear in
        // its dropdown because they go into the same cached btnMenu instance.
        addButtonAcao(getBtnMenu());
        if (isPodeReabrirCancelado() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REABRIR_PEDIDO_CANCELADO)) {
            // F9 runs the reopen action directly. The button is enabled only while a cancelled
            // document is selected (see configuraAcoesBotoesAoSelecionarLinha).
            configuraTeclaAtalho(KeyEvent.VK_F9, getBotaoReabrirCancelado().getActionPerformed());
            addButtonAcao(getBotaoReabrirCancelado());
        }

        if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.RASTREABILIDADE)) {
            getBtnMenu().add(getBtnRastreabilidade());
        }

        if (isPodeMesclar()) {
            getBtnMenu().add(getBtnMesclar());
            getBtnMenu().add(getBtnEstornarMesclado());
        }

        // Balance cancellation uses PedidoRN directly, so it is offered only when this window is a
        // PedidoWW.
        if (this instanceof PedidoWW) {
            getBtnMenu().add(getBtnCancelarSaldo());
        }

    }

    public abstract E getRegraNegocio();

    public abstract IRN getRegraNegocioItem();

    /**
     * Shared dropdown menu that collects the optional actions added in adicionarBotoes.
     * setAlwaysDropdown makes a click open the list rather than run a default action.
     */
    protected UnicoSplitButton getBtnMenu() {
        if (btnMenu == null) {
            btnMenu = new UnicoSplitButton(ShortCutUtil.IIiiIiiiiIIii(""));
            btnMenu.setToolTipText(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnMenu.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
            btnMenu.setAlwaysDropdown(true);
        }
        return btnMenu;
    }

    /**
     * The e-mail and WhatsApp items are created through their own getters. The F6 and F7 shortcuts
     * therefore reach the same instances shown in this menu.
     */
    private UnicoSplitButton getBtnCompartilhar() {
        if (btnCompartilhar == null) {
            btnCompartilhar = new UnicoSplitButton(ShortCutUtil.IIiiIiiiiIIii(""));
            btnCompartilhar.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.EXPORTAR));
            btnCompartilhar.add(getBtnEmail());
            btnCompartilhar.add(getBtnWhatsApp());
        }
        return btnCompartilhar;
    }

    private UnicoMenuItem getBtnEmail() {
        if (btnEmail == null) {
            btnEmail = new UnicoMenuItem(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnEmail.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.EMAIL));
            btnEmail.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            btnEmail.setText(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            // The concrete sending is done by the subclass through enviarNotificacao. Messages it
            // throws for the user go to the shared error handler instead of escaping the event
            // thread.
            btnEmail.addActionListener((ActionEvent e) -> {
                try {
                    enviarNotificacao(TipoNotificacao.EMAIL);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });

        }
        return btnEmail;
    }

    private UnicoMenuItem getBtnWhatsApp() {
        if (btnWhatsApp == null) {
            btnWhatsApp = new UnicoMenuItem(ShortCutUtil.IIiiIiiiiIIii(""));
            btnWhatsApp.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.WHATSAPP));
            btnWhatsApp.setNomeAcao(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnWhatsApp.setText(ShortCutUtil.IIiiIiiiiIIii(""));
            btnWhatsApp.addActionListener((ActionEvent e) -> {
                try {
                    enviarNotificacao(TipoNotificacao.WHATSAPP);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnWhatsApp;
    }

    /**
     * Called with EMAIL or WHATSAPP by the share menu. Any UnicoMensagemUsuarioException thrown
     * here is shown to the user by the caller.
     */
    public abstract void enviarNotificacao(TipoNotificacao tipoNotificacao) throws UnicoMensagemUsuarioException;

    /**
     * Receives the id read from the selected row and is only called when that id is non-null.
     */
    public abstract void reabrirFaturamentoCancelado(Long idFaturamento) throws UnicoMensagemUsuarioException;

    private UnicoMenuItem getBtnAssinatura() {
        if (btnAssinatura == null) {
            btnAssinatura = new UnicoMenuItem(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnAssinatura.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            btnAssinatura.setText(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnAssinatura.addActionListener((ActionEvent e) -> {
                try {
                    abrirTelaAssinatura();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnAssinatura;
    }

    /**
     * Does nothing when no row is selected. Otherwise it opens the signature window for the
     * selected document's id.
     */
    private void abrirTelaAssinatura() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            JanelaAssinaturaPedido janelaAssinaturaPedido = new JanelaAssinaturaPedido();
            janelaAssinaturaPedido.setId(getValorFromLinhaSelecionadaLong(""));
            janelaAssinaturaPedido.setVisible(true);
        }
    }

    private UnicoButton getBtnMargemBruta() {
        if (btnMargemBruta == null) {
            btnMargemBruta = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA);
            btnMargemBruta.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            // A click without a selected row is silently ignored, so chamarJanelaMargemBruta can
            // assume a row exists.
            btnMargemBruta.addActionListener((ActionEvent e) -> {
                if (isLinhaSelecionada()) {
                    chamarJanelaMargemBruta();
                }
            });
        }
        return btnMargemBruta;
    }

    protected abstract void chamarJanelaMargemBruta();

    /**
     * Editing is refused for eight final or derived statuses (PDV, cancelled, invoice generated,
     * pre-sale generated, duplicated, order generated, merged, transformed). A null status, which
     * means no row is selected, is replaced by 0 before the same test.
     */
    private boolean podeAlterarAbstractFaturamento() {
        Integer statusDAV = getStatusAbstractFaturamento();
        if (statusDAV == null) {
            statusDAV = 0;
        }

        return !(statusDAV.equals(StatusDAV.PDV.getId())
                || statusDAV.equals(StatusDAV.CANCELADO.getId())
                || statusDAV.equals(StatusDAV.NOTAFISCAL_GERADA.getId())
                || statusDAV.equals(StatusDAV.PREVENDA_GERADO.getId())
                || statusDAV.equals(StatusDAV.DUPLICADO.getId())
                || statusDAV.equals(StatusDAV.PEDIDO_GERADO.getId())
                || statusDAV.equals(StatusDAV.MESCLADO.getId())
                || statusDAV.equals(StatusDAV.TRANSFORMADO.getId())
        );
    }

    /**
     * Uses the same eight-status rule as podeAlterarAbstractFaturamento, but is protected so
     * subclasses can override delete permission separately.
     */
    protected boolean podeExcluirAbstractFaturamento() {
        Integer statusDAV = getStatusAbstractFaturamento();
        if (statusDAV == null) {
            statusDAV = 0;
        }

        return !(statusDAV.equals(StatusDAV.PDV.getId())
                || statusDAV.equals(StatusDAV.CANCELADO.getId())
                || statusDAV.equals(StatusDAV.NOTAFISCAL_GERADA.getId())
                || statusDAV.equals(StatusDAV.PREVENDA_GERADO.getId())
                || statusDAV.equals(StatusDAV.DUPLICADO.getId())
                || statusDAV.equals(StatusDAV.PEDIDO_GERADO.getId())
                || statusDAV.equals(StatusDAV.MESCLADO.getId())
                || statusDAV.equals(StatusDAV.TRANSFORMADO.getId())
        );
    }

    /**
     * Asks the business rule for the status of the selected row's document on each call, so the
     * answer reflects the database rather than the grid cell. Returns null with no selection.
     */
    protected Integer getStatusAbstractFaturamento() {
        if (isLinhaSelecionada()) {
            return getRegraNegocio().getStatus(getValorFromLinhaSelecionadaLong(""));
        } else {
            return null;
        }

    }

    /**
     * Scans every grid row when the marker column is present and collects a Long for each row
     * whose marker value equals true. With no marked rows the list comes back empty.
     */
    private List<Long> getDocumentosSelecionadosParaMesclar() throws UnicoMensagemUsuarioException {
        List<Long> idsDocumentos = new ArrayList<>();
        if (getTable().getColumnModel().getColumnIndex("") > -1) {
            for (int i = 0; i < getTablePanel().getTable().getRowCount(); i++) {
                if (getTable().getValorPorIdColuna("", i).equals(true)) {
                    idsDocumentos.add((Long) getTable().getValorPorIdColuna("", i));
                }
            }
        }
        return idsDocumentos;
    }

    /**
     * Header order: status label and combo, seller label and field, period combo, start date,
     * label, end date, then subclass filters, with the Filtrar button last.
     */
    protected void montarBarraFerramentas() {
        addComponenteCabecalho(new UnicoLabel(MetaVendasFaixaView.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getComboSituacaoFiltro());
        addComponenteCabecalho(new UnicoLabel(ShortCutUtil.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getTxtVendedor());
        addComponenteCabecalho(getComboPeriodoFiltro());
        addComponenteCabecalho(getDataInicialFiltro());
        addComponenteCabecalho(new UnicoLabel(MetaVendasFaixaView.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getDataFinalFiltro());
        // Hook for subclasses to put extra filter widgets just before the Filtrar button.
        adicionarFiltros();
        addComponenteCabecalho(getBtnFiltrar());
    }

    /**
     * Empty by default. Subclasses adding filters here must also add the matching clauses, since
     * filtrarFaturamentos only knows the base widgets.
     */
    public void adicionarFiltros() {
    }

    /**
     * Seller filter limited to representatives that are not inactive. It may be preset from the
     * user's preferences.
     */
    protected UnicoEntidadeTableComboBox getTxtVendedor() {
        if (txtVendedor == null) {
            txtVendedor = new UnicoEntidadeTableComboBox(TipoEntidade.REPRESENTANTE);
            txtVendedor.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
            txtVendedor.setPreferredSize(new Dimension(200, 20));
            txtVendedor.setIdTrabalharCom(null);

            // Non-administrators who have preferences get their preferred seller preset when any
            // of branch properties 161, 317 or 425 is true. Administrators always start with an
            // empty seller.
            if ((PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 161)
                    || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 317)
                    || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 425)
            ) && Contexto.getInstance().getUsuario().getPreferenciaUsuario() != null && !Contexto.getInstance().getUsuario().isAdministrador()) {

                Usuario usuario = Contexto.getInstance().getUsuario();
                txtVendedor.setValor(usuario.getPreferenciaUsuario().getIdVendedorDav());

                // With property 317 or 425 and a preferred seller set, the grid is refiltered at
                // once and the field is locked, so the user only sees that seller's documents.
                // Property 161 alone presets the value but leaves it editable.
                if ((PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 317)
                        || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 425))
                        && usuario.getPreferenciaUsuario().getIdVendedorDav() != null) {
                    // The field has already been assigned to txtVendedor, so the getTxtVendedor
                    // call inside filtrarFaturamentos returns this same instance instead of
                    // recursing.
                    limparReferencias();
                    limparCondicoes();
                    filtrarFaturamentos();
                    txtVendedor.setEditable(false);
                    txtVendedor.setEnabled(false);
                }

            }
        }
        return txtVendedor;
    }

    /**
     * Index 0 makes filtrarFaturamentos compare plain dates. Any other index compares date-times
     * spanning the whole days (see the else branch there).
     */
    protected UnicoComboBox getComboPeriodoFiltro() {
        if (comboPeriodoFiltro == null) {
            comboPeriodoFiltro = new UnicoComboBox("");
            comboPeriodoFiltro.addItem(ShortCutUtil.IIiiIiiiiIIii(""));
            comboPeriodoFiltro.addItem(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            comboPeriodoFiltro.setSelectedIndex(0);
        }
        return comboPeriodoFiltro;
    }

    /**
     * Default start date: with property 1053 set to N > 0 it is today minus N days (N = 30 gives
     * thirty days back). Otherwise it is today when property 161 is true, and empty in all other
     * cases.
     */
    protected UnicoDateField getDataInicialFiltro() {
        if (dataInicialFiltro == null) {
            dataInicialFiltro = new UnicoDateField("");
            int quantidadeDias = PropriedadeRN.getInstance()
                    .getPropriedadeInt(Contexto.getInstance().getFilial(), 1053);
            if (quantidadeDias > 0) {
                dataInicialFiltro.setValor(DataHoraFactory.getData()
                        .minusDays(quantidadeDias));
            } else if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 161)) {
                dataInicialFiltro.setValor(DataHoraFactory.getData());
            }
        }
        return dataInicialFiltro;
    }

    protected UnicoDateField getDataFinalFiltro() {
        if (dataFinalFiltro == null) {
            dataFinalFiltro = new UnicoDateField("");
            // The end date defaults to today under the same conditions that give the start date a
            // value, so a preset range always ends today.
            if (PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 1053) > 0
                    || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 161)) {
                dataFinalFiltro.setValor(DataHoraFactory.getData());
            }
        }
        return dataFinalFiltro;
    }

    protected UnicoButton getBtnFiltrar() {
        if (btnFiltrar == null) {
            btnFiltrar = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            btnFiltrar.setText(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            // Both lists are cleared before rebuilding, so pressing Filtrar repeatedly does not
            // pile up duplicate clauses.
            btnFiltrar.addActionListener((ActionEvent e) -> {
                limparReferencias();
                limparCondicoes();
                filtrarFaturamentos();
            });
        }
        return btnFiltrar;
    }

    /**
     * Status filter built from the subclass's status list.
     */
    protected UnicoEnumComboBox<StatusFiltroAbstractFaturamento> getComboSituacaoFiltro() {
        if (comboStatusFiltro == null) {
            comboStatusFiltro = new UnicoEnumComboBox<>(StatusFiltroAbstractFaturamento.class, getListaStatusParaFiltro(), ShortCutUtil.IIiiIiiiiIIii(""));
            // Users whose preferences say to see only unbilled documents are forced to EM_ABERTO
            // and cannot change it.
            if (Contexto.getInstance().getUsuario().getPreferenciaUsuario() != null
                    && Contexto.getInstance().getUsuario().getPreferenciaUsuario().isVerApenasVendasNaoFaturadas()) {
                comboStatusFiltro.setSelectedItem(StatusFiltroAbstractFaturamento.EM_ABERTO);
                comboStatusFiltro.setEnabled(false);
            } else {
                comboStatusFiltro.setSelectedIndex(0);
            }
            // The listener is attached after the initial selection, so setting the default value
            // does not trigger an extra query during construction.
            comboStatusFiltro.addItemListener((ItemEvent e) -> {
                limparReferencias();
                limparCondicoes();
                filtrarFaturamentos();
            });
        }
        return comboStatusFiltro;
    }

    /**
     * The order of this list sets the combo order, and index 0 is the default status unless the
     * user preference forces EM_ABERTO.
     */
    protected abstract List<StatusFiltroAbstractFaturamento> getListaStatusParaFiltro();

    /**
     * Merges several checked documents into one.
     */
    private UnicoMenuItem getBtnMesclar() {
        if (btnMesclar == null) {
            btnMesclar = new UnicoMenuItem(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnMesclar.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            btnMesclar.addActionListener((ActionEvent e) -> {
                try {
                    List<Long> documentosSelecionadosParaMesclar = getDocumentosSelecionadosParaMesclar();
                    // Fewer than two checked documents shows a warning and stops. For example, one
                    // checked row gives size 1 and nothing is merged.
                    if (documentosSelecionadosParaMesclar.size() <= 1) {
                        MensagemSistema.showMensagemAtencao(ShortCutUtil.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
                        return;
                    }

                    // Every checked document must be FECHADO. A mix, such as one FECHADO and one
                    // cancelled, is rejected with a user message before any item is loaded.
                    if (!getRegraNegocio().isDavsPossuemMesmoStatus(documentosSelecionadosParaMesclar, StatusDAV.FECHADO)) {
                        throw new UnicoMensagemUsuarioException(
                                ShortCutUtil.IIiiIiiiiIIii(""),
                                MetaVendasFaixaView.IIiiIiiiiIIii("")
                        );
                    }
                    // The rule may throw its own message here, which skips the item window
                    // entirely.
                    getRegraNegocio().verificaPodeMesclarDocumentos(Contexto.getInstance().getSessao(), documentosSelecionadosParaMesclar);

                    // Gathers the items of all checked documents in document order. Three
                    // documents with 2, 1 and 4 items give a list of 7.
                    List<FI> itensParaMesclar = new ArrayList<>();

                    for (Long idFaturamento : documentosSelecionadosParaMesclar) {
                        itensParaMesclar.addAll((List<FI>) getRegraNegocioItem().buscarListaPorIdFaturamento(idFaturamento));
                    }

                    for (FI documentoItem : itensParaMesclar) {
                        // Items without a product code get it from the product record so the merge
                        // window can show it. Every item starts ticked, so by default nothing is
                        // left out.
                        if (Util.stringNullOrEmpty(documentoItem.getCodigoProduto())) {
                            documentoItem.setCodigoProduto(ProdutoRN.getInstance().buscarPorId(documentoItem.getIdproduto()).getCodigo());
                        }
                        documentoItem.setSelecionado(true);
                    }

                    // The merge window lets the user untick items and pick the seller. Closing it
                    // without confirming leaves the data untouched.
                    MesclagemFaturamentoItemView<FI> mesclagemDavItemView = new MesclagemFaturamentoItemView<>(itensParaMesclar, getRegraNegocio());
                    if (!mesclagemDavItemView.isOk()) {
                        return;
                    }

                    List<FI> itensSelecionados = mesclagemDavItemView.getItensSelecionados();

                    // The commit is reached only when mesclarDocumentos returns normally. A thrown
                    // message goes straight to the catch at the end.
                    ConnectionSql.inicioTransacao();
                    String erro = getRegraNegocio().mesclarDocumentos(
                            Contexto.getInstance().getSessao(),
                            mesclagemDavItemView.getVendedor(),
                            documentosSelecionadosParaMesclar,
                            itensSelecionados,
                            getRegraNegocioItem()
                    );
                    ConnectionSql.commit();

                    atualizaTabela();

                    // An empty result string means full success. Otherwise the text is appended to
                    // a warning, after the commit has already happened.
                    if (Util.stringNullOrEmpty(erro)) {
                        MensagemSistema.showMensagemInformacao(ShortCutUtil.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
                    } else {
                        MensagemSistema.showMensagemAtencao(ShortCutUtil.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii("") + erro);
                    }
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnMesclar;
    }

    protected UnicoMenuItem getBtnEstornarMesclado() {
        if (btnEstornarMesclado == null) {
            btnEstornarMesclado = new UnicoMenuItem(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnEstornarMesclado.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            // Reverses a merge for the selected row's document.
            btnEstornarMesclado.addActionListener((ActionEvent e) -> {
                try {
                    Long id = getValorFromLinhaSelecionadaLong("");
                    // A null or zero id, which happens when no row is selected, shows an error and
                    // stops before opening a transaction.
                    if (Util.longNullOuZero(id)) {
                        MensagemSistema.showMensagemErro(ShortCutUtil.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
                        return;
                    }

                    ConnectionSql.inicioTransacao();
                    getRegraNegocio().estornarPedidoMesclado(Contexto.getInstance().getSessao(), id, true);
                    ConnectionSql.commit();

                    atualizaTabela();

                    MensagemSistema.showMensagemInformacao(ShortCutUtil.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnEstornarMesclado;
    }

    /**
     * Builds the query clauses from the header widgets and reloads the grid. It only adds to the
     * shared lists, so callers refiltering after a change clear them first.
     */
    protected void filtrarFaturamentos() {
        // Status clauses are added only when the chosen filter entry maps to at least one
        // StatusDAV id. An entry with an empty array leaves status unfiltered.
        if (getComboSituacaoFiltro().getValor() != null && !Util.arrayNullOrEmpty(((StatusFiltroAbstractFaturamento) getComboSituacaoFiltro().getValor()).getArrayStatusDAV())) {
            addReferencia(new Referencia(MetaVendasFaixaView.IIiiIiiiiIIii("")));
            addCondicao(new Condicao(ShortCutUtil.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, Util.array2List(((StatusFiltroAbstractFaturamento) getComboSituacaoFiltro().getValor()).getArrayStatusDAV())));
        }
        int indicePeriodo = getComboPeriodoFiltro().getSelectedIndex();
        LocalDate dataInicial = getDataInicialFiltro().getLocalDate();
        LocalDate dataFinal = getDataFinalFiltro().getLocalDate();

        Long idVendedor = getTxtVendedor().getValorLong();
        // A null or zero seller id means "all sellers" and adds no clause.
        if (idVendedor != null && !idVendedor.equals(0L)) {
            addReferencia(new Referencia(MetaVendasFaixaView.IIiiIiiiiIIii("")));
            addCondicao(new Condicao(ShortCutUtil.IIiiIiiiiIIii(""), Operador.IGUAL, idVendedor));
        }

        // Each reference is added once, and only when at least one of its date bounds is set.
        // Either bound may be missing, giving an open-ended range.
        if (indicePeriodo == 0) {
            if (dataInicial != null || dataFinal != null) {
                addReferencia(new Referencia(MetaVendasFaixaView.IIiiIiiiiIIii("")));
            }
            if (dataInicial != null) {
                addCondicao(new Condicao(ShortCutUtil.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            }
            if (dataFinal != null) {
                addCondicao(new Condicao(MetaVendasFaixaView.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
            }
        } else {
            // In date-time mode the start is midnight of the start date and the end is
            // LocalTime.MAX of the end date. A one-day range D to D therefore covers D from 00:00
            // to 23:59:59.999999999.
            LocalDateTime dataHoraInicial = null;
            if (dataInicial != null) {
                dataHoraInicial = dataInicial.atStartOfDay();
            }
            LocalDateTime dataHoraFinal = null;
            if (dataFinal != null) {
                dataHoraFinal = DataHoraFactory.of(dataFinal, LocalTime.MAX);
            }
            if (dataHoraInicial != null || dataHoraFinal != null) {
                addReferencia(new Referencia(ShortCutUtil.IIiiIiiiiIIii("")));
            }
            if (dataHoraInicial != null) {
                addCondicao(new Condicao(MetaVendasFaixaView.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataHoraInicial));
            }
            if (dataHoraFinal != null) {
                addCondicao(new Condicao(ShortCutUtil.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataHoraFinal));
            }
        }

        // The grid controller receives this window's own lists and then reloads. Until
        // atualizaTabela runs, the grid keeps showing the previous result.
        getTablePanel().getGridControler().setReferencias(getReferencias());
        getTablePanel().getGridControler().setCondicoes(getCondicoes());
        getTablePanel().atualizaTabela();
    }

    /**
     * Runs after the grid exists in the constructor.
     */
    protected void configurarTable() {
        getTable().getSelectionModel().addListSelectionListener((ListSelectionEvent e) -> {
            // Buttons are re-evaluated on every selection change, except in view-only mode, where
            // they keep their current state.
            if (isLinhaSelecionada() && !isApenasVisualizar()) {
                configuraAcoesBotoesAoSelecionarLinha();
            }
        });

        // Enforces single-document checking for documents whose rule disallows multiple selection.
        getTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (getTable().getSelectedRow() > -1) {
                    int columnIndex = getTable().getIndexColuna("selecao");
                    // When the grid has a "selecao" column and the rule says the clicked document
                    // cannot be part of a multiple selection, its tick is reset to false and the
                    // event consumed.
                    if (columnIndex > -1 && !getRegraNegocio().permiterMultiplaSelecao(getValorFromLinhaSelecionadaLong(""))) {
                        getTable().setValueAt(false, getTable().getSelectedRow(), columnIndex);
                        e.consume();
                    }
                }
            }

            // Repeating the check on release catches ticks that the table editor applies after
            // mouseClicked has already run.
            @Override
            public void mouseReleased(MouseEvent e) {
                mouseClicked(e);
            }
        });
    }

    /**
     * Enables edit and delete from the status rules and enables reopen only for CANCELADO. Undo
     * merge is enabled only when the rule reports the document as a merge result.
     */
    protected void configuraAcoesBotoesAoSelecionarLinha() {
        getBtnAlterar().setEnabled(podeAlterarAbstractFaturamento());
        getBtnExcluir().setEnabled(podeExcluirAbstractFaturamento());
        Integer status = getStatusAbstractFaturamento();
        // A null status, when the lookup finds no document, disables reopening rather than
        // comparing null.
        if (status != null) {
            getBotaoReabrirCancelado().setEnabled(status.equals(StatusDAV.CANCELADO.getId()));
        } else {
            getBotaoReabrirCancelado().setEnabled(false);
        }
        getBtnEstornarMesclado().setEnabled(podeEstornarDocumentosMesclados(getValorFromLinhaSelecionadaLong("")));
    }

    /**
     * When property 425 is true, a non-administrator must have a preferred seller to create a
     * document. A missing preference or a null or zero seller id raises a user message, and the
     * base inclusion is never called.
     */
    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 425)
                && !Contexto.getInstance().getUsuario().isAdministrador()
                && (Contexto.getInstance().getUsuario().getPreferenciaUsuario() == null
                || Util.longNullOuZero(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getIdVendedorDav()))) {
            throw new UnicoMensagemUsuarioException(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
        }
        super.incluir();
    }

    /**
     * With no selected row, editing is refused without querying the status.
     */
    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            return podeAlterarAbstractFaturamento();
        }
        return false;
    }

    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            return podeExcluirAbstractFaturamento();
        }
        return false;
    }

    /**
     * The button is created lazily even when not added to the toolbar, because
     * configuraAcoesBotoesAoSelecionarLinha enables and disables it on every selection.
     */
    private UnicoButton getBotaoReabrirCancelado() {
        if (botaoReabrirCancelado == null) {
            botaoReabrirCancelado = new UnicoButton(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
            botaoReabrirCancelado.addActionListener((ActionEvent e) -> {
                Long idPedido = getValorFromLinhaSelecionadaLong("");
                // Without a selected row the id is null and the click does nothing.
                if (idPedido != null) {
                    try {
                        reabrirFaturamentoCancelado(idPedido);
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return botaoReabrirCancelado;
    }

    /**
     * The import work itself is done by importarDav in the subclass. User messages it throws are
     * shown by the shared handler.
     */
    protected UnicoMenuItem getBtnImportarDav() {
        if (btnImportarDav == null) {
            btnImportarDav = new UnicoMenuItem(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnImportarDav.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            btnImportarDav.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        importarDav();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return btnImportarDav;
    }

    protected abstract void importarDav() throws UnicoMensagemUsuarioException;

    /**
     * gerarDav is only called with a row selected, so subclass implementations can read the
     * selection directly.
     */
    protected UnicoMenuItem getBtnGerarDav() {
        if (btnGerarDav == null) {
            btnGerarDav = new UnicoMenuItem(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnGerarDav.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            btnGerarDav.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (isLinhaSelecionada()) {
                        gerarDav();
                    }
                }
            });
        }
        return btnGerarDav;
    }

    /**
     * Dropdown container for document integration actions. It is built lazily for subclasses,
     * which decide which items to add and where to place it.
     */
    protected UnicoSplitButton getBtnMenuIntegracaoDav() {
        if (btnMenuIntegracaoDav == null) {
            btnMenuIntegracaoDav = new UnicoSplitButton(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnMenuIntegracaoDav.setToolTipText(ShortCutUtil.IIiiIiiiiIIii(""));
            btnMenuIntegracaoDav.setAlwaysDropdown(true);
        }
        return btnMenuIntegracaoDav;
    }

    protected abstract void gerarDav();

    /**
     * Shows the traceability list returned by the rule for the selected document. Nothing opens
     * without a selection.
     */
    private UnicoMenuItem getBtnRastreabilidade() {
        if (btnRastreabilidade == null) {
            btnRastreabilidade = new UnicoMenuItem(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnRastreabilidade.setToolTipText(ShortCutUtil.IIiiIiiiiIIii(""));
            btnRastreabilidade.setNomeAcao(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnRastreabilidade.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (isLinhaSelecionada()) {
                        List rastreabilidadeDAVList = getRegraNegocio().buscarListaRastreabilidade(getValorFromLinhaSelecionadaLong(""));
                        new JanelaRastreabilidade(rastreabilidadeDAVList).setVisible(true);
                    }
                }
            });
        }
        return btnRastreabilidade;
    }

    /**
     * Creates production records from one or more documents.
     */
    private UnicoMenuItem getBtnGerarRegistroProducao() {
        if (btnGerarRegistroProducao == null) {
            btnGerarRegistroProducao = new UnicoMenuItem(ShortCutUtil.IIiiIiiiiIIii(""));
            btnGerarRegistroProducao.setNomeAcao(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnGerarRegistroProducao.addActionListener((ActionEvent e) -> {
                try {
                    List<Long> idsDocumentosSelecionados = null;
                    // Checked rows are used when the grid has checkboxes. If none are checked, or
                    // the grid has none, the selected row is used alone.
                    if (getTablePanel().getGridControler().isUsarCheckbox()) {
                        idsDocumentosSelecionados = getTablePanel().getIdsSelecionados("");
                    }
                    if (Util.listNullOrEmpty(idsDocumentosSelecionados)) {
                        idsDocumentosSelecionados = Collections.singletonList(getValorFromLinhaSelecionadaLong(""));
                    }

                    // The document word used in the prompts depends on whether this is the order
                    // window or another document window.
                    String nomeDocumento = this instanceof PedidoWW ? MetaVendasFaixaView.IIiiIiiiiIIii("") : ShortCutUtil.IIiiIiiiiIIii("");

                    // Any answer other than 0 from the yes/no prompt cancels before anything is
                    // read or written.
                    if (Util.listNullOrEmpty(idsDocumentosSelecionados)
                            || MensagemSistema.showMensagemPerguntaYESNO(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii("") + nomeDocumento + MetaVendasFaixaView.IIiiIiiiiIIii("")) != 0) {
                        return;
                    }

                    // Products that need batch information are first resolved in the batch window
                    // for the user's working stock location. Cancelling that window aborts without
                    // writing. An empty product list skips the window.
                    List listaProdutos = getRegraNegocio().buscarProdutosComLoteParaProducao(Contexto.getInstance().getSessao(), idsDocumentosSelecionados);
                    if (!Util.listNullOrEmpty(listaProdutos)) {
                        JanelaLotesGeracaoProducao janelaLotes = new JanelaLotesGeracaoProducao(listaProdutos, Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho());
                        janelaLotes.setVisible(true);
                        if (!janelaLotes.isOk()) {
                            return;
                        }
                        listaProdutos = janelaLotes.getProdutos();
                    }

                    // The record generation runs in its own transaction. Only after the commit
                    // does the summary in exibirResultadoGeracaoRegistroProducao appear.
                    ConnectionSql.inicioTransacao();
                    ResultadoGeracaoRegistroProducao resultadoGeracaoRegistroProducao = getRegraNegocio().incluirRegistroProducao(Contexto.getInstance().getSessao(), idsDocumentosSelecionados, null, null, listaProdutos);
                    ConnectionSql.commit();

                    exibirResultadoGeracaoRegistroProducao(resultadoGeracaoRegistroProducao, nomeDocumento);

                } catch (UnicoMensagemUsuarioException e1) {
                    UnicoTratamentoExcecao.tratarErro(e1);
                }
            });

        }
        return btnGerarRegistroProducao;
    }

    /**
     * A result that generated nothing gives a single warning. Otherwise one dialog is shown for
     * each non-empty product list, or a single plain message when all three lists are empty.
     */
    private void exibirResultadoGeracaoRegistroProducao(ResultadoGeracaoRegistroProducao resultadoGeracaoRegistroProducao, String nomeDocumento) {
        if (!resultadoGeracaoRegistroProducao.isGerouRegistro()) {
            MensagemSistema.showMensagemAtencao(ShortCutUtil.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii("") + nomeDocumento + ShortCutUtil.IIiiIiiiiIIii(""));
            return;
        }

        List<String> listaCodigosRegistroProducao = resultadoGeracaoRegistroProducao.getListaCodigosRegistroProducao();
        // Shared message prefix. The created record codes are joined into it only when the code
        // list is non-empty, so an empty list adds nothing.
        String mensagemRegistroKO = MetaVendasFaixaView.IIiiIiiiiIIii("") + (Util.listNullOrEmpty(listaCodigosRegistroProducao) ? "" : (ShortCutUtil.IIiiIiiiiIIii("") + String.join(MetaVendasFaixaView.IIiiIiiiiIIii(""), listaCodigosRegistroProducao) + ShortCutUtil.IIiiIiiiiIIii("")));
        List<String> listaProdutosAguardandoLote = resultadoGeracaoRegistroProducao.getListaProdutosAguardandoLote();
        List<String> listaProdutosNaoUtilizados = resultadoGeracaoRegistroProducao.getListaProdutosNaoUtilizados();
        List<String> listaProdutosComLoteDocumento = resultadoGeracaoRegistroProducao.getListaProdutosComLoteDocumento();
        // Tracks whether any list dialog was shown. For example, two products waiting for batches
        // and the other lists empty give one dialog and skip the final plain message.
        boolean zeroMensagens = true;

        if (!Util.listNullOrEmpty(listaProdutosAguardandoLote)) {
            MensagemSistema.showMensagemInformacaoComDescricao(MetaVendasFaixaView.IIiiIiiiiIIii(""), mensagemRegistroKO + ShortCutUtil.IIiiIiiiiIIii(""), String.join(MetaVendasFaixaView.IIiiIiiiiIIii(""), listaProdutosAguardandoLote));
            zeroMensagens = false;
        }

        if (!Util.listNullOrEmpty(listaProdutosNaoUtilizados)) {
            MensagemSistema.showMensagemInformacaoComDescricao(ShortCutUtil.IIiiIiiiiIIii(""), mensagemRegistroKO + MetaVendasFaixaView.IIiiIiiiiIIii(""), String.join(ShortCutUtil.IIiiIiiiiIIii(""), listaProdutosNaoUtilizados));
            zeroMensagens = false;
        }

        if (!Util.listNullOrEmpty(listaProdutosComLoteDocumento)) {
            MensagemSistema.showMensagemInformacaoComDescricao(MetaVendasFaixaView.IIiiIiiiiIIii(""), mensagemRegistroKO + ShortCutUtil.IIiiIiiiiIIii("") + nomeDocumento + MetaVendasFaixaView.IIiiIiiiiIIii(""), String.join(ShortCutUtil.IIiiIiiiiIIii(""), listaProdutosComLoteDocumento));
            zeroMensagens = false;
        }

        if (zeroMensagens) {
            MensagemSistema.showMensagemInformacao(MetaVendasFaixaView.IIiiIiiiiIIii(""), mensagemRegistroKO + ShortCutUtil.IIiiIiiiiIIii(""));
        }
    }

    private UnicoMenuItem getBtnGerarOrdemProducao() {
        if (btnGerarOrdemProducao == null) {
            btnGerarOrdemProducao = new UnicoMenuItem(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnGerarOrdemProducao.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            btnGerarOrdemProducao.addActionListener((ActionEvent e) -> {
                try {
                    // Same id selection as the production-record action: checked rows first,
                    // otherwise the selected row.
                    List<Long> idsDocumentosSelecionados = null;
                    if (getTablePanel().getGridControler().isUsarCheckbox()) {
                        idsDocumentosSelecionados = getTablePanel().getIdsSelecionados("");
                    }
                    if (Util.listNullOrEmpty(idsDocumentosSelecionados)) {
                        idsDocumentosSelecionados = Collections.singletonList(getValorFromLinhaSelecionadaLong(""));
                    }

                    if (Util.listNullOrEmpty(idsDocumentosSelecionados)
                            || MensagemSistema.showMensagemPerguntaYESNO(ShortCutUtil.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii("") +
                                    (this instanceof PedidoWW ? ShortCutUtil.IIiiIiiiiIIii("") : MetaVendasFaixaView.IIiiIiiiiIIii("")) + ShortCutUtil.IIiiIiiiiIIii("")) != 0) {
                        return;
                    }

                    ConnectionSql.inicioTransacao();
                    // The rule returns free text with notes about the orders. An empty string ends
                    // the action without any feedback dialog.
                    String mensagens = getRegraNegocio().incluirOrdemProducao(Contexto.getInstance().getSessao(), idsDocumentosSelecionados);
                    ConnectionSql.commit();

                    if (Util.stringNullOrEmpty(mensagens)) {
                        return;
                    }

                    MensagemSistema.showMensagem(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), 1, mensagens.trim());

                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });

        }
        return btnGerarOrdemProducao;
    }

    /**
     * Cancels the remaining balance of checked orders.
     */
    private UnicoMenuItem getBtnCancelarSaldo() {
        if (btnCancelarSaldo == null) {
            btnCancelarSaldo = new UnicoMenuItem(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnCancelarSaldo.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            btnCancelarSaldo.addActionListener((ActionEvent e) -> {
                try {
                    List<Long> idsDocumentosSelecionados;
                    // This action works only on checked rows. The selected row alone is not
                    // enough, and no checked rows raises a message.
                    if (Util.listNullOrEmpty(idsDocumentosSelecionados = getTablePanel().getIdsSelecionados(""))) {
                        throw new UnicoMensagemUsuarioException(ShortCutUtil.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
                    }
                    // Validation runs before the confirmation prompt, so a selection with no
                    // eligible document is rejected without asking.
                    String msgValidacao = validaStatusParaCancelar();
                    if (MensagemSistema.showMensagemPerguntaYESNO(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii("")) != 0) {
                        return;
                    }

                    // A non-empty warning reports a mixed selection. It does not stop the call:
                    // cancelarSaldos still receives every checked id.
                    if (!msgValidacao.isEmpty()) {
                        MensagemSistema.showMensagemAtencao(MetaVendasFaixaView.IIiiIiiiiIIii(""), msgValidacao);
                    }
                    ConnectionSql.inicioTransacao();
                    PedidoRN.getInstance().cancelarSaldos(Contexto.getInstance().getSessao(), idsDocumentosSelecionados);
                    ConnectionSql.commit();
                    atualizaTabela();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }

            });
        }
        return btnCancelarSaldo;
    }

    /**
     * Counts the marked rows whose status text is the FECHADO or PARCIAL description. Zero
     * eligible rows, or a single marked row that is not eligible, throws a message. A mix returns
     * a warning text, and all-eligible returns an empty string.
     */
    private String validaStatusParaCancelar() throws UnicoMensagemUsuarioException {
        String msg = "";
        List<LinkedHashMap> validaStatus = getTablePanel().getLinhasMarcadas();
        int count = 0;
        for (LinkedHashMap map : validaStatus) {
            String status = (String) map.get(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            if (StatusDAV.FECHADO.getDescricao().equals(status) || StatusDAV.PARCIAL.getDescricao().equals(status)) {
                count++;
            }
        }
        // Warning case: more than one row, some but not all eligible. Example: 3 marked with count
        // 2 gives the warning, while 3 marked with count 3 gives none.
        if (validaStatus.size() > 1 && (count > 0 && validaStatus.size() > count)) {
            msg = ShortCutUtil.IIiiIiiiiIIii("");
        }
        // Rejection case: 1 marked with count 0 fails both tests, and 3 marked with count 0 fails
        // through count == 0. With nothing marked, count is also 0, so it throws.
        if ((validaStatus.size() == 1 && validaStatus.size() != count) || count == 0) {
            throw new UnicoMensagemUsuarioException(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
        }

        return msg;
    }

    protected void limparCondicoes() {
        condicoes.clear();
    }

    protected void limparReferencias() {
        referencias.clear();
    }

    protected void addCondicao(Condicao condicao) {
        condicoes.add(condicao);
    }

    protected void addReferencia(Referencia referencia) {
        referencias.add(referencia);
    }

    /**
     * Returns the field itself, not a copy. Callers see, and can change, the same list that
     * limparReferencias and addReferencia work on.
     */
    protected List<Referencia> getReferencias() {
        return referencias;
    }

    protected List<Condicao> getCondicoes() {
        return condicoes;
    }

    /**
     * Reads the rule's answer for the given id on each selection change. The result enables or
     * disables the undo-merge item.
     */
    private boolean podeEstornarDocumentosMesclados(Long idPedido) {
        return getRegraNegocio().isDocumentoPedidosMesclados(idPedido);
    }

    /**
     * Prints the checked documents, or the selected one when none are checked, with the document
     * type's configured model. If printing succeeds, each document is marked as printed.
     */
    protected void imprimirDocumentoFaturamento() throws UnicoMensagemUsuarioException {
        List<Long> idsSelecionados = new ArrayList<>();
        if (getTablePanel().getGridControler().isUsarCheckbox()) {
            idsSelecionados = getTablePanel().getIdsSelecionados("");
        }
        // The selected row is used only when the checkbox path produced nothing. A grid with
        // checked rows ignores the row cursor.
        if (Util.listNullOrEmpty(idsSelecionados) && isLinhaSelecionada()) {
            idsSelecionados.add(getValorFromLinhaSelecionadaLong(""));
        }
        if (Util.listNullOrEmpty(idsSelecionados)) {
            throw new UnicoMensagemUsuarioException(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
        }
        try {
            Long[] arrayIdsSelecionados = idsSelecionados.stream().toArray(Long[]::new);

            // The ids are sent together in one print call, so a single model run covers every
            // chosen document.
            boolean imprimiu = ImprimirModeloConfigurado.imprimir(
                    Contexto.getInstance().getSessao(),
                    getTipoDocumento().getTipoModelo(), null, null, true,
                    arrayIdsSelecionados
            );

            // Documents are flagged only when the print call reports success. Each one is
            // reloaded, stamped with the current date-time and saved with the value and, for
            // orders, stock checks skipped, so saving does not fail on those rules.
            if (imprimiu) {
                for (Long id : idsSelecionados) {
                    AbstractFaturamento faturamento = (AbstractFaturamento) getRegraNegocio().buscarPorId(id);
                    faturamento.setImpresso(true);
                    faturamento.setDataHoraImpressao(DataHoraFactory.getDataHora());
                    if (faturamento instanceof Pedido) {
                        ((Pedido) faturamento).setIgnoraValidacaoEstoque(true);
                    }
                    faturamento.setIgnoraValidacaoValorZerado(true);
                    ((AbstractFaturamentoRN) getRegraNegocio()).alterar(faturamento, Contexto.getInstance().getSessao());
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            // Messages from printing or from saving the printed flag are rethrown as a new user
            // message that keeps the original text after a fixed prefix.
            throw new UnicoMensagemUsuarioException(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii("") + e.getMessage());
        }

    }

}
