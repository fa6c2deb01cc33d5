/*
 * Business-rule wrapper for XmlNfceOriginal records. Its own code is only the constructors that
 * choose the DAO and getInstance, which returns the pooled instance from PoolRegraNegocio; all
 * other behaviour is inherited from AbstractRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.XmlNfceOriginalCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.XmlNfceOriginal;

public class XmlNfceOriginalCommonRN extends AbstractRegraNegocio<XmlNfceOriginal, XmlNfceOriginalCommonDAO> {

    public XmlNfceOriginalCommonRN() {
        super(new XmlNfceOriginalCommonDAO());
    }

    public XmlNfceOriginalCommonRN(XmlNfceOriginalCommonDAO dao) {
        super(dao);
    }

    public static XmlNfceOriginalCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(XmlNfceOriginalCommonRN.class);
    }
}
