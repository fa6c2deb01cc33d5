/*
 * Builds an income-statement (DRE) report for a list of branches and a date range, writes it
 * through a UViewer and returns the resulting Remessa. getRemessaDre reads two properties of the
 * session's branch and sizes the columns. It then writes the parameter block and a title row,
 * followed by a fixed sequence of section and sub-rows taken from the DRE object. Each row goes
 * through escreveLinha, which formats the value columns and can append a detail table via
 * escreveDetalhes. The alinhaDireita field is set at the start of every getRemessaDre call and
 * read by every row written after it, so the private writers rely on that call having run first.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import evdemex.helper.FinanceiroHelper;

/**
 * Keeps only the alignment flag between calls; all report data arrives as parameters of
 * getRemessaDre.
 */
public class DRERelatorio extends AbstractRelatorio
{

    /**
     * True whenever the output's saida code is non-zero; passed as the alignment argument for the
     * value headings and every value cell.
     */
    private boolean alinhaDireita;

    /**
     * Each detalhes* flag enables the detail table of its own rows, and only while mostraDetalhes
     * is also true. The method sorts the tax, cost and expense lists held by dre in place, so the
     * caller's DRE object is left reordered.
     */
    public Remessa getRemessaDre( final Sessao sessao, final DRE dre, final SaidaRelatorio saida, final List<Filial> filiais, final LocalDate dataInicio, final LocalDate dataFim, final boolean detalhesReceitas, final boolean detalhesDeducoes, final boolean detalhesIcms, final boolean detalhesPis, final boolean detalhesCofins,
            final boolean detalhesSimplesNacional, final boolean detalhesCustos, final boolean detalhesOutros, final boolean detalhesReceitasFinanceiras, final boolean detalhesReceitasNaoOperacionais, final boolean detalhesDespesasFinanceiras, final boolean mostraDetalhes )
                    throws UnicoMensagemUsuarioException
    {

        // Property 805 of the session's branch is read as a string and mapped by id to a
        // TipoCalculoCusto, whose description is used only in the parameter block.
        final TipoCalculoCusto tipoCusto = EnumUtils.getPorId( TipoCalculoCusto.class, PropriedadeRN.getInstance().getPropriedadeString( sessao.getFilial(), 805 ) );
        // When some branch is not under isSimplesNacional, this flag picks between the fixed list
        // of tax deduction rows (false) and one row per account of the other-taxes list (true).
        final boolean isaUtDeducoesDoIcms = PropriedadeRN.getInstance().getPropriedadeBoolean( sessao.getFilial(), 875 );
        // Both flags can be true for a mixed branch list. With an empty list both are false, so no
        // tax rows are written beyond returns.
        final boolean possuiSimplesNacional = filiais.stream().anyMatch( Filial::isSimplesNacional );
        final boolean possuiNaoSimples = filiais.stream().anyMatch( filial -> !filial.isSimplesNacional() );
        final boolean isComparativoMensal = dre.isComparativoMensal();
        this.alinhaDireita = ( saida.getSaida() != 0 );
        int[] dimensoes = null;
        // Comparative layout: a 15-wide column, a 40-wide column, then one 20-wide column per
        // period. For example, three periods in both lists give {15, 40, 20, 20, 20}.
        if ( dre.isComparativoMensal() )
        {
            dimensoes = new int[ dre.getNovaListaPeriodo().size() + 2 ];
            int descricao = 0;
            int valor = 1;
            dimensoes[ descricao ] = 15;
            dimensoes[ valor ] = 40;
            for ( final DREPeriodo intervador : dre.getListaPeriodo() )
            {
                dimensoes[ ++valor ] = 20;
            }
        }
        else
        {
            // Single-period layout: two text columns and one value column.
            dimensoes = new int[] {10, 50, 20};
        }
        // The widths are fixed here, and every row below lays out its cells against this array.
        final UViewer rlFaturaPlugNet = new UViewer( saida, OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dimensoes );
        // Comparative reports with nine or more periods switch to landscape with a 7-point font so
        // the extra columns fit. Eight periods keep the default orientation and font.
        if ( isComparativoMensal && dre.getListaPeriodo().size() >= 9 )
        {
            rlFaturaPlugNet.setPaisagem( true );
            rlFaturaPlugNet.setFonte( new Font( Font.HELVETICA, 7, Font.NORMAL ) );
        }
        // The report must be opened before anything is written. The parameter block comes first,
        // followed by two blank lines before the column headings.
        rlFaturaPlugNet.inicioRelatorio();
        this.escreveParametros( filiais, tipoCusto, dataInicio, dataFim, rlFaturaPlugNet );
        rlFaturaPlugNet.saltaLinha();
        rlFaturaPlugNet.saltaLinha();
        rlFaturaPlugNet.inicioTitulo();
        rlFaturaPlugNet.escreveTitulo( FinanceiroHelper.IiIIiiiiiiIiiI( "" ), false );
        rlFaturaPlugNet.escreveTitulo( OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), false, 48 );
        // The heading row mirrors the column layout: two text headings, then either one heading
        // per period (its getMesAno text) or a single value heading.
        if ( dre.isComparativoMensal() )
        {
            for ( final DREPeriodo intervador : dre.getListaPeriodo() )
            {
                rlFaturaPlugNet.escreveTitulo( intervador.getMesAno(), this.alinhaDireita );
            }
        }
        else
        {
            rlFaturaPlugNet.escreveTitulo( FinanceiroHelper.IiIIiiiiiiIiiI( "" ), this.alinhaDireita );
        }
        rlFaturaPlugNet.fimTitulo();
        // Section totals are written bold with no detail list. The sub-rows that follow can carry
        // details when both their own flag and mostraDetalhes are set.
        this.escreveLinha( rlFaturaPlugNet, OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getReceitaOperacionalBruta().getValorTotal(), true, mostraDetalhes, false, null, isComparativoMensal, dre.getReceitaOperacionalBruta().getListaPeriodoTotal(), false );
        this.escreveLinha( rlFaturaPlugNet, "", OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getReceitaOperacionalBruta().getVendaMercadoriasTotal(), false, mostraDetalhes, detalhesReceitas, dre.getReceitaOperacionalBruta().getListaVendaMercadorias(), isComparativoMensal,
                dre.getReceitaOperacionalBruta().getListaPeriodoVendaMercadoria(), false );
        this.escreveLinha( rlFaturaPlugNet, "", FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getReceitaOperacionalBruta().getPrestacaoServicoTotal(), false, mostraDetalhes, detalhesReceitas, dre.getReceitaOperacionalBruta().getListaPrestacaoServico(), isComparativoMensal,
                dre.getReceitaOperacionalBruta().getListaPeriodoPrestacaoServico(), false );
        // Deduction values are negated so that a positive deduction prints as negative in
        // single-period mode. invertePositivo=true makes the comparative columns do the same for
        // positive period values.
        this.escreveLinha( rlFaturaPlugNet, OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getDeducoesReceitaBruta().getTotal().negate(), true, mostraDetalhes, false, null, isComparativoMensal,
                dre.getDeducoesReceitaBruta().getListaPeriodoTotal(), true );
        this.escreveLinha( rlFaturaPlugNet, "", OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getDeducoesReceitaBruta().getValorDevolucoes().negate(), false, mostraDetalhes, detalhesDeducoes, dre.getDeducoesReceitaBruta().getListaDevolucoes(), isComparativoMensal,
                dre.getDeducoesReceitaBruta().getListaPeriodoDevolucoes(), true );
        if ( possuiNaoSimples )
        {
            // With the flag off, a fixed sequence of tax rows is written, each negated. IPI and
            // ICMS-ST rows always pass false as their detail flag, so they never show details.
            if ( !isaUtDeducoesDoIcms )
            {
                this.escreveLinha( rlFaturaPlugNet, "", FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getDeducoesReceitaBruta().getValorIcms().negate(), false, mostraDetalhes, detalhesIcms, dre.getDeducoesReceitaBruta().getListaIcms(),
                        isComparativoMensal, dre.getDeducoesReceitaBruta().getListaPeriodoICMS(), true );
                this.escreveLinha( rlFaturaPlugNet, "", OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getDeducoesReceitaBruta().getValorPis().negate(), false, mostraDetalhes, detalhesPis, dre.getDeducoesReceitaBruta().getListaPis(), isComparativoMensal,
                        dre.getDeducoesReceitaBruta().getListaPeriodoPis(), true );
                this.escreveLinha( rlFaturaPlugNet, "", FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getDeducoesReceitaBruta().getValorCofins().negate(), false, mostraDetalhes, detalhesCofins, dre.getDeducoesReceitaBruta().getListaCofins(),
                        isComparativoMensal, dre.getDeducoesReceitaBruta().getListaPeriodoCofins(), true );
                this.escreveLinha( rlFaturaPlugNet, "", OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getDeducoesReceitaBruta().getValorIss().negate(), false, mostraDetalhes, detalhesCofins, dre.getDeducoesReceitaBruta().getListaIss(),
                        isComparativoMensal, dre.getDeducoesReceitaBruta().getListaPeriodoIss(), true );
                this.escreveLinha( rlFaturaPlugNet, "", FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getDeducoesReceitaBruta().getValorIssRetido().negate(), false, mostraDetalhes, true, dre.getDeducoesReceitaBruta().getListaIssRetido(),
                        isComparativoMensal, dre.getDeducoesReceitaBruta().getListaPeriodoIssRetido(), true );
                this.escreveLinha( rlFaturaPlugNet, "", OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getDeducoesReceitaBruta().getValorImpostoRenda().negate(), false, mostraDetalhes, true,
                        dre.getDeducoesReceitaBruta().getListaImpostoRenda(), isComparativoMensal, dre.getDeducoesReceitaBruta().getListaPeriodoImpostoRenda(), true );
                this.escreveLinha( rlFaturaPlugNet, "", FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getDeducoesReceitaBruta().getValorInss().negate(), false, mostraDetalhes, true, dre.getDeducoesReceitaBruta().getListaInss(), isComparativoMensal,
                        dre.getDeducoesReceitaBruta().getListaPeriodoInss(), true );
                this.escreveLinha( rlFaturaPlugNet, "", OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getDeducoesReceitaBruta().getValorCSLL().negate(), false, mostraDetalhes, true, dre.getDeducoesReceitaBruta().getListaCSLL(), isComparativoMensal,
                        dre.getDeducoesReceitaBruta().getListaPeriodoCSLL(), true );
                this.escreveLinha( rlFaturaPlugNet, "", FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getDeducoesReceitaBruta().getValorIpi().negate(), false, mostraDetalhes, false, dre.getDeducoesReceitaBruta().getListaIpi(), isComparativoMensal,
                        dre.getDeducoesReceitaBruta().getListaPeriodoIpi(), true );
                this.escreveLinha( rlFaturaPlugNet, "", OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getDeducoesReceitaBruta().getValorIcmsst().negate(), false, mostraDetalhes, false, dre.getDeducoesReceitaBruta().getListaIcmsst(),
                        isComparativoMensal, dre.getDeducoesReceitaBruta().getListaPeriodoIcmsSt(), true );
            }
            else
            {
                // Sorting by account code before the loop puts the per-account tax rows in code
                // order. These rows pass invertePositivo=false, so in comparative mode only
                // negative period values are wrapped.
                dre.getDeducoesReceitaBruta().getOutrosImpostos().getListaImpostos().sort( ( imposto1, imposto2 ) -> Util.compararObjetos( imposto1.getCodigoConta(), imposto2.getCodigoConta() ) );
                for ( final DREImposto imposto : dre.getDeducoesReceitaBruta().getOutrosImpostos().getListaImpostos() )
                {
                    this.escreveLinha( rlFaturaPlugNet, "", imposto.getDescricaoConta().toUpperCase(), imposto.getValor().negate(), false, mostraDetalhes, detalhesOutros, imposto.getListaValores(), isComparativoMensal,
                            imposto.getListaPeriodoValor(), false );
                }
            }
        }
        // Written in addition to the rows above whenever any branch is under isSimplesNacional,
        // including mixed lists.
        if ( possuiSimplesNacional )
        {
            this.escreveLinha( rlFaturaPlugNet, "", FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getDeducoesReceitaBruta().getValorSimplesNacional().negate(), false, mostraDetalhes, detalhesSimplesNacional, dre.getDeducoesReceitaBruta().getListaSimplesNacional(),
                    isComparativoMensal, dre.getDeducoesReceitaBruta().getListaPeriodoSimplesNacional(), true );
        }
        this.escreveLinha( rlFaturaPlugNet, OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getValorReceitaOperacionalLiquida(), true, mostraDetalhes, false, null, isComparativoMensal,
                dre.getListaPeriodoReceitaOperacionalLiquida(), false );
        // The cost total and its sub-rows are negated and use invertePositivo=true, following the
        // same sign convention as deductions.
        this.escreveLinha( rlFaturaPlugNet, OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getTotalCustosOperacionaisDRE().negate(), true, mostraDetalhes, false, null, isComparativoMensal,
                dre.getListaPeriodoTotalCustosOperacionaisDRE(), true );
        this.escreveLinha( rlFaturaPlugNet, "", OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getTotalCMVCustosOperacionaisDRE().negate(), false, mostraDetalhes, detalhesCustos, dre.getCustosOperacionais().getListaCompras(),
                isComparativoMensal, dre.getListaPeriodoCMVCustosOperacionaisDRE(), true );
        // Sorts the operational cost entries in place by account code, so they print in code order
        // after the CMV row.
        dre.getCustosOperacionais().getListaCustos().sort( ( operacional1, operacional2 ) -> Util.compararObjetos( operacional1.getCodigoConta(), operacional2.getCodigoConta() ) );
        for ( final DRECustoOperacional intervador : dre.getCustosOperacionais().getListaCustos() )
        {
            this.escreveLinha( rlFaturaPlugNet, "", intervador.getDescricaoConta().toUpperCase(), intervador.getValor().negate(), false, mostraDetalhes, detalhesCustos, intervador.getListaValores(), isComparativoMensal,
                    intervador.getListaPeridoValor(), true );
        }
        // Gross profit is printed as stored, without negation.
        this.escreveLinha( rlFaturaPlugNet, FinanceiroHelper.IiIIiiiiiiIiiI( "" ), OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getValorLucroBruto(), true, mostraDetalhes, false, null, isComparativoMensal, dre.getListaPeriodoLucroBruto(), false );
        this.escreveLinha( rlFaturaPlugNet, FinanceiroHelper.IiIIiiiiiiIiiI( "" ), OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getDespesasOperacionais().getTotal().negate(), true, mostraDetalhes, false, null,
                isComparativoMensal, dre.getDespesasOperacionais().getListaPeriodoTotal(), true );
        // Expense rows are sorted by account code the same way. Their detail tables follow
        // detalhesOutros, not a flag of their own.
        dre.getDespesasOperacionais().getListaDespesas().sort( ( operacional1, operacional2 ) -> Util.compararObjetos( operacional1.getCodigoConta(), operacional2.getCodigoConta() ) );
        for ( final DREDespesaOperacional intervador : dre.getDespesasOperacionais().getListaDespesas() )
        {
            this.escreveLinha( rlFaturaPlugNet, "", intervador.getDescricaoConta().toUpperCase(), intervador.getValor().negate(), false, mostraDetalhes, detalhesOutros, intervador.getListaValores(), isComparativoMensal,
                    intervador.getListaPeriodoValor(), true );
        }
        // The financial result total is printed as stored. Receipts below keep their sign, and
        // payments are negated.
        this.escreveLinha( rlFaturaPlugNet, FinanceiroHelper.IiIIiiiiiiIiiI( "" ), OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getResultadoFinanceiro().getTotal(), true, mostraDetalhes, false, null, isComparativoMensal,
                dre.getResultadoFinanceiro().getListaPeriodoTotal(), false );

