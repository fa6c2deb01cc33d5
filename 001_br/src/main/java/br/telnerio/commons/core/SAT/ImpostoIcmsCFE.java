/*
 * Holds the ICMS tax group of a CF-e item, one field for each alternative child element mapped by
 * XStream. Two checks report whether a given pair of those groups is absent.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class ImpostoIcmsCFE {
    @XStreamAlias("ICMS00")
    private Icms00CFE icms00;

    @XStreamAlias("ICMS40")
    private Icms40CFE icms40;

    @XStreamAlias("ICMSSN102")
    private IcmsSn102CFE icmsSn102;

    @XStreamAlias("ICMSSN900")
    private IcmsSn900CFE icmsSn900;

    public Icms00CFE getIcms00() {
        return icms00;
    }

    public void setIcms00(Icms00CFE icms00) {
        this.icms00 = icms00;
    }

    public Icms40CFE getIcms40() {
        return icms40;
    }

    public void setIcms40(Icms40CFE icms40) {
        this.icms40 = icms40;
    }

    public IcmsSn102CFE getIcmsSn102() {
        return icmsSn102;
    }

    public void setIcmsSn102(IcmsSn102CFE icmsSn102) {
        this.icmsSn102 = icmsSn102;
    }

    public IcmsSn900CFE getIcmsSn900() {
        return icmsSn900;
    }

    public void setIcmsSn900(IcmsSn900CFE icmsSn900) {
        this.icmsSn900 = icmsSn900;
    }

    /**
     * True only when both icms00 and icms40 are null. The SN fields are not checked, so an item
     * carrying only ICMSSN102 still returns true.
     */
    public boolean isIcmsNula() {
        if (this.icms00 == null && this.icms40 == null) {
            return true;
        }
        return false;
    }

    /**
     * Checks only icmsSn102 and icmsSn900 and returns true when both are null.
     */
    public boolean isIcmsSTNula() {
        if (this.icmsSn102 == null && this.icmsSn900 == null) {
            return true;
        }
        return false;
    }
}
