/*
 * Carries a product's sale data for a web view: the ids of family, supplier, hierarchy and unit of
 * measure, prices, four numbered price and quantity tiers, variations and the current branch cost.
 * It is a plain bean: each getter returns its field and each setter overwrites it, with no
 * validation, defaults or derived values, so callers may fill and read it in any order. Identity
 * comes through its overrides of the AbstractPojo getId, setId and getCodigo methods.
 */
package br.telnerio.commons.domain.pojo;

import java.util.Map;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.math.BigDecimal;

public class ProdutoDTOWeb extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Primitive int, so an unset value reads as 0 rather than null.
	 */
	private int casasDecimais;
	@BDTransient
	private Embalagem embalagem;
	private IAT iat;
	private Long idFamilia;
	private Long idFornecedor;
	private Long idHierarquia;
	private Long idUnidadeMedida;
	private String informacaoAdicional;
	/**
	 * Primitive boolean that defaults to false, unlike the nullable wrapper ids.
	 */
	private boolean kit;
	private String nome;
	/**
	 * preco, precoMinimoVenda and precoUnitario are separate nullable BigDecimals; no rule here
	 * keeps the minimum at or below the others.
	 */
	private BigDecimal preco;
	private BigDecimal precoMinimoVenda;
	/**
	 * The four precoPauta fields and the four quantidadePauta fields share index numbers, but
	 * nothing here ties each price to its quantity or checks their order, so callers must set them
	 * as matching pairs.
	 */
	private BigDecimal precoPauta1;
	private BigDecimal precoPauta2;
	private BigDecimal precoPauta3;
	private BigDecimal precoPauta4;
	private BigDecimal precoUnitario;
	private BigDecimal quantidadePauta1;
	private BigDecimal quantidadePauta2;
	private BigDecimal quantidadePauta3;
	private BigDecimal quantidadePauta4;
	private String referencia;
	private TipoProduto tipo;
	/**
	 * variacoes and variacoesString are separate fields with separate setters; setting one does
	 * not update the other, so both must be filled if readers use both.
	 */
	private Map<Integer, Integer> variacoes;
	private String variacoesString;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		this.embalagem = embalagem;
	}

	public IAT getIat() {
		return iat;
	}

	public void setIat(IAT iat) {
		this.iat = iat;
	}

	public Long getIdFamilia() {
		return idFamilia;
	}

	public void setIdFamilia(Long idFamilia) {
		this.idFamilia = idFamilia;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
	}

	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public void setIdHierarquia(Long idHierarquia) {
		this.idHierarquia = idHierarquia;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}

	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	public boolean isKit() {
		return kit;
	}

	public void setKit(boolean kit) {
		this.kit = kit;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getPrecoMinimoVenda() {
		return precoMinimoVenda;
	}

	public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
		this.precoMinimoVenda = precoMinimoVenda;
	}

	public BigDecimal getPrecoPauta1() {
		return precoPauta1;
	}

	public void setPrecoPauta1(BigDecimal precoPauta1) {
		this.precoPauta1 = precoPauta1;
	}

	public BigDecimal getPrecoPauta2() {
		return precoPauta2;
	}

	public void setPrecoPauta2(BigDecimal precoPauta2) {
		this.precoPauta2 = precoPauta2;
	}

	public BigDecimal getPrecoPauta3() {
		return precoPauta3;
	}

	public void setPrecoPauta3(BigDecimal precoPauta3) {
		this.precoPauta3 = precoPauta3;
	}

	public BigDecimal getPrecoPauta4() {
		return precoPauta4;
	}

	public void setPrecoPauta4(BigDecimal precoPauta4) {
		this.precoPauta4 = precoPauta4;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public BigDecimal getQuantidadePauta1() {
		return quantidadePauta1;
	}

	public void setQuantidadePauta1(BigDecimal quantidadePauta1) {
		this.quantidadePauta1 = quantidadePauta1;
	}

	public BigDecimal getQuantidadePauta2() {
		return quantidadePauta2;
	}

	public void setQuantidadePauta2(BigDecimal quantidadePauta2) {
		this.quantidadePauta2 = quantidadePauta2;
	}

	public BigDecimal getQuantidadePauta3() {
		return quantidadePauta3;
	}

	public void setQuantidadePauta3(BigDecimal quantidadePauta3) {
		this.quantidadePauta3 = quantidadePauta3;
	}

	public BigDecimal getQuantidadePauta4() {
		return quantidadePauta4;
	}

	public void setQuantidadePauta4(BigDecimal quantidadePauta4) {
		this.quantidadePauta4 = quantidadePauta4;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public TipoProduto getTipo() {
		return tipo;
	}

	public void setTipo(TipoProduto tipo) {
		this.tipo = tipo;
	}

	public Map<Integer, Integer> getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(Map<Integer, Integer> variacoes) {
		this.variacoes = variacoes;
	}

	public String getVariacoesString() {
		return variacoesString;
	}

	public void setVariacoesString(String variacoesString) {
		this.variacoesString = variacoesString;
	}

	/**
	 * getCodigo overrides the AbstractPojo method, so code working through the base type sees this
	 * field; setCodigo is this class's own setter.
	 */
	private String codigo;

	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	/**
	 * Held by reference, and the getter returns the same Custo instance, so changes made to it
	 * show through every holder of that object.
	 */
	private Custo custoFilialAtual;

	public Custo getCustoFilialAtual() {
		return custoFilialAtual;
	}

	public void setCustoFilialAtual(Custo custoFilialAtual) {
		this.custoFilialAtual = custoFilialAtual;
	}
}
