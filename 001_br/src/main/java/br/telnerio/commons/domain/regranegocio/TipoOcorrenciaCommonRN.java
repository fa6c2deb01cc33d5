/*
 * Business rules for TipoOcorrencia records on AbstractRegraNegocio: a three-column listing grid
 * for a session, a lookup of the occurrence type linked to an AcaoTipoOcorrencia through the DAO,
 * and access to the pooled instance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.TipoOcorrenciaCommonDAO;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.TipoOcorrencia;

import java.util.ArrayList;
import java.util.List;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class TipoOcorrenciaCommonRN extends AbstractRegraNegocio<TipoOcorrencia, TipoOcorrenciaCommonDAO> {

	public TipoOcorrenciaCommonRN() {
		super(new TipoOcorrenciaCommonDAO());
	}

	public TipoOcorrenciaCommonRN(TipoOcorrenciaCommonDAO dao) {
		super(dao);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> listaColunas = new ArrayList<ColunaSQL>();
		// Only the first column passes 0 and false; the other two pass 100 and 50 with true.
		listaColunas.add(new ColunaSQL("", AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 0, false));
		listaColunas.add(new ColunaSQL(DotzOptinRequest.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 100,  true));
		listaColunas.add(new ColunaSQL(DotzOptinRequest.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 50, true));
		return new GridControler(sessao, this, listaColunas);
	}
	
	//// SERVICES
	public TipoOcorrencia buscaOcorrenciaPorAcao(AcaoTipoOcorrencia acao) {
		// No check is made here, so the acao argument, null included, and the DAO's result both
		// pass through unchanged.
		return getDao().buscaOcorrenciaPorAcao(acao);
	}
	
	public static TipoOcorrenciaCommonRN getInstance() {
		// Taken from PoolRegraNegocio by class, not built here.
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoOcorrenciaCommonRN.class);
	}
}
