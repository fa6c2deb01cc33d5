/*
 * Root resource. A GET on "/" returns the string produced by the helper call, declared as JSON.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("/")
@Produces("application/json")
public class PdvMainService {

	@GET
	public String get() {
		return TrechoDocumentacao.IiIIiiiiiiIiiI("");
	}
}
