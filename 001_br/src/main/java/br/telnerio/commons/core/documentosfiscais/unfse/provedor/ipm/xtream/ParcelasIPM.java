/*
 * Wraps the installment list for the parcelas element. @XStreamImplicit writes each ParcelaIPM
 * directly as a parcela child, with no extra element for the list itself.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * Modelo de organização das parcelas da NFSe usando o provedor IPM.
 *
 ***/
@XStreamAlias("parcelas")
public class ParcelasIPM {
    
    @XStreamImplicit(itemFieldName = "parcela")
    private List<ParcelaIPM> parcela;

    
    
    /**
     * Creates the list on first access, so addParcela works even when the list was never set or
     * was set to null.
     */
    public List<ParcelaIPM> getParcela() {
        if(parcela == null) {
            this.parcela = new ArrayList<>();
        }
        return parcela;
    }

    public void setParcela(List<ParcelaIPM> parcela) {
        this.parcela = parcela;
    }
    
    public void addParcela(ParcelaIPM parcela) {
        getParcela().add(parcela);
    }
}
