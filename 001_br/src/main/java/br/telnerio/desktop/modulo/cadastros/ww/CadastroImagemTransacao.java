/*
 * Edit window for CadastroImagem records, pairing CadastroImagemView with CadastroImagemRN, with
 * printing turned off. The image is not bound like the other fields. setIdBinding loads the stored
 * image bytes into the view's image panel. getObjeto copies the panel's bytes back into the object
 * before it is handed on.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CadastroImagem;
import br.telnerio.commons.modulo.cadastros.regranegocio.CadastroImagemRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CadastroImagemTransacao extends JanelaTransacao<CadastroImagemView> {

    public static final long serialVersionUID = 4541455369972756609L;

    public CadastroImagemTransacao(String id, String titulo) {
        super(id, titulo);
        setTransacaoImprimivel(false);
        setFormPanel(new CadastroImagemView());
        setRegraNegocio(CadastroImagemRN.getInstance());
    }
    
    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
    	super.setIdBinding(id);
        if (getModo() == 0) {
            getFormPanel().getPanelImagem().setImage(null);
        } else {
        	CadastroImagem objeto = CadastroImagemRN.getInstance().buscarPorId((Long)id);
			if(objeto != null) {
				getFormPanel().getPanelImagem().setImage(objeto.getImagem());
			}
        }
    }
    
    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
    	// The superclass builds the object from the bound fields, and the image bytes are then
    	// taken from the panel, replacing any image the object held.
    	CadastroImagem objeto = (CadastroImagem) super.getObjeto();
    	objeto.setImagem(getFormPanel().getPanelImagem().getImageByteArray());
    	return objeto;
    }
    
    
}
