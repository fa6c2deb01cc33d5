/*
 * Loads and deletes the product entries linked to one fiscal rule. Each object built from a row is
 * filled in with the product's name and code from a single ProdutoCommonRN lookup by product id,
 * which returns a map of the requested fields.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalProduto;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

import java.util.List;
import java.util.Map;

public class RegraFiscalProdutoDAO extends AbstractDAO<RegraFiscalProduto> {

    /**
     * Runs once for each object the base class builds from a row, so a list of N rows makes N
     * product lookups.
     */
    @Override
    protected RegraFiscalProduto getObjeto(Sql sql) {
        RegraFiscalProduto objeto = super.getObjeto(sql);
        // Requests two fields in a single call; the map is dereferenced below, so a null map
        // throws NullPointerException.
        Map<String, Object> valores = ProdutoCommonRN.getInstance().buscarValoresPorID(objeto.getIdProduto(), Evento203206.IiIIiiiiiiIiiI(""), "");
        // If a key is absent from the map, the name is left null; a non-String value throws
        // ClassCastException at the cast.
        objeto.setNomeProduto((String) valores.get(PreferenciaController.IiIIiiiiiiIiiI("")));
        // The code is read from the entry keyed by the empty string, which is the second field
        // requested above.
        objeto.setCodigoProduto((String) valores.get(""));
        return objeto;
    }

    public List<RegraFiscalProduto> buscarPorIdRegra(Long idRegraFiscal) {
        // Returns every row whose Evento203206-named column equals the rule id.
        return buscarLista(new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegraFiscal));
    }

    public void excluirPorIdRegra(Sessao sessao, Long idRegraFiscal) {
        // Deletes, through the caller's session, the rows whose PreferenciaController-named column
        // equals the rule id.
        excluir(sessao, new Condicao(PreferenciaController.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegraFiscal));
    }
}