        // This row passes a null detail list, so any detail table comes only from whatever
        // escreveDetalhes does with null.
        this.escreveLinha( rlFaturaPlugNet, FinanceiroHelper.IiIIiiiiiiIiiI( "" ), OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getResultadoFinanceiro().getValorReceitasFinanceiras(), false, mostraDetalhes, detalhesReceitasFinanceiras, null,
                isComparativoMensal, dre.getResultadoFinanceiro().getListaPeriodoReceitasFinanceiras(), false );
        // Each receipt sub-row is skipped when its value is null or zero, so empty categories
        // leave no line.
        if ( !Util.bigDecimalNullOrZero( dre.getResultadoFinanceiro().getValorJurosRecebido() ) )
        {
            this.escreveLinha( rlFaturaPlugNet, "", FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getResultadoFinanceiro().getValorJurosRecebido(), false, mostraDetalhes, false, dre.getResultadoFinanceiro().getListaJurosRecebido(),
                    isComparativoMensal, dre.getResultadoFinanceiro().getListaPeriodoJurosRecebidos(), false );
        }
        if ( !Util.bigDecimalNullOrZero( dre.getResultadoFinanceiro().getValorMultaRecebida() ) )
        {
            this.escreveLinha( rlFaturaPlugNet, "", OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getResultadoFinanceiro().getValorMultaRecebida(), false, mostraDetalhes, false,
                    dre.getResultadoFinanceiro().getListaMultaRecebida(), isComparativoMensal, dre.getResultadoFinanceiro().getListaPeriodoMultaRecebida(), false );
        }
        if ( !Util.bigDecimalNullOrZero( dre.getResultadoFinanceiro().getValorAcrescimoRecebido() ) )
        {
            this.escreveLinha( rlFaturaPlugNet, "", FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getResultadoFinanceiro().getValorAcrescimoRecebido(), false, mostraDetalhes, false, dre.getResultadoFinanceiro().getListaAcrescimoRecebido(),
                    isComparativoMensal, dre.getResultadoFinanceiro().getListaPeriodoAcrescimoRecebido(), false );
        }

