/*
 * Changes only the reported ICMS convention, to MFD_BLINDADA_09_09; every other behaviour comes
 * from the parent printer class.
 */
package Sistema.ImpressorasFiscais;

import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

/**
 * Impressora fiscal Bematech - convenio 09/09
 */
public class ImpressoraFiscalBematechConvenio0909 extends ImpressoraFiscalBematech {

    @Override
    public ConvenioIcmsEcf getConvenioIcms() {
        return ConvenioIcmsEcf.MFD_BLINDADA_09_09;
    }
}
