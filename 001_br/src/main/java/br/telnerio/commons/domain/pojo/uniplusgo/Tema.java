/*
 * Describes a visual theme: its code, name, brightness, an advanced flag and a set of colours
 * stored as strings. Most colours come in pairs, a role and the matching On colour drawn over it.
 * Each of the four images is a byte array marked BDLazy, with a FileWeb annotation that names its
 * companion path field. Apart from the constructors, the class only stores and returns values as
 * given.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.BDLazy;
import br.telnerio.commons.domain.pojo.annotations.FileWeb;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TemaBrightness;

public class Tema extends AbstractPojo {

	private Long id;
	private String codigo;
	private String nome;
	/**
	 * The initializer runs before either constructor body, so every new theme starts as CLARO
	 * unless setBrightness is called.
	 */
	private TemaBrightness brightness = TemaBrightness.CLARO;
	/**
	 * Defaults to false in both constructors.
	 */
	private boolean avancado;

	/**
	 * The setters store colours as raw strings with no format check, so a malformed value passes
	 * through unchanged.
	 */
	private String corPrimary;
	private String corOnPrimary;
	private String corSecondary;
	private String corOnSecondary;

	private String corTertiary;
	private String corOnTertiary;

	private String corSurface;
	private String corOnSurface;
	/**
	 * The surface group has a third entry, an On variant, with no base colour of its own.
	 */
	private String corOnSurfaceVariant;

	private String corOutline;
	private String corOutlineVariant;

	private String corError;
	private String corOnError;
	private String corSuccess;
	private String corOnSuccess;

	/**
	 * Unlike most colours, this one has no matching On partner.
	 */
	private String corStartButton;

	/**
	 * ATRIBUTO is the literal name of the path field below it. Renaming caminhoBackground without
	 * changing this string breaks the link between the two.
	 */
	@FileWeb(ATRIBUTO = "caminhoBackground", IMAGEM = true)
	@BDLazy
	private byte[] imagemBackground;
	private String caminhoBackground;

	/**
	 * Same pairing pattern: the header bytes point at caminhoHeader by name.
	 */
	@FileWeb(ATRIBUTO = "caminhoHeader", IMAGEM = true)
	@BDLazy
	private byte[] imagemHeader;
	private String caminhoHeader;

	/**
	 * The front-page bytes are linked to caminhoFrontPage by name.
	 */
	@FileWeb(ATRIBUTO = "caminhoFrontPage", IMAGEM = true)
	@BDLazy
	private byte[] imagemFrontPage;
	private String caminhoFrontPage;

	/**
	 * The logo bytes are linked to caminhoLogo by name.
	 */
	@FileWeb(ATRIBUTO = "caminhoLogo", IMAGEM = true)
	@BDLazy
	private byte[] imagemLogo;
	private String caminhoLogo;

	/**
	 * Leaves every field at its default: nulls, false, and brightness CLARO.
	 */
	public Tema() {
	}

	/**
	 * Sets only three of the four paths. caminhoHeader and all image arrays stay null, so a caller
	 * needing a header sets it afterwards.
	 */
	public Tema(String background, String frontPage, String logo) {
		super();
		this.caminhoBackground = background;
		this.caminhoFrontPage = frontPage;
		this.caminhoLogo = logo;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Overrides the superclass accessor, so code working through the base type reads this theme's
	 * code.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public TemaBrightness getBrightness() {
		return brightness;
	}

	public void setBrightness(TemaBrightness brightness) {
		this.brightness = brightness;
	}

	public boolean isAvancado() {
		return avancado;
	}

	public void setAvancado(boolean avancado) {
		this.avancado = avancado;
	}

	public String getCorPrimary() {
		return corPrimary;
	}

	public void setCorPrimary(String corPrimary) {
		this.corPrimary = corPrimary;
	}

	public String getCorOnPrimary() {
		return corOnPrimary;
	}

	public void setCorOnPrimary(String corOnPrimary) {
		this.corOnPrimary = corOnPrimary;
	}

	public String getCorSecondary() {
		return corSecondary;
	}

	public void setCorSecondary(String corSecondary) {
		this.corSecondary = corSecondary;
	}

	public String getCorOnSecondary() {
		return corOnSecondary;
	}

	public void setCorOnSecondary(String corOnSecondary) {
		this.corOnSecondary = corOnSecondary;
	}

	public String getCorTertiary() {
		return corTertiary;
	}

	public void setCorTertiary(String corTertiary) {
		this.corTertiary = corTertiary;
	}

	public String getCorOnTertiary() {
		return corOnTertiary;
	}

	public void setCorOnTertiary(String corOnTertiary) {
		this.corOnTertiary = corOnTertiary;
	}

	public String getCorSurface() {
		return corSurface;
	}

	public void setCorSurface(String corSurface) {
		this.corSurface = corSurface;
	}

	public String getCorOnSurface() {
		return corOnSurface;
	}

	public void setCorOnSurface(String corOnSurface) {
		this.corOnSurface = corOnSurface;
	}

	public String getCorOnSurfaceVariant() {
		return corOnSurfaceVariant;
	}

	public void setCorOnSurfaceVariant(String corOnSurfaceVariant) {
		this.corOnSurfaceVariant = corOnSurfaceVariant;
	}

	public String getCorOutline() {
		return corOutline;
	}

	public void setCorOutline(String corOutline) {
		this.corOutline = corOutline;
	}

	public String getCorOutlineVariant() {
		return corOutlineVariant;
	}

	public void setCorOutlineVariant(String corOutlineVariant) {
		this.corOutlineVariant = corOutlineVariant;
	}

	public String getCorError() {
		return corError;
	}

	public void setCorError(String corError) {
		this.corError = corError;
	}

	public String getCorOnError() {
		return corOnError;
	}

	public void setCorOnError(String corOnError) {
		this.corOnError = corOnError;
	}

	public String getCorSuccess() {
		return corSuccess;
	}

	public void setCorSuccess(String corSuccess) {
		this.corSuccess = corSuccess;
	}

	public String getCorOnSuccess() {
		return corOnSuccess;
	}

	public void setCorOnSuccess(String corOnSuccess) {
		this.corOnSuccess = corOnSuccess;
	}

	public String getCorStartButton() {
		return corStartButton;
	}

	public void setCorStartButton(String corStartButton) {
		this.corStartButton = corStartButton;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller who modifies it changes this
	 * theme's image.
	 */
	public byte[] getImagemBackground() {
		return imagemBackground;
	}

	/**
	 * Keeps a reference to the caller's array. Later edits to that array show up here.
	 */
	public void setImagemBackground(byte[] imagemBackground) {
		this.imagemBackground = imagemBackground;
	}

	public String getCaminhoBackground() {
		return caminhoBackground;
	}

	public void setCaminhoBackground(String caminhoBackground) {
		this.caminhoBackground = caminhoBackground;
	}

	public byte[] getImagemHeader() {
		return imagemHeader;
	}

	public void setImagemHeader(byte[] imagemHeader) {
		this.imagemHeader = imagemHeader;
	}

	public String getCaminhoHeader() {
		return caminhoHeader;
	}

	public void setCaminhoHeader(String caminhoHeader) {
		this.caminhoHeader = caminhoHeader;
	}

	public byte[] getImagemFrontPage() {
		return imagemFrontPage;
	}

	public void setImagemFrontPage(byte[] imagemFrontPage) {
		this.imagemFrontPage = imagemFrontPage;
	}

	public String getCaminhoFrontPage() {
		return caminhoFrontPage;
	}

	public void setCaminhoFrontPage(String caminhoFrontPage) {
		this.caminhoFrontPage = caminhoFrontPage;
	}

	public byte[] getImagemLogo() {
		return imagemLogo;
	}

	/**
	 * Keeps the given array by reference, the same way as the other image setters.
	 */
	public void setImagemLogo(byte[] logo) {
		this.imagemLogo = logo;
	}

	public String getCaminhoLogo() {
		return caminhoLogo;
	}

	public void setCaminhoLogo(String caminhoLogo) {
		this.caminhoLogo = caminhoLogo;
	}
}
