/*
 * Mutable bag of filter values that Lombok fills out with a getter and setter for every field.
 * Callers set only the filters they use, and the rest stay null, false or zero. Two hand-written
 * getters reduce the supplier and product entities to their ids, so query code can bind a plain
 * Long.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.RegiaoEntidade;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioRankingVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoVendasRanking;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.RankingVendasLucratividadeOrdem;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoCusto;
import java.time.LocalDate;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

/**
 * Filters of the sales ranking (RankingVendasRN.getRankingVendas) that the ranking reports print and query by.
 */
@Getter
@Setter
public class RankingVendasFiltro {

	private List<Filial> filiais;
	private List<ModeloNotaFiscal> modelosNotaFiscal;
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private HierarquiaGrupoProduto hierarquiaGrupoProduto;
	private Entidade fornecedor;
	/**
	 * Primitive, so an unset level reads as 0 rather than null.
	 */
	private int nivelTotalizador;
	/**
	 * Primitive booleans such as this one default to false, so each option is off unless a setter
	 * turns it on.
	 */
	private boolean abateDevolucao;
	private boolean mostrarValoresAtuais;
	private Entidade cliente;
	private Entidade vendedor;
	private TipoRegistroProduto tipoRegistroProduto;
	private FamiliaProduto familiaProduto;
	private Produto produto;
	private Promocao promocao;
	private Entidade fabricante;
	private Marca marca;
	private TipoVendasRanking tipoVenda;
	private TipoRelatorioRankingVendas tipoRelatorio;
	private Entidade repositor;
	private RankingVendasLucratividadeOrdem ordenacao;
	/**
	 * Primitive as well, so no point of sale given reads as 0.
	 */
	private int numeroPDV;
	private Usuario usuario;
	private Long idLocalEstoque;
	private Long idListaProdutos;
	private Long idListaEntidades;
	private Long pauta;
	private List<HierarquiaGrupoProduto> gruposProdutos;
	/**
	 * Array rather than List, unlike the other multi-value filters here; null when no families are
	 * chosen.
	 */
	private Long[] idsFamiliasProduto;
	private IPPT ippt;
	private Cidade cidade;
	private RegiaoEntidade regiao;
	private Estado estado;
	private boolean agrupaPorCliente;
	private OrigemRelatorioGestaoCustoPreco origemRelatorio;
	private boolean produtosInativosEstoque;
	private boolean somenteProdutosComSaldoPositivo;
	private TipoCalculoCusto tipoCalculoCusto;
	private TipoCusto tipoCustoCompra;
	private List<TipoProduto> tipos;

	/** Id of the supplier filtered, or null. */
	public Long getIdFornecedor() {
		// Reads through the entity instead of a stored id, so it always reflects the current
		// fornecedor, and an unset supplier yields null instead of throwing.
		return fornecedor != null ? fornecedor.getId() : null;
	}

	/** Id of the product filtered, or null. */
	public Long getIdProduto() {
		// Same pattern as getIdFornecedor: follows the current produto, and returns null when no
		// product is set.
		return produto != null ? produto.getId() : null;
	}
}
