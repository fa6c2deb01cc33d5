/*
 * Contract for sending national-standard NFS-e documents and querying the results, on top of
 * Transmissor, with every operation reporting failure as UnicoMensagemUsuarioException.
 * Authorization takes the DPS and the NFS-e plus a synchronous flag. Events are sent for an NFS-e
 * key and can be read back either by batch protocol or one at a time by key, type and sequence.
 * Documents can be looked up by NFS-e key, by DPS key or by protocol, and the printable document
 * is returned as raw bytes.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional;

import br.telnerio.commons.core.documentosfiscais.common.Transmissor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.DPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaDPSResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.DPSResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.EventoResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Transmissao da NFS-e do padrao nacional (local, remota ou por um provedor).
 */
public interface TransmissorNFSe extends Transmissor {

    /**
     * Both the DPS and the NFS-e are passed because providers differ: by
     * NFSeNacionalProvedor.isGeraTagNFSe, some take the built NFS-e instead of the DPS.
     */
    DPSResponse autorizar(DPS dps, NFSe nfse, boolean sincrono) throws UnicoMensagemUsuarioException;

    EventoResponse transmitirEvento(PedidoEvento pedidoEvento, Evento evento, String chaveNFSe) throws UnicoMensagemUsuarioException;

    ConsultaLoteEventoResponse consultarEventos(String protocoloLote) throws UnicoMensagemUsuarioException;

    byte[] buscarDanfe(String chave) throws UnicoMensagemUsuarioException;

    DPSResponse consultarPorChaveNFSe(String chave) throws UnicoMensagemUsuarioException;

    ConsultaDPSResponse consultarPorChaveDPS(String chave) throws UnicoMensagemUsuarioException;

    DPSResponse consultarChaveNFSePorProtocolo(String protocoloLote) throws UnicoMensagemUsuarioException;

    ConsultaEventoResponse consultarEvento(String chaveNFSe, TipoEvento tipo, String sequencia) throws UnicoMensagemUsuarioException;
}
