package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

/**
 * For each two-letter suffix from AC to TO, plus EX, this holds three values: an MVA percentage, a
 * reduction percentage for it, and a ModalidadeDeterminacaoBcIcmsSt. The fields are independent of
 * each other. No setter reads or changes another field, and nothing here checks ranges, scales or
 * nulls.
 */
public class TabelaMVA extends AbstractPojo  {

    /**
     * It is declared public, though Java serialization reads it at any access level. If instances
     * are serialized, changing this value makes streams written with the old value fail to
     * deserialize with an InvalidClassException. While the value stays the same, adding a field
     * does not break old streams, since the new field gets its default value. Removing a field
     * does not break them either, since its stored value is ignored.
     */
    public static final long serialVersionUID = -4604383962974353354L;

    /**
     * This is a boxed Long, so an instance whose setId was never called reports null, not zero.
     * Code that looks for "no identifier yet" has to test for null.
     */
    private Long id;
    
    /**
     * This is free text. This class applies no length, blank or null check to it.
     */
    private String descricao;
    
    /**
     * These are the MVA percentages, one per suffix. BigDecimal keeps its scale, so equals treats
     * 40.0 and 40.00 as different, while compareTo treats them as equal. Nothing here fixes the
     * scale, or whether a value is held as a fraction or as a whole percentage.
     */
    private BigDecimal percentualMVAAC;

    /**
     * Each reduction field follows the MVA field with the same suffix. The pairing exists only in
     * the names and nothing ties the two values together. A reduction can be set while its MVA is
     * null, and the other way round.
     */
    private BigDecimal percentualReducaoMVAAC; 

    private BigDecimal percentualMVAAL;

    private BigDecimal percentualReducaoMVAAL;

    private BigDecimal percentualMVAAM;

    private BigDecimal percentualReducaoMVAAM;

    private BigDecimal percentualMVAAP; 

    private BigDecimal percentualReducaoMVAAP; 

    private BigDecimal percentualMVABA;

    private BigDecimal percentualReducaoMVABA; 
    
    private BigDecimal percentualMVACE; 
    
    private BigDecimal percentualReducaoMVACE; 
    
    private BigDecimal percentualMVADF; 
    
    private BigDecimal percentualReducaoMVADF; 
    
    private BigDecimal percentualMVAES; 
    
    private BigDecimal percentualReducaoMVAES; 
    
    /**
     * The EX suffix has the same three fields as the rest and sits in alphabetical order among
     * them. Any code that lists the suffixes by name has to include EX as well.
     */
    private BigDecimal percentualMVAEX;

    private BigDecimal percentualReducaoMVAEX;

    private BigDecimal percentualMVAGO;

    private BigDecimal percentualReducaoMVAGO;

    private BigDecimal percentualMVAMA;

    private BigDecimal percentualReducaoMVAMA; 
    
    private BigDecimal percentualMVAMG; 
    
    private BigDecimal percentualReducaoMVAMG; 
    
    private BigDecimal percentualMVAMS; 

    private BigDecimal percentualReducaoMVAMS; 
    
    private BigDecimal percentualMVAMT; 
    
    private BigDecimal percentualReducaoMVAMT; 
    
    private BigDecimal percentualMVAPA; 
    
    private BigDecimal percentualReducaoMVAPA; 

    private BigDecimal percentualMVAPB;

    private BigDecimal percentualReducaoMVAPB;

    private BigDecimal percentualMVAPE;

    private BigDecimal percentualReducaoMVAPE;

    private BigDecimal percentualMVAPI; 

    private BigDecimal percentualReducaoMVAPI; 
    
    private BigDecimal percentualMVAPR; 

    private BigDecimal percentualReducaoMVAPR; 
    
    private BigDecimal percentualMVARJ; 
    
    private BigDecimal percentualReducaoMVARJ; 
    
    private BigDecimal percentualMVARN; 
    
    private BigDecimal percentualReducaoMVARN; 
    
    private BigDecimal percentualMVARO; 

    private BigDecimal percentualReducaoMVARO; 
    
    private BigDecimal percentualMVARR; 
    
    private BigDecimal percentualReducaoMVARR; 

    private BigDecimal percentualMVARS;

    private BigDecimal percentualReducaoMVARS;

    private BigDecimal percentualMVASC;

    private BigDecimal percentualReducaoMVASC;

    private BigDecimal percentualMVASE;

    private BigDecimal percentualReducaoMVASE;

    private BigDecimal percentualMVASP; 
    
    private BigDecimal percentualReducaoMVASP; 
    
    private BigDecimal percentualMVATO; 
    
    private BigDecimal percentualReducaoMVATO;
    
    /**
     * There is one ModalidadeDeterminacaoBcIcmsSt per suffix, listed in the same suffix order as
     * the two percentage groups above. Adding a suffix means adding a field to each of the three
     * groups, plus a getter and setter for each. Otherwise the groups fall out of step.
     */
    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStAC;
    
    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStAL;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStAM;
    
    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStAP;
    
    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStBA;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStCE;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStDF;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStES;

    /**
     * This is the EX modality, matching percentualMVAEX and percentualReducaoMVAEX above.
     */
    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStEX;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStGO;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStMA;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStMG;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStMS;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStMT;
    
    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStPA;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStPB;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStPE;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStPI;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStPR;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStRJ;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStRN;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStRO;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStRR;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStRS;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStSC;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStSE;

    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStSP;

