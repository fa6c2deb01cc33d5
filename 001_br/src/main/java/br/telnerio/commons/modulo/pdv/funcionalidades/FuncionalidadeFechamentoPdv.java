/*
 * Registers the PDV closing-control feature with the licensing framework: it adds two menu
 * programs, a block of closing preferences, and a static title lookup. Menu entries, the
 * preference group and all five preferences share the CATEGORIA label. The host calls the
 * InterfaceFuncionalidade methods, and each builds its entries fresh on every call. isAtivado and
 * getTitulo decide activity differently: the first checks licence plus the feature flag, the
 * second asks FuncionalidadeManager directly.
 */
package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.pafecf.ModoFechamentoPdvOffLine;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeFechamentoPdv implements InterfaceFuncionalidade {
    /**
     * One label shared by the first menu program, the preference group and every preference, so
     * renaming it moves them all together.
     */
    private static final String CATEGORIA = "Controle de Fechamento do PDV";

    /**
     * Registers two programs with different overloads of addPrograma. The first passes a category
     * and an icon, and the second passes neither.
     */
    public void carregarMenu(BaseUnicoMenu unicoMenu) {
        // This entry is limited to UNIPLUS, and its label and icon are the CATEGORIA text and the
        // TRANSFERIR button icon.
        unicoMenu.addPrograma(
                1437,
                401,
                0,
                CATEGORIA,
                IconesFactory.Botoes.TRANSFERIR,
                new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS});

        unicoMenu.addPrograma(
                1000089,
                62,
                0,
                AdditionalInfo.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[]{ProdutoLicenca.TODOS});
    }

    public void carregarAtalhoMenu(BaseUnicoMenu unicoMenu) {
    }

    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.UNIPLUS);
    }

    /**
     * Builds the preference block. Each combo's options are fetched right here while the
     * Propriedade is built, so every call queries the business-rule singletons again.
     */
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Creates the group entry for CATEGORIA under key 1000069 through
        // adicionarPropriedadeGravarGrupoTodasFiliais; the empty licence array is passed as is.
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000069,
                CATEGORIA, new ProdutoLicenca[0]);

        // A Long-valued dynamic combo whose initial options come from ContaCorrenteRN for the
        // current session; the path requests up to 1000 entries (limit=1000).
        propriedades.add(new Propriedade(
                637,
                ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                AdditionalInfo.IiIIiiiiiiIiiI(""),
                Long.class,
                CATEGORIA,
                PropriedadeTipo.COMBO_DINAMICO,
                ContaCorrenteRN.getInstance().getCombo(sessao),
                "contas-correntes/contas-financeiro?limit=1000",
                new ProdutoLicenca[0]));

        // A Long dynamic combo of receivable document types; getComboTipoDocumentoReceber is
        // called with null rather than the session.
        propriedades.add(new Propriedade(
                640,
                ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                AdditionalInfo.IiIIiiiiiiIiiI(""),
                Long.class,
                CATEGORIA,
                PropriedadeTipo.COMBO_DINAMICO,
                TipoDocumentoFinanceiroRN.getInstance()
                        .getComboTipoDocumentoReceber(null),
                "tipos-documentos-financeiro/tipos-a-receber",
                new ProdutoLicenca[0]));

        // Built the same way as key 640, with the same combo source and path, under its own key
        // 641.
        propriedades.add(new Propriedade(
                641,
                ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                AdditionalInfo.IiIIiiiiiiIiiI(""),
                Long.class,
                CATEGORIA,
                PropriedadeTipo.COMBO_DINAMICO,
                TipoDocumentoFinanceiroRN.getInstance()
                        .getComboTipoDocumentoReceber(null),
                "tipos-documentos-financeiro/tipos-a-receber",
                new ProdutoLicenca[0]));

        // A Boolean checkbox. This constructor overload takes no combo source or path, so the
        // eighth argument here is a string.
        propriedades.add(new Propriedade(
                643,
                ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                AdditionalInfo.IiIIiiiiiiIiiI(""),
                Boolean.class,
                CATEGORIA,
                PropriedadeTipo.CHECKBOX,
                ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));

        // An Integer combo whose options come from the ModoFechamentoPdvOffLine class rather than
        // from a fetched list or a path.
        propriedades.add(new Propriedade(
                1065,
                AdditionalInfo.IiIIiiiiiiIiiI(""),
                ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                Integer.class,
                CATEGORIA,
                PropriedadeTipo.COMBO,
                ModoFechamentoPdvOffLine.class,
                new ProdutoLicenca[0]));
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    public void executarTarefas(Sessao sessao)
            throws UnicoMensagemUsuarioException {
    }

    /**
     * True only when isLicenciado() and isFuncionalidadeAtivo() are both true; && short-circuits,
     * so the flag is not read when unlicensed.
     */
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.FECHAMETNO_PDV;
    }

    /**
     * Returns null, not an empty list, so anything iterating this result must test for null first.
     */
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }

    public boolean isFuncionalidadeEditavel() {
        return true;
    }

    public void executarTarefasAposAtivacao(Sessao sessao) {
    }

    public boolean isValorDefault() {
        return false;
    }

    /**
     * Static, so it can be used without an instance. It asks FuncionalidadeManager whether
     * FECHAMETNO_PDV is active instead of calling isAtivado. Active returns the fixed category
     * text; otherwise it returns the AdditionalInfo text.
     */
    public static String getTitulo() {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)) {
            return "Controle de Fechamento do PDV";
        } else {
            return AdditionalInfo.IiIIiiiiiiIiiI("");
        }
    }
}
