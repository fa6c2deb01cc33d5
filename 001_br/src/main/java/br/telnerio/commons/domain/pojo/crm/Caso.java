/*
 * Holds one CRM case on top of AbstractPojo. It records who opened the case and for which entity,
 * contact, product and category, where the case currently sits by sector and user, its timings and
 * classification, its build and release-note texts, and six extra text slots. Apart from the
 * identifier overrides, the members are plain accessors. Only the attached-file and occurrence
 * lists are marked @BDTransient, and their getters create them on demand.
 */
package br.telnerio.commons.domain.pojo.crm;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class Caso extends AbstractPojo {

	public static final long serialVersionUID = -6283076911098474209L;

	private Long id;
	private String titulo;
	private String descricao;
	/**
	 * Every date-time field here is a LocalDateTime with no zone or offset, so code that sets or
	 * compares them must agree on the zone used.
	 */
	private LocalDateTime dataHoraAbertura;
	private Long idEntidade;
	private Long idUsuario;
	private Long idEntidadeContato;
	private Long tipoRegistro;
	private Long idProduto;
	private LocalDateTime dataHoraUltimaOcorrencia;
	private Long idSetorAtual;
	private Long idUsuarioAtual;
	private LocalDateTime dataHoraEncerramento;
	/**
	 * extra1 to extra6 are free text slots; this class gives them no meaning and applies no
	 * checks.
	 */
	private String extra1;
	private String extra2;
	private String extra3;
	private String extra4;
	private String extra5;
	private String extra6;
	private Long idCategoria;
	private LocalDateTime dataPrevisaoEntrega;
	private Long idPrioridadeCaso;
	private IdentificadorTipoCaso tipoCaso;
	private Long idSeveridadeCaso;
	/**
	 * tempoReal and tempoEstimado have no default and may be null, and no scale or unit is
	 * enforced here.
	 */
	private BigDecimal tempoReal;
	private BigDecimal tempoEstimado;
	private Long idCausaRaiz;
	private Long idTipoStatus;
	private VisibilidadeCaso visibilidadeCaso;
	/**
	 * Set independently of dataHoraUltimaOcorrencia and of the ocorrencias list; nothing here
	 * derives one from another.
	 */
	private String ultimaOcorrencia;
	/**
	 * build, tipoCaso and visibilidadeCaso hold objects directly rather than ids, and they start
	 * null until set.
	 */
	private Build build;
	private String subversion;
	private String casoTeste;
	private String releaseNotes;
	private String releaseNotesSuporte;
	private String revisaoCliente;
	
	@BDTransient
	private List<CasoArquivo> arquivos;
	
	@BDTransient
	private List<Ocorrencia> ocorrencias;
	
	/**
	 * Overrides AbstractPojo's identifier accessors with this class's own id field.
	 */
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public LocalDateTime getDataHoraAbertura() {
		return dataHoraAbertura;
	}

	public void setDataHoraAbertura(LocalDateTime dataHoraAbertura) {
		this.dataHoraAbertura = dataHoraAbertura;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Long getIdEntidadeContato() {
		return idEntidadeContato;
	}

	public void setIdEntidadeContato(Long idEntidadeContato) {
		this.idEntidadeContato = idEntidadeContato;
	}

	public Long getTipoRegistro() {
		return tipoRegistro;
	}

	public void setTipoRegistro(Long tipoRegistro) {
		this.tipoRegistro = tipoRegistro;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public LocalDateTime getDataHoraUltimaOcorrencia() {
		return dataHoraUltimaOcorrencia;
	}

	public void setDataHoraUltimaOcorrencia(LocalDateTime dataHoraUltimaOcorrencia) {
		this.dataHoraUltimaOcorrencia = dataHoraUltimaOcorrencia;
	}

	public Long getIdSetorAtual() {
		return idSetorAtual;
	}

	public void setIdSetorAtual(Long idSetorAtual) {
		this.idSetorAtual = idSetorAtual;
	}

	public Long getIdUsuarioAtual() {
		return idUsuarioAtual;
	}

	public void setIdUsuarioAtual(Long idUsuarioAtual) {
		this.idUsuarioAtual = idUsuarioAtual;
	}

	public LocalDateTime getDataHoraEncerramento() {
		return dataHoraEncerramento;
	}

	public void setDataHoraEncerramento(LocalDateTime dataHoraEncerramento) {
		this.dataHoraEncerramento = dataHoraEncerramento;
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public String getExtra3() {
		return extra3;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public String getExtra4() {
		return extra4;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public String getExtra5() {
		return extra5;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	public String getExtra6() {
		return extra6;
	}

	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}

	public Long getIdCategoria() {
		return idCategoria;
	}

	public void setIdCategoria(Long idCategoria) {
		this.idCategoria = idCategoria;
	}

	public LocalDateTime getDataPrevisaoEntrega() {
		return dataPrevisaoEntrega;
	}

	public void setDataPrevisaoEntrega(LocalDateTime dataPrevisaoEntrega) {
		this.dataPrevisaoEntrega = dataPrevisaoEntrega;
	}

	public Long getIdPrioridadeCaso() {
		return idPrioridadeCaso;
	}

	public void setIdPrioridadeCaso(Long idPrioridadeCaso) {
		this.idPrioridadeCaso = idPrioridadeCaso;
	}

	/**
	 * Creates and stores an empty ArrayList when the field is null, so callers always get a live
	 * list whose additions stay on this case. After setArquivos(null), the next call starts a
	 * fresh empty list.
	 */
	public List<CasoArquivo> getArquivos() {
		if(this.arquivos == null) {
			this.arquivos = new ArrayList<>();
		}
		
		return arquivos;
	}

	public void setArquivos(List<CasoArquivo> arquivos) {
		this.arquivos = arquivos;
	}

	/**
	 * Applies the same on-demand rule as getArquivos to the occurrence list.
	 */
	public List<Ocorrencia> getOcorrencias() {
		
		if(this.ocorrencias == null) {
			this.ocorrencias = new ArrayList<>();
		}
		
		return ocorrencias;
	}

	public void setOcorrencias(List<Ocorrencia> ocorrencias) {
		this.ocorrencias = ocorrencias;
	}

	public IdentificadorTipoCaso getTipoCaso() {
		return tipoCaso;
	}

	public void setTipoCaso(IdentificadorTipoCaso tipoCaso) {
		this.tipoCaso = tipoCaso;
	}

	public Build getBuild() {
		return build;
	}

	public void setBuild(Build build) {
		this.build = build;
	}

	public String getSubversion() {
		return subversion;
	}

	public void setSubversion(String subversion) {
		this.subversion = subversion;
	}

	public String getCasoTeste() {
		return casoTeste;
	}

	public void setCasoTeste(String casoTeste) {
		this.casoTeste = casoTeste;
	}

	public String getReleaseNotes() {
		return releaseNotes;
	}

	public void setReleaseNotes(String releaseNotes) {
		this.releaseNotes = releaseNotes;
	}

	public Long getIdSeveridadeCaso() {
		return idSeveridadeCaso;
	}

	public void setIdSeveridadeCaso(Long idSeveridadeCaso) {
		this.idSeveridadeCaso = idSeveridadeCaso;
	}

	public BigDecimal getTempoReal() {
		return tempoReal;
	}

	public void setTempoReal(BigDecimal tempoReal) {
		this.tempoReal = tempoReal;
	}

	public BigDecimal getTempoEstimado() {
		return tempoEstimado;
	}

	public void setTempoEstimado(BigDecimal tempoEstimado) {
		this.tempoEstimado = tempoEstimado;
	}

	public Long getIdCausaRaiz() {
		return idCausaRaiz;
	}

	public void setIdCausaRaiz(Long idCausaRaiz) {
		this.idCausaRaiz = idCausaRaiz;
	}

	public Long getIdTipoStatus() {
		return idTipoStatus;
	}

	public void setIdTipoStatus(Long idTipoStatus) {
		this.idTipoStatus = idTipoStatus;
	}

	public String getReleaseNotesSuporte() {
		return releaseNotesSuporte;
	}

	public void setReleaseNotesSuporte(String releaseNotesSuporte) {
		this.releaseNotesSuporte = releaseNotesSuporte;
	}

	public VisibilidadeCaso getVisibilidadeCaso() {
		return visibilidadeCaso;
	}

	public void setVisibilidadeCaso(VisibilidadeCaso visibilidadeCaso) {
		this.visibilidadeCaso = visibilidadeCaso;
	}

	public String getRevisaoCliente() {
		return revisaoCliente;
	}

	public void setRevisaoCliente(String revisaoCliente) {
		this.revisaoCliente = revisaoCliente;
	}

	public String getUltimaOcorrencia() {
		return ultimaOcorrencia;
	}

	public void setUltimaOcorrencia(String ultimaOcorrencia) {
		this.ultimaOcorrencia = ultimaOcorrencia;
	}

}
