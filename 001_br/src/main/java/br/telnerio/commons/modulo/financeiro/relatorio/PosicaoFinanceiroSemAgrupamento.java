/*
 * Builds an ungrouped financial position report from a list of documents and returns the rendered
 * result as a Remessa. The shared PosicaoFinanceiroRelatorio supplies the font, writes the
 * parameter block, and writes the closing footer and per-type totals. In between, this class
 * writes a 16-column title row, sorts the documents by due date and writes one row per document,
 * with an optional note line under it. While writing the rows it accumulates ten running totals
 * for the footer. The viewer calls must stay in order: inicioRelatorio, then parameters, then the
 * title block, then the rows, then the footer and fimRelatorio, and getRemessa comes last.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.expedicao.Rota;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Strategy for the ungrouped layout, selected through PosicaoFinanceiroInterface; all shared
 * output helpers live in the posicaoFinanceiro instance it receives.
 */
public class PosicaoFinanceiroSemAgrupamento implements PosicaoFinanceiroInterface
{
    private final PosicaoFinanceiroRelatorio                 posicaoFinanceiro;
    /**
     * Kept by reference and sorted in place by getRelatorio, so the caller's list is reordered as
     * well.
     */
    private final List<PosicaoFinanceiroRelatorio.RDocumento> documentos;
    
    public PosicaoFinanceiroSemAgrupamento(PosicaoFinanceiroRelatorio posicaoFinanceiro, List<PosicaoFinanceiroRelatorio.RDocumento> lancamentos)
    {
        this.posicaoFinanceiro = posicaoFinanceiro;
        this.documentos = lancamentos;
    }

