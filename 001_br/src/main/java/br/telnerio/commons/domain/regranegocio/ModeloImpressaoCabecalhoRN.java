/*
 * Business rules for print-model headers. Most methods are one-line delegations to
 * ModeloImpressaoCabecalhoDAO, and getGridPorTipo builds a grid of the models of one series. The
 * session passed to the list and header methods goes on to the DAO unchanged.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ModeloImpressaoCabecalhoDAO;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Sessao;
import java.util.List;

public class ModeloImpressaoCabecalhoRN extends AbstractRegraNegocio<ModeloImpressaoCabecalho, ModeloImpressaoCabecalhoDAO> {

	public ModeloImpressaoCabecalhoRN() {
		super(new ModeloImpressaoCabecalhoDAO());
	}

	public ModeloImpressaoCabecalhoRN(ModeloImpressaoCabecalhoDAO dao) {
		super(dao);
	}

	public static ModeloImpressaoCabecalhoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ModeloImpressaoCabecalhoRN.class);
	}

	public List<ModeloImpressaoCabecalho> buscaModelosMobileVendas() {
		return getDao().buscaModelosMobileVendas();
	}

	/**
	 * The formas varargs reach the DAO as an array, which is empty when the caller passes none.
	 * How an empty array filters is left to the DAO.
	 */
	public List<ModeloImpressaoCabecalho> buscarListaPorTipoModelo(Sessao sessao, TipoModelo tipoModelo, FormaUtilizacaoModeloImpressao... formas) {
		return getDao().buscarListaPorTipoModelo(sessao, tipoModelo, formas);
	}

	public ModeloImpressaoCabecalho buscarModeloDuplicataPDV() {
		return getDao().buscarModeloDuplicataPDV();
	}

	public ModeloImpressaoCabecalho buscarModeloPadraoEmail(TipoModelo tipoModelo) {
		return getDao().buscarModeloPadraoEmail(tipoModelo);
	}

	/**
	 * Returns nothing and keeps no state in this object, so any effect of the call lies wherever
	 * the DAO writes. A UnicoMensagemUsuarioException from the DAO passes through.
	 */
	public void popularCabecalhoPorModeloNotaFiscal(Sessao sessao) throws UnicoMensagemUsuarioException {
		getDao().popularCabecalhoPorModeloNotaFiscal(sessao);
	}

	/** Grid of the print models of the kind (its series). */
	public br.telnerio.commons.core.GridControler<ModeloImpressaoCabecalhoRN> getGridPorTipo(Sessao sessao, TipoModelo tipoModelo) {
		List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao", "Descrição", 300, true));
		br.telnerio.commons.core.GridControler<ModeloImpressaoCabecalhoRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		// Filters on idserie using the series of tipoModelo, so a null tipoModelo throws here. Two
		// kinds that report the same series get the same rows.
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("idserie", br.telnerio.commons.core.sql.usql.Operador.IGUAL, tipoModelo.getSerie()));
		grid.addOrdemDefault(new br.telnerio.commons.core.sql.usql.Ordem("descricao"));
		return grid;
	}
}
