package br.telnerio.commons.domain.prompt;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEanCommonRN;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prompt of products. Besides code, name, reference and EAN, a code typed or read may be the barcode of a
 * packaging, the EAN of a variation or a scale label (EAN-13 starting with 2: product code in digits 2 to 6,
 * weight in grams in digits 8 to 12); what the code carried is kept for the screen (packaging, variations,
 * weight, unit price). The configured filters (supplier, group, family, kind) restrict both the grid and the
 * look-up.
 */
public class PromptControlerProduto extends PromptControler<Produto, ProdutoCommonRN> {

	private final List<Condicao> condicoesBase = new ArrayList<>();

	private Embalagem embalagem;
	private Map<Integer, Integer> variacoes = new HashMap<>();
	private BigDecimal peso = BigDecimal.ZERO;
	private BigDecimal precoUnitario;
	private Produto produtoEtiqueta;

	private Long idFornecedor;
	private List<Long> listaIdGrupo;
	private Long idFamilia;
	private TipoProduto tipoProduto;
	private Boolean produtoVenda;
	private Boolean produtoInsumo;

	public PromptControlerProduto(GridControler<ProdutoCommonRN> grid, ColunaSQL colunaPrincipal, ColunaSQL... colunasSecundarias) {
		super(grid, colunaPrincipal, colunasSecundarias);
	}

	/** A condition every search keeps (kind of register, active products...). */
	public void addCondicaoBase(Condicao condicao) {
		condicoesBase.add(condicao);
		getGridControler().addCodicaoDefault(condicao);
		addCondicaoDefault(condicao);
	}

	@Override
	public void executaFiltros(String codigo) {
		embalagem = null;
		peso = BigDecimal.ZERO;
		precoUnitario = null;
		produtoEtiqueta = null;
		limpaVariacoes();
		super.executaFiltros(codigo);
		if (getObjeto() != null || isAchouMaisDeUmRegistro() || codigo == null || codigo.trim().isEmpty()) {
			return;
		}
		String codigoLimpo = codigo.trim();
		Embalagem embalagemCodigo = EmbalagemCommonRN.getInstance().buscarPorCodigoBarras(codigoLimpo);
		if (embalagemCodigo != null && embalagemCodigo.getIdProduto() != null) {
			embalagem = embalagemCodigo;
			precoUnitario = embalagemCodigo.getPrecoUnitario();
			super.executaFiltros(String.valueOf(buscarCodigoProduto(embalagemCodigo.getIdProduto())));
			return;
		}
		ProdutoEan ean = ProdutoEanCommonRN.getInstance().buscarPorEan(codigoLimpo);
		if (ean != null && ean.getIdProduto() != null) {
			if (ean.getVariacao() != null && ean.getVariacao() > 0) {
				variacoes.put(ean.getVariacao(), 1);
			}
			super.executaFiltros(String.valueOf(buscarCodigoProduto(ean.getIdProduto())));
			return;
		}
		if (codigoLimpo.length() == 13 && codigoLimpo.charAt(0) == '2' && codigoLimpo.chars().allMatch(Character::isDigit)) {
			String codigoProduto = String.valueOf(Long.parseLong(codigoLimpo.substring(1, 6)));
			super.executaFiltros(codigoProduto);
			if (getObjeto() != null) {
				produtoEtiqueta = getObjeto();
				peso = new BigDecimal(codigoLimpo.substring(7, 12)).movePointLeft(3);
			}
		}
	}

	private Object buscarCodigoProduto(Long idProduto) {
		Produto produto = getGridControler().getRegraNegocio() == null ? null : (Produto) getGridControler().getRegraNegocio().buscarPorId(idProduto);
		return produto != null ? produto.getCodigo() : idProduto;
	}

	/** Unit price carried by the code read (that of the packaging), or null. */
	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	/** Weight read from a scale label; zero when the code was not one. */
	public BigDecimal getPeso() {
		return peso;
	}

	/** Quantity a total price buys at the unit price carried by the code; null when no price is known. */
	public BigDecimal getQuantidadePorPrecoTotal(BigDecimal precoTotal) {
		if (precoTotal == null || precoUnitario == null || precoUnitario.signum() == 0) {
			return null;
		}
		return precoTotal.divide(precoUnitario, 3, RoundingMode.HALF_EVEN);
	}

	public Map<Integer, Integer> getVariacoes() {
		return variacoes;
	}

	public String getVariacoesString() {
		return VariacaoCommonRN.getInstance().mapToString(variacoes);
	}

	public void limpaVariacoes() {
		variacoes = new HashMap<>();
	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		this.embalagem = embalagem;
	}

	/** Product found through the last scale label, or null. */
	public Produto getProdutoEtiqueta() {
		return produtoEtiqueta;
	}

	// ---- filters of the search panel (grid conditions, cleared by the panel before each search)

	public void setFiltroInativos(boolean mostrarInativos) {
		if (!mostrarInativos) {
			getGridControler().addCondicao(new Condicao("inativo", Operador.IGUAL, 0));
		}
	}

