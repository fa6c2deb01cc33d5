/*
 * Holds one row of a product price and cost change report: old and new cost, price, markup and
 * packaging factor, plus who changed what and when, and flags for whether cost and price changed.
 * It has no logic beyond accessors, with three exceptions. The decimal-place getters default to 2
 * and store that default, the three map getters create their map on first call, and
 * isAlterouPrecoECusto combines the two change flags. The maps have getters but no setters, so
 * callers fill them through the returned reference. The class is package-private, so it can only
 * be built from within the report package.
 */
package br.telnerio.commons.modulo.preco.relatorio;

import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;

class ObjetoRelatorio {

	private Long idFormacaoPrecoLog;

	private Long idProduto;

	private String codigoProduto;

	private String descricaoProduto;

	private String ean;

	private String unidade;

	/**
	 * Cost and price come in old/new pairs. Nothing here checks that both halves are set or
	 * compares them; the alterou flags are set separately by callers.
	 */
	private BigDecimal custoAntigo;

	private BigDecimal custoNovo;

	private BigDecimal precoAntigo;

	private BigDecimal precoNovo;

	private BigDecimal margemMarkup;

	private String usuarioAlt;

	private LocalDateTime dataHora;

	private Long idFilial;

	/**
	 * Stays null until it is set or first read; getCasasDecimaisPreco then stores 2 here.
	 */
	private Integer casasDecimaisPreco;

	private Integer casasDecimaisCusto;

	/**
	 * The explicit false is the same as the default of a primitive boolean.
	 */
	private boolean isAlterouCusto = false;

	private boolean isAlterouPreco = false;

	/**
	 * Primitive, so false until setTeveRegistroAntigo(true) is called. Nothing here derives it
	 * from custoAntigo or precoAntigo.
	 */
	private boolean isTeveRegistroAntigo;

	private String descricaoEmbalagem;

	/**
	 * The old and new packaging factors are kept side by side, like the cost and price pairs.
	 */
	private BigDecimal fatorconversaoEmbalagem;

	private BigDecimal fatorconversaoEmbalagemNovo;
	
	private BigDecimal margemMarkupNovo;

	private Long idUnidadeMedida;
	
	private OrigemCusto origemCusto;
	
	private String custoAlteradoPor;
	
	/**
	 * tipoEmbalagem and idEmbalagem are stored independently of descricaoEmbalagem and the
	 * conversion factors, and no accessor checks that they agree.
	 */
	private TipoEmbalagem tipoEmbalagem;
	
	private Long idEmbalagem;
	
	/**
	 * Created lazily by its getter; its String keys and BigDecimal values are filled in by
	 * callers.
	 */
	private HashMap<String, BigDecimal> mapPautaPreco;

	private HashMap<String, BigDecimal> mapPautaPrecoPercentual;

	/**
	 * Nested map from an outer String key to an inner String-to-BigDecimal map. The getter creates
	 * only the outer map, so callers must put each inner map themselves.
	 */
	private HashMap<String, HashMap<String, BigDecimal> > mapPautaPrecosAlterados;

	public Long getIdFormacaoPrecoLog() {
		return idFormacaoPrecoLog;
	}

