/*
 * Holds one product line of an NF-e item and maps it to and from XML with XStream, each field's
 * alias naming its element. Most fields are plain bean properties. The freight, insurance,
 * discount and other-expense setters pass their value through Util.getValorTag before storing it.
 * getValorLiquido and valorParaRateioDesoneracao derive amounts from the stored gross value and
 * those adjustments. equals and hashCode compare the same subset of fields, which leaves out the
 * traceability list, the medicine block, the scale indicator, the manufacturer CNPJ, the benefit
 * code and the EXTIPI.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.converters.basic.BooleanConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances are mutable, and equals and hashCode read mutable fields. Changing a compared field
 * after an instance has been put in a HashSet or used as a HashMap key makes it unreachable there.
 */
public class ProdutoNFE {
	
	/**
	 * Código do Produto
	 */
	@XStreamAlias("cProd")
	private String codigo;
	
	/**
	 * Código EAN da unidade comercial do produto
	 */
	@XStreamAlias("cEAN")
	private String ean;

	/** 
	 * Descrição do produto
	 */
	@XStreamAlias("xProd")
	private String descricao;
	
	/**
	 * The value goes through XStreamApenasNumeroConverter instead of XStream's default String
	 * handling, in both directions.
	 */
	@XStreamAlias("NCM")
	@XStreamConverter(XStreamApenasNumeroConverter.class)
	private String ncm;
	
	/**
	 * CEST uses the same converter as NCM.
	 */
	@XStreamAlias("CEST")
	@XStreamConverter(XStreamApenasNumeroConverter.class)
	private String cest;
	
	/**
	 * XStreamEnumConverter handles the indEscala element, not XStream's built-in enum converter.
	 * This field is not part of equals or hashCode.
	 */
	@XStreamAlias("indEscala")
	@XStreamConverter(XStreamEnumConverter.class)
	private IndicadorEscalaRelevante escalaRelevante;

	/**
	 * This field is not compared by equals or hashed by hashCode, so two items that differ only
	 * here count as equal. The same holds for codigoBeneficio and exTipi.
	 */
	@XStreamAlias("CNPJFab")
	private String cnpjFabricante;
	
	@XStreamAlias("cBenef")
	private String codigoBeneficio;
	
	@XStreamAlias("EXTIPI")
	private String exTipi;
	
	@XStreamAlias("CFOP")
	private String cfop;
	
	@XStreamAlias("uCom")
	private String unidadeMedida;
	
	/**
	 * The BigDecimal fields keep the scale they were given. Because BigDecimal.equals and hashCode
	 * depend on scale, a quantity of 1.0 and one of 1.00 make two items unequal.
	 */
	@XStreamAlias("qCom")
	private BigDecimal quantidade;
	
	@XStreamAlias("vUnCom")
	private BigDecimal preco;
	
	@XStreamAlias("vProd")
	private BigDecimal valorBruto;
	
	@XStreamAlias("cEANTrib")
	private String eanTrib;
	
	@XStreamAlias("uTrib")
	private String unidadeMedidaTributavel;
	
	@XStreamAlias("qTrib")
	private BigDecimal quantidadeTributavel;
	
	@XStreamAlias("vUnTrib")
	private BigDecimal precoTributavel;

	@XStreamAlias("vFrete")
	private BigDecimal valorFrete;
	
	@XStreamAlias("vSeg")
	private BigDecimal valorSeguro;
	
	@XStreamAlias("vDesc")
	private BigDecimal desconto;

	@XStreamAlias("vOutro")
	private BigDecimal valorDespesaAcessorios;
	
	/**
	 * BooleanConverter is configured with "1" for true, "0" for false and no case sensitivity, so
	 * the element carries a digit rather than true or false. An instance built through the
	 * constructor starts at true.
	 */
	@XStreamAlias("indTot")
	@XStreamConverter(value=BooleanConverter.class,booleans={false},strings={"1","0"})
	private boolean valorItemCompoemTotalNota = true;
	
