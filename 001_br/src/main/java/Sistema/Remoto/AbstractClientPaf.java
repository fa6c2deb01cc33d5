/*
 * Default implementations of the PAF client. Each method forwards a request DTO to a fixed
 * endpoint through consumirEx or getListEx, so any server error reaches the caller as
 * UnicoMensagemUsuarioException. Most methods hand back the raw response string. registrosPaf
 * instead treats the reply as a Base64-encoded zip and extracts it to disk through Util.
 * Parameterless calls send an empty StatelessRequest.
 */
package Sistema.Remoto;

import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;
import Sistema.RN.Periferico.CapturaPesoBalancaConsulta;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.Util;

import java.util.List;

import org.apache.commons.net.util.Base64;

import evdemex.dto.pdv.paf.ControleDavRequest;
import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.dto.pdv.paf.RelatorioGourmetRequest;
import evdemex.dto.pdv.paf.VendaIdentificadaRequest;

public interface AbstractClientPaf extends IAbstractClient, ClientPaf {

    @Override
    default String vendasIdentificadasEcf(VendaIdentificadaRequest request) throws UnicoMensagemUsuarioException {
        return consumirEx(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), request);
    }
    
    @Override
    default String vendasIdentificadasNfce(VendaIdentificadaRequest request) throws UnicoMensagemUsuarioException {
        return consumirEx(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), request);
    }

    @Override
    default String requisicaoExterna(RegistroPafRequest obj) throws UnicoMensagemUsuarioException {
        return consumirEx(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), obj);
    }

    @Override
    default String controleDav(ControleDavRequest obj) throws UnicoMensagemUsuarioException {
        return consumirEx(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), obj);
    }

    @Override
    default String arquivoFichaTecnicaProdutos() throws UnicoMensagemUsuarioException {
        // No parameters are needed, so an empty StatelessRequest is sent in place of a DTO.
        return consumirEx(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), new StatelessRequest());
    }

    @Override
    default void registrosPaf(RegistroPafRequest obj) throws UnicoMensagemUsuarioException {
        // The body is expected to hold a zip file encoded as Base64. It is decoded in memory, and
        // Util writes the unpacked contents to disk, so this method returns nothing.
        String conteudo = consumirEx(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), obj);
        byte[] arquivoZipadoEmMemoria = Base64.decodeBase64(conteudo);
        Util.descomprimirArquivoDeMemoriaNoDisco(arquivoZipadoEmMemoria);
    }

    @Override
    default String registrosPafNfce(RegistroPafRequest obj) throws UnicoMensagemUsuarioException {
        return consumirEx(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), obj);
    }

    @Override
    default List<String> relatorioContasEmAberta(RelatorioGourmetRequest obj) throws UnicoMensagemUsuarioException {
        // Passing String.class makes getListEx return the reply as a list of plain strings.
        return getListEx(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), obj, String.class);
    }

    @Override
    default List<String> relatorioTransferenciaMesas() throws UnicoMensagemUsuarioException {
        return getListEx(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), new StatelessRequest(), String.class);
    }
}
