/*
 * Handles mobile requests on cash operations: replicating operations sent by the client, reporting
 * the user's balance against the last cash closing, and listing payment finalizers with their
 * branch account. Each method reads the current user, branch or session from UnimobileFacade and
 * returns a Response built by RESTUtil. None of the three methods catches
 * UnicoMensagemUsuarioException, so it reaches the caller.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.FinalizadorContaCorrente;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorContaCorrenteRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.FinalizadorREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlarix.unimobile.pojo.ProdutoEanRP;

import evdemex.dto.pdv.replicacao.OperacaoRequest;
import evdemex.helper.ReplicacaoHelper;
import evdemex.pojo.RequestPDVREST;

public class OperacaoFacade extends UnimobileFacade {

    public OperacaoFacade(boolean version, RequestPDVREST requestREST) {
        super(version, requestREST);
    }

    public Response createOperacao() throws UnicoMensagemUsuarioException {
        try {
            JSONObject requestJSON = new JSONObject(this.getRequestREST().getBody());
            // The body must be a JSON object holding an array of operations. A missing key or a
            // bad body throws JSONException, which becomes a 500 response.
            List operacoes = JSONUtil.getObjectCollection(requestJSON.getJSONArray(ProdutoEanRP.IiIIiiiiiiIiiI("")), Operacao.class);
            ReplicacaoHelper helper = new ReplicacaoHelper();
            Iterator iterator = operacoes.iterator();
            Iterator iterator2 = iterator;
            // Operations go to ReplicacaoHelper one by one in array order. If one fails, this
            // method does not undo those already handed on.
            while (iterator2.hasNext()) {
                Operacao operacao = (Operacao) iterator.next();
                iterator2 = iterator;
                helper.operacao(new OperacaoRequest(operacao));
            }
        } catch (JSONException e) {
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }
        // Success answers 200 with an empty body.
        return RESTUtil.buildResponse(Response.Status.OK, "");
    }

    public Response buscarSaldoOperacoes() throws UnicoMensagemUsuarioException {
        BigDecimal saldo;
        Long idConta;
        // Without a previous cash closing for the user's code there is nothing to total, so the
        // balance is sent as "0" at once.
        if ((idConta = OperacaoRN.getInstance().getIdUltimoFechamentoCaixa(this.getUsuario().getCodigo(), 0)) == null) {
            return RESTUtil.buildResponse(Response.Status.OK, BigDecimal.ZERO.toString());
        }
        FechamentoPdv fechamento = FechamentoPdvCommonRN.getInstance().buscarFechamentoAbertoUsuario(this.getSessao(), this.getUsuario().getId());
        // The day's balance is computed for the current branch and user on the current date, from
        // the id found above and the user's open closing.
        saldo = OperacaoRN.getInstance().getSaldoDia(DotzOptinRequest.IiIIiiiiiiIiiI(""), this.getFilial().getCodigo(), this.getUsuario().getCodigo(), DataHoraFactory.getData(), idConta, fechamento);
        return RESTUtil.buildResponse(Response.Status.OK, saldo.toString());
    }

    public Response getFinalizadores() throws UnicoMensagemUsuarioException {
        this.log(20000, new StringBuilder().insert(0, ProdutoEanRP.IiIIiiiiiiIiiI("")).append(this.getEntidadeLog()).toString());
        List<Finalizador> finalizadores = FinalizadorRN.getInstance().buscaFinalizadoresMobile();
        Long idFilial = this.getSessao().getIdFilial();
        // peek runs on each finalizer before map reaches it, so each FinalizadorREST is built from
        // a finalizer whose account id has already been filled in for the session's branch.
        // Finalizers without a link keep their current value.
        List<FinalizadorREST> finalizadorRESTs = finalizadores.stream().peek(f -> {
            FinalizadorContaCorrente finalizadorContaCorrente = FinalizadorContaCorrenteRN.getInstace().buscarPorFinalizadorFilial(f.getId(), idFilial);
            if (finalizadorContaCorrente != null) {
                f.setIdContaCorrente(finalizadorContaCorrente.getIdContaCorrente());
            }
        }).map(FinalizadorREST::new).collect(Collectors.toList());
        JSONArray arrayFinalizadoresRESTs = JSONUtil.getJSONArray(finalizadorRESTs);
        return RESTUtil.buildResponse(Response.Status.OK, arrayFinalizadoresRESTs);
    }
}
