/*
 * Answers GET requests on the root path with plain text produced by a static call on Item.
 */
package br.telnerio.commons.modulo.r2d2rest.service.main;

import br.telnerio.commons.modulo.r2d2rest.util.Service;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import evlarix.integracao.anotaai.json.Item;

@Path("/")
@Produces("text/plain")
public class MainService extends Service {

    @GET
    public String get() {
        return Item.IiIIiiiiiiIiiI("");
    }
   
}
