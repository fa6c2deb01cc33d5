/*
 * Records a finished PDV operation and sends it on. replicaOuProcessaOperacao gives the operation,
 * and any origin operation, a replication status and a history that links the two, inside one
 * transaction. It then sends concluded sales to external integrations, then either processes the
 * operation locally or wakes the network replication monitor, and finally closes or splits the
 * linked customer account. Local processing and cancellation run in their own transactions and
 * turn failures into stored pending items. replicarOperacaoSincrono pushes to the server directly
 * instead, retrying while the user agrees. All methods share the PdvControl singleton for session,
 * log, mode and remote clients.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.Mercafacil.CancelaTransacaoMercafacil;
import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;
import Sistema.RN.Mercafacil.EnvioCouponMercafacil;
import Sistema.evlarix.ControleLancamentoRodizio;
import Sistema.evlarix.ImpressaoEvlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPendencia;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PendenciaProcessamentoRN;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import evlarix.helper.PedidoUtil;
import evlarix.helper.TaxasEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.StatusContaCliente;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.dto.pdv.replicacao.OperacaoRequest;
import evdemex.helper.transferenciaconta.ParametrosDesunirConta;
import evdemex.processa.ProcessaCancelamento;
import evdemex.processa.ProcessaOperacao;

public class ProcessamentoOperacao {

    /**
     * Fetched once per instance, so every method uses the same control for log, session, operating
     * mode and remote clients.
     */
    private final PdvControl pdvControl = PdvControl.getPdvControl();

    /**
     * operacaoOrigem may be null; when present, both operations get the same replication status
     * and each history names the other. The operation must already have an id, because local
     * processing reloads it by id.
     */
    public void replicaOuProcessaOperacao(Operacao operacao, Operacao operacaoOrigem) throws UnicoMensagemUsuarioException {

        StringBuilder identificacaoPdv = new StringBuilder(EscreveConsumidor.decodificar(""));

        // A non-empty NFC-e number is preferred over the COO for the log line.
        if(!Util.stringNullOrEmpty(operacao.getNumeroNfce())){
            identificacaoPdv.append(ControleLancamentoRodizio.decodificar(""));
            identificacaoPdv.append(operacao.getNumeroNfce());

        } else {
            identificacaoPdv.append(EscreveConsumidor.decodificar("")).append(operacao.getCoo());
        }

        identificacaoPdv.append(ControleLancamentoRodizio.decodificar("")).append(operacao.getSequencia()).append(EscreveConsumidor.decodificar(""));

        pdvControl.getLog().escreve(ControleLancamentoRodizio.decodificar(""), identificacaoPdv.toString());

        // In network mode the operation waits as REPLICAR_OPERACAO for the monitor to send it; in
        // standalone mode it is marked OPERACAO_REPLICADA at once, because it is processed locally
        // below.
        final StatusReplicacao replicacao = pdvControl.isModoOperacaoRede() ? StatusReplicacao.REPLICAR_OPERACAO : StatusReplicacao.OPERACAO_REPLICADA;

        operacao.setReplicacao(replicacao);

        // Existing history is kept and extended with the origin's COO and PDV. This is set before
        // the transaction so that the first alterar stores it.
        if (operacaoOrigem != null){

            operacao.setHistorico(new StringBuilder()
                            .append(Util.stringNullOrEmpty(operacao.getHistorico()) ? "" : operacao.getHistorico() + EscreveConsumidor.decodificar(""))
                            .append(ControleLancamentoRodizio.decodificar("")).append(operacaoOrigem.getCoo()).append(EscreveConsumidor.decodificar("")).append(operacaoOrigem.getPdv())
                            .toString());
        }

        // Both updates share one transaction, so the pair is stored together or not at all.
        UnicoTransacao.persistir(() -> {

            OperacaoRN.getInstance().alterar(operacao, pdvControl.getSessao());

            if (operacaoOrigem != null) {

                operacaoOrigem.setReplicacao(replicacao);

                // The origin's history names this operation by NFC-e number when isNfce() is true,
                // otherwise by COO, followed by its PDV.
                String historico = ControleLancamentoRodizio.decodificar("") + (operacao.isNfce() ? (new StringBuilder()).insert(0, EscreveConsumidor.decodificar("")).append(operacao.getNumeroNfce()).toString() : (new StringBuilder()).insert(0, ControleLancamentoRodizio.decodificar("")).append(operacao.getCoo()).toString()) + EscreveConsumidor.decodificar("") + operacao.getPdv();

                if (!Util.stringNullOrEmpty(operacaoOrigem.getHistorico())) {
                    // Older origin history is kept first, followed by a separator and the new
                    // entry.
                    historico = new StringBuilder().append(Util.stringNullOrEmpty(operacaoOrigem.getHistorico()) ? "" : operacaoOrigem.getHistorico() + ControleLancamentoRodizio.decodificar("")).append(historico).toString();
                }

                operacaoOrigem.setHistorico(historico);

                OperacaoRN.getInstance().alterar(operacaoOrigem, pdvControl.getSessao());
            }

        });

        // Runs after the commit, so an exception here propagates and skips local processing and
        // account handling, while the stored status and history remain.
        this.enviarVendaParaIntegracoes(operacao);

        pdvControl.getLog().escreve(ControleLancamentoRodizio.decodificar(""), EscreveConsumidor.decodificar(""));

        // Standalone mode processes immediately by id; network mode only notifies the replication
        // monitor.
        if (!pdvControl.isModoOperacaoRede()) {

            processaOperacaoLocal(operacao.getId());

        } else if (replicacao == StatusReplicacao.REPLICAR_OPERACAO){

            pdvControl.getPdvMonitorRede().notificarTarefaReplicacao();
        }

        // Account handling comes last; its own errors are shown to the user, not thrown.
        this.processarContaCliente(operacao);
    }

    private void enviarVendaParaIntegracoes(Operacao operacao) throws UnicoMensagemUsuarioException {

        // Only sales reach integrations. Concluded sales are confirmed and sent to Mercafacil and
        // then to CresceVendas. A non-concluded sale is cancelled at Mercafacil only when the
        // operation context records that apply was executed.
        if (operacao.getTipo().isVenda()){

            if (operacao.getTipo().isConcluido()) {

                new ConfirmaTransacaoMercafacil(operacao).confirmar();

                new EnvioCouponMercafacil(operacao).enviar();

                new EnvioCompraCresceVendas(operacao).enviar();

            } else if (this.pdvControl.getOperacaoContexto().isExecutouApply()){

                new CancelaTransacaoMercafacil(operacao).cancelar();

            }
        }
    }

    /**
     * Reloads the complete operation by id. A failure in that lookup propagates, but any Throwable
     * after it is logged and stored as a PROCESSAMENTO pending item, so the caller carries on.
     */
    public void processaOperacaoLocal(final Long idOperacao) throws UnicoMensagemUsuarioException {

        final Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(idOperacao);

        try {

            pdvControl.getLog().escreve(ControleLancamentoRodizio.decodificar(""), EscreveConsumidor.decodificar("") + operacao.getTipo() + ControleLancamentoRodizio.decodificar("") + operacao.getCoo() + EscreveConsumidor.decodificar("") + operacao.getData());

            UnicoTransacao.persistir(() -> {

                ProcessaOperacao processaOperacao = new ProcessaOperacao();

                processaOperacao.processa(operacao, false);

            });

        } catch (Throwable t) {

            pdvControl.getLog().escreveErro(ControleLancamentoRodizio.decodificar(""), t);

            incluirPendenciaProcessamento(operacao.getId(), TipoPendencia.PROCESSAMENTO, t);
        }
    }

    /**
     * Same pattern as local processing, storing a CANCELAMENTO pending item under the given id
     * when a failure occurs.
     */
    public void processaCancelamentoLocal(final Long idOperacao) throws UnicoMensagemUsuarioException {

        final Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(idOperacao);

        try {

            pdvControl.getLog().escreve(EscreveConsumidor.decodificar(""), ControleLancamentoRodizio.decodificar("") + operacao.getTipo() + EscreveConsumidor.decodificar("") + operacao.getCoo() + ControleLancamentoRodizio.decodificar("") + operacao.getData());

            UnicoTransacao.persistir(() -> {

                ProcessaCancelamento processaCancelamento = new ProcessaCancelamento();

                processaCancelamento.processar(operacao);
            });

        } catch (Throwable t) {

            pdvControl.getLog().escreveErro(EscreveConsumidor.decodificar(""), t);

            incluirPendenciaProcessamento(idOperacao, TipoPendencia.CANCELAMENTO, t);
        }
    }

    /**
     * The pending item is stored in its own transaction; if storing it fails as well, the error is
     * only logged.
     */
    private void incluirPendenciaProcessamento(final Long idOperacao, final TipoPendencia tipo, final Throwable thr) {

        this.pdvControl.getLog().escreve(ControleLancamentoRodizio.decodificar(""), EscreveConsumidor.decodificar(""));

        try {

            UnicoTransacao.persistir(() -> PendenciaProcessamentoRN.getInstance().incluirPendencia(idOperacao, tipo, thr));

        } catch (Throwable t) {

            this.pdvControl.getLog().escreveErro(ControleLancamentoRodizio.decodificar(""), t);

        }
    }

    /**
     * In network mode this sends the reloaded operation to the remote replication client. It then
     * marks the operation OPERACAO_CONFIRMADA_NO_SERVIDOR when isUnico() is true, otherwise
     * REPLICAR_OPERACAO so the monitor still handles it. In standalone mode it marks the operation
     * replicated, processes it locally and returns without looping.
     */
    public void replicarOperacaoSincrono(Operacao operacao) throws UnicoMensagemUsuarioException {

        UnicoMensagemUsuarioException ex = null;

        boolean reenvio = false;

        do {

            try {

                if (pdvControl.isModoOperacaoRede()) {

                    Operacao operacaoReplica = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(operacao.getId());

                    pdvControl.getRemotoClient()
                            .getClientReplicacao()
                            .operacao(new OperacaoRequest(operacaoReplica));

                    operacao.setReplicacao(pdvControl.isUnico() ? StatusReplicacao.OPERACAO_CONFIRMADA_NO_SERVIDOR : StatusReplicacao.REPLICAR_OPERACAO);
                    OperacaoRN.getInstance().alterar(operacao, pdvControl.getSessao());

                } else {

                    operacao.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);
                    OperacaoRN.getInstance().alterar(operacao, pdvControl.getSessao());

                    this.processaOperacaoLocal(operacao.getId());

                    return;
                }

                reenvio = false;

            } catch (UnicoMensagemUsuarioException e) {

                ex = e;

                // Only UnicoMensagemUsuarioException leads to a retry, and only while the user
                // confirms the dialog. For example, after two failures and a refusal, the second
                // exception is thrown.
                reenvio = true;
            }

        } while (reenvio && pdvControl.confirma(EscreveConsumidor.decodificar(""),
                ControleLancamentoRodizio.decodificar(""),
                EscreveConsumidor.decodificar("")));

        // Still true only when the user declined a retry; a successful send leaves it false.
        if (reenvio) {

            throw ex;
        }
    }

    /**
     * Does nothing when the operation has no account hash or no account matches it.
     */
    public void processarContaCliente(Operacao operacao) {

        if (operacao.getHashContaCliente() == null) return;

        ContaCliente cliente = ContaClienteRN.getInstance().buscarPorHash(operacao.getHashContaCliente());

        if (cliente == null) return;

        this.processarContaCliente(cliente, this.determinarStatusConta(operacao), operacao.getCoo(), operacao.getEcfSerie());
    }

    /**
     * With a status, the account is closed remotely, then locally, and then printed. With a null
     * status, the account is split using the current service-fee percentage and the artistic cover
     * value. Errors are displayed, not thrown.
     */
    public void processarContaCliente(ContaCliente cliente, StatusContaCliente status, Integer cooSessao, String ecfSerie) {

        pdvControl.getLog().escreve(ControleLancamentoRodizio.decodificar(""), EscreveConsumidor.decodificar("") + cliente.getHash());

        try {

            if (status != null) {

                pdvControl.getLog().escreve(ControleLancamentoRodizio.decodificar(""), EscreveConsumidor.decodificar("") + status);

                // These are copied into locals because cliente is reassigned below and the lambda
                // needs effectively final values.
                Sessao s = pdvControl.getSessao();
                UUID h = cliente.getHash();

                // The remote close comes first; if it throws, the local close and the printing are
                // skipped.
                pdvControl.getClientEvlarix().fecharConta(h, status, cooSessao, ecfSerie, true);

                cliente = UnicoTransacao.persistir(() -> ContaClienteRN.getInstance().fecharContaCliente(s, h, status, cooSessao, ecfSerie, true));

                this.imprimirConta(cliente);

            } else {

                TaxasEvlarix taxasEvlarix = new TaxasEvlarix(pdvControl.getSessao());

                BigDecimal valorCouver = taxasEvlarix.getValorProdutoCouvertArtistico(cliente);
                BigDecimal taxaServico = taxasEvlarix.getPercentualTaxaServico();

                ParametrosDesunirConta parametros = new ParametrosDesunirConta();

                parametros.setNumeroContaOrigem(cliente.getNumeroConta());
                parametros.setTipoPedido(cliente.getTipoPedido());
                parametros.setPercentualTaxaServico(taxaServico);
                parametros.setValorProdutoCouverArtistico(valorCouver);

                pdvControl.getClientEvlarix().desunirContas(parametros);
            }

        } catch (UnicoMensagemUsuarioException ex) {

            pdvControl.exibeMensagem(ex);
        }
    }

    public void liberarComandaCatraca(Operacao venda) {

        // Needs the sale, its UUID and a comanda number; if any is missing, nothing happens.
        // Failures are only logged.
        if (venda == null || venda.getUuid() == null || venda.getNumeroComanda() == null) return;

        try {

            pdvControl.getClientCatraca().liberarComanda(venda.getUuid());

        } catch (UnicoMensagemUsuarioException e) {

            pdvControl.getLog().escreveErro(ControleLancamentoRodizio.decodificar(""), e);
        }
    }

    /**
     * A cancelled account prints with the flag true. Any other account prints with false, adds a
     * counter ticket when it was served at the counter, and generates a production order. Errors
     * are logged.
     */
    private void imprimirConta(ContaCliente cliente) {

        try {

            List itens = ContaClienteItemRN.getInstance().buscarListaPorConta(cliente.getId());

            Entidade entidade = pdvControl.getClientEntidade().buscarEntidadePorId(cliente.getIdCliente());

            if (cliente.getStatus() == StatusContaCliente.CANCELADA) {

                ImpressaoEvlarix.imprimirPedido(pdvControl.getSessao(), cliente, itens, entidade, true, 1);

            } else {

                ImpressaoEvlarix.imprimirPedido(pdvControl.getSessao(), cliente, itens, entidade, false, 1);

                if(PedidoUtil.isPedidoAtendidoEmBalcao(cliente)) {

                    ImpressaoEvlarix.imprimirSenhaBalcao(cliente, entidade);
                }

                pdvControl.getClientEvlarix().gerarOrdemDeProducaoPorHashConta(cliente.getHash());
            }

        } catch (UnicoMensagemUsuarioException ex) {

            pdvControl.getLog().escreve(EscreveConsumidor.decodificar(""), ex);
        }
    }

    /**
     * A type id above zero gives FATURADA whatever the cancel flag says: id 3 gives FATURADA. With
     * id 0, the cancel flag gives CANCELADA. Otherwise null is returned, so the caller splits the
     * account instead.
     */
    private StatusContaCliente determinarStatusConta(Operacao operacao) {

        if (!(operacao.getTipo().getId().compareTo(Integer.valueOf(0)) <= 0)) {

            pdvControl.getLog().escreve(ControleLancamentoRodizio.decodificar(""), EscreveConsumidor.decodificar(""));

            return StatusContaCliente.FATURADA;
        }
        
        if (operacao.isCancelarConta()) {

            pdvControl.getLog().escreve(ControleLancamentoRodizio.decodificar(""), EscreveConsumidor.decodificar(""));

            return StatusContaCliente.CANCELADA;

        } else {

            return null;
        }
    }

    // Decodes a string by XOR-ing its characters from the end, alternating two keys.
    public static String decodificar(Object nome) {
        // A non-String argument raises ClassCastException, and null raises NullPointerException.
        char[] charArray = ((String) nome).toCharArray();
        for (int i = charArray.length - 1; i >= 0; --i) {
            // The decrement inside the subscript makes each pass handle two characters, moving
            // from the end; the break stops an odd-length string once its first character is done.
            charArray[i--] ^= 1 << 3;
            if (i < 0) {
                break;
            }
            charArray[i] ^= (4 << 3) ^ (3 ^ 5);
        }
        return new String(charArray);
    }


    /**
     * Returns the argument cast to String, unchanged.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Returns the argument cast to String, unchanged.
     */
    public static String obterRotulo(Object texto) {
        return (String) texto;
    }
}
