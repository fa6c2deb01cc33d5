package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Arrays;

/**
 * <p>
 * Interface para classificacao dos itens tributaveis.
 * </p>
 */
public interface ItemTributavelIbsCbsIs {

	public BigDecimal getTotalTributavelIbsCbsIs();

	public BigDecimal getIcms();

	public BigDecimal getPis();

	public BigDecimal getCofins();

	public BigDecimal getIss();

	public default BigDecimal getTotalReducaoBaseCalculo() {
		return getIcms().add(getPis().add(getCofins())).add(getIss()).add(getIcmsDestino())
				.add(getIcmsFundoPobrezaInterno()).add(getIcmsFundoPobreza()).add(getValorIcmsMonoProprio());
	}

	public BigDecimal getIcmsDestino();

	public BigDecimal getIcmsFundoPobrezaInterno();

	public BigDecimal getIcmsFundoPobreza();

	public BigDecimal getValorIcmsMonoProprio();

	public Long getIdNaturezaOperacao();

	public Long getIdProduto();

	/**
	 * @return o codigo do produto
	 */
	public String getCodigoProduto();

	public Long getIdNcmNbs();

	public CSTIbsCbs getCstIbsCbs();

	public int getTipoKit();

	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setCstIbsCbs(final CSTIbsCbs cstIbsCbs);

	public Long getIdClassificacaoTributaria();

	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setIdClassificacaoTributaria(final Long idClassificacaoTributaria);

	public String getCodigoClassificacaoTributaria();

	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setCodigoClassificacaoTributaria(final String codigoClassificacaoTributaria);

	public BigDecimal getBaseCalculoIbsCbs();

	/**
	 * @param baseCalculo
	 *            the baseCalculo to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true, zerarAtributoNFSe = true)
	public void setBaseCalculoIbsCbs(BigDecimal baseCalculo);

	public BigDecimal getAliquotaIbsUf();

	/**
	 * @param aliquotaIbsUf
	 *            the aliquotaIbsUf to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true, zerarAtributoNFSe = true)
	public void setAliquotaIbsUf(BigDecimal aliquotaIbsUf);

	public BigDecimal getReducaoAliquotaIbsUf();

	/**
	 * @param reducaoAliquotaIbsUf
	 *            the reducaoAliquotaIbsUf to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setReducaoAliquotaIbsUf(BigDecimal reducaoAliquotaIbsUf);

	/**
	 * @return the aliquotaEfetivaIbsUf
	 */
	public BigDecimal getAliquotaEfetivaIbsUf();

	/**
	 * @param aliquotaEfetivaIbsUf
	 *            the aliquotaEfetivaIbsUf to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true, zerarAtributoNFSe = true)
	public void setAliquotaEfetivaIbsUf(BigDecimal aliquotaEfetivaIbsUf);

	public BigDecimal getValorIbsUf();

	/**
	 * @param valorIbsUf
	 *            the valorIbsUf to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setValorIbsUf(BigDecimal valorIbsUf);

	public BigDecimal getAliquotaIbsMun();

	/**
	 * @param aliquotaIbsMun
	 *            the aliquotaIbsMun to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true, zerarAtributoNFSe = true)
	public void setAliquotaIbsMun(BigDecimal aliquotaIbsMun);

	public BigDecimal getReducaoAliquotaIbsMun();

	/**
	 * @param reducaoAliquotaIbsMun
	 *            the reducaoAliquotaIbsMun to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setReducaoAliquotaIbsMun(BigDecimal reducaoAliquotaIbsMun);

	/**
	 * @return the aliquotaEfetivaIbsMun
	 */
	public BigDecimal getAliquotaEfetivaIbsMun();

