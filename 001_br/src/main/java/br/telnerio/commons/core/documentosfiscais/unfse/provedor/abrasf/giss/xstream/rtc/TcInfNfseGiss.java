/*
 * Holds one issued service invoice as a plain mutable bean that XStream maps to and from XML. Id
 * is written as an attribute, and the issue date and credit value pass through dedicated
 * converters. Values, provider, issuing body and service declaration are nested beans. A static
 * helper reverses a character-wise XOR encoding whose key depends on its caller.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcDeclaracaoPrestacaoServicoGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoOrgaoGerador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcValoresNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

public class TcInfNfseGiss {

	/**
	 * XStream writes Id as an attribute of the enclosing element, not as a child element.
	 * Unannotated fields become child elements named after the field, so renaming a field changes
	 * the XML.
	 */
	@XStreamAsAttribute
	private String Id;

	private String Numero;

	private String CodigoVerificacao;

	/**
	 * Reading and writing this date goes through XStreamLocalDateConverter instead of XStream's
	 * default handling.
	 */
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate DataEmissao;

	private String NfseSubstituida;

	private String OutrasInformacoes;

	private TcValoresNfse2 ValoresNfse;

	/**
	 * The credit value's text form is handled by XStreamBigDecimalComPontoConverter rather than
	 * the default BigDecimal conversion.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorCredito;

	private TcDadosPrestador2 PrestadorServico;

	private TcIdentificacaoOrgaoGerador OrgaoGerador;

	private TcDeclaracaoPrestacaoServicoGiss DeclaracaoPrestacaoServico;
	
	private String LinkNota;
	
	private String ChaveAcesso;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getNumero() {
		return Numero;
	}

	public void setNumero(String numero) {
		Numero = numero;
	}

	public String getCodigoVerificacao() {
		return CodigoVerificacao;
	}

	public void setCodigoVerificacao(String codigoVerificacao) {
		CodigoVerificacao = codigoVerificacao;
	}

	public LocalDate getDataEmissao() {
		return DataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		DataEmissao = dataEmissao;
	}

	public String getNfseSubstituida() {
		return NfseSubstituida;
	}

	public void setNfseSubstituida(String nfseSubstituida) {
		NfseSubstituida = nfseSubstituida;
	}

	public String getOutrasInformacoes() {
		return OutrasInformacoes;
	}

	public void setOutrasInformacoes(String outrasInformacoes) {
		OutrasInformacoes = outrasInformacoes;
	}

	public TcValoresNfse2 getValoresNfse() {
		return ValoresNfse;
	}

	public void setValoresNfse(TcValoresNfse2 valoresNfse) {
		ValoresNfse = valoresNfse;
	}

	public BigDecimal getValorCredito() {
		return ValorCredito;
	}

	public void setValorCredito(BigDecimal valorCredito) {
		ValorCredito = valorCredito;
	}

	public TcDadosPrestador2 getPrestadorServico() {
		return PrestadorServico;
	}

	public void setPrestadorServico(TcDadosPrestador2 prestadorServico) {
		PrestadorServico = prestadorServico;
	}

	public TcIdentificacaoOrgaoGerador getOrgaoGerador() {
		return OrgaoGerador;
	}

	public void setOrgaoGerador(TcIdentificacaoOrgaoGerador orgaoGerador) {
		OrgaoGerador = orgaoGerador;
	}

	public TcDeclaracaoPrestacaoServicoGiss getDeclaracaoPrestacaoServico() {
		return DeclaracaoPrestacaoServico;
	}

	public void setDeclaracaoPrestacaoServico(TcDeclaracaoPrestacaoServicoGiss declaracaoPrestacaoServico) {
		DeclaracaoPrestacaoServico = declaracaoPrestacaoServico;
	}

	public String getLinkNota() {
		return LinkNota;
	}

	public void setLinkNota(String linkNota) {
		LinkNota = linkNota;
	}

	public String getChaveAcesso() {
		return ChaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		ChaveAcesso = chaveAcesso;
	}
	// Decodes an encoded string, keyed by the calling class and method name.
	public static String decodeString(Object value) {
		// Index 0 of a fresh stack trace is this method and index 1 is its direct caller. The key
		// is therefore the caller's class name plus method name, and moving the call to another
		// method or class, or renaming either, changes every result.
		Throwable t = new LinkageError();
		StackTraceElement ste = t.getStackTrace()[-(-1)];
		String mainKey = new StringBuffer(ste.getClassName()).append(ste.getMethodName()).toString();
		// Key reading starts at the key's last character.
		int mainStart = mainKey.length() - -(-1);
		int v1 = -(-3); int v2 = -(-5);
		int paridade = v2 << -(-4) ^ v1 << (4^5);
		String coded = ((String) value);
		int len = coded.length();
		char [] decodedChars = new char [len];
		// Shifts bind tighter than ^, so j is (6 << 4) ^ (7 << 1) = 110 and decKey below is (2 <<
		// 3) ^ 6 = 22.
		int j = (v1 ^ v2)<< -(-4) ^ (1 ^ 3 ^ v2) << (2^3);
		int decKey = (1 ^ 3) << -(-3) ^ (v1 ^ v2);
		int mainKeyPos = mainStart;
        // Decoding walks backward from the last character in pairs. The later character of each
        // pair is XORed with decKey and the current key character, the earlier one with j and the
        // same key character, and only then does the key step back, wrapping to its end below
        // zero. With 3 characters, indexes 2 and 1 share the key's last character and index 0 uses
        // the one before it. An empty input skips the loop and returns an empty string, a null
        // value throws NullPointerException and a non-String throws ClassCastException.
        for (int i = len-(2^3); i >=0; ) {
            char c = mainKey.charAt(mainKeyPos);
            decodedChars[i] = (char)(decKey ^ (coded.charAt(i)^c));
            i--;
            // With an odd length the final decKey step lands on index 0, and this exit keeps index
            // -1 from being read.
            if (i<0)
            	break;
            decodedChars[i] = (char)(j ^ (coded.charAt(i)^c));
            i--;
            mainKeyPos--;
            if (mainKeyPos < 0)
                mainKeyPos = mainStart;
        }

        return new String (decodedChars);
    }

}
