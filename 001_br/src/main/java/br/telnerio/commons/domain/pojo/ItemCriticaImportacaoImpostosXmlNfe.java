/*
 * Holds one tax problem found while importing an NF-e XML, pairing the item as read with a
 * recalculated copy, the offered actions, the chosen action and the IPI and PIS/COFINS CSTs typed
 * by the user. It also carries two static string helpers that keep no state and do not touch the
 * instance fields.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;

import java.io.Serializable;
import java.util.List;

public class ItemCriticaImportacaoImpostosXmlNfe implements Serializable {

	private TipoCriticaImportacaoImpostosXmlNfe tipoCritica;

	private List<TipoAcaoImportacaoImpostosXmlNfe> acoesDisponiveis;

	private TipoAcaoImportacaoImpostosXmlNfe acaoEscolhida;

	private NotaFiscalItem itemOriginal;

	private NotaFiscalItem itemRecalculado;

	private CstIPI cstIpiInformadaUsuario;

	private CstPisCofins cstPisCofinsInformadaUsuario;

	public ItemCriticaImportacaoImpostosXmlNfe() {
	}

	public TipoCriticaImportacaoImpostosXmlNfe getTipoCritica() {
		return tipoCritica;
	}

	public void setTipoCritica(TipoCriticaImportacaoImpostosXmlNfe tipoCritica) {
		this.tipoCritica = tipoCritica;
	}

	public List<TipoAcaoImportacaoImpostosXmlNfe> getAcoesDisponiveis() {
		return acoesDisponiveis;
	}

	public void setAcoesDisponiveis(List<TipoAcaoImportacaoImpostosXmlNfe> acoesDisponiveis) {
		this.acoesDisponiveis = acoesDisponiveis;
	}

	public TipoAcaoImportacaoImpostosXmlNfe getAcaoEscolhida() {
		return acaoEscolhida;
	}

	public void setAcaoEscolhida(TipoAcaoImportacaoImpostosXmlNfe acaoEscolhida) {
		this.acaoEscolhida = acaoEscolhida;
	}

	public NotaFiscalItem getItemOriginal() {
		return this.itemOriginal;
	}

	public void setItemOriginal(NotaFiscalItem itemOriginal) {
		this.itemOriginal = itemOriginal;
	}

	public NotaFiscalItem getItemRecalculado() {
		return itemRecalculado;
	}

	public void setItemRecalculado(NotaFiscalItem itemRecalculado) {
		this.itemRecalculado = itemRecalculado;
	}

	public CstIPI getCstIpiInformadaUsuario() {
		return cstIpiInformadaUsuario;
	}

	public void setCstIpiInformadaUsuario(CstIPI cstIpiInformadaUsuario) {
		this.cstIpiInformadaUsuario = cstIpiInformadaUsuario;
	}

	public CstPisCofins getCstPisCofinsInformadaUsuario() {
		return cstPisCofinsInformadaUsuario;
	}

	public void setCstPisCofinsInformadaUsuario(CstPisCofins cstPisCofinsInformadaUsuario) {
		this.cstPisCofinsInformadaUsuario = cstPisCofinsInformadaUsuario;
	}
	
	// The key is the calling class name followed by the calling method name.
	public static String transformar(Object obj){
	    // Index 1 is the frame that called transformar, since index 0 is the frame where the error
	    // object was built; calling it from a different method therefore gives a different key and
	    // a different result.
	    StackTraceElement chamador = new LinkageError().getStackTrace()[1];
	    String par = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
	    int ultimoPar = par.length() - 1;
	    // A non-String argument throws ClassCastException; an empty string yields an empty result.
	    String resultado = (String) obj;
	    char[] chars = new char[resultado.length()];
	    int chave = (5 << 4) ^ ((3 << 2) ^ 1);
	    int xor = (4 << 3) ^ 1;
	    int offset = ultimoPar;
	    int indice = resultado.length() - 1;
	    // Walks from the last char backward, two chars per key char: the higher index is masked
	    // with xor, the lower with chave, then the key position steps back and wraps to the key's
	    // end. With a 5-char input and a 3-char key, indexes 4 and 3 use key char 2, indexes 2 and
	    // 1 use key char 1, and index 0 uses key char 0.
	    for(; indice >= 0; indice--){
	        chars[indice] = (char) (xor ^ (resultado.charAt(indice) ^ par.charAt(offset)));
	        if(--indice < 0)
	            break;
	        chars[indice] = (char) (chave ^ (resultado.charAt(indice) ^ par.charAt(offset)));
	        offset--;
	        if(offset < 0)
	            offset = ultimoPar;
	    }
	    return new String(chars);
	}

	/**
	 * Only casts its argument to String, so a non-String input throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