        if ( !Util.bigDecimalNullOrZero( dre.getResultadoFinanceiro().getValorDescontoPagamento() ) )
        {
            this.escreveLinha( rlFaturaPlugNet, "", OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getResultadoFinanceiro().getValorDescontoPagamento(), false, mostraDetalhes, false,
                    dre.getResultadoFinanceiro().getListaDescontoPagamentos(), isComparativoMensal, dre.getResultadoFinanceiro().getListaPeriodoDescontoPagamento(), false );
        }

        // Financial expenses are negated with invertePositivo=true. The payment sub-rows below are
        // likewise skipped when null or zero.
        this.escreveLinha( rlFaturaPlugNet, FinanceiroHelper.IiIIiiiiiiIiiI( "" ), OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getResultadoFinanceiro().getValorDespesasFinanceiras().negate(), false, mostraDetalhes, detalhesDespesasFinanceiras, null,
                isComparativoMensal, dre.getResultadoFinanceiro().getListaPeriodoDespesasFinanceiras(), true );
        if ( !Util.bigDecimalNullOrZero( dre.getResultadoFinanceiro().getValorJurosPago() ) )
        {
            this.escreveLinha( rlFaturaPlugNet, "", FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getResultadoFinanceiro().getValorJurosPago().negate(), false, mostraDetalhes, false, dre.getResultadoFinanceiro().getListaJurosPago(),
                    isComparativoMensal, dre.getResultadoFinanceiro().getListaPeriodoJurosPago(), true );
        }
        if ( !Util.bigDecimalNullOrZero( dre.getResultadoFinanceiro().getValorMultaPaga() ) )
        {
            this.escreveLinha( rlFaturaPlugNet, "", OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getResultadoFinanceiro().getValorMultaPaga().negate(), false, mostraDetalhes, false,
                    dre.getResultadoFinanceiro().getListaMultaPaga(), isComparativoMensal, dre.getResultadoFinanceiro().getListaPeriodoMultaPaga(), true );
        }
        if ( !Util.bigDecimalNullOrZero( dre.getResultadoFinanceiro().getValorAcrescimoPago() ) )
        {
            this.escreveLinha( rlFaturaPlugNet, "", FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getResultadoFinanceiro().getValorAcrescimoPago().negate(), false, mostraDetalhes, false,
                    dre.getResultadoFinanceiro().getListaAcrescimoPago(), isComparativoMensal, dre.getResultadoFinanceiro().getListaPeriodoAcrescimoPago(), true );
        }
        if ( !Util.bigDecimalNullOrZero( dre.getResultadoFinanceiro().getValorDescontoRecebimento() ) )
        {
            this.escreveLinha( rlFaturaPlugNet, "", OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), dre.getResultadoFinanceiro().getValorDescontoRecebimento().negate(), false, mostraDetalhes, false,
                    dre.getResultadoFinanceiro().getListaDescontoRecebimentos(), isComparativoMensal, dre.getResultadoFinanceiro().getListaPeriodoDescontoRecebimento(), true );
        }

        // The label for this row is built from fixed text followed by the description of the
        // card-fee account from the plan of accounts.
        if ( !Util.bigDecimalNullOrZero( dre.getResultadoFinanceiro().getValorDescontoRecebimentoTaxaCartao() ) )
        {
            final String textoTaxaCartao = new StringBuilder().append( FinanceiroHelper.IiIIiiiiiiIiiI( "" ) ).append( dre.getResultadoFinanceiro().getDescricaoPlanoDeContasTaxaCartao() ).toString();
            this.escreveLinha( rlFaturaPlugNet, "", textoTaxaCartao, dre.getResultadoFinanceiro().getValorDescontoRecebimentoTaxaCartao().negate(), false, mostraDetalhes, false, dre.getResultadoFinanceiro().getListaDescontoRecebimentosTaxaCartao(),
                    isComparativoMensal, dre.getResultadoFinanceiro().getListaPeriodoDescontoRecebimentoTaxaCartao(), true );
        }

        this.escreveLinha( rlFaturaPlugNet, OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getValorResultadoOperacional(), true, mostraDetalhes, false, null, isComparativoMensal,
                dre.getListaPeriodoResultadoOperacional(), false );
        this.escreveLinha( rlFaturaPlugNet, OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getReceitasNaoOperacionais().getTotal(), false, mostraDetalhes, detalhesReceitasNaoOperacionais,
                dre.getReceitasNaoOperacionais().getListaReceitasNaoOperacionais(), isComparativoMensal, dre.getReceitasNaoOperacionais().getListaPeriodoReceitasNaoOperacionais(), false );
        // The bold 8-point font is set just before the last row, so only the net profit line uses
        // it.
        rlFaturaPlugNet.setFonte( new Font( Font.HELVETICA, 8, Font.BOLD ) );
        this.escreveLinha( rlFaturaPlugNet, OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), FinanceiroHelper.IiIIiiiiiiIiiI( "" ), dre.getValorLucroLiquidoExercicio(), true, mostraDetalhes, false, null, isComparativoMensal,
                dre.getListaPeriodoLucroLiquidoExercicio(), false );
        // The report must be closed before getRemessa is read.
        rlFaturaPlugNet.fimRelatorio();
        return rlFaturaPlugNet.getRemessa();
    }

    /**
     * Writes one row: two text cells, then either the single valor cell (single-period mode) or
     * one cell per entry of listaPeriodo (comparative mode). Each mode ignores the other's value
     * source, and in comparative mode listaPeriodo must be non-null. A detail table and a blank
     * line follow the row.
     */
    private void escreveLinha( final UViewer rlFaturaPlugNet, final String coluna1, final String coluna2, final BigDecimal valor, final boolean negrito, final boolean mostraDetalhes, final boolean mostraDetalhesLocal, final List<DREDetalhe> listaDetalhes,
            final boolean comparativoMensal, final List<DREPeriodo> listaPeriodo, final boolean invertePositivo )
    {
        rlFaturaPlugNet.inicioLinha();
        // Bold rows use the shaded cell writer for every cell. Other rows use the plain writer
        // with identical formatting.
        if ( negrito )
        {
            rlFaturaPlugNet.escreveColunaComFundo( coluna1 );
            rlFaturaPlugNet.escreveColunaComFundo( coluna2 );
            if ( !comparativoMensal )
            {
                // In single-period mode, invertePositivo plays no part. A value of 1500 prints as
                // formatted 1500. A value of -1500 prints as the absolute value, formatted and
                // wrapped between the two label texts. Zero counts as non-negative.
                final String texto = ( valor.compareTo( BigDecimal.ZERO ) >= 0 ) ? Util.formataNumero( valor, "" ) : new StringBuilder().append( OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ) ).append( Util.formataNumero( valor.abs(), "" ) ).append( FinanceiroHelper.IiIIiiiiiiIiiI( "" ) ).toString();
                rlFaturaPlugNet.escreveColunaComFundo( texto, this.alinhaDireita );
            }
            else
            {
                for ( final DREPeriodo periodo : listaPeriodo )
                {
                    // Period cells always format the absolute value and let isNegativo decide the
                    // wrapping. With invertePositivo=true, both 200 and -200 are wrapped.
                    final String texto = this.isNegativo( periodo.getValor(), invertePositivo ) ? new StringBuilder().append( OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ) ).append( Util.formataNumero( periodo.getValor().abs(), "" ) ).append( FinanceiroHelper.IiIIiiiiiiIiiI( "" ) ).toString()
                        : Util.formataNumero( periodo.getValor().abs(), "" );
                    rlFaturaPlugNet.escreveColunaComFundo( texto, this.alinhaDireita );
                }
            }
        }
        else
        {
            rlFaturaPlugNet.escreveColuna( coluna1 );
            rlFaturaPlugNet.escreveColuna( coluna2 );
            if ( comparativoMensal )
            {
                // Same per-period formatting as the bold branch, written with plain cells.
                for ( final DREPeriodo periodo : listaPeriodo )
                {
                    final String texto = this.isNegativo( periodo.getValor(), invertePositivo ) ? new StringBuilder().append( OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ) ).append( Util.formataNumero( periodo.getValor().abs(), "" ) ).append( FinanceiroHelper.IiIIiiiiiiIiiI( "" ) ).toString()
                        : Util.formataNumero( periodo.getValor().abs(), "" );
                    rlFaturaPlugNet.escreveColuna( texto, this.alinhaDireita );
                }
            }
            else
            {
                final String texto = ( valor.compareTo( BigDecimal.ZERO ) >= 0 ) ? Util.formataNumero( valor, "" ) : new StringBuilder().append( OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ) ).append( Util.formataNumero( valor.abs(), "" ) ).append( FinanceiroHelper.IiIIiiiiiiIiiI( "" ) ).toString();
                rlFaturaPlugNet.escreveColuna( texto, this.alinhaDireita );
            }
        }
        rlFaturaPlugNet.fimLinha();
        // Details are written only when the global switch and the row's own flag are both true.
        // They follow the row and precede the blank line that separates rows.
        if ( mostraDetalhes && mostraDetalhesLocal )
        {
            this.escreveDetalhes( rlFaturaPlugNet, listaDetalhes );
        }
        // A blank line after every row, including rows followed by a detail table.
        rlFaturaPlugNet.saltaLinha();
    }

    private void escreveDetalhes( final UViewer rlFaturaPlugNet, final List<DREDetalhe> dreDetalhes )
    {
        // A null or empty list writes nothing, not even the detail heading.
        if ( !Util.listNullOrEmpty( dreDetalhes ) )
        {
            // The detail table gets its own three-column heading row: two headings, then one with
            // width 50.
            rlFaturaPlugNet.inicioTitulo();
            rlFaturaPlugNet.escreveTitulo( OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), false );
            rlFaturaPlugNet.escreveTitulo( FinanceiroHelper.IiIIiiiiiiIiiI( "" ), false, 50 );
            rlFaturaPlugNet.escreveTitulo( OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), false );
            rlFaturaPlugNet.fimTitulo();
            // One line per detail entry: its date, description and value, in list order.
            for ( final DREDetalhe detalhe : dreDetalhes )
            {
                rlFaturaPlugNet.inicioLinha();
                rlFaturaPlugNet.escreveColuna( detalhe.getData() );
                rlFaturaPlugNet.escreveColuna( detalhe.getDescricao() );
                rlFaturaPlugNet.escreveColuna( detalhe.getValor() );
                rlFaturaPlugNet.fimLinha();
            }
        }
    }

    /**
     * Writes the branch list through the inherited imprimirParametroFilias, then the period from
     * getDataPeriodo and the cost type description. tipoCusto must be non-null here.
     */
    private void escreveParametros( final List<Filial> filiais, final TipoCalculoCusto tipoCusto, final LocalDate dataInicio, final LocalDate dataFim, final UViewer rlFaturaPlugNet )
    {
        this.imprimirParametroFilias( rlFaturaPlugNet, filiais );
        rlFaturaPlugNet.escreveParametro( FinanceiroHelper.IiIIiiiiiiIiiI( "" ), this.getDataPeriodo( dataInicio, dataFim ) );
        rlFaturaPlugNet.escreveParametro( OrigemCalculoBonificacao.IiIIiiiiiiIiiI( "" ), tipoCusto.getDescricao() );
    }

    /** Negative values, and non-zero positive values when inverted, are shown in brackets. */
    private boolean isNegativo( final BigDecimal valor, final boolean invertePositivo )
    {
        // Examples: -5 gives true. 5 gives true only when inverted. 0 gives false in both cases,
        // so zero is never wrapped.
        return BigDecimal.ZERO.compareTo( valor ) > 0 || ( BigDecimal.ZERO.compareTo( valor ) != 0 && invertePositivo );
    }
}
