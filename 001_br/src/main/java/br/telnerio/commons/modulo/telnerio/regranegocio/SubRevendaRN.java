/*
 * Business rules for links between a revenda and its sub-revendas, read through SubRevendaDAO,
 * whose type getDao restores so buscarListaPorIdSubRevenda is reachable. One method builds a
 * listing filtered by revenda, one answers from the DAO lookup by sub-revenda id, and one throws
 * UnicoMensagemUsuarioException when a proposed link breaks the rules.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.SubRevenda;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.SubRevendaDAO;

import java.util.ArrayList;
import java.util.List;

public class SubRevendaRN extends AbstractRegraNegocio<SubRevenda, SubRevendaDAO> {

	public SubRevendaRN() {
		super(new SubRevendaDAO());
	}

	@Override
	protected SubRevendaDAO getDao() {
		return (SubRevendaDAO) super.getDao();
	}

	public static SubRevendaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SubRevendaRN.class);
	}

	/** Sub-revendas da revenda. */
	public GridControler getGridPorIdCliente(Sessao sessao, Long idRevenda) {
		// The id column has an empty title, width 0 and a false flag, while idsubrevenda is titled
		// and 100 wide; the default condition limits rows to idRevenda.
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("id", "", 0, false));
		colunas.add(new ColunaSQL("idsubrevenda", "Sub-revenda", 100, true));
		GridControler grid = new GridControler(sessao, this, colunas);
		grid.addCodicaoDefault(new Condicao("idrevenda", Operador.IGUAL, idRevenda));
		return grid;
	}

	/** Uma entidade que ja e sub-revenda de outra nao tem sub-revendas proprias. */
	public boolean isPodeTerSubRevenda(Long idEntidade) {
		// A null id returns false without querying. Otherwise any stored link counts: id 7 already
		// linked to revenda 3 gives false.
		return idEntidade != null && getDao().buscarListaPorIdSubRevenda(idEntidade).isEmpty();
	}

	/**
	 * Uma entidade so pode ser sub-revenda de uma revenda, e nunca dela mesma; na alteracao o
	 * vinculo ja gravado com a propria revenda e aceito.
	 */
	public void verificarSePodeIncluirSubRevenda(Long idSubRevenda, Long idRevenda, boolean alteracao) throws UnicoMensagemUsuarioException {
		// Rejects a missing sub-revenda and self-links such as 4 under 4. A null idRevenda passes
		// this check.
		if (idSubRevenda == null || idSubRevenda.equals(idRevenda)) {
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
		}
		// On insertion any existing link fails. On alteracao only a link to another revenda fails:
		// entity 7 linked to revenda 3 passes with idRevenda 3 but throws with idRevenda 5.
		for (SubRevenda existente : getDao().buscarListaPorIdSubRevenda(idSubRevenda)) {
			if (!alteracao || !idRevenda.equals(existente.getIdRevenda())) {
				throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
			}
		}
	}
}
