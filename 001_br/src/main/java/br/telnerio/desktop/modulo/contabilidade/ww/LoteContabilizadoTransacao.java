/*
 * A printable transaction window for a single accounting lot. It uses LoteContabilizadoView as its
 * form and LoteContabilizadoRN as its business rule. When a record id is bound, it also loads that
 * lot's items into the view's table.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.contabilidade.regranegocio.LoteContabilizadoItemRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.LoteContabilizadoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class LoteContabilizadoTransacao extends JanelaTransacao<LoteContabilizadoView> {

	public static final long serialVersionUID = -6555086674039912652L;

	public LoteContabilizadoTransacao(String titulo, String dica) {
        super(titulo, dica);
        setTransacaoImprimivel(true);
        setFormPanel(new LoteContabilizadoView());
        setRegraNegocio(LoteContabilizadoRN.getInstance());
    }

    @Override
    public void setIdBinding(final Object pk) throws UnicoMensagemUsuarioException {
        // The base binding runs first, so the lot header is bound before its items are loaded.
        super.setIdBinding(pk);
        // In mode 0 the item table is not reloaded and keeps whatever rows it already has.
        if (getModo() != 0) {
            // The key is cast to Long, so a key of any other type throws ClassCastException here.
            getFormPanel().setFonteDados(LoteContabilizadoItemRN.getInstance().buscaPorIdLote((Long) pk));
        }
    }

}