	/**
	 * With an implicit collection, each entry is written as a repeated rastro element directly
	 * inside the item, with no wrapping element. The list stays null until set or first added to,
	 * and it is not compared by equals.
	 */
	@XStreamImplicit(itemFieldName="rastro")
	private List<RastreabilidadeProdutoNFE> rastreabilidades;

	/**
	 * Not compared by equals or hashed, unlike the import, export, vehicle and fuel blocks below.
	 */
	@XStreamAlias("med")
	private MedicamentoNFE medicamento;
	
	@XStreamAlias("DI")
	private DeclaracaoImportacaoNFE declaracaoImportacaoNFE;

	@XStreamAlias("detExport")
	private DetalheExportacaoItemNFE detalheExportacaoItemNFE;

	@XStreamAlias("xPed")
	private String numeroPedido;
	
	@XStreamAlias("nItemPed")
	private String numeroItemPedido;

	@XStreamAlias("nFCI")
	private String numeroFCI;
	
	@XStreamAlias("veicProd")
	private VeiculoNFE veiculoNFE;
	
	@XStreamAlias("comb")
	private CombustivelNFE combustivelNFE;
		
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getCest() {
		return cest;
	}

	public void setCest(String cest) {
		this.cest = cest;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getValorBruto() {
		return valorBruto;
	}

	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}

	public String getEanTrib() {
		return eanTrib;
	}

	public void setEanTrib(String eanTrib) {
		this.eanTrib = eanTrib;
	}

	public String getUnidadeMedidaTributavel() {
		return unidadeMedidaTributavel;
	}

	public void setUnidadeMedidaTributavel(String unidadeMedidaTributavel) {
		this.unidadeMedidaTributavel = unidadeMedidaTributavel;
	}

	public BigDecimal getQuantidadeTributavel() {
		return quantidadeTributavel;
	}

	public void setQuantidadeTributavel(BigDecimal quantidadeTributavel) {
		this.quantidadeTributavel = quantidadeTributavel;
	}

	public BigDecimal getPrecoTributavel() {
		return precoTributavel;
	}

	public void setPrecoTributavel(BigDecimal precoTributavel) {
		this.precoTributavel = precoTributavel;
	}

	public BigDecimal getValorFrete() {
		return valorFrete;
	}

	/**
	 * The argument is not stored as given. The result of Util.getValorTag is stored, so the getter
	 * and getValorLiquido see that result. The other three adjustment setters work the same way,
	 * while valorBruto and preco are stored directly.
	 */
	public void setValorFrete(BigDecimal valor) {
		this.valorFrete = Util.getValorTag(valor);
	}

	public BigDecimal getValorSeguro() {
		return valorSeguro;
	}

	public void setValorSeguro(BigDecimal valor) {
		this.valorSeguro = Util.getValorTag(valor);
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal valor) {
		this.desconto = Util.getValorTag(valor);
	}
	
	public BigDecimal getValorDespesaAcessorios() {
		return valorDespesaAcessorios;
	}

	public void setValorDespesaAcessorios(BigDecimal valor) {
		this.valorDespesaAcessorios = Util.getValorTag(valor);
	}	

	public boolean isValorItemCompoemTotalNota() {
		return valorItemCompoemTotalNota;
	}

	public void setValorItemCompoemTotalNota(boolean valorItemCompoemTotalNota) {
		this.valorItemCompoemTotalNota = valorItemCompoemTotalNota;
	}

	public List<RastreabilidadeProdutoNFE> getRastreabilidades() {
		return rastreabilidades;
	}

	public void setRastreabilidades(List<RastreabilidadeProdutoNFE> rastreabilidades) {
		this.rastreabilidades = rastreabilidades;
	}

	/**
	 * Creates the list on first use, then appends to whatever list is held. A list passed to
	 * setRastreabilidades is shared with the caller and receives the additions. Null entries are
	 * appended as given.
	 */
	public void addRastreabilidade(RastreabilidadeProdutoNFE rastreabilidade) {
		if (rastreabilidades == null){
			rastreabilidades = new ArrayList<RastreabilidadeProdutoNFE>();
		}
		rastreabilidades.add(rastreabilidade);
	}

