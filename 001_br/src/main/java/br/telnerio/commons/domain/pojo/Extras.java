/*
 * Stores extra fields for a table named in nometabela: ten text values, plus a mask and a
 * TipoCampoExtra type for the first six only. The class holds them as plain properties and applies
 * no mask or type itself, so any pairing of extraN with mascaraExtraN and tipoExtraN is by number
 * alone. Slots seven to ten have no mask or type field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoCampoExtra;

public class Extras extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String extra1;
	/**
	 * Sits between extra1 and extra2, in text rather than numeric order, and its accessors sit in
	 * the same place.
	 */
	private String extra10;
	private String extra2;
	private String extra3;
	private String extra4;
	private String extra5;
	private String extra6;
	/**
	 * extra7 through extra9, like extra10, have no matching mask or type field.
	 */
	private String extra7;
	private String extra8;
	private String extra9;
	/**
	 * Masks exist only for extras one to six; each is a String stored as given, with no format
	 * check here.
	 */
	private String mascaraExtra1;
	private String mascaraExtra2;
	private String mascaraExtra3;
	private String mascaraExtra4;
	private String mascaraExtra5;
	private String mascaraExtra6;
	/**
	 * Names the table these extras belong to; its accessors are getNometabela and setNometabela
	 * with that casing, so bean-style property lookups must use nometabela.
	 */
	private String nometabela;
	/**
	 * Types exist only for extras one to six, matching the mask slots; each is null until set.
	 */
	private TipoCampoExtra tipoExtra1;
	private TipoCampoExtra tipoExtra2;
	private TipoCampoExtra tipoExtra3;
	private TipoCampoExtra tipoExtra4;
	private TipoCampoExtra tipoExtra5;
	private TipoCampoExtra tipoExtra6;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Like every accessor here, returns the stored reference with no conversion or default.
	 */
	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	/**
	 * Paired with no mask or type, unlike extras one to six.
	 */
	public String getExtra10() {
		return extra10;
	}

	public void setExtra10(String extra10) {
		this.extra10 = extra10;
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

	public String getExtra7() {
		return extra7;
	}

	public void setExtra7(String extra7) {
		this.extra7 = extra7;
	}

	public String getExtra8() {
		return extra8;
	}

	public void setExtra8(String extra8) {
		this.extra8 = extra8;
	}

	public String getExtra9() {
		return extra9;
	}

	public void setExtra9(String extra9) {
		this.extra9 = extra9;
	}

	public String getMascaraExtra1() {
		return mascaraExtra1;
	}

	public void setMascaraExtra1(String mascaraExtra1) {
		this.mascaraExtra1 = mascaraExtra1;
	}

	public String getMascaraExtra2() {
		return mascaraExtra2;
	}

	public void setMascaraExtra2(String mascaraExtra2) {
		this.mascaraExtra2 = mascaraExtra2;
	}

	public String getMascaraExtra3() {
		return mascaraExtra3;
	}

	public void setMascaraExtra3(String mascaraExtra3) {
		this.mascaraExtra3 = mascaraExtra3;
	}

	public String getMascaraExtra4() {
		return mascaraExtra4;
	}

	public void setMascaraExtra4(String mascaraExtra4) {
		this.mascaraExtra4 = mascaraExtra4;
	}

	public String getMascaraExtra5() {
		return mascaraExtra5;
	}

	public void setMascaraExtra5(String mascaraExtra5) {
		this.mascaraExtra5 = mascaraExtra5;
	}

	public String getMascaraExtra6() {
		return mascaraExtra6;
	}

	public void setMascaraExtra6(String mascaraExtra6) {
		this.mascaraExtra6 = mascaraExtra6;
	}

	public String getNometabela() {
		return nometabela;
	}

	public void setNometabela(String nometabela) {
		this.nometabela = nometabela;
	}

	public TipoCampoExtra getTipoExtra1() {
		return tipoExtra1;
	}

	public void setTipoExtra1(TipoCampoExtra tipoExtra1) {
		this.tipoExtra1 = tipoExtra1;
	}

	public TipoCampoExtra getTipoExtra2() {
		return tipoExtra2;
	}

	public void setTipoExtra2(TipoCampoExtra tipoExtra2) {
		this.tipoExtra2 = tipoExtra2;
	}

	public TipoCampoExtra getTipoExtra3() {
		return tipoExtra3;
	}

	public void setTipoExtra3(TipoCampoExtra tipoExtra3) {
		this.tipoExtra3 = tipoExtra3;
	}

	public TipoCampoExtra getTipoExtra4() {
		return tipoExtra4;
	}

	public void setTipoExtra4(TipoCampoExtra tipoExtra4) {
		this.tipoExtra4 = tipoExtra4;
	}

	public TipoCampoExtra getTipoExtra5() {
		return tipoExtra5;
	}

	public void setTipoExtra5(TipoCampoExtra tipoExtra5) {
		this.tipoExtra5 = tipoExtra5;
	}

	public TipoCampoExtra getTipoExtra6() {
		return tipoExtra6;
	}

	public void setTipoExtra6(TipoCampoExtra tipoExtra6) {
		this.tipoExtra6 = tipoExtra6;
	}
}
