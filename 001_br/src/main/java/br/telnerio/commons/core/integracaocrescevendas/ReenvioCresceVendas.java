/*
 * Resends one pending record. It loads the operation, then either cancels the purchase by its
 * generated ID or rebuilds the final purchase from the operation's items and payments and sends
 * it. On success it marks the record as sent and clears its error fields. An unavailable-service
 * exception is rethrown and leaves the record unchanged. Any other user-message exception is
 * logged and stored on the record.
 */
package br.telnerio.commons.core.integracaocrescevendas;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.EnvioCresceVendas;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioCresceVendasRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.time.LocalDateTime;
import java.util.List;

import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

public class ReenvioCresceVendas {

    protected static final PdvLog log = PdvSrvLog.PDV_SRV;

    private ClientCresceVendas client;
    private EnvioCresceVendas envioCV;

    public ReenvioCresceVendas(ClientCresceVendas client, EnvioCresceVendas envioCV) {
        this.client = client;
        this.envioCV = envioCV;
    }

    public void reenviar() throws UnicoMensagemUsuarioException {

        try {
            // The record is marked done inside requisicao only after the client call returns
            // without an exception.
            requisicao();
        } catch (UnicoServicoIndisponivelException e) {
            // This exception is caught before the broader handler, so it propagates to the caller
            // instead of being recorded on the record.
            throw e;
        } catch (UnicoMensagemUsuarioException e) {
            log.erro(e);
            erroInterno(e);
        }
    }

    private void requisicao() throws UnicoMensagemUsuarioException {

        Operacao operacao = OperacaoRN.getInstance().buscarPorId(envioCV.getIdOperacao());

        if (envioCV.isCancelar()) {
            // The cancellation uses the ID that GeraCompraID derives from the operation, so it
            // targets the purchase generated from that same operation.
            String id = new GeraCompraID().gerar(operacao);
            client.cancelarCompra(id);

        } else {

            List<Item> itens = ItemRN.getInstance().buscarListaPorIdOperacao(envioCV.getIdOperacao());
            List pagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(envioCV.getIdOperacao());
            CompraCresceVendas compra = new GeraCompraFinalCresceVendas(operacao, itens, pagamentos).gerar();

            client.enviarCompraFinal(compra);
        }

        envioConcluido();
    }

    private void envioConcluido() throws UnicoMensagemUsuarioException {

        // One timestamp feeds both the date and the date-time, so the two always agree.
        LocalDateTime agora = DataHoraFactory.getDataHora();
        envioCV.setData(agora.toLocalDate());
        envioCV.setDataHora(agora);
        // Error flags and texts left by an earlier failed attempt are reset, and pendente is
        // cleared so the record is not picked up again.
        envioCV.setErro(false);
        envioCV.setPendente(false);
        envioCV.setCodigoErro("");
        envioCV.setMensagemExcecao("");
        envioCV.setExcecao("");
        envioCV.setGeracao("");

        EnvioCresceVendasRN.getInstance().alterar(envioCV, Sessao.createSessao());
    }

    private void erroInterno(Throwable exception) throws UnicoMensagemUsuarioException {
        // setException writes the failure details onto the record, and alterar then persists them
        // with a new session.
        EnvioCresceVendasRN.getInstance().setException(envioCV, exception);
        EnvioCresceVendasRN.getInstance().alterar(envioCV, Sessao.createSessao());
    }

}
