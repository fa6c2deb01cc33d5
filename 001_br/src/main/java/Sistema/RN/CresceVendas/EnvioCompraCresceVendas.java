/*
 * Sends the final purchase of a concluded sale, with its items and payments, to a remote service.
 * A pending entry flagged false is recorded first and concluded once the send returns. If the
 * service is unavailable, the error is only logged. A user-message exception is logged and then
 * stored on the pending entry by erroInterno. A panel message is shown while the sale is sent and
 * cleared in finally, whatever the outcome.
 */
package Sistema.RN.CresceVendas;

import Sistema.Control.PdvControl;
import Sistema.WS.PedidoAutorizacaoEcf;
import Sistema.evlarix.integracao.StatusMonitor;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.ClientCresceVendasFactory;
import br.telnerio.commons.core.integracaocrescevendas.GeraCompraFinalCresceVendas;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.EnvioCresceVendas;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioCresceVendasRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.util.List;

public class EnvioCompraCresceVendas {

    private final PdvControl pc;
    private final Operacao operacao;

    public EnvioCompraCresceVendas(Operacao operacao) {
        this.pc = PdvControl.getPdvControl();
        this.operacao = operacao;
    }

    public void enviar() {
        // Returns without doing anything unless the operation is a concluded sale and the feature
        // is licensed.
        if (!operacao.getTipo().isConcluido() || !operacao.getTipo().isVenda()
                || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_CRESCE_VENDAS)) {
            return;
        }
        try {
            pc.getPainelInfo().setaMensagem(StatusMonitor.IIiiIiiIIiIi(""));
            // Recorded before any data is read or sent, so a failure further down still leaves the
            // entry, which is not concluded.
            EnvioCresceVendasRN.getInstance().addPendencia(pc.getSessao(), operacao.getId(), false);
            List<Item> itens = ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId());
            // Payments come back as a raw List and are passed as they are to
            // GeraCompraFinalCresceVendas.
            List pagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId());
            ClientCresceVendasFactory.getPdv(pc.getSessao().getFilial())
                    .enviarCompraFinal(new GeraCompraFinalCresceVendas(operacao, itens, pagamentos).gerar());
            // This is reached only when enviarCompraFinal returns without throwing.
            EnvioCresceVendasRN.getInstance().concluirEnvio(pc.getSessao(), operacao.getId());
        } catch (UnicoServicoIndisponivelException e) {
            pc.getLog().escreve(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), e);
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreve(StatusMonitor.IIiiIiiIIiIi(""), e);
            // Unlike the unavailable-service case, this error is also saved on the pending entry.
            erroInterno(e);
        } finally {
            pc.getPainelInfo().setaMensagem("");
        }
    }

    /**
     * Looks up the pending entry by operation id and does nothing when there is none. It attaches
     * the exception and persists the entry, and a failure to persist is logged without being
     * rethrown.
     */
    private void erroInterno(UnicoMensagemUsuarioException erro) {
        EnvioCresceVendas envio = EnvioCresceVendasRN.getInstance().buscarPorOperacao(operacao.getId());
        if (envio != null) {
            EnvioCresceVendasRN.getInstance().setException(envio, erro);
            try {
                EnvioCresceVendasRN.getInstance().alterar(envio, pc.getSessao());
            } catch (UnicoMensagemUsuarioException e) {
                pc.getLog().escreve(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), e);
            }
        }
    }


    /**
     * Both helpers return their argument cast to String; null stays null, and any other type
     * throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
