/*
 * Sends DAV requests through the ClientSpring base, filling one request DTO per method and calling
 * getObjetoEx, getLong or getList. Unlike the REST client, it also sends pending pre-sales as a
 * typed PreVendaPendenteRequest. The fiscal model for getDav is read from getPC() on this side and
 * sent with the request.
 */
package Sistema.Remoto;

import Sistema.evlarix.selfservice.SelfServiceMain;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import tellevia.jni.SWIGTYPE_p_short;

import java.time.LocalDate;
import java.util.List;

import evdemex.dto.pdv.ConsultaDavRequest;
import evdemex.dto.pdv.DavRequest;
import evdemex.dto.pdv.MesclarPreVendaRequest;
import evdemex.dto.pdv.PreVendaPendenteRequest;
import evdemex.pojo.DavPdv;

public class ClientDavSpring extends ClientSpring implements ClientDav {

    public ClientDavSpring() {
        // pc is used inside the this(...) call, before the instance exists, so it must be a static
        // field of a superclass. The no-argument form uses the PDV's own server configuration.
        this(pc.getConfigServidor());
    }

    public ClientDavSpring(final ConfiguracaoServidorPdv config) {
        super(SelfServiceMain.IIiiIiiIIiIi(""), config);
    }

    @Override
    public DavPdv getDav(int tipoDav, String identificador, boolean qualquerStatus, 
            boolean suportaAcrescimoItem)
            throws UnicoMensagemUsuarioException {
        final DavRequest request = new DavRequest();
        // Only this request in the class sets a read timeout, 180000; the other methods leave the
        // request's own setting untouched.
        request.setReadTimeout(180000);
        request.setTipoDav(tipoDav);
        request.setIdentificador(identificador);
        request.setQualquerStatus(qualquerStatus);
        request.setSuportaAcrescimoItem(suportaAcrescimoItem);
        request.setModeloNF(getPC().getModeloNotaFiscal());
        return getObjetoEx(SWIGTYPE_p_short.IIiiIiiIIiIi(""), request, DavPdv.class);
    }

    @Override
    public Long mesclarPreVenda(List<Long> ids) {
        final MesclarPreVendaRequest request = new MesclarPreVendaRequest();
        request.setIds(ids);
        return getLong(SelfServiceMain.IIiiIiiIIiIi(""), request);
    }

    @Override
    public List<DavPdv> consultarDav(ConsultaDavRequest request) {
        return getList(SWIGTYPE_p_short.IIiiIiiIIiIi(""), request, DavPdv.class);
    }

    @Override
    public List<DavPdv> getPrevendasPendentes(LocalDate data) {
        final PreVendaPendenteRequest request = new PreVendaPendenteRequest();
        request.setData(data);
        return getList(SelfServiceMain.IIiiIiiIIiIi(""), request, DavPdv.class);
    }
    
}
