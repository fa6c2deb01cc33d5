/*
 * Plugs the stock module into the licensing and menu framework by implementing InterfaceModulo:
 * the host calls carregarMenu with a BaseUnicoMenu to register one submenu, one menu and a set of
 * programs, and calls carregarPreferencias to add this module's settings to a Propriedades set.
 * Several entries are added only when a license, a functionality or another module is active.
 * Those checks run at the moment each method is called, so the result reflects the state of
 * LicencaManager, FuncionalidadeManager, ModuloManager and Contexto at that time. The remaining
 * methods report the module's identity, its licenses, its functionalities and whether it is
 * active.
 */
package br.telnerio.commons.modulo.estoque;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.TipoSaldoComponente;
import br.telnerio.commons.domain.pojo.enuns.TipoValidacaoSaldo;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/*
 * Modulo: Estoque
 */
public class ModuloEstoque implements InterfaceModulo {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }


    @Override
    public void carregarMenu(BaseUnicoMenu umenu) {

        // Each label is fetched into a local before the add call that uses it; the submenu's
        // identifier expression 250001 << 2 is reused below.
        String descricaoSubMenu = DadosOperacaoCiot.IiIIiiiiiiIiiI("");
        umenu.addSubMenu(250001 << 2, 248 & 11, 3 & 4, descricaoSubMenu, ProdutoLicenca.TODOS);


        String descricaoPrograma23 = Evento204207.IiIIiiiiiiIiiI("");
        // Program 23 passes the same 250001 << 2 expression as the submenu above in its second
        // argument, which links the two; changing one without the other breaks that link.
        umenu.addPrograma(23, 250001 << 2, 3 ^ 3, descricaoPrograma23, ProdutoLicenca.TODOS);

        String descricaoMenu301 = DadosOperacaoCiot.IiIIiiiiiiIiiI("");
        // Menu 301 is the value passed as the second argument of programs 304, 305, 308, 311, 319,
        // 1408 and 1834 below, so renumbering it requires updating each of those calls.
        umenu.addMenu(301, 90, descricaoMenu301, ProdutoLicenca.TODOS);

        String descricaoPrograma307 = Evento204207.IiIIiiiiiiIiiI("");
        // Program 307 uses the addPrograma overload with an extra boolean before the licenses;
        // 303, 304, 1834 and the CONTAGEM program use the same form. Its parent is given by a
        // constant expression rather than a literal.
        umenu.addPrograma(307, 0x457f & 0x3bad, 0, descricaoPrograma307, true, ProdutoLicenca.TODOS);
        // Looks up the CNPJ of the current filial from Contexto in LicencaManager for the CONTAGEM
        // license and hands the boolean to condicao, whose result receives the chained
        // addPrograma. This needs Contexto to already hold a filial when the menu loads. The
        // lookup runs once per carregarMenu call, so a later license change is not seen until the
        // menu is loaded again.
        umenu.condicao(LicencaManager.getInstance().contemLicencaPorCNPJ(ProdutoLicenca.CONTAGEM,
                Contexto.getInstance().getFilial().getCnpj())).addPrograma(0x1dda & 0x67f5, 0x4d3d & 0x33ef, 3 & 4,
                        DadosOperacaoCiot.IiIIiiiiiiIiiI(""), true, ProdutoLicenca.CONTAGEM);

        String descricaoPrograma305 = Evento204207.IiIIiiiiiiIiiI("");
        umenu.addPrograma(305, 301, 3 & 4, descricaoPrograma305, IconesFactory.CommandBarMenu.IMPRESSAO,
                ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);


        String descricaoPrograma304 = DadosOperacaoCiot.IiIIiiiiiiIiiI("");
        umenu.addPrograma(304, 301, 3 & 4, descricaoPrograma304, IconesFactory.CommandBarMenu.IMPRESSAO, true,
                ProdutoLicenca.TODOS);

        String descricaoPrograma303 = Evento204207.IiIIiiiiiiIiiI("");
        umenu.addPrograma(303, 0x55bd & 0x2b6f, 0, descricaoPrograma303, IconesFactory.CommandBarMenu.IMPRESSAO,
                true, ProdutoLicenca.TODOS);

        String descricaoPrograma311 = DadosOperacaoCiot.IiIIiiiiiiIiiI("");
        umenu.addPrograma(311, 301, 0, descricaoPrograma311, IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);

        // Program 319 is chained on condicao with the negation of GESTAO_CUSTO_PRECO: when that
        // functionality is active the condition is false, and when it is inactive the condition is
        // true.
        umenu.condicao(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)).addPrograma(
                319, 301, 0, Evento204207.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,
                ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);

        // Worked cases: with GESTAO_CUSTO_PRECO active the result is false whatever the stock
        // flags are. With it inactive and either ESTOQUE_PRODUTO or ESTOQUE_PRODUTO_FILIAL active,
        // the result is true. With it inactive and both stock flags off, the result is false. The
        // operators short-circuit, so later flags are not queried once the outcome is fixed.
        umenu.condicao(
                !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
                        && (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO) || FuncionalidadeManager
                                .getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL))).addPrograma(308, 301, 0,
                                        DadosOperacaoCiot.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,
                                        ProdutoLicenca.TODOS);

        umenu.addPrograma(1408, 301, 0, Evento204207.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,
                ProdutoLicenca.TODOS);

        // Program 1834 reuses the GESTAO_CUSTO_PRECO negation of program 319, but it is offered
        // only under the UNIPLUS license and uses the overload with the extra boolean.
        umenu.condicao(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)).addPrograma(
                1834, 301, 0, DadosOperacaoCiot.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, true,
                ProdutoLicenca.UNIPLUS);
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu umenu) {
    }


    @Override
    public void carregarPreferencias(Sessao usessao, Propriedades propriedades) {
        String textoGrupoTodasFiliais = Evento204207.IiIIiiiiiiIiiI("");
        // The first setting goes through adicionarPropriedadeGravarGrupoTodasFiliais instead of
        // add. It is keyed by the 125001 << 3 expression and passes an empty license array rather
        // than any named license.
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(125001 << 3, textoGrupoTodasFiliais,
                new ProdutoLicenca[0]);

        String texto75 = DadosOperacaoCiot.IiIIiiiiiiIiiI("");
        // COMBO settings pass Integer.class as the value type and
        // TipoConfiguracaoEstoqueNegativo.class in the position where checkbox settings pass a
        // string.
        propriedades
                .add(new Propriedade(0x5f & 0x6b, texto75, Evento204207.IiIIiiiiiiIiiI(""),
                        Integer.class, DadosOperacaoCiot.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO,
                        TipoConfiguracaoEstoqueNegativo.class, new ProdutoLicenca[0]));

        // A second combo with the same value type and enum class, differing from the previous one
        // only in its identifier expression and texts.
        propriedades.add(new Propriedade(0x2ffe & 0x53ef, Evento204207.IiIIiiiiiiIiiI(""),
                DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Integer.class, Evento204207.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO,
                TipoConfiguracaoEstoqueNegativo.class, new ProdutoLicenca[0]));

        // This third combo is added only while the LOCAL_ESTOQUE functionality is active when
        // preferences load. LOCAL_ESTOQUE is also one of the functionalities this module reports
        // from getFuncionalidades.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            String texto1007 = DadosOperacaoCiot.IiIIiiiiiiIiiI("");
            propriedades.add(new Propriedade(0x1fef & 0x63ff, texto1007, Evento204207.IiIIiiiiiiIiiI(""),
                    Integer.class, DadosOperacaoCiot.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO,
                    TipoConfiguracaoEstoqueNegativo.class, new ProdutoLicenca[0]));
        }

        String texto282 = Evento204207.IiIIiiiiiiIiiI("");
        // A run of Boolean CHECKBOX settings starts here, each built the same way: identifier
        // expression, label, a second text, Boolean.class, a third text, CHECKBOX, a fourth text
        // in place of an enum class, and an empty license array.
        propriedades
                .add(new Propriedade(0x65db & 0x1b3e, texto282, DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                        Boolean.class, Evento204207.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                        DadosOperacaoCiot.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        String texto283 = Evento204207.IiIIiiiiiiIiiI("");
        propriedades.add(new Propriedade(0x37ff & 0x491b, texto283,
                DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Boolean.class,
                Evento204207.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));

        String texto285 = Evento204207.IiIIiiiiiiIiiI("");
        propriedades.add(new Propriedade(0x41bf & 0x3f5d, texto285,
                DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Boolean.class, Evento204207.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX, DadosOperacaoCiot.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        String texto286 = Evento204207.IiIIiiiiiiIiiI("");
        propriedades
                .add(new Propriedade(0x47df & 0x393e, texto286, DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                        Boolean.class, Evento204207.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                        DadosOperacaoCiot.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        String texto287 = Evento204207.IiIIiiiiiiIiiI("");
        propriedades.add(new Propriedade(0x3df & 0x7d3f, texto287, DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                Boolean.class, Evento204207.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                DadosOperacaoCiot.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        String texto288 = Evento204207.IiIIiiiiiiIiiI("");
        propriedades.add(new Propriedade(0x6ff3 & 0x112c, texto288,
                DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Boolean.class, Evento204207.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX, DadosOperacaoCiot.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        String texto289 = Evento204207.IiIIiiiiiiIiiI("");
        propriedades.add(new Propriedade(1915 & 0x79a5, texto289, DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                Boolean.class, Evento204207.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                DadosOperacaoCiot.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        String texto290 = Evento204207.IiIIiiiiiiIiiI("");
        propriedades.add(new Propriedade(0x5777 & 0x29aa, texto290,
                DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Boolean.class,
                Evento204207.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));

        String texto291 = Evento204207.IiIIiiiiiiIiiI("");
        propriedades
                .add(new Propriedade(
                        0x5f2b & 0x21f7,
                        texto291,
                        DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                        Boolean.class,
                        Evento204207.IiIIiiiiiiIiiI(""),
                        PropriedadeTipo.CHECKBOX, DadosOperacaoCiot.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        String texto292 = Evento204207.IiIIiiiiiiIiiI("");
        propriedades.add(new Propriedade(0x4db5 & 0x336e, texto292,
                DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Boolean.class,
                Evento204207.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));

        String texto293 = Evento204207.IiIIiiiiiiIiiI("");
        propriedades
                .add(new Propriedade(
                        0x29e7 & 0x573d,
                        texto293,
                        DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                        Boolean.class,
                        Evento204207.IiIIiiiiiiIiiI(""),
                        PropriedadeTipo.CHECKBOX, DadosOperacaoCiot.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        // This checkbox is added only when LicencaManager reports isEnterprise as true at load
        // time.
        if (LicencaManager.getInstance().isEnterprise()) {
            String texto151 = Evento204207.IiIIiiiiiiIiiI("");
            propriedades.add(new Propriedade(0xcff & 0x7397, texto151,
                    DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Boolean.class,
                    Evento204207.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                    DadosOperacaoCiot.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        }

        // Added only while the COMPRAS module is active in ModuloManager. It is the only checkbox
        // here restricted to the MANAGER, UNIPLUS and GNIO licenses instead of an empty array.
        if (ModuloManager.getInstance().isAtivo(Modulo.COMPRAS)) {
            String texto773 = Evento204207.IiIIiiiiiiIiiI("");
            propriedades.add(new Propriedade(0x33cd & 0x4f37, texto773,
                    DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Boolean.class,
                    Evento204207.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                    ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
        }

        String texto989 = Evento204207.IiIIiiiiiiIiiI("");
        // Setting 989 is unconditional and uses a literal identifier, as do the four settings
        // below.
        propriedades
                .add(new Propriedade(989, texto989, DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                        Boolean.class, Evento204207.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                        DadosOperacaoCiot.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        String texto1035 = Evento204207.IiIIiiiiiiIiiI("");
        // Settings 1035 and 1039 are String-typed combos with TipoSaldoComponente as their enum
        // class. The add itself is unconditional; the UNIPLUS restriction is passed as data to
        // Propriedade.
        propriedades.add(new Propriedade(1035, texto1035,
                DadosOperacaoCiot.IiIIiiiiiiIiiI(""), String.class,
                Evento204207.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, TipoSaldoComponente.class,
                ProdutoLicenca.UNIPLUS));

        String texto1039 = DadosOperacaoCiot.IiIIiiiiiiIiiI("");
        propriedades
                .add(new Propriedade(1039, texto1039, Evento204207.IiIIiiiiiiIiiI(""),
                        String.class, DadosOperacaoCiot.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO,
                        TipoSaldoComponente.class, ProdutoLicenca.UNIPLUS));

        String texto1040 = Evento204207.IiIIiiiiiiIiiI("");
        // Settings 1040 and 1041 mirror 1035 and 1039 but use TipoValidacaoSaldo as the enum
        // class, with the same UNIPLUS restriction.
        propriedades
                .add(new Propriedade(1040, texto1040, DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                        String.class, Evento204207.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO,
                        TipoValidacaoSaldo.class, ProdutoLicenca.UNIPLUS));

        String texto1041 = DadosOperacaoCiot.IiIIiiiiiiIiiI("");
        propriedades.add(new Propriedade(1041, texto1041, Evento204207.IiIIiiiiiiIiiI(""),
                String.class, DadosOperacaoCiot.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO,
                TipoValidacaoSaldo.class, ProdutoLicenca.UNIPLUS));

    }

    @Override
    public boolean isAtivado() {
        // Both checks come through InterfaceModulo, since this class defines neither. Because &&
        // short-circuits, isModuloAtivo is not consulted when isLicenciado returns false.
        return isLicenciado() && isModuloAtivo();
    }

    @Override
    public boolean isModuloDefault() {
        // The stock module never reports itself as a default module.
        return false;
    }

    @Override
    public Modulo getModulo() {
        return Modulo.ESTOQUE;
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao usessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao usessao) throws UnicoMensagemUsuarioException {


    }

    @Override
    public List<Funcionalidade> getFuncionalidades() {
        // Arrays.asList returns a fixed-size list backed by the array, so callers that try to add
        // or remove entries get UnsupportedOperationException. Of the six functionalities listed,
        // LOCAL_ESTOQUE also gates a preference in carregarPreferencias.
        return Arrays.asList(Funcionalidade.LOCAL_ESTOQUE,
                Funcionalidade.ESTORNAR_AJUSTE_ESTOQUE,
                Funcionalidade.ESTOQUE_TERCEIROS,
                Funcionalidade.CONTROLE_PERDA,
                Funcionalidade.FECHAMENTO_ESTOQUE,
                Funcionalidade.VASILHAME);
    }

}
