/*
 * Registers a module with the host application: the menu entries it contributes, the visible and
 * invisible preferences it declares, the licences and features it covers, and its module identity.
 * carregarMenu fills the BaseUnicoMenu it receives. carregarPreferencias and
 * carregarPreferenciasInvisiveis append to the Propriedades they receive, and no method keeps
 * state between calls. The menu's visibility tests are evaluated from the current Contexto,
 * UnicoSistema, licence and feature singletons while carregarMenu runs. Property 712, declared as
 * a checkbox in carregarPreferencias, is read back in carregarMenu to gate three entries.
 * carregarAtalhoMenu and executarTarefas leave their arguments untouched.
 */
package br.telnerio.commons.modulo.ferramentas;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.periferico.ModeloBuscaPreco;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.UnicoPaleta;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.TipoArmazenamentoArquivo;
import br.telnerio.commons.domain.pojo.enuns.TipoSistema;
import br.telnerio.commons.domain.regranegocio.CaixaEmailRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaModoAvisoEnum;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.KeyStroke;

/**
 * Has no fields, so one instance can be called any number of times; every list, entry and
 * condition is rebuilt on each call.
 */
public class ModuloFerramentas implements InterfaceModulo {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    /**
     * Builds the menu through a sequence of add calls on menuBase. The first number of an add call
     * is reused as the second number of later calls: 142 passes 43 from the addSubMenu just above
     * it, and most programs pass 501 from the addMenu call. Each condicao(...) receives a boolean
     * that Java evaluates before the chained addPrograma runs.
     */
    @Override
    public void carregarMenu(BaseUnicoMenu menuBase) {
        BaseUnicoMenu menu = menuBase;

        // Read once, for the filial in the current Contexto, before any entry is added. The same
        // value is used for 1510 and 6006, which depend on it alone, and for 1509, which also
        // accepts isWeb().
        boolean liberarAcessoUsuario = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 712);

        menu.addSubMenu(1000009, 8, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS_START,
                ProdutoLicenca.UNIPLUS, ProdutoLicenca.EVLARIX, ProdutoLicenca.EVLARIX2, ProdutoLicenca.UNICHEFPLUS, ProdutoLicenca.GOURMET, ProdutoLicenca.GOURMET_START);

        menu.addSubMenu(43, 8, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS_START,
                ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO, ProdutoLicenca.GOURMET, ProdutoLicenca.GOURMET_START);

