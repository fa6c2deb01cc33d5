/*
 * Edits and saves the turnstile parameters (ParametrosCatraca) of the single branch (Filial) whose
 * id is given to the constructor. The constructor sets up the view, FilialRN as the business rule
 * and mode 1, then calls setIdBinding, which loads the branch and fills the form. On save,
 * getObjeto reloads the branch and attaches the parameters taken from the form. verificaGravar
 * checks those parameters before handing off to the superclass, and depoisGravar shows an
 * information message once the save has finished.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosCatraca;
import br.telnerio.commons.domain.pojo.enuns.ModeloCatraca;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;

import evlarix.catraca.CatracaHenry;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

@SuppressFBWarnings("DMI_HARDCODED_ABSOLUTE_FILENAME")
public class ParametrosCatracaTransacao extends JanelaTransacao<ParametrosCatracaView> {
    /**
     * Branch id read by setIdBinding and getObjeto, which each look the branch up again through
     * FilialRN on every call.
     */
    private Long idFilial;

    /**
     * Construtor
     * @param id - id
     * @throws UnicoMensagemUsuarioException - exceção
     */
    public ParametrosCatracaTransacao(Long id) throws UnicoMensagemUsuarioException {
        super(null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        this.idFilial = id;
        setFormPanel(new ParametrosCatracaView());
        setRegraNegocio(FilialRN.getInstance());
        setModo(1);
        // This must run after idFilial and the form panel are assigned, because the override below
        // reads both of them.
        setIdBinding(null);
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        ParametrosCatraca parametrosCatraca = null;
        // 4 ^ 5 evaluates to 1, so validation runs only in mode 1 (the mode the constructor sets)
        // or mode 0; any other mode goes straight to the superclass check.
        if (this.getModo() == (4 ^ 5) || this.getModo() == 0) {
            // This calls the override below, so the result is the freshly loaded branch carrying
            // the parameters edited in the form.
            parametrosCatraca = ((Filial) this.getObjeto()).getParametrosCatraca();
            // When the turnstile is disabled, every check is skipped, so the parameters save even
            // with no model or folder.
            if (parametrosCatraca.isCatracaHabilitada()) {
                if (parametrosCatraca.getCatracaModelo() == null) {
                    throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                            PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                }

                // For FACTORY_SI the number range is not checked at all, which matches the view
                // disabling both number fields for that model.
                if (parametrosCatraca.getCatracaModelo() != ModeloCatraca.FACTORY_SI) {
                    if (parametrosCatraca.getCatracaNumeroInicial() <= 0) {
                        throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                                String.format(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), parametrosCatraca.getCatracaNumeroInicial()));
                    }
                    if (parametrosCatraca.getCatracaNumeroFinal() <= 0) {
                        throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                                String.format(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), parametrosCatraca.getCatracaNumeroFinal()));
                    }
                    // Equal values pass; for example, initial 10 and final 5 are rejected, while
                    // 10 and 10 are accepted.
                    if (parametrosCatraca.getCatracaNumeroFinal() < parametrosCatraca.getCatracaNumeroInicial()) {
                        throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                                String.format(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), parametrosCatraca.getCatracaNumeroFinal(), parametrosCatraca.getCatracaNumeroInicial()));
                    }
                }
                if (Util.stringNullOrEmpty(parametrosCatraca.getCatracaDiretorioXmls())) {
                    throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                            PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                } else {
                    // Only existence is tested, so a path that names a regular file also passes.
                    File xmlDir = new File(parametrosCatraca.getCatracaDiretorioXmls());
                    if (!xmlDir.exists()) {
                        throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                    }
                }

                if (ModeloCatraca.HENRY.equals(parametrosCatraca.getCatracaModelo())) {
                    try {
                        // A failure to write the Henry XML-directory setting is only logged and
                        // does not stop the save.
                        CatracaHenry.gravarConfigDiretorioXml(parametrosCatraca.getCatracaDiretorioXmls());
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.logar(ex);
                    }
                }
            }
        }
        // The superclass check runs last, only after all the turnstile rules above have passed.
        super.verificaGravar();
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        super.depoisGravar();
        // This is reached only when the superclass save returns without throwing.
        MensagemSistema.showMensagemInformacao(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
    }

    @Override
    public void setIdBinding(Object valor) throws UnicoMensagemUsuarioException {
        // The superclass always receives null whatever valor holds; the form is filled from the
        // branch found by idFilial instead.
        super.setIdBinding(null);
        Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
        getFormPanel().populaView(filial.getParametrosCatraca());
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        // Every field of the branch except the turnstile parameters comes from this lookup, so the
        // form can only change those parameters.
        Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
        filial.setParametrosCatraca((ParametrosCatraca) super.getObjeto());
        return filial;
    }
}
