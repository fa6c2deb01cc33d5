/*
 * Opens the printable edit window for one unit of measure, with UnidadeMedidaView as the form and
 * the UnidademedidaRN singleton as the business rules. The short constructor reads the synonym
 * feature's on/off state from FuncionalidadeManager. The long constructor accepts that flag and
 * hands it to the view.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class UnidadeMedidaTransacao extends JanelaTransacao<UnidadeMedidaView> {

    public static final long serialVersionUID = 1L;

    public UnidadeMedidaTransacao(final String id, final String title) {
        this(id, title, FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SINONIMO_UNIDADE_MEDIDA));
    }

    public UnidadeMedidaTransacao(final String id, final String title, final boolean habilitarSinonimo) {
        super(id, title);
        setTransacaoImprimivel(true);
        setFormPanel(new UnidadeMedidaView(habilitarSinonimo));
        setRegraNegocio(UnidademedidaRN.getInstance());
    }
}
