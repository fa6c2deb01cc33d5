/*
 * Builds the grid of route items for one sale and adjusts some of its columns. getGrid defines
 * four columns, then a default order, a default reference and an equality condition on the venda
 * id. atualizaColunaSQLGrid, an override of a base hook, checks each column by name. It replaces
 * the two matching columns with a computed one and leaves the others unchanged.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.dao.RoteiroVendaItemCommonDAO;
import br.telnerio.commons.domain.pojo.RoteiroVendaItem;
import br.telnerio.commons.modulo.r2d2rest.dao.RoteiroVendaItemDAO;

import java.util.ArrayList;
import java.util.List;

public class RoteiroVendaItemCommonRN extends AbstractRegraNegocio<RoteiroVendaItem, RoteiroVendaItemCommonDAO> {

    public RoteiroVendaItemCommonRN() {
	super(new RoteiroVendaItemCommonDAO());
    }

    /**
     * This constructor accepts a RoteiroVendaItemDAO, which compiles only because that class is a
     * subtype of RoteiroVendaItemCommonDAO. The no-argument constructor uses the common DAO
     * instead.
     */
    public RoteiroVendaItemCommonRN(RoteiroVendaItemDAO dao) {
	super(dao);
    }

    public GridControler getGrid(Sessao sessao, Long venda) {
	List<ColunaSQL> colunas = new ArrayList<>();
	colunas.add(new ColunaSQL("", PatchModel.IiIIiiiiiiIiiI(""), 0, false));
	colunas.add(new ColunaSQL(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), 80, true));
	colunas.add(new ColunaSQL(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), 80, true));
	// Like the longer column form in the sibling route grid, this column has an extra string and a
	// one-element string array.
	colunas.add(new ColunaSQL(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), 100, true, new String[] { PatchModel.IiIIiiiiiiIiiI("") }));
	GridControler grid = new GridControler<>(sessao, this, colunas);
	grid.setOrdemDefault(new Ordem(""));
	grid.addReferenciaDefault(new Referencia(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")));
	// The grid shows only the items whose sale matches venda.
	grid.addCodicaoDefault(new Condicao(PatchModel.IiIIiiiiiiIiiI(""), Operador.IGUAL, venda));
	return grid;
    }

    public static RoteiroVendaItemCommonRN getInstance() {
	return PoolRegraNegocio.getInstance().getRegraNegocio(RoteiroVendaItemCommonRN.class);
    }

    @Override
    public ColunaSQL atualizaColunaSQLGrid(Sessao sessao, ColunaSQL coluna) {
	// Only these two column names are replaced. Any other column is returned as the same object
	// that was passed in.
	if (coluna.getNome().equals(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")) || coluna.getNome().equals(PatchModel.IiIIiiiiiiIiiI(""))) {
	    // Two-branch choice: when the referenced field is null the column yields the first
	    // constant, otherwise the second constant.
	    Escolha escolha = new Escolha(new Caso(new Condicao(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NULL), new Constante(PatchModel.IiIIiiiiiiIiiI(""))), new Constante(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")));
	    // The replacement column holds the computed expression instead of a plain field, with
	    // width 80 and a final flag set to false.
	    ColunaSQL cln = new ColunaSQL(escolha, PatchModel.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), 80, true, false);
	    return cln;
	} else return coluna;
    }

}
