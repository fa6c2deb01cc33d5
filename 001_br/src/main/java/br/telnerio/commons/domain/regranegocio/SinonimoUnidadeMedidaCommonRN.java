/*
 * Business rule for unit-of-measure synonyms that wraps a SinonimoUnidadeMedidaCommonDAO for
 * lookup and deletion by unit id, reconciles a submitted synonym list against the stored one, and
 * describes a two-column grid. Instances come either from the constructors or from the shared
 * PoolRegraNegocio through getInstance. Saving reads the stored list through the same DAO before
 * the comparison runs.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.SinonimoUnidadeMedidaCommonDAO;
import br.telnerio.commons.domain.pojo.SinonimoUnidadeMedida;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;
import br.telnerio.commons.modulo.produto.regranegocio.SinonimoUnidadeMedidaRN;

import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

/**
 * <b>Description:</b> Regra de Negócio Sinônimo Unidade Medida<br>
 * <b>Do ponto de vista do sistema:</b> Classe que realiza a chamada da
 * persistência <br>
 */
public class SinonimoUnidadeMedidaCommonRN
		extends AbstractRegraNegocio<SinonimoUnidadeMedida, SinonimoUnidadeMedidaCommonDAO> {

	public SinonimoUnidadeMedidaCommonRN() {
		super(new SinonimoUnidadeMedidaCommonDAO());
	}

	/**
	 * Lets the caller supply the DAO instead of constructing a new one.
	 */
	public SinonimoUnidadeMedidaCommonRN(SinonimoUnidadeMedidaCommonDAO dao) {
		super(dao);
	}

	public void gravaListaPorUnidade(Sessao sessao, Long idUnidadeMedida,
			List<SinonimoUnidadeMedida> sinonimosUnidadeMedida) throws UnicoMensagemUsuarioException {
		// A null list skips the id stamping but is still passed to compararGravarLista below.
		if (sinonimosUnidadeMedida != null) {
			for (SinonimoUnidadeMedida sinonimoUnidade : sinonimosUnidadeMedida) {
				sinonimoUnidade.setIdUnidadeMedida(idUnidadeMedida);
			}
		}
		// Stamping happens first so every incoming item carries the unit id; the stored synonyms
		// for that unit go in as the first argument and the submitted list as the second.
		compararGravarLista(buscaListaPorIdUnidadeMedida(idUnidadeMedida),
				sinonimosUnidadeMedida, sessao);
	}

	public List<SinonimoUnidadeMedida> buscaListaPorIdUnidadeMedida(Long idUnidadeMedida) {
		return this.getDao().buscaListaPorIdUnidadeMedida(idUnidadeMedida);
	}

	public void excluiPorIdUnidadeMedida(Sessao sessao, Long idUnidadeMedida) {
		this.getDao().excluiPorIdUnidadeMedida(sessao, idUnidadeMedida);
	}

	/**
	 * @return the instance
	 */
	public static SinonimoUnidadeMedidaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SinonimoUnidadeMedidaCommonRN.class);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		// The first column has width 0 and a false flag, the second width 100 and a true flag.
		colunas.add(new ColunaSQL("", FinalizadorMap.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), 100, true));
		// Rows come from the produto module's SinonimoUnidadeMedidaRN instance, not from this
		// class.
		return new GridControler<>(sessao, SinonimoUnidadeMedidaRN.getInstance(), colunas);
	}

}
