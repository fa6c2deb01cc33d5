/*
 * Edits the GNRE parameters of a single Filial inside the generic transaction window. The branch
 * is loaded by id and its ParametroGNRE fills the view. On save, the edited parameters are set on
 * a freshly loaded branch and written through FilialRN. Afterwards the branch held in the context
 * is refreshed.
 */
package br.telnerio.desktop.modulo.gnre.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.gnre.ParametroGNRE;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ParametrosGnreTransacao extends JanelaTransacao<ParametrosGnreView> {

    public static final long serialVersionUID = 1L;
    private Long idFilial;

    /**
     * idFilial must be assigned before setIdBinding, because the override below loads the branch
     * from it. The mode passed is 1 (3 >> 1).
     */
    public ParametrosGnreTransacao(Long idFilial) throws UnicoMensagemUsuarioException {
        super(null, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        setFormPanel(new ParametrosGnreView());
        this.idFilial = idFilial;
        setModo(3 >> 1);
        setIdBinding(null);
        setRegraNegocio(FilialRN.getInstance());
    }

    @Override
    public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
        super.setIdBinding(null);
        Filial f;
        if ((f = new FilialRN().buscarPorId(idFilial)) != null) {
            getFormPanel().populaView(f.getParametroGNRE());
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        Filial f;
        (f = FilialRN.getInstance().buscarPorId(this.idFilial)).setParametroGNRE((ParametroGNRE) super.getObjeto());
        return f;
    }

    @Override
    protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao)
            throws UnicoMensagemUsuarioException {
        ((Filial) objeto).setNaoGravarListas(5 >> 2 != 0);
        FilialRN.getInstance().gravar(modo, (Filial) objeto, -(-1) != 0, sessao);
    }

    @Override
    protected void depoisGravar() {
        // Reloads the branch after saving, so the context sees the new parameters.
        atualizaContextoFilial(FilialRN.getInstance().buscarPorId(idFilial));
    }
}
