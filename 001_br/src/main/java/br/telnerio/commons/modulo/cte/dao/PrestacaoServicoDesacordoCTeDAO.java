/*
 * Lists desacordo records for a transport document through AbstractDAO, matching on a key string.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;

import java.util.List;

public class PrestacaoServicoDesacordoCTeDAO extends AbstractDAO<PrestacaoServicoDesacordoCTe> {

    /**
     * Returns every record whose column equals chave. The test is IGUAL, so a partial key matches
     * nothing.
     */
    public List<PrestacaoServicoDesacordoCTe> desacordosPorChave(String chave) {
        return buscarLista(new Condicao(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, chave));
    }
}
