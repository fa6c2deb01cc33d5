/*
 * Holds the NFS-e provider settings a web layer reads: lists of key/value maps for tax situations,
 * three extra configuration slots each paired with an option list, cancellation reasons and a flag
 * for construction-work data. Everything except the single-provider enum is fixed by the
 * package-private constructor. That enum starts null and is filled only through its setter.
 */
package br.telnerio.commons.modulo.notafiscal.nfse;

import br.telnerio.commons.domain.pojo.enuns.nfse.ProvedorUnicoNfse;

import java.util.List;
import java.util.Map;

public class ProvedorWeb {

	private List<Map<String, String>> situacoesTributariaNFSe;
	private String nomeConfAdicional1;
	private List<Map<String, String>> enumConf1;
	private String nomeConfAdicional2;
	private List<Map<String, String>> enumConf2;
	/**
	 * Unlike the first two slots, the third configuration name is held as a raw Class rather than
	 * a String.
	 */
	private Class nomeConfAdicional3;
	private List<Map<String, String>> enumConf3;
	private List<Map<String, String>> motivosCancelamentoNFSe;
	private boolean utilizaDadosDaObra;

	/**
	 * Not set by the constructor; it stays null until setProvedorUnicoNfse is called.
	 */
	private ProvedorUnicoNfse provedorUnicoNfse;

	/**
	 * Package-private, so only code in this package can build instances; the given lists are
	 * stored as they are, without copying.
	 */
	ProvedorWeb(List<Map<String, String>> situacoesTributariaNFSe, String nomeConfAdicional1,
	            List<Map<String, String>> enumConf1, String nomeConfAdicional2,
	            List<Map<String, String>> enumConf2, Class nomeConfAdicional3, List<Map<String, String>> enumConf3,
	            List<Map<String, String>> motivosCancelamentoNFSe, boolean utilizaDadosDaObra) {

		this.situacoesTributariaNFSe = situacoesTributariaNFSe;
		this.nomeConfAdicional1 = nomeConfAdicional1;
		this.enumConf1 = enumConf1;
		this.nomeConfAdicional2 = nomeConfAdicional2;
		this.enumConf2 = enumConf2;
		this.nomeConfAdicional3 = nomeConfAdicional3;
		this.enumConf3 = enumConf3;
		this.motivosCancelamentoNFSe = motivosCancelamentoNFSe;
		this.utilizaDadosDaObra = utilizaDadosDaObra;
	}

	/**
	 * Returns the stored list itself, as do the other list getters, so a caller that mutates it
	 * changes this object's state.
	 */
	public List<Map<String, String>> getSituacoesTributariaNFSe() {
		return situacoesTributariaNFSe;
	}

	public String getNomeConfAdicional1() {
		return nomeConfAdicional1;
	}

	public List<Map<String, String>> getEnumConf1() {
		return enumConf1;
	}

	public String getNomeConfAdicional2() {
		return nomeConfAdicional2;
	}

	public List<Map<String, String>> getEnumConf2() {
		return enumConf2;
	}

	public Class getNomeConfAdicional3() {
		return nomeConfAdicional3;
	}

	public List<Map<String, String>> getEnumConf3() {
		return enumConf3;
	}

	public List<Map<String, String>> getMotivosCancelamentoNFSe() {
		return motivosCancelamentoNFSe;
	}

	public boolean isUtilizaDadosDaObra() {
		return utilizaDadosDaObra;
	}

	public ProvedorUnicoNfse getProvedorUnicoNfse() {
		return provedorUnicoNfse;
	}

	public void setProvedorUnicoNfse(ProvedorUnicoNfse provedorUnicoNfse) {
		this.provedorUnicoNfse = provedorUnicoNfse;
	}
}
