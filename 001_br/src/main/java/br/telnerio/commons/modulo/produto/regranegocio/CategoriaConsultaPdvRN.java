/*
 * Business rule for CategoriaConsultaPdv records. It builds a grid and a lookup prompt over the
 * same three-column layout, and it lists active records through CategoriaConsultaPdvDAO.
 * getInstance serves one instance that is created eagerly, unlike the pooled rules beside it.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.CategoriaConsultaPdv;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.CategoriaConsultaPdvDAO;

import java.util.ArrayList;
import java.util.List;

public class CategoriaConsultaPdvRN extends AbstractRegraNegocio<CategoriaConsultaPdv, CategoriaConsultaPdvDAO> {

	/**
	 * Created when the class loads. The constructor stays public, so other instances can still be
	 * made.
	 */
	private static final CategoriaConsultaPdvRN instance = new CategoriaConsultaPdvRN();

	public static CategoriaConsultaPdvRN getInstance() {
		return instance;
	}

	public CategoriaConsultaPdvRN() {
		super(new CategoriaConsultaPdvDAO());
	}

	@Override
	public GridControler getGrid(final Sessao sessao) {
		
		final CategoriaConsultaPdvRN categoriaConsultaPdvRN = this;
		
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("codigo", Endereco.IiIIiiiiiiIiiI(""), 50, true));
		// The integer argument is 100, and the flag (3 & 5) != 0 is true because 3 & 5 is 1.
		colunas.add(new ColunaSQL(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), 100, (3 & 5) != 0));
		@SuppressWarnings({ "unchecked", "rawtypes" })
		GridControler grid = new GridControler(sessao, categoriaConsultaPdvRN, colunas);
		// The grid sorts by codigo unless another order is chosen; getPrompt sets no such default
		// order.
		grid.setOrdemDefault(new Ordem("codigo"));
		return grid;
	}

	public PromptControler<CategoriaConsultaPdv, CategoriaConsultaPdvRN> getPrompt(final Sessao sessao) {
		
		final CategoriaConsultaPdvRN categoriaConsultaPdvRN = this;
		
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, false));
		// 118 & 59 is 50 and 4 ^ 5 is 1, so this column gets 50 and true, the same values as the
		// codigo column in getGrid.
		colunas.add(new ColunaSQL("codigo", Endereco.IiIIiiiiiiIiiI(""), 118 & 59, (4 ^ 5) != 0));
		// 124 & 103 is 100, which again matches the third column of getGrid.
		colunas.add(new ColunaSQL(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), 124 & 103, (4 ^ 5) != 0));

		@SuppressWarnings({ "unchecked", "rawtypes" })
		GridControler grid = new GridControler(sessao, categoriaConsultaPdvRN, colunas);

		// The prompt is keyed on codigo and takes one extra column in its array.
		return new PromptControler<CategoriaConsultaPdv, CategoriaConsultaPdvRN>(grid, new ColunaSQL("codigo"), new ColunaSQL[] { new ColunaSQL(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")) });
	}

	/**
	 * Delegates to the DAO, which decides which records count as active.
	 */
	public List<CategoriaConsultaPdv> buscarListaAtivos() {
		return getDao().buscarListaAtivos();
	}

}
