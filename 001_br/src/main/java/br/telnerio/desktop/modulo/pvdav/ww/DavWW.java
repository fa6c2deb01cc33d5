/*
 * Lists the sales documents (DAV) of one TipoDocumentoDAV in a work-with grid. From that list the
 * user can add, alter, cancel, duplicate, print, share, merge, reverse a merge, turn a quote into
 * an order, create service or production records, sync e-commerce orders and move an order to
 * another branch. The constructor shows only the buttons, menu items, filters and colours that the
 * document type, licence features, modules, permissions and branch properties allow. Each lazy
 * getter builds its component once. Most actions read the selected row or the checked rows, call a
 * business-rule singleton between ConnectionSql.inicioTransacao and commit, and then refresh the
 * grid. filtrarDavs turns the header fields into Condicao and Referencia lists for the grid
 * controller. idTransacaoFinanceira carries state from alterar or incluir into criaTransacaoFilha.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoInformacaoUsuarioException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoAcesso;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.producao.ResultadoGeracaoRegistroProducao;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.pvdav.DavSaidaImpressao;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.DavCommonRN;
import br.telnerio.commons.domain.regranegocio.UnicoIntegracaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.EstoqueNegativoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeTableComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.JanelaTrocarFilial;
import br.telnerio.desktop.modulo.expedicao.componentes.ComponenteConferencia;
import br.telnerio.desktop.modulo.ordemservico.ww.OrdemServicoTransacao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.modulo.preco.ww.JanelaConsultaMarkup;
import br.telnerio.desktop.modulo.producao.ww.JanelaLotesGeracaoProducao;
import br.telnerio.desktop.modulo.pvdav.impressao.ImpressaoDAVUtil;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.modulo.vendas.ww.JanelaRastreabilidade;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class DavWW extends JanelaTrabalharCom<DavRN> {

    /**
     * Positions in the status filter combo that filtrarDavs compares with getSelectedIndex. A
     * position only selects the intended status if getComboSituacaoFiltro adds its items in this
     * exact order, so adding or removing an item there means changing these numbers too.
     */
    private static final int NAO_FATURADO = 1;
    private static final int FATURADO = 2;
    private static final int CANCELADO = 3;
    private static final int MESCLADO = 4;
    private static final int DUPLICADO = 5;
    private static final int TRANSFORMADO = 6;
    /**
     * These two are not final because getComboSituacaoFiltro rewrites them: 7 and 8 for quotes,
     * which get one extra combo item, and -1 and 7 for the other types. They are static, so every
     * DavWW instance reads the values set by the combo that was built last.
     */
    private static int PEDIDO_GERADO = 7;
    private static int INCLUIDO_CLIENTE = 8;

    /**
     * Fixed per window; it picks the title, the grid controller, the buttons and menu items added,
     * the production action and the wording of several messages.
     */
    private final TipoDocumentoDAV tipoDocumento;
    private UnicoMenuItem btnTrocarFilial;
    private UnicoButton btnEmail;
    private UnicoButton btnWhatsApp;
    private UnicoMenuItem btnAssinatura;
    private UnicoMenuItem btnMesclar;
    private UnicoMenuItem btnEstornarMesclado;
    private UnicoMenuItem btnGerarPedido;
    private UnicoMenuItem btnRastreabilidade;
    private UnicoMenuItem btnGerarOrdemServico;
    private UnicoMenuItem btnGerarRegistroProducao;
    private UnicoMenuItem btnGerarOrdemProducao;
    private UnicoMenuItem btnSincronizarPedidoEcommerce;
    private UnicoSplitButton btnMenu;
    private String tituloTransacao;
    private UnicoComboBox comboStatusFiltro;
    private UnicoEntidadeTableComboBox txtVendedor;
    private UnicoComboBox comboPeriodoFiltro;
    private UnicoDateField dataInicialFiltro;
    private UnicoDateField dataFinalFiltro;
    private UnicoButton btnFiltrar;
    private ImpressaoAdicionalListener impressaoDav;
    /**
     * Computed once from FilialRN for the current session. It adds a confirmation to duplicar,
     * blocks alter and cancel for documents printed on ECF, adds status checks before sharing, and
     * hides the reverse-merge item.
     */
    private final boolean aplicaRegraPafEcfOuNfce;
    private UnicoButton btnMargemBruta;
    private ComponenteConferencia botaoMenuConferencia;
    private UnicoSplitButton btnCompartilhar;
    private UnicoEnumComboBox<StatusConferencia> comboConferencia;
    private UnicoCheckBox checkApenasEcommerce;
    /**
     * Set by alterar from the DAV being edited, cleared by incluir and passed to DavTransacao in
     * criaTransacaoFilha. The child transaction therefore sees the value left by whichever of
     * incluir or alterar ran last.
     */
    private Long idTransacaoFinanceira;

    /**
     * Setup runs in a fixed order: the PAF flag and fonts first, then the title and id, the grid
     * controller, the restrictions for client-type access, montaJanela, the optional header
     * filters, the selection listener, then type-specific actions, the menu and grid extras.
     */
    public DavWW(TipoDocumentoDAV tipoDocumento) throws UnicoMensagemUsuarioException {
        super(null, "");
        this.tipoDocumento = tipoDocumento;
        this.aplicaRegraPafEcfOuNfce = FilialRN.getInstance().aplicaRegrasDoPafEcfOuPafNfce(Contexto.getInstance().getSessao());

        setTamanhoTodasFontes();

        // Pre-sales, quotes and orders show the duplicate button. The DAV_OS type hides alter,
        // include, duplicate and delete, so that list can only be viewed and acted on through its
        // menu.
        if (tipoDocumento == TipoDocumentoDAV.PREVENDA) {
            setTitulo(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            tituloTransacao = "";
            setBtnDuplicarVisible(true);
        } else if (tipoDocumento.equals(TipoDocumentoDAV.ORCAMENTO)) {
            setTitulo(TemaCorUtil.IIiiIiiiiIIii(""));
            tituloTransacao = "";
            setBtnDuplicarVisible(true);
        } else if (tipoDocumento.equals(TipoDocumentoDAV.PEDIDO)) {
            setTitulo(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            tituloTransacao = "";
            setBtnDuplicarVisible(true);
        } else if (tipoDocumento.equals(TipoDocumentoDAV.DAV_OS)) {
            setBtnAlterarVisible(false);
            setBtnIncluirVisible(false);
            setBtnDuplicarVisible(false);
            setBtnExcluirVisible(false);
            setTitulo(TemaCorUtil.IIiiIiiiiIIii(""));
            tituloTransacao = "";

        }

        // The window id is taken from the title just set, so the title must be chosen first. The
        // same id is later passed to DavTransacao and to ComponenteConferencia.
        setId(getTitulo());
        // The grid layout depends on the document type; the customizable column list set here is
        // set again on the column popup customizer further down.
        getTablePanel().setGridControler(DavRN.getInstance().getGridPorTipoDocumento(Contexto.getInstance().getSessao(), tipoDocumento));
        getTablePanel().setColunasCustomizavel(DavRN.getInstance().getColunaGridCustomozavelDavWW());

        // This branch runs only for a user whose access type is CLIENTE. It looks up the entity
        // linked to that user. If the entity is inactive, blocked for overdue payments, or has
        // creditoRestrito equal to 1, the include and duplicate buttons are hidden. If no entity
        // is found, both flags stay false and the buttons stay visible.
        if (!isAcessoUsuario()) {
            boolean isInativo = false;
            boolean isBloqueado = false;
            Entidade entidade = EntidadeRN.getInstance().buscarPorId(Contexto.getInstance().getUsuario().getIdEntidade());

            if (entidade != null) {
                isInativo = entidade.isInativo();
                isBloqueado = EntidadeRN.getInstance().isEntidadeBloqueadaPorAtraso(Contexto.getInstance().getSessao(), entidade.getId()) ||
                        entidade.getCreditoRestrito().intValue() == 1;
            }

            if (isBloqueado || isInativo) {
                setBtnIncluirVisible(false);
                setBtnDuplicarVisible(false);
            }
        }

        setColunaID("");
        setColunaDescricao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

        montaJanela();

        // Without the FILTROS_AVANCADO_DAV feature, no header filters are added and filtrarDavs is
        // not called here. The grid then keeps the conditions the controller already has.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FILTROS_AVANCADO_DAV)) {
            montarBarraFerramentas();

            filtrarDavs();
        }

        // Each time the selection changes, alter, reverse-merge and delete are enabled or disabled
        // from the selected row's status and merge origin. View-only windows skip this.
        // getBtnEstornarMesclado builds the item even when it was never added to the menu, so this
        // call cannot hit a null.
        getTable().getSelectionModel().addListSelectionListener(e -> {
            if (isLinhaSelecionada() && !isApenasVisualizar()) {
                StatusDAV statusDav = getStatusDav();
                getBtnAlterar().setEnabled(podeAlterarDav(statusDav));
                getBtnEstornarMesclado().setEnabled(podeEstornarMesclado(getValorFromLinhaSelecionadaLong("")));
                getBtnExcluir().setEnabled(podeExcluirDav(statusDav));
            }
        });

        getBtnExcluir().setText(TemaCorUtil.IIiiIiiiiIIii(""));
        getBtnExcluir().setToolTipText(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

        // Orders can get, in this order: the conference menu when property 917 is on, the share
        // button, the signature item with the R2D2REST module, merge, reverse merge outside PAF
        // rules, e-commerce sync, extra printing and the branch change.
        if (tipoDocumento.equals(TipoDocumentoDAV.PEDIDO)) {
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 917)) {
                addButtonAcao(getBotaoMenuConferencia());
                configuraPaletaConferencia();
            }

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENVIAR_EMAIL_DAV)) {
                addButtonAcao(getBtnCompartilhar());
                // F6 and F7 are bound to the same listeners as the e-mail and WhatsApp buttons, so
                // a shortcut behaves exactly like a click. Calling the getters here also creates
                // those buttons before getBtnCompartilhar needs them.
                configuraTeclaAtalho(KeyEvent.VK_F6, getBtnEmail().getActionPerformed());
                configuraTeclaAtalho(KeyEvent.VK_F7, getBtnWhatsApp().getActionPerformed());
            }

            if (ModuloManager.getInstance().isAtivo(Modulo.R2D2REST))
                getBtnMenu().add(getBtnAssinatura());

            getBtnMenu().add(getBtnMesclar());

            if (!aplicaRegraPafEcfOuNfce)
                getBtnMenu().add(getBtnEstornarMesclado());

            if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE))
                getBtnMenu().add(getBtnSincronizarPedidoEcommerce());

            addImpressaoAdicional(TemaCorUtil.IIiiIiiiiIIii(""), getImpressaoDav());

            // Changing branch is offered only with the TRANSFERENCIA_PEDIDOS micro-feature and
            // when more than one branch exists, since with a single branch there is no target to
            // move to.
            if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.TRANSFERENCIA_PEDIDOS)
                    && FilialRN.getInstance().buscarLista().size() > 1)
                getBtnMenu().add(getBtnTrocarFilial());

        } else if (tipoDocumento.equals(TipoDocumentoDAV.DAV_OS)) {
            // Service-order DAVs get sharing, the item that generates a service order and extra
            // printing; they get no merge, order or signature items.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENVIAR_EMAIL_DAV)) {
                addButtonAcao(getBtnCompartilhar());
                configuraTeclaAtalho(KeyEvent.VK_F6, getBtnEmail().getActionPerformed());
                configuraTeclaAtalho(KeyEvent.VK_F7, getBtnWhatsApp().getActionPerformed());
            }

            getBtnMenu().add(getBtnGerarOrdemServico());
            addImpressaoAdicional(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getImpressaoDav());
        } else if (tipoDocumento.equals(TipoDocumentoDAV.ORCAMENTO)) {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENVIAR_EMAIL_DAV)) {
                addButtonAcao(getBtnCompartilhar());
                configuraTeclaAtalho(KeyEvent.VK_F6, getBtnEmail().getActionPerformed());
                configuraTeclaAtalho(KeyEvent.VK_F7, getBtnWhatsApp().getActionPerformed());
            }

            // Turning a quote into an order is offered unless permission 111 is ACESSO_NEGADO; any
            // other permission level shows the item.
            if (Contexto.getInstance().getPermissao(111) != TipoPermissao.ACESSO_NEGADO)
                getBtnMenu().add(getBtnGerarPedido());

            if (ModuloManager.getInstance().isAtivo(Modulo.R2D2REST))
                getBtnMenu().add(getBtnAssinatura());

            getBtnMenu().add(getBtnMesclar());

            if (!aplicaRegraPafEcfOuNfce)
                getBtnMenu().add(getBtnEstornarMesclado());

            addImpressaoAdicional(TemaCorUtil.IIiiIiiiiIIii(""), getImpressaoDav());
        } else if (tipoDocumento.equals(TipoDocumentoDAV.PREVENDA)) {
            // Pre-sales use property 918 to enable conference colouring and the conference menu,
            // as orders do with 917.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 918)) {
                configuraPaletaConferencia();
                addButtonAcao(getBotaoMenuConferencia());
            }
        }

        // With the PRODUCAO module, quotes and orders get exactly one production item.
        // ProducaoOrdemRN.isOrdemProducao for the branch decides whether it creates production
        // orders or production records.
        if ((tipoDocumento.equals(TipoDocumentoDAV.ORCAMENTO) || tipoDocumento.equals(TipoDocumentoDAV.PEDIDO))
                && ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
            if (ProducaoOrdemRN.getInstance().isOrdemProducao(Contexto.getInstance().getFilial()))
                getBtnMenu().add(getBtnGerarOrdemProducao());
            else
                getBtnMenu().add(getBtnGerarRegistroProducao());

        }

        // The gross-margin button needs the LUCRO_BRUTO_PEDIDOS feature and an action permission
        // on this type's program, and it is never shown for DAV_OS. It is also dropped when
        // property 203 equals 2.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LUCRO_BRUTO_PEDIDOS)
                && PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getUsuario(), tipoDocumento.getPrograma(), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""))
                && !tipoDocumento.equals(TipoDocumentoDAV.DAV_OS)) {
            int lucroBrutoPedido = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 203);

            if (lucroBrutoPedido != 2)
                addButtonAcao(getBtnMargemBruta());
        }

        configurarTable();

        if (getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null)
            getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(DavRN.getInstance().getColunaGridCustomozavelDavWW());

        // Traceability is added for every type, and the item count is checked afterwards, so the
        // split button is only placed on the toolbar when it holds at least one item.
        getBtnMenu().add(getBtnRastreabilidade());

        if (getBtnMenu().getItemCount() > 0)
            addButtonAcao(getBtnMenu());

        // For quotes, a row can be marked only when its DAV status is FECHADO. For example, a row
        // whose id resolves to ABERTO returns false. When the table is empty or no data exists at
        // that offset, the listener returns true.
        if (tipoDocumento.equals(TipoDocumentoDAV.ORCAMENTO)) {
            getTablePanel().setMarcaLinhaListener(linha -> {
                if (getTable().getRowCount() > 0) {
                    List<Object[]> offset = getTablePanel().getGridControler().getDadosNoOffset(linha);
                    if (!Util.listNullOrEmpty(offset)) {
                        Object[] linhaGrid = offset.get(0);
                        // The id is read from the raw grid data at the row's offset, not from the
                        // view, and is cast to Long, so that column must hold Long values.
                        Long codigo = (Long) linhaGrid[getTablePanel().getTable().getIndexColuna("")];
                        StatusDAV status = DavRN.getInstance().getStatusDav(codigo);
                        return StatusDAV.FECHADO.equals(status);
                    }
                }

                return true;
            });
        }

        // Property 594 turns on the grid totalizer.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 594))
            getTablePanel().doUseTotalizador(true);
    }

    /**
     * Installs a cell renderer for the conference column. Each cell in that column looks up a
     * stored value for its row's id through PedidoRN, maps it to a StatusConferencia and paints
     * the status palette colour. Cells with no matching status, and all other columns, are painted
     * white. The lookup runs every time a cell of that column is rendered.
     */
    private void configuraPaletaConferencia() {
        getTablePanel().setConfiguradorTableCellRenderer((comp, line, col) -> {
            if (col == getTable().getIndexColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""))) {
                Long idNota = (Long) getTable().getValueAt(line, getTable().getIndexColuna(""));
                StatusConferencia status = EnumUtils.getPorId(StatusConferencia.class, PedidoRN.getInstance().buscarValorPorID(idNota, TemaCorUtil.IIiiIiiiiIIii("")));

                if (status != null)
                    comp.setBackground(status.getPaleta().getCor());
                else
                    comp.setBackground(Color.WHITE);
            } else {
                comp.setBackground(Color.WHITE);
            }
        });
    }

    /**
     * Turns the selected quote into an order. If the credit-limit check applies to this DAV and
     * raises a question, the user must answer 0 to continue; any other answer aborts with a user
     * message. Creation runs in its own transaction and is rolled back and rethrown on a user or
     * runtime exception. The success message and the refresh come after the commit.
     */
    private void gerarPedido() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            Long id = getValorFromLinhaSelecionadaLong("");
            Dav dav = DavRN.getInstance().buscarPorId(id);

            if (dav != null && LimiteCreditoRN.getInstance().isVerificarLimiteCreditoGerarPedido(Contexto.getInstance().getSessao(), dav)) {
                try {
                    LimiteCreditoRN.getInstance().validarLimiteCredito(Contexto.getInstance().getSessao(), dav);
                } catch (UnicoPerguntaUsuarioException e) {
                    int resposta = MensagemSistema.showMensagemPerguntaYESNO(TemaCorUtil.IIiiIiiiiIIii(""), e.getMensagemSemCodigoDeErro());

                    // Only answer 0 goes on; any other value from the dialog stops before anything
                    // is written.
                    if (resposta != 0)
                        throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
                }
            }

            // Only the order creation is inside the transaction. A failure in the later lookup or
            // message cannot undo an order that was already committed.
            ConnectionSql.inicioTransacao();
            Long idGerado;
            try {
                idGerado = DavRN.getInstance().criarPedidoAPartirDeOrcamento(Contexto.getInstance().getSessao(), id);
                ConnectionSql.commit();
            } catch (UnicoMensagemUsuarioException | RuntimeException e) {
                ConnectionSql.rollback();
                throw e;
            }

            // If the generated id cannot be loaded, no message is shown, but the table is still
            // refreshed.
            Dav pedido = DavRN.getInstance().buscarPorId(idGerado);

            if (pedido != null)
                MensagemSistema.showMensagemInformacao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii("") + pedido.getCodigo() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

            atualizaTabela();
        }
    }

    /**
     * Handles a double-click by opening JanelaPedidosOrdensServico for the selected row and its
     * current status. Once setVisible returns and the window reports that a document was added or
     * altered, the grid refreshes: positioned on the created id when one is known, otherwise in
     * full. Printing is run afterwards if the user asked for it. User-message errors go to
     * UnicoTratamentoExcecao instead of leaving the listener.
     */
    private void configurarTable() {
        getTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    try {
                        JanelaPedidosOrdensServico janela = new JanelaPedidosOrdensServico(DavWW.this);
                        janela.setId(getValorFromLinhaSelecionadaLong(getId()), DavWW.this.getStatusDav());
                        janela.setVisible(true);

                        if (janela.isAlterandoOuAdicionandoDocumentoVendas()) {
                            Long id = janela.buscarIdDocumentoCriado();

                            if (id != null)
                                atualizaTabelaComId(id);
                            else
                                atualizaTabela();

                            if (janela.isSolicitouImpressao())
                                imprimirDocumentoVenda();
                        }

                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            }
        });
    }

    /**
     * Builds the menu item that turns the selected DAV_OS into a service order. After a
     * confirmation where only answer 0 continues, OrdemServicoRN creates the order inside a
     * transaction that is rolled back and rethrown on failure. The resulting order is then opened
     * as an OrdemServicoTransacao document and the grid is refreshed.
     */
    private UnicoMenuItem getBtnGerarOrdemServico() {
        if (btnGerarOrdemServico == null) {
            btnGerarOrdemServico = new UnicoMenuItem(TemaCorUtil.IIiiIiiiiIIii(""));
            btnGerarOrdemServico.setNomeAcao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

            btnGerarOrdemServico.addActionListener(e -> {
                if (isLinhaSelecionada()) {
                    try {
                        int resultado = MensagemSistema.showMensagemPerguntaYESNO(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), 1);

                        if (resultado != 0)
                            return;

                        Long idDav = getValorFromLinhaSelecionadaLong("");

                        ConnectionSql.inicioTransacao();
                        OrdemServico ordemServico;
                        try {
                            ordemServico = OrdemServicoRN.getInstance().gerarOrdemServicoPorDavOS(Contexto.getInstance().getSessao(), idDav);
                            ConnectionSql.commit();
                        } catch (UnicoMensagemUsuarioException | RuntimeException ex) {
                            ConnectionSql.rollback();
                            throw ex;
                        }

                        // The new service order is shown through criarTransacaoPorObjeto with the
                        // object just created, so the user lands directly on it.
                        OrdemServicoTransacao trs = new OrdemServicoTransacao(null, "");
                        trs.criarTransacaoPorObjeto(ordemServico);

                        TrabalharComFrame.addDocument(trs);
                        atualizaTabela();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }

        return btnGerarOrdemServico;
    }

    /**
     * Builds the menu item that creates production records. The ids come from the checked rows
     * when the grid uses checkboxes, otherwise from the selected row alone. After a confirmation,
     * products that need lots are shown in JanelaLotesGeracaoProducao, and cancelling that window
     * stops the action. The returned products go to incluirRegistroProducao in one transaction,
     * and the result is then reported.
     */
    private UnicoMenuItem getBtnGerarRegistroProducao() {
        if (btnGerarRegistroProducao == null) {
            btnGerarRegistroProducao = new UnicoMenuItem(TemaCorUtil.IIiiIiiiiIIii(""));
            btnGerarRegistroProducao.setNomeAcao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

            btnGerarRegistroProducao.addActionListener(e -> {
                try {
                    List<Long> idsDocumentos = null;

                    if (getTablePanel().getGridControler().isUsarCheckbox())
                        idsDocumentos = getTablePanel().getIdsSelecionados("");

                    // Checked rows win over the highlighted row; the single selected id is used
                    // only when no row is checked or checkboxes are off.
                    if (Util.listNullOrEmpty(idsDocumentos))
                        idsDocumentos = Collections.singletonList(getValorFromLinhaSelecionadaLong(""));

                    if (Util.listNullOrEmpty(idsDocumentos))
                        return;

                    int resultado = MensagemSistema.showMensagemPerguntaYESNO(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + tipoDocumento.getTituloImpressao() + TemaCorUtil.IIiiIiiiiIIii(""));

                    if (resultado != 0)
                        return;

                    List produtoLotes = DavRN.getInstance().buscarProdutosComLoteParaProducao(Contexto.getInstance().getSessao(), idsDocumentos);

                    // The lot window is skipped when no product needs a lot; the original,
                    // possibly empty, list is then passed on unchanged.
                    if (!Util.listNullOrEmpty(produtoLotes)) {
                        JanelaLotesGeracaoProducao janela = new JanelaLotesGeracaoProducao(produtoLotes, Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho());
                        janela.setVisible(true);

                        if (!janela.isOk())
                            return;

                        produtoLotes = janela.getProdutos();
                    }

                    ConnectionSql.inicioTransacao();
                    ResultadoGeracaoRegistroProducao resultado1 = DavRN.getInstance().incluirRegistroProducao(Contexto.getInstance().getSessao(), idsDocumentos, true, null, null, produtoLotes);
                    ConnectionSql.commit();

                    exibirResultadoGeracaoRegistroProducao(resultado1);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }

        return btnGerarRegistroProducao;
    }

    /**
     * Reports a production-record result. If nothing was generated, one warning is shown and the
     * method returns. Otherwise a base message, followed by the joined record codes when there are
     * any, is shown in one dialog for each non-empty product list: awaiting lot, not used, and lot
     * taken from the document. The generic message appears only when all three lists are empty.
     * For example, two products awaiting a lot and the other lists empty give exactly one dialog.
     */
    private void exibirResultadoGeracaoRegistroProducao(ResultadoGeracaoRegistroProducao resultadoGeracaoRegistroProducao) {
        String tipoDoc = tipoDocumento.getTituloImpressao();

        if (!resultadoGeracaoRegistroProducao.isGerouRegistro()) {
            MensagemSistema.showMensagemAtencao(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + tipoDoc + TemaCorUtil.IIiiIiiiiIIii(""));
            return;
        }

        List<String> listaCodigosRegistroProducao = resultadoGeracaoRegistroProducao.getListaCodigosRegistroProducao();

        String mensagemRegistroProducaoGerada = PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")
                + (Util.listNullOrEmpty(listaCodigosRegistroProducao)
                ? ""
                : TemaCorUtil.IIiiIiiiiIIii("") + String.join(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), listaCodigosRegistroProducao) + TemaCorUtil.IIiiIiiiiIIii(""));

        List<String> listaProdutosAguardandoLote = resultadoGeracaoRegistroProducao.getListaProdutosAguardandoLote();
        List<String> listaProdutosNaoUtilizados = resultadoGeracaoRegistroProducao.getListaProdutosNaoUtilizados();
        List<String> listaProdutosComLoteDocumento = resultadoGeracaoRegistroProducao.getListaProdutosComLoteDocumento();

        boolean temMensagemGenerica = true;

        if (!Util.listNullOrEmpty(listaProdutosAguardandoLote)) {
            MensagemSistema.showMensagemInformacaoComDescricao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), mensagemRegistroProducaoGerada + TemaCorUtil.IIiiIiiiiIIii(""),
                    String.join(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), listaProdutosAguardandoLote));
            temMensagemGenerica = false;
        }

        if (!Util.listNullOrEmpty(listaProdutosNaoUtilizados)) {
            MensagemSistema.showMensagemInformacaoComDescricao(TemaCorUtil.IIiiIiiiiIIii(""), mensagemRegistroProducaoGerada + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
                    String.join(TemaCorUtil.IIiiIiiiiIIii(""), listaProdutosNaoUtilizados));
            temMensagemGenerica = false;
        }

        if (!Util.listNullOrEmpty(listaProdutosComLoteDocumento)) {
            MensagemSistema.showMensagemInformacaoComDescricao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), mensagemRegistroProducaoGerada + TemaCorUtil.IIiiIiiiiIIii("") + tipoDoc + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
                    String.join(TemaCorUtil.IIiiIiiiiIIii(""), listaProdutosComLoteDocumento));
            temMensagemGenerica = false;
        }

        if (temMensagemGenerica)
            MensagemSistema.showMensagemInformacao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), mensagemRegistroProducaoGerada + TemaCorUtil.IIiiIiiiiIIii(""));
    }

    /**
     * Builds the menu item that creates production orders; the ids are chosen as in the
     * production-record item. incluirOrdemProducao runs in a transaction and returns a message.
     * Nothing is shown when the message is null or empty; otherwise it is shown trimmed.
     */
    private UnicoMenuItem getBtnGerarOrdemProducao() {
        if (btnGerarOrdemProducao == null) {
            btnGerarOrdemProducao = new UnicoMenuItem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            btnGerarOrdemProducao.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));

            btnGerarOrdemProducao.addActionListener(e -> {
                try {
                    List<Long> idsDocumentos = null;

                    if (getTablePanel().getGridControler().isUsarCheckbox())
                        idsDocumentos = getTablePanel().getIdsSelecionados("");

                    if (Util.listNullOrEmpty(idsDocumentos))
                        idsDocumentos = Collections.singletonList(getValorFromLinhaSelecionadaLong(""));

                    if (Util.listNullOrEmpty(idsDocumentos))
                        return;

                    int resultado = MensagemSistema.showMensagemPerguntaYESNO(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii("") + tipoDocumento.getTituloImpressao() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

                    if (resultado != 0)
                        return;

                    ConnectionSql.inicioTransacao();
                    String mensagem = DavRN.getInstance().incluirOrdemProducao(Contexto.getInstance().getSessao(), idsDocumentos);
                    ConnectionSql.commit();

                    if (Util.stringNullOrEmpty(mensagem))
                        return;

                    MensagemSistema.showMensagem(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 1, mensagem.trim());
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }

        return btnGerarOrdemProducao;
    }

    /**
     * Builds the merge item. getDocumentosSelecionados rejects any checked row that is not
     * FECHADO, and at least two documents are required. Unless property 1060 is on, documents from
     * different clients are refused. All items of every document are loaded and pre-selected. For
     * quotes and orders, MesclagemItensDavView lets the user narrow the items and pick a seller,
     * and cancelling there stops the merge. mesclarDocumentos then returns the new document's id,
     * whose formatted code is shown.
     */
    private UnicoMenuItem getBtnMesclar() {
        if (btnMesclar == null) {
            btnMesclar = new UnicoMenuItem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            btnMesclar.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));

            btnMesclar.addActionListener(ev -> {
                try {
                    List<Long> documentos = getDocumentosSelecionados();

                    // Zero or one checked document is refused; merging needs two or more.
                    if (documentos.size() <= 1)
                        throw new UnicoMensagemUsuarioException(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

                    if (!PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 1060))
                        if (PedidoRN.getInstance().isClientesDiferentes(documentos))
                            throw new UnicoMensagemUsuarioException(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

                    List<DavItem> davItemIds = new ArrayList<>();

                    for (Long id : documentos)
                        davItemIds.addAll(DavItemRN.getInstance().buscarListaPorIdDav(id));

                    for (DavItem davItem : davItemIds)
                        davItem.setSelecionado(true);

                    // For types other than quotes and orders, no seller is chosen and every item
                    // of every document is merged.
                    Long vendedorId = null;

                    if (tipoDocumento.in(TipoDocumentoDAV.ORCAMENTO, TipoDocumentoDAV.PEDIDO)) {
                        MesclagemItensDavView view = new MesclagemItensDavView(davItemIds);
                        if (!view.isOk())
                            return;

                        davItemIds = view.getItensSelecionados();
                        vendedorId = view.getVendedor();
                    }

                    ConnectionSql.inicioTransacao();
                    Long idMesclado = DavRN.getInstance().mesclarDocumentos(Contexto.getInstance().getSessao(), vendedorId, documentos, davItemIds);
                    ConnectionSql.commit();

                    atualizaTabela();
                    MensagemSistema.showMensagemInformacao(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + DavRN.getInstance().getCodigoDavFormatado(idMesclado) + TemaCorUtil.IIiiIiiiiIIii(""));
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnMesclar;
    }

    /**
     * Builds the reverse-merge item. A null or zero id from the selected row shows an error and
     * stops. Otherwise estornarMesclagem runs in a transaction and the grid is refreshed. Whether
     * a row qualifies at all is decided by podeEstornarMesclado in the selection listener.
     */
    private UnicoMenuItem getBtnEstornarMesclado() {
        if (btnEstornarMesclado == null) {
            btnEstornarMesclado = new UnicoMenuItem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            btnEstornarMesclado.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));

            btnEstornarMesclado.addActionListener(e -> {
                try {
                    Long idMesclado = getValorFromLinhaSelecionadaLong("");

                    if (Util.longNullOuZero(idMesclado)) {
                        MensagemSistema.showMensagemErro(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                        return;
                    }

                    ConnectionSql.inicioTransacao();
                    DavRN.getInstance().estornarMesclagem(Contexto.getInstance().getSessao(), idMesclado, true);
                    ConnectionSql.commit();

                    atualizaTabela();
                    MensagemSistema.showMensagemInformacao(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }

        return btnEstornarMesclado;
    }

    /**
     * Wraps gerarPedido so that its user-message exceptions, including those rethrown after a
     * rollback, reach UnicoTratamentoExcecao instead of leaving the listener.
     */
    private UnicoMenuItem getBtnGerarPedido() {
        if (btnGerarPedido == null) {
            btnGerarPedido = new UnicoMenuItem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            btnGerarPedido.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));
            btnGerarPedido.setText(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

            btnGerarPedido.addActionListener(e -> {
                try {
                    gerarPedido();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnGerarPedido;
    }

    /**
     * Collects the optional menu items. It always shows as a dropdown, and the constructor adds it
     * to the toolbar only when it received at least one item.
     */
    private UnicoSplitButton getBtnMenu() {
        if (btnMenu == null) {
            btnMenu = new UnicoSplitButton(TemaCorUtil.IIiiIiiiiIIii(""));
            btnMenu.setToolTipText(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            btnMenu.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
            btnMenu.setAlwaysDropdown(true);
        }

        return btnMenu;
    }

    /**
     * Holds the e-mail and WhatsApp buttons. It uses the same lazily built instances that the F6
     * and F7 shortcuts are bound to.
     */
    private UnicoSplitButton getBtnCompartilhar() {
        if (btnCompartilhar == null) {
            btnCompartilhar = new UnicoSplitButton(TemaCorUtil.IIiiIiiiiIIii(""));
            btnCompartilhar.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.EXPORTAR));
            btnCompartilhar.add(getBtnEmail());
            btnCompartilhar.add(getBtnWhatsApp());
        }

        return btnCompartilhar;
    }

    /**
     * E-mail and WhatsApp differ only in the TipoNotificacao passed to enviarNotificacaoDav.
     */
    private UnicoButton getBtnEmail() {
        if (btnEmail == null) {
            btnEmail = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.EMAIL);
            btnEmail.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));
            btnEmail.setText(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

            btnEmail.addActionListener(e -> {
                try {
                    enviarNotificacaoDav(TipoNotificacao.EMAIL);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }

        return btnEmail;
    }

    private UnicoButton getBtnWhatsApp() {
        if (btnWhatsApp == null) {
            btnWhatsApp = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.WHATSAPP);
            btnWhatsApp.setNomeAcao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            btnWhatsApp.setText(TemaCorUtil.IIiiIiiiiIIii(""));

            btnWhatsApp.addActionListener(e -> {
                try {
                    enviarNotificacaoDav(TipoNotificacao.WHATSAPP);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }

        return btnWhatsApp;
    }

    private UnicoMenuItem getBtnAssinatura() {
        if (btnAssinatura == null) {
            btnAssinatura = new UnicoMenuItem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            btnAssinatura.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));
            btnAssinatura.setText(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

            btnAssinatura.addActionListener(ev -> {
                try {
                    abrirTelaAssinatura();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }

        return btnAssinatura;
    }

    /**
     * Under PAF rules the user is asked first. Only answer 1 stops here; any other answer goes on
     * to super.duplicar.
     */
    @Override
    protected void duplicar() throws UnicoMensagemUsuarioException {
        if (aplicaRegraPafEcfOuNfce)
            if (MensagemSistema.showMensagemPerguntaYESNO(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")) == 1)
                return;

        super.duplicar();
    }

    /**
     * Adds the DAV_OS exclusion to the inherited double-click rule, matching podeAlterarDav.
     */
    @Override
    protected boolean podeAlterarDuploClickGrid() throws UnicoMensagemUsuarioException {
        return super.podeAlterarDuploClickGrid() && !tipoDocumento.equals(TipoDocumentoDAV.DAV_OS);
    }

    /**
     * Editing requires a status that allows it and a type other than DAV_OS.
     */
    private boolean podeAlterarDav(StatusDAV statusDav) {
        return statusDav.isPodeAlterar() && tipoDocumento != TipoDocumentoDAV.DAV_OS;
    }

    /**
     * Reverse merge is allowed only for a document created by a merge, and never in the DAV_OS
     * list.
     */
    private boolean podeEstornarMesclado(Long idDav) {
        if (DavCommonRN.getInstance().isDocumentoOriginadoMesclagem(idDav)) {
            return tipoDocumento != TipoDocumentoDAV.DAV_OS;
        }
        return false;
    }

    /**
     * Allowed only when the status says its delete action is EXCLUIR. The action performed in
     * _excluir is a status change to CANCELADO, not a row removal.
     */
    private boolean podeExcluirDav(StatusDAV statusDav) {
        return statusDav.getTipoAcaoExcluir().equals(TipoAcaoExcluir.EXCLUIR);
    }

    /**
     * Sends the checked documents, or the selected one when none are checked, through
     * JanelaEnviarNotificacaoDAV. Each DAV is checked in list order. Under PAF rules it must still
     * be alterable and have no positive cooGer. Every DAV must belong to the same client as the
     * first one. The first failing document throws before the window is shown. The codes are
     * joined into one string for the window; for example, codes 10 and 11 of the same client give
     * 10, then the separator, then 11.
     */
    private void enviarNotificacaoDav(TipoNotificacao tipoNotificacao) throws UnicoMensagemUsuarioException {
        List<Long> ids = getTablePanel().getIdsSelecionados("");

        if (isLinhaSelecionada() || !ids.isEmpty()) {
            JanelaEnviarNotificacaoDAV janelaEnviarNotificacaoDav = new JanelaEnviarNotificacaoDAV(tipoDocumento.getTipoModelo(), tipoNotificacao);

            Long clienteId = null;// cliente id
            StringBuilder docsSb = new StringBuilder();// documentos selecionados
            List<Dav> davs = new ArrayList<>();//dav selecionados

            if (!ids.isEmpty()) {
                davs = DavRN.getInstance().buscarListaPorIds(ids);
            } else {
                Dav dav = DavRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
                davs.add(dav);
            }
            //verificar se todos os documentos selecionados são do mesmo cliente
            for (Dav dav : davs) {

                if (aplicaRegraPafEcfOuNfce) {
                    if (!dav.getStatus().isPodeAlterar()) {
                        throw new UnicoMensagemUsuarioException(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + tipoNotificacao.getDescricao().toLowerCase() + TemaCorUtil.IIiiIiiiiIIii("") + dav.getCodigo() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                    }

                    if (dav.getCooGer().intValue() > 0) {
                        throw new UnicoMensagemUsuarioException(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + dav.getCodigo() + TemaCorUtil.IIiiIiiiiIIii("") + tipoNotificacao.getDescricao().toLowerCase() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                    }
                }

                // The first DAV fixes the client and starts the code list. Later ones append their
                // code and are compared with that client.
                if (clienteId == null) {
                    clienteId = dav.getIdCliente();
                    docsSb = new StringBuilder(dav.getCodigo().toString());
                } else {
                    // The type label is built only for the second and later documents, because it
                    // is used only in the message about mixed clients.
                    String tipoDocText = "";

                    if (tipoDocumento.equals(TipoDocumentoDAV.ORCAMENTO))
                        tipoDocText = TemaCorUtil.IIiiIiiiiIIii("");
                    else if (tipoDocumento.equals(TipoDocumentoDAV.PEDIDO))
                        tipoDocText = PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("");
                    else if (tipoDocumento.equals(TipoDocumentoDAV.PREVENDA))
                        tipoDocText = TemaCorUtil.IIiiIiiiiIIii("");
                    else if (tipoDocumento.equals(TipoDocumentoDAV.DAV_OS))
                        tipoDocText = PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("");
                    else if (tipoDocumento.equals(TipoDocumentoDAV.PEDIDO_FATURAMENTO))
                        tipoDocText = TemaCorUtil.IIiiIiiiiIIii("");
                    else if (tipoDocumento.equals(TipoDocumentoDAV.ORCAMENTO_FATURAMENTO))
                        tipoDocText = PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("");
                    else if (tipoDocumento.equals(TipoDocumentoDAV.VENDA_NFCE))
                        tipoDocText = TemaCorUtil.IIiiIiiiiIIii("");
                    else
                        tipoDocText = PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("");

                    docsSb.append(TemaCorUtil.IIiiIiiiiIIii("")).append(dav.getCodigo());

                    if (!clienteId.equals(dav.getIdCliente())) {
                        throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
                                TemaCorUtil.IIiiIiiiiIIii("") + tipoNotificacao.getDescricao().toLowerCase() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + tipoDocText + TemaCorUtil.IIiiIiiiiIIii(""));
                    }
                }
            }

            janelaEnviarNotificacaoDav.setId(davs, docsSb.toString());
            janelaEnviarNotificacaoDav.setVisible(true);
        }
    }

    /**
     * Opens the signature window for the selected DAV. Nothing happens when no row is selected.
     */
    private void abrirTelaAssinatura() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            JanelaAssinaturaPedido janelaAssinatura = new JanelaAssinaturaPedido();
            janelaAssinatura.setId(getValorFromLinhaSelecionadaLong(""));
            janelaAssinatura.setVisible(true);
        }
    }

    /**
     * Returns FECHADO when no row is selected. Otherwise it asks DavRN for the status of the
     * selected id. The double-click window also relies on this.
     */
    final StatusDAV getStatusDav() {
        StatusDAV status = StatusDAV.FECHADO;

        if (isLinhaSelecionada()) {
            Long id = getValorFromLinhaSelecionadaLong("");
            status = DavRN.getInstance().getStatusDav(id);
        }

        return status;
    }

    /**
     * When property 425 is on, a user who is not an administrator must have a preferred DAV
     * seller, or including is refused. The financial-transaction id is cleared so that a new
     * document does not receive the one left by the last edit.
     */
    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 425) &&
                !Contexto.getInstance().getUsuario().isAdministrador() &&
                (Contexto.getInstance().getUsuario().getPreferenciaUsuario() == null ||
                        Util.longNullOuZero(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getIdVendedorDav()))) {
            throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
        }

        idTransacaoFinanceira = null;

        super.incluir();
    }

    /**
     * Runs only for a selected row whose status allows editing. Under PAF rules a document already
     * printed on ECF is refused. The field is overwritten only when the DAV has a non-null,
     * non-zero financial-transaction id; otherwise it keeps its previous value, which incluir
     * resets to null.
     */
    @Override
    protected void alterar() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada() && podeAlterarDav(getStatusDav())) {
            if (aplicaRegraPafEcfOuNfce && DavRN.getInstance().isImpressoEmEcf(getValorFromLinhaSelecionadaLong("")))
                throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));

            Dav dav = DavRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));

            if (dav != null && !Util.longNullOuZero(dav.getIdTransacaoFinanceira()))
                idTransacaoFinanceira = dav.getIdTransacaoFinanceira();

            super.alterar();
        }
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        _excluir();
    }

    /**
     * Cancels the selected DAV. It returns silently when no row is selected or the status does not
     * allow EXCLUIR. Under PAF rules it refuses documents printed on ECF, and it refuses any DAV
     * with an open production order. After a confirmation where only answer 0 continues, the
     * status is set to CANCELADO in a transaction and the grid is refreshed.
     */
    private void _excluir() throws UnicoMensagemUsuarioException {
        if (!isLinhaSelecionada() || !podeExcluirDav(getStatusDav()))
            return;

        Long idDav = getValorFromLinhaSelecionadaLong("");

        // These checks are skipped for a null or zero id; the later steps still need a selected
        // row and a window that is not view-only.
        if (!Util.longNullOuZero(idDav)) {
            if (aplicaRegraPafEcfOuNfce && DavRN.getInstance().isImpressoEmEcf(idDav))
                throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));

            if (ProducaoOrdemRN.getInstance().possuiOpAberta(idDav))
                throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
        }

        if (!isLinhaSelecionada() || isApenasVisualizar())
            return;

        // The confirmation text has a common start, a part that depends on the type and a common
        // end. A type outside these four gets no middle part.
        String mensagemDoCancelamento = PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("");

        if (tipoDocumento.equals(TipoDocumentoDAV.ORCAMENTO))
            mensagemDoCancelamento += TemaCorUtil.IIiiIiiiiIIii("");
        else if (tipoDocumento.equals(TipoDocumentoDAV.DAV_OS))
            mensagemDoCancelamento += PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("");
        else if (tipoDocumento.equals(TipoDocumentoDAV.PREVENDA))
            mensagemDoCancelamento += TemaCorUtil.IIiiIiiiiIIii("");
        else if (tipoDocumento.equals(TipoDocumentoDAV.PEDIDO))
            mensagemDoCancelamento += PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("");

        mensagemDoCancelamento += TemaCorUtil.IIiiIiiiiIIii("");

        if (MensagemSistema.showMensagemPerguntaYESNO(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), mensagemDoCancelamento) == 0) {
            ConnectionSql.inicioTransacao();
            DavRN.getInstance().alterarStatusDav(Contexto.getInstance().getSessao(), getValorFromLinhaSelecionadaLong(""), StatusDAV.CANCELADO, null);
            ConnectionSql.commit();

            atualizaTabela();
        }
    }

    /**
     * Collects the ids of the checked rows. This happens only when the checkbox column is present;
     * otherwise the list is empty. Every row is scanned, and a checked row passes when either its
     * status id or its status description matches FECHADO. The first checked row that fails throws
     * with that row's value in the message. For example, with row 0 checked and FECHADO and row 2
     * checked and ABERTO, the method throws at row 2.
     */
    public List<Long> getDocumentosSelecionados() throws UnicoMensagemUsuarioException {
        List<Long> documentos = new ArrayList<>();

        if (getTable().getColumnModel().getColumnIndex("") > -1) {
            for (int i = 0; i < getTablePanel().getTable().getRowCount(); i++) {
                if (getTable().getValorPorIdColuna("", i).equals(true)) {
                    if (!getTable().getValorPorIdColuna(TemaCorUtil.IIiiIiiiiIIii(""), i).equals(StatusDAV.FECHADO.getId())
                            && !getTable().getValorPorIdColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), i).equals(StatusDAV.FECHADO.getDescricao())) {
                        throw new UnicoMensagemUsuarioException(TemaCorUtil.IIiiIiiiiIIii(""),
                                PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + getTable().getValorPorIdColuna(TemaCorUtil.IIiiIiiiiIIii(""), i) + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                    }

                    documentos.add((Long) getTable().getValorPorIdColuna("", i));
                }
            }
        }

        return documentos;
    }

    /**
     * The child transaction gets this window's id and transaction title, the document type and the
     * current idTransacaoFinanceira.
     */
    @Override
    protected JanelaTransacao<DavView> criaTransacaoFilha() {
        return new DavTransacao(getId(), tituloTransacao, tipoDocumento, false, null, idTransacaoFinanceira);
    }

    /**
     * Adds the header filters in display order. The e-commerce check appears only with the
     * ECOMMERCE module, and the seller picker only for non-client access. The conference combo
     * appears only when conference is set up for the matching type: 917 for orders, 918 for
     * pre-sales. Since && binds tighter than ||, each pair is tested on its own.
     */
    private void montarBarraFerramentas() {
        if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE)) {
            addComponenteCabecalho(new UnicoLabel(TemaCorUtil.IIiiIiiiiIIii("")));
            addComponenteCabecalho(getCheckApenasEcommerce());
        }

        addComponenteCabecalho(new UnicoLabel(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getComboSituacaoFiltro());
        if (isAcessoUsuario()) {
            addComponenteCabecalho(new UnicoLabel(TemaCorUtil.IIiiIiiiiIIii("")));
            addComponenteCabecalho(getTxtVendedor());
        }
        addComponenteCabecalho(getComboPeriodoFiltro());
        addComponenteCabecalho(getDataInicialFiltro());
        addComponenteCabecalho(new UnicoLabel(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getDataFinalFiltro());
        if (ConferenciaDocumentoRN.getInstance().documentoPossuiConferencia(Contexto.getInstance().getFilial(), 917) && TipoDocumentoDAV.PEDIDO.equals(tipoDocumento) ||
                ConferenciaDocumentoRN.getInstance().documentoPossuiConferencia(Contexto.getInstance().getFilial(), 918) && TipoDocumentoDAV.PREVENDA.equals(tipoDocumento)) {
            addComponenteCabecalho(new UnicoLabel(TemaCorUtil.IIiiIiiiiIIii("")));
            addComponenteCabecalho(getComboConferencia());
        }
        addComponenteCabecalho(getBtnFiltrar());
    }

    /**
     * Builds the representative picker. When property 161, 317 or 425 is on, a user who is not an
     * administrator but has preferences gets their preferred seller filled in. With 317 or 425 and
     * a seller present, the list is filtered at once and the picker is locked. The field is
     * assigned before filtrarDavs runs, so when filtrarDavs calls this getter again it gets the
     * same instance. filtrarDavs also calls this getter when the picker is not in the header, so
     * the prefill still applies.
     */
    private UnicoEntidadeTableComboBox getTxtVendedor() {
        if (txtVendedor == null) {
            txtVendedor = new UnicoEntidadeTableComboBox(TipoEntidade.REPRESENTANTE);
            txtVendedor.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
            txtVendedor.setPreferredSize(new Dimension(200, 20));
            txtVendedor.setIdTrabalharCom(null);

            if ((PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 161) ||
                    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 317) ||
                    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 425))) {
                Usuario usuario = Contexto.getInstance().getUsuario();
                if (usuario.getPreferenciaUsuario() != null && !usuario.isAdministrador()) {
                    txtVendedor.setValor(usuario.getPreferenciaUsuario().getIdVendedorDav());
                    if ((PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 317) ||
                            PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 425))
                            && (usuario.getPreferenciaUsuario().getIdVendedorDav() != null)) {
                        filtrarDavs();
                        txtVendedor.setEditable(false);
                        txtVendedor.setEnabled(false);
                    }
                }
            }
        }
        return txtVendedor;
    }

    /**
     * Index 0 makes filtrarDavs compare plain dates; any other index uses a date-time range.
     */
    private UnicoComboBox getComboPeriodoFiltro() {
        if (comboPeriodoFiltro == null) {
            comboPeriodoFiltro = new UnicoComboBox("");
            comboPeriodoFiltro.addItem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            comboPeriodoFiltro.addItem(TemaCorUtil.IIiiIiiiiIIii(""));
            comboPeriodoFiltro.setSelectedIndex(0);
        }

        return comboPeriodoFiltro;
    }

    /**
     * If property 1053 is positive, the start date is today minus that many days, for example 30
     * gives the day thirty days back. Otherwise property 161 sets it to today. When neither
     * applies, the field stays empty and no lower bound is applied.
     */
    private UnicoDateField getDataInicialFiltro() {
        if (dataInicialFiltro == null) {
            dataInicialFiltro = new UnicoDateField("");

            int diasListar = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 1053);
            if (diasListar > 0) {
                dataInicialFiltro.setValor(DataHoraFactory.getData().minusDays(diasListar));
            } else if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 161)) {
                dataInicialFiltro.setValor(DataHoraFactory.getData());
            }
        }

        return dataInicialFiltro;
    }

    /**
     * Builds the status filter whose positions match the constants at the top. The position-3 item
     * is left out under PAF rules, quotes get one extra item, and UniMobile licences get a final
     * one. Non-client users start on position 1. The item listener is attached after that first
     * selection, so it does not fire a filter. The later forced selection requires the same access
     * check, finds position 1 already selected and so does not fire either.
     */
    private UnicoComboBox getComboSituacaoFiltro() {
        if (comboStatusFiltro == null) {
            comboStatusFiltro = new UnicoComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

            comboStatusFiltro.addItem(TemaCorUtil.IIiiIiiiiIIii(""));
            comboStatusFiltro.addItem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            comboStatusFiltro.addItem(TemaCorUtil.IIiiIiiiiIIii(""));

            if (!FilialRN.getInstance().aplicaRegrasDoPafEcfOuPafNfce(Contexto.getInstance().getSessao())) {
                comboStatusFiltro.addItem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            }

            comboStatusFiltro.addItem(TemaCorUtil.IIiiIiiiiIIii(""));
            comboStatusFiltro.addItem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            comboStatusFiltro.addItem(TemaCorUtil.IIiiIiiiiIIii(""));

            if (TipoDocumentoDAV.ORCAMENTO.equals(tipoDocumento)) {
                comboStatusFiltro.addItem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                PEDIDO_GERADO = 7;
                INCLUIDO_CLIENTE = 8;
            } else {
                PEDIDO_GERADO = -1;
                INCLUIDO_CLIENTE = 7;
            }

            if (LicencaManager.getInstance().isUniMobileVendas())
                comboStatusFiltro.addItem(TemaCorUtil.IIiiIiiiiIIii(""));

            if (isAcessoUsuario())
                comboStatusFiltro.setSelectedIndex(1);

            comboStatusFiltro.addItemListener(ev -> filtrarDavs());

            if (Contexto.getInstance().getUsuario().getPreferenciaUsuario() != null
                    && Contexto.getInstance().getUsuario().getPreferenciaUsuario().isVerApenasVendasNaoFaturadas() && isAcessoUsuario()) {
                comboStatusFiltro.setSelectedIndex(1);
                comboStatusFiltro.setEnabled(false);
            }
        }
        return comboStatusFiltro;
    }

    /**
     * The end date is today whenever property 1053 is positive or property 161 is on, so with 1053
     * set to 7 the default range covers the last seven days through today.
     */
    private UnicoDateField getDataFinalFiltro() {
        if (dataFinalFiltro == null) {
            dataFinalFiltro = new UnicoDateField("");

            int diasListar = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 1053);
            if (diasListar > 0 || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 161)) {
                dataFinalFiltro.setValor(DataHoraFactory.getData());
            }
        }

        return dataFinalFiltro;
    }

    private UnicoButton getBtnFiltrar() {
        if (btnFiltrar == null) {
            btnFiltrar = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            btnFiltrar.setText(TemaCorUtil.IIiiIiiiiIIii(""));

            btnFiltrar.addActionListener(e -> {
                filtrarDavs();
            });
        }

        return btnFiltrar;
    }

    /**
     * Rebuilds the grid query from the header fields. Position 1 keeps ABERTO and FECHADO,
     * position 2 keeps PDV and NOTAFISCAL_GERADA, other positions match one status, and position 0
     * adds no status condition. A seller condition is added only for a non-zero seller id.
     * Client-access users are always limited to their own entity. Each Referencia is added only
     * when a condition of its group is present. The lists then replace the controller's previous
     * ones and the table is refreshed.
     */
    private void filtrarDavs() {
        List<Condicao> condicoes = new ArrayList<>();
        List<Referencia> referencias = new ArrayList<>();

        referencias.add(new Referencia(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));

        if (getComboSituacaoFiltro().getSelectedIndex() == 1) {
            condicoes.add(new Condicao(TemaCorUtil.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, new Integer[]{StatusDAV.ABERTO.getId(), StatusDAV.FECHADO.getId()}));
        } else if (getComboSituacaoFiltro().getSelectedIndex() == 2) {
            condicoes.add(new Condicao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, new Integer[]{StatusDAV.PDV.getId(), StatusDAV.NOTAFISCAL_GERADA.getId()}));
        } else if (getComboSituacaoFiltro().getSelectedIndex() == CANCELADO) {
            condicoes.add(new Condicao(TemaCorUtil.IIiiIiiiiIIii(""), Operador.IGUAL, StatusDAV.CANCELADO.getId().intValue()));
        } else if (getComboSituacaoFiltro().getSelectedIndex() == INCLUIDO_CLIENTE) {
            condicoes.add(new Condicao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Operador.IGUAL, StatusDAV.INCLUIDO_POR_CLIENTE.getId().intValue()));
        } else if (getComboSituacaoFiltro().getSelectedIndex() == MESCLADO) {
            condicoes.add(new Condicao(TemaCorUtil.IIiiIiiiiIIii(""), Operador.IGUAL, StatusDAV.MESCLADO.getId().intValue()));
        } else if (getComboSituacaoFiltro().getSelectedIndex() == DUPLICADO) {
            condicoes.add(new Condicao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Operador.IGUAL, StatusDAV.DUPLICADO.getId().intValue()));
        } else if (getComboSituacaoFiltro().getSelectedIndex() == TRANSFORMADO) {
            condicoes.add(new Condicao(TemaCorUtil.IIiiIiiiiIIii(""), Operador.IGUAL, StatusDAV.TRANSFORMADO.getId().intValue()));
        } else if (getComboSituacaoFiltro().getSelectedIndex() == PEDIDO_GERADO) {
            condicoes.add(new Condicao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Operador.IGUAL, StatusDAV.PEDIDO_GERADO.getId().intValue()));
        }

        int tipoData = getComboPeriodoFiltro().getSelectedIndex();
        LocalDate inicioData = getDataInicialFiltro().getLocalDate();
        LocalDate finalData = getDataFinalFiltro().getLocalDate();
        Long idVendedor = getTxtVendedor().getValorLong();

        if (!Util.longNullOuZero(idVendedor)) {
            referencias.add(new Referencia(TemaCorUtil.IIiiIiiiiIIii("")));
            condicoes.add(new Condicao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Operador.IGUAL, idVendedor));
        }

        // With the plain-date option, each bound is compared as LocalDate and applied only when
        // its field is filled, so one bound alone gives an open-ended range.
        if (tipoData == 0) {
            if (inicioData != null || finalData != null)
                referencias.add(new Referencia(TemaCorUtil.IIiiIiiiiIIii("")));

            if (inicioData != null)
                condicoes.add(new Condicao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, inicioData));

            if (finalData != null)
                condicoes.add(new Condicao(TemaCorUtil.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, finalData));

        } else {
            // With the date-time option, the start becomes 00:00 of its day and the end becomes
            // LocalTime.MAX of its day, so records from the whole final day still match the
            // inclusive upper bound.
            LocalDateTime inicio = null;
            LocalDateTime fim = null;

            if (inicioData != null)
                inicio = inicioData.atStartOfDay();

            if (finalData != null)
                fim = DataHoraFactory.of(finalData, LocalTime.MAX);


            if (inicio != null || fim != null)
                referencias.add(new Referencia(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));

            if (inicio != null)
                condicoes.add(new Condicao(TemaCorUtil.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, inicio));

            if (fim != null)
                condicoes.add(new Condicao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, fim));
        }

        if (!isAcessoUsuario()) {
            referencias.add(new Referencia(TemaCorUtil.IIiiIiiiiIIii("")));
            condicoes.add(new Condicao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Operador.IGUAL, Contexto.getInstance().getUsuario().getIdEntidade()));
        }

        // The conference combo and the e-commerce check are read even when they are not in the
        // header; getComboConferencia and getCheckApenasEcommerce create them on demand.
        if (getComboConferencia().getValor() != null) {
            referencias.add(new Referencia(TemaCorUtil.IIiiIiiiiIIii("")));
            condicoes.add(new Condicao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Operador.IGUAL, ((StatusConferencia) getComboConferencia().getValor()).getId().intValue()));
        }

        // The e-commerce filter needs that value to be both not null and different from an empty
        // string.
        if (getCheckApenasEcommerce().isSelected()) {
            condicoes.add(new Condicao(TemaCorUtil.IIiiIiiiiIIii(""), Operador.IS_NOT_NULL));
            condicoes.add(new Condicao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Operador.DIFERENTE, ""));
        }

        getTablePanel().getGridControler().setReferencias(referencias);
        getTablePanel().getGridControler().setCondicoes(condicoes);
        getTablePanel().atualizaTabela();
    }

    /**
     * One listener instance is shared by every addImpressaoAdicional call in the constructor. Its
     * action prints through imprimirDocumentoVenda, and the label it returns depends on the
     * document type.
     */
    private ImpressaoAdicionalListener getImpressaoDav() {
        if (impressaoDav == null) {
            impressaoDav = new ImpressaoAdicionalListener() {

                @Override
                public void imprimir() throws UnicoMensagemUsuarioException {
                    imprimirDocumentoVenda();
                }

                @Override
                public String getIcone() {
                    return null;
                }

                @Override
                public String getDescricao() {
                    if (tipoDocumento.equals(TipoDocumentoDAV.ORCAMENTO))
                        return "";
                    if (tipoDocumento.equals(TipoDocumentoDAV.DAV_OS))
                        return "";

                    return ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("");
                }
            };
        }

        return impressaoDav;
    }

    /**
     * Prints the checked documents, or the selected row when none are checked. With neither, it
     * throws a user message. ImpressaoDAVUtil returns where the output went, and ECF output gets
     * an extra warning. The grid is refreshed afterwards, which the double-click window also
     * relies on.
     */
    protected void imprimirDocumentoVenda() throws UnicoMensagemUsuarioException {
        List<Long> documentos = new ArrayList<>();

        if (getTablePanel().getGridControler().isUsarCheckbox()) {
            documentos = getTablePanel().getIdsSelecionados("");
        }

        if (Util.listNullOrEmpty(documentos) && isLinhaSelecionada())
            documentos.add(getValorFromLinhaSelecionadaLong(""));

        if (Util.listNullOrEmpty(documentos))
            throw new UnicoMensagemUsuarioException(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

        DavSaidaImpressao saidaImpressao = ImpressaoDAVUtil.getInstance().imprimirDav(Contexto.getInstance().getSessao(), documentos.toArray(new Long[0]));

        if (saidaImpressao == DavSaidaImpressao.ECF)
            MensagemSistema.showMensagemAtencao(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

        atualizaTabela();
    }

    /**
     * Returns false only when the TIPO_ACESSO feature is active and the user's access type is
     * CLIENTE. In every other case it returns true. usuario is assigned inside the condition, so
     * it is read only after the feature check passes.
     */
    private boolean isAcessoUsuario() {
        boolean isModoAcessoUsuario = true;
        Usuario usuario = null;

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TIPO_ACESSO) &&
                (usuario = Contexto.getInstance().getUsuario()).getTipoAcesso() != null &&
                usuario.getTipoAcesso() == TipoAcesso.CLIENTE) {
            isModoAcessoUsuario = false;
        }

        return isModoAcessoUsuario;
    }

    /**
     * Shows JanelaConsultaMarkup with the items of the selected DAV; nothing happens without a
     * selection.
     */
    private UnicoButton getBtnMargemBruta() {
        if (btnMargemBruta == null) {
            btnMargemBruta = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA);
            btnMargemBruta.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));

            btnMargemBruta.addActionListener(e -> {
                if (isLinhaSelecionada()) {
                    List<DavItem> davItens = DavItemRN.getInstance().buscarListaPorIdDav(getValorFromLinhaSelecionadaLong(""));
                    new JanelaConsultaMarkup<>(davItens);
                }
            });
        }

        return btnMargemBruta;
    }

    /**
     * Loads the chain of related DAVs for the selected one and shows it in JanelaRastreabilidade.
     */
    private UnicoMenuItem getBtnRastreabilidade() {
        if (btnRastreabilidade == null) {
            btnRastreabilidade = new UnicoMenuItem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            btnRastreabilidade.setToolTipText(TemaCorUtil.IIiiIiiiiIIii(""));
            btnRastreabilidade.setNomeAcao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

            btnRastreabilidade.addActionListener(e -> {
                if (isLinhaSelecionada()) {
                    List davsRastreaveis =
                            DavRN.getInstance().buscarListaRastreabilidade(getValorFromLinhaSelecionadaLong(""));
                    new JanelaRastreabilidade(davsRastreaveis).setVisible(true);
                }
            });
        }

        return btnRastreabilidade;
    }

    /**
     * Hands ComponenteConferencia the selected DAV as a one-element array, or null when the id is
     * null or zero, together with this window's program id.
     */
    private UnicoSplitButton getBotaoMenuConferencia() {
        if (botaoMenuConferencia == null) {
            botaoMenuConferencia = new ComponenteConferencia(getId()) {
                @Override
                public DocumentoConferidoInterface[] getDocumentoConferenciaSelecionado() {
                    Long idSelecionado = DavWW.this.getTablePanel().getValorFromLinhaSelecionadaLong("");
                    if (!Util.longNullOuZero(idSelecionado)) {
                        Dav documento = DavCommonRN.getInstance().buscarPorId(idSelecionado);
                        return new DocumentoConferidoInterface[]{documento};
                    }

                    return null;
                }

                @Override
                public int getIdProgramaJanela() {
                    return DavWW.this.getIdPrograma();
                }
            };
        }

        return botaoMenuConferencia;
    }

    /**
     * Offers exactly three conference statuses. When a value is set, filtrarDavs filters on its
     * id.
     */
    private UnicoEnumComboBox<StatusConferencia> getComboConferencia() {
        if (comboConferencia == null)
            comboConferencia = new UnicoEnumComboBox<>(StatusConferencia.class, Arrays.asList(StatusConferencia.PENDENTE, StatusConferencia.CONFERIDO, StatusConferencia.CONFERIDO_COM_DIVERGENCIA), true, "");

        return comboConferencia;
    }

    /**
     * Each toggle reruns filtrarDavs, so the grid follows the box immediately.
     */
    protected UnicoCheckBox getCheckApenasEcommerce() {
        if (checkApenasEcommerce == null) {
            checkApenasEcommerce = new UnicoCheckBox("", TemaCorUtil.IIiiIiiiiIIii(""));
            checkApenasEcommerce.setToolTipText(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

            checkApenasEcommerce.addActionListener(eve -> filtrarDavs());
        }

        return checkApenasEcommerce;
    }

    /**
     * Sends the checked ids, together with the sync configurations from
     * ConfiguracaoEcommerceCommonRN, to UnicoIntegracaoEcommerceRN through a ProcessoManager. An
     * empty configuration list is refused before the manager starts. When processing ends, each
     * result's message is shown on its own line and the grid is refreshed; inside the lambda, this
     * is the enclosing DavWW.
     */
    private UnicoMenuItem getBtnSincronizarPedidoEcommerce() {
        if (btnSincronizarPedidoEcommerce == null) {
            btnSincronizarPedidoEcommerce = new UnicoMenuItem(TemaCorUtil.IIiiIiiiiIIii(""));
            btnSincronizarPedidoEcommerce.setNomeAcao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

            btnSincronizarPedidoEcommerce.addActionListener(acao -> {
                try {
                    List<Long> idsSelecionados = getTablePanel().getIdsSelecionados("");
                    List listaSincronizar = ConfiguracaoEcommerceCommonRN.getInstance().buscarListaSincronizar();

                    if (Util.listNullOrEmpty(listaSincronizar))
                        throw new UnicoMensagemUsuarioException(TemaCorUtil.IIiiIiiiiIIii(""),
                                PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

                    ProcessoManager<List<ResultadoConsultaPedidos>> manager = new ProcessoManager<>(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

                    manager.setProcessarListener(() -> UnicoIntegracaoEcommerceRN.getInstance().sincronizarPedidoDav(Contexto.getInstance().getSessao(), listaSincronizar, idsSelecionados));

                    manager.setProcessadoListener(resultados -> {
                        MensagemSistema.showMensagemInformacaoComDescricao(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
                                resultados.stream().map(ResultadoConsultaPedidos::getMensagem).collect(Collectors.joining(Util.newLine())));

                        this.atualizaTabela();
                    });

                    manager.iniciar();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }

        return btnSincronizarPedidoEcommerce;
    }

    private UnicoMenuItem getBtnTrocarFilial() {
        if (btnTrocarFilial == null) {
            btnTrocarFilial = new UnicoMenuItem(TemaCorUtil.IIiiIiiiiIIii(""));
            btnTrocarFilial.setNomeAcao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            btnTrocarFilial.addActionListener(event -> mostraJanelaTroca());
        }
        return btnTrocarFilial;
    }

    /**
     * Moves the selected DAV to another branch in two phases. In the first, the status is checked,
     * then the e-commerce and lot/serial rules, then the user picks the target in
     * JanelaTrocarFilial, and then the branch and stock are validated. The second phase saves the
     * DAV in a transaction only when the first set continua.
     */
    private void mostraJanelaTroca() {
        if (!isLinhaSelecionada())
            return;

        Long idDav = getValorFromLinhaSelecionadaLong("");

        if (idDav == null)
            return;

        Dav dav = DavRN.getInstance().buscarPorId(idDav);
        boolean continua = false;

        try {
            // Documents that are cancelled, sent to PDV, invoiced, merged, transformed or included
            // by the client cannot move.
            if (dav != null && dav.getStatus().in(StatusDAV.CANCELADO, StatusDAV.PDV, StatusDAV.NOTAFISCAL_GERADA, StatusDAV.MESCLADO, StatusDAV.TRANSFORMADO, StatusDAV.INCLUIDO_POR_CLIENTE)) {
                throw new UnicoMensagemUsuarioException(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + dav.getStatus().getDescricao() + TemaCorUtil.IIiiIiiiiIIii(""));
            }

            PedidoRN.getInstance().validaTrocaFilialPedidoEcommerce(dav);

            DavCommonRN.getInstance().validaLoteSerie(dav);

            JanelaTrocarFilial janela = new JanelaTrocarFilial();
            janela.setVisible(true);

            if (!janela.isOk())
                return;

            Long idFilialNovo = janela.getFilialSelecionada();
            Long idLocalEstoqueDestino = janela.getIdLocalEstoqueSelecionado();

            DavCommonRN.getInstance().validaTrocaFilial(dav, idFilialNovo, idLocalEstoqueDestino, Contexto.getInstance().getSessao());

            EstoqueNegativoRN.getInstance().validaEstoquePedido(Contexto.getInstance().getSessao(), dav, 1, false);

            continua = true;
        } catch (UnicoPerguntaUsuarioException e) {
            int resposta = JanelaMensagemComDetalhe.showMensagemPerguntaYesNo(e.getMessage(), e.getDetalhe());

            if (resposta == 0)
                continua = true;
        } catch (UnicoInformacaoUsuarioException e) {
            continua = true;
            UnicoTratamentoExcecao.tratarErro(e);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
            return;
        }

        try {
            if (!continua)
                return;

            // gravar receives the same DAV object that went through the validations.
            ConnectionSql.inicioTransacao();
            DavRN.getInstance().gravar(1, dav, Contexto.getInstance().getSessao());
            ConnectionSql.commit();

            atualizaTabela();
            MensagemSistema.showMensagemInformacao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

}//FINAL CLASSE
