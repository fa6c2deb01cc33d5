/*
 * Business rules for ClassificacaoRota records, supplying a three-column grid and a combo box for
 * the UI layer. The grid is assembled from ColunaSQL definitions here, while the combo reuses the
 * DAO's combo select unchanged. Instances come from PoolRegraNegocio or are built with a given or
 * default DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.ClassificacaoRotaCommonDAO;
import br.telnerio.commons.domain.pojo.expedicao.ClassificacaoRota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

import java.util.ArrayList;
import java.util.List;

public class ClassificacaoRotaCommonRN extends AbstractRegraNegocio<ClassificacaoRota, ClassificacaoRotaCommonDAO> {

	
	public ClassificacaoRotaCommonRN() {
		super(new ClassificacaoRotaCommonDAO());
	}

	public ClassificacaoRotaCommonRN(ClassificacaoRotaCommonDAO dao) {
		super(dao);
	}
	
	public static ClassificacaoRotaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ClassificacaoRotaCommonRN.class);
	}
	
	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		// Only the first column is passed 0 and Boolean.FALSE; the second and third columns are
		// passed 0x0a and 0x64 with Boolean.TRUE.
		colunas.add(new ColunaSQL("", HibridoBanrisul.IiIIiiiiiiIiiI(""), 0, Boolean.FALSE));
		colunas.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), 0x0a, Boolean.TRUE));
		colunas.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), 0x64, Boolean.TRUE));
		GridControler<ClassificacaoRotaCommonRN> gridControler = new GridControler<ClassificacaoRotaCommonRN>(sessao, this, colunas);
		return gridControler;
	}
	

	@SuppressWarnings("rawtypes")
	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The combo content comes entirely from getDao().getSelectCombo(), and sessao is not
		// passed to it.
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}

}
