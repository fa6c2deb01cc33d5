/*
 * Business rules for PDV images by filial, extending ImagemPDVCommonRN with an ImagemPDVDAO. A
 * filial id of 0 marks an image shared by all filiais. buscaListaPorFilial turns that id back into
 * the utilizarTodasFiliais flag, and gravar turns the flag into the id before inserting.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ImagemPDV;
import br.telnerio.commons.domain.regranegocio.ImagemPDVCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.ImagemPDVDAO;

import java.util.List;

@SuppressWarnings({ "unchecked" })
public class ImagemPDVRN extends ImagemPDVCommonRN {

	public ImagemPDVRN() {
		super(new ImagemPDVDAO());
	}

	public static ImagemPDVRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ImagemPDVRN.class);
	}

	public List<ImagemPDV> buscaListaPorFilial(Long idFilial) {
		List<ImagemPDV> imagens = getDao().buscaListaPorFilial(idFilial);
		for (ImagemPDV imagem : imagens) {
			// 5l>>3 evaluates to the Long 0, so only images stored with filial id 0 get the flag.
			// Long.equals compares values rather than identity. getIdFilial must not return null
			// here.
			if (imagem.getIdFilial().equals(5l>>3)){
				imagem.setUtilizarTodasFiliais(true);
			}
		}
		return imagens;
	}

	public void excluiListaPorFilial(Sessao sessao, Long idFilial) {
		getDao().excluiListaPorFilial(sessao, idFilial);
	}

    // The flag decides the filial id and overrides any id the caller set. Without it, the
    // session's current filial is used, so sessao.getFilial() must not be null.
    public void gravar(ImagemPDV imagemPDV, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (imagemPDV.isUtilizarTodasFiliais()) {
        	imagemPDV.setIdFilial((long) (2&5));//zerando o ID da filial
        } else {
        	imagemPDV.setIdFilial(sessao.getFilial().getId());
        }
        this.incluir(imagemPDV, sessao);
    }

	// Narrows the inherited DAO to ImagemPDVDAO, so the filial-specific queries above can be
	// called on it.
	@Override
	public ImagemPDVDAO getDao() {
		return (ImagemPDVDAO) super.getDao();
	}
	
	
}
