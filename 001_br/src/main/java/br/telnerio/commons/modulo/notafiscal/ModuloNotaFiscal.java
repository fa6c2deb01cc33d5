/*
 * Supplies the nota fiscal module's menu entries, toolbar shortcuts, visible and hidden
 * preferences, feature list and module identity through the InterfaceModulo methods. Menu and
 * preference registration read shared singletons at the moment they run: Contexto for the current
 * filial, PropriedadeRN for stored preference values, LicencaManager and FuncionalidadeManager for
 * licences and enabled features, and UnicoSistema for web, desktop or plus-start mode. Every entry
 * carries a numeric id, a parent id where it nests, and a ProdutoLicenca array; some are gated
 * through basemenu.condicao and others through a plain if. The class holds no fields, so nothing
 * carries over from one call to the next, and each call rebuilds its output from whatever those
 * singletons report at that time.
 */
package br.telnerio.commons.modulo.notafiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.KeyStroke;

public class ModuloNotaFiscal implements InterfaceModulo {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    /**
     * Builds the module's menu tree on basemenu in one pass. Submenu 1000005 (hung under 8) and
     * menu 201 (registered with 50) act as parents, and each addPrograma names its parent as its
     * second argument. Because the parent is passed explicitly, entries for 1000005 can appear
     * both before and after the 201 block without changing which submenu they land in. Every
     * condition is evaluated once per call, from the filial, licence, feature and preference state
     * at that moment.
     */
    @Override
    public void carregarMenu(BaseUnicoMenu basemenu) {
        // Ends up as 0 or 1 only, and is read once below to gate program 18. It becomes 1 only
        // when preferences 372 and 747 are both true for the current filial. Example: 372 true and
        // 747 false gives 0; 372 false leaves the initial 0 and preference 747 is never read.
        int qtd = 0;

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(
                Contexto.getInstance().getFilial(),
                372)) {
            // Preference 747 is consulted only inside the 372 branch, so its value has no effect
            // while 372 is false.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(),
                    747)) {
                qtd = 1;
            } else {
                qtd = 0;
            }
        }
        // Program 17 is placed under parent 43, which is not one of the two parents this method
        // creates, so it sits outside the 1000005 and 201 groups.
        basemenu.addPrograma(17,
                43, 0, Amounts.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[] { ProdutoLicenca.TODOS });
        // Submenu 1000005, hung under 8, is the parent for every program that passes 1000005 as
        // its second argument, including later ones such as 1391, 1475, 1516, 1517 and the
        // conditional 1518.
        basemenu.addSubMenu(1000005,
                8, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });
        basemenu.addPrograma(58,
                1000005, 0,
                Amounts.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        // Only offered while the two preferences above are not both enabled
        basemenu.condicao(qtd == 0).addPrograma(
                18,
                1000005, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        basemenu.addPrograma(1521,
                1000005, 0,
                Amounts.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        basemenu.addPrograma(30,
                1000005, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        basemenu.addPrograma(1000031,
                1000005, 0,
                Amounts.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        // Program 45 is tied only to NF_SERVICO, as is 1000081 later under the same submenu.
        basemenu.addPrograma(45,
                1000005, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.NF_SERVICO });

        basemenu.addPrograma(81,
                1000005, 0,
                Amounts.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        // Programs 1000034 and 1000047 each build their own four-product array with the same
        // members (START, MANAGER, UNIPLUS, GNIO), so a change to one set does not carry over to
        // the other.
        basemenu.addPrograma(1000034,
                1000005, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[] { ProdutoLicenca.START, ProdutoLicenca.MANAGER,
                        ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });

        basemenu.addPrograma(1000047,
                1000005, 0,
                Amounts.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[] { ProdutoLicenca.START, ProdutoLicenca.MANAGER,
                        ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });

        // Menu 201 is the parent of every following program except those that pass 1000005 and the
        // web variant of program 210, which passes 10002.
        basemenu.addMenu(201, 50,
                ClienteGfsis.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        // Program 203 uses the icon-and-keystroke overload: NOTAFISCALENTRADA icon, Alt+I
        // (KeyEvent.VK_I with ALT_MASK) and the boolean true. carregarAtalhoMenu refers to the
        // same id 203, so the two stay linked only while both use this number.
        basemenu.addPrograma(203,
                201, 0, Amounts.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.NOTAFISCALENTRADA, KeyStroke
                .getKeyStroke(KeyEvent.VK_I, KeyEvent.ALT_MASK), true,
                new ProdutoLicenca[] { ProdutoLicenca.TODOS });
        // Program 227 is tied to MANAGER, UNIPLUS and GNIO only, and has no icon or keystroke.
        basemenu.addPrograma(227,
                201, 0, ClienteGfsis.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });
        // Program 202 mirrors 203 with the NOTAFISCALSAIDA icon and Alt+N; carregarAtalhoMenu also
        // reuses id 202.
        basemenu.addPrograma(202,
                201, 0, Amounts.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.NOTAFISCALSAIDA, KeyStroke
                .getKeyStroke(KeyEvent.VK_N, KeyEvent.ALT_MASK), true,
                new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        // Program 208 depends on FilialRN.buscarLista() returning more than one filial; with zero
        // or one filial the condition is false. The full list is fetched on every menu load only
        // to take its size.
        basemenu.condicao(FilialRN.getInstance().buscarLista().size() > 1).addPrograma(
                208,
                201, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[] { ProdutoLicenca.ENTERPRISE, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS });

        // Program 217 is tied to the single product RECLASSIFICACAO rather than to a group of
        // editions.
        basemenu.addPrograma(217,
                201, 0,
                Amounts.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[] { ProdutoLicenca.RECLASSIFICACAO });

        // Program 204 carries the IMPRESSAO icon and is tied to MANAGER, UNIPLUS_START, UNIPLUS
        // and GNIO, the same four products later used by 210 and 9000037.
        basemenu.addPrograma(204,
                201, 0, ClienteGfsis.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS_START,
                ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });

        // The two isWeb tests are mutually exclusive, so program 210 is registered once: under 201
        // on desktop and under 10002 on web. In both modes the condition is true only when the
        // filial's CNPJ holds neither SPED_CONTRIBUICOES_PLUS nor SPED_CONTRIBUICOES. Example: a
        // CNPJ holding only SPED_CONTRIBUICOES yields false, and so does one holding both.
        if (!UnicoSistema.isWeb()) {
            basemenu.condicao(!LicencaManager.getInstance().contemLicencaPorCNPJ(ProdutoLicenca.SPED_CONTRIBUICOES_PLUS, Contexto.getInstance().getFilial().getCnpj()) && !LicencaManager.getInstance().contemLicencaPorCNPJ(ProdutoLicenca.SPED_CONTRIBUICOES, Contexto.getInstance().getFilial().getCnpj())).
                    addPrograma(210, 201, 0, Amounts.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });
        }

        // Same licence test and product array as the desktop branch; only the parent (10002) and
        // the source of the label text differ.
        if (UnicoSistema.isWeb()) {
            basemenu.condicao((!LicencaManager.getInstance().contemLicencaPorCNPJ(ProdutoLicenca.SPED_CONTRIBUICOES_PLUS, Contexto.getInstance().getFilial().getCnpj()) && !LicencaManager.getInstance().contemLicencaPorCNPJ(ProdutoLicenca.SPED_CONTRIBUICOES, Contexto.getInstance().getFilial().getCnpj()))).
                    addPrograma(210, 10002, 0, ClienteGfsis.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });
        }

        // Program 211 is gated on the GESTAO_CUSTO_PRECO feature being inactive, so switching that
        // feature on removes this entry from the condition check on the next menu load.
        basemenu.condicao(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)).
                addPrograma(211, 201, 0, Amounts.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        basemenu.addPrograma(205,
                201, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        // Program 1836 is tied to UNIPLUS alone.
        basemenu.addPrograma(1836,
                201, 0,
                Amounts.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.UNIPLUS });

        // Program 218 is tied to UNIPLUS and GNIO only.
        basemenu.addPrograma(218,
                201, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.IMPRESSAO,
                new ProdutoLicenca[] { ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });

        // Programs 1352 and 1372 share the product set MANAGER, UNIPLUS and GNIO; 1370, between
        // them, also adds UNIPLUS_START.
        basemenu.addPrograma(1352,
                201, 0, Amounts.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.MANAGER,
                ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });

        basemenu.addPrograma(1370,
                201, 0, ClienteGfsis.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.IMPRESSAO,
                new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO,
                        ProdutoLicenca.UNIPLUS_START });

        basemenu.addPrograma(1372,
                201, 0, Amounts.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.IMPRESSAO,
                new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });

        // Program 1379 is tied to UNINFCE and UNINFCEPLUS, the same pair used by 1460.
        basemenu.addPrograma(1379,
                201, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,
                new ProdutoLicenca[] { ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS });

        // Programs 1453 and 1463 use opposite isNfeGestao tests on the same CNPJ, so with a filial
        // present exactly one of their conditions is true. With no filial, both conditions are
        // false, because the null check short-circuits before getCnpj or isNfeGestao runs.
        basemenu.condicao(Contexto.getInstance().getFilial() != null && !LicencaManager.getInstance().isNfeGestao(Contexto.getInstance().getFilial().getCnpj())).
                addPrograma(1453, 201, 0, Amounts.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        // Program 1391 goes back to submenu 1000005 even though it is added in the middle of the
        // 201 block; only the parent argument decides where it lands.
        basemenu.addPrograma(1391,
                1000005, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        basemenu.addPrograma(230,
                201, 0,
                Amounts.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        // Program 1460 uses the keystroke overload but passes null, so unlike 203 (Alt+I) and 202
        // (Alt+N) it has the NOTAFISCALSAIDA icon and the boolean true but no key binding.
        basemenu.addPrograma(1460,
                201, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.NOTAFISCALSAIDA, null, true,
                new ProdutoLicenca[] { ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS });

        // Counterpart of 1453: the same null check and the same CNPJ, with the isNfeGestao result
        // not negated.
        basemenu.condicao(Contexto.getInstance().getFilial() != null && LicencaManager.getInstance().isNfeGestao(Contexto.getInstance().getFilial().getCnpj())).
                addPrograma(1463, 201, 0, Amounts.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        // Program 1472 is tied to MEI alone.
        basemenu.addPrograma(1472,
                201, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,
                new ProdutoLicenca[] { ProdutoLicenca.MEI });

        basemenu.addPrograma(1475,
                1000005, 0,
                Amounts.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        basemenu.addPrograma(1000081,
                1000005, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.NF_SERVICO });

        basemenu.addPrograma(1129,
                201, 0,
                Amounts.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        basemenu.addPrograma(1516,
                1000005, 0,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        basemenu.addPrograma(1517,
                1000005, 0,
                Amounts.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        // Program 1518 is added through a plain if rather than condicao, so when there is no
        // filial or habilitarIbsCbs returns false, basemenu never receives it. The null test comes
        // first, so habilitarIbsCbs is never called with a null filial.
        if (Contexto.getInstance().getFilial() != null && ClassificacaoTributariaIbsCbsRN.getInstance().
                habilitarIbsCbs(Contexto.getInstance().getFilial())) {
            basemenu.addPrograma(1518, 1000005, 0,
                    ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });
        }

        // Program 9000037 is the last entry under 201 and repeats the four-product set of 204 and
        // 210.
        basemenu.addPrograma(9000037, 201,
                0, Amounts.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,
                new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS_START,
                        ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu basemenu) {
        basemenu.addAtalho(203,
                ClienteGfsis.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.NOTAFISCALENTRADA,
                new ProdutoLicenca[] { ProdutoLicenca.TODOS });

        basemenu.addAtalho(202,
                Amounts.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.NOTAFISCALSAIDA,
                new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });
    }

    /**
     * Appends the module's visible preferences to propriedades. Most are CHECKBOX entries typed
     * Boolean; 1047 is typed Long, and 678, 679, 680, 1095 and 1096 are COMBO_TABLE entries whose
     * choices come from NaturezaOperacaoRN. Preferences 899, 1070 and 1076 are added only when a
     * runtime test passes, so the number of entries varies with the filial, its licences and the
     * system mode.
     */
    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Preference 1000014 is registered through adicionarPropriedadeGravarGrupoTodasFiliais
        // instead of add, with an empty product array.
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000014,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {});

        // Argument order used by the checkbox entries: id, two texts, value type, a third text,
        // PropriedadeTipo, a fourth text, then an optional ProdutoLicenca array. Entries that pass
        // an empty array and entries that omit the array call different constructor overloads.
        propriedades.add(new Propriedade(
                179,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));

        // Preference 953 is tied to NF_SERVICO, like 845, 905 and 971 further down.
        propriedades.add(new Propriedade(
                953,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.NF_SERVICO }));

        propriedades.add(new Propriedade(
                110,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));

        propriedades.add(new Propriedade(
                221,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));

        propriedades.add(new Propriedade(
                393,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));

        propriedades.add(new Propriedade(
                209,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));

        propriedades.add(new Propriedade(
                214,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));

        propriedades.add(new Propriedade(
                131,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));

        propriedades.add(new Propriedade(
                204,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));

        propriedades.add(new Propriedade(
                172,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));

        propriedades.add(new Propriedade(
                1063,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));

        // Preference 1047 is declared with Long.class although its widget is CHECKBOX, and it is
        // tied to UNIPLUS alone.
        propriedades.add(new Propriedade(
                1047,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Long.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.UNIPLUS }));

        propriedades.add(new Propriedade(
                98,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));

        // Preferences 257, 325, 219, 149, 148 and 175 share the pair GNIO and UNIPLUS, each in its
        // own array.
        propriedades.add(new Propriedade(
                257,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS }));

        propriedades.add(new Propriedade(
                325,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS }));

        propriedades.add(new Propriedade(
                219,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS }));

        // Preference 217 extends that pair with UNIPLUS_START.
        propriedades.add(new Propriedade(
                217,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS,
                ProdutoLicenca.UNIPLUS_START }));

        // Preference 211 ends after the fourth text and calls the overload without a product
        // array; many later entries do the same.
        propriedades.add(new Propriedade(
                211,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                149,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS }));

        propriedades.add(new Propriedade(
                144,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                148,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS }));

        propriedades.add(new Propriedade(
                260,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                265,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                276,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                277,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                314,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                330,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        // Preference 410 lists UNIPLUS before GNIO; the order within the array is the only
        // difference from the GNIO and UNIPLUS pairs above.
        propriedades.add(new Propriedade(
                410,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO }));

        propriedades.add(new Propriedade(
                407,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                491,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                598,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                737,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                613,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                628,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                644,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                654,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));
        propriedades.add(new Propriedade(
                659,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));
        propriedades.add(new Propriedade(
                826,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Boolean.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        // Preference 678 is the first COMBO_TABLE entry. Its extra argument is the grid returned
        // by getGridCFOPInternaExterna for this session with the flag true and
        // TipoMovimento.SAIDA, placed between PropriedadeTipo and the trailing text. Each
        // COMBO_TABLE entry makes its own call, so five grids are built on every preference load
        // although only two argument combinations occur.
        propriedades.add(new Propriedade(
                678,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""), Long.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.COMBO_TABLE,
                NaturezaOperacaoRN.getInstance().getGridCFOPInternaExterna(
                        sessao, true, TipoMovimento.SAIDA),
                "", new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
                ProdutoLicenca.GNIO }));

        // Preferences 679 and 680 pass false where 678, 1095 and 1096 pass true; all five pass
        // SAIDA and the same three products.
        propriedades.add(new Propriedade(679,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Long.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.COMBO_TABLE,
                NaturezaOperacaoRN.getInstance().getGridCFOPInternaExterna(
                        sessao, false, TipoMovimento.SAIDA), "",
                new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
                        ProdutoLicenca.GNIO }));

        propriedades.add(new Propriedade(
                680,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Long.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.COMBO_TABLE,
                NaturezaOperacaoRN.getInstance().getGridCFOPInternaExterna(
                        sessao, false, TipoMovimento.SAIDA), "",
                new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
                        ProdutoLicenca.GNIO }));

        propriedades.add(new Propriedade(1095,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Long.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.COMBO_TABLE,
                NaturezaOperacaoRN.getInstance().getGridCFOPInternaExterna(
                        sessao, true, TipoMovimento.SAIDA), "",
                new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
                        ProdutoLicenca.GNIO }));

        propriedades.add(new Propriedade(1096,
                Amounts.IiIIiiiiiiIiiI(""),
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Long.class,
                Amounts.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.COMBO_TABLE,
                NaturezaOperacaoRN.getInstance().getGridCFOPInternaExterna(
                        sessao, true, TipoMovimento.SAIDA), "",
                new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS,
                        ProdutoLicenca.GNIO }));

        // From 691 onward the text arguments come from the two providers in the opposite order,
        // and most entries use the overload without a product array.
        propriedades.add(new Propriedade(
                691,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                717,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                732,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                739,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                175,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS }));

        propriedades.add(new Propriedade(
                786,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                801,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                802,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                845,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.NF_SERVICO }));

        propriedades.add(new Propriedade(
                905,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.NF_SERVICO }));

        propriedades.add(new Propriedade(
                964,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                971,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.NF_SERVICO }));

        // Preference 899 uses the same test as menu program 1453: a filial must exist and its CNPJ
        // must not satisfy isNfeGestao. The null check keeps getCnpj from being called when there
        // is no filial.
        if (Contexto.getInstance().getFilial() != null
                && !LicencaManager.getInstance().isNfeGestao(Contexto.getInstance().getFilial().getCnpj())) {
            propriedades.add(new Propriedade(
                    899,
                    ClienteGfsis.IiIIiiiiiiIiiI(""),
                    Amounts.IiIIiiiiiiIiiI(""),
                    Boolean.class,
                    ClienteGfsis.IiIIiiiiiiIiiI(""),
                    PropriedadeTipo.CHECKBOX,
                    Amounts.IiIIiiiiiiIiiI("")));
        }

        propriedades.add(new Propriedade(
                991,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                1014,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                1026,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                1030,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        // Preference 1070 is skipped entirely when UnicoSistema.isPlusStart() is true, so no entry
        // for it reaches propriedades in that mode.
        if (!UnicoSistema.isPlusStart()) {
            propriedades.add(new Propriedade(
                    1070,
                    ClienteGfsis.IiIIiiiiiiIiiI(""),
                    Amounts.IiIIiiiiiiIiiI(""),
                    Boolean.class,
                    ClienteGfsis.IiIIiiiiiiIiiI(""),
                    PropriedadeTipo.CHECKBOX,
                    Amounts.IiIIiiiiiiIiiI("")));
        }

        propriedades.add(new Propriedade(
                1073,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                1075,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                1078,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ClienteGfsis.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                Amounts.IiIIiiiiiiIiiI("")));

        // Preference 1076 is gated by possuiLicencaReformaTributaria, while menu program 1518 is
        // gated by habilitarIbsCbs. The two gates are separate calls on
        // ClassificacaoTributariaIbsCbsRN, and both check for a null filial first.
        if (Contexto.getInstance().getFilial() != null && ClassificacaoTributariaIbsCbsRN.getInstance().
                possuiLicencaReformaTributaria(Contexto.getInstance().getFilial())) {
            propriedades.add(new Propriedade(
                    1076,
                    ClienteGfsis.IiIIiiiiiiIiiI(""),
                    Amounts.IiIIiiiiiiIiiI(""),
                    Boolean.class,
                    ClienteGfsis.IiIIiiiiiiIiiI(""),
                    PropriedadeTipo.CHECKBOX,
                    Amounts.IiIIiiiiiiIiiI("")));
        }
    }

    /**
     * Registers nine hidden preferences through the two-argument Propriedade constructor: an id
     * and one value, with no value type, PropriedadeTipo or product array, unlike the entries from
     * carregarPreferencias. None of them is conditional, so the same nine ids are added on every
     * call.
     */
    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
        propriedades.add(new Propriedade(36,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(418,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(421,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(645,
                ""));

        propriedades.add(new Propriedade(
                789,
                Amounts.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                790,
                ClienteGfsis.IiIIiiiiiiIiiI("")));

        propriedades.add(new Propriedade(
                929,
                ""));

        propriedades.add(new Propriedade(
                930,
                ""));

        propriedades.add(new Propriedade(
                1015,
                Amounts.IiIIiiiiiiIiiI("")));
    }

    /**
     * No start-up work is done here: the body is empty, so the session is left untouched and
     * UnicoMensagemUsuarioException is never raised from this method.
     */
    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    /**
     * Both conditions must hold. The && short-circuits, so isModuloAtivo is not called when
     * isLicenciado returns false.
     */
    @Override
    public boolean isAtivado() {
        return this.isLicenciado() && this.isModuloAtivo();
    }

    /**
     * Returns a new fixed-size list of 24 features on each call. Arrays.asList allows set but
     * rejects add and remove with UnsupportedOperationException, so a caller that needs to extend
     * the list must copy it first.
     */
    @Override
    public List<Funcionalidade> getFuncionalidades() {
        return Arrays.asList(
                Funcionalidade.CFOP_PRODUTO,
                Funcionalidade.TAGS_EXTRAS_NFE,
                Funcionalidade.RECLASSIFICACAO,
                Funcionalidade.OPERACAO_FISCAL,
                Funcionalidade.MVA_PAUTA_ESTADO,
                Funcionalidade.IPI_ESTADO,
                Funcionalidade.CFOP_ESTADO,
                Funcionalidade.INCENTIVO_FISCAL,
                Funcionalidade.TABELA_MVA_COM_PAUTA,
                Funcionalidade.ALTERAR_DADOS_PRODUTO_IMPORTADO,
                Funcionalidade.ENVIO_NFES_POR_SELECAO,
                Funcionalidade.NOTA_FISCAL_EM_LOTE,
                Funcionalidade.OPCOES_AVANCADAS_IMPORTACAO_XML,
                Funcionalidade.PRIORIZAR_REFERENCIA_FORNECEDOR_CONS_PRODUTO_NF_ENTRADA,
                Funcionalidade.CONTINGENCIA_FSDA,
                Funcionalidade.VERIFICA_NOTAS_PENDENTES_TRANSMISSAO,
                Funcionalidade.IMPORTAR_XML_NFE,
                Funcionalidade.IMPORTAR_XML_NFE_SEFAZ,
                Funcionalidade.FINALIDADE_CFOP_CUPOM_FISCAL,
                Funcionalidade.TRIBUTACAO_ESPECIAL,
                Funcionalidade.CUPOM_FISCAL_POR_PERIODO,
                Funcionalidade.EXPORTAR_DOCUMENTO_XML,
                Funcionalidade.REGRA_FISCAL,
                Funcionalidade.APURACAO_ASSISTIDA_CBS);
    }

    /**
     * Identifies this implementation as Modulo.NOTAFISCAL; the value is constant and does not
     * depend on licences or the filial.
     */
    @Override
    public Modulo getModulo() {
        return Modulo.NOTAFISCAL;
    }

    /**
     * Always false: this module is not marked as a default module.
     */
    @Override
    public boolean isModuloDefault() {
        return false;
    }
}
