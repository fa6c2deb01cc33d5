/*
 * Edits a branch's NFS-e parameters in a transaction window bound to one Filial id. Loading reads
 * the Filial, fills the view for its NFS-e model and, when a provider is set, fills the provider
 * parameter table. Saving builds a freshly read Filial carrying the view's ParametroNFSE and table
 * rows, and FilialRN saves the whole Filial. After saving, the session context is refreshed and
 * model-specific follow-up work runs. For G2KA this includes creating a database from a script
 * file, and switching into NFSE_NACIONAL generates a certificate chain behind a progress window.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.util.GeradorCadeiaCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroNFSE;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.regranegocio.ProvedorUnicoNfseParametroCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UtilJanelaProgresso;

import java.io.File;

public class ParametrosNFSeTransacao
extends JanelaTransacao<ParametrosNFSeView> {
    /**
     * Model as loaded, before any edit; depoisGravar compares it with the saved model to detect a
     * switch into NFSE_NACIONAL.
     */
    private ModeloNfse modeloNfseAnterior;
    private final Long idFilial;

    public ParametrosNFSeTransacao(Long l) throws UnicoMensagemUsuarioException {
        super(null, TemaFactory.IIiiIiiiiIIii(""));
        this.setFormPanel(new ParametrosNFSeView());
        this.setRegraNegocio(FilialRN.getInstance());
        // Must be assigned before the setIdBinding call below, because that method loads the
        // Filial by this id.
        this.idFilial = l;
        this.setModo(1);
        this.setIdBinding(null);
    }

    @Override
    public void setIdBinding(Object object) throws UnicoMensagemUsuarioException {
        // The argument is ignored; the window always binds to the Filial given at construction.
        super.setIdBinding(null);
        Filial filial = FilialRN.getInstance().buscarPorIdLazy(this.idFilial);
        this.modeloNfseAnterior = filial.getParametroNFSE().getModeloNfse();
        ((ParametrosNFSeView)this.getFormPanel()).populaView(filial.getParametroNFSE());
        ((ParametrosNFSeView)this.getFormPanel()).configuraCampos(filial.getParametroNFSE().getModeloNfse());
        // Without a provider the parameter table is not refilled and keeps whatever it already
        // holds.
        if (filial.getParametroNFSE().getProvedorUnicoNfse() != null) {
            ((ParametrosNFSeView)this.getFormPanel()).getTableParametros().setFonteDados(ProvedorUnicoNfseParametroCommonRN.getInstance().buscarParametrosPorProvedor(filial.getId(), filial.getParametroNFSE().getProvedorUnicoNfse()));
            ((ParametrosNFSeView)this.getFormPanel()).getTableParametros().fireTableDataChanged();
        }
    }

    @Override
    protected void gravarObjeto(int n, AbstractPojo abstractPojo, Sessao sessao) throws UnicoMensagemUsuarioException {
        ((Filial)abstractPojo).setNaoGravarListas(true);
        // The Filial from getObjeto is saved as a whole, not just its parameter object, inside the
        // caller's session.
        FilialRN.getInstance().gravar(n, (Filial)abstractPojo, true, sessao);
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        // A fresh read of the Filial receives the view's edits, marked by
        // setAtualizaParametrosNfse(true).
        Filial filial = FilialRN.getInstance().buscarPorIdLazy(this.idFilial);
        filial.setAtualizaParametrosNfse(true);
        ParametroNFSE parametroNFSE = (ParametroNFSE)super.getObjeto();
        // The provider parameter rows edited in the table travel with the parameter object so they
        // are saved along with it.
        parametroNFSE.setParametrosProvedorNfse(((ParametrosNFSeView)this.getFormPanel()).getTableParametros().getFonteDados());
        filial.setParametroNFSE(parametroNFSE);
        return filial;
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        super.depoisGravar();
        // The context is refreshed first, so the model checks below read the just-saved
        // parameters.
        this.atualizaContextoFilial(FilialRN.getInstance().buscarPorId(this.idFilial));
        if (Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse().equals(ModeloNfse.G2KA)) {
            AtualizaCodigoTOMCidades.atualiza();
            // When the database is missing and its script file is absent, the exception thrown
            // below ends depoisGravar, so the instance reset and the certificate step are not
            // reached.
            if (!SGBDManager.getInstance().existeDataBase(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""))) {
                File file = new File(Util.getArquivo(TemaFactory.IIiiIiiiiIIii("")) + Util.fileSeparator + RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
                if (file.exists()) {
                    // The database is created before connecting to it, so the script runs on the
                    // new connection; conectaBase(null) is then called.
                    SGBDManager.getInstance().criarDataBase(TemaFactory.IIiiIiiiiIIii(""));
                    Util.conectaBase(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
                    ConnectionSql.executaScript(file);
                    Util.conectaBase(null);
                } else {
                    throw new UnicoMensagemUsuarioException(TemaFactory.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
                }
            }
        } else if (Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse().equals(ModeloNfse.UNICO)) {
            // UNICO repeats only the city-code update, with no database step.
            AtualizaCodigoTOMCidades.atualiza();
        }
        // Reached by every save that gets this far, whatever the model.
        NfseManagerView.getInstance().destroiInstanciaNfseNacional();
        // Runs only on a transition: saving NFSE_NACIONAL again, when it was already the loaded
        // model, skips generation.
        if (ModeloNfse.NFSE_NACIONAL.equals(((Filial)this.getObjetoGravado()).getParametroNFSE().getModeloNfse()) && !ModeloNfse.NFSE_NACIONAL.equals(this.modeloNfseAnterior)) {
            // The task returns null because only the side effect of generating the chain matters.
            UtilJanelaProgresso utilJanelaProgresso = new UtilJanelaProgresso(() -> {
                GeradorCadeiaCertificado.gerar();
                return null;
            }, TemaFactory.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), false);
            utilJanelaProgresso.iniciar();
        }
    }
}
