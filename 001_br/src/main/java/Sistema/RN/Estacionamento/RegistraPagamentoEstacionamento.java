/*
 * Reports the payment of a concluded sale to the parking service when the operation carries a
 * parking ticket and the parking configuration is active. registrar reads the current operation
 * from the shared OperacaoContexto and returns early unless every guard passes. If the context
 * marks parking as unavailable, it records a pending VALIDACAO send. Otherwise it looks up the
 * operation's parking item, builds payment forms from the context's payment details and sends them
 * through the configuration's client, then concludes any pending record. A
 * UnicoMensagemUsuarioException records a PAGAMENTO pendency instead, and the info panel message
 * is cleared in every case.
 */
package Sistema.RN.Estacionamento;

import Sistema.Control.PdvControl;
import Sistema.Model.CupomVinculado;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.evlarix.ListagemComanda;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEnvioEstacionamento;
import br.telnerio.commons.domain.pojo.pafecf.EnvioEstacionamento;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioEstacionamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.util.List;

public class RegistraPagamentoEstacionamento {

    private final PdvControl pc = PdvControl.getPdvControl();
    /**
     * The context is captured once at construction, but the operation is read from it again on
     * each registrar call.
     */
    private final OperacaoContexto contexto = pc.getOperacaoContexto();
    private final ConfiguracaoEstacionamentoPdv configuracao = new ConfiguracaoEstacionamentoPdv();

    public void registrar() {
        Operacao operacao = contexto.getOperacao();

        // Returns silently unless all of these hold: parking is active, the ticket is non-empty,
        // and the operation type is known, concluded and a sale.
        if (!configuracao.isAtiva() || Util.stringNullOrEmpty(operacao.getTicketEstacionamento())
                || operacao.getTipo() == null || !operacao.getTipo().isConcluido() || !operacao.getTipo().isVenda()) {
            return;
        }
        // The pendency, item lookup and conclusion below are all keyed by the operation id, so an
        // unsaved operation is skipped.
        if (operacao.getId() == null) {
            return;
        }

        Sessao sessao = pc.getSessao();
        String ticket = operacao.getTicketEstacionamento();

        try {
            // The parking client is not called at all here; only a pending VALIDACAO record with
            // no error is stored.
            if (contexto.isEstacionamentoIndisponivel()) {
                EnvioEstacionamentoRN.getInstance().registrarPendencia(sessao, operacao.getId(), ticket, TipoEnvioEstacionamento.VALIDACAO, null);
                pc.getLog().escreve(CupomVinculado.decodificar(""), ListagemComanda.decodificar(""), ticket, CupomVinculado.decodificar(""));
                return;
            }

            // With no parking item there is nothing to charge, so the method returns without
            // recording a pendency.
            Item itemEst = ItemRN.getInstance().buscarItemEstacionamento(operacao.getId());
            if (itemEst == null) {
                return;
            }

            pc.getPainelInfo().setaMensagem(ListagemComanda.decodificar(""));
            // The forms are built from the parking item's total and the payment details held in
            // the context.
            List formasPgto = new FormaPagamentoEstacionamento(configuracao).montarPelosDetalhes(
                    itemEst.getTotal(), contexto.getDetalhePagamentos());
            configuracao.getClient()
                    .registrarPagamento(ticket, formasPgto, pc.getUsuario().getNome());

            pc.getLog().escreve(CupomVinculado.decodificar(""), ListagemComanda.decodificar(""), itemEst.getTotal(), CupomVinculado.decodificar(""), ticket);
            // Runs only after registrarPagamento returned normally; if it throws, the catch below
            // also records a PAGAMENTO pendency.
            concluirPendenciaSeHouver(sessao, operacao.getId());

        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreveErro(ListagemComanda.decodificar(""), e);
            registrarPendencia(sessao, operacao.getId(), ticket, TipoEnvioEstacionamento.PAGAMENTO, e);
        } finally {
            // Also runs for the early returns inside the try, so the message set before the send
            // never stays on the panel.
            pc.getPainelInfo().setaMensagem("");
        }
    }

    /**
     * Acts only when a record exists for the operation and is still pending; its exceptions
     * propagate to registrar's catch.
     */
    private void concluirPendenciaSeHouver(Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
        EnvioEstacionamento envio = EnvioEstacionamentoRN.getInstance().buscarPorOperacao(idOperacao);
        if (envio != null && envio.isPendente()) {
            EnvioEstacionamentoRN.getInstance().concluir(sessao, envio);
        }
    }

    /**
     * Failures here are logged and swallowed, so registrar never rethrows from its catch block.
     */
    private void registrarPendencia(Sessao sessao, Long idOperacao, String ticket,
            TipoEnvioEstacionamento tipo, UnicoMensagemUsuarioException erro) {
        try {
            EnvioEstacionamentoRN.getInstance().registrarPendencia(sessao, idOperacao, ticket, tipo, erro);
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreveErro(CupomVinculado.decodificar(""), e);
        }
    }

    /**
     * Walks the string from its last character to its first, XORing chars alternately with
     * chaveImpar and chavePar, so the key depends on the distance from the end; for length 3,
     * indices 2 and 0 use chaveImpar and index 1 uses chavePar. Applying it twice returns the
     * input, and a non-String argument fails the cast.
     */
    public static String decodificar(Object texto) {
        String original = (String) texto;
        char[] resultado = new char[original.length()];
        int chaveImpar = 90;
        int chavePar = 113;
        int indice = resultado.length - 1;
        // percorre do fim para o início, alternando as duas chaves de XOR
        while (indice >= 0) {
            resultado[indice] = (char) (original.charAt(indice) ^ chaveImpar);
            indice--;
            if (indice < 0) break;
            resultado[indice] = (char) (original.charAt(indice) ^ chavePar);
            indice--;
        }
        return new String(resultado);
    }


    /**
     * Returns the argument cast to String, unchanged.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
