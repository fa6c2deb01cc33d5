/*
 * Builds a price-list report with one price column per selected price list ("pauta"), optionally
 * preceded by the product's current price. getRelatorio copies every filter into fields and loads
 * the product and service group hierarchies. It then asks buscaPautas for the query and
 * montaColunasRelatorio for the column widths, and hands both to escreveRelatorio, which writes
 * parameters, titles and one line per result row. The private methods read those fields, so they
 * depend on getRelatorio having run first. The PAUTA_PRECO_CADASTRO feature flag decides both how
 * price columns are queried and where pauta titles come from.
 */
package br.telnerio.commons.modulo.preco.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.servico.regranegocio.HierarquiaGrupoServicoRN;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

import java.time.LocalDate;
import java.util.List;

/**
 * Each call to getRelatorio overwrites the filter fields, so an instance holds only the state of
 * its latest call and the private methods see nothing else.
 */
public class PautaPrecoRelatorio extends AbstractRelatorio {

    /**
     * Loaded only when idGrupoProduto is neither null nor zero; when set, buscaPautas filters by
     * its code prefix instead of by child hierarchies.
     */
    private Hierarquia grupoProduto;
    private Hierarquia grupoServico;
    private SaidaRelatorio saidaRelatorio;
    private Entidade entidade;
    private LocalDate periodoCompraInicial;
    private LocalDate periodoCompraFinal;
    private Long idGrupoProduto;
    /**
     * Must be non-null because it is sized and iterated; its order fixes the order of pauta
     * titles, query columns and row cells alike.
     */
    private List<Long> pautasSelecionadas;
    private TipoProduto tipoProduto;
    private Long idGrupoServico;
    private boolean produtosInativos;

    public Remessa getRelatorio(
            Sessao sessao,
            SaidaRelatorio saidaRelatorio,
            Entidade entidade,
            LocalDate periodoCompraInicial,
            LocalDate periodoCompraFinal,
            Long idGrupoProduto,
            boolean mostraPrecoAtual,
            List<Long> pautasSelecionadas,
            TipoProduto tipoProduto,
            Long idGrupoServico,
            boolean produtosInativos) throws UnicoMensagemUsuarioException {
        this.saidaRelatorio = saidaRelatorio;
        this.entidade = entidade;
        this.periodoCompraInicial = periodoCompraInicial;
        this.periodoCompraFinal = periodoCompraFinal;
        this.idGrupoProduto = idGrupoProduto;
        this.pautasSelecionadas = pautasSelecionadas;
        this.tipoProduto = tipoProduto;
        this.idGrupoServico = idGrupoServico;
        this.produtosInativos = produtosInativos;

        // Null and zero both mean "no group filter", so no lookup is made for either.
        if (!Util.longNullOuZero(idGrupoProduto)) {
            this.grupoProduto = new HierarquiaGrupoProdutoRN().buscarPorId(idGrupoProduto);
        }
        if (!Util.longNullOuZero(idGrupoServico)) {
            this.grupoServico = new HierarquiaGrupoServicoRN().buscarPorId(idGrupoServico);
        }

        // Runs after the fields and groups are set because buscaPautas reads them to add its
        // filters.
        USelect select = this.buscaPautas(sessao, mostraPrecoAtual);
        int[] colunasRelatorio = this.montaColunasRelatorio(pautasSelecionadas, mostraPrecoAtual);

        return this.escreveRelatorio(sessao, select, colunasRelatorio, mostraPrecoAtual);
    }

