/*
 * Carries the contract term code and user identifier of an opt-in status query as a plain mutable
 * bean. The two-argument constructor sets both fields at once, while the no-argument one leaves
 * them null until the setters run.
 */
package br.telnerio.commons.core.integracaodotz.model;

public class DotzOptinStatusRequest {

    private String contractTermCode;
    private String userIdentifier;


    public DotzOptinStatusRequest(String contractTermCode, String userIdentifier) {
        this.contractTermCode = contractTermCode;
        this.userIdentifier = userIdentifier;
    }

    public DotzOptinStatusRequest() {
    }

    public String getContractTermCode() {
        return contractTermCode;
    }

    public void setContractTermCode(String contractTermCode) {
        this.contractTermCode = contractTermCode;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
