/*
 * Business rules for records linking a promotion to product hierarchy groups: validation before
 * persistence, plus bulk include and delete helpers bound to a parent Promocao. validarObjeto
 * rejects a record whose value and percentage are both zero. validaHierarquiasPromocao walks the
 * promotion's groups and asks the DAO for other active promotions holding each group. It then lets
 * PromocaoFilialRN turn that list into a conflict text, and stops at the first conflict with a
 * user message. The other methods delegate reads to the DAO or loop over lists calling the
 * inherited incluir and excluir.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PromocaoHierarquiaCommonDAO;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoHierarquia;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Regras de negócio para o objeto <code>PromocaoHierarquia</code>
 *
 * @see PromocaoHierarquia
 */
public class PromocaoHierarquiaCommonRN extends AbstractRegraNegocio<PromocaoHierarquia, PromocaoHierarquiaCommonDAO> {

    public PromocaoHierarquiaCommonRN() {
        super(new PromocaoHierarquiaCommonDAO());
    }

    public PromocaoHierarquiaCommonRN(PromocaoHierarquiaCommonDAO dao) {
        super(dao);
    }

    @Override
    public void validarObjeto(int operacao, PromocaoHierarquia obj, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The check applies only to operation codes 0 and 1, and only when both amounts are zero.
        // BigDecimal.compareTo ignores scale, so 0.00 counts as zero. A value of 0 with a
        // percentage of 5 passes.
        if ((operacao == 0 || operacao == 1) && (obj.getValor().compareTo(BigDecimal.ZERO) == 0 && obj.getPercentual().compareTo(BigDecimal.ZERO) == 0)) {
            throw new UnicoMensagemUsuarioException(InformacaoDesconto.IiIIiiiiiiIiiI(""),
                    AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        }
    }

    public void validaHierarquiasPromocao(Promocao promocao) throws UnicoMensagemUsuarioException {
        // A promotion without groups, whether the list is null or empty, has nothing to validate.
        if (Util.listNullOrEmpty(promocao.getGruposPromocao())) {
            return;
        }

        String mensagem;
        for (PromocaoHierarquia hierarquia : promocao.getGruposPromocao()) {
            // A null or empty text means this group has no conflict. Any other text ends the loop
            // at that group, so later groups are never checked.
            if (!Util.stringNullOrEmpty(mensagem = buscaGrupoEmOutraPromocaoAtiva(hierarquia.getIdHierarquia(), promocao))) {
                // The group is fetched only after a conflict, so that its name can appear in the
                // message next to the conflict text.
                HierarquiaGrupoProduto grupo = HierarquiaGrupoProdutoCommonRN.getInstance().buscarPorId(hierarquia.getIdHierarquia());
                throw new UnicoMensagemUsuarioException(InformacaoDesconto.IiIIiiiiiiIiiI(""),
                        new StringBuilder()
                                .append(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""))
                                .append(Util.newLine())
                                .append(InformacaoDesconto.IiIIiiiiiiIiiI(""))
                                .append(grupo.getNome())
                                .append(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""))
                                .append(mensagem)
                                .append(InformacaoDesconto.IiIIiiiiiiIiiI("")).toString());
            }
        }
    }

    /**
     * The DAO gets the group id and the whole promotion. Its raw list goes to PromocaoFilialRN,
     * whose returned string is the conflict text used above.
     */
    private String buscaGrupoEmOutraPromocaoAtiva(Long idGrupo, Promocao promocao) {
        List promocoes = getDao().buscarGrupoEmOutrasPromocoesAtiva(idGrupo, promocao);
        return PromocaoFilialRN.getInstance().buscarOutraPromocaoCadastradaParaMesmaFilial(promocao, promocoes);
    }

    public static PromocaoHierarquiaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoHierarquiaCommonRN.class);
    }

    /**
     * The parameter order here differs from the method of the same name in
     * PromocaoFornecedorHierarquiaCommonRN.
     */
    public USelect getPromocaoPorHierarquiaPeriodoPauta(Long idPromocao, Long idHierarquia, LocalDate dataEmissao, TipoPromocao tipoPromocao, Long idPessoaEmitente) {
        return getDao().getPromocaoPorHierarquiaPeriodoPauta(idPromocao, idHierarquia, dataEmissao, tipoPromocao, idPessoaEmitente);
    }

    /**
     * A null list is ignored. Each item takes the parent's id and code before incluir, so the
     * promotion should already have its id. If incluir throws, earlier items stay included and
     * later ones are skipped.
     */
    public void incluirLista(Sessao sessao, Promocao promocao, List<PromocaoHierarquia> lista) throws UnicoMensagemUsuarioException {
        if (lista != null) {
            for (PromocaoHierarquia obj : lista) {
                obj.setIdPromocao(promocao.getId());
                obj.setCodigo(promocao.getCodigo());
                incluir(obj, sessao);
            }
        }
    }

    /**
     * Records are loaded first and then deleted one by one through the inherited excluir. A null
     * list means nothing is deleted, and an exception stops the loop at that record.
     */
    public void excluirPorIdPromocao(Sessao sessao, Long idPromocao) throws UnicoMensagemUsuarioException {
        List<PromocaoHierarquia> lista = getDao().buscarListaPorPromocao(idPromocao);
        if (lista != null) {
            for (PromocaoHierarquia obj : lista) {
                excluir(obj, sessao);
            }
        }
    }

    public List<PromocaoHierarquia> buscarListaHierarquiaPorIdPromocao(Long idPromocao) {
        return getDao().buscarListaHierarquiaPorIdPromocao(idPromocao);
    }

    /**
     * Takes no filter, so the rows returned depend entirely on the DAO query.
     */
    public List<PromocaoHierarquia> buscaPromocaoPorHierarquiaMobile() {
        return getDao().buscaPromocaoPorHierarquiaMobile();
    }
}
