/*
 * PAF client. Six calls return a String: identified sales for ECF and for NFC-e, external
 * requests, DAV control, the product data sheet file and NFC-e PAF records. registrosPaf returns
 * nothing, and the open-accounts and table-transfer reports return lists of Strings. Every call
 * except getSSLContext declares UnicoMensagemUsuarioException.
 */
package Sistema.Remoto;

import javax.net.ssl.SSLContext;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import evdemex.dto.pdv.paf.ControleDavRequest;
import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.dto.pdv.paf.RelatorioGourmetRequest;
import evdemex.dto.pdv.paf.VendaIdentificadaRequest;
import java.util.List;

public interface ClientPaf {

    SSLContext getSSLContext();

    String vendasIdentificadasEcf(VendaIdentificadaRequest request) throws UnicoMensagemUsuarioException;

    String vendasIdentificadasNfce(VendaIdentificadaRequest request) throws UnicoMensagemUsuarioException;

    String requisicaoExterna(RegistroPafRequest request) throws UnicoMensagemUsuarioException;

    String controleDav(ControleDavRequest request) throws UnicoMensagemUsuarioException;

    String arquivoFichaTecnicaProdutos() throws UnicoMensagemUsuarioException;

    void registrosPaf(RegistroPafRequest request) throws UnicoMensagemUsuarioException;

    String registrosPafNfce(RegistroPafRequest request) throws UnicoMensagemUsuarioException;

    List<String> relatorioContasEmAberta(RelatorioGourmetRequest request) throws UnicoMensagemUsuarioException;

    List<String> relatorioTransferenciaMesas() throws UnicoMensagemUsuarioException;
}
