/*
 * Performs Bloco X operations on the local machine rather than over the network, handing each
 * request to the BlocoXHelper singleton. Every call first builds a request DTO and stamps it with
 * the current PdvControl session. It then passes the DTO together with a single
 * GravacaoArquivoBlocoXLocal, created once per client and reused across all calls for file
 * writing. buscarPendencias has a required order: it deletes files no longer required before
 * asking for the pending list, so that list never includes them.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioBlocoXRN;

import java.time.LocalDate;

import evdemex.dto.blocox.BlocoXPendenteRequest;
import evdemex.dto.blocox.BlocoXPendenteResponse;
import evdemex.dto.blocox.BlocoXRequest;
import evdemex.dto.blocox.BlocoXResponse;
import evdemex.geracaoarquivo.blocox.BlocoXHelper;
import evdemex.geracaoarquivo.blocox.GravacaoArquivoBlocoX;
import evdemex.geracaoarquivo.blocox.GravacaoArquivoBlocoXLocal;

public class ClientBlocoXLocal implements ClientBlocoX
{
    /**
     * Taken from the PdvControl singleton at construction; its session and ECF serial number are
     * read fresh on each call.
     */
    private PdvControl pc = PdvControl.getPdvControl();
    private final GravacaoArquivoBlocoX gravacaoArquivoBlocoX = new GravacaoArquivoBlocoXLocal();
    
    
    @Override
    public BlocoXResponse transmitirReducaoZ(ReducaoZ reducaoZ) throws UnicoMensagemUsuarioException
    {
        // The date, serial number and CRZ all come from the ReducaoZ, so the request identifies
        // exactly that reduction.
        BlocoXRequest blocoXRequest = new BlocoXRequest(reducaoZ.getData(), reducaoZ.getNumeroSerie(),
                reducaoZ.getCrz());
        blocoXRequest.setSessao(pc.getSessao());
        return BlocoXHelper.getInstance().transmitirReducaoZ(blocoXRequest, gravacaoArquivoBlocoX);
    }

    @Override
    public BlocoXResponse transmitirEstoque(LocalDate data) throws UnicoMensagemUsuarioException
    {
        // 3 >> 2 evaluates to 0, so the third constructor argument is zero and the serial number
        // is null; only the date identifies the stock transmission.
        BlocoXRequest blocoXRequest = new BlocoXRequest(data, null, 3 >> 2);
        blocoXRequest.setSessao(pc.getSessao());
        return BlocoXHelper.getInstance().transmitirEstoque(blocoXRequest, gravacaoArquivoBlocoX);
    }

    @Override
    public BlocoXResponse transmitirPendente(EnvioBlocoX envioBlocoX) throws UnicoMensagemUsuarioException
    {
        BlocoXPendenteRequest blocoXPendenteRequest = new BlocoXPendenteRequest(envioBlocoX);
        blocoXPendenteRequest.setSessao(pc.getSessao());
        return BlocoXHelper.getInstance().transmitirPendente(blocoXPendenteRequest, gravacaoArquivoBlocoX);
    }

    @Override
    public BlocoXPendenteResponse buscarPendencias() throws UnicoMensagemUsuarioException
    {
        // 3 ^ 3 is 0, so the request carries only the ECF serial number, with no date and a zero
        // third argument.
        BlocoXRequest blocoXPendenteRequest = new BlocoXRequest(null, pc.getEcfNumeroSerie(), 3 ^ 3);
        blocoXPendenteRequest.setSessao(pc.getSessao());
        // Must run before buscarListaPendentes, using the same session and writer, so the deleted
        // files are absent from the list returned next.
        EnvioBlocoXRN.getInstance().excluirArquivosEstoqueDesobrigado(pc.getSessao(), gravacaoArquivoBlocoX);
        return BlocoXHelper.getInstance().buscarListaPendentes(blocoXPendenteRequest, gravacaoArquivoBlocoX);
    }
}
