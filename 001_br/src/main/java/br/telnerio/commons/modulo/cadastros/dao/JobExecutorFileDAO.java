/*
 * Adds lookups of JobExecutorFile rows by job executor id to the common DAO. Each lookup is built
 * as equality conditions handed to the inherited buscarLista.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.JobExecutorFileCommonDAO;
import br.telnerio.commons.domain.pojo.JobExecutorFile;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;

import java.util.List;

public class JobExecutorFileDAO extends JobExecutorFileCommonDAO {

    /**
     * A single equality condition on the given id, so every file row with that id is returned.
     */
    public List<JobExecutorFile> getArquivosPorIdJobExecutor(Long id) {
        return buscarLista(
                new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, id)
        );
    }

    /**
     * Passes two equality conditions to buscarLista, one for the id and one for descricaoArquivo;
     * the id column here comes from a different expression than in the overload above.
     */
    public List<JobExecutorFile> getArquivosPorIdJobExecutor(Long id, String descricaoArquivo) {
        return buscarLista(
                new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, id),
                new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, descricaoArquivo)
        );
    }

}