	public void setIdFormacaoPrecoLog(Long idFormacaoPrecoLog) {
		this.idFormacaoPrecoLog = idFormacaoPrecoLog;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	/**
	 * Returns descricaoProduto, exactly like getDescricaoProduto; no field named descricao exists.
	 */
	public String getDescricao() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public BigDecimal getCustoAntigo() {
		return custoAntigo;
	}

	public void setCustoAntigo(BigDecimal custoAntigo) {
		this.custoAntigo = custoAntigo;
	}

	public BigDecimal getPrecoAntigo() {
		return precoAntigo;
	}

	public void setPrecoAntigo(BigDecimal precoAntigo) {
		this.precoAntigo = precoAntigo;
	}

	public BigDecimal getPrecoNovo() {
		return precoNovo;
	}
	
	public BigDecimal getCustoNovo() {
		return custoNovo;
	}

	public void setCustoNovo(BigDecimal custoNovo) {
		this.custoNovo = custoNovo;
	}

	public void setPrecoNovo(BigDecimal precoNovo) {
		this.precoNovo = precoNovo;
	}

	public BigDecimal getMargemMarkup() {
		return margemMarkup;
	}

	public void setMargemMarkup(BigDecimal margemMarkup) {
		this.margemMarkup = margemMarkup;
	}

	public String getUsuarioAlt() {
		return usuarioAlt;
	}

	public void setUsuarioAlt(String usuarioAlt) {
		this.usuarioAlt = usuarioAlt;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Integer getCasasDecimaisPreco() {
		// Writes the default back into the field, so this getter changes state. If unset, it
		// returns 2 and keeps 2; if set to 3, it returns 3.
		if (casasDecimaisPreco == null) {
			casasDecimaisPreco = 2;
		}
		return casasDecimaisPreco;
	}

	public void setCasasDecimaisPreco(Integer casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public Integer getCasasDecimaisCusto() {
		// Same lazy default of 2 for cost decimals, independent of the price setting.
		if (casasDecimaisCusto == null) {
			casasDecimaisCusto = 2;
		}
		return casasDecimaisCusto;
	}

	public void setCasasDecimaisCusto(Integer casasDecimaisCusto) {
		this.casasDecimaisCusto = casasDecimaisCusto;
	}

	public boolean isAlterouCusto() {
		return isAlterouCusto;
	}

	public void setAlterouCusto(boolean isAlterouCusto) {
		this.isAlterouCusto = isAlterouCusto;
	}

	public boolean isAlterouPreco() {
		return isAlterouPreco;
	}

	public void setAlterouPreco(boolean isAlterouPreco) {
		this.isAlterouPreco = isAlterouPreco;
	}

	public boolean isTeveRegistroAntigo() {
		return isTeveRegistroAntigo;
	}

	public void setTeveRegistroAntigo(boolean isTeveRegistroAntigo) {
		this.isTeveRegistroAntigo = isTeveRegistroAntigo;
	}

	/**
	 * @return the descricaoProduto
	 */
	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	/**
	 * @return the descricaoEmbalagem
	 */
	public String getDescricaoEmbalagem() {
		return descricaoEmbalagem;
	}

	/**
	 * @param descricaoEmbalagem the descricaoEmbalagem to set
	 */
	public void setDescricaoEmbalagem(String descricaoEmbalagem) {
		this.descricaoEmbalagem = descricaoEmbalagem;
	}

	/**
	 * @return the fatorconversaoEmbalagem
	 */
	public BigDecimal getFatorconversaoEmbalagem() {
		return fatorconversaoEmbalagem;
	}

	/**
	 * @param fatorconversaoEmbalagem the fatorconversaoEmbalagem to set
	 */
	public void setFatorconversaoEmbalagem(BigDecimal fatorconversaoEmbalagem) {
		this.fatorconversaoEmbalagem = fatorconversaoEmbalagem;
	}

	/**
	 * @return the idUnidadeMedida
	 */
	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	/**
	 * @param idUnidadeMedida the idUnidadeMedida to set
	 */
	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	/**
	 * @return the fatorconversaoEmbalagemNovo
	 */
	public BigDecimal getFatorconversaoEmbalagemNovo() {
		return fatorconversaoEmbalagemNovo;
	}

	/**
	 * @param fatorconversaoEmbalagemNovo the fatorconversaoEmbalagemNovo to set
	 */
	public void setFatorconversaoEmbalagemNovo(BigDecimal fatorconversaoEmbalagemNovo) {
		this.fatorconversaoEmbalagemNovo = fatorconversaoEmbalagemNovo;
	}

	/**
	 * @return the margemMarkupNovo
	 */
	public BigDecimal getMargemMarkupNovo() {
		return margemMarkupNovo;
	}

	/**
	 * @param margemMarkupNovo the margemMarkupNovo to set
	 */
	public void setMargemMarkupNovo(BigDecimal margemMarkupNovo) {
		this.margemMarkupNovo = margemMarkupNovo;
	}

	public boolean isAlterouPrecoECusto() {
		// True only when both flags are true; either flag alone gives false.
		if (isAlterouPreco && isAlterouCusto) {
			return true;
		}
		return false;
	}

	/**
	 * @return the origemCusto
	 */
	public OrigemCusto getOrigemCusto() {
		return origemCusto;
	}

	/**
	 * @param origemCusto the origemCusto to set
	 */
	public void setOrigemCusto(OrigemCusto origemCusto) {
		this.origemCusto = origemCusto;
	}

	/**
	 * @return the custoAlteradoPor
	 */
	public String getCustoAlteradoPor() {
		return custoAlteradoPor;
	}

	/**
	 * @param custoAlteradoPor the custoAlteradoPor to set
	 */
	public void setCustoAlteradoPor(String custoAlteradoPor) {
		this.custoAlteradoPor = custoAlteradoPor;
	}

	/**
	 * @return the tipoEmbalagem
	 */
	public TipoEmbalagem getTipoEmbalagem() {
		return tipoEmbalagem;
	}

	/**
	 * @param tipoEmbalagem the tipoEmbalagem to set
	 */
	public void setTipoEmbalagem(TipoEmbalagem tipoEmbalagem) {
		this.tipoEmbalagem = tipoEmbalagem;
	}

	/**
	 * @return the idEmbalagem
	 */
	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	/**
	 * @param idEmbalagem the idEmbalagem to set
	 */
	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	/**
	 * @return the mapPautaPreco
	 */
	public HashMap<String, BigDecimal> getMapPautaPreco() {
		// Creates and keeps the map on the first call, so later calls return the same instance and
		// entries added through it stay in this object. The getter never returns null.
		if (mapPautaPreco == null) {
			mapPautaPreco = new HashMap<>();
		}
		return mapPautaPreco;
	}
	
	/**
	 * @return the mapPautaPrecosAlterados
	 */
	public HashMap<String, HashMap<String, BigDecimal>> getMapPautaPrecosAlterados() {
		if (mapPautaPrecosAlterados == null) {
			// Only the outer map is created here; inner maps are absent until a caller puts them.
			mapPautaPrecosAlterados = new HashMap<>();
		}
		return mapPautaPrecosAlterados;
	}

	public HashMap<String, BigDecimal> getMapPautaPrecoPercentual() {
		// Same lazy creation as the other map getters, so it never returns null and always returns
		// the same instance.
		if (mapPautaPrecoPercentual == null) {
			mapPautaPrecoPercentual = new HashMap<>();
		}
		return mapPautaPrecoPercentual;
	}

}
