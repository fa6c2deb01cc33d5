/*
 * Business rules for user messages. It loads a message together with its per-user entries and
 * lists the messages a user has not read. It also pushes a notification through FCMHelper to every
 * active sales session with an FCM token, for each user with unread entries. Entry lookups go
 * through MensagemUsuarioItemRN and session lookups through SessaoUnimobileRN, both taken from the
 * PoolRegraNegocio pool. The notification payload is a JsonObject built from strings returned by
 * static desembaralhar helpers on other classes, with the unread count in the body.
 */
package br.telnerio.commons.modulo.r2d2rest.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MensagemUsuarioCommonDAO;
import br.telnerio.commons.domain.pojo.MensagemUsuario;
import br.telnerio.commons.domain.pojo.MensagemUsuarioItem;
import br.telnerio.commons.domain.pojo.SessaoUnimobile;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.regranegocio.MensagemUsuarioCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SessaoUnimobileRN;
import br.telnerio.commons.modulo.r2d2rest.dao.MensagemUsuarioDAO;
import br.telnerio.commons.modulo.r2d2rest.service.mobile.FCMHelper;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MensagemUsuarioRN extends MensagemUsuarioCommonRN {

    public MensagemUsuarioRN() {
        super(new MensagemUsuarioDAO());
    }

    public static MensagemUsuarioRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MensagemUsuarioRN.class);
    }

    @Override
    public MensagemUsuario buscarPorId(Long id) {
        // Entries are attached only when the message exists. A missing id returns null without
        // querying entries.
        MensagemUsuario mensagem = super.buscarPorId(id);
        if (mensagem != null) {
            List<MensagemUsuarioItem> itens = MensagemUsuarioItemRN.getInstance().buscarPorIdMensagemUsuario(mensagem.getId());
            mensagem.setItens(itens);
        }
        return mensagem;
    }

    public List<MensagemUsuario> buscarNaoLidasPorIdUsuario(Long idUsuario) {
        List<Long> idMensagens = MensagemUsuarioItemRN.getInstance().buscarIdMensagemNaoLidasPorIdUsuario(idUsuario);
        // Returns early so the DAO is never asked for an empty id list. The caller gets a new
        // empty list instead.
        if (Util.listNullOrEmpty(idMensagens)) {
            return new ArrayList<>();
        }
        return ((MensagemUsuarioCommonDAO) getDao()).buscarListaPorId(idMensagens);
    }

    public void enviarMensagens() throws UnicoMensagemUsuarioException {
        // Proxy setup runs first, before any of the FCM sends below.
        Util.configuraProxy();
        List<MensagemUsuarioItem> naoLidasDesktop = MensagemUsuarioItemRN.getInstance().buscarMensagensNaoLidas();
        if (Util.listNullOrEmpty(naoLidasDesktop)) {
            return;
        }

        // For example, three unread entries, two for user 5 and one for user 8, form two groups.
        // User 5's devices then get a count of 2 and user 8's a count of 1.
        Map<Long, List<MensagemUsuarioItem>> naoLidasPorUsuario =
                naoLidasDesktop.stream().collect(Collectors.groupingBy(MensagemUsuarioItem::getIdUsuario));

        for (Map.Entry<Long, List<MensagemUsuarioItem>> mapEntry : naoLidasPorUsuario.entrySet()) {
            List<SessaoUnimobile> list =
                    SessaoUnimobileRN.getInstance().buscarPorIdUsuario(TipoSessaoUnimobile.VENDAS, mapEntry.getKey());
            if (Util.listNullOrEmpty(list)) {
                continue;
            }
            for (SessaoUnimobile processo : list) {
                // Inactive sessions and sessions without an FCM token get no notification. The
                // user's other sessions are still tried.
                if (!processo.isAtiva() || Util.stringNullOrEmpty(processo.getTokenFCM())) {
                    continue;
                }
                if (!Util.listNullOrEmpty(mapEntry.getValue())) {
                    String key = "";
                    // A new payload is built for each session, using the count of that user's
                    // unread entries.
                    JsonObject json = montarJsonNotificacao(mapEntry.getValue().size());
                    FCMHelper.getInstance().sendNotification(key,processo.getTokenFCM(), json);
                }
            }
        }
    }

    private JsonObject montarJsonNotificacao(int quantMensagens) {
        JsonObject json = new JsonObject();
        String complemento = GrupoInformacoesIBSCBS.desembaralhar("");
        // A count above 1 replaces the default complement with a different string. Counts of 0 or
        // 1 keep the first one.
        if (quantMensagens > 1) {
            complemento = InutilizarInfisc.desembaralhar("");
        }
        json.addProperty(GrupoInformacoesIBSCBS.desembaralhar(""), InutilizarInfisc.desembaralhar(""));
        // The body is a prefix, then the count in decimal, then the complement. A count of 3 puts
        // "3" between the two strings.
        String body = InutilizarInfisc.desembaralhar("") + quantMensagens + complemento;
        json.addProperty(GrupoInformacoesIBSCBS.desembaralhar(""), body);
        return json;
    }

}
