/*
 * Client for the back-office NFC-e service. Each method sends its request to a fixed path through
 * the inherited getList, getObjetoEx or consumir, and either returns the typed reply or returns
 * nothing. Methods keyed by a pending item wrap the id in AutorizacaoPendenciaRequest. Any failure
 * surfaces as UnicoMensagemUsuarioException.
 */
package evdemex.nfce;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;

import java.util.List;

import evdemex.AbstractClientRetaguarda;
import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;
import evdemex.dto.doceletronico.AutorizaNfceRetaguardaRequest;
import evdemex.dto.doceletronico.AutorizacaoPendenciaRequest;
import evdemex.dto.doceletronico.CancelaNfceRetaguardaRequest;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.pojo.nfce.RetornoCancelamento;
import evdemex.pojo.nfce.RetornoStatusServico;
import evdemex.servidor.nfce.StatusPdvFilial;

public class ClientNfceRetaguarda extends AbstractClientRetaguarda {

    /**
     * The flag comes from the inherited utilizaYoda() check.
     */
    public ClientNfceRetaguarda() { this(utilizaYoda()); }

    /**
     * The flag is passed on and also selects the second super argument: an empty value when true,
     * otherwise one obtained from FormaPagamentoIPM.
     */
    public ClientNfceRetaguarda(boolean utilizaYoda) {
        super(utilizaYoda, utilizaYoda ? "" : FormaPagamentoIPM.IiIIiiiiiiIiiI(""));
    }

    /**
     * No request body is sent; the reply is read as a list of StatusPdvFilial.
     */
    public List<StatusPdvFilial> getListaStatus() throws UnicoMensagemUsuarioException {
        return getList("/listastatus", null, StatusPdvFilial.class);
    }

    /**
     * Changes the emission mode of the PDV with this serial; no reply is read.
     */
    public void alterarFormaEmissao(String serialPdv, FormaEmissaoNfe formaEmissaoNfe) throws UnicoMensagemUsuarioException {
        consumir("/alterarformaemissao", new AlteraFormaEmissaoRequest(serialPdv, formaEmissaoNfe));
    }

    /**
     * The status object itself is the request body, and the reply is read as RetornoStatusServico.
     */
    public RetornoStatusServico consultarStatus(StatusPdvFilial statusPdvFilial) throws UnicoMensagemUsuarioException {
        return getObjetoEx("/consultarstatus", statusPdvFilial, RetornoStatusServico.class);
    }

    public void autorizarContigencia(Long idPendencia) throws UnicoMensagemUsuarioException {
        consumir("/autorizarcontigencia", new AutorizacaoPendenciaRequest(idPendencia));
    }

    public void consultarProblemaAutorizacao(Long idPendencia) throws UnicoMensagemUsuarioException {
        consumir("/consultarproblemaautorizacao", new AutorizacaoPendenciaRequest(idPendencia));
    }

    /**
     * Returns the service's reply to the transmission, unlike consultar, which only triggers a
     * query and returns nothing.
     */
    public RetornoAutorizacao transmitir(AutorizaNfceRetaguardaRequest request) throws UnicoMensagemUsuarioException {
        return getObjetoEx("/transmitirretaguarda", request, RetornoAutorizacao.class);
    }

    public RetornoCancelamento cancelar(CancelaNfceRetaguardaRequest request) throws UnicoMensagemUsuarioException {
        return getObjetoEx("/cancelarretaguarda", request, RetornoCancelamento.class);
    }

    public void consultar(Long idPendencia) throws UnicoMensagemUsuarioException {
        consumir("/consultarretaguarda", new AutorizacaoPendenciaRequest(idPendencia));
    }

    public void inutilizarNumeracao(Long idPendencia) throws UnicoMensagemUsuarioException {
        consumir("/inutilizarnumeracao", new AutorizacaoPendenciaRequest(idPendencia));
    }

    public void autorizarCancelamentoPendente(Long idPendencia) throws UnicoMensagemUsuarioException {
        consumir("/autorizarcancelamentopendente", new AutorizacaoPendenciaRequest(idPendencia));
    }
}
