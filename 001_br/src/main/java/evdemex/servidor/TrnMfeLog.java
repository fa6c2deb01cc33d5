/*
 * Holds one shared PdvLog constant, TRN_MFE, built from two library-supplied strings; the private
 * constructor blocks instantiation.
 */
package evdemex.servidor;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

public class TrnMfeLog {
	public final static PdvLog TRN_MFE   = new PdvLog(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
													  ConversorGarconREST.IiIIiiiiiiIiiI(""));

	private TrnMfeLog() {}
}
