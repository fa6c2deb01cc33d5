package Sistema.Model;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;

public class ProdutoPdvPautaPreco {

	private ProdutoPdv produtoPdv;
	private Long idPauta;
	private Long idFilial;
	private BigDecimal preco;
	private BigDecimal quantidade;

	@BDTransient
	private String nomePauta;
	
	@BDTransient
	private String codigoFilial;

	/**
	 * @return the produtoPdv
	 */
	public ProdutoPdv getProdutoPdv() {
		return this.produtoPdv;
	}

	/**
	 * @param produtoPdv
	 *            the produtoPdv to set
	 */
	public void setProdutoPdv(ProdutoPdv produtoPdv) {
		this.produtoPdv = produtoPdv;
	}

	/**
	 * @return the idPauta
	 */
	public Long getIdPauta() {
		return this.idPauta;
	}

	/**
	 * @param idPauta
	 *            the idPauta to set
	 */
	public void setIdPauta(Long idPauta) {
		this.idPauta = idPauta;
	}

	/**
	 * @return the idFilial
	 */
	public Long getIdFilial() {
		return this.idFilial;
	}

	/**
	 * @param idFilial
	 *            the idFilial to set
	 */
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	/**
	 * @return the preco
	 */
	public BigDecimal getPreco() {
		return this.preco;
	}

	/**
	 * @param preco
	 *            the preco to set
	 */
	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	/**
	 * @return the quantidade
	 */
	public BigDecimal getQuantidade() {
		return this.quantidade;
	}

	/**
	 * @param quantidade
	 *            the quantidade to set
	 */
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * @return the nomePauta
	 */
	public String getNomePauta() {
		return this.nomePauta;
	}

	/**
	 * @param nomePauta
	 *            the nomePauta to set
	 */
	public void setNomePauta(String nomePauta) {
		this.nomePauta = nomePauta;
	}

	/**
	 * @return the codigoFilial
	 */
	public String getCodigoFilial() {
		return this.codigoFilial;
	}

	/**
	 * @param codigoFilial the codigoFilial to set
	 */
	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

// Decodifica um texto cifrado com XOR, alternando duas máscaras fixas a partir do fim
public static String IIiiIiiIIiIi(Object string) {
  int unusedMask = 78;
  String escaped=(String)string;
  int escapedLength= escaped.length();
  char[] unescaped=new char[escapedLength];
  int secondMask = 18;
  int combined=escapedLength-1;
  int firstMask=1;
  while(combined>=0) {
	unescaped[combined]=(char)(escaped.charAt(combined)^firstMask);
	combined--;
	if(combined<0) {
	  break;
	}
	unescaped[combined]=(char)(escaped.charAt(combined)^secondMask);
	combined--;
  }
  return new String(unescaped);
}
}
