/*
 * Does the work behind the closing endpoints that ServiceFechamentoPdv forwards through its proxy.
 * Each method decodes the body with getObject into a request DTO and passes its fields to
 * FechamentoPdvCommonRN, FechamentoPdvHelper or GeraFechamentoPdv. The result is wrapped with
 * okRequest or okRequestObject, and exceptions propagate unchanged.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.GeraFechamentoPdv;

import javax.ws.rs.core.Response;

import org.json.JSONException;

import evdemex.dto.pdv.SaldoFechamentoRequest;
import evdemex.dto.pdv.fechamento.CriaFechamentoPdvRequest;
import evdemex.dto.pdv.fechamento.FechamentoPdvRequest;
import evdemex.dto.pdv.fechamento.RelatorioFechamentoRequest;
import evdemex.helper.FechamentoPdvHelper;

public class ServiceFechamentoPdvImpl extends AbstractServicePdv implements IServiceFechamentoPdv, IServiceImpl {

  @Override
  public Response getFechamentoLogin(String o) throws UnicoMensagemUsuarioException {
    FechamentoPdvRequest fecPdvReq = this.getObject(o, FechamentoPdvRequest.class);
    // A new FechamentoPdvHelper is built around each decoded request, so nothing carries over
    // between calls.
    return okRequestObject(new FechamentoPdvHelper(fecPdvReq).getFechamentoLogin());
  }

  @Override
  public Response getFechamento(String o) throws JSONException {
    FechamentoPdvRequest fecPdvReq = this.getObject(o, FechamentoPdvRequest.class);
    // The session and the user id both come from the same request body, and
    // buscarFechamentoAbertoUsuario receives them as sent.
    return okRequest(FechamentoPdvCommonRN.getInstance()
        .buscarFechamentoAbertoUsuario(fecPdvReq.getSessao(), fecPdvReq.getIdUsuario()));
  }

  @Override
  public Response getSaldo(String o) throws JSONException {
    SaldoFechamentoRequest saldoFechamentoReq = this.getObject(o, SaldoFechamentoRequest.class);
    return okRequest(FechamentoPdvCommonRN.getInstance().getSaldo(saldoFechamentoReq.getIdFechamento()));
  }

  @Override
  public Response criar(String o) throws JSONException, UnicoMensagemUsuarioException {
    CriaFechamentoPdvRequest criaFechamentoPdvReq = this.getObject(o, CriaFechamentoPdvRequest.class);
    // The session, user, PDV and date-time are all read from the request, so the client supplies
    // the movement's timestamp, not the server clock.
    return okRequestObject(FechamentoPdvCommonRN.getInstance().criarMovimento(
        criaFechamentoPdvReq.getSessao(), criaFechamentoPdvReq.getIdUsuario(),
        criaFechamentoPdvReq.getPdv(), criaFechamentoPdvReq.getDataHora()));
  }

  @Override
  public Response alterar(String o) throws JSONException, UnicoMensagemUsuarioException {
    FechamentoPdvRequest fecPdvReq = this.getObject(o, FechamentoPdvRequest.class);
    FechamentoPdvCommonRN.getInstance().alterar(fecPdvReq.getFechamento(), fecPdvReq.getSessao());
    // The fixed body is sent only after alterar returns. If alterar throws, no success response is
    // built.
    return okRequest("");
  }

  @Override
  public Response relatorio(String o) throws JSONException {
    RelatorioFechamentoRequest relatorioFechamentoReq = this.getObject(o, RelatorioFechamentoRequest.class);
    // The report reads only the closing id and the resumoItens setting from the request. Any other
    // FechamentoPdvParam property keeps the value of a new instance.
    FechamentoPdvParam param = new FechamentoPdvParam();
    param.setIdFechamento(relatorioFechamentoReq.getIdFechamento());
    param.setResumoItens(relatorioFechamentoReq.getResumoItens());
    return okRequestObject(new GeraFechamentoPdv(param).gerar());
  }

}
