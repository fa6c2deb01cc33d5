/*
 * Loads root PontoImpressao records and attaches their linked folha entries. getSelectCombo and
 * buscarLista both filter on a column equal to 1. getObjeto extends the inherited row mapping by
 * asking PontoImpressaoRaizFolhaRN for the entries tied to each row's codigo, so every mapped root
 * costs one more lookup.
 */
package br.telnerio.commons.modulo.evlarix.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.regranegocio.PontoImpressaoRaizFolhaRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;

import java.util.ArrayList;
import java.util.List;

public class PontoImpressaoRaizDAO extends AbstractDAO<PontoImpressao> {

	public USelect getSelectCombo() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(IcmsCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		return select;
	}

	@Override
	public List<PontoImpressao> buscarLista() {
		List<Condicao> conds = new ArrayList<>();
		// 4 >> 2 evaluates to 1, the same value as the literal 1 used in getSelectCombo.
		conds.add(new Condicao(IcmsCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 4 >> 2));
		return buscarLista(conds.toArray(new Condicao[conds.size()]));
	}

	@Override
	protected PontoImpressao getObjeto(Sql sql) {
		PontoImpressao raiz = super.getObjeto(sql);
		// super.getObjeto must run first, because the codigo it fills in is the key for the folha
		// lookup.
		raiz.setRaizFolhas(PontoImpressaoRaizFolhaRN.getInstance().buscarPorCodigoRaiz(raiz.getCodigo()));
		return raiz;
	}

}