    /**
     * TO closes the modality group, just as it closes the MVA and reduction groups. The three
     * groups list the same twenty-eight suffixes.
     */
    private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStTO;
    
	/**
     * @return the descricao
     */
    public String getDescricao() {
        return this.descricao;
    }

    /**
     * @param descricao the descricao to set
     */
    public void setDescricao(String descricao) {
        // Null and an empty string are both stored exactly as given. Neither is turned into the
        // other.
        this.descricao = descricao;
    }
    
    /**
     * @return the percentualMVAAC
     */
    public BigDecimal getPercentualMVAAC() {
        // This returns null until a value has been set. Callers doing arithmetic must allow for
        // that: calling a method on a null result throws NullPointerException, and so does passing
        // null to BigDecimal's own arithmetic methods.
        return this.percentualMVAAC;
    }

    /**
     * @param percentualMVAAC the percentualMVAAC to set
     */
    public void setPercentualMVAAC(BigDecimal percentualMVAAC) {
        // Like every setter in this class, this stores the reference as given. Null is accepted
        // and clears the value, and negative values or values above 100 are not rejected.
        // BigDecimal is immutable, so the caller cannot alter the stored value later through the
        // same object.
        this.percentualMVAAC = percentualMVAAC;
    }

    /**
     * @return the percentualMVAAL
     */
    public BigDecimal getPercentualMVAAL() {
        // The getter and setter names form the JavaBean property name, here percentualMVAAL.
        // Renaming either one renames or splits that property for any code that reads beans by
        // convention.
        return this.percentualMVAAL;
    }

    /**
     * @param percentualMVAAL the percentualMVAAL to set
     */
    public void setPercentualMVAAL(BigDecimal percentualMVAAL) {
        this.percentualMVAAL = percentualMVAAL;
    }

    /**
     * @return the percentualMVAAM
     */
    public BigDecimal getPercentualMVAAM() {
        return this.percentualMVAAM;
    }

    /**
     * @param percentualMVAAM the percentualMVAAM to set
     */
    public void setPercentualMVAAM(BigDecimal percentualMVAAM) {
        this.percentualMVAAM = percentualMVAAM;
    }

    /**
     * @return the percentualMVAAP
     */
    public BigDecimal getPercentualMVAAP() {
        return this.percentualMVAAP;
    }

    /**
     * @param percentualMVAAP the percentualMVAAP to set
     */
    public void setPercentualMVAAP(BigDecimal percentualMVAAP) {
        this.percentualMVAAP = percentualMVAAP;
    }

    /**
     * @return the percentualMVABA
     */
    public BigDecimal getPercentualMVABA() {
        return this.percentualMVABA;
    }

    /**
     * @param percentualMVABA the percentualMVABA to set
     */
    public void setPercentualMVABA(BigDecimal percentualMVABA) {
        this.percentualMVABA = percentualMVABA;
    }

    /**
     * @return the percentualMVACE
     */
    public BigDecimal getPercentualMVACE() {
        return this.percentualMVACE;
    }

    /**
     * @param percentualMVACE the percentualMVACE to set
     */
    public void setPercentualMVACE(BigDecimal percentualMVACE) {
        this.percentualMVACE = percentualMVACE;
    }

    /**
     * @return the percentualMVADF
     */
    public BigDecimal getPercentualMVADF() {
        return this.percentualMVADF;
    }

    /**
     * @param percentualMVADF the percentualMVADF to set
     */
    public void setPercentualMVADF(BigDecimal percentualMVADF) {
        this.percentualMVADF = percentualMVADF;
    }

    /**
     * @return the percentualMVAES
     */
    public BigDecimal getPercentualMVAES() {
        return this.percentualMVAES;
    }

    /**
     * @param percentualMVAES the percentualMVAES to set
     */
    public void setPercentualMVAES(BigDecimal percentualMVAES) {
        this.percentualMVAES = percentualMVAES;
    }

    /**
     * @return the percentualMVAEX
     */
    public BigDecimal getPercentualMVAEX() {
        return this.percentualMVAEX;
    }

    /**
     * @param percentualMVAEX the percentualMVAEX to set
     */
    public void setPercentualMVAEX(BigDecimal percentualMVAEX) {
        this.percentualMVAEX = percentualMVAEX;
    }

    /**
     * @return the percentualMVAGO
     */
    public BigDecimal getPercentualMVAGO() {
        return this.percentualMVAGO;
    }

    /**
     * @param percentualMVAGO the percentualMVAGO to set
     */
    public void setPercentualMVAGO(BigDecimal percentualMVAGO) {
        this.percentualMVAGO = percentualMVAGO;
    }

    /**
     * @return the percentualMVAMA
     */
    public BigDecimal getPercentualMVAMA() {
        return this.percentualMVAMA;
    }

    /**
     * @param percentualMVAMA the percentualMVAMA to set
     */
    public void setPercentualMVAMA(BigDecimal percentualMVAMA) {
        this.percentualMVAMA = percentualMVAMA;
    }

    /**
     * @return the percentualMVAMG
     */
    public BigDecimal getPercentualMVAMG() {
        return this.percentualMVAMG;
    }

