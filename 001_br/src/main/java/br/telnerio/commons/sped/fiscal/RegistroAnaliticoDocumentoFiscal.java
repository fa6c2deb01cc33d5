package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;

import java.math.BigDecimal;
import java.util.List;

/**
 * Abstração do <b>Registro Analítico da Nota Fiscal</b> para o <b>SPED</b> da Receita Federal do Brasil
 */
public abstract class RegistroAnaliticoDocumentoFiscal extends RegistroSped {

	public static final long serialVersionUID = 9124045738097067928L;

	/** Situação tributária do ICMS (Operação normal, Isenção, Não incidência) - código. */
	private CstICMS cstICMS; 
	
	private CstSNICMS cstICMSSN; 
	
	/** ICMS origem */
	private OrigemProduto origemProduto; 
	/**
	 * Código Fiscal de Operação e Prestação
	 */
	private String cfop; 
	/**
	 * Alíquota do icms do item
	 */
	private BigDecimal aliquotaICMS; 
	
	/**
	 * Valor total do item da nota.
	 */
	private BigDecimal valorTotal = BigDecimal.ZERO; 
	/**
	 * Valor da base de cálculo do ICMS.
	 */
	private BigDecimal valorBaseICMS = BigDecimal.ZERO; 
	/** Valor do ICMS total do item da nota. */
	private BigDecimal valorICMS = BigDecimal.ZERO; 
	/**
	 * Valor base de cálculo do ICMS por substituição tributária.
	 */
	private BigDecimal valorBaseICMSSubstituicao = BigDecimal.ZERO; 
	/**
	 * Total de ICMS por substituição tributária.
	 */
	private BigDecimal valorICMSSubstituicao = BigDecimal.ZERO; 
	
	private BigDecimal valorReducaoBaseICMS = BigDecimal.ZERO;
	
	/** Total geral de IPI. */
	private BigDecimal valorIPI = BigDecimal.ZERO; 

	/**
	 * Número da nota fiscal do item do registro de documento fiscal
	 */
	private String numeroNota;

	private TipoOperacao tipoOperacao;
	
	/**
	 * @return the numeroNota
	 */
	public String getNumeroNota() {
		return numeroNota;
	}
	/**
	 * @param numeroNota the numeroNota to set
	 */
	public void setNumeroNota(String numeroNota) {
		this.numeroNota = numeroNota;
	}
	
	/**
	 * @return the aliquotaICMS
	 */
	public BigDecimal getAliquotaICMS() {
		return aliquotaICMS;
	}
	/**
	 * @param aliquotaICMS the aliquotaICMS to set
	 */
	public void setAliquotaICMS(BigDecimal aliquotaICMS) {
		this.aliquotaICMS = aliquotaICMS;
	}

	/**
	 * @return the cfop
	 */
	public String getCfop() {
		return cfop;
	}
	/**
	 * @param cfop the cfop to set
	 */
	public void setCfop(String cfop) {
		this.cfop = cfop;
	}
	/**
	 * @return the cstICMS
	 */
	public CstICMS getCstICMS() {
		return cstICMS;
	}
	/**
	 * @param cstICMS the cstICMS to set
	 */
	public void setCstICMS(CstICMS cstICMS) {
		this.cstICMS = cstICMS;
	}
	

    public OrigemProduto getOrigemProduto() {
        return origemProduto;
    }
    
    public void setOrigemProduto(OrigemProduto origemProduto) {
        this.origemProduto = origemProduto;
    }
	/**
	 * @return the valorBaseICMS
	 */
	public BigDecimal getValorBaseICMS() {
		return valorBaseICMS;
	}

	/**
	 * @param valorBaseICMS - valor parcial para a BASE do ICMS
	 */
	public void somaValorBaseICMS(BigDecimal valorBaseICMS) {
		this.valorBaseICMS = this.valorBaseICMS.add(valorBaseICMS); 
	}

	/**
	 * @return the valorBaseICMSSubstituicao
	 */
	public BigDecimal getValorBaseICMSSubstituicao() {
		return valorBaseICMSSubstituicao;
	}

	/**
	 * @param valorBaseICMSSubstituicao - valor parcial para a BASE do ICMS por substituição tributária
	 */
	public void somaValorBaseICMSSubstituicao(BigDecimal valorBaseICMSSubstituicao) {
		this.valorBaseICMSSubstituicao =  this.valorBaseICMSSubstituicao.add(valorBaseICMSSubstituicao);
	}

	/**
	 * @return the valorICMS
	 */
	public BigDecimal getValorICMS() {
		if (this.valorICMS == null) {
			valorICMS = BigDecimal.ZERO;
		}
		
		return valorICMS;
	}


	/**
	 * @param valorICMS - valor parcial para o valor do ICMS 
	 */
	public void somaValorICMS(BigDecimal valorICMS) {
		this.valorICMS = this.valorICMS.add(valorICMS);
	}

