/*
 * Performs NF-e work in the same process rather than over the network. Transmission goes to the
 * NotaFiscalRN singleton, cancellation to a new CancelamentoPDVNotaFiscalRN built for each call,
 * and DANFE data to a new GeraDanfeNfce configured with the sensitive-data flag. Each method only
 * unpacks its arguments and returns the business class's result, and any
 * UnicoMensagemUsuarioException passes through unchanged.
 */
package Sistema.Remoto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.notafiscal.CancelamentoPDVNotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import evdemex.dto.pdv.CancelamentoNFeRequest;
import evdemex.dto.pdv.CancelamentoNFeResponse;
import evdemex.dto.pdv.TransmissaoNFeRequest;
import evdemex.dto.pdv.TransmissaoNFeResponse;
import evdemex.nfce.GeraDanfeNfce;
import evdemex.pojo.nfce.DanfeNfce;

public class ClientNfeLocal implements ClientNfe {

    @Override
    public TransmissaoNFeResponse transmitirNfe(TransmissaoNFeRequest request) throws UnicoMensagemUsuarioException {
        return NotaFiscalRN.getInstance().transmitirNfePDV(request.getSessao(), request.getOperacao());
    }

    @Override
    public CancelamentoNFeResponse cancelarNfe(CancelamentoNFeRequest request) throws UnicoMensagemUsuarioException {
        return new CancelamentoPDVNotaFiscalRN(request.getSessao(), request.getChaveAcesso(), request.getJustificativa()).cancelar();
    }

    /**
     * A new generator is built on every call, so the ocultarDadosSensiveis flag never carries over
     * between requests.
     */
    @Override
    public DanfeNfce getDanfeNfePdv(String filial, String serie, String numero, boolean ocultarDadosSensiveis) throws UnicoMensagemUsuarioException {
        return new GeraDanfeNfce(ocultarDadosSensiveis).getDanfeNfe(filial, serie, numero);
    }

    @Override
    public DanfeNfce getUltimaDanfeNfePdv(String filial, int terminal, boolean ocultarDadosSensiveis) throws UnicoMensagemUsuarioException {
        return new GeraDanfeNfce(ocultarDadosSensiveis).getUltimaDanfeNfe(filial, terminal);
    }
}