    /**
     * @param percentualMVAMG the percentualMVAMG to set
     */
    public void setPercentualMVAMG(BigDecimal percentualMVAMG) {
        this.percentualMVAMG = percentualMVAMG;
    }

    /**
     * @return the percentualMVAMS
     */
    public BigDecimal getPercentualMVAMS() {
        return this.percentualMVAMS;
    }

    /**
     * @param percentualMVAMS the percentualMVAMS to set
     */
    public void setPercentualMVAMS(BigDecimal percentualMVAMS) {
        this.percentualMVAMS = percentualMVAMS;
    }

    /**
     * @return the percentualMVAMT
     */
    public BigDecimal getPercentualMVAMT() {
        return this.percentualMVAMT;
    }

    /**
     * @param percentualMVAMT the percentualMVAMT to set
     */
    public void setPercentualMVAMT(BigDecimal percentualMVAMT) {
        this.percentualMVAMT = percentualMVAMT;
    }

    /**
     * @return the percentualMVAPA
     */
    public BigDecimal getPercentualMVAPA() {
        return this.percentualMVAPA;
    }

    /**
     * @param percentualMVAPA the percentualMVAPA to set
     */
    public void setPercentualMVAPA(BigDecimal percentualMVAPA) {
        this.percentualMVAPA = percentualMVAPA;
    }

    /**
     * @return the percentualMVAPB
     */
    public BigDecimal getPercentualMVAPB() {
        return this.percentualMVAPB;
    }

    /**
     * @param percentualMVAPB the percentualMVAPB to set
     */
    public void setPercentualMVAPB(BigDecimal percentualMVAPB) {
        this.percentualMVAPB = percentualMVAPB;
    }

    /**
     * @return the percentualMVAPE
     */
    public BigDecimal getPercentualMVAPE() {
        return this.percentualMVAPE;
    }

    /**
     * @param percentualMVAPE the percentualMVAPE to set
     */
    public void setPercentualMVAPE(BigDecimal percentualMVAPE) {
        this.percentualMVAPE = percentualMVAPE;
    }

    /**
     * @return the percentualMVAPI
     */
    public BigDecimal getPercentualMVAPI() {
        return this.percentualMVAPI;
    }

    /**
     * @param percentualMVAPI the percentualMVAPI to set
     */
    public void setPercentualMVAPI(BigDecimal percentualMVAPI) {
        this.percentualMVAPI = percentualMVAPI;
    }

    /**
     * @return the percentualMVAPR
     */
    public BigDecimal getPercentualMVAPR() {
        return this.percentualMVAPR;
    }

    /**
     * @param percentualMVAPR the percentualMVAPR to set
     */
    public void setPercentualMVAPR(BigDecimal percentualMVAPR) {
        this.percentualMVAPR = percentualMVAPR;
    }

    /**
     * @return the percentualMVARJ
     */
    public BigDecimal getPercentualMVARJ() {
        return this.percentualMVARJ;
    }

    /**
     * @param percentualMVARJ the percentualMVARJ to set
     */
    public void setPercentualMVARJ(BigDecimal percentualMVARJ) {
        this.percentualMVARJ = percentualMVARJ;
    }

    /**
     * @return the percentualMVARO
     */
    public BigDecimal getPercentualMVARO() {
        // The accessors for percentualMVARN are not between the RJ and RO pairs. They sit near the
        // end of the class, next to those for percentualReducaoMVARJ. Search by name before adding
        // them here, because a second method with the same signature does not compile.
        return this.percentualMVARO;
    }

    /**
     * @param percentualMVARO the percentualMVARO to set
     */
    public void setPercentualMVARO(BigDecimal percentualMVARO) {
        this.percentualMVARO = percentualMVARO;
    }

    /**
     * @return the percentualMVARR
     */
    public BigDecimal getPercentualMVARR() {
        return this.percentualMVARR;
    }

    /**
     * @param percentualMVARR the percentualMVARR to set
     */
    public void setPercentualMVARR(BigDecimal percentualMVARR) {
        this.percentualMVARR = percentualMVARR;
    }
    
    /**
     * @return the percentualMVARS
     */
    public BigDecimal getPercentualMVARS() {
        return this.percentualMVARS;
    }

    /**
     * @param percentualMVARS the percentualMVARS to set
     */
    public void setPercentualMVARS(BigDecimal percentualMVARS) {
        this.percentualMVARS = percentualMVARS;
    }

    /**
     * @return the percentualMVASC
     */
    public BigDecimal getPercentualMVASC() {
        return this.percentualMVASC;
    }

    /**
     * @param percentualMVASC the percentualMVASC to set
     */
    public void setPercentualMVASC(BigDecimal percentualMVASC) {
        this.percentualMVASC = percentualMVASC;
    }

    /**
     * @return the percentualMVASE
     */
    public BigDecimal getPercentualMVASE() {
        return this.percentualMVASE;
    }

    /**
     * @param percentualMVASE the percentualMVASE to set
     */
    public void setPercentualMVASE(BigDecimal percentualMVASE) {
        this.percentualMVASE = percentualMVASE;
    }

    /**
     * @return the percentualMVASP
     */
    public BigDecimal getPercentualMVASP() {
        return this.percentualMVASP;
    }