	/**
	 * Computes vProd minus vDesc plus vFrete, vOutro and vSeg, with each missing adjustment
	 * counted as zero. For example, vProd 100.00, vDesc 10.00, vFrete 5.00, vOutro 2.00 and vSeg
	 * 1.00 give 98.00. valorBruto has no null fallback, so a missing gross value throws
	 * NullPointerException. The result's scale is the largest scale among the operands.
	 */
	public BigDecimal getValorLiquido() {
		
		return getValorBruto()
				.subtract(getDesconto()!= null ? getDesconto(): BigDecimal.ZERO)
				.add(getValorFrete()!= null ? getValorFrete(): BigDecimal.ZERO)
				.add(getValorDespesaAcessorios()!= null ? getValorDespesaAcessorios(): BigDecimal.ZERO)
				.add(getValorSeguro()!= null ? getValorSeguro(): BigDecimal.ZERO);		
		}

	/**
	 * Base of this item in the spreading of the note's exempted ICMS: vProd - vDesc, a missing
	 * amount counted as zero.
	 */
	public BigDecimal valorParaRateioDesoneracao() {
		// Unlike getValorLiquido, a null gross value falls back to zero here instead of throwing.
		// For example, vProd null and vDesc 5.00 give -5.00. Freight, insurance and other expenses
		// are left out, so vProd 100.00 and vDesc 10.00 give 90.00 whatever those adjustments are.
		return (getValorBruto() != null ? getValorBruto() : BigDecimal.ZERO)
				.subtract(getDesconto() != null ? getDesconto() : BigDecimal.ZERO);
	}

	public String getNumeroFCI() {
		return numeroFCI;
	}

	public void setNumeroFCI(String numeroFCI) {
		this.numeroFCI = numeroFCI;
	}

	public DeclaracaoImportacaoNFE getDeclaracaoImportacaoNFE() {
		return declaracaoImportacaoNFE;
	}

	public void setDeclaracaoImportacaoNFE(
			DeclaracaoImportacaoNFE declaracaoImportacaoNFE) {
		this.declaracaoImportacaoNFE = declaracaoImportacaoNFE;
	}	

	public DetalheExportacaoItemNFE getDetalheExportacaoItemNFE() {
		return detalheExportacaoItemNFE;
	}

	public void setDetalheExportacaoItemNFE(
			DetalheExportacaoItemNFE detalheExportacaoItemNFE) {
		this.detalheExportacaoItemNFE = detalheExportacaoItemNFE;
	}

	public String getNumeroPedido() {
		return numeroPedido;
	}

	public void setNumeroPedido(String numeroPedido) {
		this.numeroPedido = numeroPedido;
	}

	public String getNumeroItemPedido() {
		return numeroItemPedido;
	}

	public void setNumeroItemPedido(String numeroItemPedido) {
		this.numeroItemPedido = numeroItemPedido;
	}

	public VeiculoNFE getVeiculoNFE() {
		return veiculoNFE;
	}

	public void setVeiculoNFE(VeiculoNFE veiculoNFE) {
		this.veiculoNFE = veiculoNFE;
	}

	public CombustivelNFE getCombustivelNFE() {
		return combustivelNFE;
	}

	public void setCombustivelNFE(CombustivelNFE combustivelNFE) {
		this.combustivelNFE = combustivelNFE;
	}

	public IndicadorEscalaRelevante getEscalaRelevante() {
		return escalaRelevante;
	}

	public void setEscalaRelevante(IndicadorEscalaRelevante escalaRelevante) {
		this.escalaRelevante = escalaRelevante;
	}

	public String getCnpjFabricante() {
		return cnpjFabricante;
	}

	public void setCnpjFabricante(String cnpjFabricante) {
		this.cnpjFabricante = cnpjFabricante;
	}

	public String getCodigoBeneficio() {
		return codigoBeneficio;
	}

	public void setCodigoBeneficio(String codigoBeneficio) {
		this.codigoBeneficio = codigoBeneficio;
	}

	public String getExTipi() {
		return exTipi;
	}

	public void setExTipi(String exTipi) {
		this.exTipi = exTipi;
	}

	public MedicamentoNFE getMedicamento() {
		return medicamento;
	}

