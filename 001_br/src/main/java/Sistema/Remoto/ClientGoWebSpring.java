/*
 * Client for GoWeb order queue actions: listing pending orders, accepting them and refusing them.
 * Each action goes through an inherited Ex helper, so UnicoMensagemUsuarioException reaches the
 * caller.
 */
package Sistema.Remoto;

import Sistema.Model.Financiamento;
import Sistema.Util.PdvConf.Controle.TesteImpressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.StatelessRequest;

import java.util.List;

public class ClientGoWebSpring extends ClientSpring {

    /**
     * Default form, with no server configuration passed, unlike the cfg constructor below.
     */
    public ClientGoWebSpring() {
        super(TesteImpressao.IIiiIiiIIiIi(""));
    }

    public ClientGoWebSpring(ConfiguracaoServidorPdv cfg) {
        super(Financiamento.IIiiIiiIIiIi(""), cfg);
    }

	/**
	 * Sends an empty StatelessRequest; the pending orders come back as FilaPedidoGoWebPendenteDTO
	 * items.
	 */
	public List<br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebPendenteDTO> buscarPedidosPendentes() throws UnicoMensagemUsuarioException {
		return getListEx(TesteImpressao.IIiiIiiIIiIi(""), new StatelessRequest(), br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebPendenteDTO.class);
	}

	/**
	 * The order uuid and the account hash go together in one AceitarPedidoRequest.
	 */
	public void aceitarPedido(String uuid, String hashConta) throws UnicoMensagemUsuarioException {
		br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests.AceitarPedidoRequest req = new br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests.AceitarPedidoRequest();
		req.setUuid(uuid);
		req.setHashConta(hashConta);
		consumirEx(Financiamento.IIiiIiiIIiIi(""), req);
	}

	/**
	 * The refusal message travels with the order uuid in a RecusarPedidoRequest.
	 */
	public void recusarPedido(String uuid, String mensagem) throws UnicoMensagemUsuarioException {
		br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests.RecusarPedidoRequest req = new br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests.RecusarPedidoRequest();
		req.setUuid(uuid);
		req.setMensagem(mensagem);
		consumirEx(TesteImpressao.IIiiIiiIIiIi(""), req);
	}

}