    /**
     * @param percentualMVASP the percentualMVASP to set
     */
    public void setPercentualMVASP(BigDecimal percentualMVASP) {
        this.percentualMVASP = percentualMVASP;
    }

    /**
     * @return the percentualMVATO
     */
    public BigDecimal getPercentualMVATO() {
        // TO is the last suffix in the MVA group. Its reduction and modality counterparts also
        // come last in their groups.
        return this.percentualMVATO;
    }

    /**
     * @param percentualMVATO the percentualMVATO to set
     */
    public void setPercentualMVATO(BigDecimal percentualMVATO) {
        this.percentualMVATO = percentualMVATO;
    }
    
    /**
     * @return the percentualReducaoMVAAC
     */
    public BigDecimal getPercentualReducaoMVAAC() {
        // This is null until set, like the MVA getters, and it is not derived from
        // percentualMVAAC.
        return this.percentualReducaoMVAAC;
    }

    /**
     * @param percentualReducaoMVAAC the percentualReducaoMVAAC to set
     */
    public void setPercentualReducaoMVAAC(BigDecimal percentualReducaoMVAAC) {
        // This is stored independently of percentualMVAAC. Setting one never resets or
        // recalculates the other, so a caller that changes both must call both setters.
        this.percentualReducaoMVAAC = percentualReducaoMVAAC;
    }

    /**
     * @return the percentualReducaoMVAAL
     */
    public BigDecimal getPercentualReducaoMVAAL() {
        return this.percentualReducaoMVAAL;
    }

    /**
     * @param percentualReducaoMVAAL the percentualReducaoMVAAL to set
     */
    public void setPercentualReducaoMVAAL(BigDecimal percentualReducaoMVAAL) {
        this.percentualReducaoMVAAL = percentualReducaoMVAAL;
    }

    /**
     * @return the percentualReducaoMVAAM
     */
    public BigDecimal getPercentualReducaoMVAAM() {
        return this.percentualReducaoMVAAM;
    }

    /**
     * @param percentualReducaoMVAAM the percentualReducaoMVAAM to set
     */
    public void setPercentualReducaoMVAAM(BigDecimal percentualReducaoMVAAM) {
        this.percentualReducaoMVAAM = percentualReducaoMVAAM;
    }

    /**
     * @return the percentualReducaoMVAAP
     */
    public BigDecimal getPercentualReducaoMVAAP() {
        return this.percentualReducaoMVAAP;
    }

    /**
     * @param percentualReducaoMVAAP the percentualReducaoMVAAP to set
     */
    public void setPercentualReducaoMVAAP(BigDecimal percentualReducaoMVAAP) {
        this.percentualReducaoMVAAP = percentualReducaoMVAAP;
    }

    /**
     * @return the percentualReducaoMVABA
     */
    public BigDecimal getPercentualReducaoMVABA() {
        return this.percentualReducaoMVABA;
    }

    /**
     * @param percentualReducaoMVABA the percentualReducaoMVABA to set
     */
    public void setPercentualReducaoMVABA(BigDecimal percentualReducaoMVABA) {
        this.percentualReducaoMVABA = percentualReducaoMVABA;
    }

    /**
     * @return the percentualReducaoMVACE
     */
    public BigDecimal getPercentualReducaoMVACE() {
        return this.percentualReducaoMVACE;
    }

    /**
     * @param percentualReducaoMVACE the percentualReducaoMVACE to set
     */
    public void setPercentualReducaoMVACE(BigDecimal percentualReducaoMVACE) {
        this.percentualReducaoMVACE = percentualReducaoMVACE;
    }

    /**
     * @return the percentualReducaoMVADF
     */
    public BigDecimal getPercentualReducaoMVADF() {
        return this.percentualReducaoMVADF;
    }

    /**
     * @param percentualReducaoMVADF the percentualReducaoMVADF to set
     */
    public void setPercentualReducaoMVADF(BigDecimal percentualReducaoMVADF) {
        this.percentualReducaoMVADF = percentualReducaoMVADF;
    }

    /**
     * @return the percentualReducaoMVAES
     */
    public BigDecimal getPercentualReducaoMVAES() {
        return this.percentualReducaoMVAES;
    }

    /**
     * @param percentualReducaoMVAES the percentualReducaoMVAES to set
     */
    public void setPercentualReducaoMVAES(BigDecimal percentualReducaoMVAES) {
        this.percentualReducaoMVAES = percentualReducaoMVAES;
    }

    /**
     * @return the percentualReducaoMVAEX
     */
    public BigDecimal getPercentualReducaoMVAEX() {
        return this.percentualReducaoMVAEX;
    }

    /**
     * @param percentualReducaoMVAEX the percentualReducaoMVAEX to set
     */
    public void setPercentualReducaoMVAEX(BigDecimal percentualReducaoMVAEX) {
        this.percentualReducaoMVAEX = percentualReducaoMVAEX;
    }

    /**
     * @return the percentualReducaoMVAGO
     */
    public BigDecimal getPercentualReducaoMVAGO() {
        return this.percentualReducaoMVAGO;
    }

    /**
     * @param percentualReducaoMVAGO the percentualReducaoMVAGO to set
     */
    public void setPercentualReducaoMVAGO(BigDecimal percentualReducaoMVAGO) {
        this.percentualReducaoMVAGO = percentualReducaoMVAGO;
    }

