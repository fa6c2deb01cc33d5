/*
 * Drives a window for approving the items of one purchase quotation and turning the approved price
 * quotes into purchase orders. The constructor loads the quotation's approval rows into the table
 * and adds two report buttons; operation 4 opens it read-only. On save, verificaGravar asks for
 * confirmation, fills mapaTomadaPrecosAprovadas from the selected rows and shows any warnings.
 * grava then stores the approved items and generates orders from that map, keeping their ids in
 * idsPedidosCompraGerados. depoisGravar opens the purchase-order window filtered to those ids, so
 * the map and the id list carry state from one save step to the next.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompraAprovacao;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.modulo.compras.regranegocio.CotacaoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.ProdutoCotacaoRN;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.compras.relatorio.CotacaoAprovacaoCompraRelatorioView;
import br.telnerio.desktop.modulo.compras.relatorio.CotacaoFornecedorAusenteRelatorioView;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

public class CotacaoCompraAprovacaoTransacao extends JanelaTransacao<CotacaoCompraAprovacaoView> {

    private static final long serialVersionUID = -4985619181480549231L;
    /**
     * Quotation being approved; set once in the constructor and used for the title, the table
     * data, order generation and both reports.
     */
    private final CotacaoCompra cotacaoCompra;
    /**
     * Ids returned by order generation in grava; stays null until grava runs, and depoisGravar
     * opens the order window only when it is non-null and non-empty.
     */
    private List<Long> idsPedidosCompraGerados;
    private UnicoButton btnImprimirRelatorio;
    private UnicoButton btnImprimirFornecedorAusente;
    /**
     * Rebuilt in every verificaGravar from the selected rows and read later by grava; before the
     * first check it is an empty map, so grava would group no price quotes.
     */
    Map<Long, TomadaPreco> mapaTomadaPrecosAprovadas = new HashMap<>();

    /**
     * Delegates with operation 0, which leaves the window editable.
     */
    public CotacaoCompraAprovacaoTransacao(final String titulo, final CotacaoCompra cotacaoCompra) {
        this(titulo, cotacaoCompra, 0);
    }

    /**
     * Any operation other than 4 keeps the fields editable; 4 turns the window into a view where
     * only the table and the close button respond.
     */
    public CotacaoCompraAprovacaoTransacao(final String titulo, final CotacaoCompra cotacaoCompra, final int operacao) {
        super(titulo, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + cotacaoCompra.getDescricao());
        this.cotacaoCompra = cotacaoCompra;
        setFormPanel(new CotacaoCompraAprovacaoView(cotacaoCompra));
        // Rows are loaded once here for this quotation id; the table keeps them as its data
        // source, and the save and report code later read them back from the table.
        List<CotacaoCompraAprovacao> fonteDadosCotacao = ProdutoCotacaoRN.getInstance()
                .carregaCotacoesParaAprovacao(Contexto.getInstance().getSessao(), cotacaoCompra.getId(), true, false, null);
        ((CotacaoCompraAprovacaoView) this.getFormPanel()).getTableCotacaoAprovacao().setFonteDados(fonteDadosCotacao);
        this.getFormPanel().carregaResumoFornecedor();
        this.getFormPanel().getEditCodigoCotacao().setValor(String.valueOf(cotacaoCompra.getCodigo()));
        this.getFormPanel().getEditDescricaoCotacao().setValor(cotacaoCompra.getDescricao());
        this.getBtnGravar().setText(ControleFactory.IIiiIiiiiIIii(""));
        // Both buttons are built lazily by their getters, which also bind the F9 and F8 shortcuts
        // on first call.
        addButtonAcao(getBtnImprimirRelatorio());
        addButtonAcao(getBtnImprimirFornecedorAusente());
        // configuraCampos disables the fields first; the queued task below then re-enables the
        // table and close button, keeps the buyer combo disabled and makes the close button the
        // focused and default control.
        if (operacao == 4) {
            this.configuraCampos(this, false, false);
            // Ajusta os componentes depois que a tela terminar de carregar
            SwingUtilities.invokeLater(() -> {
                ((CotacaoCompraAprovacaoView) CotacaoCompraAprovacaoTransacao.this.getFormPanel()).getTableCotacaoAprovacao()
                        .setEnabled(true);
                ((CotacaoCompraAprovacaoView) CotacaoCompraAprovacaoTransacao.this.getFormPanel()).getComboComprador()
                        .setEnabled(false);
                CotacaoCompraAprovacaoTransacao.this.getBtnFechar().setEnabled(true);
                CotacaoCompraAprovacaoTransacao.this.setUltimoComponenteComFoco(CotacaoCompraAprovacaoTransacao.this.getBtnFechar());
                CotacaoCompraAprovacaoTransacao.this.setComponenteDefault(CotacaoCompraAprovacaoTransacao.this.getBtnFechar());
            });
        }
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        if (this.cotacaoCompra != null) {
            int opcao = MensagemSistema.showMensagemPerguntaYESNO(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                    ControleFactory.IIiiIiiiiIIii(""), 0);
            // A reply of 1 returns quietly, with no save and no error; any other reply goes on to
            // the checks.
            if (opcao == 1) {
                return;
            }
            // Limpa o mapa de tomadas de preço aprovadas
            this.mapaTomadaPrecosAprovadas.clear();

            // Filtra itens de cotação selecionados
            List<CotacaoCompraAprovacao> cotacoesCompraAprovacao = ((CotacaoCompraAprovacaoView) this.getFormPanel())
                    .getTableCotacaoAprovacao().getFonteDados().stream().filter(CotacaoCompraAprovacao::isSelecionado).collect(Collectors.toList());

            // Carrega tomadas de preço aprovadas de cada item de cotação
            this.mapaTomadaPrecosAprovadas = TomadaPrecoRN.getInstance().buscaTomadasPrecoAprovadas(cotacoesCompraAprovacao);

            // The warnings come from the approved price quotes just loaded; a null or empty list
            // skips the warnings window entirely.
            List critica = TomadaPrecoRN.getInstance()
                    .verificaCriticasPedidoCompra(Contexto.getInstance().getSessao(), this.mapaTomadaPrecosAprovadas);
            if (!Util.listNullOrEmpty(critica)) {
                JanelaCriticasPedidoCompra janelaCritica = new JanelaCriticasPedidoCompra(critica);
                janelaCritica.setVisible(true);
                // If the user does not accept the warnings, the exception stops the save before
                // super.verificaGravar runs.
                if (!janelaCritica.isOk()) {
                    throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                            ControleFactory.IIiiIiiiiIIii(""));
                }
            }
            // Reached only when a quotation is present and the user has confirmed; with a null
            // quotation nothing is checked and nothing is delegated.
            super.verificaGravar();
        }
    }

    @Override
    protected void grava(final Sessao sessao) throws UnicoMensagemUsuarioException {
        // All table rows are passed on, not only the selected ones, so the business layer sees the
        // full approval state of the quotation.
        List<CotacaoCompraAprovacao> fonteDados = ((CotacaoCompraAprovacaoView) this.getFormPanel()).getTableCotacaoAprovacao()
                .getFonteDados();
        if (this.cotacaoCompra != null) {
            CotacaoCompraRN.getInstance().atualizaItensAprovados(Contexto.getInstance().getSessao(), this.cotacaoCompra, fonteDados);
            // Every approved price quote is given the quotation's payment condition before
            // grouping, so the generated orders carry that condition.
            this.mapaTomadaPrecosAprovadas.values().forEach(tp -> tp.setIdCondicaoPagamento(this.cotacaoCompra.getIdCondicaoPagamento()));
            // Groups the price quotes by their quotation id; for example, quotes whose quotation
            // ids are 5, 5 and 7 become {5: [a, b], 7: [c]}.
            Map<Long, List<TomadaPreco>> mapaGruposTomadasPreco = this.mapaTomadaPrecosAprovadas
                    .values()
                    .stream()
                    .collect(Collectors.groupingBy(TomadaPreco::getIdCotacaoCompra));
            // Generation also receives this quotation's id, the chosen buyer, the
            // consolidated-order flag, the order branch and the transfer-requisition flag, all
            // read from the form at save time.
            this.idsPedidosCompraGerados = PedidoCompraRN.getInstance()
                    .gerarPedidoCompraCotacoesAprovadas(sessao, mapaGruposTomadasPreco, Collections
                            .singletonList(this.cotacaoCompra.getId()), this.getFormPanel().getComboComprador().getValorLong(), this.getFormPanel()
                            .getChkGerarPedidoConsolidado().getValorBoolean(), this.getFormPanel().getComboFilialPedidoCompra()
                            .getComboFilial().getValorLong(), this.getFormPanel().getChkGerarRequisicaoTransferencia().getValorBoolean());

        }
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // Runs the parent's post-save steps before opening any order window.
        super.depoisGravar();
        if (!Util.listNullOrEmpty(this.idsPedidosCompraGerados)) {
            chamaJanelaPedidoCompra(this.idsPedidosCompraGerados);
        }
    }

    private void chamaJanelaPedidoCompra(final List<Long> idsPedidos) {
        // Repeats the empty check, so the method can be called with an empty or null list without
        // effect.
        if (!Util.listNullOrEmpty(idsPedidos)) {
            // Queued on the Swing event thread, so the order window opens after the current event
            // handling finishes.
            SwingUtilities.invokeLater(() -> {
                try {
                    Janela janelaPedidoCompra = TrabalharComFrame.getJanela(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
                    // When the order window is not already open, program 702 is taken from the
                    // command bar, added as a document and looked up again by its own id.
                    if (janelaPedidoCompra == null) {
                        // 702: programa de pedido de compra
                        JanelaTrabalharCom pedidoCompra = (JanelaTrabalharCom) UnicoCommandBar.getInstance().getPrograma()
                                                                                              .get(702).getJanela();
                        TrabalharComFrame.addDocument(pedidoCompra);
                        janelaPedidoCompra = TrabalharComFrame.getJanela(pedidoCompra.getId());
                    }
                    ((PedidoCompraWW) janelaPedidoCompra).filtrarPorID(idsPedidos, DataHoraFactory.getData(), DataHoraFactory.getData());
                    TrabalharComFrame.activeDocument(janelaPedidoCompra.getId());
                } catch (UnicoMensagemUsuarioException e) {
                    // A failure to open or filter is only logged at INFO level; the user sees no
                    // message.
                    LogSistema.escreve(Log.INFO, ControleFactory.IIiiIiiiiIIii(""), false);
                }
            });
        }
    }

    public UnicoButton getBtnImprimirRelatorio() {
        // First call creates the button, its listener and the F9 shortcut; later calls return the
        // same instance.
        if (this.btnImprimirRelatorio == null) {
            this.btnImprimirRelatorio = new UnicoButton(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.IMPRIMIR);
            this.btnImprimirRelatorio.setNomeAcao(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
            this.btnImprimirRelatorio.addActionListener(event -> {
                List<CotacaoCompraAprovacao> itens = ((CotacaoCompraAprovacaoView) this.getFormPanel()).getTableCotacaoAprovacao()
                        .getFonteDados();
                // With an empty table the button does nothing.
                if (!itens.isEmpty()) {
                    try {
                        // Report title is the quotation code, a fixed separator and the
                        // description.
                        String titulo = this.cotacaoCompra.getCodigo() + ControleFactory.IIiiIiiiiIIii("")
                                + this.cotacaoCompra.getDescricao();
                        TrabalharComFrame
                                .addDocument(new CotacaoAprovacaoCompraRelatorioView(Contexto.getInstance().getFilial().getId(),
                                        this.cotacaoCompra.getId(), titulo, itens));
                    } catch (UnicoMensagemUsuarioException e) {
                        // Errors from opening the report go to the shared error handler instead of
                        // escaping the listener.
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
            this.configuraTeclaAtalho(KeyEvent.VK_F9, this.btnImprimirRelatorio.getActionPerformed());
        }
        return this.btnImprimirRelatorio;
    }

    public UnicoButton getBtnImprimirFornecedorAusente() {
        // Built the same way as the other report button, but bound to F8.
        if (this.btnImprimirFornecedorAusente == null) {
            this.btnImprimirFornecedorAusente = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.IMPRIMIR);
            this.btnImprimirFornecedorAusente.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
            // Unlike the approval report, this one opens without checking the table, since it
            // needs only the quotation id and title.
            this.btnImprimirFornecedorAusente.addActionListener(event -> {
                try {
                    String titulo = this.cotacaoCompra.getCodigo() + ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + this.cotacaoCompra.getDescricao();
                    TrabalharComFrame
                            .addDocument(new CotacaoFornecedorAusenteRelatorioView(this.cotacaoCompra.getId(), titulo));
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
            this.configuraTeclaAtalho(KeyEvent.VK_F8, this.btnImprimirFornecedorAusente.getActionPerformed());
        }
        return this.btnImprimirFornecedorAusente;
    }
}
