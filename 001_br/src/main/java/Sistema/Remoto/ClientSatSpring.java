/*
 * Implements the SAT operations on top of ClientSpring's OAuth2 transport. Each method packs its
 * arguments into a request DTO and passes it to getObjetoEx with an endpoint name; getObjetoEx
 * posts it and deserializes the JSON reply into the requested type. No JSON handling or status
 * checks happen here, and an empty reply becomes null through getObjetoEx.
 */
package Sistema.Remoto;

import Sistema.Tef.Tef;
import Sistema.evlarix.integracao.MotivoCancelamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.util.UUID;

import evdemex.dto.doceletronico.CancelaCfeRequest;
import evdemex.dto.doceletronico.ConsultaCfeRequest;
import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.dto.doceletronico.ExtratoCfeRequest;
import evdemex.pojo.sat.ExtratoCfe;
import evdemex.pojo.sat.ExtratoCfeCancelamento;
import evdemex.servidor.sat.RetornoCFE;

public class ClientSatSpring extends ClientSpring implements ClientSat
{
    public ClientSatSpring()
    {
        // Server settings come from pc.getConfigServidor() through ClientSpring's one-argument
        // constructor.
        super(Tef.IIiiIiiIIiIi(""));
    }
    
    /**
     * Lets a caller target a specific server's settings, as the secondary-server subclass does.
     */
    public ClientSatSpring(ConfiguracaoServidorPdv configuracao)
    {
        super(MotivoCancelamento.IIiiIiiIIiIi(""), configuracao);
    }
    
    @Override
    public RetornoCFE transmitir(DocumentoEletronicoRequest documentoEle)
        throws UnicoMensagemUsuarioException
    {
        return getObjetoEx(Tef.IIiiIiiIIiIi(""), documentoEle,
            RetornoCFE.class);
    }
    
    @Override
    public RetornoCFE consultarCfe(String homologaoProducao, UUID uuid)
        throws UnicoMensagemUsuarioException
    {
        // Both consult methods send the same ConsultaCfeRequest shape; only the endpoint name
        // tells them apart.
        ConsultaCfeRequest request = new ConsultaCfeRequest(homologaoProducao, uuid);
        
        return getObjetoEx(MotivoCancelamento.IIiiIiiIIiIi(""), request,
            RetornoCFE.class);
    }
    
    @Override
    public RetornoCFE consultarCancelamento(String homologaoProducao, UUID uuid)
        throws UnicoMensagemUsuarioException
    {
        ConsultaCfeRequest request = new ConsultaCfeRequest(homologaoProducao, uuid);
        
        return getObjetoEx(Tef.IIiiIiiIIiIi(""), request,
            RetornoCFE.class);
    }
    
    @Override
    public RetornoCFE cancelar(String chave, UUID uuid, String codigoMotivo,
        String detalheMotivo)
        throws UnicoMensagemUsuarioException
    {
        // All four cancel arguments travel inside one CancelaCfeRequest.
        CancelaCfeRequest request = new CancelaCfeRequest(chave, uuid, codigoMotivo, detalheMotivo);
        
        return getObjetoEx(MotivoCancelamento.IIiiIiiIIiIi(""), request,
            RetornoCFE.class);
    }
    
    @Override
    public ExtratoCfe getExtratoCfe(ExtratoCfeRequest request)
        throws UnicoMensagemUsuarioException
    {
        return getObjetoEx(Tef.IIiiIiiIIiIi(""), request, ExtratoCfe.class);
    }
    
    @Override
    public ExtratoCfeCancelamento getExtratoCancelamento(ExtratoCfeRequest request)
        throws UnicoMensagemUsuarioException
    {
        return getObjetoEx(MotivoCancelamento.IIiiIiiIIiIi(""), request,
            ExtratoCfeCancelamento.class);
    }
}
