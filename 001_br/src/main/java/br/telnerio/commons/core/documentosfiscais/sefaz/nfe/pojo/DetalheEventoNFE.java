/*
 * Maps the detail part of an NF-e event to and from XML through XStream annotations. Each field
 * carries the element name it is written under, a converter where its Java type needs one, or an
 * implicit-list marker that writes the list's items as repeated sibling elements with no wrapper.
 * Apart from plain getters and setters the class has no logic, so the fields a caller fills decide
 * which elements appear, because XStream leaves out null fields. Two static helpers sit alongside:
 * one reverses a positional character XOR and the other only casts its argument to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.econf.DetalhePagamentoEconf;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.AutorEvento;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class DetalheEventoNFE {
	
	/**
	 * Written as an attribute of the enclosing element rather than as a child element; because of
	 * the initializer, a new instance serializes versao="1.00" unless setVersao replaces it.
	 */
	@XStreamAsAttribute
	private String versao ="1.00";
	
	@XStreamAlias("descEvento")
	private String descricaoEvento;
	
	@XStreamAlias("cOrgaoAutor")
	private String codigoAutor;
	/**
	 * Passed through XStreamEnumConverter instead of XStream's default enum handling, so the text
	 * written for tpAutor is whatever that converter produces for an AutorEvento, not necessarily
	 * the constant's name.
	 */
	@XStreamAlias("tpAutor")
	@XStreamConverter(XStreamEnumConverter.class)
	private AutorEvento tipoAutor;
	 
	@XStreamAlias("verAplic")
	private String versaoAplicativo;
	
	@XStreamAlias("nProt")
	private String protocolo;
	
	@XStreamAlias("xJust")
	private String justificativa;
	
	@XStreamAlias("tpEventoAut")
	private String tipoEventoAutorizado;
	
	@XStreamAlias("nProtEvento")
	private String protocoloEvento;
	
	@XStreamAlias("chNFeRef")
	private String chaveAcessoSubstituta;
	
	@XStreamAlias("xCorrecao")
	private String correcao;
	
	@XStreamAlias("xCondUso")
	private String condicaoUso;
	
	/**
	 * This field, dhEntrega and dhHashComprovante go through XStreamLocalDateTimeConverter, while
	 * dPrevEntrega uses XStreamLocalDateConverter. The converters set the text format, so changing
	 * a field between LocalDate and LocalDateTime also means swapping in the matching converter.
	 */
	@XStreamAlias("dhEmi")
	@XStreamConverter(XStreamLocalDateTimeConverter.class)
	private LocalDateTime dataHoraEmissao;
	
	@XStreamAlias("tpNF")
	private String tipoNotaFiscal;
	
	@XStreamAlias("IE")
	private String inscricaoEstadualEmitente;
	
	@XStreamAlias("dest")
	private DestinatarioEventoNFE destinatario;
	
	/**
	 * Each payment is written as its own detPag element directly inside this one, with no list
	 * element around them; a null list writes nothing, and on reading, the detPag elements found
	 * are collected into this list.
	 */
	@XStreamImplicit(itemFieldName="detPag")
	private List<DetalhePagamentoEconf> pagamentos;
	
	@XStreamAlias("indQuitacao")
	private String indQuitacao;
	
	@XStreamAlias("dPrevEntrega")
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate dPrevEntrega;
	
	/**
	 * The lists below work the same way, each collecting one repeated group name, so one instance
	 * can carry items of several groups at once; nothing in this class checks which groups belong
	 * together.
	 */
	@XStreamImplicit(itemFieldName = "gConsumo")
	private List<GConsumoImpAlcZfNFE> itensImpAlcZf;
	
	@XStreamImplicit(itemFieldName = "gPerecimento")
	private List<GPerecimentoNFE> itensPerecimento;
	
	@XStreamImplicit(itemFieldName = "gItemNaoFornecido")
	private List<GItemNaoFornecidoNFE> itensForncNaoRealizado;
	
	@XStreamImplicit(itemFieldName = "gCredPres")
	private List<GCredPresNFE> itensCredPres;
	
	@XStreamImplicit(itemFieldName = "gImobilizacao")
	private List<GImobilizacaoNFE> itensImobiliz;
	
	@XStreamImplicit(itemFieldName = "gConsumoComb")
	private List<GConsumoCombNFE> itensCredComb;
	
	@XStreamImplicit(itemFieldName = "gCredito")
	private List<GCreditoNFE> itensCredito;
	
	@XStreamAlias("indAceitacao")
	private String indAceitacao;
	
	@XStreamAlias("dhEntrega")
	@XStreamConverter(XStreamLocalDateTimeConverter.class)
	private LocalDateTime dataHoraEntrega;
	
	@XStreamAlias("nDoc")
	private String documentoRecebedor;
	
	@XStreamAlias("xNome")
	private String nomeRecebedor;
	
	/**
	 * Coordinates are BigDecimal so the text keeps its scale when read and written back; for
	 * example, -23.550520 comes back with all six decimal places rather than as a rounded double.
	 */
	@XStreamAlias("latGPS")
	private BigDecimal latitudeEntrega;
	
	@XStreamAlias("longGPS")
	private BigDecimal longitudeEntrega;
	
	@XStreamAlias("hashComprovante")
	private String hashComprovante;
	
	@XStreamAlias("dhHashComprovante")
	@XStreamConverter(XStreamLocalDateTimeConverter.class)
	private LocalDateTime dataHoraHashComprovante;
	
	public String getVersao() {
		return versao;
	}
	public void setVersao(String versao) {
		this.versao = versao;
	}
	public String getDescricaoEvento() {
		return descricaoEvento;
	}
	public void setDescricaoEvento(String descricaoEvento) {
		this.descricaoEvento = descricaoEvento;
	}
	public String getProtocolo() {
		return protocolo;
	}
	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}
	public String getCorrecao() {
		return correcao;
	}
	public void setCorrecao(String correcao) {
		this.correcao = correcao;
	}
	public String getCondicaoUso() {
		return condicaoUso;
	}
	public void setCondicaoUso(String condicaoUso) {
		this.condicaoUso = condicaoUso;
	}
	public String getJustificativa() {
		return justificativa;
	}
	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}
	public String getProtocoloEvento() {
		return protocoloEvento;
	}
	public void setProtocoloEvento(String protocoloEvento) {
		this.protocoloEvento = protocoloEvento;
	}
	public String getTipoEventoAutorizado() {
		return tipoEventoAutorizado;
	}
	public void setTipoEventoAutorizado(String tipoEventoAutorizado) {
		this.tipoEventoAutorizado = tipoEventoAutorizado;
	}
	public String getCodigoAutor() {
		return codigoAutor;
	}
	public void setCodigoAutor(String codigoAutor) {
		this.codigoAutor = codigoAutor;
	}
	public AutorEvento getTipoAutor() {
		return tipoAutor;
	}
	public void setTipoAutor(AutorEvento tipoAutor) {
		this.tipoAutor = tipoAutor;
	}
	public String getVersaoAplicativo() {
		return versaoAplicativo;
	}
	public void setVersaoAplicativo(String versaoAplicativo) {
		this.versaoAplicativo = versaoAplicativo;
	}
	public LocalDateTime getDataHoraEmissao() {
		return dataHoraEmissao;
	}
	public void setDataHoraEmissao(LocalDateTime dataHoraEmissao) {
		this.dataHoraEmissao = dataHoraEmissao;
	}
	public String getTipoNotaFiscal() {
		return tipoNotaFiscal;
	}
	public void setTipoNotaFiscal(String tipoNotaFiscal) {
		this.tipoNotaFiscal = tipoNotaFiscal;
	}
	public String getInscricaoEstadualEmitente() {
		return inscricaoEstadualEmitente;
	}
	public void setInscricaoEstadualEmitente(String inscricaoEstadualEmitente) {
		this.inscricaoEstadualEmitente = inscricaoEstadualEmitente;
	}
	public DestinatarioEventoNFE getDestinatario() {
		return destinatario;
	}
	public void setDestinatario(DestinatarioEventoNFE destinatario) {
		this.destinatario = destinatario;
	}
	public String getChaveAcessoSubstituta() {
		return chaveAcessoSubstituta;
	}
	public void setChaveAcessoSubstituta(String chaveAcessoSubstituta) {
		this.chaveAcessoSubstituta = chaveAcessoSubstituta;
	}

	/**
	 * The list getters return the stored reference and the setters keep the list they are given,
	 * so a caller that adds to a list after setting it changes what gets serialized.
	 */
	public List<DetalhePagamentoEconf> getPagamentos() {
		return pagamentos;
	}
	public void setPagamentos(List<DetalhePagamentoEconf> pagamentos) {
		this.pagamentos = pagamentos;
	}
	
	public String getIndQuitacao() {
		return indQuitacao;
	}
	public void setIndQuitacao(String indQuitacao) {
		this.indQuitacao = indQuitacao;
	}
	public LocalDate getDPrevEntrega() {
		return dPrevEntrega;
	}
	public void setDPrevEntrega(LocalDate dPrevEntrega) {
		this.dPrevEntrega = dPrevEntrega;
	}
	public List<GConsumoImpAlcZfNFE> getItensImpAlcZf() {
		return itensImpAlcZf;
	}
	public void setItensImpAlcZf(List<GConsumoImpAlcZfNFE> itensImpAlcZf) {
		this.itensImpAlcZf = itensImpAlcZf;
	}
	public List<GPerecimentoNFE> getItensPerecimento() {
		return itensPerecimento;
	}
	public void setItensPerecimento(List<GPerecimentoNFE> itensPerecimento) {
		this.itensPerecimento = itensPerecimento;
	}
	public List<GItemNaoFornecidoNFE> getItensForncNaoRealizado() {
		return itensForncNaoRealizado;
	}
	public void setItensForncNaoRealizado(List<GItemNaoFornecidoNFE> itensForncNaoRealizado) {
		this.itensForncNaoRealizado = itensForncNaoRealizado;
	}
	public List<GCredPresNFE> getItensCredPres() {
		return itensCredPres;
	}
	public void setItensCredPres(List<GCredPresNFE> itensCredPres) {
		this.itensCredPres = itensCredPres;
	}
	public List<GImobilizacaoNFE> getItensImobiliz() {
		return itensImobiliz;
	}
	public void setItensImobiliz(List<GImobilizacaoNFE> itensImobiliz) {
		this.itensImobiliz = itensImobiliz;
	}
	public List<GConsumoCombNFE> getItensCredComb() {
		return itensCredComb;
	}
	public void setItensCredComb(List<GConsumoCombNFE> itensCredComb) {
		this.itensCredComb = itensCredComb;
	}
	public List<GCreditoNFE> getItensCredito() {
		return itensCredito;
	}
	public void setItensCredito(List<GCreditoNFE> itensCredito) {
		this.itensCredito = itensCredito;
	}
	public String getIndAceitacao() {
		return indAceitacao;
	}
	public void setIndAceitacao(String indAceitacao) {
		this.indAceitacao = indAceitacao;
	}
	public LocalDateTime getDataHoraEntrega() {
		return dataHoraEntrega;
	}
	public void setDataHoraEntrega(LocalDateTime dataHoraEntrega) {
		this.dataHoraEntrega = dataHoraEntrega;
	}
	public String getDocumentoRecebedor() {
		return documentoRecebedor;
	}
	public void setDocumentoRecebedor(String documentoRecebedor) {
		this.documentoRecebedor = documentoRecebedor;
	}
	public String getNomeRecebedor() {
		return nomeRecebedor;
	}
	public void setNomeRecebedor(String nomeRecebedor) {
		this.nomeRecebedor = nomeRecebedor;
	}
	public BigDecimal getLatitudeEntrega() {
		return latitudeEntrega;
	}
	public void setLatitudeEntrega(BigDecimal latitudeEntrega) {
		this.latitudeEntrega = latitudeEntrega;
	}
	public BigDecimal getLongitudeEntrega() {
		return longitudeEntrega;
	}
	public void setLongitudeEntrega(BigDecimal longitudeEntrega) {
		this.longitudeEntrega = longitudeEntrega;
	}
	public String getHashComprovante() {
		return hashComprovante;
	}
	public void setHashComprovante(String hashComprovante) {
		this.hashComprovante = hashComprovante;
	}
	public LocalDateTime getDataHoraHashComprovante() {
		return dataHoraHashComprovante;
	}
	public void setDataHoraHashComprovante(LocalDateTime dataHoraHashComprovante) {
		this.dataHoraHashComprovante = dataHoraHashComprovante;
	}
	
	// XORs the characters from the last one backwards, alternating two fixed keys
	public static String decodeText(final Object encrypted) {
		// A non-String argument fails here with ClassCastException, and null fails on the next
		// line at length(); an empty string skips the loop and returns an empty string.
		final String s = (String) encrypted;
		final int len = s.length();
		final char[] chars = new char[len];
		// Both keys are fixed constant expressions, so the same input always gives the same
		// output; changing either one alters the result for every string.
		final int keySecond = (3 ^ 5) << 3 ^ 5;
		final int keyFirst = 4 << 3 ^ 4;
		// Keys are assigned by counting from the end. In a three-character string, index 2 gets
		// keyFirst, index 1 keySecond and index 0 keyFirst again, so a position's key depends on
		// its distance from the last character.
		int i = len - 1;
		while (i >= 0) {
			chars[i] = (char) (s.charAt(i) ^ keyFirst);
			i--;
			// Needed for odd lengths: after the first character is handled the index is -1, and
			// without this exit the next line would call charAt(-1) and throw.
			if (i < 0) {
				break;
			}
			chars[i] = (char) (s.charAt(i) ^ keySecond);
			i--;
		}
		// Each character is XORed with a key chosen only by its position, and the length does not
		// change, so passing the result back through decodeText returns the original text.
		return new String(chars);
	}

	/**
	 * Does no transformation: returns its argument cast to String, passes null through, and throws
	 * ClassCastException for any other type.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
