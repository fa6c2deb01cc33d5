/*
 * Holds one item of an NF-e: its item number, product, taxes, returned taxes, additional text,
 * item total and a referenced document, each mapped to XML by XStream aliases. The derived values
 * walk the nested product and tax objects. getValorLiquido adds freight, accessory expenses and
 * insurance to the product's gross value, subtracts the discount, then subtracts any exempted ICMS
 * flagged as deducted in group 20 or 40. The possui checks count a null or zero value as absent. A
 * static transformar rebuilds a string by XOR against a key made from the calling method and class
 * names.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.math.BigDecimal;

public class DetalheNFE {
	
	/**
	 * Written as an attribute of the item's own element, not as a child element.
	 */
	@XStreamAlias(value = "nItem")
	@XStreamAsAttribute
	private Integer numeroItem;

	@XStreamAlias(value = "prod")
	private ProdutoNFE produto;

	@XStreamAlias(value = "imposto")
	private ImpostoNFE imposto;
	
	@XStreamAlias(value = "impostoDevol")
	private TributosDevolvidosNFE tributosDevolvidos;

	@XStreamAlias(value = "infAdProd")
	private String informacoesAdicionais;
	
	@XStreamAlias(value = "vItem")
	private BigDecimal valorTotalItem;
	
	@XStreamAlias(value = "DFeReferenciado")
	private DocumentoFiscalEletronicoReferenciado documentoFiscalEletronicoReferenciado;
	
	public DetalheNFE(){
		super();
	}

	/**
	 * Returned taxes, item total and referenced document are not set here and stay null until
	 * their setters are called.
	 */
	public DetalheNFE(final Integer numeroItem, final ProdutoNFE produto, final ImpostoNFE imposto, String informacoesAdicionais) {
		super();
		this.setNumeroItem(numeroItem);
		this.setProduto(produto);
		this.setImposto(imposto);
		this.setInformacoesAdicionais(informacoesAdicionais);
	}

	public Integer getNumeroItem() {
		return numeroItem;
	}

	public void setNumeroItem(Integer itemNumero) {
		this.numeroItem = itemNumero;
	}

	public ProdutoNFE getProduto() {
		return produto;
	}

	public void setProduto(ProdutoNFE nfeProdutos) {
		this.produto = nfeProdutos;
	}

	public ImpostoNFE getImposto() {
		return imposto;
	}

	public void setImposto(ImpostoNFE imposto) {
		this.imposto = imposto;
	}
	
	public TributosDevolvidosNFE getTributosDevolvidos() {
		return tributosDevolvidos;
	}
	
	public void setTributosDevolvidos(TributosDevolvidosNFE tributosDevolvidos) {
		this.tributosDevolvidos = tributosDevolvidos;
	}

	public String getInformacoesAdicionais() {
		return informacoesAdicionais;
	}

	public void setInformacoesAdicionais(String informacoesAdicionais) {
		this.informacoesAdicionais = informacoesAdicionais;
	}

	public BigDecimal getValorTotalItem() {
		return valorTotalItem;
	}

	public void setValorTotalItem(BigDecimal valorTotalItem) {
		this.valorTotalItem = valorTotalItem;
	}

	public DocumentoFiscalEletronicoReferenciado getDocumentoFiscalEletronicoReferenciado() {
		return documentoFiscalEletronicoReferenciado;
	}

	public void setDocumentoFiscalEletronicoReferenciado(
			DocumentoFiscalEletronicoReferenciado documentoFiscalEletronicoReferenciado) {
		this.documentoFiscalEletronicoReferenciado = documentoFiscalEletronicoReferenciado;
	}
	
	/**
	 * True only when the returned-tax group exists, its IPI info exists and
	 * Util.bigDecimalNullOrZero rejects the returned IPI value.
	 */
	public boolean possuiIpiDevolvido(){
		return getTributosDevolvidos() != null && getTributosDevolvidos().getInformacaoIPIDevolvidoNFE() != null && !Util.bigDecimalNullOrZero(getTributosDevolvidos().getInformacaoIPIDevolvidoNFE().getValorIpiDevolvido());
	}
	
	public boolean possuiIpi(){
		// Each link of the chain imposto, IPI and IPI detail is checked for null before it is
		// read, so a partly filled tax tree gives false rather than an exception.
		return getImposto() != null && getImposto().getIpi() != null && getImposto().getIpi().getDetalheImpostoIpiNFE() != null && !Util.bigDecimalNullOrZero(getImposto().getIpi().getDetalheImpostoIpiNFE().getValor());
	}

	/**
	 * Gives null when there is no tax group or no ICMS group, and otherwise whatever getiIcmsNFE
	 * returns.
	 */
	public IcmsNFE getIcmsNFE() {
		IcmsNFE obj = null;
		if(getImposto() != null && getImposto().getIcms() != null){
			obj = getImposto().getIcms().getiIcmsNFE();
		}
		return obj;
	}
	
	/**
	 * Example: gross 100, discount 10, freight 5, insurance 2 gives 97, and a deducted exempted
	 * ICMS of 7 gives 90. Unlike the getters above, this needs a non-null produto, gross value and
	 * imposto, because the helpers read them without checks.
	 */
	public BigDecimal getValorLiquido(){
		BigDecimal valor = getValorLiquidoProduto();
			
		/* Subtrai o ICMS desonerado deduzido */
		valor = valor.subtract(getIcmsDesoneradoDeduzido());
		
		return valor;
	}
	
	/**
	 * Returns null when the tax group or its ICMS group is missing.
	 */
	public String getCodigoSituacaoTributariaIcms(){
		
		String csosn = null;
		
		if(this.imposto != null && this.imposto.getIcms() != null){
			csosn = imposto.getIcms().getCodigoSituacaoTributaria();
		}
		
		return csosn;
	}
	
	/**
	 * A null discount, freight, accessory expense or insurance counts as zero. The discount is the
	 * only one of them subtracted.
	 */
	private BigDecimal getValorLiquidoProduto(){
		BigDecimal valor = produto.getValorBruto();
		
		// Soma os valores
		valor = valor.
				subtract(produto.getDesconto() != null ? produto.getDesconto(): BigDecimal.ZERO).
				add(produto.getValorFrete() != null ? produto.getValorFrete(): BigDecimal.ZERO).
				add(produto.getValorDespesaAcessorios() != null ? produto.getValorDespesaAcessorios(): BigDecimal.ZERO).
				add(produto.getValorSeguro() != null ? produto.getValorSeguro(): BigDecimal.ZERO);
		
		return valor;
	}
	
	/**
	 * At most one group counts. ICMS 20 is checked first, so when 20 and 40 both flag SIM only
	 * 20's value is used. The result is zero when neither flags SIM. A null value in the chosen
	 * group is returned as null, and the subtract in getValorLiquido then throws.
	 */
	private BigDecimal getIcmsDesoneradoDeduzido(){
		BigDecimal valor = BigDecimal.ZERO;
		
		ImpostoIcmsNFE impostoIcmsDec;
		
		if((impostoIcmsDec = imposto.getIcms()) != null){
			
			if(impostoIcmsDec.getIcms20() != null && impostoIcmsDec.getIcms20().getDesoneracaoDeduzida() == EnumSimNao.SIM){
				valor = impostoIcmsDec.getIcms20().getValorIcmsDesonerado();
			}else if(impostoIcmsDec.getIcms40() != null && impostoIcmsDec.getIcms40().getDesoneracaoDeduzida() == EnumSimNao.SIM){
				valor = impostoIcmsDec.getIcms40().getValorIcmsDesonerado();
			}
		}
		
		return valor;
	}
	
	/* Decodifica o texto usando como chave o nome do metodo e da classe de quem chama */
	public static String transformar(Object o)	{
		// A non-String argument throws ClassCastException, and null throws at p.length().
		String p = (String)o;
		// Stack element 1 is the direct caller of transformar, so the output depends on where it
		// is called from. Moving the call to another method or class changes the key and therefore
		// the result.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = chamador.getMethodName().concat(chamador.getClassName());
		int ultimo = chave.length() - 1;
		int k = ultimo;
		char[] res = new char[p.length()];
		// Works from the last character backwards in pairs that share one key character: the later
		// character of a pair is XORed with 20, the earlier with 9. The key index then steps back
		// and wraps to its end. For length 5 and key length 3, the pairs use key indexes 2 for
		// (4,3), 1 for (2,1) and 0 for the lone index 0.
		for(int q = p.length() - 1; q >= 0; ) {
			res[q] = (char)(20 ^ (p.charAt(q) ^ chave.charAt(k)));
			q--;
			if(q < 0) break;
			res[q] = (char)(9 ^ (p.charAt(q) ^ chave.charAt(k)));
			q--;
			k--;
			if(k < 0) k = ultimo;
		}
		return new String(res);
	}
	

}
