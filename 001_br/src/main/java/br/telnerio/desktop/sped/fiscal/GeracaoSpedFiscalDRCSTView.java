/*
 * Provides a variant of the SPED fiscal generation screen with a reduced parameter panel, and
 * checks average cost before it builds the file. gerarRemessa chooses which cost check to run from
 * the inventory generation type. It then hands every received parameter, plus several fixed
 * literal flags, to GeracaoSpedFiscalRN.geraArquivo, which returns the resulting Remessa. The cost
 * checks always cover only the branch of the current session. If any check throws, the generation
 * call is never reached.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSped;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.sped.fiscal.FinalidadeArquivo;
import br.telnerio.commons.sped.fiscal.GeracaoSpedFiscalRN;
import br.telnerio.commons.sped.fiscal.MotivoInventario;
import br.telnerio.commons.sped.fiscal.Tipo1601;
import br.telnerio.commons.sped.fiscal.TipoBlocoK;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoGeracaoInventario;
import br.telnerio.commons.sped.fiscal.TipoImpressao1601;
import br.telnerio.commons.sped.fiscal.TipoOperacao1601;
import br.telnerio.commons.sped.regranegocio.InventarioSpedRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeracaoSpedFiscalDRCSTView extends GeracaoSpedFiscalView {

    public GeracaoSpedFiscalDRCSTView() {
        super(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        // The form holds only the period, file purpose, file name and path button; the other
        // values gerarRemessa receives are not offered on this panel.
        UnicoFormPanel painel = new UnicoFormPanel<>();
        UnicoForm frm1 = new UnicoForm(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

        frm1.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getEditPeriodo(), 50, true);
        frm1.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getCbxFinalidadeArquivo(), 35, true);
        frm1.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getTxtNomeArquivo(), 50, false);
        frm1.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), getBtnEscolherCaminho(), 3, true);

        painel.add(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), frm1, true);
        return painel;
    }

    @Override
    protected Remessa gerarRemessa(
            LocalDate dtInicial,
            LocalDate dtFinal,
            String caminho,
            FinalidadeArquivo finalidadeArquivo,
            boolean gerarBlocoH,
            TipoCalculoCusto tipoCalculoCusto,
            MotivoInventario motivoInventario,
            LocalDate dataEstoque,
            TipoGeracaoInventario tipoGeracaoInventario,
            boolean gerarBlocoK,
            boolean gerarCompras,
            Sessao sessao,
            boolean gerarApenasProdutosAtivos,
            List<TipoProduto> produtosInclusos,
            List<TipoProduto> produtosExclusos,
            boolean gerarItensCST,
            boolean gerarMontagemItens,
            boolean gerarUCS1254_10,
            boolean gerarUCS1254_20,
            boolean gerarAberturaClassificacaoCusto,
            boolean gerarBlocoJ,
            TipoBlocoK tipoBlocoK,
            List<Tipo1601> tipos1601,
            TipoOperacao1601 tipoOperacao1601,
            TipoImpressao1601 tipoImpressao1601
    ) throws UnicoMensagemUsuarioException {
        // A mutable list holding only the logged-in session's branch, so every cost check below
        // covers exactly that one company.
        List empresas = new ArrayList<>(Collections.singletonList(Contexto.getInstance().getSessao().getFilial()));

        // FINAL_PERIODO checks the chosen cost type with start and end both set to dataEstoque, so
        // only that single stock day is validated, not the whole period.
        if (tipoGeracaoInventario == TipoGeracaoInventario.FINAL_PERIODO) {
            CustoMedioDiarioRN.getInstance().validarCustoMedio(
                    /* Tipo de Custo */ tipoCalculoCusto,
                    /* Data Inicial */ dataEstoque,
                    /* Data Final */ dataEstoque,
                    /* Empresas */ empresas);
        } else if (tipoGeracaoInventario == TipoGeracaoInventario.CADASTRO) {
            // For CADASTRO the inventories are looked up from dtInicial for the current branch id,
            // and each one is checked with its own calculation type and date rather than the
            // screen's choice; any other generation type skips cost checks entirely.
            List<InventarioSped> inventarios = InventarioSpedRN.getInstance().buscaListaPorPeriodo(dtInicial, Contexto.getInstance().getSessao().getFilial().getId(), true);
            // A null or empty result means no registered inventory needs checking, and generation
            // goes ahead without any validation.
            if (!Util.listNullOrEmpty(inventarios)) {
                for (InventarioSped inventario : inventarios) {
                    CustoMedioDiarioRN.getInstance().validarCustoMedio(
                            /* Tipo de Custo */ inventario.getTipoCalculo(),
                            /* Data Inicial */ inventario.getDataInventario(),
                            /* Data Final */ inventario.getDataInventario(),
                            /* Empresas */ empresas);
                }
            }
        }

        // The unlabelled true after sessao, the false and true after gerarMontagemItens and the
        // trailing false are fixed for this screen; the user cannot change them.
        return GeracaoSpedFiscalRN.getInstance().geraArquivo(
                /* Data */ dtInicial,
                /* Data final */ dtFinal,
                /* Arquivo */ caminho,
                /* Finalidade arquivo */ finalidadeArquivo,
                /* Gerar bloco H */ gerarBlocoH,
                /* Tipo de custo */ tipoCalculoCusto,
                /* Motivo inventario */ motivoInventario,
                /* Data estoque */ dataEstoque,
                tipoGeracaoInventario,
                /* Abertura Bloco K */ gerarBlocoK,
                gerarApenasProdutosAtivos,
                gerarCompras,
                /* Logado em */ sessao,
                true,
                /* Produtos Inclusos */ produtosInclusos,
                /* Produtos Exclusos */ produtosExclusos,
                gerarItensCST,
                /* Gerar Montagem de itens */ gerarMontagemItens,
                false,
                true,
                /* Gerar UCS1254_10 */ gerarUCS1254_10,
                /* Gerar UCS1254_20 */ gerarUCS1254_20,
                gerarAberturaClassificacaoCusto,
                /* Gerar Abertura do Bloco J */ gerarBlocoJ,
                /* Tipo de atualização do bloco K */ tipoBlocoK,
                tipos1601,
                tipoOperacao1601,
                tipoImpressao1601,
                false
        );
    }

}