    private Remessa escreveRelatorio(Sessao sessao, USelect select, int[] colunas, boolean mostraPrecoAtual) throws UnicoMensagemUsuarioException {
        // The widths array must have as many entries as the cells written per line: two fixed
        // cells, plus one for the current price when requested, plus one per pauta.
        UViewer relatorio = new UViewer(this.saidaRelatorio, CsrtDFe.IiIIiiiiiiIiiI(""), colunas);
        relatorio.inicioRelatorio();
        // The period parameter is printed when either bound is set, so a one-sided range still
        // appears.
        if (this.periodoCompraInicial != null || this.periodoCompraFinal != null) {
            relatorio.escreveParametro(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Util.formataDataHora(this.periodoCompraInicial, "") + CsrtDFe.IiIIiiiiiiIiiI("") + Util.formataDataHora(this.periodoCompraFinal, ""));
        }
        if (this.entidade != null) {
            relatorio.escreveParametro(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), this.entidade.getNome());
        }
        // Receives the raw id rather than the loaded grupoProduto, so it is called even when no
        // group was chosen.
        this.imprimirParametroGrupoProduto(relatorio, this.idGrupoProduto);
        if (this.tipoProduto != null) {
            relatorio.escreveParametro(CsrtDFe.IiIIiiiiiiIiiI(""), this.tipoProduto.toString());
        }
        if (this.grupoServico != null) {
            relatorio.escreveParametro(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), this.grupoServico.toString());
        }
        relatorio.inicioTitulo();
        relatorio.escreveTitulo(CsrtDFe.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), false);
        // This title, the cell at the matching point in each row, and the extra width from
        // montaColunasRelatorio all depend on the same flag and must stay in step.
        if (mostraPrecoAtual) {
            relatorio.escreveTitulo(CsrtDFe.IiIIiiiiiiIiiI(""), true);
        }
        // The same feature flag that shapes the query in buscaPautas picks which service supplies
        // the pauta description.
        for (Long idPauta : this.pautasSelecionadas) {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                relatorio.escreveTitulo(PautaPrecoRN.getInstance().getDescricaoPauta(idPauta), true);
            } else {
                relatorio.escreveTitulo(PautaPreco.getInstance().getDescricaoPautaPreco(sessao, idPauta), true);
            }

        }
        relatorio.fimTitulo();
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            // A zero scale is treated as two decimals, so a row reporting 0 is printed with 2
            // places while a row reporting 3 keeps 3.
            int casasDecimais = sql.getInt(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
            if (casasDecimais == 0) {
                casasDecimais = 2;
            }
            relatorio.inicioLinha();
            relatorio.escreveColuna(sql.getString(""));
            relatorio.escreveColuna(sql.getString(CsrtDFe.IiIIiiiiiiIiiI("")));
            if (mostraPrecoAtual) {
                relatorio.escreveColuna(sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), casasDecimais), casasDecimais);
            }
            // One cell per pauta, read from a column whose name is a prefix followed by the pauta
            // id, in the same order as the titles written above.
            for (Long idPauta : this.pautasSelecionadas) {
                relatorio.escreveColuna(sql.getBigDecimal(CsrtDFe.IiIIiiiiiiIiiI("") + idPauta, casasDecimais), casasDecimais);
            }
            relatorio.fimLinha();
        }
        // The query is closed before the report is finished, and the Remessa returned below
        // carries the written output.
        sql.close();
        relatorio.saltaLinha();
        relatorio.fimRelatorio();
        return relatorio.getRemessa();
    }

    /**
     * Widths are 12 and 50 for the two fixed columns and 15 for each price column, e.g. two pautas
     * without current price give {12, 50, 15, 15}. With no price columns at all the array has two
     * entries and the second becomes 40.
     */
    private int[] montaColunasRelatorio(List<Long> pautas, boolean mostraPrecoAtual) {
        int quantidades = pautas.size();
        if (mostraPrecoAtual) {
            quantidades++;
        }
        int[] retorno = new int[quantidades + 2];
        retorno[0] = 12;
        retorno[1] = 50;
        if (quantidades > 0) {
            retorno[retorno.length - 1] = 30 / quantidades;
        } else {
            retorno[retorno.length - 1] = 40;
        }
        int i = 0;
        while (i < quantidades) {
            retorno[(i + 2)] = 15;
            i++;
        }
        return retorno;
    }

    /**
     * Builds the main select from the session and the filter fields. Base columns come first, then
     * an optional current-price subquery, then the pauta price columns. Joins follow, and then
     * filters that are added only for the fields that are set.
     */
    private USelect buscaPautas(Sessao sessao, boolean pegarPrecoAtual) {
        USelect select = new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), new String[]{CsrtDFe.IiIIiiiiiiIiiI("")}));
        if (pegarPrecoAtual) {
            // The current-price subquery is scoped to the session's branch via
            // sessao.getIdFilial().
            ProdutoRN.getInstance().addSubQueryPreco(select, sessao.getIdFilial(), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), "");
        }
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        // With the flag on, each selected pauta becomes its own correlated subquery, aliased by
        // suffixing the pauta id. It is tied to the outer row by IGUAL_REFERENCIA_EXTERNA and
        // restricted to the session branch and that pauta id.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            for (Long idPauta : this.pautasSelecionadas) {
                USelect preco = new USelect(CsrtDFe.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + idPauta);
                preco.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI("")));
                preco.add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
                preco.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
                preco.add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
                preco.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
                preco.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
                preco.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPauta));
                select.add(new ColunaSQL(preco));
            }
        } else {
            // With the flag off, four fixed columns are added regardless of how many pautas were
            // selected.
            select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI("")));
        }
        select.add(new ColunaSQL("", ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), new String[]{CsrtDFe.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), new String[]{CsrtDFe.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CsrtDFe.IiIIiiiiiiIiiI("")));
        // A loaded group matches by code prefix (COMECE_COM), which also takes in subgroups whose
        // codes extend it. Otherwise the child hierarchies of the id are used, and the filter is
        // skipped when there are none.
        if (!Util.longNullOuZero(this.idGrupoProduto)) {
            if (this.grupoProduto != null) {
                select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, this.grupoProduto.getCodigo()));
            } else {
                List<?> idsHierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(this.idGrupoProduto);
                if (!Util.listNullOrEmpty(idsHierarquia)) {
                    // The list elements must be HierarquiaGrupoProduto instances, or toArray into
                    // that array type throws ArrayStoreException.
                    select.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) idsHierarquia.toArray(new HierarquiaGrupoProduto[0])));
                }
            }
        }
        // The purchase-period bounds are applied only in the branch where no service group is
        // given, so choosing a service group drops the date filter.
        if (!Util.longNullOuZero(this.idGrupoServico)) {
            if (this.grupoServico != null) {
                select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, this.grupoServico.getCodigo()));
            } else {
                select.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idGrupoServico));
            }
        } else {
            if (this.periodoCompraInicial != null) {
                select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.periodoCompraInicial));
            }
            if (this.periodoCompraFinal != null) {
                select.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.periodoCompraFinal));
            }
        }
        if (this.entidade != null) {
            select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.entidade.getId()));
        }
        if (this.tipoProduto != null) {
            select.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.tipoProduto.getId()));
        }
        // Unless inactive products are requested, a column is restricted to the id of
        // EnumSimNao.NAO.
        if (!this.produtosInativos) {
            select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        }
        select.add(new Ordem(CsrtDFe.IiIIiiiiiiIiiI("")));
        return select;
    }
}
