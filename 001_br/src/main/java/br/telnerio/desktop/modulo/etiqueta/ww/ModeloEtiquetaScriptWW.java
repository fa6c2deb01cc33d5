/*
 * Work-with window that lists the script label models for one label layout. The title joins a
 * fixed prefix with the layout's description. The grid comes from ModeloEtiquetaRN, filtered by
 * the current session and that layout. Each child transaction receives the same model, so records
 * saved from it carry this layout.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaModel;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ModeloEtiquetaScriptWW extends JanelaTrabalharCom<ModeloEtiquetaRN> {

    private ModeloEtiquetaModel<?> modelo;

    public ModeloEtiquetaScriptWW( ModeloEtiquetaModel model ) {
        // The model's layout is read while the super constructor's arguments are built, so it must
        // be set before this window is created.
        super( null, ConfiguracaoVendas.IIiiIiiiiIIii( "" ) + model.getLayoutEtiqueta().getDescricao() );
        this.modelo = model;
        getTablePanel().setGridControler( ModeloEtiquetaRN.getInstance().getGridModeloEtiquetaScript( Contexto.getInstance().getSessao(), model.getLayoutEtiqueta() ) );
        setColunaDescricao( "" );
        // montaJanela runs last, after the grid controller and description column are configured.
        montaJanela();
    }


    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new ModeloEtiquetaScriptTransacao( getId(), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii( "" ), modelo );
    }
}
