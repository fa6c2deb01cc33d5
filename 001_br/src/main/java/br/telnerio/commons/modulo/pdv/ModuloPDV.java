/*
 * Registers the PDV module with the licensing framework by reporting its license, its Modulo value
 * and its Funcionalidade list, and by filling the BaseUnicoMenu and Propriedades objects handed in
 * by the caller. carregarMenu reads the current Filial from Contexto once, then uses it together
 * with web or desktop mode, the PAF rule check and an active-feature check to decide which menu
 * entries are added. carregarPreferencias and carregarPreferenciasInvisiveis only append
 * Propriedade definitions, each tagged with the product licenses it applies to. isAtivado requires
 * both the licensing check and the module-active check to pass. The static
 * validaQuantidadeUsuarioLogado is a separate entry point: on desktop only, it asks LicencaManager
 * to check and allocate a LocacaoPDV and raises a user-facing exception when that fails.
 */
package br.telnerio.commons.modulo.pdv;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.LocacaoPDV;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.modulo.cadastros.regranegocio.CertificadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.blocox.CredenciamentoBlocoX;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Has no fields, so every method works only from its arguments and from the singletons it queries
 * (Contexto, FilialRN, FuncionalidadeManager, LicencaManager and others), and it keeps no state
 * between calls.
 */
