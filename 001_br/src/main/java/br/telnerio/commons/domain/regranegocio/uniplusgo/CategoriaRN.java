package br.telnerio.commons.domain.regranegocio.uniplusgo;

import java.util.List;
import java.util.ArrayList;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.uniplusgo.dao.CategoriaDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CategoriaRN extends AbstractRegraNegocio<Categoria, CategoriaDAO> {

	public CategoriaRN() {
		super(new CategoriaDAO());
	}

	public CategoriaRN(CategoriaDAO dao) {
		super(dao);
	}

	public static CategoriaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CategoriaRN.class);
	}

	/**
	 * How many items the category holds.
	 */
	public int contarItens(Long idCategoria, Sessao sessao) {
		return idCategoria == null ? 0 : ItemRN.getInstance().buscarListaPorCategoria(idCategoria).size();
	}

	/**
	 * Grid of the categories of the menu (all categories without a menu).
	 */
	public GridControler<CategoriaRN> getGrid(Sessao sessao, Long idCardapio) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL(IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), 60, true));
		colunas.add(new ColunaSQL(IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), 15, true));
		GridControler<CategoriaRN> grid = new GridControler<CategoriaRN>(sessao, this, colunas);
		if (idCardapio != null) {
			grid.addCodicaoDefault(new Condicao(IiIIiiiiiiIiiI(""), Operador.IGUAL, idCardapio));
		}
		return grid;
	}
}