	public void setFiltroPorIdHierarquia(Long idHierarquia) {
		if (idHierarquia != null && idHierarquia != 0L) {
			getGridControler().addCondicao(new Condicao("idhierarquia", Operador.IGUAL, idHierarquia));
		}
	}

	public void aplicaFiltroFamilia(Long idFamiliaFiltro) {
		if (idFamiliaFiltro != null && idFamiliaFiltro != 0L) {
			getGridControler().addCondicao(new Condicao("idfamilia", Operador.IGUAL, idFamiliaFiltro));
		}
	}

	/** Products with a variation of the grade value (or, without one, of the grade as column or line). */
	public void setFiltroGradePadrao(Long idGrade, Long idGradeValor) {
		if (idGradeValor != null && idGradeValor != 0L) {
			USelect variacao = new USelect("variacao", new Condicao("variacao.idproduto", Operador.IGUAL_REFERENCIA_EXTERNA, "produto.id"),
					new Condicao("variacao.idgradevalor", Operador.IGUAL, idGradeValor));
			getGridControler().addCondicao(new Condicao("", Operador.EXISTE, variacao));
		} else if (idGrade != null && idGrade != 0L) {
			getGridControler().addCondicao(new Condicao("idgradecoluna", Operador.IGUAL, idGrade));
		}
	}

	// ---- configured filters (kept in the grid and in the look-up)

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
		aplicarFiltrosConfigurados();
	}

	public void setIdFornecedorInventarioMovimentacao(Long idFornecedor, TipoProduto tipoProduto) {
		this.idFornecedor = idFornecedor;
		this.tipoProduto = tipoProduto;
		aplicarFiltrosConfigurados();
	}

	public void setIdGrupo(Long idGrupo, TipoProduto tipoProduto) {
		this.listaIdGrupo = idGrupo == null ? null : Arrays.asList(idGrupo);
		this.tipoProduto = tipoProduto;
		aplicarFiltrosConfigurados();
	}

	public void setListaIdGrupo(List<Long> listaIdGrupo, TipoProduto tipoProduto) {
		this.listaIdGrupo = listaIdGrupo;
		this.tipoProduto = tipoProduto;
		aplicarFiltrosConfigurados();
	}

	public void setIdFamilia(Long idFamilia, TipoProduto tipoProduto) {
		this.idFamilia = idFamilia;
		this.tipoProduto = tipoProduto;
		aplicarFiltrosConfigurados();
	}

	public void setTipoProduto(TipoProduto tipoProduto) {
		this.tipoProduto = tipoProduto;
		aplicarFiltrosConfigurados();
	}

	/** Products for sale (resale and finished goods) and/or inputs (raw material, packaging, intermediate, other inputs). */
	public void setFiltroTipoVenda(Boolean produtoVenda, Boolean produtoInsumo) {
		this.produtoVenda = produtoVenda;
		this.produtoInsumo = produtoInsumo;
		aplicarFiltrosConfigurados();
	}

	private void aplicarFiltrosConfigurados() {
		getGridControler().limparCondicoesDefault();
		limparCondicoesDefault();
		List<Condicao> condicoes = new ArrayList<>(condicoesBase);
		if (idFornecedor != null && idFornecedor != 0L) {
			condicoes.add(new Condicao("idfornecedor", Operador.IGUAL, idFornecedor));
		}
		if (listaIdGrupo != null && !listaIdGrupo.isEmpty()) {
			condicoes.add(new Condicao("idhierarquia", Operador.CONTIDO_EM, listaIdGrupo.toArray(new Long[0])));
		}
		if (idFamilia != null && idFamilia != 0L) {
			condicoes.add(new Condicao("idfamilia", Operador.IGUAL, idFamilia));
		}
		if (tipoProduto != null) {
			condicoes.add(new Condicao("tipoproduto", Operador.IGUAL, tipoProduto.getId()));
		}
		List<String> tipos = new ArrayList<>();
		if (Boolean.TRUE.equals(produtoVenda)) {
			tipos.add(TipoProduto.MERCADORIA_PARA_REVENDA.getId());
			tipos.add(TipoProduto.PRODUTO_ACABADO.getId());
		}
		if (Boolean.TRUE.equals(produtoInsumo)) {
			tipos.add(TipoProduto.MATERIA_PRIMA.getId());
			tipos.add(TipoProduto.EMBALAGEM.getId());
			tipos.add(TipoProduto.PRODUTO_INTERMEDIARIO.getId());
			tipos.add(TipoProduto.OUTROS_INSUMOS.getId());
		}
		if (!tipos.isEmpty()) {
			condicoes.add(new Condicao("tipoproduto", Operador.CONTIDO_EM, tipos.toArray(new String[0])));
		}
		for (Condicao condicao : condicoes) {
			getGridControler().addCodicaoDefault(condicao);
			addCondicaoDefault(condicao);
		}
	}
}
