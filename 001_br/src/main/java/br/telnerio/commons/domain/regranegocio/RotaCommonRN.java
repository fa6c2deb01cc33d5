/*
 * Business rules for routes. getGrid adds a three-column list grid and getCombo adds a combo box
 * on top of the generic base behaviour. The shared instance comes from the business-rule pool.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.RotaCommonDAO;
import br.telnerio.commons.domain.pojo.expedicao.Rota;

import java.util.ArrayList;
import java.util.List;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class RotaCommonRN extends AbstractRegraNegocio<Rota, RotaCommonDAO> {

    public RotaCommonRN() {
        super(new RotaCommonDAO());
    }

    public RotaCommonRN(RotaCommonDAO dao) {
        super(dao);
    }

    public static RotaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RotaCommonRN.class);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<>();
	// Unlike the other two columns, this first column has width 0 and its flag set to false.
	colunas.add(new ColunaSQL("", RetornoIPM.IiIIiiiiiiIiiI(""), 0, false));
	colunas.add(new ColunaSQL("", ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), 50, true));
	colunas.add(new ColunaSQL(
		RetornoIPM.IiIIiiiiiiIiiI(""),
		ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), 100, true));
        return new GridControler<>(sessao, this, colunas);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
	// The combo is fed by the DAO's own select query, not by the grid columns.
	return new UnicoComboboxControler(getDao().getSelectCombo());
    }

}
