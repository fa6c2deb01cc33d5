/*
 * On its first executa it opens the account when it has no id, loads the categories and starts a
 * one-minute timer that does not repeat; each executa then consumes any pending product launch,
 * rebuilds the function menu and returns input to product codes. Typed codes go through a
 * LancaProdutoEvlarixAcao; lancarProduto stores the item, reloads the table and, in network mode,
 * sends the account with those rows. Totals come from the item table's data source, so it is
 * reloaded first. Menu functions, launches, waiter choice and fee removal first check the account
 * lock and leave through sair when it is lost.
 */
package Sistema.evlarix;

import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.Model.ProdutoPdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

/**
 * Terminal de lancamento na conta do cliente (mesa, comanda, delivery): abre a conta, lanca produtos escolhidos
 * pelas categorias ou digitados, registra o garcom, combinacoes, taxa de servico, entrega e pauta de precos,
 * grava a conta e a envia ao servidor.
 */
public class TerminalContaCliente implements Acao {

    /**
     * Menu option numbers enabled in executa and dispatched in trataRequisicaoFuncao.
     */
    private static final int FUNCAO_GARCOM = 1;
    private static final int FUNCAO_CANCELAR_PEDIDO = 2;
    private static final int FUNCAO_CONFERIR_CONTA = 3;
    private static final int FUNCAO_FECHAR_CONTA = 4;
    /**
     * Delay in milliseconds of the elapsed-time timer, so one minute; the timer is built not to
     * repeat.
     */
    private static final int INTERVALO_TEMPO_CONTA = 60000;

    /**
     * Which card the right-hand panel shows; ESC on any value but ESCOLHA_PRODUTOS goes back to
     * products instead of leaving the account.
     */
    enum Escolha {
        ESCOLHA_PRODUTOS,
        ESCOLHA_GARCOM,
        ESCOLHA_COMBINACOES
    }

    /**
     * Static, so setaPdvControl on any instance replaces the control used by all of them.
     */
    protected static PdvControl pc = PdvControl.getPdvControl();

    protected final ContaCliente conta;
    final TerminalContaClienteView view = new TerminalContaClienteView();
    final Timer timerTempoContaAberta;

    /**
     * Item whose combinations and waiter tooltip exibirGarcom shows; lancarProduto sets it to the
     * item just stored.
     */
    ContaClienteItem itemSelecionado;
    ContaClienteItemCombinacao combinacaoSelecionada;
    GrupoProdutoEvlarix grupoProdutoSelecionado;
    LancaProdutoEvlarixAcao lancaProdutoPorCodigoAcao;
    Escolha subpainelAtual = Escolha.ESCOLHA_PRODUTOS;
    boolean modoConsultaPrecoProduto;
    boolean modoConsultaInfoProduto;
    boolean alterandoValorEntrega;
    boolean identificaPautaPreco;

    /**
     * Launch handed over by setProdutoPendenteVenda and run by the next executa.
     */
    private LancamentoProdutoEvlarix produtoPendenteVenda;
    /**
     * Set only after iniciar gets past opening the account, so if opening throws, the next executa
     * tries again.
     */
    private boolean iniciado;

    public TerminalContaCliente(ContaCliente conta) {
        this.conta = conta;
        this.timerTempoContaAberta = new Timer(INTERVALO_TEMPO_CONTA, new TerminalContaCliente$22(this));
        this.timerTempoContaAberta.setRepeats(false);
        registrarListeners();
    }