    /**
     * @return the percentualReducaoMVAMA
     */
    public BigDecimal getPercentualReducaoMVAMA() {
        return this.percentualReducaoMVAMA;
    }

    /**
     * @param percentualReducaoMVAMA the percentualReducaoMVAMA to set
     */
    public void setPercentualReducaoMVAMA(BigDecimal percentualReducaoMVAMA) {
        this.percentualReducaoMVAMA = percentualReducaoMVAMA;
    }

    /**
     * @return the percentualReducaoMVAMG
     */
    public BigDecimal getPercentualReducaoMVAMG() {
        return this.percentualReducaoMVAMG;
    }

    /**
     * @param percentualReducaoMVAMG the percentualReducaoMVAMG to set
     */
    public void setPercentualReducaoMVAMG(BigDecimal percentualReducaoMVAMG) {
        this.percentualReducaoMVAMG = percentualReducaoMVAMG;
    }

    /**
     * @return the percentualReducaoMVAMS
     */
    public BigDecimal getPercentualReducaoMVAMS() {
        return this.percentualReducaoMVAMS;
    }

    /**
     * @param percentualReducaoMVAMS the percentualReducaoMVAMS to set
     */
    public void setPercentualReducaoMVAMS(BigDecimal percentualReducaoMVAMS) {
        this.percentualReducaoMVAMS = percentualReducaoMVAMS;
    }

    /**
     * @return the percentualReducaoMVAMT
     */
    public BigDecimal getPercentualReducaoMVAMT() {
        return this.percentualReducaoMVAMT;
    }

    /**
     * @param percentualReducaoMVAMT the percentualReducaoMVAMT to set
     */
    public void setPercentualReducaoMVAMT(BigDecimal percentualReducaoMVAMT) {
        this.percentualReducaoMVAMT = percentualReducaoMVAMT;
    }

    /**
     * @return the percentualReducaoMVAPA
     */
    public BigDecimal getPercentualReducaoMVAPA() {
        return this.percentualReducaoMVAPA;
    }

    /**
     * @param percentualReducaoMVAPA the percentualReducaoMVAPA to set
     */
    public void setPercentualReducaoMVAPA(BigDecimal percentualReducaoMVAPA) {
        this.percentualReducaoMVAPA = percentualReducaoMVAPA;
    }

    /**
     * @return the percentualReducaoMVAPB
     */
    public BigDecimal getPercentualReducaoMVAPB() {
        return this.percentualReducaoMVAPB;
    }

    /**
     * @param percentualReducaoMVAPB the percentualReducaoMVAPB to set
     */
    public void setPercentualReducaoMVAPB(BigDecimal percentualReducaoMVAPB) {
        this.percentualReducaoMVAPB = percentualReducaoMVAPB;
    }

    /**
     * @return the percentualReducaoMVAPE
     */
    public BigDecimal getPercentualReducaoMVAPE() {
        return this.percentualReducaoMVAPE;
    }

    /**
     * @param percentualReducaoMVAPE the percentualReducaoMVAPE to set
     */
    public void setPercentualReducaoMVAPE(BigDecimal percentualReducaoMVAPE) {
        this.percentualReducaoMVAPE = percentualReducaoMVAPE;
    }

    /**
     * @return the percentualReducaoMVAPI
     */
    public BigDecimal getPercentualReducaoMVAPI() {
        return this.percentualReducaoMVAPI;
    }

    /**
     * @param percentualReducaoMVAPI the percentualReducaoMVAPI to set
     */
    public void setPercentualReducaoMVAPI(BigDecimal percentualReducaoMVAPI) {
        this.percentualReducaoMVAPI = percentualReducaoMVAPI;
    }

    /**
     * @return the percentualReducaoMVAPR
     */
    public BigDecimal getPercentualReducaoMVAPR() {
        return this.percentualReducaoMVAPR;
    }

    /**
     * @param percentualReducaoMVAPR the percentualReducaoMVAPR to set
     */
    public void setPercentualReducaoMVAPR(BigDecimal percentualReducaoMVAPR) {
        this.percentualReducaoMVAPR = percentualReducaoMVAPR;
    }

    /**
     * @return the percentualReducaoMVARN
     */
    public BigDecimal getPercentualReducaoMVARN() {
        // The accessors for percentualReducaoMVARJ are not just before this RN pair. They sit
        // further down, after the TO reduction accessors and next to those for percentualMVARN.
        return this.percentualReducaoMVARN;
    }

    /**
     * @param percentualReducaoMVARN the percentualReducaoMVARN to set
     */
    public void setPercentualReducaoMVARN(BigDecimal percentualReducaoMVARN) {
        this.percentualReducaoMVARN = percentualReducaoMVARN;
    }

    /**
     * @return the percentualReducaoMVARO
     */
    public BigDecimal getPercentualReducaoMVARO() {
        return this.percentualReducaoMVARO;
    }

    /**
     * @param percentualReducaoMVARO the percentualReducaoMVARO to set
     */
    public void setPercentualReducaoMVARO(BigDecimal percentualReducaoMVARO) {
        this.percentualReducaoMVARO = percentualReducaoMVARO;
    }

    /**
     * @return the percentualReducaoMVARR
     */
    public BigDecimal getPercentualReducaoMVARR() {
        return this.percentualReducaoMVARR;
    }

