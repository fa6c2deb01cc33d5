/*
 * Lists counter (BALCAO) accounts waiting for recovery one page at a time, and reopens the
 * selected one as a new open account in a counter terminal. The constructor builds one
 * ParametrosConsultaConta request that every query reuses. Paging and the period dialog change its
 * page and dates. carregarContasServidor fetches through a SwingWorker while a progress window is
 * shown and stores the result in contas. Menu options 1 to 5 map to previous, next and first page,
 * period change and recovery. Recovery copies the chosen account and its items through
 * reabrirConta inside UnicoTransacao.persistir.
 */
package Sistema.evlarix;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.AbstractAcao;
import Sistema.RN.TotalizaVasilhame;
import Sistema.View.JanelaPeriodo;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.desktop.util.JanelaProgresso;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evlarix.pojo.ConsultaConta;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.pojo.StatusContaCliente;
import evlarix.regranegocio.ContaClienteRN;

public class RecuperarBalcaoAcao extends AbstractAcao {

    /**
     * Option numbers 1 to 5, matching the values habilitaOpcao enables in executa and the values
     * trataRequisicaoFuncao tests.
     */
    private static final int FUNCAO_PAGINA_ANTERIOR = 1;
    private static final int FUNCAO_PROXIMA_PAGINA = 2;
    private static final int FUNCAO_PRIMEIRA_PAGINA = 3;
    private static final int FUNCAO_MUDAR_PERIODO = 4;
    private static final int FUNCAO_RECUPERAR = 5;
    private PainelRecuperarBalcao painelRecuperarBalcao;
    /**
     * Result of the last successful server query, null until one succeeds. carregarPagina reads it
     * to decide whether a next page can exist.
     */
    List<ConsultaConta> contas;
    /**
     * Shared query criteria. Its page number is set only inside doInBackground, so getPagina
     * reflects the last page requested.
     */
    ParametrosConsultaConta request;

