/*
 * Edits the fiscal-program parameters kept on a branch's ParametroNfceSat object. It follows the
 * same load and save path as the NFC-e/SAT window but has no license logic: the branch is loaded
 * by idFilial, the edited parameters are put onto a fresh copy on save, and the context is
 * refreshed afterwards.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ParametroPafTransacao extends JanelaTransacao<ParametroPafView> {

    private final Long idFilial;

    public ParametroPafTransacao(Long idFilial) throws UnicoMensagemUsuarioException {
        super(null, ParametrosLF.IIiiIiiiiIIii(""));
        setFormPanel(new ParametroPafView());
        // Assigned before setIdBinding, because that method loads the branch by this id.
        this.idFilial = idFilial;
        setModo(1);
        // popula a view durante a criacao da janela
        setIdBinding(null);
        setRegraNegocio(FilialRN.getInstance());
    }

    @Override
    public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
        super.setIdBinding(null);
        Filial filial;
        if ((filial = new FilialRN().buscarPorId(idFilial)) != null) {
            ((ParametroPafView) getFormPanel()).populaView(filial.getParametroNfceSat());
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        ParametroNfceSat parametroNfce = (ParametroNfceSat) super.getObjeto();
        Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
        filial.setParametroNfceSat(parametroNfce);
        return filial;
    }

    @Override
    protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
        ((Filial) objeto).setNaoGravarListas(!((1 << 1) == 0));
        FilialRN.getInstance().gravar(modo, (Filial) objeto, (0 | 42) != 0, sessao);
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        atualizaContextoFilial(FilialRN.getInstance().buscarPorId(idFilial));
    }
}
