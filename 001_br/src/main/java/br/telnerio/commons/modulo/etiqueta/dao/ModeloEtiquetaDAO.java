/*
 * Data access for label models, with queries filtered by a label layout. getSelectCombo builds the
 * base query for a combo. getListModeloImpressaoWeb reuses that query, adds one more column, runs
 * it through Sql and maps each row into a new ModeloEtiqueta. buscarListaLayout gets the same
 * layout filter through the inherited buscarLista, with its own ordering.
 */
package br.telnerio.commons.modulo.etiqueta.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

import java.util.ArrayList;
import java.util.List;

/**
 * Names modeloetiquetacampo as the child table, linked back to this table through idetiqueta.
 */
@ExcluirFilhos(tabelas = {"modeloetiquetacampo"},  campos = {"idetiqueta"})
public class ModeloEtiquetaDAO extends AbstractDAO<ModeloEtiqueta> {

	public ModeloEtiquetaDAO() {
	}

	// layoutEtiqueta and its id must be non-null, or intValue() throws a NullPointerException. The
	// query orders, filters by layout id, declares a reference and selects two columns, with every
	// name resolved through the helper calls.
	public USelect getSelectCombo(LayoutEtiqueta layoutEtiqueta) {
	    return new USelect(getTabela(), new Ordem(VendasPorFilialVenda.IiIIiiiiiiIiiI("")), new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, layoutEtiqueta.getId().intValue()), new Referencia(VendasPorFilialVenda.IiIIiiiiiiIiiI("")), new ColunaSQL("", ""), new ColunaSQL(ColunaParametro.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI("")));

	}

    // Has the same null precondition on the layout as getSelectCombo, but sorts on a different
    // helper-resolved column.
    public List<ModeloEtiqueta> buscarListaLayout(LayoutEtiqueta layoutEtiqueta){
        return buscarLista(new Ordem(ColunaParametro.IiIIiiiiiiIiiI("")), new Condicao(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, layoutEtiqueta.getId().intValue()));
    }

    public List<ModeloEtiqueta> getListModeloImpressaoWeb(LayoutEtiqueta layoutEtiqueta) {
        List<ModeloEtiqueta> result = new ArrayList<>();

        USelect select = getSelectCombo(layoutEtiqueta);
        // Extends the combo query before it runs, so each row carries the values the loop below
        // reads into the description and script.
        select.add(new ColunaSQL(ColunaParametro.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // Builds a new ModeloEtiqueta per row, so the result has one entry per returned row. It is
        // empty, not null, when nothing matches.
        while (sql.next()) {
        	ModeloEtiqueta modeloEtiqueta = new ModeloEtiqueta();
        	modeloEtiqueta.setId(sql.getLong(""));
            modeloEtiqueta.setDescricao(sql.getString(ColunaParametro.IiIIiiiiiiIiiI("")));
            modeloEtiqueta.setScriptEtiqueta(sql.getString(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
            result.add(modeloEtiqueta);
        }

        // Releases the query once every row has been read, before the list is returned.
        sql.close();

        return result;
    }


}
