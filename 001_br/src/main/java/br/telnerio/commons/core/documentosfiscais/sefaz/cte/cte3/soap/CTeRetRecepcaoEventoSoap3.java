/*
 * Configures the UniSoapCte3 base for one more CT-e 3 endpoint and, unlike the sibling classes,
 * also overrides the message prefix. The prefix depends on the state code given at construction,
 * so two instances for different states can build differently prefixed messages.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.UniSoapCte3;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

public class CTeRetRecepcaoEventoSoap3 extends UniSoapCte3 {

    public CTeRetRecepcaoEventoSoap3(String uf, TransmissorCte3Local transmissor) {
        super(uf, transmissor);
    }

    @Override
    public String getURLSoap() {
        return super.getURLSoap() + CargaFilialHelper.IiIIiiiiiiIiiI("");

    }

    @Override
    public String getAcaoSoap() {
        return DetalhePromocao.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return CargaFilialHelper.IiIIiiiiiiIiiI("");
    }

    /**
     * Two state codes compared case-insensitively keep the inherited prefix, and every other state
     * gets a fixed alternative. getUf() must not be null, because equalsIgnoreCase is called on
     * it.
     */
    @Override
    public String getPrefixo() {
        // algumas ufs mantêm o prefixo padrão
        if (getUf().equalsIgnoreCase(DetalhePromocao.IiIIiiiiiiIiiI("")) || getUf().equalsIgnoreCase(CargaFilialHelper.IiIIiiiiiiIiiI("")))
            return super.getPrefixo();
        else
            return DetalhePromocao.IiIIiiiiiiIiiI("");
    }

}
