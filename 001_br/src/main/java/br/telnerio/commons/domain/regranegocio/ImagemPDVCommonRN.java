/*
 * Gives access to ImagemPDV records using only the inherited rules. The shared instance comes from
 * the pool, while the no-argument constructor builds its own DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ImagemPDVCommonDAO;
import br.telnerio.commons.domain.pojo.ImagemPDV;

public class ImagemPDVCommonRN extends AbstractRegraNegocio<ImagemPDV, ImagemPDVCommonDAO> {

	public ImagemPDVCommonRN() {
		this(new ImagemPDVCommonDAO());
	}

	public ImagemPDVCommonRN(ImagemPDVCommonDAO dao) {
		super(dao);
	}
	
	public static ImagemPDVCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ImagemPDVCommonRN.class);
    }

}
