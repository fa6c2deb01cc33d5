/*
 * Data access for per-branch settings linked to one configuration, built on the generic DAO for
 * that entity type. The first method returns whole entities through the inherited list search. The
 * second builds a one-column select and reads branch ids row by row from a Sql cursor, closing it
 * after the loop.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimentoFilial;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoConciliadoraRecebimentoFilialDAO extends AbstractDAO<ConfiguracaoConciliadoraRecebimentoFilial>{
    
    @Override
    public String getTabela() {
        return GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("");
    }  
    
    /**
     * Filters by one equality condition on the configuration column and leaves the search to the
     * inherited buscarLista.
     */
    public List<ConfiguracaoConciliadoraRecebimentoFilial> buscarPorIdConfiguracaoCotacaoOnline(Long idConfiguracao) {
        return buscarLista(new Condicao(
            PerfilItemEdicao.IiIIiiiiiiIiiI(""),        
            Operador.IGUAL,
            idConfiguracao
        ));
    }

    public List<Long> buscarIdsFiliaisPorCondiguracao(Long idConfiguracao) {
        // Reads only the branch id column instead of loading full entities; no Ordem is added, so
        // rows come back in whatever order the query yields.
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PerfilItemEdicao.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracao));

        List<Long> idsFiliais = new ArrayList<>();
        Sql sql = new Sql(select);

        sql.executaQuery();
        // Each row's branch id is read by column name and appended as it comes, so duplicates are
        // kept and a query with no rows gives an empty list.
        while(sql.next()){
            idsFiliais.add(sql.getLong(PerfilItemEdicao.IiIIiiiiiiIiiI("")));
        }

        // The cursor is closed only after every row has been copied into the list that is
        // returned.
        sql.close(); 

        return idsFiliais;
    }

}