    /**
     * @param percentualReducaoMVARR the percentualReducaoMVARR to set
     */
    public void setPercentualReducaoMVARR(BigDecimal percentualReducaoMVARR) {
        this.percentualReducaoMVARR = percentualReducaoMVARR;
    }

    /**
     * @return the percentualReducaoMVARS
     */
    public BigDecimal getPercentualReducaoMVARS() {
        return this.percentualReducaoMVARS;
    }

    /**
     * @param percentualReducaoMVARS the percentualReducaoMVARS to set
     */
    public void setPercentualReducaoMVARS(BigDecimal percentualReducaoMVARS) {
        this.percentualReducaoMVARS = percentualReducaoMVARS;
    }

    /**
     * @return the percentualReducaoMVASC
     */
    public BigDecimal getPercentualReducaoMVASC() {
        return this.percentualReducaoMVASC;
    }

    /**
     * @param percentualReducaoMVASC the percentualReducaoMVASC to set
     */
    public void setPercentualReducaoMVASC(BigDecimal percentualReducaoMVASC) {
        this.percentualReducaoMVASC = percentualReducaoMVASC;
    }

    /**
     * @return the percentualReducaoMVASE
     */
    public BigDecimal getPercentualReducaoMVASE() {
        return this.percentualReducaoMVASE;
    }

    /**
     * @param percentualReducaoMVASE the percentualReducaoMVASE to set
     */
    public void setPercentualReducaoMVASE(BigDecimal percentualReducaoMVASE) {
        this.percentualReducaoMVASE = percentualReducaoMVASE;
    }

    /**
     * @return the percentualReducaoMVASP
     */
    public BigDecimal getPercentualReducaoMVASP() {
        return this.percentualReducaoMVASP;
    }

    /**
     * @param percentualReducaoMVASP the percentualReducaoMVASP to set
     */
    public void setPercentualReducaoMVASP(BigDecimal percentualReducaoMVASP) {
        this.percentualReducaoMVASP = percentualReducaoMVASP;
    }

    /**
     * @return the percentualReducaoMVATO
     */
    public BigDecimal getPercentualReducaoMVATO() {
        // This is the last reduction accessor in suffix order. The RJ reduction accessors follow
        // after the RN MVA accessors below, not before RN.
        return this.percentualReducaoMVATO;
    }

    /**
     * @param percentualReducaoMVATO the percentualReducaoMVATO to set
     */
    public void setPercentualReducaoMVATO(BigDecimal percentualReducaoMVATO) {
        this.percentualReducaoMVATO = percentualReducaoMVATO;
    }
	/**
	 * @return the percentualMVARN
	 */
	public BigDecimal getPercentualMVARN() {
		// This pair and the next break the suffix order of the blocks above. Moving them elsewhere
		// in the class changes nothing at runtime, because Java gives method order no meaning.
		return this.percentualMVARN;
	}

	/**
	 * @param percentualMVARN the percentualMVARN to set
	 */
	public void setPercentualMVARN(BigDecimal percentualMVARN) {
		this.percentualMVARN = percentualMVARN;
	}

	/**
	 * @return the percentualReducaoMVARJ
	 */
	public BigDecimal getPercentualReducaoMVARJ() {
		// With the RN getter above, this completes the RJ and RN groups. Every suffix now has a
		// getter and setter for both its MVA percentage and its reduction percentage.
		return this.percentualReducaoMVARJ;
	}

	/**
	 * @param percentualReducaoMVARJ the percentualReducaoMVARJ to set
	 */
	public void setPercentualReducaoMVARJ(BigDecimal percentualReducaoMVARJ) {
		this.percentualReducaoMVARJ = percentualReducaoMVARJ;
	}

	/**
	 * @return the id
	 */
	@Override
	public Long getId() {
		// This overrides a getter inherited through AbstractPojo, so the identifier is kept in
		// this class's own private field. Code that reaches the id through the superclass type
		// still gets this value. It returns null until setId has been called.
		return id;
	}

	/**
	 * @param id the id to set
	 */
	@Override
	public void setId(Long id) {
		// The value is stored as given, with no check. Null clears the identifier, and nothing
		// here rejects a negative or repeated value.
		this.id = id;
	}

	/**
	 * @return the modalidadeBcIcmsStAC
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStAC() {
		// This returns the stored modality for this suffix, or null when none was set. Nothing
		// falls back to another suffix or to a default modality.
		return modalidadeBcIcmsStAC;
	}

	/**
	 * @param modalidadeBcIcmsStAC the modalidadeBcIcmsStAC to set
	 */
	public void setModalidadeBcIcmsStAC(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStAC) {
		// The reference is stored as given and null is accepted. No other field changes when the
		// modality does, so the MVA and reduction values for this suffix stay as they were.
		this.modalidadeBcIcmsStAC = modalidadeBcIcmsStAC;
	}

	/**
	 * @return the modalidadeBcIcmsStAL
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStAL() {
		return modalidadeBcIcmsStAL;
	}

	/**
	 * @param modalidadeBcIcmsStAL the modalidadeBcIcmsStAL to set
	 */
	public void setModalidadeBcIcmsStAL(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStAL) {
		this.modalidadeBcIcmsStAL = modalidadeBcIcmsStAL;
	}

