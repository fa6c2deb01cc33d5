/*
 * Processes one stored EnvioDotz record, found by the request's idEnvio, through the branch's
 * ClientDotz. The purchase is sent only when the record has no send date yet, and a cancellation
 * is sent afterwards when the record is flagged for it.
 */
package br.telnerio.commons.core.integracaodotz.endpoints;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.ClientDotz;
import br.telnerio.commons.core.integracaodotz.ClientDotzFactory;
import br.telnerio.commons.domain.pojo.pafecf.EnvioDotz;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioDotzRN;

import evdemex.dto.pdv.EnvioDotzRequest;

public class EnvioDotzRetaguarda {

	public boolean enviar(EnvioDotzRequest request) throws UnicoMensagemUsuarioException {
		ClientDotz clientDotz = ClientDotzFactory.get(request.getSessao().getFilial());
		EnvioDotz envioDotz = EnvioDotzRN.getInstance().buscarPorId(request.getIdEnvio());
		// A null send date means the purchase was never sent. A failed send returns false before
		// any cancellation is attempted.
		if (envioDotz.getDataEnvio() == null) {
			EnvioCompraDotz envioCompra = new EnvioCompraDotz(
					EnvioDotzParam.get(request.getSessao().getFilial()),
					clientDotz);
			if (!envioCompra.enviar(request.getIdEnvio(), request.getIdOperacao()))
				return false;
		}
		if (envioDotz.isCancelar()) {
			CancelaCompraDotz cancelaCompra = new CancelaCompraDotz(clientDotz);
			if (cancelaCompra.enviar(request.getIdEnvio(), request.getIdOperacao()))
				return false;
		}

		return true;
	}
}
