/*
 * Keeps a point-of-sale station's customer accounts in step with the remote account service
 * through one lazily created instance that holds the client from PdvControl. Most operations fetch
 * the server's open account and fold it into the local database through _mergeContaLocalTransacao,
 * which runs in its own commit/rollback transaction. Sends mark an account PENDENTE before the
 * call and persist the resulting status afterwards, and mergeContaNoCliente resends such pending
 * accounts before merging. Transfers lock both accounts first and unlock them in a finally block,
 * and acting on an account is validated by number range and by pending operations.
 */
package Sistema.evlarix;

import Sistema.Control.PdvControl;
import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.Remoto.ClientEvlarix;
import Sistema.EvdeMexSistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusSincEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import evlarix.helper.TaxasEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.TransferenciaContaClienteRN;

import evdemex.helper.ContaEvlarixHelper;
import evdemex.helper.transferenciaconta.ItemTransferencia;
import evdemex.helper.transferenciaconta.PagamentoParcialTransferencia;
import evdemex.helper.transferenciaconta.ResponsavelDivisao;

public class SincronizadorEvlarix {

    /**
     * Shared by every method, including the static ones, for session, configuration, log, user and
     * server clients.
     */
    private static final PdvControl PC = PdvControl.getPdvControl();

    /**
     * Created on the first get() call; the client captured by the constructor stays fixed for the
     * instance's lifetime.
     */
    private static SincronizadorEvlarix instance;

    private final ClientEvlarix clientEvlarix;

    private SincronizadorEvlarix() {
        this.clientEvlarix = PC.getClientEvlarix();
    }

    public static SincronizadorEvlarix get() {
        if (instance == null) {
            instance = new SincronizadorEvlarix();
        }
        return instance;
    }

    /**
     * Returns null when the hash is null or the server has no account for it; items are fetched in
     * a second call only when an account was found and buscarItens is true.
     */
    public ContaCliente buscarConta(UUID hashConta, boolean buscarItens) throws UnicoMensagemUsuarioException {
        ContaCliente conta = null;
        if (hashConta != null) {
            if ((conta = clientEvlarix.buscarContaPorHash(hashConta)) != null && buscarItens) {
                conta.setItens(clientEvlarix.buscarItensPorHashConta(hashConta));
            }
        }
        return conta;
    }

    /**
     * verifica se a conta já está sendo processada no Evlarix
     */
    public boolean isContaSendoProcessada(Long numeroConta, TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
        // Merging first makes the local open account reflect the server before its hash is checked
        // for pending operations; with no local open account the answer is false.
        SincronizadorEvlarix.this.mergeContaNoCliente(numeroConta, tipoPedido);
        ContaCliente contaCliente = ContaClienteRN.getInstance().buscarContaEmAberto(numeroConta, tipoPedido, PC.getSessao().getIdFilial());
        if (contaCliente != null) {
            return OperacaoRN.getInstance().existeOperacaoPendenteEvlarix(contaCliente.getHash());
        }
        return false;
    }

    /**
     * The first account in the list is the target and the list must not be empty; every later
     * account is moved into it on the server. Person counts add up: a target with 2 and two others
     * with 3 and 1 ends with 6.
     */
    public ContaCliente agruparContas(List<ContaCliente> contas) throws UnicoMensagemUsuarioException {
        ContaCliente contaAlvo = contas.get(0);
        // A configured integer, defaulting to 0, decides whether the supervisor step runs; only
        // the value 1 enables it.
        boolean confirmarAgrupar = PdvControl.getPdvControl().getConfiguracao().getInt(EvdeMexSistema.IIiiIiiIIiIi(""), 0) == 1;
        if (confirmarAgrupar) {
            SupervisorEvlarix.agruparConta(contaAlvo);
        }
        int numeroPessoas = contaAlvo.getNumeroPessoas();
        for (int i = 1; i < contas.size(); i++) {
            ContaCliente contaDestino = contas.get(i);

            transferirNoServidor(contaDestino.getNumeroConta(), contaAlvo.getNumeroConta(),
                contaDestino.getTipoPedido(), contaAlvo.getTipoPedido(), 0);
            numeroPessoas += contaDestino.getNumeroPessoas();
        }
        get().mergeContaNoCliente(contaAlvo.getNumeroConta(), contaAlvo.getTipoPedido());

        ContaCliente contaCliente = ContaClienteRN.getInstance().buscarContaEmAberto(contaAlvo.getNumeroConta(),
            contaAlvo.getTipoPedido(), PdvControl.getPdvControl().getSessao().getIdFilial());

        // The summed count overwrites the count that came from the merge, and is then persisted.
        contaCliente.setNumeroPessoas(numeroPessoas);
        UnicoTransacao.persistir(() -> ContaClienteRN.getInstance().alterar(contaCliente, PdvControl.getPdvControl().getSessao()));
        return contaCliente;
    }

