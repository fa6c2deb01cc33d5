/*
 * Holds one set of nutrition values as a mutable bean extending AbstractPojo: energy, nutrient
 * amounts, portion data, warning flags, the parts of a medida caseira and a link to a nutrition
 * label by id. Every amount starts at zero instead of null, while the enum-typed fields start
 * null. The warning flags are stored as given, and no method computes or checks one value against
 * another. A list of extra fields is marked @BDTransient and is left out of JSON while it is null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.BalancaToledoDecimalMedidaCaseira;
import br.telnerio.commons.domain.pojo.enuns.BalancaToledoMedidaCaseira;
import br.telnerio.commons.domain.pojo.enuns.TipoPorcao;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;
import java.util.List;

public class ValorNutricional extends AbstractPojo {

	/**
	 * Fixes the serialization version id at 1 for whatever serializes these objects.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private Long codigo;
	private String descricao;
	/**
	 * Energy is a whole Integer while the other amounts are BigDecimal; all start at 0 or
	 * BigDecimal.ZERO, so a new instance reads as all zeros, though the setters still accept null.
	 */
	private Integer valorEnergetico = 0;
	private BigDecimal carboidratos = BigDecimal.ZERO;
	private BigDecimal proteina = BigDecimal.ZERO;
	private BigDecimal fibraAlimentar = BigDecimal.ZERO;
	private BigDecimal gordurasTotais = BigDecimal.ZERO;
	private BigDecimal gordurasSaturadas = BigDecimal.ZERO;
	private BigDecimal gordurasTrans = BigDecimal.ZERO;
	private BigDecimal sodio = BigDecimal.ZERO;
	/**
	 * porcao and porcaoPorEmbalagem start at 0, while tipoPorcao stays null until set, so a
	 * default portion has a size but no type.
	 */
	private Integer porcao = 0;
	private TipoPorcao tipoPorcao;
	private Integer porcaoPorEmbalagem = 0;
	private BigDecimal acucaresTotais = BigDecimal.ZERO;
	private BigDecimal acucaresAdicionados = BigDecimal.ZERO;
	private BigDecimal lactose = BigDecimal.ZERO;
	private BigDecimal galactose = BigDecimal.ZERO;
	/**
	 * These flags start false and are never derived from sodio, gordurasSaturadas or
	 * acucaresAdicionados here; callers must set them to match.
	 */
	private boolean altoEmAcucarAdicionado;
	private boolean altoEmGorduraSaturada;
	private boolean altoEmSodio;
	/**
	 * Null until set, as is decimalMedidaCaseira.
	 */
	private BalancaToledoMedidaCaseira medidaCaseira;

	/**
	 * 5 >> 5 shifts binary 101 right five places, which leaves 0, so the integer part starts at
	 * zero like the amounts above.
	 */
	private Integer inteiroMedidaCaseira = 5 >> 5;
	private BalancaToledoDecimalMedidaCaseira decimalMedidaCaseira;
	/**
	 * Boxed, so it stays null until a label id is set.
	 */
	private Long idRotuloNutricional;

	/**
	 * NON_NULL makes Jackson drop this property only while the list is null; an empty list is
	 * still written as [].
	 */
	@BDTransient
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<CampoAdicionalNutricional> camposAdicionais;

	/**
	 * Only calls the parent constructor; the defaults come from the field initializers, which run
	 * after it.
	 */
	public ValorNutricional() {
		super();
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Narrows the Object return of the inherited getCodigo to Long and answers with this class's
	 * own codigo field.
	 */
	@Override
	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Integer getValorEnergetico() {
		return valorEnergetico;
	}

	public void setValorEnergetico(Integer valorEnergetico) {
		this.valorEnergetico = valorEnergetico;
	}

	public BigDecimal getCarboidratos() {
		return carboidratos;
	}

	public void setCarboidratos(BigDecimal carboidratos) {
		this.carboidratos = carboidratos;
	}

	public BigDecimal getProteina() {
		return proteina;
	}

	public void setProteina(BigDecimal proteina) {
		this.proteina = proteina;
	}

	public BigDecimal getFibraAlimentar() {
		return fibraAlimentar;
	}

	public void setFibraAlimentar(BigDecimal fibraAlimentar) {
		this.fibraAlimentar = fibraAlimentar;
	}

	public BigDecimal getGordurasTotais() {
		return gordurasTotais;
	}

	public void setGordurasTotais(BigDecimal gordurasTotais) {
		this.gordurasTotais = gordurasTotais;
	}

	public BigDecimal getGordurasSaturadas() {
		return gordurasSaturadas;
	}

	public void setGordurasSaturadas(BigDecimal gordurasSaturadas) {
		this.gordurasSaturadas = gordurasSaturadas;
	}

	public BigDecimal getGordurasTrans() {
		return gordurasTrans;
	}

	public void setGordurasTrans(BigDecimal gordurasTrans) {
		this.gordurasTrans = gordurasTrans;
	}

	public BigDecimal getSodio() {
		return sodio;
	}

	public void setSodio(BigDecimal sodio) {
		this.sodio = sodio;
	}

	public Integer getPorcao() {
		return porcao;
	}

	public void setPorcao(Integer porcao) {
		this.porcao = porcao;
	}

	public TipoPorcao getTipoPorcao() {
		return tipoPorcao;
	}

	public void setTipoPorcao(TipoPorcao tipoPorcao) {
		this.tipoPorcao = tipoPorcao;
	}

	public Integer getPorcaoPorEmbalagem() {
		return porcaoPorEmbalagem;
	}

	public void setPorcaoPorEmbalagem(Integer porcaoPorEmbalagem) {
		this.porcaoPorEmbalagem = porcaoPorEmbalagem;
	}

	public BigDecimal getAcucaresTotais() {
		return acucaresTotais;
	}

	public void setAcucaresTotais(BigDecimal acucaresTotais) {
		this.acucaresTotais = acucaresTotais;
	}

	public BigDecimal getAcucaresAdicionados() {
		return acucaresAdicionados;
	}

	public void setAcucaresAdicionados(BigDecimal acucaresAdicionados) {
		this.acucaresAdicionados = acucaresAdicionados;
	}

	public BigDecimal getLactose() {
		return lactose;
	}

	public void setLactose(BigDecimal lactose) {
		this.lactose = lactose;
	}

	public BigDecimal getGalactose() {
		return galactose;
	}

	public void setGalactose(BigDecimal galactose) {
		this.galactose = galactose;
	}

	public boolean isAltoEmAcucarAdicionado() {
		return altoEmAcucarAdicionado;
	}

	public void setAltoEmAcucarAdicionado(boolean altoEmAcucarAdicionado) {
		this.altoEmAcucarAdicionado = altoEmAcucarAdicionado;
	}

	public boolean isAltoEmGorduraSaturada() {
		return altoEmGorduraSaturada;
	}

	public void setAltoEmGorduraSaturada(boolean altoEmGorduraSaturada) {
		this.altoEmGorduraSaturada = altoEmGorduraSaturada;
	}

	public boolean isAltoEmSodio() {
		return altoEmSodio;
	}

	public void setAltoEmSodio(boolean altoEmSodio) {
		this.altoEmSodio = altoEmSodio;
	}

	public BalancaToledoMedidaCaseira getMedidaCaseira() {
		return medidaCaseira;
	}

	public void setMedidaCaseira(BalancaToledoMedidaCaseira medidaCaseira) {
		this.medidaCaseira = medidaCaseira;
	}

	/**
	 * Returns 0 on a new instance because of the shifted initializer, not null.
	 */
	public Integer getInteiroMedidaCaseira() {
		return inteiroMedidaCaseira;
	}

	public void setInteiroMedidaCaseira(Integer inteiroMedidaCaseira) {
		this.inteiroMedidaCaseira = inteiroMedidaCaseira;
	}

	public BalancaToledoDecimalMedidaCaseira getDecimalMedidaCaseira() {
		return decimalMedidaCaseira;
	}

	public void setDecimalMedidaCaseira(BalancaToledoDecimalMedidaCaseira decimalMedidaCaseira) {
		this.decimalMedidaCaseira = decimalMedidaCaseira;
	}

	public Long getIdRotuloNutricional() {
		return idRotuloNutricional;
	}

	public void setIdRotuloNutricional(Long idRotuloNutricional) {
		this.idRotuloNutricional = idRotuloNutricional;
	}

	public List<CampoAdicionalNutricional> getCamposAdicionais() {
		return camposAdicionais;
	}

	/**
	 * Keeps the caller's list reference as is; passing null keeps the property out of JSON again.
	 */
	public void setCamposAdicionais(List<CampoAdicionalNutricional> camposAdicionais) {
		this.camposAdicionais = camposAdicionais;
	}
}