	/**
	 * @return the modalidadeBcIcmsStAM
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStAM() {
		return modalidadeBcIcmsStAM;
	}

	/**
	 * @param modalidadeBcIcmsStAM the modalidadeBcIcmsStAM to set
	 */
	public void setModalidadeBcIcmsStAM(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStAM) {
		this.modalidadeBcIcmsStAM = modalidadeBcIcmsStAM;
	}

	/**
	 * @return the modalidadeBcIcmsStAP
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStAP() {
		return modalidadeBcIcmsStAP;
	}

	/**
	 * @param modalidadeBcIcmsStAP the modalidadeBcIcmsStAP to set
	 */
	public void setModalidadeBcIcmsStAP(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStAP) {
		this.modalidadeBcIcmsStAP = modalidadeBcIcmsStAP;
	}

	/**
	 * @return the modalidadeBcIcmsStBA
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStBA() {
		return modalidadeBcIcmsStBA;
	}

	/**
	 * @param modalidadeBcIcmsStBA the modalidadeBcIcmsStBA to set
	 */
	public void setModalidadeBcIcmsStBA(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStBA) {
		this.modalidadeBcIcmsStBA = modalidadeBcIcmsStBA;
	}

	/**
	 * @return the modalidadeBcIcmsStCE
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStCE() {
		return modalidadeBcIcmsStCE;
	}

	/**
	 * @param modalidadeBcIcmsStCE the modalidadeBcIcmsStCE to set
	 */
	public void setModalidadeBcIcmsStCE(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStCE) {
		this.modalidadeBcIcmsStCE = modalidadeBcIcmsStCE;
	}

	/**
	 * @return the modalidadeBcIcmsStDF
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStDF() {
		return modalidadeBcIcmsStDF;
	}

	/**
	 * @param modalidadeBcIcmsStDF the modalidadeBcIcmsStDF to set
	 */
	public void setModalidadeBcIcmsStDF(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStDF) {
		this.modalidadeBcIcmsStDF = modalidadeBcIcmsStDF;
	}

	/**
	 * @return the modalidadeBcIcmsStES
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStES() {
		return modalidadeBcIcmsStES;
	}

	/**
	 * @param modalidadeBcIcmsStES the modalidadeBcIcmsStES to set
	 */
	public void setModalidadeBcIcmsStES(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStES) {
		this.modalidadeBcIcmsStES = modalidadeBcIcmsStES;
	}

	/**
	 * @return the modalidadeBcIcmsStEX
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStEX() {
		return modalidadeBcIcmsStEX;
	}

	/**
	 * @param modalidadeBcIcmsStEX the modalidadeBcIcmsStEX to set
	 */
	public void setModalidadeBcIcmsStEX(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStEX) {
		this.modalidadeBcIcmsStEX = modalidadeBcIcmsStEX;
	}

	/**
	 * @return the modalidadeBcIcmsStGO
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStGO() {
		return modalidadeBcIcmsStGO;
	}

	/**
	 * @param modalidadeBcIcmsStGO the modalidadeBcIcmsStGO to set
	 */
	public void setModalidadeBcIcmsStGO(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStGO) {
		this.modalidadeBcIcmsStGO = modalidadeBcIcmsStGO;
	}

	/**
	 * @return the modalidadeBcIcmsStMA
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStMA() {
		return modalidadeBcIcmsStMA;
	}

	/**
	 * @param modalidadeBcIcmsStMA the modalidadeBcIcmsStMA to set
	 */
	public void setModalidadeBcIcmsStMA(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStMA) {
		this.modalidadeBcIcmsStMA = modalidadeBcIcmsStMA;
	}

	/**
	 * @return the modalidadeBcIcmsStMG
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStMG() {
		return modalidadeBcIcmsStMG;
	}

	/**
	 * @param modalidadeBcIcmsStMG the modalidadeBcIcmsStMG to set
	 */
	public void setModalidadeBcIcmsStMG(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStMG) {
		this.modalidadeBcIcmsStMG = modalidadeBcIcmsStMG;
	}

	/**
	 * @return the modalidadeBcIcmsStMS
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStMS() {
		return modalidadeBcIcmsStMS;
	}

	/**
	 * @param modalidadeBcIcmsStMS the modalidadeBcIcmsStMS to set
	 */
	public void setModalidadeBcIcmsStMS(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStMS) {
		this.modalidadeBcIcmsStMS = modalidadeBcIcmsStMS;
	}

	/**
	 * @return the modalidadeBcIcmsStMT
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStMT() {
		return modalidadeBcIcmsStMT;
	}

	/**
	 * @param modalidadeBcIcmsStMT the modalidadeBcIcmsStMT to set
	 */
	public void setModalidadeBcIcmsStMT(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStMT) {
		this.modalidadeBcIcmsStMT = modalidadeBcIcmsStMT;
	}

	/**
	 * @return the modalidadeBcIcmsStPA
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStPA() {
		return modalidadeBcIcmsStPA;
	}

	/**
	 * @param modalidadeBcIcmsStPA the modalidadeBcIcmsStPA to set
	 */
	public void setModalidadeBcIcmsStPA(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStPA) {
		this.modalidadeBcIcmsStPA = modalidadeBcIcmsStPA;
	}

