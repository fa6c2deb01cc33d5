/*
 * A remote NF-e client that sends each operation through ClientSpring's getObjetoEx. Both DANFE
 * lookups share DanfeNfceRequest: one fills filial, serie and numero, while the other fills filial
 * and the terminal as pdv and leaves the other fields at the DTO's defaults.
 */
package Sistema.Remoto;

import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.RN.EnviaValePresenteEmail;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evdemex.dto.doceletronico.DanfeNfceRequest;
import evdemex.dto.pdv.CancelamentoNFeRequest;
import evdemex.dto.pdv.CancelamentoNFeResponse;
import evdemex.dto.pdv.TransmissaoNFeRequest;
import evdemex.dto.pdv.TransmissaoNFeResponse;
import evdemex.pojo.nfce.DanfeNfce;

public class ClientNfeSpring extends ClientSpring implements ClientNfe {

    /**
     * Falls back to the server configuration from pc. Because pc is read inside the this(...)
     * argument, it has to be reachable without an instance.
     */
    public ClientNfeSpring() {
        this(pc.getConfigServidor());
    }

    /**
     * Passes the explicit configuration on to ClientSpring together with the service string.
     */
    public ClientNfeSpring(ConfiguracaoServidorPdv config) {
        super(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), config);
    }

    /**
     * The request object is sent as received, with no field filled or checked here.
     */
    @Override
    public TransmissaoNFeResponse transmitirNfe(TransmissaoNFeRequest request) throws UnicoMensagemUsuarioException {
        return getObjetoEx(EnviaValePresenteEmail.IIiiIiiIIiIi(""), request, TransmissaoNFeResponse.class);
    }

    @Override
    public CancelamentoNFeResponse cancelarNfe(CancelamentoNFeRequest request) throws UnicoMensagemUsuarioException {
        return getObjetoEx(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, CancelamentoNFeResponse.class);
    }

    @Override
    public DanfeNfce getDanfeNfePdv(String filial, String serie, String numero, boolean ocultarDadosSensiveis) throws UnicoMensagemUsuarioException {
        // Sets serie and numero, but not pdv, to pick one specific document.
        final DanfeNfceRequest request = new DanfeNfceRequest();
        request.setFilial(filial);
        request.setSerie(serie);
        request.setNumero(numero);
        request.setOcultarDadosSensiveis(ocultarDadosSensiveis);
        return getObjetoEx(EnviaValePresenteEmail.IIiiIiiIIiIi(""), request, DanfeNfce.class);
    }

    @Override
    public DanfeNfce getUltimaDanfeNfePdv(String filial, int terminal, boolean ocultarDadosSensiveis) throws UnicoMensagemUsuarioException {
        // Sets pdv from the terminal instead of serie and numero. This fills the same request type
        // as getDanfeNfePdv, so the two are told apart only by the first argument to getObjetoEx
        // and by which fields are set.
        final DanfeNfceRequest request = new DanfeNfceRequest();
        request.setFilial(filial);
        request.setPdv(terminal);
        request.setOcultarDadosSensiveis(ocultarDadosSensiveis);
        return getObjetoEx(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, DanfeNfce.class);
    }
}
