/*
 * Handles ManifestoCidadeCarga rows. It lists or deletes the rows of one manifesto using an IGUAL
 * condition on the manifesto column, and fills each loaded row with its city's name.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoCidadeCarga;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

import java.util.List;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

@SuppressWarnings("unchecked")
public class ManifestoCidadeCargaCommonDAO extends AbstractDAO<ManifestoCidadeCarga>{

    /**
     * Returns every row whose manifesto column equals idManifesto.
     */
    public List<ManifestoCidadeCarga> buscarListaPorIdManifesto(Long idManifesto){
        return buscarLista(
                new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto)
        );
    }

    /**
     * Deletes the matching rows within the supplied Sessao.
     */
    public void excluirPorIdManifestoTipo(Sessao sessao,Long idManifesto){
        excluir(sessao,
                new Condicao(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto)
        );
    }


    @Override
    protected ManifestoCidadeCarga getObjeto(Sql sql) {
        ManifestoCidadeCarga obj = super.getObjeto(sql);
        Cidade cidade = null;
        // The null check on obj short-circuits before the city lookup runs. When no Cidade matches
        // the id, nomeCidade is left unset.
        if ((obj != null) && ((cidade = CidadeCommonRN.getInstance().buscarPorId(obj.getIdCidade())) != null )) {
            obj.setNomeCidade(cidade.getNome());
        }
        return obj;
    }
}