        menu.addPrograma(142, 43, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        menu.addMenu(501, 110, PdfParaLeitura.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        // True for an enterprise licence or when the LOCAL_ESTOQUE feature is active. The ||
        // short-circuits, so FuncionalidadeManager is not consulted when isEnterprise() is true.
        menu.condicao(LicencaManager.getInstance().isEnterprise() || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE))
                .addPrograma(514, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.LOCAL_TRABALHO, ProdutoLicenca.TODOS);

        menu.addPrograma(507, 501, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.ALTERARSENHA, ProdutoLicenca.TODOS);

        menu.addPrograma(517, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.EMAIL, ProdutoLicenca.TODOS);

        // 503 and 1457 share this test: a Postgres installation or configured path, or the web
        // build. 509 further down checks only the Postgres part, so on the web without Postgres
        // this test is true for 503 and 1457 but the test for 509 is false.
        menu.condicao(Util.isExisteInstalacaoPostgresOuCaminhoConfigurado() || UnicoSistema.isWeb())
                .addPrograma(503, 501, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BACKUP, ProdutoLicenca.TODOS);

        menu.condicao(Util.isExisteInstalacaoPostgresOuCaminhoConfigurado() || UnicoSistema.isWeb())
                .addPrograma(1457, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        // True on every platform except the one Util.isLinux() reports as Linux.
        menu.condicao(!Util.isLinux())
                .addPrograma(522, 501, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, ProdutoLicenca.TODOS);

        menu.addPrograma(1381, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.NAVEGACAO_RAPIDA, ProdutoLicenca.TODOS);

        // The null check comes first so that isAdministrador() is never called when Contexto has
        // no user. With no user the condition is simply false.
        menu.condicao(Contexto.getInstance().getUsuario() != null && Contexto.getInstance().getUsuario().isAdministrador())
                .addPrograma(144, 501, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        menu.condicao(TipoSistema.CLIENTE_SERVIDOR.equals(UnicoSistema.getTipoSistema())).addPrograma(527, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.CONECTAR, ProdutoLicenca.START, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);

        menu.condicao(TipoSistema.CLIENTE_SERVIDOR.equals(UnicoSistema.getTipoSistema()))
                .addPrograma(512, 501, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.EDITORSQL, ProdutoLicenca.TODOS);

        menu.addPrograma(516, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.ORCAMENTO, ProdutoLicenca.TODOS);

        menu.addPrograma(528, 501, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.FONTE, ProdutoLicenca.TODOS);

        menu.addPrograma(508, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.GERENCIAR_LICENCAS, ProdutoLicenca.TODOS);

        menu.addPrograma(541, 501, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        // 502 receives the Alt+A shortcut through its KeyStroke argument. 1510 is the only other
        // entry in this method that passes a shortcut.
        menu.addPrograma(502, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PREFERENCIA, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK), ProdutoLicenca.TODOS);

        menu.addPrograma(1458, 501, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        menu.addPrograma(1478, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        menu.condicao(Util.isExisteInstalacaoPostgresOuCaminhoConfigurado())
                .addPrograma(509, 501, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.RESTAURAR_BASE, ProdutoLicenca.TODOS);

        // Submenu 1329 is passed as the second argument by 1508 on the next call and by 1509 a few
        // calls later.
        menu.addSubMenu(1329, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        menu.addPrograma(1508, 1329, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        menu.addSubMenu(1335, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        menu.addPrograma(46, 501, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.TODOS);
        // 1509 is allowed when property 712 is set or on the web, whereas 1510 and 6006 below
        // depend on property 712 alone.
        menu.condicao(liberarAcessoUsuario || UnicoSistema.isWeb()).addPrograma(1509, 1329, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        // Atalho Alt + Y
        menu.condicao(liberarAcessoUsuario).addPrograma(1510, 501, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), null, KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.ALT_MASK), ProdutoLicenca.TODOS);

        menu.condicao(liberarAcessoUsuario).addPrograma(6006, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        // A second addMenu call, 5001, which 5007 and 5002 pass as their second argument.
        menu.addMenu(5001, 130, PdfParaLeitura.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        // Compares getTipoSistema() with TipoSistema.WEB rather than calling UnicoSistema.isWeb()
        // as the other web tests in this method do; the condition is false when the type is WEB.
        menu.condicao(!TipoSistema.WEB.equals(UnicoSistema.getTipoSistema())).addPrograma(5007, 5001, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), IconesFactory.Novidades.SINO, ProdutoLicenca.TODOS);

        menu.addPrograma(5002, 5001, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        // 539 has no condicao test and names only the UNIMOB, COMANDA and MOBPDV licences.
        menu.addPrograma(539, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.COMANDA, ProdutoLicenca.MOBPDV);

        menu.addPrograma(1000049, 501, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.CONFIG, ProdutoLicenca.TODOS);

        // This condition and the next one are complementary, so for any isWeb() result exactly one
        // of 1000057 and 1000056 has a true condition.
        menu.condicao(UnicoSistema.isWeb()).addPrograma(1000057, 501, 0, CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
        menu.condicao(!UnicoSistema.isWeb()).addPrograma(1000056, 501, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
    }

    /**
     * Copies menuBase into a local and adds nothing. The only shortcuts of this module, Alt+A on
     * 502 and Alt+Y on 1510, are given in carregarMenu.
     */
    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menuBase) {
        BaseUnicoMenu menu = menuBase;
    }

    /**
     * Declares the visible preferences by appending to propriedades in sequence. Calls to
     * adicionarPropriedadeGravarGrupoTodasFiliais, with ids from 1000002 to 1000075, are
     * interleaved with Propriedade entries, so an entry's place relative to those calls is set by
     * where its line sits. Each Propriedade gets an id, texts, a value class, a PropriedadeTipo, a
     * default or a set of choices, and sometimes a licence list. sessao is used only to fill the
     * choices of property 45.
     */
    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        Propriedades local = propriedades;

        // An empty ProdutoLicenca array is passed here and on several entries below, while later
        // calls omit that argument; the overloads in use accept both shapes.
        local.adicionarPropriedadeGravarGrupoTodasFiliais(1000002, CompraCresceVendas.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);

        // Property 38 holds an Integer edited with the INTEIRO type.
        local.add(new Propriedade(38, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Integer.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, CompraCresceVendas.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        local.adicionarPropriedadeGravarGrupoTodasFiliais(1000005, PdfParaLeitura.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);

        local.add(new Propriedade(1, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Boolean.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, PdfParaLeitura.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        local.adicionarPropriedadeGravarGrupoTodasFiliais(1000005, CompraCresceVendas.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);

        local.add(new Propriedade(754, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Boolean.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, CompraCresceVendas.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        local.adicionarPropriedadeGravarGrupoTodasFiliais(1000006, PdfParaLeitura.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);

        // The choices for 45 come from CaixaEmailRN.getCombo(sessao) while this method runs, so
        // they are the values returned for that session at that moment. The empty string after
        // them is the default.
        local.add(new Propriedade(45, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Long.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_DINAMICO_WEB, CaixaEmailRN.getInstance().getCombo(sessao), "", new ProdutoLicenca[0]));
        local.add(new Propriedade(508, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), String.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0]));
        // 741 and 740 name only the UNINFCE and UNINFCEPLUS licences. 740 stores a LocalDateTime
        // edited with the TIME type.
        local.add(new Propriedade(741, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), String.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS));
        local.add(new Propriedade(740, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), LocalDateTime.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.TIME, CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS));
        // The third argument joins three texts with Util.newLine(). insert(0, ...) on an empty
        // StringBuilder acts like append, so texts A, B and C give A, newline, B, newline, C.
        // Properties 22, 83, 76, 67, 68, 69 and 174 all build it this way.
        local.add(new Propriedade(22, PdfParaLeitura.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, CompraCresceVendas.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(PdfParaLeitura.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(CompraCresceVendas.IiIIiiiiiiIiiI("")).toString(), String.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, CompraCresceVendas.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        local.add(new Propriedade(83, PdfParaLeitura.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, CompraCresceVendas.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(PdfParaLeitura.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(CompraCresceVendas.IiIIiiiiiiIiiI("")).toString(), String.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, CompraCresceVendas.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        local.add(new Propriedade(76, PdfParaLeitura.IiIIiiiiiiIiiI(""),
                new StringBuilder().insert(0, CompraCresceVendas.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(PdfParaLeitura.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(CompraCresceVendas.IiIIiiiiiiIiiI("")).toString(), String.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, CompraCresceVendas.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        // From 67 on, this block passes no licence array, whereas 22, 83 and 76 pass an empty one.
        local.add(new Propriedade(67, PdfParaLeitura.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, CompraCresceVendas.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(PdfParaLeitura.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(CompraCresceVendas.IiIIiiiiiiIiiI("")).toString(), String.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, CompraCresceVendas.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(68, PdfParaLeitura.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, CompraCresceVendas.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(PdfParaLeitura.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(CompraCresceVendas.IiIIiiiiiiIiiI("")).toString(), String.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, CompraCresceVendas.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(69, PdfParaLeitura.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, CompraCresceVendas.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(PdfParaLeitura.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(CompraCresceVendas.IiIIiiiiiiIiiI("")).toString(), String.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, CompraCresceVendas.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(174, PdfParaLeitura.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, CompraCresceVendas.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(PdfParaLeitura.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(CompraCresceVendas.IiIIiiiiiiIiiI("")).toString(), String.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, CompraCresceVendas.IiIIiiiiiiIiiI("")));

        // Group call 1000019 comes just before 51 to 56. 56 stores its value as char[] with the
        // SENHA type, as 213 does further down.
        local.adicionarPropriedadeGravarGrupoTodasFiliais(1000019, PdfParaLeitura.IiIIiiiiiiIiiI(""));
        local.add(new Propriedade(51, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Boolean.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, PdfParaLeitura.IiIIiiiiiiIiiI("")));

        local.add(new Propriedade(52, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), String.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, ""));

        local.add(new Propriedade(53, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), String.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, ""));

        local.add(new Propriedade(54, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), String.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, ""));

        local.add(new Propriedade(55, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), String.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, ""));

        local.add(new Propriedade(56, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), char[].class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.SENHA, ""));

        local.adicionarPropriedadeGravarGrupoTodasFiliais(1000021, PdfParaLeitura.IiIIiiiiiiIiiI(""));
        // The default of 48 is computed each time preferences load, by passing a text to
        // Util.getArquivo.
        local.add(new Propriedade(48, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), String.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.ARQUIVO, Util.getArquivo(PdfParaLeitura.IiIIiiiiiiIiiI(""))));
        local.add(new Propriedade(594, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Boolean.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, PdfParaLeitura.IiIIiiiiiiIiiI("")));
        // 50 passes an extra true and an explicit empty licence array, a different constructor
        // shape from 48 and 594 around it.
        local.add(new Propriedade(50, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), String.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.ARQUIVO, "", true, new ProdutoLicenca[]{}));

        local.add(new Propriedade(100, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Integer.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, ""));

        local.add(new Propriedade(101, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Integer.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, ""));

        local.add(new Propriedade(21, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), String.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, ""));

        local.add(new Propriedade(239, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), String.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.TIMEZONE, ""));

        local.add(new Propriedade(213, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), char[].class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.SENHA, CompraCresceVendas.IiIIiiiiiiIiiI("")));

        local.add(new Propriedade(409, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Integer.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, ""));

        // 426 takes its choices from the TipoArmazenamentoArquivo enum class, with false as the
        // flag before it. 951 at the end of this method uses the same shape with UnicoPaleta.
        local.add(new Propriedade(426, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Integer.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, false, TipoArmazenamentoArquivo.class));

        local.add(new Propriedade(427, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), String.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.DIRETORIO, ""));

        local.add(new Propriedade(481, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Boolean.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, PdfParaLeitura.IiIIiiiiiiIiiI("")));

        local.add(new Propriedade(676, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Boolean.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, PdfParaLeitura.IiIIiiiiiiIiiI("")));

        local.add(new Propriedade(1066, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Boolean.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, PdfParaLeitura.IiIIiiiiiiIiiI("")));

        local.adicionarPropriedadeGravarGrupoTodasFiliais(1000072, CompraCresceVendas.IiIIiiiiiiIiiI(""));

        // 683, 761, 762 and 688 declare Integer as their value class while listing their choices
        // as two, three, two and two texts.
        local.add(new Propriedade(683, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Integer.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, new String[]{CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")}));

        local.add(new Propriedade(761, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Integer.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, new String[]{PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")}));

        local.add(new Propriedade(762, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Integer.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, new String[]{PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")}));

        local.add(new Propriedade(685, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Boolean.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, CompraCresceVendas.IiIIiiiiiiIiiI("")));

        local.add(new Propriedade(688, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Integer.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, new String[]{CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")}));

        // carregarMenu reads id 712 through PropriedadeRN.getPropriedadeBoolean for the current
        // filial to gate 1509, 1510 and 6006, so this id and that call must stay equal.
        local.add(new Propriedade(712, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Boolean.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, PdfParaLeitura.IiIIiiiiiiIiiI("")));

        local.add(new Propriedade(696, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), String.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, PdfParaLeitura.IiIIiiiiiiIiiI("")));

        // String.valueOf(8443) makes the default the text "8443" even though the value class is
        // Integer.
        local.add(new Propriedade(713, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Integer.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, String.valueOf(8443)));

        local.add(new Propriedade(697, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Integer.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, CompraCresceVendas.IiIIiiiiiiIiiI("")));

        local.add(new Propriedade(738, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Boolean.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, CompraCresceVendas.IiIIiiiiiiIiiI("")));

        local.add(new Propriedade(701, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Boolean.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, CompraCresceVendas.IiIIiiiiiiIiiI("")));

        local.add(new Propriedade(760, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Boolean.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, CompraCresceVendas.IiIIiiiiiiIiiI("")));

        // 793 is declared only for the SHIPAY licence.
        local.add(new Propriedade(793, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Boolean.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoLicenca.SHIPAY));

        // 1054 is added only in the web build and 797 only outside it, so the set of properties
        // differs between the two. The group call 1000075 between them runs in both and is the
        // only group call here with an extra true.
        if (UnicoSistema.isWeb()) {
            local.add(new Propriedade(1054, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Boolean.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, CompraCresceVendas.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS));
        }
        local.adicionarPropriedadeGravarGrupoTodasFiliais(1000075, PdfParaLeitura.IiIIiiiiiiIiiI(""), true);

        if (!UnicoSistema.isWeb()) {
            local.add(new Propriedade(797, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Integer.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, PendenciaSistemaModoAvisoEnum.class));
        }

        local.add(new Propriedade(881, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Integer.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, CompraCresceVendas.IiIIiiiiiiIiiI("")));

        // 901 is added only when EntidadeRN reports isExibirMotorista() as true while this method
        // runs.
        if (EntidadeRN.getInstance().isExibirMotorista()) {
            local.add(new Propriedade(901, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Boolean.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, CompraCresceVendas.IiIIiiiiiiIiiI("")));
        }

        // setPorFilial(true) is chained on the new Propriedade, and its return value is what gets
        // added. COMBO_MULTIPLA_SELECAO with ModeloBuscaPreco lets several of that enum's values
        // be chosen.
        local.add(new Propriedade(855, PdfParaLeitura.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), Integer.class, PdfParaLeitura.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO_MULTIPLA_SELECAO, ModeloBuscaPreco.class).setPorFilial(true));

        // Kept in a variable so that setForcarGlobal(true) can be called before add, unlike 855
        // just above, which is marked per filial.
        Propriedade paleta = new Propriedade(951, CompraCresceVendas.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), Integer.class, CompraCresceVendas.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, false, UnicoPaleta.class);
        paleta.setForcarGlobal(true);
        local.add(paleta);
    }


    /**
     * Adds properties with the two-argument Propriedade form, which takes only an id and a
     * default; no label, type or licence list is given, and sessao is not used.
     */
    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
        Propriedades local = propriedades;

        // Diretorio do usuario
        local.add(new Propriedade(18, Util.getDiretorioUsuario()));
        // From 133 to 743, each default comes from a helper text, except 669, 674 and 686, whose
        // default is the empty string.
        local.add(new Propriedade(133, PdfParaLeitura.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(134, CompraCresceVendas.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(669, ""));
        local.add(new Propriedade(670, PdfParaLeitura.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(671, CompraCresceVendas.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(672, PdfParaLeitura.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(673, CompraCresceVendas.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(675, PdfParaLeitura.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(687, CompraCresceVendas.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(692, PdfParaLeitura.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(693, CompraCresceVendas.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(674, ""));
        local.add(new Propriedade(686, ""));
        local.add(new Propriedade(742, PdfParaLeitura.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(743, CompraCresceVendas.IiIIiiiiiiIiiI("")));
        // 20 gets the same default as 18, the user directory from Util.getDiretorioUsuario(),
        // computed again on each call.
        local.add(new Propriedade(20, Util.getDiretorioUsuario()));
        local.add(new Propriedade(74, PdfParaLeitura.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(1000025, CompraCresceVendas.IiIIiiiiiiIiiI("")));
        // 341, 719 and 105 default to the empty string, while 414 between them takes a helper
        // text.
        local.add(new Propriedade(341, ""));
        local.add(new Propriedade(414, PdfParaLeitura.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(719, ""));
        local.add(new Propriedade(105, ""));
        local.add(new Propriedade(2000000, CompraCresceVendas.IiIIiiiiiiIiiI("")));
        local.add(new Propriedade(2000001, ""));
    }

    /**
     * Does no work. Although UnicoMensagemUsuarioException is declared, nothing here throws it, so
     * callers always get a normal return.
     */
    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
        Sessao local = sessao;
    }


    /**
     * True only when both isLicenciado() and isModuloAtivo() are true. && short-circuits, so
     * isModuloAtivo() is not called when isLicenciado() is false.
     */
    @Override
    public boolean isAtivado() {
        return this.isLicenciado() && this.isModuloAtivo();
    }

    /**
     * Returns a new fixed-size list of eleven Funcionalidade values on each call; set works on it,
     * but add and remove throw UnsupportedOperationException.
     */
    @Override
    public List<Funcionalidade> getFuncionalidades() {
        return Arrays.asList(
                Funcionalidade.TAREFAS_AGENDADAS,
                Funcionalidade.GRID_PAGINADA,
                Funcionalidade.ATUALIZAR_ARQUIVOS_FTP,
                Funcionalidade.MENU_INTELIGENTE,
                Funcionalidade.LOG_EMAIL,
                Funcionalidade.CONFIGURADOR_CAMPOS_ADICIONAIS,
                Funcionalidade.PERIODO_CONTABIL,
                Funcionalidade.DASHBOARD,
                Funcionalidade.AJUDA,
                Funcionalidade.EMISSAO_CERTIFICADO_DIGITAL,
                Funcionalidade.ASSISTENTE_VIRTUAL
        );
    }

    /**
     * Returns Modulo.FERRAMENTAS on every call.
     */
    @Override
    public Modulo getModulo() {
        return Modulo.FERRAMENTAS;
    }

    /**
     * Returns true unconditionally, whatever the licence, system type or Contexto.
     */
    @Override
    public boolean isModuloDefault() {
        return true;
    }
}
