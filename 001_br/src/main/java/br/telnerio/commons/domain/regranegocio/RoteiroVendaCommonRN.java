/*
 * Builds the grid of route entries for one sale. getGrid defines six columns, then sets a default
 * order, a default reference and a default condition. The condition makes the grid show only the
 * rows whose sale matches the venda id given.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.dao.RoteiroVendaCommonDAO;
import br.telnerio.commons.domain.pojo.RoteiroVenda;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;
import br.telnerio.commons.modulo.r2d2rest.dao.RoteiroVendaDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.nfce.GeraDanfeNfce;

public class RoteiroVendaCommonRN extends AbstractRegraNegocio<RoteiroVenda, RoteiroVendaCommonDAO> {

    public RoteiroVendaCommonRN() {
	// RoteiroVendaDAO can be passed here only because it is a subtype of RoteiroVendaCommonDAO.
	// Changing the type hierarchy would break this constructor.
	super(new RoteiroVendaDAO());
    }

    public RoteiroVendaCommonRN(RoteiroVendaCommonDAO dao) {
	super(dao);
    }

    /**
     * The caller must supply the sale id. It is placed into the grid's default condition, not into
     * the column list.
     */
    public GridControler getGrid(Sessao sessao, Long venda) {
	List<ColunaSQL> colunas = new ArrayList<>();
	colunas.add(new ColunaSQL("", IProvedorSMS.IiIIiiiiiiIiiI(""), 0, false));
	colunas.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 80, true));
	colunas.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 80, true));
	colunas.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 80, true));
	// Unlike the others, this column uses the longer constructor, with an extra string and a
	// one-element string array.
	colunas.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), "", 100, true, new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
	colunas.add(new ColunaSQL(IProvedorSMS.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), 80, true));
	GridControler grid = new GridControler<>(sessao, this, colunas);
	grid.setOrdemDefault(new Ordem(IProvedorSMS.IiIIiiiiiiIiiI(""), false));
	grid.addReferenciaDefault(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
	// The equality condition ties every row in the grid to the venda argument.
	grid.addCodicaoDefault(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, venda));
	return grid;
    }

    public static RoteiroVendaCommonRN getInstance() {
	return PoolRegraNegocio.getInstance().getRegraNegocio(RoteiroVendaCommonRN.class);
    }
}
