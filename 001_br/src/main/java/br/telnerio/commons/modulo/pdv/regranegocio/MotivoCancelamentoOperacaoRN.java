/*
 * Business rules for MotivoCancelamentoOperacao records, held in one static instance created at
 * class load and delegating to MotivoCancelamentoOperacaoDAO. It reports whether any motive exists
 * and builds a two-column grid whose strings come from decodificar helpers on PatchModel and
 * ResponseRotuloApiCorreios.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.pafecf.MotivoCancelamentoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.modulo.pdv.dao.MotivoCancelamentoOperacaoDAO;

import java.util.ArrayList;
import java.util.List;

public class MotivoCancelamentoOperacaoRN extends AbstractRegraNegocio<MotivoCancelamentoOperacao, MotivoCancelamentoOperacaoDAO> {

	private static final MotivoCancelamentoOperacaoRN instance = new MotivoCancelamentoOperacaoRN();

    public static MotivoCancelamentoOperacaoRN getInstance() {
        return instance;
    }

    public MotivoCancelamentoOperacaoRN() {
        super(new MotivoCancelamentoOperacaoDAO());
    }

	/**
	 * The DAO is asked again on every call, since this class keeps no cached result.
	 */
	public boolean existeMotivoCadastrado() {
		return getDao().existeMotivoCadastrado();
	}

    @Override
    public GridControler getGrid(Sessao sessao) {
        MotivoCancelamentoOperacaoRN rn = this;
        List colunas = new ArrayList();
        // The first column passes false and a literal empty first argument; the second passes
        // true.
        colunas.add(new ColunaSQL("", PatchModel.decodificar(""), 3&4, false));
        colunas.add(new ColunaSQL(ResponseRotuloApiCorreios.decodificar(""), PatchModel.decodificar(""), (125) & (102), true));
        return new GridControler<>(sessao, rn, colunas);
    }


}
