/*
 * Business rules for Classificacaofiscal records, exposing a three-column grid and a combo box
 * built from the DAO's combo select. Each call returns a freshly built controller object.
 * Instances come from PoolRegraNegocio or are built with a given or default DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.ClassificacaofiscalCommonDAO;
import br.telnerio.commons.domain.pojo.Classificacaofiscal;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.Token;

public class ClassificacaofiscalCommonRN extends AbstractRegraNegocio<Classificacaofiscal, ClassificacaofiscalCommonDAO> {

	public ClassificacaofiscalCommonRN() {
		super(new ClassificacaofiscalCommonDAO());
	}

	public ClassificacaofiscalCommonRN(ClassificacaofiscalCommonDAO dao) {
		super(dao);
	}

	@SuppressWarnings("rawtypes")
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		// The leading column is the only one passed 0 and Boolean.FALSE; the next two pass 0x32
		// and 0x64 with Boolean.TRUE.
		colunas.add(new ColunaSQL("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 0, Boolean.FALSE));
		colunas.add(new ColunaSQL("", Token.IiIIiiiiiiIiiI(""), 0x32, Boolean.TRUE));
		colunas.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), 0x64, Boolean.TRUE));
		return new GridControler<ClassificacaofiscalCommonRN>(sessao, this, colunas);
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// Each call wraps getDao().getSelectCombo() in a new UnicoComboboxControler, and sessao is
		// not passed to the DAO.
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}

	public static ClassificacaofiscalCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ClassificacaofiscalCommonRN.class);
	}
	
}
