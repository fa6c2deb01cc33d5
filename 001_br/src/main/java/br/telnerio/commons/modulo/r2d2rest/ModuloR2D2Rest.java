/*
 * Describes one module to a module framework through InterfaceModulo: it names the module as
 * Modulo.R2D2REST, lists the licence products and features it belongs to, and supplies preference
 * definitions. Nearly all of the work is in carregarPreferencias, which appends entries to the
 * Propriedades it is given. Each entry carries a numeric id, a value class, a PropriedadeTipo,
 * several text arguments and the licence products it applies to. The menu, shortcut,
 * hidden-preference and task hooks do nothing, and isAtivado combines two inherited checks. The
 * class keeps no fields, so its answers depend only on its arguments and on the feature state read
 * during carregarPreferencias.
 */
package br.telnerio.commons.modulo.r2d2rest;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

import java.util.Arrays;
import java.util.List;

/**
 * The class extends nothing else, so isLicenciado and isModuloAtivo, used in isAtivado, come from
 * InterfaceModulo.
 */
public class ModuloR2D2Rest implements InterfaceModulo {

    /**
     * No-argument constructor with nothing to set up, since the class holds no state.
     */
    public ModuloR2D2Rest() {
    }

    @Override
    public Modulo getModulo() {
        // Returns the same enum constant on each call.
        return Modulo.R2D2REST;
    }

    @Override
    public boolean isModuloDefault() {
        // A fixed false that depends on neither the licence nor the session.
        return false;
    }

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Arrays.asList builds a new fixed-size list on each call, so a caller may read or replace
        // elements, but adding or removing throws UnsupportedOperationException.
        return Arrays.asList(ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV, ProdutoLicenca.FRANQUIA);
    }

    @Override
    public List<Funcionalidade> getFuncionalidades() {
        // A single feature, FRANQUIA, returned in the same fixed-size list form.
        return Arrays.asList(Funcionalidade.FRANQUIA);
    }

    /**
     * Left empty, so the menu passed in gets no entries from this module.
     */
    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
    }

    /**
     * No shortcuts are added either, and the menu is left untouched.
     */
    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

        // Entries are added in the order written, not sorted by id. This first one goes through
        // adicionarPropriedadeGravarGrupoTodasFiliais instead of add. It takes only an id, one
        // text argument and an explicitly empty ProdutoLicenca array, so it names no licence
        // product.
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000057,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]);
        // Preferences 364 and 365 are the only String entries. They pair String.class with
        // PropriedadeTipo.STRING and, like the group entries, pass an empty product array.
        propriedades.add(new Propriedade(364,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                String.class,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.STRING,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));
        propriedades.add(new Propriedade(365,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                String.class,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.STRING,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));
        // This second group entry is built the same way as 1000057, but its text comes from
        // ArquivoRemessaIntegracao instead of ResultadoDownloadArquivoSicoob.
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000058,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]);
        // From here on the value class and PropriedadeTipo stay paired: Boolean.class goes with
        // CHECKBOX, and Integer.class goes with INTEIRO or, for 629 only, COMBO. Keep that pairing
        // when adding or changing an entry.
        propriedades.add(new Propriedade(401, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(402, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        // Integer entries 480, 500 and 720 pass an empty string literal as the seventh argument.
        // Entries 506 and 507 pass a helper call result in that same position.
        propriedades.add(new Propriedade(480, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Integer.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, "", ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(500, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Integer.class,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, "", ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(506, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Integer.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(507, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Integer.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(570, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(706, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        // 954 is limited to UNIMOB alone, and so are 799, 810 and 811. Every other add call with
        // listed products names both UNIMOB and MOBPDV.
        propriedades.add(new Propriedade(954, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB));
        propriedades.add(new Propriedade(707, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(714, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(716, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(800, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(720, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Integer.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO,
                "", ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        // From 799 through 629, the first text argument comes from ArquivoRemessaIntegracao and
        // the sources then alternate, the reverse of the neighbouring entries. Only the source of
        // each string changes; the argument layout is the same.
        propriedades.add(new Propriedade(799, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Boolean.class,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB));


        propriedades.add(new Propriedade(778, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Boolean.class,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(571, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Boolean.class,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(572,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        // 629 is the single COMBO entry. Its seventh argument is whatever
        // StatusDAV.getPrefenreciaStatusDAV() returns at the moment carregarPreferencias runs, not
        // a string from the helper classes.
        propriedades.add(new Propriedade(629,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                Integer.class, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO,
                StatusDAV.getPrefenreciaStatusDAV(), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));


        // Preferences of the price list are offered only while its own registration feature is off
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            // FuncionalidadeManager.getInstance() is queried on each call. Two Propriedades filled
            // before and after that feature changes state therefore differ by exactly these five
            // entries: 587, 578, 579, 585 and 586.
            propriedades.add(new Propriedade(587,
                    ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                    ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                    ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                    ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                    ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));

            propriedades.add(new Propriedade(578,
                    ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                    ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                    ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                    ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));

            propriedades.add(new Propriedade(579,
                    ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                    ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                    ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                    ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));

            propriedades.add(new Propriedade(585,
                    ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                    ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                    ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                    ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));

            propriedades.add(new Propriedade(586,
                    ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                    ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                    ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                    ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        }

        // Outside the conditional again, so 610 and the entries after it are added whatever the
        // feature state.
        propriedades.add(new Propriedade(610, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(690, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(759, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        propriedades.add(new Propriedade(722, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB, ProdutoLicenca.MOBPDV));
        // 810 and 811 close the list. They are the last two of the four UNIMOB-only entries.
        propriedades.add(new Propriedade(810,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Boolean.class,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB));
        propriedades.add(new Propriedade(811,
                ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                Boolean.class, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB));
    }

    /**
     * No hidden preferences are contributed, so the entries added in carregarPreferencias are all
     * this class supplies.
     */
    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    /**
     * The method declares UnicoMensagemUsuarioException but has an empty body, so it returns at
     * once and never throws.
     */
    @Override
    public void executarTarefas(final Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // The result is true only when both inherited checks return true. Because &&
        // short-circuits, isModuloAtivo is not called at all when isLicenciado returns false, so
        // any work it does is skipped in that case.
        return isLicenciado() && isModuloAtivo();
    }

}
