/*
 * Lists the ManifestoComponentePagFrete rows for one manifesto payment entry. Each loaded row gets
 * a readable description of its tipo.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoComponentePagFrete;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

import java.util.List;

@SuppressWarnings("unchecked")
public class ManifestoComponentePagFreteCommonDAO extends AbstractDAO<ManifestoComponentePagFrete>{

    public List<ManifestoComponentePagFrete> buscarListaPorIdManifestoInfoPagFrete(Long idManifesto) {
        // Filters on the column given by the helper call, comparing it with idManifesto.
        return buscarLista(
                new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto)
        );
    }



    @Override
    protected ManifestoComponentePagFrete getObjeto(Sql sql) {
        ManifestoComponentePagFrete obj = super.getObjeto(sql);

        if (obj != null){
            // A null tipo yields an empty descTipo instead of null.
            obj.setDescTipo(obj.getTipo() != null ? obj.getTipo().getDescricao() : "");
        }
        return obj;
    }
}
