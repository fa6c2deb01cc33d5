/*
 * Edit transaction for a script-type label model. It pairs a ModeloEtiquetaScriptView form with
 * ModeloEtiquetaRN. Before the object built from the form is returned, it stamps that object with
 * the layout held by the shared model and with the SCRIPT type.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.TipoEtiqueta;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaModel;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ModeloEtiquetaScriptTransacao extends JanelaTransacao<ModeloEtiquetaScriptView> {

    private ModeloEtiquetaModel<?> model;

    public ModeloEtiquetaScriptTransacao( String windowId, String operacao, ModeloEtiquetaModel<?> modelo ) {
        super( windowId, operacao );
        this.model = modelo;
        setFormPanel( new ModeloEtiquetaScriptView( modelo ) );
        setRegraNegocio( ModeloEtiquetaRN.getInstance() );
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        // Type and layout are not fields on the form, so they are set here on every object the
        // transaction hands on.
        ModeloEtiqueta objeto = ( ModeloEtiqueta ) super.getObjeto();
        objeto.setTipoLayout( model.getLayoutEtiqueta() );
        objeto.setTipo( TipoEtiqueta.SCRIPT );
        return objeto;
    }

}
