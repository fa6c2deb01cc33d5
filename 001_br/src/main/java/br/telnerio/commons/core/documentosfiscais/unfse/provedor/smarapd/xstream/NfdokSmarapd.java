/*
 * Maps the nfdok element, whose NewDataSet child is bound through the alias to a
 * NewDataSetSmarapd; a missing child leaves the field null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("nfdok")
public class NfdokSmarapd {

    @XStreamAlias("NewDataSet")
    private NewDataSetSmarapd newDataSet;

    public NfdokSmarapd() {
        // do nothing;
    }

    public NewDataSetSmarapd getNewDataSet() {
        return newDataSet;
    }

    public void setNewDataSet(NewDataSetSmarapd newDataSet) {
        this.newDataSet = newDataSet;
    }

}
