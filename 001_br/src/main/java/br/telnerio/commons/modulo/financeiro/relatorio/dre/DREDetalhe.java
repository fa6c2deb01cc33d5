/*
 * Carries one entry of the financial report, made of a date, a description and a value. Optional
 * document, product, PIS/COFINS, tax and quantity data are filled in through setters. The
 * document-based constructors compose the description from the fiscal model, the given CFOP
 * description and the product code and name, then delegate to the three-argument constructor. The
 * value, PIS/COFINS base, rate and reduction getters read null as zero, so sums and keys built
 * from entries get a number for these fields.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class DREDetalhe
{

    /**
     * Compared against period bounds by the aggregating classes; the two-argument constructor
     * leaves it null.
     */
    private LocalDate data;

    private String descricao;

    /**
     * May be null; getValor and getValorAbs read null as zero.
     */
    private BigDecimal valor;
    
    private BigDecimal basePisCofins;
    
    private ModeloNotaFiscal modelo;
    
    private Long idDocumento;
    
    private String ecfSerie;
    
    private CstPisCofins cstPisCofins;
    
    private BigDecimal aliquotaPisCofins;
    
    private BigDecimal percentualReducaoPisCofins;
    
    private String codigoProduto;
    
    private Long idProduto;
    
    private Long idFilial;
    
    private LocalDateTime dataHora;
    
    private BigDecimal quantidade;
    
    private BigDecimal quantidadeDevolvida;
    
    private BigDecimal quantidadeOriginal;
    
    private BigDecimal embalagem;
    
    private BigDecimal precoUnitario;
    
    private BigDecimal descontos;
    
    private BigDecimal icms;
    
    private BigDecimal icmsFcp;
    
    private BigDecimal pis;
    
    private BigDecimal cofins;
    
    /**
     * Stays zero when never set.
     */
    private int tipoEventoFinanceiro;
    
    private int origem;
    
    

    public DREDetalhe(LocalDate data, Long idDocumento,String descricaoCFOP, ModeloNotaFiscal modeloNotaFiscal, 
    		String codigoProduto, String descricaoProduto, BigDecimal valor)
    {
        // The description is built in a static call because it must be ready before the delegating
        // this() call. The kind defaults to PRODUTO. Model, document id and product code are
        // assigned only after the delegation returns.
        this(data,getDescricaoDocumento(modeloNotaFiscal, descricaoCFOP,codigoProduto,descricaoProduto,TipoRegistroProduto.PRODUTO),valor);
        this.modelo = modeloNotaFiscal;
        this.idDocumento = idDocumento;
        this.codigoProduto = codigoProduto;
    }
    
    public DREDetalhe(LocalDate data, Long idDocumento,String descricaoCFOP,ModeloNotaFiscal modeloNotaFiscal, String codigoProduto, String descricaoProduto, BigDecimal valor,TipoRegistroProduto tipoRegistro)
    {
        // Same as the constructor above, except the caller chooses the product kind passed to
        // getDescricaoDocumento.
        this(data,getDescricaoDocumento(modeloNotaFiscal, descricaoCFOP,codigoProduto,descricaoProduto,tipoRegistro),valor);
        this.modelo = modeloNotaFiscal;
        this.idDocumento = idDocumento; 
        this.codigoProduto = codigoProduto;  
    }
    
    private static String getDescricaoDocumento(ModeloNotaFiscal modeloNotaFiscal, String descricao,String codigoProduto,String descricaoProduto,TipoRegistroProduto tipoRegistro)
    {
    	StringBuilder builder = new StringBuilder();
    	// Starts with the model's description, or an empty string when the model is null, then a
    	// space and the given description; a null description is appended as the text "null", as
    	// StringBuilder does.
    	builder.append(modeloNotaFiscal != null ? modeloNotaFiscal.getDescricao() : "")
    	.append(" ")
    	.append(descricao);
    	
    	// The product part is added only when a product name is present. Both kinds append the
    	// code and the name, each preceded by the text that the two helper calls return.
    	if(!Util.stringNullOrEmpty(descricaoProduto))
    	{
    		if
    		(
    			TipoRegistroProduto.SERVICO.equals(tipoRegistro)
    		)
    		{
    			builder.append(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))
    			.append(codigoProduto)
    			.append(PedidoEvento.IiIIiiiiiiIiiI(""))
    			.append(descricaoProduto);
    		}
    		else
    		{
    			builder.append(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))
    			.append(codigoProduto)
    			.append(PedidoEvento.IiIIiiiiiiIiiI(""))
    			.append(descricaoProduto);
    		}
    		
    	}
    	return builder.toString();
    }
    
    /**
     * Leaves the date null, so this entry fails in any date filter that compares it.
     */
    public DREDetalhe(String descricao, BigDecimal valor)
    {
        this.descricao = descricao;
        this.valor = valor;
    }

    public DREDetalhe(LocalDate data, String descricao, BigDecimal valor)
    {
        this.data = data;
        this.descricao = descricao;
        this.valor = valor;
    }

    public void setBasePisCofins(BigDecimal basePisCofins) {
		this.basePisCofins = basePisCofins;
	}

	public BigDecimal getBasePisCofins() {
		// A null base is replaced with zero and stored, so later reads return the same value.
		if(this.basePisCofins == null)
		{
			this.basePisCofins = BigDecimal.ZERO;
		}
		return basePisCofins;
	}
	
	public ModeloNotaFiscal getModelo() {
		return modelo;
	}

	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}

	public Long getIdDocumento() {
		return idDocumento;
	}

	public void setIdDocumento(Long idDocumento) {
		this.idDocumento = idDocumento;
	}

	public String getEcfSerie() {
		return ecfSerie;
	}

	public void setEcfSerie(String ecfSerie) {
		this.ecfSerie = ecfSerie;
	}

	public CstPisCofins getCstPisCofins() {
		return cstPisCofins;
	}

	public void setCstPisCofins(CstPisCofins cstPisCofins) {
		this.cstPisCofins = cstPisCofins;
	}

	public BigDecimal getAliquotaPisCofins() {
		// A null rate is replaced with zero and stored, which also keeps getChavePisCofinsECF from
		// printing it as "null".
		if(aliquotaPisCofins == null)
		{
			this.aliquotaPisCofins = BigDecimal.ZERO;
		}
		return aliquotaPisCofins;
	}

	public void setAliquotaPisCofins(BigDecimal aliquotaPisCofins) {
		this.aliquotaPisCofins = aliquotaPisCofins;
	}

	public BigDecimal getPercentualReducaoPisCofins() {
		// Like the rate, a null reduction becomes zero and is stored.
		if(percentualReducaoPisCofins == null)
		{
			this.percentualReducaoPisCofins = BigDecimal.ZERO;
		}
		return percentualReducaoPisCofins;
	}

	public void setPercentualReducaoPisCofins(BigDecimal percentualReducaoPisCofins) {
		this.percentualReducaoPisCofins = percentualReducaoPisCofins;
	}

	public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Returns zero for a null value without storing it, so the field itself stays null.
     */
    public BigDecimal getValor() {
    	if(this.valor != null)
        {
    		return this.valor;
        }
		return BigDecimal.ZERO;
	}
    
    /**
     * Returns the magnitude of the value, so -12.50 gives 12.50; a null value gives zero.
     */
    public BigDecimal getValorAbs() {
    	if(this.valor != null)
        {
    		return this.valor.abs();
        }
		return BigDecimal.ZERO;
	}

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getCodigoProduto() {
		return codigoProduto;
	}

	public String getChavePisCofinsECF()
	{
		// Joins date, ECF series, CST id, product code, rate and reduction into one key. Rate and
		// reduction read as zero when null, but a null date, series or product code is appended as
		// the text "null".
		return new StringBuilder()
			.append(getData())
			.append("")
			.append(getEcfSerie())
			.append("")
			.append(getCstPisCofins() != null ? getCstPisCofins().getId() : "")
			.append("")
			.append(getCodigoProduto())
			.append("")
			.append(getAliquotaPisCofins())
			.append("")
			.append(getPercentualReducaoPisCofins())
			.toString();
		}
    

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getQuantidadeDevolvida() {
		return quantidadeDevolvida;
	}

	public void setQuantidadeDevolvida(BigDecimal quantidadeDevolvida) {
		this.quantidadeDevolvida = quantidadeDevolvida;
	}

	public BigDecimal getQuantidadeOriginal() {
		return quantidadeOriginal;
	}

	public void setQuantidadeOriginal(BigDecimal quantidadeOriginal) {
		this.quantidadeOriginal = quantidadeOriginal;
	}

	public BigDecimal getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(BigDecimal embalagem) {
		this.embalagem = embalagem;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public BigDecimal getDescontos() {
		return descontos;
	}

	public void setDescontos(BigDecimal descontos) {
		this.descontos = descontos;
	}

	public BigDecimal getIcms() {
		return icms;
	}

	public void setIcms(BigDecimal icms) {
		this.icms = icms;
	}

	public BigDecimal getIcmsFcp() {
		return icmsFcp;
	}

	public void setIcmsFcp(BigDecimal icmsFcp) {
		this.icmsFcp = icmsFcp;
	}

	public BigDecimal getPis() {
		return pis;
	}

	public void setPis(BigDecimal pis) {
		this.pis = pis;
	}

	public BigDecimal getCofins() {
		return cofins;
	}

	public void setCofins(BigDecimal cofins) {
		this.cofins = cofins;
	}

	public int getTipoEventoFinanceiro() {
		return tipoEventoFinanceiro;
	}

	public void setTipoEventoFinanceiro(int tipoEventoFinanceiro) {
		this.tipoEventoFinanceiro = tipoEventoFinanceiro;
	}

	/**
	 * Stays zero when never set.
	 */
	public int getOrigem() {
		return origem;
	}

	public void setOrigem(int origem) {
		this.origem = origem;
	}

	
    
    
}
