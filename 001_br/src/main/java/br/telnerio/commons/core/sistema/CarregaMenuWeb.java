/*
 * Builds web menu entries from a fixed table of program rows and works out which program ids a
 * given user should not see. carregarMenu turns each table row into an active ItemMenu appended to
 * the caller's list, skipping one row under a low security policy and another under a
 * demonstration licence. getProgramasExcluidos gathers ids to hide from the user's access type and
 * administrator flag, the session filial's properties, a feature setting and the licence. When the
 * controller is not in use, it also hides every row of the same table flagged as local only.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.NivelPoliticaSeguranca;
import br.telnerio.commons.domain.pojo.enuns.TipoAcesso;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class CarregaMenuWeb {

    /**
     * Each row holds program id, parent id (null for a root), tipo, name and the local-only flag;
     * rows are appended in this order. Parents may be rows here too, as 1504 and 1505 hang under
     * 1000052, itself a row. Only 1502, 1503 and 1523 are local-only.
     */
    private static final MenuPrograma[] listMenus = {
            new MenuPrograma(1000039, 1000006, 1, TotalizadorMDFE.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(8001, null, 1, "", false),
            new MenuPrograma(1000050, null, 1, "", false),
            new MenuPrograma(1000048, 62, 1, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(144, 501, 2, TotalizadorMDFE.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(1453, 201, 2, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(1502, 501, 2, TotalizadorMDFE.IiIIiiiiiiIiiI(""), true),
            new MenuPrograma(1503, 501, 2, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), true),
            new MenuPrograma(1523, 501, 2, TotalizadorMDFE.IiIIiiiiiiIiiI(""), true),
            new MenuPrograma(1000052, 1000009, 1, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),false),
            new MenuPrograma(1504,1000052,2,TotalizadorMDFE.IiIIiiiiiiIiiI(""),false),
            new MenuPrograma(1505,1000052,2,GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),false),
            new MenuPrograma(551,501,2,TotalizadorMDFE.IiIIiiiiiiIiiI(""),false),
            new MenuPrograma(10000, null, 0, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(10001, 10000, 1, TotalizadorMDFE.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(10002, 10000, 1, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(10003, 10000, 1, TotalizadorMDFE.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(10004, 10000, 1, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(1464 ,101 , 2, TotalizadorMDFE.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(1465 ,501 , 2, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(1466 ,501 , 2, TotalizadorMDFE.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(1467 ,501 , 2, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(1468 ,501 , 2, TotalizadorMDFE.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(1469 ,1000007 , 2, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(1471 ,501 , 2, TotalizadorMDFE.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(5006 ,1301 , 2, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(11005 ,11001 ,2, TotalizadorMDFE.IiIIiiiiiiIiiI(""), false),
            new MenuPrograma(9000032, 1301,2, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false)

    };

    /**
     * Appends without clearing the list, so calling it twice on the same list duplicates every
     * item. The policy and licence checks are evaluated again for each row.
     */
    public static void carregarMenu(List<ItemMenu> list) {
        for (MenuPrograma programa : listMenus) {
            // Only two rows are conditional: 1505 is dropped when the security policy is BAIXA,
            // and 1504 when the licence is a demonstration.
            if ((programa.getPrograma() == 1505
                    && ControleRN.getInstance().getNivelPoliticaSeguranca() == NivelPoliticaSeguranca.BAIXA)
                    || (programa.getPrograma() == 1504
                    && LicencaManager.getInstance().isDemonstracao())) {
                continue;
            }

            ItemMenu itemMenu = new ItemMenu();
            itemMenu.setId(programa.programa);
            // A null parent is not passed on, so root rows keep whatever default parent ItemMenu
            // starts with.
            if (programa.idPai != null) {
                itemMenu.setIdPai(programa.idPai);
            }
            itemMenu.setTipo(programa.tipo);
            itemMenu.setNome(programa.nome);
            // The alias reuses the name, so both show the same text.
            itemMenu.setAlias(programa.nome);
            itemMenu.setAtivo(true);

            list.add(itemMenu);

        }
    }

    /**
     * The returned list can hold duplicates. With reajuste programming off and cost management on,
     * 312 and 313 each appear twice. A non-technical user with usarController false gets 1523
     * twice, once here and once from the local-only rows. Needs a current session with a filial
     * and a non-null usuario.
     */
    public static List<Integer> getProgramasExcluidos(Usuario usuario, boolean usarController) {
        Sessao sessao = SessaoUtil.getSessao();

        List<Integer> list = new ArrayList<>();
        if (TipoAcesso.TECNICO.equals(usuario.getTipoAcesso())
                || TipoAcesso.CONTADOR.equals(usuario.getTipoAcesso())) {
            list.add(507);
        }

        list.add(46);

        if (!usuario.isAdministrador()) {
            list.add(513);

        }
        // For a non-technical user, 1502 ends up excluded either way: here when usarController is
        // true, and as a local-only row when it is false.
        if (!TipoAcesso.TECNICO.equals(usuario.getTipoAcesso())) {
            list.add(551);
            list.add(1523);
            if (usarController) {
                list.add(1502);
            }
        }

        if (!PropriedadeRN.getInstance().isProgramacaoReajustePreco(sessao.getFilial())) {
            list.add(312);
            list.add(313);
        }

        if (ConfiguradorFuncionalidadeCommonRN.getInstance().isGestaoCustoPrecoAtivo()) {
            list.add(1401);
            list.add(312);
            list.add(313);
        }

        if (LicencaManager.getInstance().isNfeGestao(sessao.getFilial().getCnpj())) {
            list.add(1453);
        }

        // Without the controller, every local-only row is hidden, currently 1502, 1503 and 1523.
        if (!usarController) {
            list.addAll(Stream.of(listMenus)
                    .filter(MenuPrograma::isSomenteLocal)
                    .map(MenuPrograma::getPrograma)
                    .collect(Collectors.toList()));
        }

        return list;
    }

    /**
     * Immutable table row; carregarMenu reads its private fields directly, which the enclosing
     * class is allowed to do.
     */
    static class MenuPrograma {

        private final int programa;
        private final Integer idPai;
        private final int tipo;
        private final String nome;
        private final boolean somenteLocal;

        MenuPrograma(int programa, Integer idPai, int tipo, String nome, boolean somenteLocal) {
            this.programa = programa;
            this.idPai = idPai;
            this.tipo = tipo;
            this.nome = nome;
            this.somenteLocal = somenteLocal;
        }

        public int getPrograma() {
            return programa;
        }

        boolean isSomenteLocal() {
            return somenteLocal;
        }
    }
}
