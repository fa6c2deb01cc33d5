package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.LoteSMS;

import java.util.List;

/**<b>DAO LoteSMS</b><br>
 * este DAO para pesquisar de forma fácil a entidade LoteSMS no banco.
 */
@SuppressWarnings("unchecked")
public class LoteSMSCommonDAO extends AbstractDAO<LoteSMS>{


    public List<LoteSMS> buscaListaPorIdFila(Long idFila) {
        return buscarLista(
                new Condicao(NotasConsultadas.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFila)
        );
    }

}