    /**
     * Verifica se existe uma conta no lado do cliente e atualiza caso retorne alguma conta
     *
     * @param numeroConta numero da conta a ser verificada
     */

    public ContaCliente mergeContaNoCliente(Long numeroConta, TipoPedidoEvlarix tipoPedidoEvlarix) throws UnicoMensagemUsuarioException {
        // Starts from the local open account; a local client returns it as found, with no server
        // traffic.
        ContaCliente contaCliente = ContaClienteRN.getInstance().buscarContaEmAberto(numeroConta,
            tipoPedidoEvlarix, PC.getSessao().getIdFilial());
        if (clientEvlarix.isLocal())
            return contaCliente;

        PC.getLog().escreve(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi("") + numeroConta);
        if (contaCliente != null) {
            PC.getLog().escreve(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi(""));
            // An account still PENDENTE from a failed send is pushed again with its stored items
            // before the server copy is merged over it, so local changes are not overwritten
            // unsent.
            if (ContaEvlarixHelper.contaDeveEstarNoServidor(contaCliente, PC.isServidorSecundario()) && contaCliente.getStatusSinc() == StatusSincEvlarix.PENDENTE) {
                PC.getLog().escreve(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi(""));
                enviaContaParaServidor(contaCliente, ContaClienteItemRN.getInstance().buscarListaPorConta(contaCliente.getId()));
            }
        }
        ContaClienteTO contaServidor;
        // When the server has no open account, the local account, possibly null, is returned
        // unchanged.
        if ((contaServidor = clientEvlarix.buscarContaAberta(numeroConta, tipoPedidoEvlarix)) != null) {
            contaCliente = _mergeContaLocalTransacao(contaServidor, contaCliente);
        }
        return contaCliente;
    }

    /**
     * Only accounts that ContaEvlarixHelper says belong on the server are sent. The status becomes
     * SINCRONIZADO only on a true reply; a null or false reply throws after logging.
     */
    public void enviaContaParaServidor(ContaCliente contaCliente, List<ContaClienteItem> itens) throws UnicoMensagemUsuarioException {
        if (clientEvlarix.isLocal()) {
            return;
        }
        if (ContaEvlarixHelper.contaDeveEstarNoServidor(contaCliente, PC.isServidorSecundario())) {
            try {
                PC.getLog().escreve(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi("") + contaCliente.getHash());
                contaCliente.setStatusSinc(StatusSincEvlarix.PENDENTE);
                ContaClienteTO contaClienteTO = new ContaClienteTO(contaCliente, itens);
                Boolean result;
                if ((result = clientEvlarix.enviarConta(contaClienteTO)) != null && result) {
                    contaCliente.setStatusSinc(StatusSincEvlarix.SINCRONIZADO);
                } else {
                    PC.getLog().escreve(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi("") + contaCliente.getHash());
                    throw new UnicoMensagemUsuarioException(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi(""));
                }
            } finally {
                // Runs on success and on failure, so a failed send is stored as PENDENTE and is
                // retried by mergeContaNoCliente.
                UnicoTransacao.persistir(() -> ContaClienteRN.getInstance().alterar(contaCliente, PC.getSessao()));
            }
        }
    }

