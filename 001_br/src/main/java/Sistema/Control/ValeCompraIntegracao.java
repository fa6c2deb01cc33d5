/*
 * Checks whether the consumer has a purchase-voucher balance that covers the current payment
 * before finalization continues. executa first looks for a CPF/CNPJ, taken from the operation or
 * from the identified client. If none is found, identificar asks the user to identify and hands
 * this action to IdentificacaoAcao. Otherwise consultarSaldo confirms the amount, queries the
 * remote service through DoInBackGround, stores the answer on the shared BufferPagamento, and then
 * either advances to the next finalization action or returns to FinalizaAcao. Every exit path ends
 * by executing another action.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamento;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.ClientCresceVendasFactory;
import br.telnerio.commons.core.integracaocrescevendas.model.request.ConsultaValeCompraCresceVendas;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;

public class ValeCompraIntegracao
        extends
        AbstractAcao {

    /**
     * Both fields are read once, when the action is built, so they refer to the operation context
     * and payment buffer that are current at construction.
     */
    private OperacaoContexto contexto = getPC().getOperacaoContexto();

    private BufferPagamento bufferPagamento = contexto.getBufferPagamento();

    private String cnpjfCpf;

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(
                EscreveConsumidor.IIiiIiiIIiIi(""),
                getClass().getSimpleName());

        getPC().restoreAreaDisplay();

        // Kept in a field because the lambda in consultarSaldo reads it when building the request.
        cnpjfCpf = getCnpjCpf();
        if (cnpjfCpf.isEmpty()) {
            identificar();
            return;
        }

        consultarSaldo();
    }

    private void consultarSaldo() {
        // If the user declines this prompt, which shows the payment value formatted, control
        // returns to FinalizaAcao and no query is made.
        if (!getPC().confirma(
                BuscaFechamento.IIiiIiiIIiIi(""),
                EscreveConsumidor.IIiiIiiIIiIi(""),
                BuscaFechamento.IIiiIiiIIiIi("")
                        + Util.formataNumero(bufferPagamento.getValor(),
                                EscreveConsumidor.IIiiIiiIIiIi("")))) {
            voltarFinalizaAcao();
            return;
        }

        DoInBackGround consultaSaldo = new DoInBackGround(BuscaFechamento.IIiiIiiIIiIi(""));
        // A false result from executar returns to FinalizaAcao before the balance flag is read.
        if (!consultaSaldo.executar(() -> {
            ConsultaValeCompraCresceVendas payload = new ConsultaValeCompraCresceVendas();
            payload.setRegistration(cnpjfCpf);
            // The request carries the payment value as the amount to check. The boolean answer is
            // written to the shared buffer, not returned.
            payload.setBalance(bufferPagamento.getValor());
            boolean possuiSaldoValeCompra = ClientCresceVendasFactory.getPdv(
                    getPC().getSessao().getFilial())
                    .consultarValeCompras(payload);
            bufferPagamento.setPossuiSaldoValeCompra(
                    possuiSaldoValeCompra);
        })) {
            voltarFinalizaAcao();
            return;
        }

        // With no balance, a message is shown and control goes back to FinalizaAcao.
        if (!bufferPagamento.isPossuiSaldoValeCompra()) {
            getPC().exibeMensagem(
                    EscreveConsumidor.IIiiIiiIIiIi(""),
                    BuscaFechamento.IIiiIiiIIiIi(""));
            voltarFinalizaAcao();
            return;
        }

        // FinalizaAcao picks the next step from the context; this is the only path that moves
        // finalization forward.
        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
    }

    private void identificar() {
        // The display is saved before the prompt, and executa restores an area display at its
        // start.
        getPC().backupAreaDisplay();
        // The call passes true ((3 & 5) is 1) and two option labels. Accepting starts
        // IdentificacaoAcao with this action; declining returns to FinalizaAcao.
        if (getPC().confirma(
                EscreveConsumidor.IIiiIiiIIiIi(""),
                BuscaFechamento.IIiiIiiIIiIi(""),
                EscreveConsumidor.IIiiIiiIIiIi(""), (3 & 5) != 0,
                new String[] {
                        BuscaFechamento.IIiiIiiIIiIi(""),
                        EscreveConsumidor.IIiiIiiIIiIi("") })) {
            getPC().executaAcao(new IdentificacaoAcao(this));
        } else {
            voltarFinalizaAcao();
        }
    }

    private String getCnpjCpf() {
        // The operation's consumer document takes priority. The identified client's document is
        // used only when that one is empty.
        String consumidorCpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(contexto.getOperacao().getConsumidorCpfCnpj());

        if (consumidorCpfCnpj.isEmpty() && contexto.isClienteIdentificado()) {
            consumidorCpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(contexto.getCliente().getCpfCnpj());
        }
        return consumidorCpfCnpj;
    }

    /**
     * Shared exit for every declined, failed or no-balance path.
     */
    private void voltarFinalizaAcao() {
        getPC().executaAcao(new FinalizaAcao());
    }

}
