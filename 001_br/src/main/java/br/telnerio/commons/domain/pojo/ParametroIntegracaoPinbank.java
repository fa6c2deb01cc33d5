/*
 * Holds the settings for one integration: a username and password, a channel code, a client code,
 * a store key, a homologation flag and a webhook IP. Every value is stored and returned exactly as
 * given, with no formatting or validation here. getId always returns null and setId ignores its
 * argument, so the object has no identity of its own.
 */
package br.telnerio.commons.domain.pojo;

public class ParametroIntegracaoPinbank extends AbstractPojo  {
    
    private String usernamePinbank;
    private String passwordPinbank;
    /**
     * This is the only primitive numeric field, so an unset channel code reads as 0, not null, and
     * cannot be told apart from an explicit 0.
     */
    private int codigoCanalPinbank;
    private String codigoClientePinbank;
    private String keyLojaPinbank;
    /**
     * This flag defaults to false, so an object built without calling its setter reads
     * homologacaoPinbank as false.
     */
    private boolean homologacaoPinbank;
    /**
     * The webhook IP is kept as a plain string, and no parsing or address-format check happens
     * here.
     */
    private String ipWebhookPinbank;
	
    @Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) { }

    public String getUsernamePinbank() {
        return usernamePinbank;
    }

    public void setUsernamePinbank(String usernamePinbank) {
        this.usernamePinbank = usernamePinbank;
    }

    public String getPasswordPinbank() {
        return passwordPinbank;
    }

    public void setPasswordPinbank(String passwordPinbank) {
        this.passwordPinbank = passwordPinbank;
    }

    public int getCodigoCanalPinbank() {
        return codigoCanalPinbank;
    }

    public void setCodigoCanalPinbank(int codigoCanalPinbank) {
        this.codigoCanalPinbank = codigoCanalPinbank;
    }

    public String getCodigoClientePinbank() {
        return codigoClientePinbank;
    }

    public void setCodigoClientePinbank(String codigoClientePinbank) {
        this.codigoClientePinbank = codigoClientePinbank;
    }

    public String getKeyLojaPinbank() {
        return keyLojaPinbank;
    }

    public void setKeyLojaPinbank(String keyLojaPinbank) {
        this.keyLojaPinbank = keyLojaPinbank;
    }

    public boolean isHomologacaoPinbank() {
        return homologacaoPinbank;
    }

    public void setHomologacaoPinbank(boolean homologacaoPinbank) {
        this.homologacaoPinbank = homologacaoPinbank;
    }

    public String getIpWebhookPinbank() {
        return ipWebhookPinbank;
    }

    public void setIpWebhookPinbank(String ipWebhookPinbank) {
        this.ipWebhookPinbank = ipWebhookPinbank;
    }
}
