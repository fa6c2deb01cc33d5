/*
 * Handles creating, editing and viewing PDV closings, branching on the mode from getModo. Mode 0
 * gets a unique code on opening and, on binding, status PENDENTE_SUPRIMENTO with date, cashier and
 * PDV editable. Mode 1 locks those fields and leaves only the initial supply editable. Mode 4
 * shows the summary and the conference user. getObjeto copies the cashier, validates and fills the
 * branch. grava refuses a new closing when an open or pending one already exists for the same
 * branch, user and date, then delegates to the base save.
 */
package br.telnerio.desktop.modulo.pdv.ww.fechamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

public class FechamentoPdvTransacao extends JanelaTransacao<FechamentoPdvView> {

    public FechamentoPdvTransacao(final String pId, final String pName) {
        super(pId, pName);
        setFormPanel(new FechamentoPdvView());
        setRegraNegocio(FechamentoPdvCommonRN.getInstance());
    }

    @Override
    protected void eventoAoAbrirJanela() throws UnicoMensagemUsuarioException {
        super.eventoAoAbrirJanela();
        // Only new records get a code; the rule receives the field's current value when generating
        // a unique one.
        if (getModo() == 0) {
            getFormPanel().getTxtCodigo().setValor(getRegraNegocio().getCodigoUnico(Contexto.getInstance().getSessao(), getFormPanel().getTxtCodigo().getValor()));
        }
        // Repacked after the code field may have changed.
        getFormPanel().repackAllForms();
    }

    @Override
    public void setIdBinding(final Object pId) throws UnicoMensagemUsuarioException {
        super.setIdBinding(pId);
        int modo = getModo();
        // The conference user is only shown in mode 4
        boolean usuarioConferenciaVisivel = modo == 4;
        FechamentoPdvView formPanel = getFormPanel();
        formPanel.getTxtUsuarioConferencia().setVisible(usuarioConferenciaVisivel);
        formPanel.getTxtUsuarioConferencia().getTextDisplay().setVisible(usuarioConferenciaVisivel);
        if (modo == 0) {
            formPanel.getCmbStatus().setValor(StatusFechamentoPdv.PENDENTE_SUPRIMENTO);
            formPanel.getTxtData().setEnabled(true);
            formPanel.getTxtUsuarioCaixa().setEnabled(true);
            formPanel.getTxtNumeroPdv().setEnabled(true);
        } else if (modo == 1) {
            formPanel.getTxtData().setEnabled(false);
            formPanel.getTxtUsuarioCaixa().setEnabled(false);
            formPanel.getTxtNumeroPdv().setEnabled(false);
            formPanel.getTxtValorConferido().setEnabled(false);
            formPanel.getTxtSuprimentoInicial().setEnabled(true);
            // pId must be a Long for this cast.
            formPanel.setResumoFechamento((Long)pId);
        } else if (modo == 4) {
            formPanel.setResumoFechamento((Long)pId);
            // The initial supply is shown only when the stored value is neither null nor zero.
            formPanel.getTxtSuprimentoInicial().setVisible(!Util.bigDecimalNullOrZero(formPanel.getObjetoOriginal().getSuprimentoInicial()));
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        FechamentoPdv fechamentoPdv = getFormPanel().getObjeto();
        // The cashier is copied from its field on every read, so grava always sees the current
        // selection.
        fechamentoPdv.setUsuarioCaixa(getFormPanel().getTxtUsuarioCaixa().getValor());
        if (getModo() == 0) {
            // A new closing needs a PDV number of at least 1 or a user. For example, PDV 0 with no
            // user is rejected, while PDV 0 with a user id passes.
            if (fechamentoPdv.getPdv() < 1 && fechamentoPdv.getIdUsuario() == null) {
                throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""),
                        JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
            }
        }
        // Without an enterprise licence, a null or zero branch id is replaced by the current
        // context branch.
        if (!LicencaManager.getInstance().isEnterprise() && Util.longNullOuZero(fechamentoPdv.getIdFilial())) {
            fechamentoPdv.setIdFilial(Contexto.getInstance().getFilial().getId());
        }
        return fechamentoPdv;
    }

    @Override
    protected void grava(final Sessao pSessao) throws UnicoMensagemUsuarioException {
        FechamentoPdv fechamentoPdv = (FechamentoPdv)getObjeto();
        // The lookup runs in every mode, but only mode 0 rejects on a match.
        FechamentoPdv fechamentoAberto =
                FechamentoPdvCommonRN.getInstance().buscarFechamentoAbertoOuPendente(
                        fechamentoPdv.getIdFilial(), fechamentoPdv.getIdUsuario(), fechamentoPdv.getData());
        if (getModo() == 0 && fechamentoAberto != null) {
            // The message ends with the code of the closing that already exists.
            throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""),
                    new StringBuilder().insert(0,
                            JanelaTransacaoImpressao.IIiiIiiiiIIii(""))
                            .append(fechamentoAberto.getCodigo()).toString());
        }
        // Reached only when no conflict blocked a new record.
        super.grava(pSessao);
    }
}
