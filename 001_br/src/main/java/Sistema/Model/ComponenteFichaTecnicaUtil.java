/*
 * Loads the components of a product's technical sheet. getSelect builds a USelect filtered on the
 * product id. getListComponenteFichaTecnica runs that select, resolves each row's code with
 * ProdutoPdv.getProdutoPeloCodigo, and pairs the result with the row's quantity. The single
 * instance is created eagerly and holds no state.
 */
package Sistema.Model;

import Sistema.RN.ControladorReducaoZPdv;
import Sistema.View.SwingDebugUtil;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ComponenteFichaTecnicaUtil {
	private static ComponenteFichaTecnicaUtil intance = new ComponenteFichaTecnicaUtil();

	public static ComponenteFichaTecnicaUtil getIntance() {
		return intance;
	}

	/**
	 * Returns an empty list when the product has no rows but null when any code is unknown, so
	 * callers must tell the two apart.
	 */
	public List<ComponenteFichaTecnica> getListComponenteFichaTecnica(ProdutoPdv produto) {

		boolean possuiErro = false;
		List<ComponenteFichaTecnica> componente = new ArrayList<ComponenteFichaTecnica>();

		Sql sql = getSelect(produto.getId());
		sql.executaQuery();
		while (sql.next()) {
			String codigoComponenteFicha = sql.getString(ControladorReducaoZPdv.decodeString(""));
			BigDecimal quantidade = sql.getBigDecimal(SwingDebugUtil.decodeString(""), 3);

			ProdutoPdv produtoPeloCodigo = ProdutoPdv.getProdutoPeloCodigo(codigoComponenteFicha);
			if (produtoPeloCodigo == null) {
				possuiErro = true;

				produto.critica(ControladorReducaoZPdv.decodeString("") + codigoComponenteFicha + SwingDebugUtil.decodeString(""));
				// Keeps reading after a miss so every unknown code gets its own critica on the
				// product, instead of stopping at the first.
				continue;
			}
			componente.add(new ComponenteFichaTecnica(produtoPeloCodigo, quantidade));
		}

		sql.close();

		componente = possuiErro ? null : componente;

		return componente;
	}

	public Sql getSelect(Long idProdutoFichaTecnica) {

		USelect select = new USelect(ControladorReducaoZPdv.decodeString(""));

		select.add(new ColunaSQL(SwingDebugUtil.decodeString(""), ControladorReducaoZPdv.decodeString(""), new String[] { SwingDebugUtil.decodeString("") }));
		select.add(new ColunaSQL(ControladorReducaoZPdv.decodeString("")));
		select.add(new Referencia(SwingDebugUtil.decodeString("")));

		select.add(new Condicao(ControladorReducaoZPdv.decodeString(""), Operador.IGUAL, idProdutoFichaTecnica));

		return new Sql(select);

	}
}
