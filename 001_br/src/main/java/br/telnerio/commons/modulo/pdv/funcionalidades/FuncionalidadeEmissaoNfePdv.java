/*
 * Declares the EMISSAO_NFE_PDV feature for the UNIPLUS and UNIPLUS_START licenses. Its only
 * contribution is two Boolean checkbox preferences, added in carregarPreferencias. Menus,
 * shortcuts, hidden preferences and tasks are empty. It is active only when licensed and switched
 * on, overrides isValorDefault to false, and has no aggregated features.
 */
package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FuncionalidadeEmissaoNfePdv implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // A fixed-size list of the two products; calling add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.UNIPLUS_START);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu baseMenu) {
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseMenu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Preference 1000 holds a Boolean and is shown as a CHECKBOX. Its texts come from the
        // TcCompNfse1 and ClientSelfParkingUrl IiIIiiiiiiIiiI calls, and it receives an empty
        // ProdutoLicenca array.
        propriedades.add(new Propriedade(1000, TcCompNfse1.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), Boolean.class, TcCompNfse1.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        // Preference 1105 is built with the same arguments as preference 1000 except its number.
        // It is added second, after 1000.
        propriedades.add(new Propriedade(1105, TcCompNfse1.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), Boolean.class, TcCompNfse1.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // Both checks must hold; isFuncionalidadeAtivo runs only after isLicenciado returns true.
        return isLicenciado() && isFuncionalidadeAtivo();
    }


    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.EMISSAO_NFE_PDV;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // An immutable empty list, so callers need no null check.
        return Collections.emptyList();
    }

    @Override
    public boolean isValorDefault() {
        // Makes isValorDefault answer false for EMISSAO_NFE_PDV.
        return false;
    }

}
