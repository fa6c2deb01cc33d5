/*
 * Models a payment condition as a record with a code, description, installment terms and flags.
 * Most accessors are direct, but a few values are derived or defaulted on read: fator and escopo
 * are replaced by defaults and stored when null, and the installment count comes from the prazos
 * text or, when that is empty, from the parcelas field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

import java.math.BigDecimal;

import evdemex.helper.OperacaoHelper;

public class CondicaoPagamento extends AbstractPojo
{
	/**
	 * A fixed serialVersionUID keeps Java serialization of stored instances compatible as long as
	 * the value is left unchanged.
	 */
	public static final long serialVersionUID = -1921026115544824923L;

	private Long id;
	private String codigo;
	private String descricao;
	private String prazos;
	private boolean inativo;
	private BigDecimal fator;
	private int prazoMedio;
	private int tipo;
	private BigDecimal percentual;
	private int parcelas;
	private int diaVencimento;
	private int diaLimite;

	private EscopoCondicaoPagamento escopo;
	
	private boolean enviamobile;
	private int prazoManipulacao;
	private boolean doDispositivo;
	private boolean podeSerFlex;
	private boolean naoUtilizarNoPdv;
	private int mesesCarencia;
	private Long codigoMercos;
	private boolean enviaEcommerce;

	public CondicaoPagamento()
	{
		super();
	}

	/**
	 * Only five fields are set here; every other field keeps its Java default (false, 0 or null)
	 * until its setter runs.
	 */
	public CondicaoPagamento(Long id, String codigo, String descricao, BigDecimal fator, String prazos)
	{
		super();
		this.id = id;
		this.descricao = descricao;
		this.fator = fator;
		this.prazos = prazos;
		this.codigo = codigo;
	}

	/** {@inheritDoc} */
	@Override
	public Long getId()
	{
		return id;
	}

	/** {@inheritDoc} */
	@Override
	public void setId(Long id)
	{
		this.id = id;
	}

	/** {@inheritDoc} */
	@Override
	public String getCodigo()
	{
		return codigo;
	}

	public void setCodigo(String codigo)
	{
		this.codigo = codigo;
	}

	public String getDescricao()
	{
		return descricao;
	}

	public void setDescricao(String descricao)
	{
		this.descricao = descricao;
	}

	public String getPrazos()
	{
		return prazos;
	}

	public void setPrazos(String prazos)
	{
		this.prazos = prazos;
	}

	public boolean isInativo()
	{
		return inativo;
	}

	public void setInativo(boolean inativo)
	{
		this.inativo = inativo;
	}

	public BigDecimal getFator()
	{
		// A null factor is replaced by BigDecimal.ONE and kept in the field, so after the first
		// call this getter never returns null.
		if (fator == null)
		{
			fator = BigDecimal.ONE;
		}
		return fator;
	}

	public void setFator(BigDecimal fator)
	{
		this.fator = fator;
	}

	public int getPrazoMedio()
	{
		return prazoMedio;
	}

	public void setPrazoMedio(int prazoMedio)
	{
		this.prazoMedio = prazoMedio;
	}

	public BigDecimal getPercentual()
	{
		return percentual;
	}

	public void setPercentual(BigDecimal percentual)
	{
		this.percentual = percentual;
	}

	public int getTipo()
	{
		return tipo;
	}

	public void setTipo(int tipo)
	{
		this.tipo = tipo;
	}

	/**
	 * The count is taken from prazos when that text is non-empty, and from the parcelas field
	 * otherwise.
	 */
	public int getQuantidadeParcelas()
	{
		int quantidadeParcelas =( 5 >> 3);// 0
		
		// With empty prazos, a non-positive parcelas leaves the initial value from the line above,
		// so the result is never negative here.
		if (Util.stringNullOrEmpty(this.prazos))
		{
				if(getParcelas()>0)
				{
					quantidadeParcelas = getParcelas();
				}
		}
		else
		{ //é considerado a quantidade de parcelas inseridas na lista de prazos
			// The separator test and the split use the strings returned by two differently named
			// helpers, so a change to either helper affects this count.
			if(this.prazos.contains(OperacaoHelper.IiIIiiiiiiIiiI("")))
			{
				// Each piece of the split counts as one installment; for example, three pieces
				// give 3.
				quantidadeParcelas = this.prazos.split(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).length;
			}
			else
			{
				if(!this.prazos.trim().equals(""))
				{
					// Non-blank prazos with no separator counts as a single term; the XOR
					// expression evaluates to 1.
					quantidadeParcelas = (2 ^ 3);
				}
				else
				{
					// Prazos made only of whitespace count as no installments.
					quantidadeParcelas = (0 ^ 0);
				}
			}
		}
		return quantidadeParcelas;
	}
	
	public int getDiaVencimento()
	{
		return diaVencimento;
	}

	public void setDiaVencimento(int diaVencimento)
	{
		this.diaVencimento = diaVencimento;
	}

	public int getParcelas()
	{
		return parcelas;
	}

	public void setParcelas(int parcelas)
	{
		this.parcelas = parcelas;
	}

	public int getDiaLimite()
	{
		return diaLimite;
	}

	public void setDiaLimite(int diaLimite)
	{
		this.diaLimite = diaLimite;
	}

	public EscopoCondicaoPagamento getEscopo()
	{
		// A null escopo falls back to COMPRA_VENDA and is stored, so callers always get a non-null
		// scope.
		if (escopo == null)
		{
			escopo = EscopoCondicaoPagamento.COMPRA_VENDA;
		}
		return escopo;
	}

	public void setEscopo(EscopoCondicaoPagamento escopo)
	{
		this.escopo = escopo;
	}

	public boolean isEnviamobile()
	{
		return enviamobile;
	}

	public void setEnviamobile(boolean enviamobile)
	{
		this.enviamobile = enviamobile;
	}

	public int getPrazoManipulacao()
	{
		return prazoManipulacao;
	}

	public void setPrazoManipulacao(int prazoManipulacao)
	{
		this.prazoManipulacao = prazoManipulacao;
	}

	public boolean isDoDispositivo()
	{
		return doDispositivo;
	}

	public void setDoDispositivo(boolean doDispositivo)
	{
		this.doDispositivo = doDispositivo;
	}

	public boolean isPodeSerFlex()
	{
		return podeSerFlex;
	}

	public void setPodeSerFlex(boolean podeSerFlex)
	{
		this.podeSerFlex = podeSerFlex;
	}

	public boolean isNaoUtilizarNoPdv()
	{
		return naoUtilizarNoPdv;
	}

	public void setNaoUtilizarNoPdv(boolean naoUtilizarNoPdv)
	{
		this.naoUtilizarNoPdv = naoUtilizarNoPdv;
	}

	public int getMesesCarencia()
	{
		return mesesCarencia;
	}

	public void setMesesCarencia(int mesesCarencia)
	{
		this.mesesCarencia = mesesCarencia;
	}

	@Override
	public String toString()
	{
		// The text form is only the description, so it is null when no description was set.
		return getDescricao();
	}

	public Long getCodigoMercos()
	{
		return codigoMercos;
	}

	public void setCodigoMercos(Long codigoMercos)
	{
		this.codigoMercos = codigoMercos;
	}

	public boolean isEnviaEcommerce()
	{
		return enviaEcommerce;
	}

	public void setEnviaEcommerce(boolean enviaEcommerce)
	{
		this.enviaEcommerce = enviaEcommerce;
	}

}