    /**
     * Each handler is given this terminal; the view already exists here because field initializers
     * run before the constructor body.
     */
    private void registrarListeners() {
        view.getGarcomList().addListSelectionListener(new TerminalContaCliente$1(this));
        view.getTable().getSelectionModel().addListSelectionListener(new TerminalContaCliente$2(this));
        view.getTableCombinacao().getSelectionModel().addListSelectionListener(new TerminalContaCliente$3(this));
        view.getBotaoAlterarValorEntrega().addActionListener(new TerminalContaCliente$4(this));
        view.getBtnGarcom().addActionListener(new TerminalContaCliente$5(this));
        view.getBtnRemoverTaxaServico().addActionListener(new TerminalContaCliente$6(this));
        view.getLblTaxaServico().addMouseListener(new TerminalContaCliente$8(this));
        view.getBtnConsultarPrecoProduto().addActionListener(new TerminalContaCliente$9(this));
        view.getBtnConsultarInformacoesProduto().addActionListener(new TerminalContaCliente$10(this));
        view.getBtnVoltarSubCategorias().addActionListener(new TerminalContaCliente$11(this));
        view.getBtnVoltarCategorias().addActionListener(new TerminalContaCliente$12(this));
        view.getCatList().addListSelectionListener(new TerminalContaCliente$13(this));
        view.getSubCatList().addListSelectionListener(new TerminalContaCliente$14(this));
        view.getProdList().addListSelectionListener(new TerminalContaCliente$15(this));
        view.getBotaoParaViagem().addActionListener(new TerminalContaCliente$16(this));
        view.getBotaoRetiraBalcaoDepois().addActionListener(new TerminalContaCliente$17(this));
        view.getBotaoRetiradaNoBalcao().addActionListener(new TerminalContaCliente$18(this));
        view.getBtnPauta().addActionListener(new TerminalContaCliente$19(this));
        view.getBtnHistorico().addActionListener(new TerminalContaCliente$20(this));
        view.getLblConta().addMouseListener(new TerminalContaCliente$21(this));
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        pc = pdvControl;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        pc.getLog().escreve(IIiiIiiIIiIi(""), getClass().getSimpleName());
        // Only the first call opens the account and loads categories; later calls just redisplay
        // the view.
        if (!iniciado) {
            iniciar();
        }
        pc.setaAreaDisplay(view);
        // The field is cleared before launching so the same launch is not repeated if
        // lancarProduto throws or executa runs again.
        if (produtoPendenteVenda != null) {
            LancamentoProdutoEvlarix lancamento = produtoPendenteVenda;
            produtoPendenteVenda = null;
            lancarProduto(lancamento);
        }
        lancaProdutoPorCodigoAcao = null;
        pc.getPainelMenu().iniciaMenu();
        pc.getPainelMenu().habilitaESC(IIiiIiiIIiIi(""));
        pc.getPainelMenu().habilitaOpcao(FUNCAO_GARCOM, IIiiIiiIIiIi(""));
        pc.getPainelMenu().habilitaOpcao(FUNCAO_CANCELAR_PEDIDO, IIiiIiiIIiIi(""));
        pc.getPainelMenu().habilitaOpcao(FUNCAO_CONFERIR_CONTA, IIiiIiiIIiIi(""));
        pc.getPainelMenu().habilitaOpcao(FUNCAO_FECHAR_CONTA, IIiiIiiIIiIi(""));
        entradaDefault();
    }

    private void iniciar() throws UnicoMensagemUsuarioException {
        // An id that is null or zero means the account is not stored yet, so it is opened and gets
        // its id before items are loaded.
        if (Util.longNullOuZero(conta.getId())) {
            conta.setId(OperacoesEvlarix.abrirConta(conta));
        }
        iniciado = true;
        // Price-table selection is on only when the configuration value is 1; a missing value
        // defaults to 0, leaving it off.
        identificaPautaPreco = pc.getConfiguracao().getInt(IIiiIiiIIiIi(""), 0) == 1;
        view.getCatList().setListData(getCatListModel());
        view.exibeCardCategorias();
        view.getBotaoAlterarValorEntrega().setEnabled(!conta.isRetiradaNoBalcao());
        atualizarItens();
        mostrarPautaConta();
        atualizarTempoContaAberta();
        timerTempoContaAberta.start();
    }

    private Vector<BlocoSimples> getCatListModel() {
        Vector<BlocoSimples> blocos = new Vector<>();
        for (GrupoProdutoMgr.GrupoProdutos grupo : GrupoProdutoMgr.get().grupos().values()) {
            // Only top-level groups shown for this account's order type become categories.
            if (!grupo.isFilho() && GrupoProdutoMgr.grupoApareceParaTipoDePedido(grupo.getGrupo(), conta.getTipoPedido())) {
                blocos.add(getBloco(grupo.getGrupo().getNome(), grupo.getGrupo()));
            }
        }
        return blocos;
    }