	public void setMedicamento(MedicamentoNFE medicamento) {
		this.medicamento = medicamento;
	}
	
	
	/**
	 * Folds each compared field into a 31-multiplier running hash, with null contributing 0. The
	 * fields are the same set that equals checks, so equal items always hash alike. Adding a field
	 * to one method without the other breaks that contract.
	 */
	@Override 
	public int hashCode() {
		final int prime = 31;
		int resultado = 1;
		resultado = prime * resultado + ((cest == null) ? 0 : cest.hashCode());
		resultado = prime * resultado + ((cfop == null) ? 0 : cfop.hashCode());
		resultado = prime * resultado + ((codigo == null) ? 0 : codigo.hashCode());
		resultado = prime * resultado + ((combustivelNFE == null) ? 0 : combustivelNFE.hashCode());
		resultado = prime * resultado + ((declaracaoImportacaoNFE == null) ? 0 : declaracaoImportacaoNFE.hashCode());
		resultado = prime * resultado + ((desconto == null) ? 0 : desconto.hashCode());
		resultado = prime * resultado + ((descricao == null) ? 0 : descricao.hashCode());
		resultado = prime * resultado + ((detalheExportacaoItemNFE == null) ? 0 : detalheExportacaoItemNFE.hashCode());
		resultado = prime * resultado + ((ean == null) ? 0 : ean.hashCode());
		resultado = prime * resultado + ((eanTrib == null) ? 0 : eanTrib.hashCode());
		resultado = prime * resultado + ((ncm == null) ? 0 : ncm.hashCode());
		resultado = prime * resultado + ((numeroFCI == null) ? 0 : numeroFCI.hashCode());
		resultado = prime * resultado + ((numeroItemPedido == null) ? 0 : numeroItemPedido.hashCode());
		resultado = prime * resultado + ((numeroPedido == null) ? 0 : numeroPedido.hashCode());
		resultado = prime * resultado + ((preco == null) ? 0 : preco.hashCode());
		resultado = prime * resultado + ((precoTributavel == null) ? 0 : precoTributavel.hashCode());
		resultado = prime * resultado + ((quantidade == null) ? 0 : quantidade.hashCode());
		resultado = prime * resultado + ((quantidadeTributavel == null) ? 0 : quantidadeTributavel.hashCode());
		resultado = prime * resultado + ((unidadeMedida == null) ? 0 : unidadeMedida.hashCode());
		resultado = prime * resultado + ((unidadeMedidaTributavel == null) ? 0 : unidadeMedidaTributavel.hashCode());
		resultado = prime * resultado + ((valorBruto == null) ? 0 : valorBruto.hashCode());
		resultado = prime * resultado + ((valorDespesaAcessorios == null) ? 0 : valorDespesaAcessorios.hashCode());
		resultado = prime * resultado + ((valorFrete == null) ? 0 : valorFrete.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		resultado = prime * resultado + (valorItemCompoemTotalNota ? 1231 : 1237);
		resultado = prime * resultado + ((valorSeguro == null) ? 0 : valorSeguro.hashCode());
		resultado = prime * resultado + ((veiculoNFE == null) ? 0 : veiculoNFE.hashCode());
		return resultado;
	}

	/**
	 * Field-by-field comparison in which two nulls match and a null never matches a non-null
	 * value. The first mismatch returns false.
	 */
	@Override 
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass instead of instanceof means an instance of a subclass never equals a plain
		// ProdutoNFE, even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		ProdutoNFE other = (ProdutoNFE) obj;
		if (cest == null) {
			if (other.cest != null)
				return false;
		} else if (!cest.equals(other.cest))
			return false;
		if (cfop == null) {
			if (other.cfop != null)
				return false;
		} else if (!cfop.equals(other.cfop))
			return false;
		if (codigo == null) {
			if (other.codigo != null)
				return false;
		} else if (!codigo.equals(other.codigo))
			return false;
		if (combustivelNFE == null) {
			if (other.combustivelNFE != null)
				return false;
		} else if (!combustivelNFE.equals(other.combustivelNFE))
			return false;
		if (declaracaoImportacaoNFE == null) {
			if (other.declaracaoImportacaoNFE != null)
				return false;
		} else if (!declaracaoImportacaoNFE.equals(other.declaracaoImportacaoNFE))
			return false;
		// BigDecimal.equals is scale-sensitive. A discount of 10.0 and one of 10.00 make the items
		// unequal, which agrees with the scale-sensitive hash.
		if (desconto == null) {
			if (other.desconto != null)
				return false;
		} else if (!desconto.equals(other.desconto))
			return false;
		if (descricao == null) {
			if (other.descricao != null)
				return false;
		} else if (!descricao.equals(other.descricao))
			return false;
		if (detalheExportacaoItemNFE == null) {
			if (other.detalheExportacaoItemNFE != null)
				return false;
		} else if (!detalheExportacaoItemNFE.equals(other.detalheExportacaoItemNFE))
			return false;
		if (ean == null) {
			if (other.ean != null)
				return false;
		} else if (!ean.equals(other.ean))
			return false;
		if (eanTrib == null) {
			if (other.eanTrib != null)
				return false;
		} else if (!eanTrib.equals(other.eanTrib))
			return false;
		if (ncm == null) {
			if (other.ncm != null)
				return false;
		} else if (!ncm.equals(other.ncm))
			return false;
		if (numeroFCI == null) {
			if (other.numeroFCI != null)
				return false;
		} else if (!numeroFCI.equals(other.numeroFCI))
			return false;
		if (numeroItemPedido == null) {
			if (other.numeroItemPedido != null)
				return false;
		} else if (!numeroItemPedido.equals(other.numeroItemPedido))
			return false;
		if (numeroPedido == null) {
			if (other.numeroPedido != null)
				return false;
		} else if (!numeroPedido.equals(other.numeroPedido))
			return false;
		if (preco == null) {
			if (other.preco != null)
				return false;
		} else if (!preco.equals(other.preco))
			return false;
		if (precoTributavel == null) {
			if (other.precoTributavel != null)
				return false;
		} else if (!precoTributavel.equals(other.precoTributavel))
			return false;
		if (quantidade == null) {
			if (other.quantidade != null)
				return false;
		} else if (!quantidade.equals(other.quantidade))
			return false;
		if (quantidadeTributavel == null) {
			if (other.quantidadeTributavel != null)
				return false;
		} else if (!quantidadeTributavel.equals(other.quantidadeTributavel))
			return false;
		if (unidadeMedida == null) {
			if (other.unidadeMedida != null)
				return false;
		} else if (!unidadeMedida.equals(other.unidadeMedida))
			return false;
		if (unidadeMedidaTributavel == null) {
			if (other.unidadeMedidaTributavel != null)
				return false;
		} else if (!unidadeMedidaTributavel.equals(other.unidadeMedidaTributavel))
			return false;
		if (valorBruto == null) {
			if (other.valorBruto != null)
				return false;
		} else if (!valorBruto.equals(other.valorBruto))
			return false;
		if (valorDespesaAcessorios == null) {
			if (other.valorDespesaAcessorios != null)
				return false;
		} else if (!valorDespesaAcessorios.equals(other.valorDespesaAcessorios))
			return false;
		if (valorFrete == null) {
			if (other.valorFrete != null)
				return false;
		} else if (!valorFrete.equals(other.valorFrete))
			return false;
		// The primitive flag is compared directly. It needs no null branch.
		if (valorItemCompoemTotalNota != other.valorItemCompoemTotalNota)
			return false;
		if (valorSeguro == null) {
			if (other.valorSeguro != null)
				return false;
		} else if (!valorSeguro.equals(other.valorSeguro))
			return false;
		// The nested block's own equals decides this step, so its definition affects whether two
		// items match.
		if (veiculoNFE == null) {
			if (other.veiculoNFE != null)
				return false;
		} else if (!veiculoNFE.equals(other.veiculoNFE))
			return false;
		return true;
	}


	/**
	 * Only casts its argument to String. A null argument returns null, and a non-String argument
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Has the same body as IiIIiiiiiiIiiI: a plain cast to String, with the same null and
	 * ClassCastException behaviour.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