	/**
	 * @param aliquotaEfetivaIbsMun
	 *            the aliquotaEfetivaIbsMun to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true, zerarAtributoNFSe = true)
	public void setAliquotaEfetivaIbsMun(BigDecimal aliquotaEfetivaIbsMun);

	public BigDecimal getValorIbsMun();

	/**
	 * @param valorIbsMun
	 *            the valorIbsMun to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true, zerarAtributoNFSe = true)
	public void setValorIbsMun(BigDecimal valorIbsMun);

	public BigDecimal getValorIbs();

	/**
	 * @param valorIbs
	 *            the valorIbs to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true, zerarAtributoNFSe = true)
	public void setValorIbs(BigDecimal valorIbs);

	public BigDecimal getAliquotaCbs();

	/**
	 * @param aliquotaCbs
	 *            the aliquotaCbs to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true, zerarAtributoNFSe = true)
	public void setAliquotaCbs(BigDecimal aliquotaCbs);

	public BigDecimal getReducaoAliquotaCbs();

	/**
	 * @param reducaoAliquotaCbs
	 *            the reducaoAliquotaCbs to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setReducaoAliquotaCbs(BigDecimal reducaoAliquotaCbs);

	public BigDecimal getAliquotaEfetivaCbs();

	/**
	 * @param aliquotaEfetivaCbs
	 *            the aliquotaEfetivaCbs to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true, zerarAtributoNFSe = true)
	public void setAliquotaEfetivaCbs(BigDecimal aliquotaEfetivaCbs);

	public BigDecimal getValorCbs();

	/**
	 * @param valorCbs
	 *            the valorCbs to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true, zerarAtributoNFSe = true)
	public void setValorCbs(BigDecimal valorCbs);

	public CSTIbsCbs getCstIbsCbsReg();

	/**
	 * @param cstIbsCbsReg
	 *            the cstIbsCbsReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setCstIbsCbsReg(CSTIbsCbs cstIbsCbsReg);

	public Long getIdClassificacaoTributariaReg();

	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setIdClassificacaoTributariaReg(Long classificacaoTributariaReg);

	public String getCodigoClassificacaoTribReg();

	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setCodigoClassificacaoTribReg(String codigoClassificacaoTribReg);

	public BigDecimal getBaseCalculoIbsCbsReg();

	/**
	 * @param baseCalculoIbsCbsReg
	 *            the baseCalculoIbsCbsReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setBaseCalculoIbsCbsReg(BigDecimal baseCalculoIbsCbsReg);

	public BigDecimal getAliquotaIbsUfReg();

	/**
	 * @param aliquotaIbsUfReg
	 *            the aliquotaIbsUfReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setAliquotaIbsUfReg(BigDecimal aliquotaIbsUfReg);

	public BigDecimal getRedAliquotaIbsUfReg();

	/**
	 * @param redAliquotaIbsUfReg
	 *            the redAliquotaIbsUfReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setRedAliquotaIbsUfReg(BigDecimal redAliquotaIbsUfReg);

	public BigDecimal getAliquotaEfetIbsUfReg();

	/**
	 * @param aliquotaEfetIbsUfReg
	 *            the aliquotaEfetIbsUfReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setAliquotaEfetIbsUfReg(BigDecimal aliquotaEfetIbsUfReg);

	public BigDecimal getValorIbsUfReg();

	/**
	 * @param valorIbsUfReg
	 *            the valorIbsUfReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setValorIbsUfReg(BigDecimal valorIbsUfReg);

	public BigDecimal getAliquotaIbsMunReg();

	/**
	 * @param aliquotaIbsMunReg
	 *            the aliquotaIbsMunReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setAliquotaIbsMunReg(BigDecimal aliquotaIbsMunReg);

	public BigDecimal getRedAliquotaIbsMunReg();

	/**
	 * @param redAliquotaIbsMunReg
	 *            the redAliquotaIbsMunReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setRedAliquotaIbsMunReg(BigDecimal redAliquotaIbsMunReg);

	public BigDecimal getAliquotaEfetIbsMunReg();

	/**
	 * @param aliquotaEfetIbsMunReg
	 *            the aliquotaEfetIbsMunReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setAliquotaEfetIbsMunReg(BigDecimal aliquotaEfetIbsMunReg);

	public BigDecimal getValorIbsMunReg();

	/**
	 * @param valorIbsMunReg
	 *            the valorIbsMunReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setValorIbsMunReg(BigDecimal valorIbsMunReg);

	public BigDecimal getValorIbsReg();

	/**
	 * @param valorIbsReg
	 *            the valorIbsReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setValorIbsReg(BigDecimal valorIbsReg);

	public BigDecimal getAliquotaCbsReg();

	/**
	 * @param aliquotaCbsReg
	 *            the aliquotaCbsReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setAliquotaCbsReg(BigDecimal aliquotaCbsReg);

	public BigDecimal getReducaoAliquotaCbsReg();

	/**
	 * @param reducaoAliquotaCbsReg
	 *            the reducaoAliquotaCbsReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setReducaoAliquotaCbsReg(BigDecimal reducaoAliquotaCbsReg);

	public BigDecimal getAliquotaEfetivaCbsReg();

	/**
	 * @param aliquotaEfetivaCbsReg
	 *            the aliquotaEfetivaCbsReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setAliquotaEfetivaCbsReg(BigDecimal aliquotaEfetivaCbsReg);

	public BigDecimal getValorCbsReg();

	/**
	 * @param valorCbsReg
	 *            the valorCbsReg to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setValorCbsReg(BigDecimal valorCbsReg);

	/**
	 * @return the valorIbsUfDiferido
	 */
	public BigDecimal getValorIbsUfDiferido();

