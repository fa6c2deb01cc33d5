/*
 * Approves a payment with the identified customer's fingerprint. executa uses the reader held by
 * the PC, or builds one from a filial property. It then starts a background loop that compares
 * each read fingerprint against the customer's stored biometrics until one matches or reading is
 * cancelled. A match marks the payment buffer as approved by biometrics and moves on to the next
 * finalization action; any other ending goes back through voltar to a new FinalizaAcao.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamento;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.leitorbiometrico.LeitorBiometrico;
import br.telnerio.commons.core.leitorbiometrico.LeitorBiometricoFactory;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.EntidadeBiometria;

import evdemex.pojo.Cliente;
import java.awt.event.KeyEvent;

public class BiometriaClienteAcao extends AbstractAcao {

    /**
     * The context, buffer and customer are captured when the instance is created, so later changes
     * to the context's customer are not seen here.
     */
    private OperacaoContexto contexto = getPC().getOperacaoContexto();

    private BufferPagamento bufferPagamento = contexto.getBufferPagamento();

    private Cliente cliente = contexto.getClienteIdentificado();

    private LeitorBiometrico lb;

    /**
     * Reset to false at the start of each read and set to true by finalizarLeitor. The loop stops
     * once it is true, and the flag makes the reader get finalized only once per read.
     */
    private boolean cancelado;

    @Override
    public void executa() {
        getPC().getLog().escreve(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(BuscaFechamento.IIiiIiiIIiIi(""));
        inicializarLeitorBiometrico();
        lerDigital();
    }

    @Override
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        // ESC
        if (tecla == KeyEvent.VK_ESCAPE) {
            finalizarLeitor();
        }
    }

    private void lerDigital() {
        cancelado = false;
        getPC().getPainelEntradaSaida().habilitaMensagem(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
        new Thread(() -> {
            int identificou = 0;
            try {
                // A fingerprint that does not match shows a message and loops, restarting the
                // reader for another attempt.
                while (!cancelado && identificou == 0) {
                    lb.iniciar();
                    byte[] digital = lb.lerDigital();
                    identificou = isDigitalIdentificada(digital) ? 1 : 0;
                    if (identificou == 0) {
                        getPC().exibeMensagem(AbstractPromocaoAgregada.IIiiIiiIIiIi(""),
                                BuscaFechamento.IIiiIiiIIiIi(""));
                    }
                }
            } catch (UnicoMensagemUsuarioException e) {
                // After ESC, cancelado is already true, so the exception that ends the read is not
                // shown.
                if (!cancelado)
                    getPC().exibeMensagem(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), e.getMessage());
            } finally {
                // If ESC has already finalized the reader, this call does nothing because
                // cancelado is true.
                finalizarLeitor();
            }
            // identificou stays 0 after ESC or an error, so those cases return through voltar.
            if (identificou == 1) {
                bufferPagamento.setAprovadoPorBiometria(true);
                getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(getPC().getOperacaoContexto()));
            } else {
                voltar();
            }
        }, BuscaFechamento.IIiiIiiIIiIi("")).start();
    }

    /**
     * Matches if the fingerprint equals any of the three prints of any biometria record; a
     * customer with no records never matches.
     */
    private boolean isDigitalIdentificada(byte[] digital) throws UnicoMensagemUsuarioException {
        for (EntidadeBiometria biometria : cliente.getBiometrias()) {
            if (lb.isIguais(digital, biometria.getImpressaoDigital1()) || lb.isIguais(digital, biometria.getImpressaoDigital2()) || lb.isIguais(digital, biometria.getImpressaoDigital3())) {
                return true;
            }
        }
        return false;
    }

    private void finalizarLeitor() {
        if (!cancelado) {
            cancelado = true;
            try {
                lb.finalizar();
            } catch (UnicoMensagemUsuarioException e) {
                getPC().getLog().escreve(BuscaFechamento.IIiiIiiIIiIi(""), e.getMessage());
            }
        }
    }

    private void voltar() {
        getPC().executaAcao(new FinalizaAcao());
        getPC().setaAreaAuxiliar1Default();
    }

    private void inicializarLeitorBiometrico() {
        lb = getPC().getLeitorBiometrico();
        // Falls back to a reader chosen by the filial property when the PC has none; the PC is not
        // given the new reader.
        if (lb == null) {
            lb = LeitorBiometricoFactory
                    .getLeitor(PropriedadeRN.getInstance().getPropriedadeInt(getPC().getSessao().getFilial(), 683));
        }
    }
}