	/**
	 * @return the valorICMSSubstituicao
	 */
	public BigDecimal getValorICMSSubstituicao() {
		return valorICMSSubstituicao;
	}

	/**
	 * @param valorICMSSubstituicao - valor parcial para o valor do ICMS por substituição tributária
	 */
	public void somaValorICMSSubstituicao(BigDecimal valorICMSSubstituicao) {
		this.valorICMSSubstituicao = this.valorICMSSubstituicao.add(valorICMSSubstituicao);
	}

	/**
	 * @return the valorIPI
	 */
	public BigDecimal getValorIPI() {
		return valorIPI;
	}


	/**
	 * @param valorIPI - valor parcial para o valor do IPI
	 */
	public void somaValorIPI(BigDecimal valorIPI) {
		this.valorIPI = this.valorIPI.add(valorIPI); 
	}

	/**
	 * @return the valorReducaoBaseICMS
	 */
	public BigDecimal getValorReducaoBaseICMS() {
		return valorReducaoBaseICMS;
	}
	/**
	 * @param valorReducaoBaseICMS - valor parcial para a redução da BASE do ICMS
	 */
	public void somaValorReducaoBaseICMS(BigDecimal valorReducaoBaseICMS) {
		this.valorReducaoBaseICMS = this.valorReducaoBaseICMS.add(valorReducaoBaseICMS);
	}


	/**
	 * @return the valorTotal
	 */
	public BigDecimal getValorTotal() {
		return valorTotal;
	}
	/**
	 * @param valorTotal - valor parcial para valor total dos itens do documento fiscal
	 */
	public void somaValorTotal(BigDecimal valorTotal) {
		this.valorTotal = this.valorTotal.add(valorTotal);
	}
	
	
	/**
	 * @return the tipoOperacao
	 */
	public TipoOperacao getTipoOperacao() {
		return tipoOperacao;
	}
	/**
	 * @param tipoOperacao the tipoOperacao to set
	 */
	public void setTipoOperacao(TipoOperacao tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}
	@Override
    public String getLayout() {
        throw new UnicoException(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
                BoletoDDASicoob.IiIIiiiiiiIiiI(""));
    }
	public CstSNICMS getCstICMSSN() {
		return cstICMSSN;
	}
	public void setCstICMSSN(CstSNICMS cstICMSSN) {
		this.cstICMSSN = cstICMSSN;
	}
	public void setValorBaseICMS(BigDecimal valorBaseICMS) {
		this.valorBaseICMS = valorBaseICMS;
	}
	public void setValorICMS(BigDecimal valorICMS) {
		this.valorICMS = valorICMS;
	}
	public void setValorBaseICMSSubstituicao(BigDecimal valorBaseICMSSubstituicao) {
		this.valorBaseICMSSubstituicao = valorBaseICMSSubstituicao;
	}
	public void setValorICMSSubstituicao(BigDecimal valorICMSSubstituicao) {
		this.valorICMSSubstituicao = valorICMSSubstituicao;
	}
	public void setValorReducaoBaseICMS(BigDecimal valorReducaoBaseICMS) {
		this.valorReducaoBaseICMS = valorReducaoBaseICMS;
	}
	public void setValorIPI(BigDecimal valorIPI) {
		this.valorIPI = valorIPI;
	}
	
	public String getSituacaoTributaria() {
		String retorno;
		String cst = "";
		
		if (getCstICMS() != null) {
			cst = getCstICMS().getId();
		} else if (getCstICMSSN() != null) {
			cst = getCstICMSSN().getId();
		}
		
		// CST de até dois dígitos recebe a origem do produto como prefixo
		if (cst.length() <= 2) {
			String origemProdutoId = "";
			
			if (getOrigemProduto() != null) {
				origemProdutoId = getOrigemProduto().getId().toString();
			}
			retorno = new StringBuilder().insert(3^3, origemProdutoId).append(cst).toString();
		} else {
			retorno = cst;
		}
		
		return retorno;
	}
	
	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		
		if (getCstICMS() != null &&
				(getCstICMS().getId().equals(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")) || getCstICMS().getId().equals(BoletoDDASicoob.IiIIiiiiiiIiiI("")))&&
				getValorReducaoBaseICMS().compareTo(BigDecimal.ZERO) == 0) {

			getExcecoes().add(new SpedException(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), this.getClass(), 
					new StringBuilder().insert(3^3, BoletoDDASicoob.IiIIiiiiiiIiiI(""))
										.append(getNumeroNota())
										.append((getTipoOperacao() != null ? 
												new StringBuilder().insert(5>>3, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""))
														.append(getTipoOperacao().getDescricao())
														.append("").toString() : ""))
										.append(BoletoDDASicoob.IiIIiiiiiiIiiI(""))
										.append(getCstICMS().getId())
										.append(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""))
										.toString()));
		}
		return excecoes;
	}

}
