/*
 * Business rules for stored original NFC-e XML records, passing lookups by NFC-e operation id to
 * XmlNfceOriginalDAO.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.pafecf.XmlNfceOriginal;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.XmlNfceOriginalCommonRN;
import br.telnerio.commons.modulo.pdv.dao.XmlNfceOriginalDAO;

public class XmlNfceOriginalRN extends XmlNfceOriginalCommonRN {

    public XmlNfceOriginalRN() {
        super(new XmlNfceOriginalDAO());
    }

    public XmlNfceOriginal buscarPorIdOperacaoNfce(Long idOperacaoNfce) {
       return getDao().buscarPorIdOperacaoNfce(idOperacaoNfce);
    }

    /**
     * Returns the instance that PoolRegraNegocio holds for this class; the public constructor can
     * still create separate instances.
     */
    public static XmlNfceOriginalRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(XmlNfceOriginalRN.class);
    }

    @Override
    protected XmlNfceOriginalDAO getDao() {
        return (XmlNfceOriginalDAO) super.getDao();
    }
}
