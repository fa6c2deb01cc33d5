/*
 * Business rules for TipoInformacaoAdicionalApuracao records on top of AbstractRegraNegocio, with
 * data access through a TipoInformacaoAdicionalApuracaoCommonDAO given at construction; it defines
 * the listing grid for a session and fetches the pooled instance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.TipoInformacaoAdicionalApuracaoCommonDAO;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.domain.pojo.TipoInformacaoAdicionalApuracao;

import java.util.ArrayList;
import java.util.List;

public class TipoInformacaoAdicionalApuracaoCommonRN extends AbstractRegraNegocio<TipoInformacaoAdicionalApuracao, TipoInformacaoAdicionalApuracaoCommonDAO> {

	/**
	 * The no-argument form builds its own DAO, while the other constructor takes one already
	 * built.
	 */
	public TipoInformacaoAdicionalApuracaoCommonRN() {
		super(new TipoInformacaoAdicionalApuracaoCommonDAO());
	}

	public TipoInformacaoAdicionalApuracaoCommonRN(TipoInformacaoAdicionalApuracaoCommonDAO dao) {
		super(dao);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> listaColunas = new ArrayList<ColunaSQL>();
		// The first column has an empty first argument, 0 and false, while the two after it pass
		// 50 or 110 and true.
		listaColunas.add(new ColunaSQL("", GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), 0, false));
		listaColunas.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), 50, true));
		listaColunas.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), 110, true));
		return new GridControler(sessao, this, listaColunas);
	}

	public static TipoInformacaoAdicionalApuracaoCommonRN getInstance() {
		// Fetched from PoolRegraNegocio by class rather than constructed here.
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoInformacaoAdicionalApuracaoCommonRN.class);
	}
}
