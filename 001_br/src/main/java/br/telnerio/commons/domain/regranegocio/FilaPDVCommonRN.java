/*
 * Business-rule layer for FilaPDV records over FilaPDVCommonDAO, adding only the two constructors
 * and a pooled lookup to AbstractRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.FilaPDVCommonDAO;
import br.telnerio.commons.domain.pojo.FilaPDV;

public class FilaPDVCommonRN extends AbstractRegraNegocio<FilaPDV, FilaPDVCommonDAO> {

    public FilaPDVCommonRN(FilaPDVCommonDAO dao) {
        super(dao);
    }

    public FilaPDVCommonRN() {
        super(new FilaPDVCommonDAO());
    }

    /**
     * Returns the instance registered in PoolRegraNegocio for FilaPDVCommonRN.
     */
    public static FilaPDVCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FilaPDVCommonRN.class);
    }
}
