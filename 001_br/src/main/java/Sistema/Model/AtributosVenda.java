/*
 * Carries the attributes of one item being sold: product, variations, serial number, seller,
 * current and previous quantity, changed price, minimum price, and the supervisors who authorized
 * minimum price, quantity or weight checks. It can also link to a DAV and one of its items. Two
 * price getters return zero instead of null. decodeString turns an input string back into text,
 * using a key built from the caller's class and method names.
 */
package Sistema.Model;

import java.math.BigDecimal;

import evdemex.pojo.DavPdv;
import evdemex.pojo.ItemDav;

public class AtributosVenda {
	
	/**
	 * Product of this sale line; other fields such as variacoes and numeroSerie describe this
	 * product.
	 */
	private ProdutoPdv produto;
	private String variacoes;
	private String numeroSerie;
	private String vendedor;
	private BigDecimal quantidade;
	/**
	 * Kept next to quantidade so a changed quantity can be compared with the one it replaced.
	 */
	private BigDecimal quantidadeAnterior;
	private BigDecimal precoAlterado;
	private boolean digitado;
	/**
	 * Each supervisor field holds the user who approved one kind of exception and stays null until
	 * set.
	 */
	private UsuarioPdv supervisorPrecoMinimo;
	private UsuarioPdv supervisorQuantidade;
	private UsuarioPdv supervisorConferenciaPeso;
	private BigDecimal precoMinimoVenda;
	
	/**
	 * Set only when the item comes from a DAV; itemDav is the matching item of that DAV.
	 */
	private DavPdv dav;
	private ItemDav itemDav;
	
	public ProdutoPdv getProduto() {
		return produto;
	}
	public void setProduto(ProdutoPdv produto) {
		this.produto = produto;
	}
	public String getVariacoes() {
		return variacoes;
	}
	public void setVariacoes(String variacoes) {
		this.variacoes = variacoes;
	}
	public String getNumeroSerie() {
		return numeroSerie;
	}
	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
	public BigDecimal getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
	public BigDecimal getQuantidadeAnterior() {
		return quantidadeAnterior;
	}
	public void setQuantidadeAnterior(BigDecimal quantidadeAnterior) {
		this.quantidadeAnterior = quantidadeAnterior;
	}
	public BigDecimal getPrecoAlterado() {
		// An unset price reads as zero, so callers cannot tell an unset value from an explicit
		// zero.
		return precoAlterado != null ? precoAlterado : BigDecimal.ZERO;
	}
	public void setPrecoAlterado(BigDecimal precoAlterado) {
		this.precoAlterado = precoAlterado;
	}
	public DavPdv getDav() {
		return dav;
	}
	public void setDav(DavPdv dav) {
		this.dav = dav;
	}
	public ItemDav getItemDav() {
		return itemDav;
	}
	public void setItemDav(ItemDav itemDav) {
		this.itemDav = itemDav;
	}
	public String getVendedor() {
		return vendedor;
	}
	public void setVendedor(String vendedor) {
		this.vendedor = vendedor;
	}
	public boolean isDigitado() {
		return digitado;
	}
	public void setDigitado(boolean digitado) {
		this.digitado = digitado;
	}
	public UsuarioPdv getSupervisorPrecoMinimo() {
		return supervisorPrecoMinimo;
	}
	public void setSupervisorPrecoMinimo(UsuarioPdv supervisorPrecoMinimo) {
		this.supervisorPrecoMinimo = supervisorPrecoMinimo;
	}
	public BigDecimal getPrecoMinimoVenda() {
		// Same zero default as getPrecoAlterado; comparisons against the minimum price never see
		// null.
		return precoMinimoVenda != null ? precoMinimoVenda : BigDecimal.ZERO;
	}
	public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
		this.precoMinimoVenda = precoMinimoVenda;
	}
	public UsuarioPdv getSupervisorQuantidade() {
		return supervisorQuantidade;
	}
	public void setSupervisorQuantidade(UsuarioPdv supervisorQuantidade) {
		this.supervisorQuantidade = supervisorQuantidade;
	}
	public UsuarioPdv getSupervisorConferenciaPeso() {
		return supervisorConferenciaPeso;
	}
	public void setSupervisorConferenciaPeso(UsuarioPdv supervisorConferenciaPeso) {
		this.supervisorConferenciaPeso = supervisorConferenciaPeso;
	}
	
	// Decodes a string keyed on the caller's class and method names
	public static String decodeString(Object objecto){
		// Element 1 is the caller's frame, so the result depends on which class and method call
		// decodeString.
		StackTraceElement travelstackelement=new LinkageError().getStackTrace()[1];
		StringBuffer nomef=new StringBuffer(travelstackelement.getMethodName());
		// Inserting the class name at position 0 makes the key class name then method name, the
		// reverse of AcumuladodoresReducaoZ.
		nomef.insert(0,travelstackelement.getClassName());
		String nomeficheiro=nomef.toString();
		int tamchave=nomeficheiro.length()-1;
		// constante and y are the two XOR values that alternate across each pair of input chars.
		int constante=77;
		char[] decriptado=new char[((String)objecto).length()];
		int y=35;
		int offSet=tamchave,b=tamchave;
		int r=decriptado.length - 1;
		// Processes the input from its last char in pairs, XORing both chars of a pair with the
		// same key char, the first also with constante and the second with y. The key index moves
		// back once per pair and wraps to its last char.
		while(r >= 0){
			char cryptedChar=nomeficheiro.charAt(offSet);
			char objectoChar=((String)objecto).charAt(r);
			char decriptar=(char) (objectoChar ^ cryptedChar);
			decriptado[r--]=(char) (constante ^ decriptar);
			// Stops after the first char of a pair when the input has odd length, so index 0 then
			// gets the constante XOR.
			if(r<0)break;
			objectoChar=((String)objecto).charAt(r);
			decriptar=(char) (objectoChar ^ cryptedChar);
			offSet--;
			r--;
			decriptado[r+1]=(char)(y ^ decriptar);
			if(offSet<0){offSet=b;}
		}
		return new String(decriptado);
	}
}
