/*
 * NF-e client. It transmits and cancels NF-e through request and response DTOs. It fetches DANFE
 * data by branch, series and number, or the latest one for a branch and terminal, optionally
 * hiding sensitive data.
 */
package Sistema.Remoto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import evdemex.dto.pdv.CancelamentoNFeRequest;
import evdemex.dto.pdv.CancelamentoNFeResponse;
import evdemex.dto.pdv.TransmissaoNFeRequest;
import evdemex.dto.pdv.TransmissaoNFeResponse;
import evdemex.pojo.nfce.DanfeNfce;

public interface ClientNfe {

    TransmissaoNFeResponse transmitirNfe(TransmissaoNFeRequest request) throws UnicoMensagemUsuarioException;

    CancelamentoNFeResponse cancelarNfe(CancelamentoNFeRequest request) throws UnicoMensagemUsuarioException;

    DanfeNfce getDanfeNfePdv(String filial, String serie, String numero, boolean ocultarDadosSensiveis) throws UnicoMensagemUsuarioException;

    DanfeNfce getUltimaDanfeNfePdv(String filial, int terminal, boolean ocultarDadosSensiveis) throws UnicoMensagemUsuarioException;
}
