/*
 * Handles ManifestoContratante rows. It lists or deletes the rows of one manifesto by an IGUAL
 * condition, and gives each loaded row the name of its contracting Entidade.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoContratante;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;

import java.util.List;

@SuppressWarnings("unchecked")
public class ManifestoContratanteCommonDAO extends AbstractDAO<ManifestoContratante>{

    /**
     * Returns the rows whose manifesto column equals idManifesto.
     */
    public List<ManifestoContratante> buscarListaPorIdManifesto(Long idManifesto){
        return buscarLista(
                new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto)
        );
    }

    /**
     * Deletes the matching rows inside the supplied Sessao.
     */
    public void excluirPorIdManifestoTipo(Sessao sessao,Long idManifesto){
        excluir(sessao,
                new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto)
        );
    }

    @Override
    protected ManifestoContratante getObjeto(Sql sql) {
        ManifestoContratante obj = super.getObjeto(sql);
        Entidade entidade = null;
        // The null check on obj short-circuits before the lookup. When no Entidade matches
        // getIdEntidade, nomeEntidade stays unset.
        if ((obj != null) && ((entidade = EntidadeCommonRN.getInstance().buscarPorId(obj.getIdEntidade())) != null )) {
            obj.setNomeEntidade(entidade.getNome());
        }
        return obj;
    }
}
