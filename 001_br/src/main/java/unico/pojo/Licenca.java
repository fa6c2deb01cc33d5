/*
 * Holds one license record whose only persisted content besides the id is the info byte array;
 * most fields marked @BDTransient are filled from it. Setting info stores a copy and calls
 * carregarObjeto, which casts the object read from those bytes to SealedObject, passes it to
 * UnicoCrypt.decriptObjeto and copies each field of the resulting Licenca onto this instance, then
 * moves update entries from outras into atualizacoes. Dates are kept as both Joda-Time and
 * java.time values, and getters return java.time through two private helpers. Child licenses sit
 * in five lists that are created empty on first read and matched for removal by activation key.
 */
package unico.pojo;

import br.telnerio.commons.core.licenca.Familia;
import br.telnerio.commons.core.licenca.LocacaoPDV;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.licenca.ProdutoLicencaRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.SealedObject;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class Licenca extends AbstractPojo {
	/**
	 * The stored info bytes hold a serialized Licenca inside a SealedObject, so changing this
	 * value makes Java serialization reject blobs written with the old one.
	 */
	public static final long serialVersionUID = 1927377960913184634L;

	private Long id;
	private byte[] info;

	@BDTransient private String razaSocial;
	@BDTransient private String cnpj;
	@BDTransient private String variacaoCPF;
	@BDTransient private String chaveInstalacao;
	@BDTransient private String chaveAtivacao;
	@BDTransient private String versaoAtivacao;
	@BDTransient private String buildAtivacao;
	/**
	 * Each date below is paired with a java.time twin; setters fill both and getters prefer the
	 * java.time one through getLocalDate or getLocalDateTime.
	 */
	@BDTransient private LocalDate dataAtivacao;
	@BDTransient private java.time.LocalDate dataAtivacaoJava;
	@BDTransient private String versaoAtual;
	@BDTransient private String buildAtual;
	@BDTransient private LocalDate dataAtualizacaoVersaoBuild;
	@BDTransient private java.time.LocalDate dataAtualizacaoVersaoBuildJava;
	@BDTransient private List<Licenca> incrementosUsuario;
	@BDTransient private List<Licenca> incrementosFilial;
	@BDTransient private List<Licenca> enterprises;
	@BDTransient private List<Licenca> atualizacoes;
	@BDTransient private List<Licenca> outras;
	@BDTransient private String usuarioAceitouContrato;
	@BDTransient private LocalDateTime dataAceiteContrato;
	@BDTransient private java.time.LocalDateTime dataAceiteContratoJava;
	@BDTransient private LocalDate dataValidade;
	@BDTransient private java.time.LocalDate dataValidadeJava;
	@BDTransient private Integer hash;
	@BDTransient private LocalDateTime dataBackup;
	@BDTransient private java.time.LocalDateTime dataBackupJava;
	@BDTransient private java.time.LocalDate dataUltimaConsulta;
	@BDTransient private Boolean licencaOkWebService;
	@BDTransient private Integer numeroUsuariosPermitidos;
	@BDTransient private Integer numeroUsuariosMobile;
	@BDTransient private Integer numeroUsuariosComanda;
	@BDTransient private Integer numeroUsuariosMobilePdv;
	/**
	 * Keyed by date, each entry holding the LocacaoPDV list for that day; created empty on first
	 * read by its getter.
	 */
	@BDTransient private Map<java.time.LocalDate, List<LocacaoPDV>> listaLocacaoPDV;
	@BDTransient private Map<java.time.LocalDate, Integer> listaQuantidadeUsuarioTemporarios;
	@BDTransient private java.time.LocalDate dataFimDegustacao;
	/**
	 * Marked transient, so Java serialization skips it and a decrypted Licenca arrives with it
	 * null; getProdutoLicenca then looks it up again from chaveAtivacao.
	 */
	@BDTransient private transient ProdutoLicenca produtoLicenca;
	@BDTransient private transient String descricao;
	@BDTransient private transient String situacao;
	@BDTransient private java.time.LocalDate dataInicioDemonstracao;
	@BDTransient private java.time.LocalDate dataFimDemonstracao;
	@BDTransient private String identificadorLicenca;

	/**
	 * When the cast object or the decrypted result is null, nothing is copied and every field
	 * keeps its current value.
	 */
	public void carregarObjeto() {
		SealedObject so = (SealedObject) Util
				.getObjetoSerializadoDeInputStream(this.info);
		Licenca lic = null;
		if (so != null) {
			lic = (Licenca) UnicoCrypt.decriptObjeto(so);
		}
		if (lic != null) {
			this.setRazaSocial(lic.getRazaSocial());
			this.setCnpj(lic.getCnpj());
			this.setChaveInstalacao(lic.getChaveInstalacao());
			this.setChaveAtivacao(lic.getChaveAtivacao());
			this.setVersaoAtivacao(lic.getVersaoAtivacao());
			this.setBuildAtivacao(lic.getBuildAtivacao());
			this.setDataAtivacao(lic.getDataAtivacao());
			this.setVersaoAtual(lic.getVersaoAtual());
			this.setBuildAtual(lic.getBuildAtual());
			this.setDataAtualizacaoVersaoBuild(lic
					.getDataAtualizacaoVersaoBuild());
			this.setIncrementosUsuario(lic.getIncrementosUsuario());
			this.setIncrementosFilial(lic.getIncrementosFilial());
			this.setEnterprises(lic.getEnterprises());
			this.setAtualizacoes(lic.getAtualizacoes());
			this.setOutras(lic.getOutras());
			this.setUsuarioAceitouContrato(lic.getUsuarioAceitouContrato());
			this.setDataAceiteContrato(lic.getDataAceiteContrato());
			this.setDataValidade(lic.getDataValidade());
			this.setDataBackup(lic.getDataBackup());
			this.setHash(lic.getHash());
			this.setLicencaOkWebService(lic.getLicencaOkWebService());
			this.setDataUltimaConsulta(lic.getDataUltimaConsulta());
			this.setNumeroUsuariosPermitidos(lic
					.getNumeroUsuariosPermitidos());
			this.setNumeroUsuariosMobile(lic.getNumeroUsuariosMobile());
			this.setNumeroUsuariosComanda(lic.getNumeroUsuariosComanda());
			this.setListaLocacaoPDV(lic.getListaLocacaoPDV());
			this.setListaQuantidadeUsuarioTemporarios(lic
					.getListaQuantidadeUsuarioTemporarios());

			this.setVariacaoCPF(lic.getVariacaoCPF());
			this.setDataFimDegustacao(lic.getDataFimDegustacao());
			this.setDataInicioDemonstracao(lic.getDataInicioDemonstracao());
			this.setDataFimDemonstracao(lic.getDataFimDemonstracao());
			this.setIdentificadorLicenca(lic.getIdentificadorLicenca());
			// Must run after setOutras and setAtualizacoes, since it reads and edits the very
			// lists just taken from the decrypted object.
			this.acertarAtualizacoes();
		}
	}

	// Moves update licenses from "outras" into "atualizacoes", right after
	// the last ATUALIZACAO entry (or at the end when there is none or it is last).
	private void acertarAtualizacoes() {
		// Entries whose product is unknown (null) are left in outras.
		List<Licenca> lupgrades = new ArrayList<Licenca>();
		for (Licenca lic : this.outras) {
			if (lic.getProdutoLicenca() != null
					&& lic.getProdutoLicenca().isAtualizacao()) {
				lupgrades.add(lic);
			}
		}
		if (!lupgrades.isEmpty()) {
			this.outras.removeAll(lupgrades);
			// The loop overwrites indexfinal on each ATUALIZACAO match, so the last matching entry
			// decides the insertion point.
			int indexfinal = -1;
			// Example: atualizacoes [X(ATUALIZACAO), Y] and one upgrade U gives indexfinal 1 and
			// the result [X, U, Y]; with [Y, X(ATUALIZACAO)] X is last, so U is appended.
			for (Licenca update : this.atualizacoes) {
				if (update.getProdutoLicenca().equals(
						ProdutoLicenca.ATUALIZACAO)) {
					if (this.atualizacoes.indexOf(update) == this.atualizacoes
							.size() - 1) {
						indexfinal = -1;
					} else {
						indexfinal = this.atualizacoes.indexOf(update) + 1;
					}
				}
			}
			if (indexfinal == -1) {
				this.atualizacoes.addAll(lupgrades);
			} else {
				this.atualizacoes.addAll(indexfinal, lupgrades);
			}
		}
	}

	/**
	 * Returns a copy, so edits to the returned array do not reach the stored bytes.
	 */
	public byte[] getInfo() {
		if (this.info != null) {
			return this.info.clone();
		}
		return null;
	}

	/**
	 * The copy is assigned before carregarObjeto runs because that method reads this.info; a null
	 * argument clears info but leaves the decoded fields as they were.
	 */
	public void setInfo(final byte[] inf) {
		this.info = (inf != null ? inf.clone() : null);
		if (inf != null) {
			this.carregarObjeto();
		}
	}

	public String getRazaSocial() {
		return this.razaSocial;
	}

	public void setRazaSocial(final String razaSocial) {
		this.razaSocial = razaSocial;
	}

	public String getCnpj() {
		return this.cnpj;
	}

	public void setCnpj(final String cnpj) {
		this.cnpj = cnpj;
	}

	public String getChaveInstalacao() {
		return this.chaveInstalacao;
	}

	public void setChaveInstalacao(final String chaveInstalacao) {
		this.chaveInstalacao = chaveInstalacao;
	}

	public String getChaveAtivacao() {
		return this.chaveAtivacao;
	}

	public void setChaveAtivacao(final String chaveAtivacao) {
		this.chaveAtivacao = chaveAtivacao;
	}

	public String getVersaoAtivacao() {
		return this.versaoAtivacao;
	}

	public void setVersaoAtivacao(final String versaoAtivacao) {
		this.versaoAtivacao = versaoAtivacao;
	}

	public String getBuildAtivacao() {
		return this.buildAtivacao;
	}

	public void setBuildAtivacao(final String buildAtivacao) {
		this.buildAtivacao = buildAtivacao;
	}

	/**
	 * Falls back to the Joda value only when no java.time value is held.
	 */
	public java.time.LocalDate getDataAtivacao() {
		return this.getLocalDate(dataAtivacao, dataAtivacaoJava);
	}

	/**
	 * A null argument clears only the java.time copy; an earlier Joda value stays, and
	 * getDataAtivacao then rebuilds the date from it.
	 */
	public void setDataAtivacao(final java.time.LocalDate dataAtivacao) {
		this.dataAtivacaoJava = dataAtivacao;
		if (dataAtivacao != null) {
			this.dataAtivacao = new LocalDate(dataAtivacao.getYear(),
					dataAtivacao.getMonthValue(), dataAtivacao.getDayOfMonth());
		}
	}

	public String getVersaoAtual() {
		return this.versaoAtual;
	}

	public void setVersaoAtual(final String versaoAtual) {
		this.versaoAtual = versaoAtual;
	}

	public String getBuildAtual() {
		return this.buildAtual;
	}

	public void setBuildAtual(final String buildAtual) {
		this.buildAtual = buildAtual;
	}

	/**
	 * Uses the same getLocalDate fallback as getDataAtivacao.
	 */
	public java.time.LocalDate getDataAtualizacaoVersaoBuild() {
		return this.getLocalDate(dataAtualizacaoVersaoBuild,
				dataAtualizacaoVersaoBuildJava);
	}

	public void setDataAtualizacaoVersaoBuild(
			final java.time.LocalDate dataAtualizacaoVersaoBuild) {
		this.dataAtualizacaoVersaoBuildJava = dataAtualizacaoVersaoBuild;
		if (dataAtualizacaoVersaoBuild != null) {
			this.dataAtualizacaoVersaoBuild = new LocalDate(
					dataAtualizacaoVersaoBuild.getYear(),
					dataAtualizacaoVersaoBuild.getMonthValue(),
					dataAtualizacaoVersaoBuild.getDayOfMonth());
		}
	}

	/**
	 * Creates and keeps an empty list on first call, so callers can add to the returned list
	 * directly.
	 */
	public List<Licenca> getIncrementosUsuario() {
		if (this.incrementosUsuario == null) {
			this.incrementosUsuario = new ArrayList<Licenca>();
		}
		return this.incrementosUsuario;
	}

	/**
	 * Null arguments are ignored.
	 */
	public void addIncrementoUsuario(final Licenca incrementoUsuario) {
		if (incrementoUsuario != null) {
			this.getIncrementosUsuario().add(incrementoUsuario);
		}
	}

	/**
	 * Matches by chaveAtivacao, not object identity, and removes only the first match before
	 * returning.
	 */
	public void removeIncrementoUsuario(final Licenca incrementoUsuario) {
		for (final Iterator<Licenca> it = this.getIncrementosUsuario().iterator(); it
				.hasNext();) {
			final Licenca l = it.next();
			if (l.getChaveAtivacao().equals(
					incrementoUsuario.getChaveAtivacao())) {
				it.remove();
				return;
			}
		}
	}

	public void setIncrementosUsuario(final List<Licenca> incrementosUsuario) {
		this.incrementosUsuario = incrementosUsuario;
	}

	public List<Licenca> getEnterprises() {
		if (this.enterprises == null) {
			this.enterprises = new ArrayList<Licenca>();
		}
		return this.enterprises;
	}

	public void addEnterprise(final Licenca enterprise) {
		if (enterprise != null) {
			this.getEnterprises().add(enterprise);
		}
	}

	/**
	 * Same key-based, first-match removal as removeIncrementoUsuario.
	 */
	public void removeEnterprise(final Licenca enterprise) {
		for (final Iterator<Licenca> it = this.getEnterprises().iterator(); it
				.hasNext();) {
			final Licenca l = it.next();
			if (l.getChaveAtivacao().equals(enterprise.getChaveAtivacao())) {
				it.remove();
				return;
			}
		}
	}

	public List<Licenca> getIncrementosFilial() {
		if (this.incrementosFilial == null) {
			this.incrementosFilial = new ArrayList<Licenca>();
		}
		return this.incrementosFilial;
	}

	public void addIncrementoFilial(final Licenca incrementoFilial) {
		if (incrementoFilial != null) {
			this.getIncrementosFilial().add(incrementoFilial);
		}
	}

	/**
	 * Same key-based, first-match removal as removeIncrementoUsuario.
	 */
	public void removeIncrementoFilial(final Licenca incrementoFilial) {
		for (final Iterator<Licenca> it = this.getIncrementosFilial()
				.iterator(); it.hasNext();) {
			final Licenca l = it.next();
			if (l.getChaveAtivacao()
					.equals(incrementoFilial.getChaveAtivacao())) {
				it.remove();
				return;
			}
		}
	}

	public void setIncrementosFilial(final List<Licenca> incrementosFilial) {
		this.incrementosFilial = incrementosFilial;
	}

	public void setEnterprises(final List<Licenca> enterprises) {
		this.enterprises = enterprises;
	}

	public List<Licenca> getAtualizacoes() {
		if (this.atualizacoes == null) {
			this.atualizacoes = new ArrayList<Licenca>();
		}
		return atualizacoes;
	}

	public void setAtualizacoes(List<Licenca> atualizacoes) {
		this.atualizacoes = atualizacoes;
	}

	public void addAtualizacao(Licenca atualizacao) {
		if (atualizacao != null) {
			this.getAtualizacoes().add(atualizacao);
		}
	}

	/**
	 * Same key-based, first-match removal as removeIncrementoUsuario.
	 */
	public void removeAtualizacao(Licenca atualizacao) {
		for (final Iterator<Licenca> it = this.getAtualizacoes().iterator(); it
				.hasNext();) {
			final Licenca l = it.next();
			if (l.getChaveAtivacao().equals(atualizacao.getChaveAtivacao())) {
				it.remove();
				return;
			}
		}
	}

	public List<Licenca> getOutras() {
		if (this.outras == null) {
			this.outras = new ArrayList<Licenca>();
		}
		return outras;
	}

	public void setOutras(List<Licenca> outras) {
		this.outras = outras;
	}

	public void addOutras(Licenca lic) {
		if (lic != null) {
			this.getOutras().add(lic);
		}
	}

	/**
	 * Same key-based, first-match removal as removeIncrementoUsuario.
	 */
	public void removeOutra(Licenca lic) {
		for (final Iterator<Licenca> it = this.getOutras().iterator(); it
				.hasNext();) {
			final Licenca l = it.next();
			if (l.getChaveAtivacao().equals(lic.getChaveAtivacao())) {
				it.remove();
				return;
			}
		}
	}

	public String getUsuarioAceitouContrato() {
		return this.usuarioAceitouContrato;
	}

	public void setUsuarioAceitouContrato(final String usuarioAceitouContrato) {
		this.usuarioAceitouContrato = usuarioAceitouContrato;
	}

	/**
	 * Uses getLocalDateTime, which prefers the java.time value.
	 */
	public java.time.LocalDateTime getDataAceiteContrato() {
		return this.getLocalDateTime(dataAceiteContrato, dataAceiteContratoJava);
	}

	/**
	 * The Joda copy keeps only year through minute, so 10:15:42 is held there as 10:15:00; the
	 * getter returns the java.time value, so seconds survive unless only the Joda copy is present.
	 */
	public void setDataAceiteContrato(
			final java.time.LocalDateTime dataAceiteContrato) {
		this.dataAceiteContratoJava = dataAceiteContrato;
		if (dataAceiteContrato != null) {
			this.dataAceiteContrato = new LocalDateTime(
					dataAceiteContrato.getYear(),
					dataAceiteContrato.getMonthValue(),
					dataAceiteContrato.getDayOfMonth(),
					dataAceiteContrato.getHour(),
					dataAceiteContrato.getMinute());
		}
	}

	public Integer getHash() {
		return this.hash;
	}

	public void setHash(final Integer hash) {
		this.hash = hash;
	}

	public java.time.LocalDate getDataValidade() {
		return this.getLocalDate(dataValidade, dataValidadeJava);
	}

	/**
	 * Same null rule as setDataAtivacao: null clears only the java.time copy.
	 */
	public void setDataValidade(final java.time.LocalDate dataValidade) {
		this.dataValidadeJava = dataValidade;
		if (dataValidade != null) {
			this.dataValidade = new LocalDate(dataValidade.getYear(),
					dataValidade.getMonthValue(), dataValidade.getDayOfMonth());
		}
	}

	public java.time.LocalDateTime getDataBackup() {
		return this.getLocalDateTime(dataBackup, dataBackupJava);
	}

	/**
	 * Like setDataAceiteContrato, the Joda copy drops seconds and smaller units.
	 */
	public void setDataBackup(final java.time.LocalDateTime dataBackup) {
		this.dataBackupJava = dataBackup;
		if (dataBackup != null) {
			this.dataBackup = new LocalDateTime(dataBackup.getYear(),
					dataBackup.getMonthValue(), dataBackup.getDayOfMonth(),
					dataBackup.getHour(), dataBackup.getMinute());
		}
	}

	/**
	 * Sums the hash codes of the four identifying strings; int addition wraps on overflow, which
	 * still yields a valid hash.
	 */
	@Override
	public int hashCode() {
		return this.razaSocial.hashCode() + this.cnpj.hashCode()
				+ this.chaveInstalacao.hashCode()
				+ this.chaveAtivacao.hashCode();
	}

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	/**
	 * Builds a new list in a fixed order: this license, atualizacoes, upgrade entries of outras,
	 * incrementosUsuario, enterprises, incrementosFilial, then the non-upgrade entries of outras.
	 */
	public List<Licenca> getLicencasInstaladas() {
		List<Licenca> lista = new ArrayList<Licenca>();
		lista.add(this);
		for (Licenca licenca : this.getAtualizacoes()) {
			lista.add(licenca);
		}
		// Example: outras [A upgrade, B non-upgrade, C unknown product] puts A right after
		// atualizacoes, B at the very end, and C nowhere, since both outras passes skip a null
		// product.
		for (Licenca licenca : this.getOutras()) {
			if (licenca.getProdutoLicenca() != null
					&& licenca.getProdutoLicenca().isUpgrade()) {
				lista.add(licenca);
			}
		}
		for (Licenca licenca : this.getIncrementosUsuario()) {
			lista.add(licenca);
		}
		for (Licenca licenca : this.getEnterprises()) {
			lista.add(licenca);
		}
		for (Licenca licenca : this.getIncrementosFilial()) {
			lista.add(licenca);
		}
		for (Licenca licenca : this.getOutras()) {
			if (licenca.getProdutoLicenca() != null
					&& !licenca.getProdutoLicenca().isUpgrade()) {
				lista.add(licenca);
			}
		}

		return lista;
	}

	/**
	 * Looks the product up once from chaveAtivacao through the ProdutoLicencaRN singleton and
	 * caches it; a null lookup result is not cached, so the lookup repeats on the next call.
	 */
	public ProdutoLicenca getProdutoLicenca() {
		if (this.produtoLicenca == null) {
			this.produtoLicenca = ProdutoLicencaRN.getInstance().getProduto(
					this.chaveAtivacao);
		}
		return this.produtoLicenca;
	}

	/**
	 * A START license counts as MANAGER when any entry in outras has product PMANAGER; every other
	 * product returns the first family in its family list.
	 */
	public Familia getFamilia() {

		if (this.getProdutoLicenca().equals(ProdutoLicenca.START)) {
			boolean pmb = false;
			for (Licenca l : this.getOutras()) {
				if (l.getProdutoLicenca().equals(ProdutoLicenca.PMANAGER)) {
					pmb = true;
					break;
				}
			}
			if (pmb) {
				return Familia.MANAGER;
			} else {
				return Familia.START;
			}
		} else {
			return this.getProdutoLicenca().getFamilia().get(0);
		}
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getSituacao() {
		return this.situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public Boolean getLicencaOkWebService() {
		return this.licencaOkWebService;
	}

	public void setLicencaOkWebService(Boolean licencaOkWebService) {
		this.licencaOkWebService = licencaOkWebService;
	}

	public java.time.LocalDate getDataUltimaConsulta() {
		return this.dataUltimaConsulta;
	}

	public void setDataUltimaConsulta(java.time.LocalDate dataUltimaConsulta) {
		this.dataUltimaConsulta = dataUltimaConsulta;
	}

	public Integer getNumeroUsuariosPermitidos() {
		return numeroUsuariosPermitidos;
	}

	public void setNumeroUsuariosPermitidos(Integer numeroUsuariosPermitidos) {
		this.numeroUsuariosPermitidos = numeroUsuariosPermitidos;
	}

	public Integer getNumeroUsuariosMobile() {
		return numeroUsuariosMobile;
	}

	public void setNumeroUsuariosMobile(Integer numeroUsuariosMobile) {
		this.numeroUsuariosMobile = numeroUsuariosMobile;
	}

	public Integer getNumeroUsuariosComanda() {
		return numeroUsuariosComanda;
	}

	public void setNumeroUsuariosComanda(Integer numeroUsuariosComanda) {
		this.numeroUsuariosComanda = numeroUsuariosComanda;
	}
	
	public Integer getNumeroUsuariosMobilePdv(){
		return numeroUsuariosMobilePdv;
	}
	
	public void setNumeroUsuariosMobilePdv(Integer numeroUsuariosMobilePdv){
		this.numeroUsuariosMobilePdv = numeroUsuariosMobilePdv;
	}

	/**
	 * Created empty on first call, like the license lists.
	 */
	public Map<java.time.LocalDate, List<LocacaoPDV>> getListaLocacaoPDV() {
		if (listaLocacaoPDV == null) {
			listaLocacaoPDV = new HashMap<>();
		}
		return listaLocacaoPDV;
	}

	public void setListaLocacaoPDV(
			Map<java.time.LocalDate, List<LocacaoPDV>> listaLocacaoPDV) {
		this.listaLocacaoPDV = listaLocacaoPDV;
	}

	/**
	 * Keyed by date, mapping each day to an Integer count; created empty on first call.
	 */
	public Map<java.time.LocalDate, Integer> getListaQuantidadeUsuarioTemporarios() {
		if (listaQuantidadeUsuarioTemporarios == null) {
			listaQuantidadeUsuarioTemporarios = new HashMap<>();
		}
		return listaQuantidadeUsuarioTemporarios;
	}

	public void setListaQuantidadeUsuarioTemporarios(
			Map<java.time.LocalDate, Integer> listaQuantidadeUsuarioTemporarios) {
		this.listaQuantidadeUsuarioTemporarios = listaQuantidadeUsuarioTemporarios;
	}

	public String getVariacaoCPF() {
		return variacaoCPF;
	}

	public void setVariacaoCPF(String variacaoCPF) {
		this.variacaoCPF = variacaoCPF;
	}
	
	public java.time.LocalDate getDataFimDegustacao(){		
		return dataFimDegustacao;
	}
	
	public void setDataFimDegustacao(java.time.LocalDate data){		
		 dataFimDegustacao = data;
	}

	public java.time.LocalDate getDataInicioDemonstracao() {
		return dataInicioDemonstracao;
	}

	public void setDataInicioDemonstracao(java.time.LocalDate dataInicioDemonstracao) {
		this.dataInicioDemonstracao = dataInicioDemonstracao;
	}

	public java.time.LocalDate getDataFimDemonstracao() {
		return dataFimDemonstracao;
	}

	public void setDataFimDemonstracao(java.time.LocalDate dataFimDemonstracao) {
		this.dataFimDemonstracao = dataFimDemonstracao;
	}

	public String getIdentificadorLicenca() {
		return identificadorLicenca;
	}

	public void setIdentificadorLicenca(String identificadorLicenca) {
		this.identificadorLicenca = identificadorLicenca;
	}

	/**
	 * Returns the activation key, which is null until one is set.
	 */
	@Override
	public String toString() {
		return getChaveAtivacao();
	}
	
	/**
	 * Returns the java.time value whenever one is present, a date converted through
	 * DataHoraFactory.of when only the Joda value exists, and null when neither is set.
	 */
	private java.time.LocalDate getLocalDate(LocalDate data, java.time.LocalDate dataJava) {
		if (data == null && dataJava != null) {
			return dataJava;
		} else if (data != null && dataJava == null) {
			return DataHoraFactory.of(
					data.getYear(), 
					data.getMonthOfYear(), 
					data.getDayOfMonth());
		}
		
		return dataJava;
	}
	
	/**
	 * Prefers the java.time value; otherwise converts the Joda value, taking seconds from it,
	 * which are 0 when it was built by one of the setters; returns null when both are null.
	 */
	private java.time.LocalDateTime getLocalDateTime(LocalDateTime dataHora, java.time.LocalDateTime dataJava) {
		if (dataJava != null) {
			return dataJava;
		} else if (dataHora != null) {
			return DataHoraFactory.of(
					dataHora.getYear(), 
					dataHora.getMonthOfYear(), 
					dataHora.getDayOfMonth(), 
					dataHora.getHourOfDay(), 
					dataHora.getMinuteOfHour(), 
					dataHora.getSecondOfMinute());
		}
		
		return null;
	}
}
