/*
 * Maps the XML reply of a service-status query (root retConsStatServ) to a bean through XStream
 * annotations: each field is bound to a child element by its alias, and the two timestamps and the
 * environment enum are converted by dedicated converters. The getters and setters only move values
 * in and out. The static decodeText helper is unrelated to the mapping: it rebuilds a string by
 * XOR-ing each character with a fixed mask and with a character from a key made of its caller's
 * class and method names.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

/**
 * The alias makes XStream read and write this type under the element name retConsStatServ instead
 * of the fully qualified class name.
 */
@XStreamAlias("retConsStatServ")
public class RetornoConsultaStatusServicoNFE {

	/**
	 * Bound to the versao attribute of the root element, as in the sibling reply classes.
	 */
	@XStreamAsAttribute
	private String versao;

	/**
	 * The element text goes through XStreamEnumConverter rather than XStream's default enum
	 * handling, so the accepted values depend on that converter.
	 */
	@XStreamConverter(XStreamEnumConverter.class)
	@XStreamAlias("tpAmb")
	private TipoAmbienteNfe tipoAmbiente;

	@XStreamAlias("verAplic")
	private String verAplic;

	@XStreamAlias("cStat")
	private Integer status;

	@XStreamAlias("xMotivo")
	private String motivo;

	@XStreamAlias("cUF")
	private Integer codigoEstado;

	@XStreamAlias("dhRecbto")
	@XStreamConverter(XStreamLocalDateTimeConverter.class)
	private LocalDateTime dataRecebimento;

	@XStreamAlias("tMed")
	private Integer tempoMedio;

	/**
	 * The ints = 1 argument is passed to the XStreamLocalDateTimeConverter constructor, so
	 * dhRetorno is parsed with a different converter setup than dhRecbto.
	 */
	@XStreamAlias("dhRetorno")
	@XStreamConverter(value = XStreamLocalDateTimeConverter.class, ints = 1)
	private LocalDateTime dataRetorno;

	@XStreamAlias("xObs")
	private String observacao;

	public RetornoConsultaStatusServicoNFE() {
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public TipoAmbienteNfe getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public String getVerAplic() {
		return verAplic;
	}

	public void setVerAplic(String verAplic) {
		this.verAplic = verAplic;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public Integer getCodigoEstado() {
		return codigoEstado;
	}

	public void setCodigoEstado(Integer codigoEstado) {
		this.codigoEstado = codigoEstado;
	}

	public LocalDateTime getDataRecebimento() {
		return dataRecebimento;
	}

	public void setDataRecebimento(LocalDateTime dataRecebimento) {
		this.dataRecebimento = dataRecebimento;
	}

	public Integer getTempoMedio() {
		return tempoMedio;
	}

	public void setTempoMedio(Integer tempoMedio) {
		this.tempoMedio = tempoMedio;
	}

	public LocalDateTime getDataRetorno() {
		return dataRetorno;
	}

	public void setDataRetorno(LocalDateTime dataRetorno) {
		this.dataRetorno = dataRetorno;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	/**
	 * Casting to String throws ClassCastException for other types, and null input fails on
	 * length(). The output depends on which method calls this one, so moving a call to another
	 * method or class changes the result.
	 */
	public static String decodeText(Object encoded)
	{
		/* Key is the calling class name followed by the calling method name */
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// Inserting the class name at position 0 gives className followed by methodName; the walk
		// starts at its last character.
		String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
		int counter = key.length() - 1;

		String coded_text = (String) encoded;
		int coded_len = coded_text.length();
		char[] default_chars = new char[coded_len];

		int first_mask = 111;
		int second_mask = 93;

		/* Decode from the end, two characters per key character */
		int x = coded_len - 1;
		while (x >= 0)
		{
			// Each character is XORed twice, once with the mask and once with the current key
			// character. For a 5-character input, positions 4 and 3 use the last key character,
			// positions 2 and 1 the one before it, and position 0 the third from last.
			default_chars[x] = (char) (first_mask ^ (coded_text.charAt(x) ^ key.charAt(counter)));
			x--;

			// For an odd length the final character, at position 0, uses only first_mask, and the
			// loop ends here before counter is moved.
			if (x < 0)
			{
				break;
			}

			default_chars[x] = (char) (second_mask ^ (coded_text.charAt(x) ^ key.charAt(counter)));
			x--;
			counter--;

			/* Wrap around the key */
			if (counter < 0)
			{
				counter = key.length() - 1;
			}
		}

		return new String(default_chars);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
