/*
 * Groups one id with one object per tax (ICMSESS, PISESS, CofinsESS, IPIESS, IBSESS, CBSESS), plus
 * an int status and a mensagem text. Each accessor just reads or assigns its public field.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

public class SaidasESS {
	
	public String id;
    public ICMSESS icms;
    public PISESS pis;
    public CofinsESS cofins;
    public IPIESS ipi;
    public IBSESS ibs;
    public CBSESS cbs;
    /**
     * status is a primitive int, so it reads 0 when never set.
     */
    public int status;
    public String mensagem;
    
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMensagem() {
		return mensagem;
	}
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public CofinsESS getCofins() {
		return cofins;
	}
	public void setCofins(CofinsESS cofins) {
		this.cofins = cofins;
	}
	public ICMSESS getIcms() {
		return icms;
	}
	public void setIcms(ICMSESS icms) {
		this.icms = icms;
	}
	public IPIESS getIpi() {
		return ipi;
	}
	public void setIpi(IPIESS ipi) {
		this.ipi = ipi;
	}
	public PISESS getPis() {
		return pis;
	}
	public void setPis(PISESS pis) {
		this.pis = pis;
	}
	public IBSESS getIbs() {
		return ibs;
	}
	public void setIbs(IBSESS ibs) {
		this.ibs = ibs;
	}
	public CBSESS getCbs() {
		return cbs;
	}
	public void setCbs(CBSESS cbs) {
		this.cbs = cbs;
	}

	/**
	 * Casts its argument to String. A null argument comes back as null, and any non-String object
	 * throws ClassCastException. decodificar and valor below do the same.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String valor(Object texto) {
		return (String) texto;
	}
}