    Vector<BlocoSimples> getSubCatListModel(String codigoGrupo) {
        Vector<BlocoSimples> blocos = new Vector<>();
        for (GrupoProdutoMgr.GrupoProdutos subgrupo : GrupoProdutoMgr.get().subgrupos(codigoGrupo)) {
            blocos.add(getBloco(subgrupo.getGrupo().getNome(), subgrupo.getGrupo()));
        }
        return blocos;
    }

    private static BlocoSimples getBloco(String texto, Object modelo) {
        BlocoSimples bloco = new BlocoSimples();
        bloco.setTextoBase(texto);
        bloco.setModel(modelo);
        return bloco;
    }

    String getGrupoCodSelecionado() {
        return getCodigoGrupo(view.getCatList().getSelectedValue());
    }

    String getSubGrupoCodSelecionado() {
        return getCodigoGrupo(view.getSubCatList().getSelectedValue());
    }

    private static String getCodigoGrupo(BlocoSimples bloco) {
        // No selection yields an empty code rather than null; the cast holds because every
        // category and subcategory block carries its GrupoProdutoEvlarix.
        return bloco == null ? "" : ((GrupoProdutoEvlarix) bloco.getModel()).getCodigo();
    }

    void exibeProdutosParaVenda(GrupoProdutoEvlarix grupo) {
        Vector<BlocoSimples> blocos = new Vector<>();
        for (Produto produto : GrupoProdutoMgr.get().produtos(grupo.getCodigo())) {
            blocos.add(getBloco(produto.getNome(), produto));
        }
        view.getProdList().setListData(blocos);
        view.exibeCardProdutos();
        // Resets the subpanel state so ESC leaves the account instead of returning here.
        subpainelAtual = Escolha.ESCOLHA_PRODUTOS;
    }

    BigDecimal getPrecoProduto(Long idProduto) {
        Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
        ProdutoPdv produtoPdv = produto == null ? null : ProdutoPdv.getProduto(produto.getCodigo(), pc);
        // Zero is returned when the product is not found by id, has no PDV entry for its code or
        // has no price, so callers can't tell those cases from a real zero price.
        return produtoPdv == null || produtoPdv.getPreco() == null ? BigDecimal.ZERO : produtoPdv.getPreco();
    }

    void iniciarLancamentoProduto(LancaProdutoEvlarixAcao acao) {
        // A lost lock shows its message and leaves the account before anything is launched.
        if (perdeuTravaDaConta()) {
            sair();
            return;
        }
        // Passes the selected group id, or null when no group is selected.
        acao.setIdGrupoProduto(grupoProdutoSelecionado == null ? null : grupoProdutoSelecionado.getId());
        pc.executaAcao(acao);
    }

    public void setProdutoPendenteVenda(LancamentoProdutoEvlarix lancamento) {
        this.produtoPendenteVenda = lancamento;
    }

    private void lancarProduto(LancamentoProdutoEvlarix lancamento) throws UnicoMensagemUsuarioException {
        ContaClienteItem item = new ContaClienteItem();
        // Null or zero quantity becomes one: a launch with 0 stores 1, one with 2.5 keeps 2.5.
        BigDecimal quantidade = Util.bigDecimalNullOrZero(lancamento.getQuantidade()) ? BigDecimal.ONE : lancamento.getQuantidade();
        item.setProduto(pc.getSessao(), lancamento.getCodigoDigitado(), lancamento.getProduto(), quantidade,
                lancamento.getEmbalagem(), conta.getPauta(), conta.getIdCategoriaCliente());
        item.setUnidade(lancamento.getUnidadeMedida());
        item.setQuantidade(quantidade);
        // A price override of null or zero is ignored, so the item keeps the price setProduto gave
        // it.
        if (!Util.bigDecimalNullOrZero(lancamento.getPrecoAlterado())) {
            item.setPrecoAlterado(true);
            item.setPrecoUnitario(lancamento.getPrecoAlterado());
        }
        // The account's current waiter, when set, is stamped on each new item; items stored
        // earlier are not touched.
        if (!Util.longNullOuZero(conta.getIdGarcom())) {
            item.setGarcom(EntidadeRN.getInstance().buscarPorId(conta.getIdGarcom()));
        }
        ContaClienteRN.getInstance().incluirItemNaConta(pc.getSessao(), conta, item);
        itemSelecionado = item;
        // The table is reloaded from storage before the send, since enviarContaParaServidor sends
        // the table's rows.
        atualizarItens();
        SwingUtilities.invokeLater(new TerminalContaCliente$26(this, view.getTable()));
        enviarContaParaServidor();
    }