    /**
     * Sends through the primary server's client with no local status change or persistence; a null
     * or false reply raises an error that carries the account hash.
     */
    public static void replicarContaParaServidorPrimario(ContaCliente contaCliente, List<ContaClienteItem> itens) throws UnicoMensagemUsuarioException {
        PC.getLog().escreve(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi("") + contaCliente.getHash());
        Boolean result;
        if ((result = PC.getClientEvlarixServidorPrimario().enviarConta(new ContaClienteTO(contaCliente, itens))) == null || !result) {
            throw new UnicoMensagemUsuarioException(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi("") + contaCliente.getHash());
        }
    }

    /**
     * Without a logged-in user, the code and name are passed as null; the PDV number is always
     * included.
     */
    private String detalhesDaDivisao() {
        return ResponsavelDivisao.montarDetalhes(PC.getUsuario() == null ? null : PC.getUsuario().getCodigo(),
                                                 PC.getUsuario() == null ? null : PC.getUsuario().getNome(), PC.getNumeroPdvInt());
    }

    public void transferirNoServidor(ContaCliente conta, List<ContaClienteItem> itens, int tipoTransferencia, Long numeroNovaConta,
            TipoPedidoEvlarix tipoNovaConta) throws UnicoMensagemUsuarioException {
        
        // Both the origin account and the destination account are locked in their own transaction
        // before any server work, and the finally block below releases both.
        UnicoTransacao.persistir(
            () -> {
                TravaEvlarixDesktopUtil.tentarTravarConta(conta.getNumeroConta(), conta.getTipoPedido());
                TravaEvlarixDesktopUtil.tentarTravarConta(numeroNovaConta, tipoNovaConta);
            });

        try {
            // Validation happens before items are converted or the server is called, so a rejected
            // transfer leaves the server untouched apart from the locks.
            PagamentoParcialTransferencia.validarSemPagamentoParcial(conta);
            List<ItemTransferencia> itensTransferencia = new ArrayList<>();
            itens.forEach(item -> itensTransferencia.add(new ItemTransferencia(item)));
            BigDecimal vlCouvertArtistico = new TaxasEvlarix(PC.getSessao()).getValorProdutoCouvertArtistico(conta);
            ContaClienteTO novaConta = clientEvlarix.transferirConta(conta.getHash(), numeroNovaConta, itensTransferencia, PC.getUsuario().getId(),
                                                                     tipoNovaConta, tipoTransferencia, vlCouvertArtistico, detalhesDaDivisao());

            // With a local client nothing is merged. Otherwise the transfer result is merged into
            // the local record found by the origin hash, then the destination's open account is
            // fetched and merged into the local destination account.
            if (!clientEvlarix.isLocal()) {
                if (novaConta != null) {
                    _mergeContaLocalTransacao(novaConta, ContaClienteRN.getInstance().buscarPorHash(conta.getHash()));
                }
                ContaClienteTO contaAtualizada = clientEvlarix.buscarContaAberta(numeroNovaConta, tipoNovaConta);

                _mergeContaLocalTransacao(contaAtualizada,
                                          ContaClienteRN.getInstance().buscarContaEmAberto(numeroNovaConta, tipoNovaConta, PC.getSessao().getIdFilial()));
            }
        } finally {
            UnicoTransacao.persistir(
                () -> {
                    TravaEvlarixDesktopUtil.destravarConta(conta.getNumeroConta(), conta.getTipoPedido());
                    TravaEvlarixDesktopUtil.destravarConta(numeroNovaConta, tipoNovaConta);
                });
        }
    }

    /**
     * Looks up the origin's open account on the server and returns silently when there is none. A
     * null or empty item list becomes an empty list; otherwise only items accepted by
     * isItemMovivel are moved.
     */
    public void transferirNoServidor(Long numeroContaOrigem, Long numeroContaDestino, TipoPedidoEvlarix tipoContaOrigem, TipoPedidoEvlarix tipoContaDestino,
            int tipoTransferencia) throws UnicoMensagemUsuarioException {
        ContaClienteTO conta = PdvControl.getPdvControl().getClientEvlarix().buscarContaAberta(numeroContaOrigem, tipoContaOrigem);
        if (conta == null) {
            return;
        }
        List<ContaClienteItem> itens = Util.listNullOrEmpty(conta.getItens()) ?
                new ArrayList<>() :
                conta.getItens().stream().filter(TransferenciaContaClienteRN::isItemMovivel).collect(Collectors.toList());
        transferirNoServidor(conta.getConta(), itens, tipoTransferencia, numeroContaDestino, tipoContaDestino);
    }

