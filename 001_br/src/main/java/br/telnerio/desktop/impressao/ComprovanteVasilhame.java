/*
 * Builds the printable receipt text for a Vasilhame record. It loads the entry user and the
 * product by id, then appends the Filial name and CNPJ, the record id, the user name, date and
 * time, product code and name, and the quantity, with a separator from
 * ActionVerificaSaldoEstoqueComVariacao after each section but the last. getComprovanteLista
 * splits that same text back into lines. The naoFiscal flag, fixed at construction, decides
 * through exp whether extra segments are added.
 */
package br.telnerio.desktop.impressao;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;

import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

public class ComprovanteVasilhame {

	private final Vasilhame vasilhame;
	
	private final Filial filial;
	
	private final boolean naoFiscal;

	/**
	 * filial may be null and only drops its header lines, but vasilhame is read directly by
	 * getComprovanteString and must not be null.
	 */
	public ComprovanteVasilhame(Vasilhame vasilhame, Filial filial, boolean naoFiscal) {
		super();
		this.vasilhame = vasilhame;
		this.filial = filial;
		this.naoFiscal = naoFiscal;
	}

	public String getComprovanteString() {
		
		// A null lookup result only skips the user line or the product line below instead of
		// failing.
		Usuario usuario = UsuarioRN.getInstance().buscarPorId(vasilhame.getIdUsuarioEntrada());
		Produto produto = ProdutoRN.getInstance().buscarPorId(vasilhame.getIdProduto());
		
		StringBuilder sb = new StringBuilder(256);
		
		sb.append(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));

		if (filial !=  null) {
			sb.append(filial.getNome()).append(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			sb.append(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			sb.append(filial.getCnpj()).append(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		}
		
		sb.append(exp()).append(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		// exp() contributes nothing unless naoFiscal is set, so a fiscal receipt keeps only the id
		// and separators here.
		sb.append(exp()).append(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).append(vasilhame.getId()).append(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		
		if (usuario != null) {
			sb.append(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).append(usuario.getNome()).append(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		}
		
		sb.append(Util.formataDataHora(vasilhame.getDataHora(), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))).append(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		
		sb.append(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).append(Util.zeroEsquerda(vasilhame.getId(), 10)).append(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		
		if (produto != null) {
			sb.append(produto.getCodigo()).append(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).append(produto.getNome()).append(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		}
		
		// HALF_EVEN drops the fraction and rounds ties to the even neighbour, so 2.5 prints as 2
		// and 3.5 as 4; a null quantity throws NullPointerException.
		sb.append(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).append(vasilhame.getQuantidade().setScale(0, RoundingMode.HALF_EVEN));
		
		return sb.toString();
	}
	
	public List<String> getComprovanteLista() {
		// String.split treats the separator as a regular expression and drops trailing empty
		// strings.
		return Arrays.asList(getComprovanteString().split(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("")));
	}

	private String exp() {
		return (naoFiscal) ? ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") : "";
	}
	
	// Decodes a string by XOR-ing its characters from the end with two alternating keys
	public static String desembaralhar(Object object) {
		// For a String of length 3 the loop XORs index 2 with 102, index 1 with 48 and index 0
		// with 102, so which key hits a character depends on the length's parity; a non-String
		// argument throws ClassCastException.
		String string = (String) object;
		char[] chars = new char[string.length()];
		int a = 102;
		for (int i = string.length() - 1; i >= 0; i--) {
			chars[i] = (char) (string.charAt(i) ^ a);
			if (--i < 0) {
				break;
			}
			chars[i] = (char) (string.charAt(i) ^ 48);
		}
		return new String(chars);
	}

	/**
	 * Returns its argument cast to String unchanged, like the three helpers below; any non-String,
	 * non-null argument throws ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String getTextoComprovante(Object texto) {
		return (String) texto;
	}

	public static String obterRotulo(Object texto) {
		return (String) texto;
	}
}
