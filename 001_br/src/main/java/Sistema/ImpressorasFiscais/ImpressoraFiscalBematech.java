package Sistema.ImpressorasFiscais;

import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

/**
 * Impressora fiscal Bematech termica (MFD, convenio 85/01): fala com o ECF pela mesma biblioteca da
 * Bematech matricial.
 */
public class ImpressoraFiscalBematech extends ImpressoraFiscalBematechMatricial {

    @Override
    public ConvenioIcmsEcf getConvenioIcms() {
        return ConvenioIcmsEcf.MFD_85_01;
    }
}
