/*
 * Reports MFD_BLINDADA_09_09 as the ICMS convention and replaces the parent's printer-name logging
 * with its own entry, written through getPdvControl. Everything else is inherited.
 */
package Sistema.ImpressorasFiscais;

import Sistema.View.TecladoNumericoPdv;

import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

/**
 * Impressora fiscal Epson - convenio 09/09
 */
public class ImpressoraFiscalEpsonConvenio0909 extends ImpressoraFiscalEpson {

    @Override
    protected void logarNomeImpressora() {
        getPdvControl().getLog().escreve(TecladoNumericoPdv.IIiiIiiIIiIi(""), TecladoNumericoPdv.IIiiIiiIIiIi(""));
    }

    @Override
    public ConvenioIcmsEcf getConvenioIcms() {
        return ConvenioIcmsEcf.MFD_BLINDADA_09_09;
    }
}
