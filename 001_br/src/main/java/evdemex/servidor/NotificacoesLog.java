/*
 * Holds one static PdvLog instance, built when the class loads, for other server code to share.
 */
package evdemex.servidor;

import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;

public class NotificacoesLog {
	public static final PdvLog LOG = new PdvLog(TrechoDocumentacao.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
}
