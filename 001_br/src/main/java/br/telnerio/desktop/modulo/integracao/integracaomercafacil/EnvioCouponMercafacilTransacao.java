/*
 * Window transaction that sends the coupons for a chosen period. grava checks that both dates of
 * the period are filled, builds a CargaCouponsMercafacil from that period, and gives the send to
 * an EnvioCouponMercafacilWorker that wraps it in UnicoTransacao.persistir. It then shows an
 * indeterminate progress dialog.
 */
package br.telnerio.desktop.modulo.integracao.integracaomercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.CargaCouponsMercafacil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.JanelaProgresso;

/**
 * Reenvia ao Mercafacil os cupons das vendas do periodo informado
 */
@SuppressWarnings("serial")
public class EnvioCouponMercafacilTransacao extends JanelaTransacao<EnvioCouponMercafacilView> {
    /**
     * Replaced with a new dialog on every grava call.
     */
    JanelaProgresso progresso;

    public EnvioCouponMercafacilTransacao() {
        super(null, ChamadaMenu.IIiiIiiiiIIii(""));
        setFormPanel(new EnvioCouponMercafacilView());
        // The window stays open after a save, and grava does not run inside the window's own
        // transaction; the send is wrapped in UnicoTransacao.persistir inside the worker instead.
        setFecharAoGravar(false);
        setUsarTransacaoAoGravar(false);
    }

    @Override
    protected void grava(Sessao s) throws UnicoMensagemUsuarioException {
        UnicoPeriodoModel periodo = getFormPanel().getTextPeriodo().getPeriodoData();
        // Both ends of the period are required. A null period or a missing date stops the save
        // here with a user message, before any worker or dialog is created.
        if (periodo == null || periodo.getDataInicial() == null || periodo.getDataFinal() == null) {
            throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        }

        progresso = new JanelaProgresso(false);
        progresso.setTitle(ChamadaMenu.IIiiIiiiiIIii(""));
        progresso.setProgressoIndeterminado(true);

        CargaCouponsMercafacil carga = new CargaCouponsMercafacil(periodo);
        // The carga is built from the validated period before the worker starts, and the dialog is
        // shown only after execute is called.
        new EnvioCouponMercafacilWorker(this, () -> UnicoTransacao.persistir(() -> carga.enviar())).execute();
        progresso.setVisible(true);
    }
}
