/*
 * Abstract base for CIOT generators, one subclass per provider. IntegracaoCiot builds the
 * generator and passes itself in, so the generator can reach the branch, the MDF-e parameters and
 * the transmission configuration. Subclasses must implement gerarCiot. Cancel, download and close
 * each throw UnicoMensagemUsuarioException unless a subclass overrides them.
 */
package br.telnerio.commons.core.ciot;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.ciot.RetornoCiot;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;

public abstract class GeradorCiot {

    /**
     * The integration that built this generator; subclasses read its parameters and configuration
     * through it.
     */
    protected final IntegracaoCiot integracao;

    protected GeradorCiot(IntegracaoCiot integracao) {
        super();
        this.integracao = integracao;
    }

    public abstract RetornoCiot gerarCiot(DadosOperacaoCiot dados) throws UnicoMensagemUsuarioException;

    /**
     * Base behaviour always throws, so IntegracaoCiot.cancelarCiot reports a user-facing error for
     * any provider whose generator does not override this.
     */
    public RetornoCiot cancelarCiot(String idCiot, Long protocolo, String justificativa) throws UnicoMensagemUsuarioException {
        throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
    }

    public RetornoCiot baixarCiot(String idCiot, Long protocolo) throws UnicoMensagemUsuarioException {
        throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
    }

    public RetornoCiot encerrarCiot(String idCiot) throws UnicoMensagemUsuarioException {
        throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
    }

}
