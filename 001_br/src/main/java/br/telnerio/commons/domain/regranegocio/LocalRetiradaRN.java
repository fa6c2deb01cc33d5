/*
 * Business rules for LocalRetirada records on top of LocalRetiradaDAO. They supply a four-column
 * grid, a combobox controller for the desktop screen, and a plain list for web use. Instances come
 * from PoolRegraNegocio, not from direct construction.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.LocalRetiradaDAO;
import br.telnerio.commons.domain.pojo.LocalRetirada;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

import java.util.ArrayList;
import java.util.List;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class LocalRetiradaRN extends AbstractRegraNegocio<LocalRetirada, LocalRetiradaDAO>{

	public LocalRetiradaRN() {
		super(new LocalRetiradaDAO());
	}
	
	public LocalRetiradaRN(LocalRetiradaDAO dao) {
		super(dao);
	}

	/**
	 * Builds four columns. The first has an empty first argument, 0 and false, unlike the other
	 * three, which get 100, 100 and 50 and true.
	 */
	@Override
	public GridControler<LocalRetiradaRN> getGrid(final Sessao sessao) {
		
		final List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", CancelarArquivoResult.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""), 50, true));
		

		return new GridControler<>(sessao, this, colunas);
	}
	
	public static LocalRetiradaRN getInstance() {
		return (LocalRetiradaRN) PoolRegraNegocio.getInstance().getRegraNegocio(LocalRetiradaRN.class);
	}

	/**
	 * The DAO builds the combo's select for the session, and this method only wraps it in a
	 * UnicoComboboxControler.
	 */
	@Override
	public UnicoComboboxControler getCombo(final Sessao sessao){
		
		return new UnicoComboboxControler(this.getDao().getSelectCombo(sessao));
	}
	
	/**
	 * Returns the DAO's entity list unwrapped, for callers that need the objects rather than a
	 * combobox controller.
	 */
	public List<LocalRetirada> getComboWeb(final Sessao sessao){
		
		return this.getDao().getComboWeb(sessao);
	}
}
