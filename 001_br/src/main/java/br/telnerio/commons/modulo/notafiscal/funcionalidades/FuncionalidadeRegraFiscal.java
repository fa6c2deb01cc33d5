/*
 * Defines a fiscal-rules feature, licensed by one product, that adds two menu programs and three
 * checkbox preferences. It answers false to isValorDefault, where the other classes here keep the
 * interface's version. The menu and preference loaders are the only hooks with a body; shortcuts,
 * hidden preferences and tasks add nothing. Labels and descriptions come from two static helper
 * classes, and the calls alternate between them.
 */
package br.telnerio.commons.modulo.notafiscal.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Collections;
import java.util.List;

/**
 * Funcionalidade de Regras Fiscais, licenciada pelo Opfiscal.
 */
public class FuncionalidadeRegraFiscal implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.OPFISCAL);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // Both programs share 1000005 as their second argument and pass the same two-product
        // license array.
        menu.addPrograma(1000086, 1000005, 0, CalculoTicketSelfParking.IiIIiiiiiiIiiI(""),new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO} );
        menu.addPrograma(1000087, 1000005, 0, ErroAlertaResponse.IiIIiiiiiiIiiI(""),new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO} );
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades preferencias) {

        // All three preferences follow one pattern. Two helper strings are fetched into locals,
        // then passed with Integer.class, a CHECKBOX type, two more inline helper strings and a
        // license array holding only the product from getLicencas.
        String texto1 = CalculoTicketSelfParking.IiIIiiiiiiIiiI("");
        String texto2 = ErroAlertaResponse.IiIIiiiiiiIiiI("");
          preferencias.add(new Propriedade(992, texto1, texto2, Integer.class, CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ErroAlertaResponse.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.OPFISCAL}));

        String texto3 = CalculoTicketSelfParking.IiIIiiiiiiIiiI("");
        String texto4 = ErroAlertaResponse.IiIIiiiiiiIiiI("");
          // The ids run 992, 993, 994 in the order they are added.
          preferencias.add(new Propriedade(993, texto3, texto4, Integer.class, CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ErroAlertaResponse.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.OPFISCAL}));

        String texto5 = CalculoTicketSelfParking.IiIIiiiiiiIiiI("");
        String texto6 = ErroAlertaResponse.IiIIiiiiiiIiiI("");
          preferencias.add(new Propriedade(994, texto5, texto6, Integer.class, CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ErroAlertaResponse.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.OPFISCAL}));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades preferencias) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // Short-circuit evaluation means isFuncionalidadeAtivo runs only once isLicenciado is
        // true.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.REGRA_FISCAL;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null instead of an empty list, so callers must guard before iterating.
        return null;
    }

    @Override
    public boolean isValorDefault(){ return false;  }

}