    /**
     * invokeAndWait blocks the caller until the event thread has set the value; failures and
     * interruptions are logged and not rethrown.
     */
    private void atualizarBarraProgresso(JProgressBar barraProgresso, final int valor) {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    barraProgresso.setValue(valor);
                }
            });
        } catch (InvocationTargetException ex) {
            PC.getLog().escreveErro(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), ex);
        } catch (InterruptedException ex) {
            PC.getLog().escreveErro(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), ex);
        }
    }

    /**
     * Polls up to 10 times, one second apart, for the account to close on the server, and stops
     * early once it is closed. A null local account returns null at once.
     */
    public ContaCliente verificaPedidoBalcaoPendenteNoServidor(ContaCliente contaLocal, JProgressBar barraProgresso) throws UnicoMensagemUsuarioException {
        if (contaLocal == null) {
            return null;
        }
        ContaClienteTO contaServidor;
        for (int i = 1, max = 10; i <= max; i++) {
            if (clientEvlarix.isContaFechada(contaLocal.getHash())) {
                break;
            }
            Util.espera(1000);
            // Progress is the share of attempts made: after attempt 3 of 10 it is 30, after
            // attempt 10 it is 100.
            float percent = ((float) i / (float) max) * 100;
            atualizarBarraProgresso(barraProgresso, (int) percent);
        }
        // Runs whether or not the account closed in time, so the result always reflects the
        // server's current open account.
        contaServidor = clientEvlarix.buscarContaAberta(contaLocal.getNumeroConta(), contaLocal.getTipoPedido());
        contaLocal = _mergeContaLocalTransacao(contaServidor, contaLocal);
        // Forces the bar to 100 even when the loop broke early at a lower value.
        atualizarBarraProgresso(barraProgresso, 100);
        return contaLocal;
    }

    /**
     * Wraps the helper's merge in an explicit transaction: commit on success; on any Throwable,
     * roll back and rethrow so the caller sees the original error.
     */
    private static ContaCliente _mergeContaLocalTransacao(ContaClienteTO contaServidor, ContaCliente contaLocal) throws UnicoMensagemUsuarioException {
        try {
            ConnectionSql.inicioTransacao();
            contaLocal = ContaEvlarixHelper.mergeContaNaEstacao(contaServidor, contaLocal, PC.isServidorSecundario(), PC.getSessao());
            ConnectionSql.commit();
            return contaLocal;

        } catch (Throwable t) {
            ConnectionSql.rollback();
            throw t;
        }
    }

    /**
     * Checks run in this order: missing or zero number, then the range for the order type, then
     * pending operations. The final result may be null when there is no open account.
     */
    public ContaCliente validarAcionarConta(Long numeroConta, TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(numeroConta)) {
            throw new UnicoMensagemUsuarioException(EvdeMexSistema.IIiiIiiIIiIi(""), NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        }

        if (tipoPedido == TipoPedidoEvlarix.MESA) {
            int totalDeMesas = PC.getConfiguracao().getInt(EvdeMexSistema.IIiiIiiIIiIi(""));
            // Tables must lie within 1 and the configured total; negative numbers get past the
            // zero check above and are rejected here. With a total of 40, table 41 is refused.
            if (numeroConta > totalDeMesas || numeroConta <= 0) {
                throw new UnicoMensagemUsuarioException(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi("") + totalDeMesas);
            }
        } else if (tipoPedido == TipoPedidoEvlarix.COMANDA) {
            // Comanda numbers are range-checked by ContaClienteRN against the session; other order
            // types skip range checks.
            ContaClienteRN.getInstance().validarIntervaloComanda(PC.getSessao(), numeroConta);
        }

        // This call also merges the server account locally, so the lookup below sees the merged
        // data.
        if (isContaSendoProcessada(numeroConta, tipoPedido)) {
            throw new UnicoMensagemUsuarioException(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi(""));
        }

        ContaCliente contaCliente = ContaClienteRN.getInstance().buscarContaEmAberto(numeroConta, tipoPedido, PC.getSessao().getIdFilial());
        return contaCliente;
    }

}
