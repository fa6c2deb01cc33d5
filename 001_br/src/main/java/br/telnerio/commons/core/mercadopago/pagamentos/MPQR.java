/*
 * Names the point of sale and QR mode for an order, and the three constants are values for mode. A
 * null field is written out, since this class has no NON_NULL rule.
 */
package br.telnerio.commons.core.mercadopago.pagamentos;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MPQR {

    public static final String STATIC = "static";
    public static final String DYNAMIC = "dynamic";
    public static final String HYBRID = "hybrid";

    /**
     * Sent as external_pos_id.
     */
    @JsonProperty("external_pos_id")
    private String externalPOSId;
    private String mode;

    public MPQR() {
    }

    public MPQR(String externalPOSId, String mode) {
        this.externalPOSId = externalPOSId;
        this.mode = mode;
    }

    public String getExternalPOSId() {
        return externalPOSId;
    }

    public String getMode() {
        return mode;
    }
}
