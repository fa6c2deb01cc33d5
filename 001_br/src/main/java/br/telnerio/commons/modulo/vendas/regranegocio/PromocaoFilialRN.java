/*
 * Handles the rows linking a promotion to branches. getGrid builds a grid of a promotion's
 * branches, filtered by its id. updateFiliaisPromocao replaces a promotion's branch set.
 * buscarOutraPromocaoCadastradaParaMesmaFilial decides whether another promotion conflicts with
 * the current one and returns its description. It first uses
 * isPromocaoCadastradaParaFiliaisDiferentes to skip promotions whose branches do not overlap. It
 * then applies the preferential-promotion rule when that feature is active. PromocaoFamiliaRN
 * depends on this method and treats a null return as meaning no conflict.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PromocaoFilialCommonRN;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;
import br.telnerio.commons.modulo.vendas.dao.PromocaoFilialDAO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class PromocaoFilialRN extends PromocaoFilialCommonRN {


    public PromocaoFilialRN() {
        super(new PromocaoFilialDAO());
    }

    public GridControler<PromocaoFilialRN> getGrid(Sessao sessaoDsf, Long id) {
        PromocaoFilialRN referencia = this;

        List<ColunaSQL> colunas = new ArrayList();
        // 3 >> 2 is 0, so this column gets size 0 and a false flag. The same happens with 2 & 5
        // for the second column.
        int tamanho1 = 3 >> 2;
        String campo1 = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        colunas.add(new ColunaSQL("", campo1, tamanho1, tamanho1 != 0));
        int tamanho2 = 2 & 5;
        String tabela2 = EmbalagemController.IiIIiiiiiiIiiI("");
        String campo2 = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        colunas.add(new ColunaSQL(tabela2, campo2, tamanho2, tamanho2 != 0));
        String tabela3 = EmbalagemController.IiIIiiiiiiIiiI("");
        String campo3 = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        // 5 >> 2 is 1, giving a one-element array whose only slot, index 0, is filled next. 0x7f &
        // 0x64 is 0x64, or 100, and the flag is true.
        int quantidade3 = 5 >> 2;
        String[] valores3 = new String[quantidade3];
        valores3[3 >> 2] = EmbalagemController.IiIIiiiiiiIiiI("");
        colunas.add(new ColunaSQL(tabela3, campo3, "", 0x7f & 0x64, quantidade3 != 0, valores3));

        String tabela4 = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        String campo4 = EmbalagemController.IiIIiiiiiiIiiI("");
        String titulo4 = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        // -(-1) is 1 and 3 & 4 is 0, so the single slot is filled. 0x75 & 0x6e is also 0x64, or
        // 100. (3 ^ 3) != 0 is false.
        int quantidade4 = -(-1);
        String[] valores4 = new String[quantidade4];
        valores4[3 & 4] = EmbalagemController.IiIIiiiiiiIiiI("");
        colunas.add(new ColunaSQL(tabela4, campo4, titulo4, 0x75 & 0x6e, (3 ^ 3) != 0, valores4));

        GridControler<PromocaoFilialRN> grid = new GridControler<>(sessaoDsf, referencia, colunas);

        String referenciaOrigem = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        String referenciaDestino = EmbalagemController.IiIIiiiiiiIiiI("");
        // The default reference and the default condition equal to id are added after
        // construction, so every grid query is limited to the rows for that id.
        grid.addReferenciaDefault(new Referencia(referenciaOrigem, referenciaDestino));
        String campoCondicao = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        grid.addCodicaoDefault(new Condicao(campoCondicao, Operador.IGUAL, id));
        return grid;
    }

    public static PromocaoFilialRN getInstance() {
        return (PromocaoFilialRN) PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoFilialRN.class);
    }

    /**
     * All existing branches of the promotion are deleted before the new list is inserted, so the
     * result matches novasFilias exactly. The list must not be null. If incluir throws partway,
     * the deletion and the rows already inserted are not undone here.
     */
    public void updateFiliaisPromocao(Sessao sessao, String codigoPromocao, List<PromocaoFilial> novasFilias) throws UnicoMensagemUsuarioException {
        excluirFiliaisPromocao(sessao, codigoPromocao);
        for (Iterator localIterator = novasFilias.iterator(); localIterator.hasNext(); ) {
            PromocaoFilial filial = (PromocaoFilial) localIterator.next();
            incluir(filial, sessao);
        }
    }

    /**
     * idsPromocoes must not be null. The feature flag is read once before the loop, and the first
     * qualifying promotion in list order is returned. 5 >> 3 is 0, so buscarPorId receives false.
     * If nothing qualifies, the result is null.
     */
    public String buscarOutraPromocaoCadastradaParaMesmaFilial(Promocao promocaoAtual, List<Long> idsPromocoes) {
        PromocaoFilialRN referencia = this;
        boolean preferencialAtiva = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_PREFERENCIAL);
        for (Long idPromocaoOutra : idsPromocoes) {
            if (referencia.isPromocaoCadastradaParaFiliaisDiferentes(promocaoAtual, idPromocaoOutra)) {
                continue;
            }
            Promocao outraPromocao = PromocaoRN.getInstance().buscarPorId(idPromocaoOutra, 5 >> 3 != 0);
            if (!preferencialAtiva) {
                return referencia.toString(outraPromocao);
            }
            // Se a promocaoAtual e a outraPromocao forem ambas preferenciais ou não preferenciais, deve indicar possível conflito
            if (!(promocaoAtual.isPreferencial() ^ outraPromocao.isPreferencial())) {
                return referencia.toString(outraPromocao);
            }
        }
        return null;
    }

    private String toString(Promocao outraPromocao) {
        PromocaoFilialRN referencia = this;
        String responsavel = "";
        // The responsible-party suffix is added only when one is set and it is not EMPRESA.
        // Otherwise responsavel stays empty.
        if (outraPromocao.getResponsavelPromocao() != null && ResponsavelPromocao.EMPRESA != outraPromocao.getResponsavelPromocao()) {
            String prefixo = EmbalagemController.IiIIiiiiiiIiiI("");
            String descricao = outraPromocao.getResponsavelPromocao().getDescricao();
            String sufixo = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
            // insert at 3 >> 2, which is index 0, on an empty builder behaves like append.
            responsavel = new StringBuilder().insert(3 >> 2, prefixo).append(descricao).append(sufixo).toString();
        }
        // Util.joinSemVazios joins the code and name with the given separator, and the
        // responsible-party text follows.
        return new StringBuilder().insert(3 >> 2, "").append(Util.joinSemVazios(EmbalagemController.IiIIiiiiiiIiiI(""), outraPromocao.getCodigo(), outraPromocao.getNome())).append(responsavel).append("").toString();
    }

    public boolean isPromocaoCadastradaParaFiliaisDiferentes(Promocao promocao, Long idPromocaoOutra) {
        Long idPromocaoOutra1 = idPromocaoOutra;
        PromocaoFilialRN referencia = this;
        // Without an enterprise licence this returns false, since 3 >> 2 is 0. That means no
        // promotion is skipped for having different branches.
        if (!LicencaManager.getInstance().isEnterprise()) {
            return 3 >> 2 != 0;
        }
        // If either promotion has no registered branches, the result is false, because (3 ^ 3) is
        // 0. The two promotions are then treated as sharing branches.
        if (Util.collectionNullOrEmpty(promocao.getFiliaisCadastroPromocao())) {
            return (3 ^ 3) != 0;
        }
        List<PromocaoFilial> filiaisPromocaoOutra = referencia.buscaFiliaisPromocao(idPromocaoOutra1);
        if (Util.collectionNullOrEmpty(filiaisPromocaoOutra)) {
            return (3 ^ 3) != 0;
        }
        Set<Long> idsFiliaisPromocaoOutra = filiaisPromocaoOutra.stream()
                .map(PromocaoFilial::getIdFilial)
                .collect(Collectors.toSet());

        // Returns true only when no branch overlaps. For example, current {1, 2} against other {3}
        // gives true, while against {2, 5} it gives false.
        return promocao.getFiliaisCadastroPromocao().stream()
                .noneMatch(filialPromocao -> idsFiliaisPromocaoOutra.contains(filialPromocao.getIdFilial()));
    }

    public PromocaoFilial buscaPorPromocaoFilial(Long idPromocao, Long idFilial) {
        return getDao().buscaPorPromocaoFilial(idPromocao, idFilial);
    }

    @Override
    public PromocaoFilialDAO getDao() {
        // The cast holds because the constructor always passes a PromocaoFilialDAO.
        return (PromocaoFilialDAO) super.getDao();
    }

}
