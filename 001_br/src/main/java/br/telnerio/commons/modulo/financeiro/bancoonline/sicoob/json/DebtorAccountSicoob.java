/*
 * Holds a debtor's bank account as four public fields, set by the constructor or the setters, and
 * inherits whatever request behaviour UniRestRequest provides. The int constants are the codes
 * callers pass for accountType and personType.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class DebtorAccountSicoob extends UniRestRequest {

    /**
     * Only one account-type code is defined, and accountType is an Integer, so this class does not
     * reject other values or null.
     */
    public static final int TIPO_CONTA_CORRENTE = 0;

    /**
     * These are the person-type codes, but nothing here checks personType against them.
     */
    public static final int PESSOA_FISICA = 0;
    public static final int PESSOA_JURIDICA = 1;

    public Long issuer;
    public Long number;
    public Integer accountType;
    public Integer personType;

    public DebtorAccountSicoob(Long issuer, Long number, Integer accountType, Integer personType) {
        this.issuer = issuer;
        this.number = number;
        this.accountType = accountType;
        this.personType = personType;
    }

    public Long getIssuer() {
        return issuer;
    }

    public void setIssuer(Long issuer) {
        this.issuer = issuer;
    }

    public Long getNumber() {
        return number;
    }

    public void setNumber(Long number) {
        this.number = number;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }
    
    public Integer getPersonType() {
        return personType;
    }    
 
    public void setPersonType(Integer personType) {
        this.personType = personType;
    } 
    
}
