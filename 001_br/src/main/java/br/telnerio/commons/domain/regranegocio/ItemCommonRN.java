package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ItemCommonDAO;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import java.time.LocalDate;
import java.util.List;

public class ItemCommonRN extends AbstractRegraNegocio<Item, ItemCommonDAO> {

	public ItemCommonRN() {
		super(new ItemCommonDAO());
	}

	public ItemCommonRN(ItemCommonDAO dao) {
		super(dao);
	}

	public static ItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ItemCommonRN.class);
	}

	public void atualizaHierarquia(String codigoProduto, String hierarquia) {
		getDao().atualizaHierarquia(codigoProduto, hierarquia);
	}

	public List<MapResultSet> buscarDadosEntregaRetirada(final Long codFilialCorrente,
                                                         final Long codProduto,
                                                         final TipoRetiradaEntregaItem tipoEntregaRetirada,
                                                         final LocalDate dataInicial,
                                                         final LocalDate dataFinal,
                                                         final Long idComprador,
                                                         final Long[] idsOperadorExcluidos, 
                                                         final Long idVendedorProduto,
                                                         final String nomeComprador,
                                                         final Long idOperador,
                                                         final String codigoProduto,
                                                         final String descricaoProduto) {
		return getDao().buscarDadosEntregaRetirada(codFilialCorrente, codProduto, tipoEntregaRetirada, dataInicial, dataFinal, idComprador, idsOperadorExcluidos, idVendedorProduto, nomeComprador, idOperador, codigoProduto, descricaoProduto);
	}

	public List<Item> buscarListaPorIdOperacao(final Long idOperacao, final boolean comKit) {
		return getDao().buscarListaPorIdOperacao(idOperacao, comKit);
	}

	public LocalDate buscarUltimaMovimentacaoProdutoSped(final Filial filial, final Produto produto, final LocalDate dataInicial) {
		return getDao().buscarUltimaMovimentacaoProdutoSped(filial, produto, dataInicial);
	}

	public boolean isContemItensComHierarquia(String hierarquia) {
		return getDao().isContemItensComHierarquia(hierarquia);
	}

	public List<Item> buscarListaPorIdOperacao(final Long idOperacao) {
		return buscarListaPorIdOperacao(idOperacao, false);
	}
}
