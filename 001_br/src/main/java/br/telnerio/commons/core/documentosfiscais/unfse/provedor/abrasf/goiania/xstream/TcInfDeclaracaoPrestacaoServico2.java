/*
 * Holds the service declaration nested in an Rps, which TcDeclaracaoPrestacaoServicoGoiania holds
 * under GerarNfseEnvio. XStream writes each field as a child element of the same name, except Id,
 * which it writes as an attribute, and it passes the competence date through
 * XStreamLocalDateConverter. Compared with TcInfDeclaracaoPrestacaoServicoGoiania, this class
 * types Rps as TcInfRpsGoiania and has no IdentificacaoRps. Three static helpers at the end each
 * return their argument cast to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcDadosConstrucaoCivil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosTomador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

@XStreamAlias("InfDeclaracaoPrestacaoServico")
public class TcInfDeclaracaoPrestacaoServico2 {

	/**
	 * Written as an attribute of InfDeclaracaoPrestacaoServico rather than a child element, with
	 * the attribute name Id exactly as the field is spelled.
	 */
	@XStreamAsAttribute
	private String Id;
	/**
	 * Typed as TcInfRpsGoiania; here this class differs from
	 * TcInfDeclaracaoPrestacaoServicoGoiania, which uses TcInfRps2, so changing the type changes
	 * which RPS fields are mapped.
	 */
	private TcInfRpsGoiania Rps;
	/**
	 * Converted to and from text by XStreamLocalDateConverter, so the date format in the XML is
	 * decided there, not in this class.
	 */
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate Competencia;
	private TcDadosServico2 Servico;
	private TcIdentificacaoPrestador2 Prestador;
	/**
	 * Tomador and TomadorServico share a type but are separate elements: whichever one the XML
	 * holds is filled, and the other stays null.
	 */
	private TcDadosTomador2 Tomador;
	private TcDadosTomador2 TomadorServico;
	private TcDadosIntermediario2 Intermediario;
	/**
	 * ConstrucaoCivil and DadosConstrucaoCivil share a type and differ only by element name, so a
	 * document using either name can be read; each alias repeats its own field name.
	 */
	@XStreamAlias("ConstrucaoCivil")
	private TcDadosConstrucaoCivil ConstrucaoCivil;
	@XStreamAlias("DadosConstrucaoCivil")
	private TcDadosConstrucaoCivil DadosConstrucaoCivil;
	/**
	 * These four values are plain strings, copied as text with no check against allowed codes.
	 */
	private String RegimeEspecialTributacao;
	private String OptanteSimplesNacional;
	private String IncentivoFiscal;
	private String Producao;

	/**
	 * XStream reads and writes the fields directly, so logic added to these getters and setters
	 * would not run during marshalling or unmarshalling.
	 */
	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public TcInfRpsGoiania getRps() {
		return Rps;
	}

	public void setRps(TcInfRpsGoiania rps) {
		Rps = rps;
	}

	public LocalDate getCompetencia() {
		return Competencia;
	}

	public void setCompetencia(LocalDate competencia) {
		Competencia = competencia;
	}

	public TcDadosServico2 getServico() {
		return Servico;
	}

	public void setServico(TcDadosServico2 servico) {
		Servico = servico;
	}

	public TcIdentificacaoPrestador2 getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestador2 prestador) {
		Prestador = prestador;
	}

	public TcDadosTomador2 getTomador() {
		return Tomador;
	}

	public void setTomador(TcDadosTomador2 tomador) {
		Tomador = tomador;
	}

	public TcDadosTomador2 getTomadorServico() {
		return TomadorServico;
	}

	public void setTomadorServico(TcDadosTomador2 tomadorServico) {
		TomadorServico = tomadorServico;
	}

	public TcDadosIntermediario2 getIntermediario() {
		return Intermediario;
	}

	public void setIntermediario(TcDadosIntermediario2 intermediario) {
		Intermediario = intermediario;
	}

	public String getRegimeEspecialTributacao() {
		return RegimeEspecialTributacao;
	}

	public void setRegimeEspecialTributacao(String regimeEspecialTributacao) {
		RegimeEspecialTributacao = regimeEspecialTributacao;
	}

	public String getOptanteSimplesNacional() {
		return OptanteSimplesNacional;
	}

	public void setOptanteSimplesNacional(String optanteSimplesNacional) {
		OptanteSimplesNacional = optanteSimplesNacional;
	}

	public String getIncentivoFiscal() {
		return IncentivoFiscal;
	}

	public void setIncentivoFiscal(String incentivoFiscal) {
		IncentivoFiscal = incentivoFiscal;
	}

	public String getProducao() {
		return Producao;
	}

	public void setProducao(String producao) {
		Producao = producao;
	}

	public TcDadosConstrucaoCivil getConstrucaoCivil() {
		return ConstrucaoCivil;
	}

	public void setConstrucaoCivil(TcDadosConstrucaoCivil construcaoCivil) {
		ConstrucaoCivil = construcaoCivil;
	}

	public TcDadosConstrucaoCivil getDadosConstrucaoCivil() {
		return DadosConstrucaoCivil;
	}

	public void setDadosConstrucaoCivil(TcDadosConstrucaoCivil dadosConstrucaoCivil) {
		DadosConstrucaoCivil = dadosConstrucaoCivil;
	}


	/**
	 * Each of the three static helpers only returns its argument cast to String and does no other
	 * work: null comes back as null and any non-String throws ClassCastException. None of them
	 * reads or changes instance state.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * No decoding takes place despite the name; the value comes back unchanged apart from the
	 * cast.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