    void insereCombinacao(Produto produto, ContaClienteItem item) {
        if (item == null) {
            return;
        }
        // A maximum of zero or less means no limit; with a maximum of 2 and two combinations
        // already present, a third is refused with a message.
        int maximo = GrupoProdutoMgr.get().getNumMaxCombinacao(item.getIdProduto());
        if (maximo > 0 && item.getCombinados().size() >= maximo) {
            pc.exibeMensagem(IIiiIiiIIiIi(""), IIiiIiiIIiIi("") + maximo);
            return;
        }
        ContaClienteItemCombinacao combinacao = new ContaClienteItemCombinacao();
        combinacao.setIdItem(item.getId());
        combinacao.setIdProduto(produto.getId());
        combinacao.setCodigoProduto(produto.getCodigo());
        combinacao.setNome(produto.getNome());
        combinacao.setQtd(1);
        // Works on a copy of the list and sets it back on the item, so a failed save can undo by
        // removing the new entry.
        List<ContaClienteItemCombinacao> combinados = new ArrayList<>(item.getCombinados());
        combinados.add(combinacao);
        item.setCombinados(combinados);
        try {
            ContaClienteRN.getInstance().alterarItemDaConta(pc.getSessao(), conta, item);
        } catch (UnicoMensagemUsuarioException e) {
            // Rolls back the in-memory change when saving fails, shows the error and leaves the
            // table and totals as they were.
            combinados.remove(combinacao);
            item.setCombinados(combinados);
            pc.exibeMensagem(e);
            return;
        }
        view.getCombinacaoTableModel().setFonteDados(combinados);
        view.getCombinacaoTableModel().fireTableDataChanged();
        recalcularTotais();
    }

    private void atualizarItens() {
        // An account without id has no stored items, so the table shows an empty list.
        List<ContaClienteItem> itens = Util.longNullOuZero(conta.getId()) ? new ArrayList<>()
                : ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
        view.getTableModel().setFonteDados(itens);
        view.getTableModel().fireTableDataChanged();
        SwingUtilities.invokeLater(new TerminalContaCliente$27(this));
        exibirGarcom();
        recalcularTotais();
    }

    /**
     * Loads the selected item's combinations into the lower table and sets the waiter button
     * tooltip to that item's waiter; with no selected item the table is emptied and the null
     * tooltip turns it off.
     */
    void exibirGarcom() {
        List<ContaClienteItemCombinacao> combinados = itemSelecionado == null ? new ArrayList<>() : itemSelecionado.getCombinados();
        view.getCombinacaoTableModel().setFonteDados(combinados);
        view.getCombinacaoTableModel().fireTableDataChanged();
        String garcom = itemSelecionado == null ? null : itemSelecionado.getNomeGarcom();
        view.getBtnGarcom().setToolTipText(garcom);
    }

