/*
 * Lists sales contracts whose PAF-ECF link status is still NAO_INFORMADO, reading them through the
 * VinculacaoPafTelnerioVW view. It also updates that status by CNPJ through ContratoVendaDAO.
 * getGrid assembles the controller from three public helpers, which supply the columns, the
 * default filter and the default ordering. The column widths are scaled for web use.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaDocumentacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dicionario.outros.VinculacaoPafTelnerioVW;
import br.telnerio.commons.domain.pojo.enuns.StatusVinculacaoPaf;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.modulo.contrato.dao.ContratoVendaDAO;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

import java.util.ArrayList;
import java.util.List;

public class VinculacaoPafRN extends AbstractRegraNegocio<ContratoVenda, ContratoVendaDAO> {

	public VinculacaoPafRN() {
		super(new ContratoVendaDAO());
	}

	public static VinculacaoPafRN getInstance() {
		return (VinculacaoPafRN) PoolRegraNegocio.getInstance().getRegraNegocio(VinculacaoPafRN.class);
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public GridControler<VinculacaoPafRN> getGrid(Sessao sessao) {
		// The view's GridControleVisaoRN is handed to the controller as its data source, so the
		// grid rows come from the view. The DAO of this class serves only the status update.
		GridControler retorno = new GridControler(sessao, new GridControleVisaoRN(new VinculacaoPafTelnerioVW()), getColunasPadraoGrid(), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), true);
		// The defaults are cleared first so that the NAO_INFORMADO filter set next becomes the
		// only starting condition. Without the clear, conditions already present would remain
		// alongside it.
		retorno.limparCondicoesDefault();
		retorno.setCondicoes(getCondicoesPadraoGrid());
		retorno.setOrdensDefault(getOrdenacoesPadraoGrid());
		return retorno;
	}

	public List<ColunaSQL> getColunasPadraoGrid() {
		List<ColunaSQL> retorno = new ArrayList<>();

		// Widths go through getTamanhoColuna. For example, 20 becomes 140 on web and stays 20
		// elsewhere.
		retorno.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), getTamanhoColuna(20), true));
		retorno.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), getTamanhoColuna(50), true));

		retorno.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), getTamanhoColuna(50), true));
		retorno.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), getTamanhoColuna(15), true));
		retorno.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), getTamanhoColuna(25), true));
		retorno.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), getTamanhoColuna(20), true));

		retorno.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), getTamanhoColuna(20), true));
		// The last column uses another constructor, with a fixed 140, false and an empty array.
		// Its width is not passed through getTamanhoColuna, so it stays 140 on every platform.
		retorno.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), 140, false, new String[0]));

		return retorno;
	}

	private int getTamanhoColuna(int tamanho) {
		// The factor 7 applies only when UnicoSistema.isWeb() is true, so 50 gives 350 and 15
		// gives 105.
		return UnicoSistema.isWeb() ? tamanho * 7 : tamanho;
	}

	public List<Condicao> getCondicoesPadraoGrid() {
		List<Condicao> retorno = new ArrayList<>();
		// Each call builds a fresh list, so a caller that adds conditions to it does not change
		// the defaults of later grids.
		retorno.add(new Condicao(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusVinculacaoPaf.NAO_INFORMADO.getId().intValue()));
		return retorno;
	}

	public List<Ordem> getOrdenacoesPadraoGrid() {
		List<Ordem> retorno = new ArrayList<>();
		retorno.add(new Ordem(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
		return retorno;
	}

	/**
	 * Atualiza o status da vinculacao ao paf-ecf a partir do CNPJ
	 * 
	 * @param cnpj
	 * @param statusVinculacaoPaf
	 */
	public void atualizarVinculacaoPafPorCnpj(String cnpj, StatusVinculacaoPaf statusVinculacaoPaf) {
		// The call is handed straight to the DAO, and no check of cnpj or status is made here.
		getDao().atualizarVinculacaoPafPorCnpj(cnpj, statusVinculacaoPaf);
	}
}
