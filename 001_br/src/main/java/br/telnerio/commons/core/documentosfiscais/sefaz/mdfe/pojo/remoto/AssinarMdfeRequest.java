/*
 * Request wrapping a single EnvioMDFe for a signing call, built on PojoRemoto.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EnvioMDFe;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class AssinarMdfeRequest extends PojoRemoto {

    /**
     * SE_BAD_FIELD is silenced here, so serializing this request depends on EnvioMDFe itself being
     * serializable.
     */
    @SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Não é possível corrigir")
    private EnvioMDFe envioMDFe;

    public EnvioMDFe getEnvioMDFe() {
        return this.envioMDFe;
    }

    public void setEnvioMDFe(final EnvioMDFe envioMDFe) {
        this.envioMDFe = envioMDFe;
    }

}
