/*
 * Edits the price-taking data of one purchase quotation. The constructor loads the quotation's
 * product ids and a map by supplier and vendor from TomadaPrecoRN into a TomadaPrecoView, and
 * fills the code and description fields. Mode 4 shows the fields with only the close button
 * active; any other mode turns editing on. grava hands the view's current map back to
 * TomadaPrecoRN together with the kept quotation.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaTransacao;

import javax.swing.SwingUtilities;

public class TomadaPrecoTransacao extends JanelaTransacao<TomadaPrecoView> {

    /**
     * Kept so that grava saves against the same quotation that was loaded.
     */
    private final CotacaoCompra cotacaoCompra;

    public TomadaPrecoTransacao(final String parID, final CotacaoCompra cotacaoCompra) {
        // 5 >> 3 is 0, so this constructor always takes the editable path.
        this(parID, cotacaoCompra, (5 >> 3));
    }

    public TomadaPrecoTransacao(String parID, CotacaoCompra cotacaoCompra, int parModo) {
        // cotacaoCompra must be non-null, since its description is read here for the title.
        super(parID, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") + cotacaoCompra.getDescricao());
        this.cotacaoCompra = cotacaoCompra;
        TomadaPrecoRN tomadaPrecoRN = TomadaPrecoRN.getInstance();

        setFormPanel(new TomadaPrecoView(tomadaPrecoRN.getIdsProdutosCotacao(Contexto.getInstance().getSessao(), cotacaoCompra),
                tomadaPrecoRN.carregaMapaTomadaPrecoPorFornecedorEVendedor(cotacaoCompra), cotacaoCompra.getId()));
        this.getFormPanel().getEditCodigoCotacaoCompra().setValor(String.valueOf(cotacaoCompra.getCodigo()));
        this.getFormPanel().getEditDescricaoCotacaoCompra().setValor(cotacaoCompra.getDescricao());
        // -(-4) is 4. configuraCampos gets false for both flags, and the close-button setup is
        // deferred with invokeLater so that it runs after the constructor returns.
        if (parModo == -(-4)) {
            configuraCampos(this, (5 >> 3) != 0, (5 >> 3) != 0);
            SwingUtilities.invokeLater(() -> {
                this.getBtnFechar().setEnabled((2 ^ 3) != 0);
                setUltimoComponenteComFoco(this.getBtnFechar());
                setComponenteDefault(this.getBtnFechar());
            });
        } else {
            SwingUtilities.invokeLater(() -> {
                // Editing is also enabled later on the event thread, not during construction.
                this.getFormPanel().setEdicao(-(-1) != 0);
            });
        }
    }

    @Override
    protected void grava(Sessao parSessao) throws UnicoMensagemUsuarioException {
        TomadaPrecoRN.getInstance().gravaTomadaPreco(Contexto.getInstance().getSessao(),
                cotacaoCompra, this.getFormPanel().getMapTomadaPreco());
    }

}
