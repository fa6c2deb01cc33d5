/*
 * Base load client: gerarArquivo and getArquivo each take a CargaBaseRequest, return a String and
 * report failure with UnicoMensagemUsuarioException.
 */
package Sistema.Remoto.Cargabase;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evdemex.dto.pdv.CargaBaseRequest;

public interface ClientCargaBase {

    String gerarArquivo(CargaBaseRequest cargaBaseRequest) throws UnicoMensagemUsuarioException;

    String getArquivo(CargaBaseRequest cargaBaseRequest) throws UnicoMensagemUsuarioException;
}
