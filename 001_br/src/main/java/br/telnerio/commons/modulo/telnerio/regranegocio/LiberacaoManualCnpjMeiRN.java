/*
 * Enforces that a CNPJ belongs to at most one LiberacaoManualCnpjMei record, checking before
 * insert and update through the DAO's lookup by CNPJ. validarObjeto overrides the base validation,
 * and tipoMetodo tells insertion (0) from alteration (1). getGrid supplies no grid here.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.LiberacaoManualCnpjMei;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.LiberacaoManualCnpjMeiDAO;

public class LiberacaoManualCnpjMeiRN extends AbstractRegraNegocio<LiberacaoManualCnpjMei, LiberacaoManualCnpjMeiDAO> {

	public LiberacaoManualCnpjMeiRN() {
		super(new LiberacaoManualCnpjMeiDAO());
	}

	public static LiberacaoManualCnpjMeiRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LiberacaoManualCnpjMeiRN.class);
	}

	@Override
	public GridControler<LiberacaoManualCnpjMeiRN> getGrid(Sessao sessao) {
		LiberacaoManualCnpjMeiRN rn = this;
		return null;
	}

	@Override
	public void validarObjeto(int tipoMetodo, LiberacaoManualCnpjMei novoObjeto, Sessao sessao) throws UnicoMensagemUsuarioException {
		LiberacaoManualCnpjMeiRN rn = this;
		// 0: inclusão, 1: alteração
		if (0 == tipoMetodo) {
			// On insertion, any existing record with the same CNPJ is a conflict, because the new
			// object has no row of its own yet.
			LiberacaoManualCnpjMei object = rn.getDao().buscarPorCnpj(novoObjeto.getCnpj());
			if (object!= null){
				throw new UnicoMensagemUsuarioException(ValidacaoSaldoEstoque.decodificar(""), TcInfRps2Tecnos.decodificar("") + novoObjeto.getCnpj() + ValidacaoSaldoEstoque.decodificar(""));
			}
		}else if (1 == tipoMetodo){
			LiberacaoManualCnpjMei object = rn.getDao().buscarPorCnpj(novoObjeto.getCnpj());
			// On alteration, the found record is accepted when it is the object being saved. If id
			// 5 holds the CNPJ and id 5 is updated keeping it, no error is raised; if id 7 is
			// changed to that CNPJ, the exception is thrown. Values of tipoMetodo other than 0 or
			// 1 pass without a check.
			if (object!= null && !object.getId().equals(novoObjeto.getId())){
				throw new UnicoMensagemUsuarioException(TcInfRps2Tecnos.decodificar(""), ValidacaoSaldoEstoque.decodificar("") + novoObjeto.getCnpj() + TcInfRps2Tecnos.decodificar(""));
			}
		}
	}
}
