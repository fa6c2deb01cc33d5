/*
 * Adapts the TransmissorNFSe operations to a remote call: each operation packs the current
 * filial's id and its own arguments into a request object, then hands it to the inherited
 * invocarMetodo with a method name and the class the result must have. No state is kept here
 * beyond the Filial passed to the superclass constructor. Every operation calls
 * getFilial().getId(), so a filial must be present before any call is made. Failures are declared
 * as UnicoMensagemUsuarioException and pass straight through to the caller.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.DPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.remoto.AutorizarDPSRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.remoto.ConsultarRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.remoto.TransmitirEventoRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaDPSResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.DPSResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.EventoResponse;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;

import java.time.LocalDate;

public class TransmissorNFSeRemoto extends TransmissorRemoto implements TransmissorNFSe {

    /**
     * The filial is kept by TransmissorRemoto and read back through getFilial on every request;
     * its id is what ties each remote call to the branch.
     */
    public TransmissorNFSeRemoto(Filial filial) {
        super(filial);
    }

    @Override
    public LocalDate getDataCertificado() throws UnicoMensagemUsuarioException {
        // Adds no behaviour over the inherited implementation and returns its result unchanged.
        return super.getDataCertificado();
    }

    @Override
    public String getServicoRemoto() {
        // The service identifier is whatever the helper on ImagemEcommerceTrayEcommerce returns
        // for an empty argument.
        return (ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public DPSResponse autorizar(DPS dps, NFSe nfse, boolean sincrono) throws UnicoMensagemUsuarioException {

        // The DPS, the NFSe and the sincrono flag travel together in one AutorizarDPSRequest, and
        // DPSResponse.class tells invocarMetodo which type to return.
        return invocarMetodo(UF.IiIIiiiiiiIiiI(""), new AutorizarDPSRequest(getFilial().getId(), dps, nfse, sincrono), DPSResponse.class);
    }

    @Override
    public EventoResponse transmitirEvento(PedidoEvento pedidoEvento, Evento evento, String chaveNFSe) throws UnicoMensagemUsuarioException {

        return invocarMetodo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new TransmitirEventoRequest(getFilial().getId(), pedidoEvento, evento, chaveNFSe), EventoResponse.class);
    }

    @Override
    public ConsultaLoteEventoResponse consultarEventos(String protocoloLote) throws UnicoMensagemUsuarioException {

        // The lote protocol goes in as the second argument of the same two-argument
        // ConsultarRequest constructor that the key lookups use.
        return invocarMetodo(UF.IiIIiiiiiiIiiI(""), new ConsultarRequest(getFilial().getId(), protocoloLote), ConsultaLoteEventoResponse.class);
    }

    @Override
    public byte[] buscarDanfe(String chave) throws UnicoMensagemUsuarioException {

        // byte[].class is passed as the expected type, so the result comes back as raw bytes
        // instead of a response object.
        return invocarMetodo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new ConsultarRequest(getFilial().getId(), chave), byte[].class);
    }

    @Override
    public DPSResponse consultarPorChaveNFSe(String chave) throws UnicoMensagemUsuarioException {

        // Same request shape as buscarDanfe and consultarPorChaveDPS; only the method name and the
        // expected response class differ.
        return invocarMetodo(UF.IiIIiiiiiiIiiI(""), new ConsultarRequest(getFilial().getId(), chave), DPSResponse.class);
    }

    @Override
    public ConsultaDPSResponse consultarPorChaveDPS(String chave) throws UnicoMensagemUsuarioException {
        return invocarMetodo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new ConsultarRequest(getFilial().getId(), chave), ConsultaDPSResponse.class);
    }

    @Override
    public DPSResponse consultarChaveNFSePorProtocolo(String protocoloLote) throws UnicoMensagemUsuarioException {
        // Built with the no-argument constructor and setters so the protocol goes into its own
        // protocolo field instead of the constructor's second argument.
        ConsultarRequest request = new ConsultarRequest();
        request.setIdFilial(getFilial().getId());
        request.setProtocolo(protocoloLote);

        return invocarMetodo(UF.IiIIiiiiiiIiiI(""), request, DPSResponse.class);
    }

    @Override
    public ConsultaEventoResponse consultarEvento(String chaveNFSe, TipoEvento tipo, String sequencia) throws UnicoMensagemUsuarioException {
        ConsultarRequest request = new ConsultarRequest(getFilial().getId(), chaveNFSe);
        // The two-argument constructor carries only the filial id and the key, so the event type
        // and sequence are set on the request afterwards.
        request.setTipo(tipo);
        request.setSequencia(sequencia);
        return invocarMetodo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), request, ConsultaEventoResponse.class);
    }

    @Override
    protected int getTimeOut() {
        // The mask leaves the constant as 0x78, which is 120; the unit is whatever
        // TransmissorRemoto applies to this value.
        return 0x7f & 0x78;
    }
}
