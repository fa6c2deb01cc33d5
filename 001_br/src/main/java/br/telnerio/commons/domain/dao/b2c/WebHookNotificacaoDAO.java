/*
 * Fetches webhook notifications in pending status whose code is among the given values. Both
 * filters are passed to the inherited buscarLista.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.WebHookNotificacao;
import br.telnerio.commons.domain.pojo.enuns.b2c.WebHookStatus;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;

import java.util.List;

public class WebHookNotificacaoDAO extends AbstractDAO<WebHookNotificacao> {

    /**
     * The pending status id is unboxed to an int for the comparison. The codigos varargs array is
     * passed directly as the CONTIDO_EM values, next to the status condition.
     */
    public List<WebHookNotificacao> buscarPendentes(Integer... codigos) {
        return buscarLista(
                new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.IGUAL, WebHookStatus.PENDENTE.getId().intValue()),
                new Condicao(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, codigos));
    }
}
