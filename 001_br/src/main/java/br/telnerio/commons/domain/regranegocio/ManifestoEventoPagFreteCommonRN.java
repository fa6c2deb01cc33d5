/*
 * Supplies the grid of freight-payment events for one manifest. It declares the columns, hands
 * them and this rule to a new GridControler, and then pins the grid to the manifest with a default
 * condition and a default ordering.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ManifestoEventoPagFreteCommonDAO;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoEventoPagFrete;

public class ManifestoEventoPagFreteCommonRN extends AbstractRegraNegocio<ManifestoEventoPagFrete, ManifestoEventoPagFreteCommonDAO> {

	public ManifestoEventoPagFreteCommonRN() {
		super(new ManifestoEventoPagFreteCommonDAO());
	}

	public ManifestoEventoPagFreteCommonRN(ManifestoEventoPagFreteCommonDAO dao) {
		super(dao);
	}

	public static ManifestoEventoPagFreteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoEventoPagFreteCommonRN.class);
	}

	/** Grid of the freight payment events of the MDF-e, the latest first. */
	public br.telnerio.commons.core.GridControler<ManifestoEventoPagFreteCommonRN> getGridPorIdManifesto(br.telnerio.commons.core.sistema.Sessao sessao, Long idManifesto) {
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		// The id column is declared with width 0 and false as its last flag, while every other
		// column here passes true.
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("sequencia", "Sequência", 60, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("datahora", "Data/hora", 120, true));
		// Only the status column carries an enum class, StatusEventoPagamentoFrete, as an extra
		// argument, which ties its stored values to that enum.
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("status", "Situação", 120, true,
				br.telnerio.commons.domain.pojo.enuns.manifesto.StatusEventoPagamentoFrete.class));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("protocolo", "Protocolo", 120, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("mensagemretorno", "Retorno", 300, true));
		br.telnerio.commons.core.GridControler<ManifestoEventoPagFreteCommonRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		// The condition and the order are added after construction as defaults of the returned
		// grid. The true flag on sequencia is what yields the order stated in the method comment.
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("idmanifesto", br.telnerio.commons.core.sql.usql.Operador.IGUAL, idManifesto));
		grid.addOrdemDefault(new br.telnerio.commons.core.sql.usql.Ordem("sequencia", true));
		return grid;
	}
}
