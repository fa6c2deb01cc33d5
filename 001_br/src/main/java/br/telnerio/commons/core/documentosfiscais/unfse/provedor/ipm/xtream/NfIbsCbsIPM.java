/*
 * Maps the IBSCBS XML element to a location code and two nested groups, valores and totCIBS. These
 * become ValoresNfIbsCbsIPM and TotalizadoresIbsCbsIPM objects. NfIPM holds an instance through
 * its ibsCbs field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IBSCBS")
public class NfIbsCbsIPM {

    @XStreamAlias("cLocalidadeIncid")
    private String codigoLocalidadeIncidencia;

    /**
     * With no alias, this child element is named valores after the field, so renaming the field
     * changes the XML.
     */
    private ValoresNfIbsCbsIPM valores;

    @XStreamAlias("totCIBS")
    private TotalizadoresIbsCbsIPM totalizadoresIbsCbs;

    public String getCodigoLocalidadeIncidencia() {
        return codigoLocalidadeIncidencia;
    }

    public void setCodigoLocalidadeIncidencia(String codigoLocalidadeIncidencia) {
        this.codigoLocalidadeIncidencia = codigoLocalidadeIncidencia;
    }

    public ValoresNfIbsCbsIPM getValores() {
        return valores;
    }

    public void setValores(ValoresNfIbsCbsIPM valores) {
        this.valores = valores;
    }

    public TotalizadoresIbsCbsIPM getTotalizadoresIbsCbs() {
        return totalizadoresIbsCbs;
    }

    public void setTotalizadoresIbsCbs(TotalizadoresIbsCbsIPM totalizadoresIbsCbs) {
        this.totalizadoresIbsCbs = totalizadoresIbsCbs;
    }
}
