/*
 * Binds the window to the one reduced-code record of the current branch's company. If there is no
 * record, it creates a new one in mode 0; otherwise it edits the existing one in mode 1. The
 * constructor calls setIdBinding(null), whose override ignores its argument, finds the record
 * itself and loads that record's groups into the view's table. When saving, getObjeto copies the
 * table rows back into the record as its groups.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.contabil.CodigoReduzidoContaContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.CodigoReduzidoContaContabilGrupoRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.CodigoReduzidoContaContabilRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CodigoReduzidoContaContabilTransacao extends JanelaTransacao<CodigoReduzidoContaContabilView> {

    public static final long serialVersionUID = -4473197903828714926L;

    public CodigoReduzidoContaContabilTransacao(String idJanela, String titulo) throws UnicoMensagemUsuarioException {
        super(idJanela, titulo);
        setTransacaoImprimivel(true);
        setFormPanel(new CodigoReduzidoContaContabilView());
        setRegraNegocio(CodigoReduzidoContaContabilRN.getInstance());
        // The argument is ignored, because the override below finds the record by the current
        // company.
        setIdBinding(null);
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        final CodigoReduzidoContaContabil objeto = (CodigoReduzidoContaContabil) super.getObjeto();
        // The groups currently in the table replace the record's groups, so rows added or removed
        // in the table are what is saved.
        objeto.setGrupos(getFormPanel().getTable().getFonteDados());
        return objeto;
    }

    @Override
    public void setIdBinding(Object oidBinding) throws UnicoMensagemUsuarioException {
        CodigoReduzidoContaContabil codigoReduzido = CodigoReduzidoContaContabilRN.getInstance().buscaPorEmpresaAtual(Contexto.getInstance().getFilial().getIdEmpresa());

        if (codigoReduzido == null) {
            codigoReduzido = new CodigoReduzidoContaContabil();
            setModo(0);
        } else {
            setModo(1);
        }

        // For a new record, the id of the freshly built object is bound and is also used for the
        // group lookup on the next line.
        super.setIdBinding(codigoReduzido.getId());
        getFormPanel().setGrupos(CodigoReduzidoContaContabilGrupoRN.getInstance().buscarListaPorCodigoReduzido(codigoReduzido.getId()));
    }
}
