/*
 * Extends the branch (filial) save transaction so that it can run from the key-entry flow. When
 * the company feature is disabled and the branch has no company id, it fills in the first
 * registered company id. After a successful save it closes the dialog it was given. When the
 * razão-social flag is set, it calls configuraCampos each time an id is bound.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.desktop.modulo.cadastros.ww.FilialTransacao;

import javax.swing.JDialog;

/**
 * Transação de filial usada ao inserir a chave; fecha o diálogo após gravar.
 */
class InserirChaveFilialTransacao extends FilialTransacao {

    final JDialog dialog;
    final boolean permiteAlterarRazaoSocial;
    final InserirChave inserirChave;

    /**
     * The first four arguments go straight to FilialTransacao; the rest are kept for the
     * overridden hooks.
     */
    InserirChaveFilialTransacao(final InserirChave inserirChave, final String string, final String connectionString, boolean issHabilitado, ModeloNfse selModeloNfse, final JDialog dialog, final boolean permiteAlterarRazaoSocial) throws UnicoMensagemUsuarioException {
        super(string, connectionString, issHabilitado, selModeloNfse);
        this.inserirChave = inserirChave;
        this.dialog = dialog;
        this.permiteAlterarRazaoSocial = permiteAlterarRazaoSocial;
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        Filial filial = (Filial) super.getObjeto();
        // Longs that are null or zero count as missing; get(0) needs at least one id in the list.
        if (!EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema() && Util.longNullOuZero(filial.getIdEmpresa())) {
            filial.setIdEmpresa((Long) EmpresaCommonRN.getInstance().getIdsEmpresas().get(0));
        }
        return filial;
    }

    @Override
    protected void grava(Sessao session) throws UnicoMensagemUsuarioException {
        super.grava(session);
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // Closes the dialog handed in at construction, not one owned by this transaction.
        this.dialog.dispose();
    }

    @Override
    public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
        super.setIdBinding(idBinding);
        // configuraCampos is called only when the flag passed at construction is true.
        if (this.permiteAlterarRazaoSocial) {
            configuraCampos(this, false, false);
        }
    }
}
