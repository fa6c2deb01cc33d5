/*
 * Holds one establishment's block F data: its CNPJ plus child records, some kept in string-keyed
 * hash maps and others in lists. getResumoF550 and getResumoF560 are get-or-create lookups that
 * group summaries under a composite key, so repeated calls with equal inputs return one shared
 * instance that callers fill in and add to, rather than creating duplicates. getLayout writes only
 * the record code and the CNPJ before closing the line, and it writes none of the children. The
 * getters hand out the live collections, so callers add to them directly.
 */
package br.telnerio.commons.sped.contribuicoes.blocof;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "F010", descricao = "Identificação do estabelecimento")
public class RegistroF010 extends RegistroSped implements RegistroBlocoFPisCofins {

    /** 02 - CNPJ*/
    private String CNPJ;

    /*REGISTROS FILHOS*/
    private HashMap<String, RegistroF100> registroF100 = new HashMap<String, RegistroF100>();
    private List<RegistroF150> registroF150 = new ArrayList<RegistroF150>();
    private HashMap<String, RegistroF600> registroF600 = new HashMap<String, RegistroF600>();
    private HashMap<String, RegistroF550> registroF550 = new HashMap<String, RegistroF550>();
    private HashMap<String, RegistroF560> registroF560 = new HashMap<String, RegistroF560>();
    private List<RegistroF700> registroF700 = new ArrayList<RegistroF700>();
    private List<RegistroF800> registroF800 = new ArrayList<RegistroF800>();

    /**
     * The F120 and F130 lists have getters but no setters, so they are only ever filled in place
     * through the returned list.
     */
    private List<RegistroF120> listaRegistroF120 = new ArrayList<RegistroF120>();
    private List<RegistroF130> listaRegistroF130 = new ArrayList<RegistroF130>();

	public String getCnpj() {
		return CNPJ;
	}

	public void setCnpj(String cNPJ) {
		CNPJ = cNPJ;
	}

	public HashMap<String, RegistroF100> getRegistroF100() {
		return registroF100;
	}

	public void setRegistroF100(HashMap<String, RegistroF100> registroF100) {
		this.registroF100 = registroF100;
	}

	public List<RegistroF150> getRegistroF150() {
		return registroF150;
	}

	public void setRegistroF150(List<RegistroF150> registroF150) {
		this.registroF150 = registroF150;
	}

	public HashMap<String, RegistroF600> getRegistroF600() {
		return registroF600;
	}

	public List<RegistroF700> getRegistroF700() {
		return registroF700;
	}

	public void setRegistroF700(List<RegistroF700> registroF700) {
		this.registroF700 = registroF700;
	}

	public List<RegistroF800> getRegistroF800() {
		return registroF800;
	}

	public void setRegistroF800(List<RegistroF800> registroF800) {
		this.registroF800 = registroF800;
	}

	public HashMap<String, RegistroF550> getRegistroF550() {
		return registroF550;
	}

	public void setRegistroF550(HashMap<String, RegistroF550> registroF550) {
		this.registroF550 = registroF550;
	}
	
	public HashMap<String, RegistroF560> getRegistroF560() {
		return registroF560;
	}

	public void setRegistroF560(HashMap<String, RegistroF560> registroF560) {
		this.registroF560 = registroF560;
	}

	/**
	 * The key is a plain concatenation of note type, rate and base, with the rate and base each
	 * rescaled to four decimals using half-even rounding, followed by owner and account. For
	 * example, type "A", rate 1.65, base 100, owner "X" and account "C1" give
	 * "A1.6500100.0000XC1". Rescaling lets 1.65 and 1.650 share a key. A null string part becomes
	 * "null" in the key, and a null rate or base throws NullPointerException.
	 */
	public RegistroF550 getResumoF550(String tipoNota, BigDecimal aliquota, BigDecimal valorBase,
									  String proprietario, String contaAnalitica) {
		String indice = tipoNota + aliquota.setScale(4, RoundingMode.HALF_EVEN) +
						        valorBase.setScale(4, RoundingMode.HALF_EVEN) + proprietario + contaAnalitica;
		RegistroF550 registroF550 = this.getRegistroF550().get(indice);
		// On a miss, a blank RegistroF550 is created and stored under the key, so later calls with
		// the same inputs return this same instance; its fields are left for the caller to set.
		if (registroF550 == null) {
			registroF550 = new RegistroF550();
			this.getRegistroF550().put(indice, registroF550);
		}
		return registroF550;
	}

	/**
	 * Uses the same key format and get-or-create logic as getResumoF550, but over the F560 map, so
	 * equal keys in the two maps never collide.
	 */
	public RegistroF560 getResumoF560(String tipoNota, BigDecimal aliquota, BigDecimal valorBase,
									  String proprietario, String contaAnalitica) {
		String indice = tipoNota + aliquota.setScale(4, RoundingMode.HALF_EVEN) +
						        valorBase.setScale(4, RoundingMode.HALF_EVEN) + proprietario + contaAnalitica;
		RegistroF560 registroF560 = this.getRegistroF560().get(indice);
		if (registroF560 == null) {
			registroF560 = new RegistroF560();
			this.getRegistroF560().put(indice, registroF560);
		}
		return registroF560;
	}

	public List<RegistroF120> getListaRegistroF120() {
		return listaRegistroF120;
	}

	public List<RegistroF130> getListaRegistroF130() {
		return listaRegistroF130;
	}

	/**
	 * Appends the record code, then the CNPJ, then ends the line with appendFim; the result is
	 * whatever the shared getSb buffer holds after these appends.
	 */
	@Override
    public String getLayout() {
        appendString(getSb(), this.getRegistro());
        appendCnpj(getSb(), this.getCnpj());
        appendFim(getSb());
        return getSb().toString();
    }
}
