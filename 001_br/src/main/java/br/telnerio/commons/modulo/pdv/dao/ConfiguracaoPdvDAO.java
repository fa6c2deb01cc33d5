/*
 * Reads and deletes PDV configuration entries through the inherited ConfiguracaoPdvCommonDAO
 * helpers, each method building Condicao filters on the column names returned by
 * CatalogItem.IiIIiiiiiiIiiI and ImpressaoDocumentoResultado.IiIIiiiiiiIiiI. buscarLista returns
 * every matching row, buscarPor returns a single entity, and excluirLista deletes within the
 * caller's Sessao. The inherited methods combine the conditions passed together.
 * buscarListaPorChave skips the entity mapping and runs its own USelect on getTabela(), returning
 * raw key/value strings.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.ConfiguracaoPdvCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.ConfiguracaoPdv;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

public class ConfiguracaoPdvDAO extends ConfiguracaoPdvCommonDAO {

    /**
     * Fixes the CatalogItem column to the literal "default" and matches the other column against
     * any of the given keys; the list is copied into an Integer array because CONTIDO_EM takes the
     * values as an array.
     */
    public List<ConfiguracaoPdv> buscarListaPorChaves(final List<Integer> chaves) {
        return buscarLista(
                new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, "default"),
                new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, chaves.toArray(new Integer[chaves.size()]))
        );
    }

    /**
     * Uses the same two columns as buscarListaPorChaves, but takes the profile from the caller and
     * compares the second column with the ECF model number instead of a key list.
     */
    public List<ConfiguracaoPdv> buscarListaPorPerfilEModeloEcf(final String perfil, final int modeloEcf) {
        return buscarLista(
                new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, perfil),
                new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, modeloEcf)
        );
    }   

    /**
     * Returns one entity through buscarPor, so the pair of values is expected to identify a single
     * row.
     */
    public ConfiguracaoPdv buscarPorChaveEPerfil(String chave, String perfil) {
        return buscarPor(
                new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, perfil),
                new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave)
        );
    }
    
    /**
     * Same as buscarPorChaveEPerfil, with an added match on the filial column.
     */
    public ConfiguracaoPdv buscarPorChaveEPerfilEFilial(String chave, String perfil, String filial) {
        return buscarPor(
                new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, perfil),
                new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave),
                new Condicao("filial", Operador.IGUAL, filial)
        );
    }
    
    /**
     * Runs the delete inside the caller's Sessao, which decides when it is committed; every row
     * whose profile column equals perfil is removed.
     */
    public void apagarPorPerfil(Sessao sessao, final String perfil) {
        excluirLista(sessao, new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, perfil));
    }
    
    /**
     * Builds the select by hand so it can return plain strings instead of mapped entities; the key
     * column becomes the map key and valor becomes the value.
     */
    public Map<String, String> buscarListaPorChave(String filial) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("valor"));
        uSelect.add(new Referencia(CatalogItem.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia("filial"));

        uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, CatalogItem.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao("filial", Operador.IGUAL, filial));

        // HashMap keeps no row order, and if two rows share a key, the later row read replaces the
        // earlier one.
        Map<String, String> lista = new HashMap();

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            String chave = sql.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
            String valor = sql.getString("valor");
            lista.put(chave, valor);
        }
        sql.close();

        return lista;
    }

}