	/**
	 * @param valorIbsUfDiferido
	 *            the valorIbsUfDiferido to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setValorIbsUfDiferido(BigDecimal valorIbsUfDiferido);

	/**
	 * @return the percentualIbsUfDiferido
	 */
	public BigDecimal getPercentualIbsUfDiferido();

	/**
	 * @param percentualIbsUfDiferido
	 *            the percentualIbsUfDiferido to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setPercentualIbsUfDiferido(BigDecimal percentualIbsUfDiferido);

	/**
	 * @return the valorIbsMunDiferido
	 */
	public BigDecimal getValorIbsMunDiferido();

	/**
	 * @param valorIbsMunicipalDiferido
	 *            the valorIbsMunicipalDiferido to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setValorIbsMunDiferido(BigDecimal valorIbsMunicipalDiferido);

	/**
	 * @return the percentualIbsMunicipalDiferido
	 */
	public BigDecimal getPercentualIbsMunDiferido();

	/**
	 * @param percentualIbsMunicipalDiferido
	 *            the percentualIbsMunicipalDiferido to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setPercentualIbsMunDiferido(BigDecimal percentualIbsMunicipalDiferido);

	/**
	 * @return the valorCbsDiferido
	 */
	public BigDecimal getValorCbsDiferido();

	/**
	 * @param valorCbsDiferido
	 *            the valorCbsDiferido to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setValorCbsDiferido(BigDecimal valorCbsDiferido);

	/**
	 * @return the percentualCbsDiferido
	 */
	public BigDecimal getPercentualCbsDiferido();

	/**
	 * @param percentualCbsDiferido
	 *            the percentualCbsDiferido to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setPercentualCbsDiferido(BigDecimal percentualCbsDiferido);

	public BigDecimal getQuantidadeMonoRetIbsCbs();

	/**
	 * @param quantidadeMonoRetIbsCbs
	 *            the quantidadeMonoRetIbsCbs to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setQuantidadeMonoRetIbsCbs(BigDecimal quantidadeMonoRetIbsCbs);

	public BigDecimal getAliquotaMonoRetIbs();

	/**
	 * @param aliquotaMonoRetIbs
	 *            the aliquotaMonoRetIbs to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setAliquotaMonoRetIbs(BigDecimal aliquotaMonoRetIbs);

	public BigDecimal getValorMonoRetIbs();

	/**
	 * @param valorMonoRetIbs
	 *            the valorMonoRetIbs to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setValorMonoRetIbs(BigDecimal valorMonoRetIbs);

	public BigDecimal getAliquotaMonoRetCbs();

	/**
	 * @param aliquotaMonoRetCbs
	 *            the aliquotaMonoRetCbs to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setAliquotaMonoRetCbs(BigDecimal aliquotaMonoRetCbs);

	public BigDecimal getValorMonoRetCbs();

	/**
	 * @param valorMonoRetCbs
	 *            the valorMonoRetCbs to set
	 */
	@AnotacaoIbsCbsIs(zerarAtributo = true)
	public void setValorMonoRetCbs(BigDecimal valorMonoRetCbs);

	/**
	 * Zera os atributos de acordo com a anotacao zerarAtributo
	 * 
	 */
	public default void zerarAtributosIbsCbsIs() {
		Arrays.stream(ItemTributavelIbsCbsIs.class.getMethods()).filter(metodo -> metodo.isAnnotationPresent(AnotacaoIbsCbsIs.class))
				.filter(metodo -> metodo.getParameterCount() == 1)
				.filter(metodo -> metodo.getAnnotation(AnotacaoIbsCbsIs.class).zerarAtributo())
				.forEach(this::zeraAtributo);
	}

	/**
	 * Zera os atributos de acordo com a anotacao zerarAtributoNFSe
	 * 
	 */
	public default void zerarAtributosIbsCbsIsNFSe() {
		Arrays.stream(ItemTributavelIbsCbsIs.class.getMethods()).filter(metodo -> metodo.isAnnotationPresent(AnotacaoIbsCbsIs.class))
				.filter(metodo -> metodo.getParameterCount() == 1)
				.filter(metodo -> metodo.getAnnotation(AnotacaoIbsCbsIs.class).zerarAtributoNFSe())
				.forEach(this::zeraAtributo);
	}

	/**
	 * Invoca o setter informado com zero, se o parametro for BigDecimal, ou com null.
	 */
	public default void zeraAtributo(final Method method) {
		try {
			method.invoke(this,
					BigDecimal.class.equals(method.getParameterTypes()[0]) ? BigDecimal.ZERO : null);
		} catch (final Throwable e) {
			LogSistema.escreve(Log.ERRO, "" + method.getName());
		}
	}
	
	public default String getCstIbsCbsCodigo() {
		return this.getCstIbsCbs() != null ? this.getCstIbsCbs().getId() : "";
	}

	public BigDecimal getQuantidade();

	public BigDecimal getEmbalagem();
}