public class ModuloPDV implements InterfaceModulo {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    /**
     * Each addPrograma or addSubMenu call takes an id, then the id of the submenu it sits under,
     * and ends with the licenses that may see it. A condicao(...) prefix is evaluated once, while
     * this method runs, so the menu reflects the Filial, the web mode and the PAF rules as they
     * stand when the menu is built.
     */
    @Override
    public void carregarMenu(BaseUnicoMenu baseUnicoMenu) {
        // Read once and reused by the Bloco X conditions below. It can be null, and every use
        // checks filial != null first, so the && short-circuit avoids calling a method on null.
        Filial filial = Contexto.getInstance().getFilial();
        // Submenu 62 is registered here under parent 8. Most entries below pass 62 as their second
        // argument, which places them inside this group.
        baseUnicoMenu.addSubMenu(62, 8, 0, "", ProdutoLicenca.TODOS);
        // Program 99 is added only when FilialRN reports that the PAF-ECF / PAF-NFC-e rules do not
        // apply to the current session. When the rules do apply, the condition is false.
        baseUnicoMenu.condicao(!FilialRN.getInstance().aplicaRegrasDoPafEcfOuPafNfce(Contexto.getInstance().getSessao())).addPrograma(99, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(76, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(1473, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        // Nested submenu 532 inside 62. The next three programs (535, 533, 534) pass 532 as their
        // parent, so they appear one level deeper.
        baseUnicoMenu.addSubMenu(532, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(535, 532, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(533, 532, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(534, 532, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        // Uses 1000027 as its parent, the same id the addSubMenu call further down registers under
        // parent 8, and carries the same five licenses as that submenu.
        baseUnicoMenu.addPrograma(1456, 1000027, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS, ProdutoLicenca.UNISATPLUS, ProdutoLicenca.GOURMET, ProdutoLicenca.GOURMET_START);

        baseUnicoMenu.addPrograma(63, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(64, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(214, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(1000033, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(1000038, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(1377, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(919, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.MOBPDV);
        baseUnicoMenu.addPrograma(70, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.MOBPDV);
        baseUnicoMenu.addPrograma(1315, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.MOBPDV);
        // Shown only when a Filial is present and CredenciamentoBlocoX says that Filial must
        // transmit Bloco X, and then only to the EVDEMEX and UNIPAFPLUS licenses.
        baseUnicoMenu.condicao(filial!=null &&CredenciamentoBlocoX.isFilialObrigadaTransmitirBlocoX(filial)).addPrograma(1445, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.EVDEMEX, ProdutoLicenca.UNIPAFPLUS);
        // Same gate as the previous entry, plus the Filial flag isTransmitirestoqueblocox. A
        // Filial that must transmit Bloco X but has that flag off gets 1445 and not 1446.
        baseUnicoMenu.condicao(filial!=null &&CredenciamentoBlocoX.isFilialObrigadaTransmitirBlocoX(filial) && filial.isTransmitirestoqueblocox()).addPrograma(1446, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.EVDEMEX, ProdutoLicenca.UNIPAFPLUS);
        // Passes the gate when the Filial must transmit Bloco X, or when its CNPJ is left with no
        // characters after limpaMascaraCpfCnpjAlfaNumerico strips it. This entry also adds
        // PORTAL_CANAL to the license list.
        baseUnicoMenu.condicao(filial!=null &&(CredenciamentoBlocoX.isFilialObrigadaTransmitirBlocoX(filial)|| CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()).equals(""))).addPrograma(1452, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.EVDEMEX, ProdutoLicenca.UNIPAFPLUS,ProdutoLicenca.PORTAL_CANAL);
        baseUnicoMenu.addPrograma(1448, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(1450, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(1000058, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.EVDEMEX, ProdutoLicenca.UNIPAFPLUS);
        // INTEGRACAO_DOTZ submenu 1000059. Its two children, 1000060 and 1000061, use the same
        // single license, so the group and its contents appear or disappear together.
        baseUnicoMenu.addSubMenu(1000059, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.INTEGRACAO_DOTZ);
        baseUnicoMenu.addPrograma(1000060, 1000059, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.INTEGRACAO_DOTZ);
        baseUnicoMenu.addPrograma(1000061, 1000059, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.INTEGRACAO_DOTZ);
        baseUnicoMenu.addPrograma(1444, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.addPrograma(1514, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        // Second top-level group, placed under parent 8 like submenu 62. Only the UNINFCE,
        // UNINFCEPLUS, UNISATPLUS, GOURMET and GOURMET_START licenses see it.
        baseUnicoMenu.addSubMenu(1000027, 8, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS, ProdutoLicenca.UNISATPLUS, ProdutoLicenca.GOURMET, ProdutoLicenca.GOURMET_START);

        // The license lists of the children below are subsets of the group's list. For example,
        // 1000035 drops both UNINFCE variants, and 1462 keeps only those two.
        baseUnicoMenu.addPrograma(1000016, 1000027, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS, ProdutoLicenca.UNISATPLUS, ProdutoLicenca.GOURMET, ProdutoLicenca.GOURMET_START);
        baseUnicoMenu.addPrograma(1000032, 1000027, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS, ProdutoLicenca.GOURMET, ProdutoLicenca.GOURMET_START);
        baseUnicoMenu.addPrograma(1000035, 1000027, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNISATPLUS, ProdutoLicenca.GOURMET, ProdutoLicenca.GOURMET_START);
        baseUnicoMenu.addPrograma(1449, 1000027, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS, ProdutoLicenca.GOURMET, ProdutoLicenca.GOURMET_START);

        baseUnicoMenu.addPrograma(1451, 1000027, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS, ProdutoLicenca.GOURMET, ProdutoLicenca.GOURMET_START);
        baseUnicoMenu.addPrograma(1462, 1000027, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS);

        baseUnicoMenu.addPrograma(1000077, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        // The two isWeb conditions split by mode: 1000088 is added only on desktop, and 1000084
        // only on web, where it is limited to the two UNINFCE licenses.
        baseUnicoMenu.condicao(!UnicoSistema.isWeb()).addPrograma(1000088, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        baseUnicoMenu.condicao(UnicoSistema.isWeb()).addPrograma(1000084, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS);
        baseUnicoMenu.condicao(UnicoSistema.isWeb()).addPrograma(1000084, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS);
        baseUnicoMenu.addPrograma(930, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        // Web-only entry under parent 1425. It uses the overload that also takes an
        // IconesFactory.CommandBarMenu icon before the license, and it is limited to PINBANK.
        baseUnicoMenu.condicao(UnicoSistema.isWeb()).addPrograma(1484, 1425, 0, Agrupamento.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PRODUTO, ProdutoLicenca.PINBANK);
        // Offered only to the TEF_OUTROS and TEF_UNICO licenses.
        baseUnicoMenu.addPrograma(1519, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TEF_OUTROS, ProdutoLicenca.TEF_UNICO);
        // Unlike the condicao prefixes, this is a plain if. When LIBERACAO_REMOTA is not active,
        // neither 9000040 nor 9000050 is ever registered with the menu. LIBERACAO_REMOTA is also
        // one of the values getFuncionalidades returns.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIBERACAO_REMOTA)) {
        	baseUnicoMenu.addPrograma(9000040, 62, 0, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS);
        	baseUnicoMenu.addPrograma(9000050, 62, 0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS);
        }

    }

    /**
     * The module adds no menu shortcuts; the passed menu is left untouched.
     */
    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {
    }

    /**
     * Appends visible preference definitions. Each Propriedade gets an id, display texts, a Java
     * value type and a PropriedadeTipo editor kind, followed by the licenses that see it. Passing
     * new ProdutoLicenca[0] gives an empty license array.
     */
    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedadesTodasEmpresas) {
        // Registers 0xf4251 through the group-wide call, not through add like the entries below,
        // and passes an empty license array.
        propriedadesTodasEmpresas.adicionarPropriedadeGravarGrupoTodasFiliais(0xf4251, "", new ProdutoLicenca[0]);
        propriedadesTodasEmpresas.add(new Propriedade(0x61, Agrupamento.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Boolean.class, "", PropriedadeTipo.CHECKBOX,  Agrupamento.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        propriedadesTodasEmpresas.add(new Propriedade(0x3d9, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), Integer.class, "", PropriedadeTipo.INTEIRO, "", new ProdutoLicenca[0]));
        propriedadesTodasEmpresas.add(new Propriedade(0x5e, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), Boolean.class, "", PropriedadeTipo.CHECKBOX,  ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        // COMBO_DINAMICO entries build their option list at call time. Here
        // CertificadoRN.getComboPreferencias() runs each time the preferences load, so the options
        // reflect the certificates present then.
        propriedadesTodasEmpresas.add(new Propriedade(0x278, Agrupamento.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Long.class, "", PropriedadeTipo.COMBO_DINAMICO, CertificadoRN.getInstance().getComboPreferencias(), "", ProdutoLicenca.EVDEMEX, ProdutoLicenca.UNIPAFPLUS));
        propriedadesTodasEmpresas.add(new Propriedade(0x2ea, Agrupamento.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.EVDEMEX, ProdutoLicenca.UNIPAFPLUS));
        propriedadesTodasEmpresas.add(new Propriedade(0x37e, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.EVDEMEX, ProdutoLicenca.UNIPAFPLUS));
        propriedadesTodasEmpresas.add(new Propriedade(0x2f1, Agrupamento.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, Agrupamento.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        propriedadesTodasEmpresas.add(new Propriedade(0x418, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), String.class, "", PropriedadeTipo.STRING, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS));
        propriedadesTodasEmpresas.add(new Propriedade(0x30f, Agrupamento.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.PDV_OFFLINE));
        // PERCENTUAL editor paired with a Double value type. Like the three entries around it, it
        // is limited to PDV_OFFLINE.
        propriedadesTodasEmpresas.add(new Propriedade(0x310, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "", Double.class, "", PropriedadeTipo.PERCENTUAL, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.PDV_OFFLINE));
        // getComboTipoDocumentoPagar is called with null here and again for 0x372 further down, so
        // the list is built twice per load.
        propriedadesTodasEmpresas.add(new Propriedade(0x30e, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), Long.class, "", PropriedadeTipo.COMBO_DINAMICO, TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoPagar(null), ProdutoLicenca.PDV_OFFLINE));
        propriedadesTodasEmpresas.add(new Propriedade(0x311, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.PDV_OFFLINE));
        // No ProdutoLicenca argument is passed here at all, unlike the explicit empty arrays
        // above.
        propriedadesTodasEmpresas.add(new Propriedade(0x419, Agrupamento.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, Agrupamento.IiIIiiiiiiIiiI("")));
        // COMBO editor whose fixed options come from StatusDAV.getPrefenreciaStatusDAV(). It
        // stores an Integer and is shown only to MOBPDV.
        propriedadesTodasEmpresas.add(new Propriedade(0x276, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), Integer.class, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, StatusDAV.getPrefenreciaStatusDAV(), ProdutoLicenca.MOBPDV));
        propriedadesTodasEmpresas.add(new Propriedade(0x25d, Agrupamento.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Boolean.class, Agrupamento.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.MOBPDV));
        propriedadesTodasEmpresas.add(new Propriedade(0x25e, Agrupamento.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Boolean.class, Agrupamento.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.MOBPDV));
        propriedadesTodasEmpresas.add(new Propriedade(0x25f, Agrupamento.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Boolean.class, Agrupamento.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.MOBPDV));
        propriedadesTodasEmpresas.add(new Propriedade(0x457, Agrupamento.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Boolean.class, Agrupamento.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.MOBPDV));
        // Start of the INTEGRACAO_DOTZ block, which runs through 0x387. All of these entries share
        // that one license, matching the DOTZ submenu built in carregarMenu.
        propriedadesTodasEmpresas.add(new Propriedade(0x33f, Agrupamento.IiIIiiiiiiIiiI(""), "", String.class, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", ProdutoLicenca.INTEGRACAO_DOTZ));
        propriedadesTodasEmpresas.add(new Propriedade(0x341, Agrupamento.IiIIiiiiiiIiiI(""), "", String.class, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", ProdutoLicenca.INTEGRACAO_DOTZ));
        propriedadesTodasEmpresas.add(new Propriedade(0x342, Agrupamento.IiIIiiiiiiIiiI(""), "", String.class, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", ProdutoLicenca.INTEGRACAO_DOTZ));
        propriedadesTodasEmpresas.add(new Propriedade(0x343, Agrupamento.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Integer.class, Agrupamento.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", ProdutoLicenca.INTEGRACAO_DOTZ));
        propriedadesTodasEmpresas.add(new Propriedade(0x33e, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), Integer.class, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, "", ProdutoLicenca.INTEGRACAO_DOTZ));
        propriedadesTodasEmpresas.add(new Propriedade(0x340, Agrupamento.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Integer.class, Agrupamento.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, "", ProdutoLicenca.INTEGRACAO_DOTZ));
        propriedadesTodasEmpresas.add(new Propriedade(0x344, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "", String.class, Agrupamento.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", ProdutoLicenca.INTEGRACAO_DOTZ));
        propriedadesTodasEmpresas.add(new Propriedade(0x345, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "", String.class, Agrupamento.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", ProdutoLicenca.INTEGRACAO_DOTZ));
        propriedadesTodasEmpresas.add(new Propriedade(0x34a, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "", String.class, Agrupamento.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", ProdutoLicenca.INTEGRACAO_DOTZ));
        // SENHA editor type on a String value, unlike the neighbouring STRING entries.
        propriedadesTodasEmpresas.add(new Propriedade(0x34b, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "", String.class, Agrupamento.IiIIiiiiiiIiiI(""), PropriedadeTipo.SENHA, "", ProdutoLicenca.INTEGRACAO_DOTZ));
        propriedadesTodasEmpresas.add(new Propriedade(0x352, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), Boolean.class, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.INTEGRACAO_DOTZ));
        propriedadesTodasEmpresas.add(new Propriedade(0x388, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "", String.class, Agrupamento.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", ProdutoLicenca.INTEGRACAO_DOTZ));
        propriedadesTodasEmpresas.add(new Propriedade(0x387, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "", String.class, Agrupamento.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", ProdutoLicenca.INTEGRACAO_DOTZ));
        propriedadesTodasEmpresas.add(new Propriedade(0x346, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),  "",  String.class,  "",  PropriedadeTipo.STRING, Agrupamento.IiIIiiiiiiIiiI(""),  ProdutoLicenca.TODOS));
        propriedadesTodasEmpresas.add(new Propriedade(0x372, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),  Agrupamento.IiIIiiiiiiIiiI(""),  Long.class, "",  PropriedadeTipo.COMBO_DINAMICO,  TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoPagar(null), "",  ProdutoLicenca.TODOS));
        propriedadesTodasEmpresas.add(new Propriedade(0x384, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),  Agrupamento.IiIIiiiiiiIiiI(""),  Boolean.class, "",  PropriedadeTipo.CHECKBOX, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS));
        propriedadesTodasEmpresas.add(new Propriedade(0x386, Agrupamento.IiIIiiiiiiIiiI(""),  ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Boolean.class, "",  PropriedadeTipo.CHECKBOX, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS));
        propriedadesTodasEmpresas.add(new Propriedade(0x3ae, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),  Agrupamento.IiIIiiiiiiIiiI(""),  Boolean.class, "",  PropriedadeTipo.CHECKBOX,  ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS));
        propriedadesTodasEmpresas.add(new Propriedade(0x3b0, Agrupamento.IiIIiiiiiiIiiI(""),  ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Boolean.class, "",  PropriedadeTipo.CHECKBOX, Agrupamento.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS));

        propriedadesTodasEmpresas.add(new Propriedade(0x43E, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),  Agrupamento.IiIIiiiiiiIiiI(""),  Boolean.class, "",  PropriedadeTipo.CHECKBOX,  ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS));


    }


    /**
     * Hidden preferences use the two-argument Propriedade constructor: an id and a value, with no
     * editor type or license list.
     */
    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedadesGrupoTodasEmpresas) {
        propriedadesGrupoTodasEmpresas.add(new Propriedade(0x13, ""));
        propriedadesGrupoTodasEmpresas.add(new Propriedade(0xf424b, Agrupamento.IiIIiiiiiiIiiI("")));
        propriedadesGrupoTodasEmpresas.add(new Propriedade(0x28d, ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
        propriedadesGrupoTodasEmpresas.add(new Propriedade(0x2f3, Agrupamento.IiIIiiiiiiIiiI("")));
        propriedadesGrupoTodasEmpresas.add(new Propriedade(0x3ac, ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
    }

    /**
     * The module has no startup tasks, so this never throws, despite the declared exception.
     */
    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    /**
     * Because of the && short-circuit, isModuloAtivo is consulted only after isLicenciado returns
     * true. An unlicensed module reports false without that second check.
     */
    @Override
    public boolean isAtivado() {
        return this.isLicenciado() && this.isModuloAtivo();
    }


    /**
     * Arrays.asList returns a fixed-size view over a fresh array on each call, so callers cannot
     * add or remove entries. The list holds 25 values.
     */
    @Override
    public List<Funcionalidade> getFuncionalidades() {
        return Arrays.asList(
                Funcionalidade.ITEM_RAPIDO,
                Funcionalidade.ALTERA_PRECO_PDV,
                Funcionalidade.PETROCARD,
                Funcionalidade.CARTAO_FIDELIDADE,
                Funcionalidade.MEIOS_PAGAMENTO_ENTIDADE,
                Funcionalidade.PRE_PAGO,
                Funcionalidade.MANIPULAR_VENCIMENTO_FINANCIAMENTO,
                Funcionalidade.PROMOCAO_QUOTA,
                Funcionalidade.FECHAMETNO_PDV,
                Funcionalidade.PROMOCAO_COMPRE_N_PAGUE_X,
                Funcionalidade.PROMOCAO_COMBINACAO,
                Funcionalidade.TICKET_REFEICAO, Funcionalidade.SCANNTECH,
                Funcionalidade.RPS, Funcionalidade.PROMOCAO_POR_EMBALGEM,
                Funcionalidade.VALE_PRESENTE,
                Funcionalidade.COMPROVANTE_ENTREGA,
                Funcionalidade.CUPOM_PROMOCIONAL,
                Funcionalidade.EMISSAO_NFE_PDV, Funcionalidade.VALE_GAS_PDV,
                Funcionalidade.PROMOCAO_PREFERENCIAL, Funcionalidade.LIBERACAO_REMOTA,
                Funcionalidade.INTEGRACAO_SELFPARKING,
                Funcionalidade.SELFCHECKOUT_DISPOSITIVO,
                Funcionalidade.GOURMET_SELF_SERVICE_DISPOSITIVO);
    }


    /**
     * Identifies this implementation as Modulo.PDV.
     */
    @Override
    public Modulo getModulo() {
        return Modulo.PDV;
    }


    /**
     * Always false, so the PDV module is not treated as a default module.
     */
    @Override
    public boolean isModuloDefault() {
        return false;
    }


	/**
	 * Static, so callers use it without a ModuloPDV instance. On desktop,
	 * LicencaManager.verificaEAloca both checks and allocates for the given LocacaoPDV and Sessao.
	 * A false result becomes an UnicoMensagemUsuarioException that the caller must handle.
	 */
	public static void validaQuantidadeUsuarioLogado(LocacaoPDV locacaoPDV, Sessao sessao) throws UnicoMensagemUsuarioException {

		// In web mode, nothing is checked or allocated and the method returns normally.
		if (!UnicoSistema.isWeb()) {
			if (!LicencaManager.getInstance().verificaEAloca(locacaoPDV, sessao)) {
				throw new UnicoMensagemUsuarioException(Agrupamento.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
			}
		}
    }
}
