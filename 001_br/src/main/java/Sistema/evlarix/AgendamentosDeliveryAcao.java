/*
 * Drives the delivery scheduling screen: it fills the function-key menu, shows a
 * PainelAgendamentosDelivery in the enlarged display area and loads pages of delivery accounts for
 * the session's branch through getClientEvlarix(), ordered by scheduling and narrowed by the
 * current Filtros. Function numbers come from the menu or from F1 to F12 pressed on the panel's
 * filter buttons, and trataRequisicaoFuncao routes them to paging, selection or per-account
 * actions such as editing, cancelling, finishing, sending to production, printing a delivery
 * receipt and checking. The single instance keeps contas, filtros and paginaAtual between visits,
 * so every reload with offset zero refreshes the page last shown under the filters last applied.
 * encerra undoes the display enlargement made in executa.
 */
package Sistema.evlarix;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.AbstractAcao;
import Sistema.Control.PdvControl;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.RN.Periferico.InicializaBalanca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.desktop.util.JanelaProgresso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evlarix.pojo.ConsultaConta;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class AgendamentosDeliveryAcao extends AbstractAcao
        implements PainelAgendamentosDelivery.AgendamentosDeliveryListener {

    /**
     * Function numbers match the F-key numbers produced by configurarMenuKeyAdapter, so F1 is
     * FUNCAO_PAGINA_ANTERIOR and F12 is FUNCAO_CONFERENCIA; trataRequisicaoFuncao silently ignores
     * any number outside 1..12.
     */
    private static final int FUNCAO_PAGINA_ANTERIOR = 1;
    private static final int FUNCAO_PROXIMA_PAGINA = 2;
    private static final int FUNCAO_PRIMEIRA_PAGINA = 3;
    private static final int FUNCAO_SELECIONAR_TODOS = 4;

    private static final int FUNCAO_INCLUIR = 5;
    private static final int FUNCAO_ALTERAR = 6;
    private static final int FUNCAO_ENVIAR_PRODUCAO = 7;
    private static final int FUNCAO_CANCELAR = 8;
    private static final int FUNCAO_FINALIZAR = 9;
    private static final int FUNCAO_CONTROLE_ENTREGA = 10;
    private static final int FUNCAO_COMPROVANTE_ENTREGA = 11;
    private static final int FUNCAO_CONFERENCIA = 12;

    /**
     * Built once in the constructor and reused, so selection and displayed rows survive leaving
     * and reopening the screen.
     */
    private PainelAgendamentosDelivery painel; 
    /**
     * Last page returned by the server; null until the first load succeeds, and left unchanged
     * when a load fails, since done() only assigns it on success.
     */
    List<ConsultaConta> contas;
    /**
     * Field initializer runs before the constructor body, so the default filter is in place before
     * the panel exists and before the first carregarPagina.
     */
    Filtros filtros = getFiltroPadrao();
    /**
     * Zero-based page index; written by the background worker when a load starts, not when it
     * finishes.
     */
    int paginaAtual;
    
    private static AgendamentosDeliveryAcao instance;

    /**
     * Private so that getInstance is the only way to obtain the action.
     */
    private AgendamentosDeliveryAcao() {
        painel = new PainelAgendamentosDelivery(this);
        configurarMenuKeyAdapter();
    }

    @Override
    public void executa() {
        // Each option is enabled under its own function number; options 5 to 9 also get a positive
        // or negative button type, FUNCAO_CANCELAR being the only negative one.
        getPC().getLog().escreve(InicializaBalanca.IIiiIiiIIiIi(""), getClass().getSimpleName());

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(TotalizadoresOperacao.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(FUNCAO_PAGINA_ANTERIOR, InicializaBalanca.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(FUNCAO_PROXIMA_PAGINA, TotalizadoresOperacao.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(FUNCAO_PRIMEIRA_PAGINA, InicializaBalanca.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(FUNCAO_SELECIONAR_TODOS, TotalizadoresOperacao.IIiiIiiIIiIi(""));

        getPC().getPainelMenu().habilitaOpcao(FUNCAO_INCLUIR, InicializaBalanca.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO);

        getPC().getPainelMenu().habilitaOpcao(FUNCAO_ALTERAR, TotalizadoresOperacao.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO);

        getPC().getPainelMenu().habilitaOpcao(FUNCAO_ENVIAR_PRODUCAO, InicializaBalanca.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO);

        getPC().getPainelMenu().habilitaOpcao(FUNCAO_CANCELAR, TotalizadoresOperacao.IIiiIiiIIiIi(""), TipoBotaoPdv.NEGATIVO);

        getPC().getPainelMenu().habilitaOpcao(FUNCAO_FINALIZAR, InicializaBalanca.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO);

        getPC().getPainelMenu().habilitaOpcao(FUNCAO_CONTROLE_ENTREGA, TotalizadoresOperacao.IIiiIiiIIiIi(""));

        getPC().getPainelMenu().habilitaOpcao(FUNCAO_COMPROVANTE_ENTREGA, InicializaBalanca.IIiiIiiIIiIi(""));

        getPC().getPainelMenu().habilitaOpcao(FUNCAO_CONFERENCIA, TotalizadoresOperacao.IIiiIiiIIiIi(""));

        // The display area is enlarged before the panel is placed in it; encerra restores it when
        // the action ends.
        getPC().ampliaPainelAreaDisplay();
        getPC().setaAreaDisplay(painel);
        // Offset zero reloads paginaAtual, so reopening the screen shows the page the user last
        // viewed rather than the first one.
        carregarPagina(0);
    }


    /**
     * The query runs on a SwingWorker while a progress window is shown; done() stores the result
     * in contas and hides the window, and the final setVisible(true) is what keeps the caller
     * waiting.
     */
    private synchronized void carregarContasServidor(int pagina) {
        // Captured so the anonymous worker can read filtros and write contas on this action.
        final AgendamentosDeliveryAcao acao = this;
        JanelaProgresso progresso = new JanelaProgresso(true, null, false, true);
        progresso.setTitle(InicializaBalanca.IIiiIiiIIiIi(""));
        progresso.atualizaLabelAcao(TotalizadoresOperacao.IIiiIiiIIiIi(""));
        progresso.setIconImage(getPC().getPdv().getIconImage());
        progresso.setProgressoIndeterminado(true);
        progresso.setLocationRelativeTo(getPC().getPdv());

        new SwingWorker<List<ConsultaConta>, Void>() {
            @Override
            public List<ConsultaConta> doInBackground() throws UnicoMensagemUsuarioException {
                // The page index is committed before the request, so paginaAtual already holds the
                // requested page even if the call then fails.
                paginaAtual = pagina;
                ParametrosConsultaConta params = new ParametrosConsultaConta();
                params.setTipo(TipoPedidoEvlarix.DELIVERY);
                params.setIdFilial(getPC().getSessao().getIdFilial());
                params.setTipoOrdenacao(ParametrosConsultaConta.TipoOrdenacao.AGENDAMENTO);
                params.setPagina(paginaAtual);
                params.setNomeCliente(acao.filtros.getNome());
                params.setSituacao(acao.filtros.getSituacao());
                params.setTipoIntegracao(acao.filtros.getOrigem());
                params.setAgendamentoInicial(acao.filtros.getAgendamentoInicial());
                params.setAgendamentoFinal(acao.filtros.getAgendamentoFinal());
                params.setEntregaInicial(acao.filtros.getEntregaInicial());
                params.setEntregaFinal(acao.filtros.getEntregaFinal());
                params.setRetiradaBalcao(acao.filtros.getRetiradaBalcao());
                // Filtros holds a single status, but the parameters take a list, so it is wrapped
                // as a one-element list; when no status is chosen the list is not set at all.
                if (acao.filtros.getStatus() != null) {
                    params.setStatus(Arrays.asList(acao.filtros.getStatus()));
                }
                return getPC().getClientEvlarix().consultarContas(params);
            }

            @Override
            public void done() {
                try {
                    acao.contas = get();
                } catch (InterruptedException | ExecutionException e) {
                    getPC().getLog().escreveErro(TotalizadorOperacao.IIiiIiiIIiIi(""), e);
                } finally {
                    progresso.setVisible(false);
                }
            }
        }.execute();

        // Shown only after execute(), so the worker is already started when the window opens.
        progresso.setVisible(true);
    }

    /**
     * Moves by a relative offset from paginaAtual: 1 for next, -1 for previous, minus paginaAtual
     * for the first page and 0 to refresh.
     */
    private synchronized void carregarPagina(int deslocamento) {
        int novaPagina = paginaAtual + deslocamento;
        // Blocks going below page zero: at page 0 an offset of -1 gives -1 and nothing happens.
        if (novaPagina < 0) {
            return;
        }
        // Forward moves stop when the current page came back empty: at page 2 with no rows, an
        // offset of 1 gives 3 and is refused, while offsets of 0 or less still reload.
        if (novaPagina > paginaAtual && Util.listNullOrEmpty(contas)) {
            return;
        }

        // The list is read straight after this call, so the panel shows the new page only if
        // setVisible(true) in carregarContasServidor holds the caller until done() has run.
        carregarContasServidor(novaPagina);
        // contas stays null only if no load has succeeded yet or the server returned null; then a
        // message is shown and the panel keeps its rows.
        if (contas != null) {
            painel.exibeLista(contas);
            painel.atualizarLabelPaginaAtual(novaPagina);
        } else {
            getPC().exibeMensagem(InicializaBalanca.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
        }
    }

    @Override
    public synchronized void trataRequisicaoFuncao(int funcao) throws UnicoMensagemUsuarioException {
        if (funcao == FUNCAO_PROXIMA_PAGINA) {
            carregarPagina(1);
        } else if (funcao == FUNCAO_PRIMEIRA_PAGINA) {
            carregarPagina(-paginaAtual);
        } else if (funcao == FUNCAO_PAGINA_ANTERIOR) {
            carregarPagina(-1);
        } else if (funcao == FUNCAO_SELECIONAR_TODOS) {
            painel.selecionarTodos();
        } else if (funcao == FUNCAO_ALTERAR) {
            alterar();
        } else if (funcao == FUNCAO_CANCELAR) {
            cancelar();
        } else if (funcao == FUNCAO_FINALIZAR) {
            finalizar();
        } else if (funcao == FUNCAO_CONTROLE_ENTREGA) {
            controleEntrega();
        } else if (funcao == FUNCAO_INCLUIR) {
            incluir();
        } else if (funcao == FUNCAO_ENVIAR_PRODUCAO) {
            enviarProducao();
        } else if (funcao == FUNCAO_COMPROVANTE_ENTREGA) {
            comprovanteEntrega();
        } else if (funcao == FUNCAO_CONFERENCIA) {
            conferencia();
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        if (tecla == KeyEvent.VK_ESCAPE) {
            EvlarixAcao.get().voltar();
        } else if (tecla == KeyEvent.VK_UP) {
            painel.moveParaCima();
        } else if (tecla == KeyEvent.VK_DOWN) {
            painel.moveParaBaixo();
        }
    }

    @Override
    public void aplicarFiltros(Filtros filtros) {
        this.filtros = filtros;
        carregarPagina(0);
    }

    @Override
    public Filtros getFiltroPadrao() {
        LocalDate nowDate = DataHoraFactory.getData();
        Filtros filtros = new Filtros();
        filtros.setAgendamentoInicial(nowDate.atStartOfDay());
        filtros.setAgendamentoFinal(nowDate.atTime(LocalTime.MAX));
        filtros.setNome("");
        filtros.setOrigem(null);
        filtros.setSituacao(null);
        filtros.setEntregaInicial(null);
        filtros.setEntregaFinal(null);
        filtros.setRetiradaBalcao(null);
        return filtros;
    }

    /**
     * Acts on the single highlighted row only; with no selection it returns without a message.
     */
    private void alterar() throws UnicoMensagemUsuarioException {
        ConsultaConta contaSelecionada = painel.getContaSelecionada();
        if (contaSelecionada == null) {
            return;
        }
        DeliveryAcao.get().alterarPedido(contaSelecionada.getNumero());
    }

    private void cancelar() {
        ConsultaConta contaSelecionada = painel.getContaSelecionada();
        if (contaSelecionada == null) {
            return;
        }
        // A new sale operation is started and the fiscal printer's receipt totalizers are
        // initialized before the account is cancelled.
        new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
        getPC().getImpressoraFiscal().inicializaTotalizadoresCupomFiscal();
        OperacoesEvlarix.cancelarContaSincronizado(contaSelecionada.getNumero(), contaSelecionada.getTipo(), true);
    }

    private void finalizar() throws UnicoMensagemUsuarioException {
        ConsultaConta contaSelecionada = painel.getContaSelecionada();
        if (contaSelecionada == null) {
            return;
        }
        DeliveryAcao.finalizarPedido(contaSelecionada.getNumero(), contaSelecionada.getTipo());
    }

    private void controleEntrega() {
        getPC().executaAcao(new EntregaAcao());
    }

    private void enviarProducao() {
        // Works on every checked account rather than the highlighted one; an empty or null
        // selection does nothing.
        List<UUID> contasSelecionadas = painel.getContasSelecionadas();
        if (Util.listNullOrEmpty(contasSelecionadas)) {
            return;
        }
        for (UUID uuidConta : contasSelecionadas) {
            // Per account: load the full account, fetch its customer, print the order, mark it
            // printed, then generate its production order. A failure in any step shows its
            // message, skips the remaining steps for that account and moves on to the next one.
            try {
                ContaCliente conta = SincronizadorEvlarix.get().buscarConta(uuidConta, true);
                Entidade cliente = getPC().getClientEntidade().buscarEntidadePorId(conta.getIdCliente());
                ImpressaoEvlarix.imprimirPedido(getPC().getSessao(), conta, conta.getItens(), cliente, false, 1);
                getPC().getClientEvlarix().marcarContaComoImpressa(conta.getHash());
                getPC().getClientEvlarix().gerarOrdemDeProducaoPorHashConta(conta.getHash());
            } catch (UnicoMensagemUsuarioException e) {
                getPC().exibeMensagem(e);
            }
        }
        // Reloads the current page once after the loop so the rows reflect the changes.
        carregarPagina(0);
    }

    private void incluir() {
        getPC().executaAcao(new IncluirAgendamentoDeliveryAcao());
    }

    /**
     * Checking is allowed only for accounts whose status is among the open ones; any other status
     * raises a user message, which the same catch shows as for failures from
     * conferirContaSincronizado.
     */
    private void conferencia() {
        ConsultaConta contaSelecionada = painel.getContaSelecionada();
        if (contaSelecionada == null) {
            return;
        }
        try {
            if (!StatusContaCliente.getAbertos().contains(contaSelecionada.getStatus())) {
                throw new UnicoMensagemUsuarioException(InicializaBalanca.IIiiIiiIIiIi(""),
                        TotalizadoresOperacao.IIiiIiiIIiIi(""));
            }
            OperacoesEvlarix.conferirContaSincronizado(contaSelecionada.getNumero(), contaSelecionada.getTipo());
        } catch (UnicoMensagemUsuarioException e) {
            getPC().exibeMensagem(e);
        }
    }

    private void comprovanteEntrega() {
        ConsultaConta contaSelecionada = painel.getContaSelecionada();
        if (contaSelecionada == null) {
            return;
        }
        try {
            // Looks the account up by the row's hash and prints the delivery receipt from that
            // full account.
            ContaCliente conta = SincronizadorEvlarix.get().buscarConta(contaSelecionada.getHash(), true);
            ImpressaoEvlarix.imprimirComprovanteEntrega(conta);
        } catch (UnicoMensagemUsuarioException e) {
            getPC().exibeMensagem(e);
        }
    }

    @Override
    public void encerra() {
        getPC().restauraPainelAreaDisplay();
    }

    private void configurarMenuKeyAdapter() {
        final AgendamentosDeliveryAcao acao = this;
        // Installed on the filter buttons so function keys still work while focus is on them;
        // calls go to whichever action PdvControl reports as current, not necessarily this one.
        KeyAdapter adaptador = new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evento) {
                try {
                    int keyCode = evento.getKeyCode();
                    // Example: F5 gives 5, which is FUNCAO_INCLUIR; ALT+F5 gives 17, which matches
                    // no branch here.
                    if (keyCode >= KeyEvent.VK_F1 && keyCode <= KeyEvent.VK_F12) {
                        // F1..F12 map to functions 1..12; with ALT, 13..24
                        int funcao = keyCode - KeyEvent.VK_F1 + 1;
                        if (evento.isAltDown()) {
                            funcao += 12;
                        }
                        PdvControl.getPdvControl().getAcaoAtual().trataRequisicaoFuncao(funcao);
                    } else if (keyCode == KeyEvent.VK_ESCAPE) {
                        PdvControl.getPdvControl().getAcaoAtual().trataRequisicaoControle(keyCode);
                    }
                } catch (UnicoMensagemUsuarioException e) {
                    PdvControl.getPdvControl().getLog().escreveErro(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), e);
                }
            }
        };
        acao.painel.getBtnFiltrar().addKeyListener(adaptador);
        acao.painel.getBtnLimparFiltro().addKeyListener(adaptador);
    }

    /**
     * Lazy, unsynchronized creation; every caller shares the one panel, filter and page state.
     */
    public static AgendamentosDeliveryAcao getInstance() {
        if (instance == null) {
            instance = new AgendamentosDeliveryAcao();
        }
        return instance;
    }

    /**
     * Plain holder of the search criteria copied one by one into ParametrosConsultaConta on each
     * load; it does no checking of its own.
     */
    public static class Filtros {

        /**
         * Scheduling window; the default sets both ends to the current day.
         */
        private LocalDateTime agendamentoInicial;
        private LocalDateTime agendamentoFinal;
        private String nome;
        private TipoIntegracaoEvlarix origem;
        /**
         * The only criterion sent as a list, and only when non-null.
         */
        private StatusContaCliente status;
        private SituacaoEvlarix situacao;
        private LocalDateTime entregaInicial;
        private LocalDateTime entregaFinal;
        /**
         * Counter-pickup criterion as a yes/no enum; null in the default filter.
         */
        private EnumSimNao retiradaBalcao;

        public LocalDateTime getAgendamentoInicial() {
            return agendamentoInicial;
        }

        public void setAgendamentoInicial(LocalDateTime agendamentoInicial) {
            this.agendamentoInicial = agendamentoInicial;
        }

        public LocalDateTime getAgendamentoFinal() {
            return agendamentoFinal;
        }

        public void setAgendamentoFinal(LocalDateTime agendamentoFinal) {
            this.agendamentoFinal = agendamentoFinal;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public TipoIntegracaoEvlarix getOrigem() {
            return origem;
        }

        public void setOrigem(TipoIntegracaoEvlarix origem) {
            this.origem = origem;
        }

        public SituacaoEvlarix getSituacao() {
            return situacao;
        }

        public void setSituacao(SituacaoEvlarix situacao) {
            this.situacao = situacao;
        }

        public LocalDateTime getEntregaInicial() {
            return entregaInicial;
        }

        public void setEntregaInicial(LocalDateTime entregaInicial) {
            this.entregaInicial = entregaInicial;
        }

        public LocalDateTime getEntregaFinal() {
            return entregaFinal;
        }

        public void setEntregaFinal(LocalDateTime entregaFinal) {
            this.entregaFinal = entregaFinal;
        }

        public StatusContaCliente getStatus() {
            return status;
        }

        public void setStatus(StatusContaCliente status) {
            this.status = status;
        }

        public EnumSimNao getRetiradaBalcao() {
            return retiradaBalcao;
        }

        public void setRetiradaBalcao(EnumSimNao retiradaBalcao) {
            this.retiradaBalcao = retiradaBalcao;
        }
    }
}
