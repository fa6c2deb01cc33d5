/*
 * Queues web orders per branch and moves them through a small status cycle. registrar is keyed on
 * the order uuid: an existing row is returned as is, and otherwise a PENDENTE row is stored with
 * the order as JSON plus truncated client data. aceitar and recusar act only on PENDENTE rows,
 * setting ACEITO with an account hash or RECUSADO with a message. getPedidoDTO rebuilds the order
 * from the stored JSON and numbers it with the queue id.
 */
package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.uniplusgo.FilaPedidoGoWeb;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.StatusFilaPedidoGoWeb;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.uniplusgo.dao.FilaPedidoGoWebDAO;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.OrigemPedidoGoWeb;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.PedidoDTO;

import java.util.List;

public class FilaPedidoGoWebRN extends AbstractRegraNegocio<FilaPedidoGoWeb, FilaPedidoGoWebDAO> {

    public FilaPedidoGoWebRN() {
        super(new FilaPedidoGoWebDAO());
    }

    public static FilaPedidoGoWebRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FilaPedidoGoWebRN.class);
    }

    public FilaPedidoGoWeb registrar(Long origem, PedidoDTO pedido, int numeroMesa, OrigemPedidoGoWeb origemPedido, Sessao sessao) throws UnicoMensagemUsuarioException {

        // A repeated uuid returns the stored row without touching it. A null or empty uuid always
        // finds nothing here, so each such order gets a new row.
        FilaPedidoGoWeb fila = buscarPorUuid(pedido.getUuid());
        if(fila != null) {
            return fila;
        }

        fila = new FilaPedidoGoWeb();
        fila.setIdFilial(origem);
        fila.setUuid(pedido.getUuid());
        fila.setDataHora(DataHoraFactory.getDataHora());
        // The table number is set on the caller's DTO before serialization, so it ends up inside
        // the stored JSON.
        pedido.setMesa(numeroMesa);
        fila.setStatus(StatusFilaPedidoGoWeb.PENDENTE);
        fila.setPedido(JSONUtil.getJSONObject(pedido).toString());
        // Each client value is passed to Util.substringSePossivel with its own limit: 45 for ip,
        // 512 for user agent and 36 for browser id.
        fila.setIp(Util.substringSePossivel(origemPedido.getIp(), getTamanhoIp()));
        fila.setUserAgent(Util.substringSePossivel(origemPedido.getUserAgent(), getTamanhoUserAgent()));
        fila.setIdNavegador(Util.substringSePossivel(origemPedido.getIdNavegador(), getTamanhoIdNavegador()));

        incluir(fila, sessao);

        // After incluir, the same object is returned, now carrying whatever the save assigned.
        return fila;
    }

    private int getTamanhoIp() {
        return 45;
    }

    private int getTamanhoUserAgent() {
        return 512;
    }

    private int getTamanhoIdNavegador() {
        return 36;
    }

    public FilaPedidoGoWeb buscarPorUuid(String uuid) {
        // A null or empty uuid returns null without a DAO query.
        if(Util.stringNullOrEmpty(uuid)) {
            return null;
        }

        return getDao().buscarPorUuid(uuid);
    }

    public List<FilaPedidoGoWeb> buscarPendentes(Long idFilial) {
        return getDao().buscarPendentes(idFilial);
    }

    public PedidoDTO getPedidoDTO(FilaPedidoGoWeb fila) {
        // fila must already be saved, since a null id throws on intValue. A long id above the int
        // range wraps; for example 4294967301 becomes 5.
        PedidoDTO pedidoDTO = JSONUtil.getObject(fila.getPedido(), PedidoDTO.class);
        // Any number inside the stored JSON is replaced by the queue id.
        pedidoDTO.setNumero(fila.getId().intValue());
        return pedidoDTO;
    }

    public void aceitar(String uuid, String hashConta, Sessao sessao) throws UnicoMensagemUsuarioException {

        FilaPedidoGoWeb fila = buscarPorUuid(uuid);
        // Unknown orders and orders no longer PENDENTE are ignored quietly, so a second aceitar or
        // a later recusar changes nothing.
        if(fila == null || fila.getStatus() != StatusFilaPedidoGoWeb.PENDENTE) {
            return;
        }

        fila.setStatus(StatusFilaPedidoGoWeb.ACEITO);
        // The hash is stored together with the status change, in one alterar.
        fila.setHashConta(hashConta);

        alterar(fila, sessao);
    }

    public void recusar(String uuid, String mensagem, Sessao sessao) throws UnicoMensagemUsuarioException {

        FilaPedidoGoWeb fila = buscarPorUuid(uuid);
        // The same PENDENTE-only rule applies, so an accepted order cannot be refused afterwards.
        if(fila == null || fila.getStatus() != StatusFilaPedidoGoWeb.PENDENTE) {
            return;
        }

        fila.setStatus(StatusFilaPedidoGoWeb.RECUSADO);
        // The message is cut to 500 characters through getTamanhoMensagem before it is stored.
        fila.setMensagem(Util.substringSePossivel(mensagem, getTamanhoMensagem()));

        alterar(fila, sessao);
    }

    private int getTamanhoMensagem() {
        return 500;
    }

}
