/*
 * Looks up one SequenciaEvento by lot number, adding a single equality condition to the lookup
 * inherited from SequenciaEventoCommonDAO.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.SequenciaEventoCommonDAO;
import br.telnerio.commons.domain.pojo.SequenciaEvento;

public class SequenciaEventoDAO extends SequenciaEventoCommonDAO {

    /**
     * The lot value goes into the condition unchanged, and the column it is compared with comes
     * from a helper call.
     */
    public SequenciaEvento buscarSequenciaPorLote(Long lote) {
        return buscarPor(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, lote));
    }
}
