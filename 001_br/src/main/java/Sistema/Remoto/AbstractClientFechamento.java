/*
 * Default implementations of the PDV fechamento (closing) client, built on the generic calls of
 * IAbstractClient. Each method builds a request DTO, in most cases from the current user and PDV
 * number taken from getPC, and sends it to a fixed endpoint. Most methods use the Ex variants, so
 * server errors arrive as UnicoMensagemUsuarioException. getSaldo and relatorio use variants that
 * declare no checked exception.
 */
package Sistema.Remoto;

import Sistema.Model.TotalizadorOperacao;
import Sistema.WS.VersaoPafEcfAutorizada;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvModel;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import evdemex.dto.pdv.SaldoFechamentoRequest;
import evdemex.dto.pdv.fechamento.CriaFechamentoPdvRequest;
import evdemex.dto.pdv.fechamento.FechamentoPdvRequest;
import evdemex.dto.pdv.fechamento.FechamentoPdvResponse;
import evdemex.dto.pdv.fechamento.RelatorioFechamentoRequest;

public interface AbstractClientFechamento extends IAbstractClient, ClientFechamento {

    @Override
    default FechamentoPdvResponse getFechamentoLogin(FechamentoPdvRequest obj) throws UnicoMensagemUsuarioException {
        return getObjetoEx(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), obj, FechamentoPdvResponse.class);
    }
    
    @Override
    default FechamentoPdv getFechamento() throws UnicoMensagemUsuarioException {
        // Requires a logged-in user on the control; the user id and PDV number identify which
        // fechamento to fetch.
        FechamentoPdvRequest req = new FechamentoPdvRequest();
        req.setIdUsuario(getPC().getUsuario().getId());
        req.setPdv(getPC().getNumeroPdvInt());

        return getObjetoEx(TotalizadorOperacao.IIiiIiiIIiIi(""), req, FechamentoPdv.class);
    }

    @Override
    default BigDecimal getSaldo() {
        SaldoFechamentoRequest req = new SaldoFechamentoRequest();
        // Requires the current user to have a loaded fechamento, because its id selects which
        // balance is returned.
        req.setIdFechamento(getPC().getUsuario().getFechamento().getId());
        return getBigDecimal(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), req);
    }
    
    @Override
    default FechamentoPdv criar(LocalDateTime data) throws UnicoMensagemUsuarioException {
        CriaFechamentoPdvRequest req = new CriaFechamentoPdvRequest();
        req.setIdUsuario(getPC().getUsuario().getId());
        req.setPdv(getPC().getNumeroPdvInt());
        // The given date and time are sent as they are, together with the current user and PDV.
        req.setDataHora(data);
        return getObjetoEx(TotalizadorOperacao.IIiiIiiIIiIi(""), req, FechamentoPdv.class);
    }

    @Override
    default void alterar(FechamentoPdv obj) throws UnicoMensagemUsuarioException {
        FechamentoPdvRequest req = new FechamentoPdvRequest();
        req.setFechamento(obj);
        // The response body is discarded; success means only that no exception was thrown.
        consumirEx(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), req);
    }

    @Override
    default FechamentoPdvModel relatorio(RelatorioFechamentoRequest request) {
        // Unlike the other calls, this one declares no checked exception, so the caller cannot
        // catch a server error as one here.
        return getObjeto(TotalizadorOperacao.IIiiIiiIIiIi(""), request, FechamentoPdvModel.class);
    }
}
