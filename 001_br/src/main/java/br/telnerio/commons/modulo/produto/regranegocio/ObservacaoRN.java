/*
 * Business rules for observation records. It builds the grid, prompt and combo controls used to
 * pick an observation and fetches lists filtered for the gourmet and mobile-sales contexts. The
 * prompt reuses the grid from getGrid, so any change to the grid columns also changes the prompt.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.Observacao;
import br.telnerio.commons.domain.pojo.enuns.TipoObservacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.produto.dao.ObservacaoDAO;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.food99.json.Merchant;

public class ObservacaoRN extends AbstractRegraNegocio<Observacao, ObservacaoDAO> {

	public ObservacaoRN() {
		super(new ObservacaoDAO());
	}

	/**
	 * Takes a given DAO instead of creating one, so a different DAO can be supplied.
	 */
	public ObservacaoRN(ObservacaoDAO dao) {
		super(dao);
	}


	/**
	 * Three columns: the first has width 0 and a false flag, the second width 10 and the third
	 * width 100, both with a true flag.
	 */
	@Override
	public GridControler<ObservacaoRN> getGrid(Sessao sessao) {
		List<ColunaSQL> listaColunas = new ArrayList<>();
		listaColunas.add(new ColunaSQL("", Merchant.IiIIiiiiiiIiiI(""), 0, false));
		listaColunas.add(new ColunaSQL("", RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 10, true));
		listaColunas.add(new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 100, true));
		return new GridControler<ObservacaoRN>(sessao, this, listaColunas);
	}

	public PromptControler<Observacao, ObservacaoRN> getPrompt(Sessao sessao) {
		// The prompt wraps a new grid, uses one column as its key and passes an empty array for
		// extra columns.
		return new PromptControler<>(getGrid(sessao), new ColunaSQL(Merchant.IiIIiiiiiiIiiI("")), new ColunaSQL[0]);
	}

	public static ObservacaoRN getInstance() {
		return (ObservacaoRN) PoolRegraNegocio.getInstance().getRegraNegocio(ObservacaoRN.class);
	}

	public List<Observacao> buscarListaGourmet() {
		return getDao().buscarListaObservacaoGourmet();
	}

	/**
	 * The mobile list is the DAO's general lookup restricted to the MOBILE_VENDAS type, while the
	 * gourmet list uses its own DAO query.
	 */
	public List<Observacao> buscarListaMobile() {
		return getDao().buscarListaObservacao(TipoObservacao.MOBILE_VENDAS);
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The combo takes its options from the DAO's combo select.
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}
}
