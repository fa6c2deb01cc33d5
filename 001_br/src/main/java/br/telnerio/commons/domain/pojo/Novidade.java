/*
 * Holds one news entry: a description, two images, an inactive flag, a license system type,
 * licence text, a systems string, a reseller id and a test flag. Each image appears in three
 * forms: raw bytes tagged @FileWeb with the name of their URL field, the URL string itself, and a
 * BufferedImage. Only the URL and BufferedImage forms have accessors in this class. The systems
 * string and the sistemasDTO list sit side by side, and nothing here keeps them in step.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.FileWeb;
import br.telnerio.commons.modulo.telnerio.enums.TipoSistemaLicenca;

import java.awt.image.BufferedImage;
import java.util.List;

/**
 * Classe JavaBean que representa uma novidade.
 */
public class Novidade extends AbstractPojo {

	private static final long serialVersionUID = -7584134941637813286L;

	private Long id;

	private String descricao;
	
	/**
	 * ATRIBUTO names urlImagemPrincipal as a string, so renaming that field means updating this
	 * annotation too; the same applies to urlImagemSaberMais below.
	 */
	@FileWeb(ATRIBUTO = "urlImagemPrincipal", IMAGEM = true)
	@BDTransient
	private byte[] imagemPrincipal;
	private String urlImagemPrincipal;
	
	@FileWeb(ATRIBUTO = "urlImagemSaberMais", IMAGEM = true)
	@BDTransient
	private byte[] imagemSaberMais;
	private String urlImagemSaberMais;
	
	private boolean inativo;

	private TipoSistemaLicenca tipoSistema;

	private String licenca;

	private String sistemas;
	
	private Long idRevenda;
	
	private boolean teste;
	
	/**
	 * The transient keyword keeps this list out of default Java serialization, so it comes back
	 * null after deserialization and must be rebuilt.
	 */
	@BDTransient
	private transient List<ProdutoLicencaTelnerioDTO> sistemasDTO;

	/**
	 * BufferedImage does not implement Serializable, so transient lets this object pass through
	 * Java serialization; both images come back null afterwards.
	 */
	@BDTransient
	private transient BufferedImage bufferedImagemPrincipal;
	@BDTransient
	private transient BufferedImage bufferedImagemSaberMais;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getUrlImagemPrincipal() {
		return urlImagemPrincipal;
	}

	public void setUrlImagemPrincipal(String urlImagemPrincipal) {
		this.urlImagemPrincipal = urlImagemPrincipal;
	}

	public String getUrlImagemSaberMais() {
		return urlImagemSaberMais;
	}

	public void setUrlImagemSaberMais(String urlImagemSaberMais) {
		this.urlImagemSaberMais = urlImagemSaberMais;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public TipoSistemaLicenca getTipoSistema() {
		return tipoSistema;
	}

	public void setTipoSistema(TipoSistemaLicenca tipoSistema) {
		this.tipoSistema = tipoSistema;
	}

	public String getLicenca() {
		return licenca;
	}

	public void setLicenca(String licenca) {
		this.licenca = licenca;
	}

	public BufferedImage getBufferedImagemPrincipal() {
		return bufferedImagemPrincipal;
	}

	public void setBufferedImagemPrincipal(BufferedImage bufferedImagemPrincipal) {
		this.bufferedImagemPrincipal = bufferedImagemPrincipal;
	}

	public BufferedImage getBufferedImagemSaberMais() {
		return bufferedImagemSaberMais;
	}

	public void setBufferedImagemSaberMais(BufferedImage bufferedImagemSaberMais) {
		this.bufferedImagemSaberMais = bufferedImagemSaberMais;
	}

	public String getSistemas() {
		return sistemas;
	}

	public void setSistemas(String sistemas) {
		this.sistemas = sistemas;
	}

	public List<ProdutoLicencaTelnerioDTO> getSistemasDTO() {
		return sistemasDTO;
	}

	public void setSistemasDTO(List<ProdutoLicencaTelnerioDTO> sistemasDTO) {
		this.sistemasDTO = sistemasDTO;
	}

	public Long getIdRevenda() {
		return idRevenda;
	}

	public void setIdRevenda(Long idRevenda) {
		this.idRevenda = idRevenda;
	}

	public boolean isTeste() {
		return teste;
	}

	public void setTeste(boolean teste) {
		this.teste = teste;
	}

}
