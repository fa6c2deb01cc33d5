/*
 * Declares the APURACAO_ASSISTIDA_CBS feature for the RTC, RTC_LP and RTC_SN licenses and adds a
 * UNIPLUS requirement on top of them. Both isLicenciado overloads check the UNIPLUS license first
 * through the LicencaManager singleton, then apply the interface's own check; isAtivado builds on
 * the no-argument form. When loaded, it registers one menu program and a preference group holding
 * a text field, a password field and an environment combo, each limited to the three RTC licenses.
 */
package br.telnerio.commons.modulo.notafiscal.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSGrupo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.fiscal.AmbienteApuracaoCbs;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeApuracaoAssistidaCbs implements InterfaceFuncionalidade {

     /**
      * Category under which preference group 1135 is registered.
      */
     private static final String CATEGORIA = "";

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.RTC, ProdutoLicenca.RTC_LP, ProdutoLicenca.RTC_SN);
    }

    /**
     * A session that passes the interface's license check still fails here without the UNIPLUS
     * license. isProdutoUniplus is evaluated first, so in that case the default check is skipped.
     */
    @Override
    public boolean isLicenciado(Sessao sessao) {
        return isProdutoUniplus() && InterfaceFuncionalidade.super.isLicenciado(sessao);
    }

    /**
     * The same rule without a session; this is the form that isAtivado calls.
     */
    @Override
    public boolean isLicenciado() {
        return isProdutoUniplus() && InterfaceFuncionalidade.super.isLicenciado();
    }

    /**
     * Public and static, so other code can test for the UNIPLUS license without an instance. It
     * queries the shared LicencaManager on every call.
     */
    public static boolean isProdutoUniplus() {
        return LicencaManager.getInstance().contemLicenca(ProdutoLicenca.UNIPLUS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // Registers one program with the numeric codes as given and a label from a helper call,
        // shown only to the three RTC licenses.
        menu.addPrograma(9000053, 201, 0, ItemDTO.IiIIiiiiiiIiiI(""), ProdutoLicenca.RTC, ProdutoLicenca.RTC_LP,
                ProdutoLicenca.RTC_SN);
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Group 1135 is registered through the all-branches method before the three properties
        // below are added.
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1135, CATEGORIA, ProdutoLicenca.RTC, ProdutoLicenca.RTC_LP,
                ProdutoLicenca.RTC_SN);

        // Property 1130 holds a String edited as plain text.
        propriedades.add(new Propriedade(1130,
                IBSCBSGrupo.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI(""),
                String.class, "", PropriedadeTipo.STRING,"",
                ProdutoLicenca.RTC, ProdutoLicenca.RTC_LP, ProdutoLicenca.RTC_SN));

        // Property 1131 holds a char[] and uses the SENHA property type.
        propriedades.add(new Propriedade(1131, IBSCBSGrupo.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI(""),
                char[].class, "", PropriedadeTipo.SENHA,"",
                ProdutoLicenca.RTC, ProdutoLicenca.RTC_LP, ProdutoLicenca.RTC_SN));

        // Property 1132 holds an Integer picked from a combo whose options come from the
        // AmbienteApuracaoCbs enum.
        propriedades.add(new Propriedade(1132, IBSCBSGrupo.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI(""),
                Integer.class, "", PropriedadeTipo.COMBO, AmbienteApuracaoCbs.class,
                ProdutoLicenca.RTC, ProdutoLicenca.RTC_LP, ProdutoLicenca.RTC_SN));


    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // Because isLicenciado is overridden, activation here also needs the UNIPLUS license.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.APURACAO_ASSISTIDA_CBS;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }



}