    /**
     * With obrigatorio true an empty waiter list throws, so the caller must handle it; with false
     * the call just returns and the panel stays as it was.
     */
    void mostrarEscolhaGarcom(boolean obrigatorio) throws UnicoMensagemUsuarioException {
        if (perdeuTravaDaConta()) {
            sair();
            return;
        }
        Vector<BlocoSimples> blocos = new Vector<>();
        List<Entidade> garcons = EntidadeRN.getInstance().buscarListaPorTipoEntidade(TipoEntidade.GARCOM, true);
        if (garcons != null) {
            for (Entidade garcom : garcons) {
                blocos.add(getBloco(garcom.getCodigo() + IIiiIiiIIiIi("") + garcom.getNome(), garcom));
            }
        }
        if (blocos.isEmpty()) {
            if (obrigatorio) {
                throw new UnicoMensagemUsuarioException(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""));
            }
            return;
        }
        view.getGarcomList().setListData(blocos);
        view.exibeCardGarcons();
        subpainelAtual = Escolha.ESCOLHA_GARCOM;
    }

    /**
     * A null waiter, as getGarcomSelecionado returns when nothing is selected, changes nothing;
     * otherwise only items launched afterwards pick up this waiter in lancarProduto.
     */
    void gravaGarcom(Entidade garcom) throws UnicoMensagemUsuarioException {
        if (garcom == null) {
            return;
        }
        conta.setIdGarcom(garcom.getId());
        ContaClienteRN.getInstance().alterar(conta, pc.getSessao());
    }

    void mostrarEscolhaProdutos() {
        // Clearing the selection lets the same waiter be picked again as a new selection change
        // next time.
        view.getGarcomList().clearSelection();
        if (grupoProdutoSelecionado != null) {
            view.exibeCardProdutos();
        } else {
            view.exibeCardCategorias();
        }
        subpainelAtual = Escolha.ESCOLHA_PRODUTOS;
    }

    /**
     * The action runs only after the lock check passes and the operator confirms.
     */
    void executarAcaoRemoverTaxaServico(Runnable acao) {
        if (perdeuTravaDaConta()) {
            sair();
            return;
        }
        if (pc.confirma(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""), IIiiIiiIIiIi(""))) {
            acao.run();
        }
    }

    void removerTaxaServicoAction() {
        // Toggles, so a second call puts the service fee back; totals are recomputed before the
        // account is saved and sent.
        conta.setSemTaxaServico(!conta.isSemTaxaServico());
        recalcularTotais();
        gravarDadosDaContaAtualNoBanco();
    }

    void recalcularTotais() {
        List<ContaClienteItem> itens = view.getTableModel().getFonteDados();
        if (itens == null) {
            itens = new ArrayList<>();
        }
        ContaClienteRN rn = ContaClienteRN.getInstance();
        // Subtotal and total are computed by ContaClienteRN from the rows in the item table, not
        // from storage.
        BigDecimal subtotal = rn.calcularSubtotal(conta.getId(), itens);
        conta.setValorSubTotal(subtotal);
        conta.setValorTotal(rn.calcularTotal(conta, itens));
        view.getLblConta().setText(conta.getTipoPedido() + IIiiIiiIIiIi("") + conta.getNumeroConta());
        // A missing service fee is shown as zero.
        view.getLblTaxaServico().setText(Util.formataNumero(conta.getValorTaxaServico() == null ? BigDecimal.ZERO : conta.getValorTaxaServico(), IIiiIiiIIiIi(""), 0));
        view.getLblTotal().setText(Util.formataNumero(conta.getValorTotal(), IIiiIiiIIiIi(""), 0));
    }

    void mostrarPautaConta() {
        view.getBtnPauta().setEnabled(identificaPautaPreco);
        view.getLblPauta().setText(conta.getPauta() == null ? "" : String.valueOf(conta.getPauta()));
    }

    void atualizarTempoContaAberta() {
        if (conta.getHoraAbertura() == null) {
            view.getLblTempoContaAberta().setText("");
            return;
        }
        Duration tempo = Duration.between(conta.getHoraAbertura(), DataHoraFactory.getDataHora());
        // Hours and leftover minutes: an account open 135 minutes gives 2 and 15.
        view.getLblTempoContaAberta().setText(String.format(IIiiIiiIIiIi(""), tempo.toHours(), tempo.toMinutes() % 60));
    }

    /**
     * Errors are shown to the operator and not rethrown, so listeners calling this need no
     * exception handling.
     */
    void gravarDadosDaContaAtualNoBanco() {
        try {
            ContaClienteRN.getInstance().alterar(conta, pc.getSessao());
            enviarContaParaServidor();
        } catch (UnicoMensagemUsuarioException e) {
            pc.exibeMensagem(e);
        }
    }

    private void enviarContaParaServidor() throws UnicoMensagemUsuarioException {
        // Only in network mode; the items sent are the table's rows, so those rows must already
        // reflect the latest changes.
        if (pc.isModoOperacaoRede()) {
            SincronizadorEvlarix.get().enviaContaParaServidor(conta, view.getTableModel().getFonteDados());
        }
    }

    /**
     * Returns true after showing the message when the lock check throws; callers then call sair.
     */
    boolean perdeuTravaDaConta() {
        try {
            TravaEvlarixDesktopUtil.verificaSePerdeuTravaDaConta(conta.getNumeroConta(), conta.getTipoPedido());
            return false;
        } catch (UnicoMensagemUsuarioException e) {
            pc.exibeMensagem(e);
            return true;
        }
    }

    void entradaDefault() {
        // Clears the delivery-value mode so the next typed text is taken as a product code.
        alterandoValorEntrega = false;
        pc.getPainelEntradaSaida().leituraAlfanumerica(IIiiIiiIIiIi(""), 20);
    }

    protected void cancelaPedido(boolean confirmar, boolean pedirMotivo, boolean solicitarSupervisor) throws UnicoMensagemUsuarioException {
        // An account never stored has nothing to cancel, so it only leaves; either way sair
        // releases the lock.
        if (Util.longNullOuZero(conta.getId())) {
            sair();
            return;
        }
        OperacoesEvlarix.cancelarContaLocal(conta, confirmar, pedirMotivo, solicitarSupervisor);
        sair();
    }

    protected void sair() {
        // Every exit path, including lost lock, cancel and ESC, comes through here and releases
        // the account lock.
        timerTempoContaAberta.stop();
        TravaEvlarixDesktopUtil.destravarConta(conta.getNumeroConta(), conta.getTipoPedido());
        pc.restauraPainelAreaDisplay();
        pc.setaAreaAuxiliar1Default();
        pc.executaAcao(EvlarixAcao.get());
    }

    @Override
    public synchronized void trataRequisicaoFuncao(int funcao) throws UnicoMensagemUsuarioException {
        if (perdeuTravaDaConta()) {
            sair();
            return;
        }
        if (funcao == FUNCAO_GARCOM) {
            mostrarEscolhaGarcom(false);
        } else if (funcao == FUNCAO_CANCELAR_PEDIDO) {
            cancelaPedido(true, true, true);
        } else if (funcao == FUNCAO_CONFERIR_CONTA) {
            OperacoesEvlarix.conferirContaLocal(conta);
        } else if (funcao == FUNCAO_FECHAR_CONTA) {
            timerTempoContaAberta.stop();
            OperacoesEvlarix.emitirCupomLocal(conta, false, true, true);
        }
    }

    @Override
    public void trataEntradaDados(String dados) throws UnicoMensagemUsuarioException {
        // In delivery-value mode the input is parsed by Util.string2BigDecimalAceitaPonto as the
        // delivery amount; totals are recomputed, saved and sent, and input returns to product
        // codes.
        if (alterandoValorEntrega) {
            conta.setValorEntrega(Util.string2BigDecimalAceitaPonto(dados));
            recalcularTotais();
            gravarDadosDaContaAtualNoBanco();
            entradaDefault();
            return;
        }
        if (Util.stringNullOrEmpty(dados)) {
            entradaDefault();
            return;
        }
        LancaProdutoEvlarixAcao acao = new LancaProdutoEvlarixAcao(this);
        acao.setCodigoProdutoDigitado(dados);
        acao.setConta(conta);
        // Kept so executa can drop it when control returns to this terminal.
        lancaProdutoPorCodigoAcao = acao;
        iniciarLancamentoProduto(acao);
    }

    @Override
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        if (tecla == KeyEvent.VK_ESCAPE) {
            // ESC first backs out of the waiter or combination panel; only from the product panel
            // does it leave the account.
            if (subpainelAtual != Escolha.ESCOLHA_PRODUTOS) {
                mostrarEscolhaProdutos();
            } else {
                sair();
            }
        }
    }

    /**
     * Returns its argument cast to String: null stays null and any other type throws
     * ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
