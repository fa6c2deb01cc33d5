/*
 * Edits a branch's MDF-e parameters in a transaction window. The branch is loaded by the id given
 * at construction, and its ParametroMDFE fills the form. On save, the form contents become a fresh
 * ParametroMDFE attached to a reloaded Filial, and that Filial is what gets persisted. The e-frete
 * password is decrypted for display and encrypted again on save. After saving, the shared
 * MdfeManager is discarded and the branch in the context is refreshed.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.manifesto.ParametroMDFE;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.nio.file.Files;
import java.nio.file.Paths;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class ParametrosMdfeTransacao extends JanelaTransacao<ParametrosMdfeView> {

    public static final long serialVersionUID = -1L;
    private Long idFilial;

    public ParametrosMdfeTransacao(Long idFilial) throws UnicoMensagemUsuarioException {
        super(null, PdvConfCaminhoDasAbas.recuperarTexto(""));
        setFormPanel(new ParametrosMdfeView());
        // idFilial must be assigned before setIdBinding, which reads it to load the branch.
        this.idFilial = idFilial;
        setModo(1);
        setIdBinding(null);
        setRegraNegocio(FilialRN.getInstance());
    }

    @Override
    public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
        // The argument is ignored; the branch always comes from idFilial, and the form stays
        // untouched when no branch matches.
        super.setIdBinding(null);
        Filial filial = FilialRN.getInstance().buscarPorIdLazy(idFilial);
        if (filial != null) {
            ParametroMDFE parametroMDFE = filial.getParametroMDFE();
            getFormPanel().populaView(parametroMDFE);
            getFormPanel().getTxtImagem().setValor(parametroMDFE.getArquivoImagemDamdfe());

            if (!Util.stringNullOrEmpty(parametroMDFE.getSenhaEfrete())) {
                getFormPanel().getTxtSenhaEfrete().setValor(UnicoCrypt.decript(parametroMDFE.getSenhaEfrete()));
            }
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        ParametroMDFE novoParametro = (ParametroMDFE) super.getObjeto();
        Filial filial = null;
        String txtImagem = getFormPanel().getTxtImagem().getValor();
        // The image path and bytes are kept only when the path is non-empty and the file exists;
        // otherwise both are cleared, so a moved or deleted file removes the previous image.
        if (!Util.stringNullOrEmpty(txtImagem) && Files.exists(Paths.get(txtImagem))) {
            novoParametro.setArquivoImagemDamdfe(txtImagem);
            novoParametro.setImagemDamdfe(Util.file2ByteArray(getFormPanel().getTxtImagem().getArquivo()));
        } else {
            novoParametro.setArquivoImagemDamdfe(null);
            novoParametro.setImagemDamdfe(null);
        }

        String senhaEfrete = getFormPanel().getTxtSenhaEfrete().getValorString();
        // An empty password is stored as null rather than encrypted.
        novoParametro.setSenhaEfrete(Util.stringNullOrEmpty(senhaEfrete) ? null : UnicoCrypt.cript(senhaEfrete));

        // The branch is reloaded here and returned in place of the parameter object, which is why
        // gravarObjeto casts to Filial.
        filial = FilialRN.getInstance().buscarPorIdLazy(idFilial);
        filial.setParametroMDFE(novoParametro);
        return filial;
    }

    @Override
    protected void gravarObjeto(int modoOperacao, AbstractPojo objeto, Sessao sessao)
            throws UnicoMensagemUsuarioException {
        ((Filial) objeto).setNaoGravarListas(true);
        FilialRN.getInstance().gravar(modoOperacao, (Filial) objeto, true, sessao);
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        super.depoisGravar();
        // Dropping the cached manager makes the next MDF-e operation build a new MdfeManager from
        // the session, followed by a fresh certificate check.
        MdfeManagerView.getInstance().destruirInstanciaTransmissorMdfe();
        atualizaContextoFilial(FilialRN.getInstance().buscarPorId(idFilial));
    }

}