    @Override
	public Remessa getRelatorio(
			String codigoRelatorio,
			SaidaRelatorio saidaRelatorio,
			String titulo, List<Filial> filiais,
			LocalDate dataInicioEmissao, 
			LocalDate dataFimEmissao,
			LocalDate dataInicioVencimento, 
			LocalDate dataFimVencimento,
			LocalDate dataInicioPagamento, 
			LocalDate dataFimPagamento,
			LocalDate dataPosicao,
			LocalDateTime dataHoraInicio, 
			LocalDateTime dataHoraFim, 
			String situacao, 
			Entidade favorecidoInicio, 
			Entidade favorecidoFim,
			Long codigoTipoEntidade, 
			Rota rota,
			boolean mostrarObservacoes, 
			List<Long> usuarios,
			Long codigoGerencial, 
			Entidade pagador) throws UnicoMensagemUsuarioException 
	{
        // largura de cada uma das 16 colunas do relatorio
        int[] colunas = new int[]{10, 5, 10, 9, 30, 9, 9, 9, 9, 11, 9, 9, 9, 5, 7, 7};
            
        // The viewer is not closed in this method; its output is collected through getRemessa at
        // the end.
        @SuppressWarnings("resource")
		UViewer uviewer = new UViewer(saidaRelatorio, titulo, colunas);
        uviewer.setFonte(this.posicaoFinanceiro.getFonteRelatorio());

        uviewer.inicioRelatorio();
        this.posicaoFinanceiro.escreveParametrosRelatorio(
    		uviewer, 
    		filiais, 
    		dataInicioEmissao,
    		dataFimEmissao, 
    		dataInicioVencimento, 
    		dataFimVencimento, 
    		dataInicioPagamento, 
    		dataFimPagamento, 
    		dataPosicao,
    		dataHoraInicio,
    		dataHoraFim,
    		situacao, 
    		favorecidoInicio, 
    		favorecidoFim, 
    		codigoTipoEntidade, 
    		codigoRelatorio,
    		rota,
    		usuarios,
    		codigoGerencial,
    		pagador
		);
        
        // Writes one title per column, 16 in all, to match the widths array; the boolean is true
        // on exactly the columns later written as amounts (9 to 13, 15 and 16) and false
        // elsewhere, including the baixas text column 14.
        uviewer.inicioTitulo();
        	uviewer.escreveTitulo(DadosImportadoXML.IiIIiiiiiiIiiI(""), false);
        	uviewer.escreveTitulo("", false);
            
            uviewer.escreveTitulo(TpNFe.IiIIiiiiiiIiiI(""), false);

            uviewer.escreveTitulo(DadosImportadoXML.IiIIiiiiiiIiiI(""), false);
            uviewer.escreveTitulo(TpNFe.IiIIiiiiiiIiiI(""), false);
            
            uviewer.escreveTitulo(DadosImportadoXML.IiIIiiiiiiIiiI(""), false);
            uviewer.escreveTitulo(TpNFe.IiIIiiiiiiIiiI(""), false);
            uviewer.escreveTitulo(DadosImportadoXML.IiIIiiiiiiIiiI(""), false);
            
            uviewer.escreveTitulo(TpNFe.IiIIiiiiiiIiiI(""), true);
            uviewer.escreveTitulo(DadosImportadoXML.IiIIiiiiiiIiiI(""), true);
            uviewer.escreveTitulo("", true);
            uviewer.escreveTitulo(TpNFe.IiIIiiiiiiIiiI(""), true);
            uviewer.escreveTitulo(DadosImportadoXML.IiIIiiiiiiIiiI(""), true);
            
            uviewer.escreveTitulo(TpNFe.IiIIiiiiiiIiiI(""), false);
            uviewer.escreveTitulo(DadosImportadoXML.IiIIiiiiiiIiiI(""), true);
            uviewer.escreveTitulo(TpNFe.IiIIiiiiiiIiiI(""), true);
        uviewer.fimTitulo();

        // Report-wide accumulators, filled once per document inside the loop and handed to the
        // footer helpers after it.
        BigDecimal totalencargos = BigDecimal.ZERO;
        BigDecimal totaldescontos = BigDecimal.ZERO;
        BigDecimal totalsaldo = BigDecimal.ZERO;
        BigDecimal totalvalor = BigDecimal.ZERO;
        BigDecimal totalPago = BigDecimal.ZERO;
        BigDecimal totalSubstituido = BigDecimal.ZERO;
        BigDecimal totalBaixa = BigDecimal.ZERO;
        BigDecimal totalDevolucao = BigDecimal.ZERO;
        BigDecimal totaljuros = BigDecimal.ZERO;
        BigDecimal totalmulta = BigDecimal.ZERO;

        // Orders rows by due date through Util.compararObjetos; Collections.sort is stable, so
        // documents with equal due dates keep their incoming relative order.
        Collections.sort(this.documentos, new Comparator<PosicaoFinanceiroRelatorio.RDocumento>() {
			@Override
			public int compare(PosicaoFinanceiroRelatorio.RDocumento o1, PosicaoFinanceiroRelatorio.RDocumento o2) {
				return Util.compararObjetos(o1.vencimento, o2.vencimento);
			}
		});

        for (PosicaoFinanceiroRelatorio.RDocumento documento : this.documentos)
        {
            String strBaixas = "";
            BigDecimal totalbaixaslinha = BigDecimal.ZERO;
            
            // BigDecimal.compareTo returns -1, 0 or 1, so this branch and the three below only
            // take strictly positive amounts; zero or negative values add nothing to the line
            // total. The fields must be non-null, or compareTo throws.
            if (documento.valorBaixa.compareTo(BigDecimal.ZERO) == 1)
            {
                strBaixas = "";
                // The per-line settled total sums every positive kind: for example baixa 10, pago
                // 50, substituido 0 and devolucao 5 give 65.
                totalbaixaslinha = totalbaixaslinha.add(documento.valorBaixa);
            }
            
            if (documento.valorPago.compareTo(BigDecimal.ZERO) == 1)
            {
                // The separator is appended only when earlier text exists, so the first kind found
                // carries no leading separator.
                if (!strBaixas.equals(""))
                    strBaixas = strBaixas.concat(DadosImportadoXML.IiIIiiiiiiIiiI(""));
                
                strBaixas = strBaixas.concat("");
                totalbaixaslinha = totalbaixaslinha.add(documento.valorPago);
            }
            
            if (documento.valorSubstituido.compareTo(BigDecimal.ZERO) == 1)
            {
                if (!strBaixas.equals(""))
                    strBaixas = strBaixas.concat(TpNFe.IiIIiiiiiiIiiI(""));
                
                strBaixas = strBaixas.concat("");
                totalbaixaslinha = totalbaixaslinha.add(documento.valorSubstituido);
            }
            
            if (documento.valorDevolucao.compareTo(BigDecimal.ZERO) == 1)
            {
                if (!strBaixas.equals(""))
                    strBaixas = strBaixas.concat(DadosImportadoXML.IiIIiiiiiiIiiI(""));
                
                strBaixas = strBaixas.concat("");
                totalbaixaslinha = totalbaixaslinha.add(documento.valorDevolucao);
            }
            
            // The same value is passed with every amount column so all of them are formatted
            // alike.
            int localizacao_float = 2;

            // The 16 writes below must follow the order and count of the widths and titles above,
            // or values shift into the wrong columns.
            uviewer.inicioLinha();

                uviewer.escreveColuna(documento.numeroDocumento);

                uviewer.escreveColuna(documento.codigoFilial);

                uviewer.escreveColuna(documento.tipoDocumento);
                uviewer.escreveColuna(documento.codigoEntidade);
                uviewer.escreveColuna(documento.nomeEntidade);

                uviewer.escreveColuna(documento.emissao);
                uviewer.escreveColuna(documento.vencimento);
                uviewer.escreveColuna(documento.pagamento);
                uviewer.escreveColuna(documento.valor, localizacao_float);
                uviewer.escreveColuna(documento.getEncargos(), localizacao_float);
                uviewer.escreveColuna(documento.descontos, localizacao_float);
                uviewer.escreveColuna(documento.saldo, localizacao_float);

                // The computed settled total, not a stored field, fills the column between saldo
                // and the baixas text.
                uviewer.escreveColuna(totalbaixaslinha, localizacao_float);

                uviewer.escreveColuna(strBaixas);

                uviewer.escreveColuna(documento.jurosDosLancamentos, localizacao_float);
                uviewer.escreveColuna(documento.multaDosLancamentos, localizacao_float);

            uviewer.fimLinha();

            // The note line is written only when the flag is on and at least one of the two notes
            // has text, so documents without notes add no blank line.
            if (mostrarObservacoes && (!Util.stringNullOrEmpty(documento.observacao) || !Util.stringNullOrEmpty(documento.obsLancamento)))
            {
                String observacao = "";

                if (!Util.stringNullOrEmpty(documento.observacao))
                    observacao = documento.observacao;

                // When only obsLancamento has text, observacao starts out empty and the result
                // begins with the separator string followed by that note.
                if (!Util.stringNullOrEmpty(documento.obsLancamento))
                    observacao = observacao + TpNFe.IiIIiiiiiiIiiI("") + documento.obsLancamento;

                uviewer.escreveTextoSemFundo(DadosImportadoXML.IiIIiiiiiiIiiI("") + observacao);
            }

            // The report totals add the raw fields, including zero or negative amounts that the
            // per-line settled total skipped.
            totalvalor = totalvalor.add(documento.valor);
            totalencargos = totalencargos.add(documento.getEncargos());
            totaldescontos = totaldescontos.add(documento.descontos);
            totalsaldo = totalsaldo.add(documento.saldo);
            totalPago = totalPago.add(documento.valorPago);
            totalSubstituido = totalSubstituido.add(documento.valorSubstituido);
            totalBaixa = totalBaixa.add(documento.valorBaixa);
            totalDevolucao = totalDevolucao.add(documento.valorDevolucao);
            totaljuros = totaljuros.add(documento.jurosDosLancamentos);
            totalmulta = totalmulta.add(documento.multaDosLancamentos);
        }

        // 8 equals the number of columns written before the first amount column (valor).
        int totalcolunas = 8;
        this.posicaoFinanceiro.escreveRodape(uviewer, totalcolunas, 0, TpNFe.IiIIiiiiiiIiiI(""), totalvalor, totalencargos, totaldescontos, totalsaldo, totaljuros, totalmulta);

        // The four settlement kinds are totalled separately here, not as the combined per-line
        // figure.
        this.posicaoFinanceiro.escreveTotalBaixadoPorTipo(uviewer, DadosImportadoXML.IiIIiiiiiiIiiI(""), totalPago, totalBaixa, totalSubstituido, totalDevolucao);

        // fimRelatorio closes the report before getRemessa reads the finished output.
        uviewer.fimRelatorio();

        return uviewer.getRemessa();
    }
}
