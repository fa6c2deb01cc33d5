package Sistema.Control.CarteiraDigital;

import Sistema.Control.AbstractAcao;
import Sistema.Control.FinalizaAcao;
import Sistema.Model.BufferPagamento;
import Sistema.RN.CateriraDigital.AbstractIntegradorCarteiraDigital;
import Sistema.RN.CateriraDigital.CarteiraDigitalManager;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoConsumerInterface;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;
import br.telnerio.commons.domain.pojo.financeiro.TransacaoCarteiraDigital;

import java.util.UUID;

/**
 * Pagamento por carteira digital com integracao: cria o pedido na plataforma do integrador (em segundo plano),
 * acompanha a situacao do pedido ate a aprovacao e devolve o pagamento aprovado a finalizacao.
 *
 * @param <T> integrador da carteira digital
 */
public abstract class AbstractPagamentoCarteiraDigitalAcao<T extends AbstractIntegradorCarteiraDigital> extends AbstractAcao {

    protected static final int TECLA_CONSULTAR = 1;
    private static final long INTERVALO_CONSULTA = 3000;

    /**
     * Tratamento de uma falha da tarefa em segundo plano: devolve true para repetir a tarefa.
     */
    public interface ExcecaoInterface {
        boolean consumir(String mensagem) throws UnicoMensagemUsuarioException;
    }

    protected final OperacaoContexto contexto = getPC().getOperacaoContexto();
    protected final IntegradorCarteiraDigital tipoIntegrador;
    protected final T integrador;
    protected TransacaoCarteiraDigital transacao;
    private volatile boolean aguardandoPagamento;
    private boolean encerrado;

    @SuppressWarnings("unchecked")
    protected AbstractPagamentoCarteiraDigitalAcao(IntegradorCarteiraDigital tipoIntegrador) {
        this.tipoIntegrador = tipoIntegrador;
        this.integrador = (T) CarteiraDigitalManager.getInstance().getIntegrador(tipoIntegrador);
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(TECLA_CONSULTAR, IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().habilitaMensagem(IIiiIiiIIiIi(""));
    }

    protected void swingWorker(UnicoConsumerInterface happy, ExcecaoInterface unHappy) {
        new AbstractPagamentoCarteiraDigitalAcao$1(this, happy, unHappy).execute();
    }

    /**
     * Cria o pedido do valor do pagamento em curso na plataforma e espera a aprovacao.
     *
     * @param idPedido identificacao do pedido para o integrador (a carteira escolhida, no Shipay)
     */
    protected void criarPedido(String idPedido) throws UnicoMensagemUsuarioException {
        BufferPagamento buffer = contexto.getBufferPagamento();
        TransacaoCarteiraDigital criada = integrador.criarPedido(Util.stringNullOrEmpty(idPedido) ? UUID.randomUUID().toString() : idPedido, buffer.getValor());
        boolean cancelar;
        synchronized (this) {
            transacao = criada;
            cancelar = encerrado;
            aguardandoPagamento = !encerrado;
        }
        if (cancelar) {
            try {
                integrador.cancelarPagamento(criada.getIdPagamento(), criada.getValor(), criada.getEnd2End());
            } catch (UnicoMensagemUsuarioException e) {
                getPC().exibeMensagem(e);
            }
            return;
        }
        aguardarPagamento();
    }

    private void aguardarPagamento() throws UnicoMensagemUsuarioException {
        while (aguardandoPagamento) {
            if (consultarPagamento()) {
                return;
            }
            Util.espera(INTERVALO_CONSULTA);
        }
    }

    /**
     * Consulta a situacao do pedido; aprovado, conclui o pagamento; cancelado ou expirado, falha.
     */
    protected boolean consultarPagamento() throws UnicoMensagemUsuarioException {
        if (transacao == null) {
            return false;
        }
        StatusPedidoCarteiraDigital status = integrador.plataformaGetStatusPedido(transacao.getIdPagamento());
        if (status == null || status.getStatus() == null || status.getStatus() == StatusPedidoCarteiraDigital.Status.PENDENTE) {
            return false;
        }
        synchronized (this) {
            if (!aguardandoPagamento) {
                return false;
            }
            aguardandoPagamento = false;
        }
        if (status.getStatus() != StatusPedidoCarteiraDigital.Status.APROVADO) {
            throw new UnicoMensagemUsuarioException(IIiiIiiIIiIi(""), IIiiIiiIIiIi("") + status.getStatus());
        }
        concluirPagamento(status);
        return true;
    }

    private void concluirPagamento(StatusPedidoCarteiraDigital status) {
        BufferPagamento buffer = contexto.getBufferPagamento();
        buffer.setDocumento(Util.stringNullOrEmpty(status.getTxId()) ? transacao.getIdPagamento() : status.getTxId());
        buffer.setIntegradorCarteiraDigital(tipoIntegrador);
        buffer.setCarteiraDigital(transacao.getCarteira());
        buffer.setProvedorPix(transacao.getProvedorPix());
        if (isMovimentarContaCorrente(transacao.getCarteira())) {
            buffer.setIdContaCorrente(integrador.getIdContaCorrente());
        }
        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
    }

    /**
     * Falha ao criar o pedido: pergunta ao operador se tenta de novo; senao volta a finalizacao.
     */
    protected boolean excecaoCriarPedido(String mensagem) {
        if (getPC().confirma(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""), mensagem)) {
            return true;
        }
        sairSeguro();
        return false;
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
        if (tecla == TECLA_CONSULTAR) {
            swingWorker(this::consultarPagamento, null);
        }
    }

    @Override
    public synchronized void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
    }

    /**
     * Desiste do pagamento: cancela o pedido ainda nao pago na plataforma e volta a finalizacao.
     */
    protected void sairSeguro() {
        TransacaoCarteiraDigital pendente;
        synchronized (this) {
            encerrado = true;
            aguardandoPagamento = false;
            pendente = transacao;
        }
        if (pendente != null) {
            try {
                integrador.cancelarPagamento(pendente.getIdPagamento(), pendente.getValor(), pendente.getEnd2End());
            } catch (UnicoMensagemUsuarioException e) {
                getPC().exibeMensagem(e);
            }
        }
        contexto.getBufferPagamento().setDocumento(null);
        getPC().executaAcao(new FinalizaAcao());
    }

    /**
     * Se o pagamento aprovado movimenta a conta corrente configurada para o integrador.
     */
    protected abstract boolean isMovimentarContaCorrente(String operacao);

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
