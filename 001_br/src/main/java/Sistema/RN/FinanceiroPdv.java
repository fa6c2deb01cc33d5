/*
 * Fetches receivable documents matching a query from the remote service, limited to those due up
 * to today plus a configured number of days.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Tef.ComprovanteTef;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;

import java.time.LocalDate;

import evdemex.pojo.DocumentoReceber;

public class FinanceiroPdv {

    private static PdvControl pdvControl = PdvControl.getPdvControl();

    public static DocumentoReceber getDocumentos(String query) throws UnicoMensagemUsuarioException {
        // Example: a configured value of 5 sets the due-date limit five days after today.
        LocalDate dataVencimentoAte = DataHoraFactory.getData().plusDays(pdvControl.getConfiguracao().getInt(ComprovanteTef.IIiiIiiIIiIi("")));

        return pdvControl.getRemotoClient().getDocumentoReceber(query, dataVencimentoAte);
    }
}
