/*
 * Business rules for card flags (BandeiraCartao), built on BandeiraCartaoCommonRN with a
 * BandeiraCartaoDAO created in the constructor. Lookups by name, flag code and id go to that DAO,
 * and only the name lookup adds checks of its own.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.regranegocio.BandeiraCartaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.BandeiraCartaoDAO;
import java.util.Map;

public class BandeiraCartaoRN extends BandeiraCartaoCommonRN {

	public BandeiraCartaoRN() {
		super(new BandeiraCartaoDAO());
	}

	@Override
	protected BandeiraCartaoDAO getDao() {
		return (BandeiraCartaoDAO) super.getDao();
	}

	/** Card flag by its name; null when none has it. */
	public BandeiraCartao getByNome(String nome) {
		// A null or empty name returns null without a query; otherwise the name is trimmed and
		// matched for equality on column nome, so ' ABC ' is looked up as 'ABC'.
		return Util.stringNullOrEmpty(nome) ? null : getDao().buscarPor(new Condicao("nome", Operador.IGUAL, nome.trim()));
	}

	public BandeiraCartao getPorCodigoBandeira(String codigoBandeira) {
		return getDao().getPorCodigoBandeira(codigoBandeira);
	}

	/**
	 * Returns the DAO's map as is; its keys and values are not checked here.
	 */
	public Map<String, Integer> getInfoConciflexBandeira(Long idBandeira) {
		return getDao().getInfoConciflexBandeiras(idBandeira);
	}

	public static BandeiraCartaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(BandeiraCartaoRN.class);
	}
}
