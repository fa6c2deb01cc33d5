/*
 * Holds the link between a bandeira, identified by idBandeira, and an administradora, identified
 * by idAdministradora. Alongside those ids it keeps a TipoCartaoManual setting, three integer
 * prazo values and a list of BandeiraAdmCartaoTaxa entries. Beyond getters and setters it has no
 * logic: every accessor reads or writes its field directly, and nothing is validated or defaulted.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraAdmCartaoTaxa;

import java.util.List;

public class RelacionaBandeira extends AbstractPojo{
	
	public static final long serialVersionUID = 1L;

	private Long id;
	
	private Long idBandeira;
	
	/**
	 * nomeBandeira, codigoBandeira and listTaxas carry BDTransient while the ids, manual and the
	 * prazo fields do not, so moving that annotation changes how the DAO annotations treat the
	 * field.
	 */
	@BDTransient
	private String nomeBandeira;
	
	@BDTransient
	private String codigoBandeira;
	
	private Long idAdministradora;
	
	private TipoCartaoManual manual;

	/**
	 * The three prazo fields are primitive ints, so an object whose prazos were never set reports
	 * 0 rather than null, and a caller cannot tell an unset prazo from one set to 0.
	 */
	private int prazoVencimentoCredito;
	private int prazoVencimentoCredParc;
	private int prazoVencimentoDebito;
	
	/**
	 * Stays null until setListTaxas is called; getListTaxas hands back that same list object, so
	 * changes made through it show up here.
	 */
	@BDTransient
	private List<BandeiraAdmCartaoTaxa> listTaxas;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getIdBandeira() {
		return idBandeira;
	}

	public void setIdBandeira(Long idBandeira) {
		this.idBandeira = idBandeira;
	}

	public Long getIdAdministradora() {
		return idAdministradora;
	}

	public void setIdAdministradora(Long idAdministradora) {
		this.idAdministradora = idAdministradora;
	}

	public TipoCartaoManual getManual() {
		return manual;
	}

	public void setManual(TipoCartaoManual manual) {
		this.manual = manual;
	}

	public int getPrazoVencimentoCredito() {
		return prazoVencimentoCredito;
	}

	public void setPrazoVencimentoCredito(int prazoVencimentoCredito) {
		this.prazoVencimentoCredito = prazoVencimentoCredito;
	}

	public int getPrazoVencimentoDebito() {
		return prazoVencimentoDebito;
	}

	public void setPrazoVencimentoDebito(int prazoVencimentoDebito) {
		this.prazoVencimentoDebito = prazoVencimentoDebito;
	}

	public List<BandeiraAdmCartaoTaxa> getListTaxas() {
		return listTaxas;
	}

	public void setListTaxas(List<BandeiraAdmCartaoTaxa> listTaxas) {
		this.listTaxas = listTaxas;
	}

	public String getNomeBandeira() {
		return nomeBandeira;
	}

	public void setNomeBandeira(String nomeBandeira) {
		this.nomeBandeira = nomeBandeira;
	}

	public String getCodigoBandeira() {
		return codigoBandeira;
	}

	public void setCodigoBandeira(String codigoBandeira) {
		this.codigoBandeira = codigoBandeira;
	}

	public int getPrazoVencimentoCredParc() {
		return prazoVencimentoCredParc;
	}

	public void setPrazoVencimentoCredParc(int prazoVencimentoCredParc) {
		this.prazoVencimentoCredParc = prazoVencimentoCredParc;
	}

	
}