	/**
	 * @return the modalidadeBcIcmsStPB
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStPB() {
		return modalidadeBcIcmsStPB;
	}

	/**
	 * @param modalidadeBcIcmsStPB the modalidadeBcIcmsStPB to set
	 */
	public void setModalidadeBcIcmsStPB(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStPB) {
		this.modalidadeBcIcmsStPB = modalidadeBcIcmsStPB;
	}

	/**
	 * @return the modalidadeBcIcmsStPE
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStPE() {
		return modalidadeBcIcmsStPE;
	}

	/**
	 * @param modalidadeBcIcmsStPE the modalidadeBcIcmsStPE to set
	 */
	public void setModalidadeBcIcmsStPE(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStPE) {
		this.modalidadeBcIcmsStPE = modalidadeBcIcmsStPE;
	}

	/**
	 * @return the modalidadeBcIcmsStPI
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStPI() {
		return modalidadeBcIcmsStPI;
	}

	/**
	 * @param modalidadeBcIcmsStPI the modalidadeBcIcmsStPI to set
	 */
	public void setModalidadeBcIcmsStPI(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStPI) {
		this.modalidadeBcIcmsStPI = modalidadeBcIcmsStPI;
	}

	/**
	 * @return the modalidadeBcIcmsStPR
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStPR() {
		return modalidadeBcIcmsStPR;
	}

	/**
	 * @param modalidadeBcIcmsStPR the modalidadeBcIcmsStPR to set
	 */
	public void setModalidadeBcIcmsStPR(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStPR) {
		this.modalidadeBcIcmsStPR = modalidadeBcIcmsStPR;
	}

	/**
	 * @return the modalidadeBcIcmsStRJ
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStRJ() {
		return modalidadeBcIcmsStRJ;
	}

	/**
	 * @param modalidadeBcIcmsStRJ the modalidadeBcIcmsStRJ to set
	 */
	public void setModalidadeBcIcmsStRJ(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStRJ) {
		this.modalidadeBcIcmsStRJ = modalidadeBcIcmsStRJ;
	}

	/**
	 * @return the modalidadeBcIcmsStRN
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStRN() {
		return modalidadeBcIcmsStRN;
	}

	/**
	 * @param modalidadeBcIcmsStRN the modalidadeBcIcmsStRN to set
	 */
	public void setModalidadeBcIcmsStRN(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStRN) {
		this.modalidadeBcIcmsStRN = modalidadeBcIcmsStRN;
	}

	/**
	 * @return the modalidadeBcIcmsStRO
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStRO() {
		return modalidadeBcIcmsStRO;
	}

	/**
	 * @param modalidadeBcIcmsStRO the modalidadeBcIcmsStRO to set
	 */
	public void setModalidadeBcIcmsStRO(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStRO) {
		this.modalidadeBcIcmsStRO = modalidadeBcIcmsStRO;
	}

	/**
	 * @return the modalidadeBcIcmsStRR
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStRR() {
		return modalidadeBcIcmsStRR;
	}

	/**
	 * @param modalidadeBcIcmsStRR the modalidadeBcIcmsStRR to set
	 */
	public void setModalidadeBcIcmsStRR(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStRR) {
		this.modalidadeBcIcmsStRR = modalidadeBcIcmsStRR;
	}

	/**
	 * @return the modalidadeBcIcmsStRS
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStRS() {
		return modalidadeBcIcmsStRS;
	}

	/**
	 * @param modalidadeBcIcmsStRS the modalidadeBcIcmsStRS to set
	 */
	public void setModalidadeBcIcmsStRS(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStRS) {
		this.modalidadeBcIcmsStRS = modalidadeBcIcmsStRS;
	}

	/**
	 * @return the modalidadeBcIcmsStSC
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStSC() {
		return modalidadeBcIcmsStSC;
	}

	/**
	 * @param modalidadeBcIcmsStSC the modalidadeBcIcmsStSC to set
	 */
	public void setModalidadeBcIcmsStSC(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStSC) {
		this.modalidadeBcIcmsStSC = modalidadeBcIcmsStSC;
	}

	/**
	 * @return the modalidadeBcIcmsStSE
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStSE() {
		return modalidadeBcIcmsStSE;
	}

	/**
	 * @param modalidadeBcIcmsStSE the modalidadeBcIcmsStSE to set
	 */
	public void setModalidadeBcIcmsStSE(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStSE) {
		this.modalidadeBcIcmsStSE = modalidadeBcIcmsStSE;
	}

	/**
	 * @return the modalidadeBcIcmsStSP
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStSP() {
		return modalidadeBcIcmsStSP;
	}

	/**
	 * @param modalidadeBcIcmsStSP the modalidadeBcIcmsStSP to set
	 */
	public void setModalidadeBcIcmsStSP(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStSP) {
		this.modalidadeBcIcmsStSP = modalidadeBcIcmsStSP;
	}

	/**
	 * @return the modalidadeBcIcmsStTO
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsStTO() {
		return modalidadeBcIcmsStTO;
	}

	/**
	 * @param modalidadeBcIcmsStTO the modalidadeBcIcmsStTO to set
	 */
	public void setModalidadeBcIcmsStTO(
			ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsStTO) {
		// Like the other modality setters, this touches only its own field. A suffix left unset
		// here keeps null even if its percentages are set.
		this.modalidadeBcIcmsStTO = modalidadeBcIcmsStTO;
	}
}