    public RecuperarBalcaoAcao() {
        LocalDate dataAtual = DataHoraFactory.getData();

        this.request = new ParametrosConsultaConta();
        this.request.setTipo(TipoPedidoEvlarix.BALCAO);
        this.request.setPeriodoFinal(dataAtual);
        // 0x1E & 0x7F is 30, so the default period covers the last 30 days up to today.
        this.request.setPeriodoInicial(dataAtual.minusDays(0x1E & 0x7F));
        this.request.setStatusAguardarVenda(StatusAguardarVenda.AGUARDANDO_RECUPERACAO);
        // Filters by status CANCELADA together with AGUARDANDO_RECUPERACAO above. The filial comes
        // from the current session.
        this.request.setStatus(Arrays.asList(StatusContaCliente.CANCELADA));
        this.request.setIdFilial(getPC().getSessao().getIdFilial());

        this.painelRecuperarBalcao = new PainelRecuperarBalcao();
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(SelfServiceController.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(TotalizaVasilhame.IIiiIiiIIiIi(""));
        // 3 >> 1 is 1 and 5 >> 1 is 2. Together with 3, 4 and 5 below, these enable the five
        // options, and the fifth is marked POSITIVO.
        getPC().getPainelMenu().habilitaOpcao(3 >> 1, SelfServiceController.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(5 >> 1, TotalizaVasilhame.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(-(-3), SelfServiceController.IIiiIiiIIiIi(""));                
        getPC().getPainelMenu().habilitaOpcao(-(-4) , TotalizaVasilhame.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(-(-5), SelfServiceController.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO);
        getPC().ampliaPainelAreaDisplay();
        getPC().setaAreaDisplay(this.painelRecuperarBalcao);
        // 2 & 5 is 0, so the first load queries the page already set in request instead of moving.
        this.carregarPagina(2 & 5);
    }

    private synchronized void carregarContasServidor(int pagina) {

        // (2 ^ 3) != 0 is true and 5 >> 3 != 0 is false, so the window is built with true, null,
        // false, true and shows an indeterminate bar.
        final JanelaProgresso progresso = new JanelaProgresso((2 ^ 3) != 0, null, 5 >> 3 != 0, (2 ^ 3) != 0);
        progresso.setTitle(TotalizaVasilhame.IIiiIiiIIiIi(""));
        progresso.atualizaLabelAcao(SelfServiceController.IIiiIiiIIiIi(""));
        progresso.setIconImage(getPC().getPdv().getIconImage());
        progresso.setProgressoIndeterminado((2 ^ 3) != 0);
        progresso.setLocationRelativeTo(getPC().getPdv());

        SwingWorker<List<ConsultaConta>, Void> swingWorker = new SwingWorker<List<ConsultaConta>, Void>() {

            @Override
            public List<ConsultaConta> doInBackground() throws UnicoMensagemUsuarioException {
                request.setPagina(pagina);
                return getPC().getClientEvlarix().consultarContas(request);
            }


            @Override
            public void done() {
                try {
                    // On failure the error is logged and contas keeps its previous value. The
                    // window is hidden in every case.
                    contas = get();
                } catch (InterruptedException | ExecutionException err) {
                    getPC().getLog().escreveErro(TecladoNumericoParam.IIiiIiiIIiIi(""), err);
                } finally {
                    progresso.setVisible((3 ^ 3) != 0);
                }
            }
        };
        swingWorker.execute();

        // carregarPagina reads contas right after this method returns, so it sees the new result
        // only if this setVisible(true) blocks until done() hides the window.
        progresso.setVisible((4 ^ 5) != 0);

    }

    private synchronized void carregarPagina(int idx) {
        // idx is a relative step: -1 goes back, +1 goes forward, and minus the current page lands
        // on page 0. For example, on page 2 idx -1 gives page 1; on page 0 it gives -1 and nothing
        // happens.
        int proximaPagina = this.request.getPagina() + idx;
        if (proximaPagina >= 0) {
            // Moving forward is refused when the current page returned no accounts, so paging
            // stops after the last non-empty page.
            if (proximaPagina > this.request.getPagina() && Util.listNullOrEmpty(contas)) {
                return;
            }
            carregarContasServidor(proximaPagina);
            if (this.contas != null) {
                this.painelRecuperarBalcao.exibeLista(this.contas);
                this.painelRecuperarBalcao.atualizarLabelPaginaAtual(proximaPagina);
            } else {
                getPC().exibeMensagem(TotalizaVasilhame.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            }
        }
    }

    @Override
    public synchronized void trataRequisicaoFuncao(int funcao) throws UnicoMensagemUsuarioException {
        // 5 >> 2 is 1 and moves back with step -4 >> 2 = -1; 1 ^ 3 is 2 and moves forward with
        // step 3 & 5 = 1. Function 3 jumps to page 0, 4 opens the period dialog and 5 recovers the
        // selected account.
        if (funcao == 5 >> 2) {
            this.carregarPagina(-4 >> 2);
        } else if (funcao == (1 ^ 3)) {
            this.carregarPagina(3 & 5);
        } else if (funcao == -(-3)) {
            this.carregarPagina(-this.request.getPagina());
        } else if (funcao == -(-4)) {
            mudarPeriodo();
        } else if (funcao == -(-5)) {
            recuperar();
        }
    }

    private void mudarPeriodo() {
        JanelaPeriodo modal =
                new JanelaPeriodo(getPC(), TotalizaVasilhame.IIiiIiiIIiIi(""));
        modal.getTextDataInicial().setValor(this.request.getPeriodoInicial());
        modal.getTextDataFinal().setValor(this.request.getPeriodoFinal());
        modal.setVisible((4 ^ 5) != 0);

        // The dates change only when the dialog is confirmed, and then paging restarts from page 0
        // for the new period.
        if (modal.isOk()) {
            this.request.setPeriodoInicial(modal.getTextDataInicial().getValor());
            this.request.setPeriodoFinal(modal.getTextDataFinal().getValor());
            this.carregarPagina(-

            this.request.getPagina());
        }
    }

    @Override
    public void trataRequisicaoControle(int controle) {
        // 0x7B & 0x1F is 27 and returns to EvlarixAcao. 0x67 & 0x3E is 38 and 0x3A & 0x6D is 40,
        // which move the list selection up and down.
        if (controle == (0x7B & 0x1F)) {
            getPC().restauraPainelAreaDisplay();
            getPC().executaAcao(EvlarixAcao.get());
        } else if (controle == (0x67 & 0x3E)) {
            this.painelRecuperarBalcao.moveParaCima();
        } else if (controle == (0x3A & 0x6D)) {
            this.painelRecuperarBalcao.moveParaBaixo();
        }
    }

    private void recuperar() throws UnicoMensagemUsuarioException {
        ConsultaConta contaSelecionada = this.painelRecuperarBalcao.getContaSelecionada();
        // Without a selected account nothing happens and the screen stays open.
        if (contaSelecionada == null) {
            return;
        }
        // reabrirConta runs through UnicoTransacao.persistir, and the account it returns opens the
        // counter terminal below.
        ContaCliente novaConta = UnicoTransacao.persistir(() ->
                reabrirConta(contaSelecionada.getHash()));

        getPC().restauraPainelAreaDisplay();
        getPC().executaAcao(TerminalFactory.criaTerminalBalcao(novaConta));
    }

    private ContaCliente reabrirConta(UUID hash) throws UnicoMensagemUsuarioException {
        ContaCliente contaCopiar = getPC().getClientEvlarix().buscarContaPorHash(hash);
        List<ContaClienteItem> itens = getPC().getClientEvlarix().buscarItensPorHashConta(hash);
        // The copy starts as a clone of the stored account. Its id and hash are cleared so it is
        // saved as a new record, while hashContaRecuperada keeps the link to the original.
        ContaCliente contaNova = (ContaCliente) contaCopiar.clonar();

        contaNova.setId(null);
        contaNova.setHash(null);
        contaNova.setSituacao(SituacaoEvlarix.EM_PEDIDO);
        contaNova.setStatus(StatusContaCliente.ABERTA);
        contaNova.setStatusAguardarVenda(null);
        // 5 >> 3 is 0, so the copy is given account number 0.
        contaNova.setNumeroConta((long) (5 >> 3));        
        contaNova.setHashContaRecuperada(contaCopiar.getHash());

        // The account is opened before the items loop because each item takes contaNova.getId() as
        // read after this call.
        OperacoesEvlarix.abrirConta(contaNova);

        // The items are the original's, fetched by hash. Their ids and the ids of their com and
        // sem opcionais and combinations are cleared so each is inserted as new rows under the new
        // account.
        for (ContaClienteItem itemClonar : itens) {
            itemClonar.setId(null);
            itemClonar.setHash(null);
            itemClonar.setIdContaCliente(contaNova.getId());
            
            for (final ContaClienteItemOpcional opc : itemClonar.getOpcionaisTipoCom()) {
                opc.setId(null);
                opc.setIdItem(null);
            }
            
            for (final ContaClienteItemOpcional opc : itemClonar.getOpcionaisTipoSem()) {
                opc.setId(null);
                opc.setIdItem(null);
            }
            
            for (final ContaClienteItemCombinacao combinacao : itemClonar.getCombinados()) {
                combinacao.setId(null);
                combinacao.setIdItem(null);
            }
            
            ContaClienteRN.getInstance().incluirItemNaConta(getPC().getSessao(), contaNova, itemClonar);
        }

        return contaNova;
    }
}
