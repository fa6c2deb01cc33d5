/*
 * Builds a tax assessment report and returns it as a Remessa produced by UViewer. getRelatorio
 * stores the branch list and the period in fields. It then asks ApuracaoImpostosRN for one of four
 * data models, chosen by the report model, and hands the model to the writer for that layout: by
 * item, by CFOP, by product or group, or by NCM. Each writer prints a parameter header, titled
 * sections with their own subtotals, grand totals and balances. It then calls the shared SPED
 * writers for posted entries, the E110 block and, when the SPED Contribuições module is active,
 * the CST consolidation and the M200/M600 block.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.ModeloRelatorioApuracaoImpostos;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.fiscal.TipoImpostoApuracaoRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.notafiscal.regranegocio.ApuracaoImpostosRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Report writer whose public entry point is getRelatorio. The private writers it calls depend on
 * the three fields below, so the fields must be set before any writer runs.
 */
public class ApuracaoRelatorio extends AbstractRelatorio {

	/**
	 * Branches and period of the current call. getRelatorio overwrites all three on each call, and
	 * every writer reads them when it prints the parameter header. The product/group and NCM
	 * writers also read the first branch's property 166 from this list.
	 */
	private List<Filial> filiais;
	private LocalDate dataInicial;
	private LocalDate dataFinal;


	/**
	 * Dispatches on modeloApuracaoImpostos. The matching ApuracaoImpostosRN method receives every
	 * filter unchanged, and the result goes to one private writer. AGRUPADO_PRODUTO and
	 * AGRUPADO_GRUPO share one path, and CFOP, ITENS and NCM each have their own. The model must
	 * not be null, because the first equals call is made on it. A model outside these five
	 * produces no report and returns null.
	 */
	public Remessa getRelatorio(SaidaRelatorio saidaRelatorio,
			List<Filial> filiais, LocalDate dataI, LocalDate dataF,
			boolean separarPorDeposito, boolean deposito1,
			boolean deposito2, boolean deposito3, boolean consignadoCliente,
			ModeloRelatorioApuracaoImpostos modeloApuracaoImpostos, Long codigoProduto,
			List<CstPisCofins> cstPis, List<CstICMS> cstIcms, List<CstSNICMS> cstSNICMS,
			List<TributacaoProduto> tipoTributacao, String codigoGrupo1,
			String codigoGrupo2, String codigoGrupo3, String codigoGrupo4,
			boolean desprezarGrupoProduto, TipoPessoa tipoPessoa, boolean excluirVendasPDV,
			boolean considerarAux,Long codigoCliente, Long idGrupoEmpresa, boolean apenasAuxiliar)
					throws UnicoMensagemUsuarioException {
		// The fields are stored before dispatch because the writers print the branch list and the
		// period from them, not from parameters.
		this.filiais = filiais;
		this.dataInicial = dataI;
		this.dataFinal = dataF;
		
		
		// A fresh business-rule object is created per call. Only one of its gerar methods runs,
		// depending on the model.
		ApuracaoImpostosRN apuracaoImpostosRN = new ApuracaoImpostosRN();
		// Stays null when none of the branches below matches the model, and that null is what the
		// caller receives.
		Remessa retorno = null;
		// The CFOP layout prints one row per CFOP, with entries and outputs each split into
		// in-state and out-of-state sections plus ECF sales.
		if (modeloApuracaoImpostos.equals(ModeloRelatorioApuracaoImpostos.CFOP)) {
			ApuracaoImpostoModeloPorCfopRelatorio relatorioPorCFOP = apuracaoImpostosRN.gerarRelatorioPorCFOP(
					modeloApuracaoImpostos, filiais, dataI, dataF, separarPorDeposito, deposito1, deposito2, deposito3,
					consignadoCliente,codigoProduto, cstPis, cstIcms, cstSNICMS, tipoTributacao, codigoGrupo1,
					codigoGrupo2, codigoGrupo3, codigoGrupo4, desprezarGrupoProduto, tipoPessoa, excluirVendasPDV, considerarAux,codigoCliente,idGrupoEmpresa,apenasAuxiliar);
			retorno = escreveRelatorioAgrupadoPorCfop(saidaRelatorio, relatorioPorCFOP);
		} else if (modeloApuracaoImpostos.equals(ModeloRelatorioApuracaoImpostos.ITENS)) {
			ApuracaoImpostoModeloPorItemRelatorio relatorioPorItem = apuracaoImpostosRN.gerarRelatorioPorItem(
					modeloApuracaoImpostos,
					filiais, dataI, dataF, separarPorDeposito, deposito1, deposito2, deposito3, consignadoCliente,
					codigoProduto, cstPis, cstIcms, cstSNICMS, tipoTributacao, codigoGrupo1, codigoGrupo2, codigoGrupo3,
					codigoGrupo4, desprezarGrupoProduto, tipoPessoa, excluirVendasPDV, considerarAux,codigoCliente,idGrupoEmpresa,apenasAuxiliar);
			retorno = escreveRelatorioListagemItens(saidaRelatorio, relatorioPorItem);
		} else 	if (modeloApuracaoImpostos.equals(ModeloRelatorioApuracaoImpostos.AGRUPADO_PRODUTO) 
				|| modeloApuracaoImpostos.equals(ModeloRelatorioApuracaoImpostos.AGRUPADO_GRUPO)) {
			// Both grouped models go through the same RN call and writer. The writer then branches
			// on the model to print either code and product columns or a single product-group
			// column.
			ApuracaoImpostoModeloAgrupadoPorProdutoGrupoRelatorio relatorioPorApuracao = apuracaoImpostosRN.gerarRelatorioAgrupadoPorProdutoGrupo(
					modeloApuracaoImpostos,
					filiais, dataI, dataF, separarPorDeposito, deposito1, deposito2, deposito3, consignadoCliente,
					codigoProduto,cstPis, cstIcms, cstSNICMS, tipoTributacao, codigoGrupo1, codigoGrupo2, codigoGrupo3,
					codigoGrupo4, desprezarGrupoProduto, tipoPessoa, excluirVendasPDV, considerarAux,codigoCliente,idGrupoEmpresa,apenasAuxiliar);
			retorno = escreveRelatorioAgrupadoPorProdutoGrupo(modeloApuracaoImpostos, saidaRelatorio, relatorioPorApuracao);
		} else 	if (modeloApuracaoImpostos.equals(ModeloRelatorioApuracaoImpostos.NCM)) {
			// The NCM model prints one row per NCM. Like the product/group layout, it has only
			// three sections: entries, outputs and ECF sales.
			ApuracaoImpostoModeloAgrupadoPorNcmRelatorio relatorioAgrupadoPorNcm = apuracaoImpostosRN.gerarRelatorioAgrupadoPorNcm(
					modeloApuracaoImpostos,
					filiais, dataI, dataF, separarPorDeposito, deposito1, deposito2, deposito3, consignadoCliente,
					codigoProduto, cstPis, cstIcms, cstSNICMS, tipoTributacao, codigoGrupo1, codigoGrupo2, codigoGrupo3,
					codigoGrupo4, desprezarGrupoProduto, tipoPessoa, excluirVendasPDV, considerarAux,codigoCliente,idGrupoEmpresa,apenasAuxiliar);
			retorno = escreveRelatorioAgrupadoPorNcm(modeloApuracaoImpostos, saidaRelatorio, relatorioAgrupadoPorNcm);
		} 
		// This is the report produced by whichever writer ran, or null as described above.
		return retorno;
	}


	/**
	 * Writes the item-level report in the following order: parameters, a 19-column header, five
	 * detail sections, an ECF PIS/COFINS block, grand totals and balances, SPED entries, then the
	 * SPED blocks. Row cells, footer cells and header titles must stay in step with the 19 widths.
	 * Otherwise values shift under the wrong titles.
	 */
	private Remessa escreveRelatorioListagemItens(
			SaidaRelatorio saidaRelatorio,
			ApuracaoImpostoModeloPorItemRelatorio relatorioPorItem) throws UnicoMensagemUsuarioException {

		String titulo = ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("");
		// The same 19 widths are repeated in inicioNivel below. Changing one array without the
		// other, or without the title, row and footer writers, misaligns the table.
		UViewer visualizador = new UViewer(saidaRelatorio, titulo, new int[] { 12, 9, 15, 35, 10, 6, 10, 10, 10, 5, 6,6, 5, 5, 10,8,5,5,9});
		visualizador.inicioRelatorio();
		// Prints the branch list stored by getRelatorio, then the period as start date, separator
		// label and end date.
		imprimirParametroFilias(visualizador, filiais);
		visualizador.escreveParametro(Alerta.IiIIiiiiiiIiiI(""),
				new StringBuilder().append(Util.formataDataHora(dataInicial, ""))
				.append(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(dataFinal, "")).toString());

		// Opens the table level. Everything up to fimNivel, including the nested ECF and SPED
		// levels, is written inside it.
		visualizador.inicioNivel(new int[] {12, 9, 15, 35, 10, 6, 10,10,10,5,6,6, 5,5, 10,8,5,5,9});

		visualizador.escreveTextoSemFundo("");
		// There are nineteen titles, one per width. The boolean is true on the columns whose rows
		// carry amounts and false on document, date, code, product, NCM, CFOP and CST columns.
		visualizador.inicioTitulo();
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo("", false);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.fimTitulo();
		visualizador.saltaLinha();

		// Five section headers are taken from the model. Any of them may be null, and
		// escreveDadosListagemItens skips a null or empty one entirely.
		ApuracaoImpostoModeloPorItemCabecalhoRelatorio entradasDentroEstado = relatorioPorItem.getEntradasDentroEstado();
		ApuracaoImpostoModeloPorItemCabecalhoRelatorio entradasForaEstado = relatorioPorItem.getEntradasForaEstado();
		ApuracaoImpostoModeloPorItemCabecalhoRelatorio saidasDentroEstado = relatorioPorItem.getSaidasDentroEstado();
		ApuracaoImpostoModeloPorItemCabecalhoRelatorio saidasForaEstado = relatorioPorItem.getSaidasForaEstado();
		ApuracaoImpostoModeloPorItemCabecalhoRelatorio vendasEcf = relatorioPorItem.getVendasEcf();

		// Section order is fixed: in-state entries, out-of-state entries, in-state outputs,
		// out-of-state outputs, then ECF sales. Each section gets its own label and subtotal
		// footer.
		escreveDadosListagemItens(visualizador, Alerta.IiIIiiiiiiIiiI(""),
				entradasDentroEstado);

		escreveDadosListagemItens(visualizador, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
				entradasForaEstado);

		escreveDadosListagemItens(visualizador, Alerta.IiIIiiiiiiIiiI(""),
				saidasDentroEstado);

		escreveDadosListagemItens(visualizador, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
				saidasForaEstado);

		escreveDadosListagemItens(visualizador, Alerta.IiIIiiiiiiIiiI(""),
				vendasEcf);

		// Prints only when the model has ECF PIS/COFINS items. It opens its own nested level, with
		// 11 columns, inside the main one.
		escreveApuracaoECFPisCofinsItens(visualizador, relatorioPorItem);

        visualizador.saltaLinha();
        visualizador.saltaLinha();
		// The grand footers and PIS/COFINS balances print only when at least one net total is
		// strictly positive. Each footer also checks its own total. For example, entradas 0.00 and
		// saídas 1500.00 prints only the outputs footer. With both at 0.00, only the SPED entries
		// are written.
		if (relatorioPorItem.getTotalEntradasLiquido().compareTo(BigDecimal.ZERO) > 0
				|| relatorioPorItem.getTotalSaidasLiquido().compareTo(BigDecimal.ZERO) > 0) {
			if (relatorioPorItem.getTotalEntradasLiquido().compareTo(BigDecimal.ZERO) > 0) {
				visualizador.saltaLinha();
                escreveRodapeListagemItens(visualizador, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
                        relatorioPorItem.getTotalEntradasLiquido(),
                        relatorioPorItem.getTotalIcmsEntradas(),
                        relatorioPorItem.getTotalIssEntradas(),
                        relatorioPorItem.getTotalIpiEntradas(),
                        relatorioPorItem.getTotalIcmsStEntradas(),
                        relatorioPorItem.getTotalPisEntradas(),
                        relatorioPorItem.getTotalCofinsEntradas(), 
                        relatorioPorItem.getTotalFCPIcmsEntradas(), 
                        relatorioPorItem.getTotalFCPStEntradas(), 
                        relatorioPorItem.getTotalEntradasBruto(), 
                        relatorioPorItem.getTotalEntradasBase());
			}

			if (relatorioPorItem.getTotalSaidasLiquido().compareTo(BigDecimal.ZERO) > 0) {
				visualizador.saltaLinha();
                escreveRodapeListagemItens(visualizador, Alerta.IiIIiiiiiiIiiI(""),
                        relatorioPorItem.getTotalSaidasLiquido(),
                        relatorioPorItem.getTotalIcmsSaidas(), 
                        relatorioPorItem.getTotalIssSaidas(), 
                        relatorioPorItem.getTotalIpiSaidas(),
                        relatorioPorItem.getTotalIcmsStSaidas(),
                        relatorioPorItem.getTotalPisSaidas(),
                        relatorioPorItem.getTotalCofinsSaidas(), 
                        relatorioPorItem.getTotalFCPIcmsSaidas(), 
                        relatorioPorItem.getTotalFCPStSaidas(), 
                        relatorioPorItem.getTotalSaidasBruto(), 
                        relatorioPorItem.getTotalSaidasBase());
			}

			escreveLancamentosSped(visualizador, relatorioPorItem);
			// The PIS and COFINS balances are printed only when the SPED Contribuições module is
			// inactive. When it is active, gerarRelatoriosSped prints the consolidation and M
			// blocks instead.
			if (!isSpedContribuicoes()) {
				BigDecimal saldoPis = relatorioPorItem.getSaldoPis();
				// The test is != 0, so a negative balance is printed too, and only an exact zero
				// is skipped.
				if (saldoPis.compareTo(BigDecimal.ZERO) != 0) {
					visualizador.saltaLinha();
                    escreveSaldoPorListagemItens(visualizador, saldoPis, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
				}
				
				BigDecimal saldoCofins = relatorioPorItem.getSaldoCofins();
				if (saldoCofins.compareTo(BigDecimal.ZERO) != 0) {
					visualizador.saltaLinha();
                    escreveSaldoPorListagemItens(visualizador, saldoCofins, Alerta.IiIIiiiiiiIiiI(""));
				}
			}
		} else {
			// SPED entries are printed even when there are no positive totals, so posted
			// adjustments still show for an empty period.
			escreveLancamentosSped(visualizador, relatorioPorItem);
		}

		// The detail level is closed before the SPED blocks, because each of those blocks opens
		// its own levels with different widths.
		visualizador.fimNivel();
		gerarRelatoriosSped(visualizador, relatorioPorItem);
		visualizador.saltaLinha();
		visualizador.fimRelatorio();
		// fimRelatorio must run before getRemessa so the finished output is what gets returned.
		return visualizador.getRemessa();
	}

	/**
	 * Writes the product or group report. Its width array comes from the model, and one extra
	 * revenue-code column is added when property 166 of the first branch is true. The filiais list
	 * must not be empty, because get(0) is read unconditionally.
	 */
	private Remessa escreveRelatorioAgrupadoPorProdutoGrupo(
			ModeloRelatorioApuracaoImpostos modeloRelatorio,
			SaidaRelatorio saidaRelatorio, ApuracaoImpostoModeloAgrupadoPorProdutoGrupoRelatorio relatorioApuracao)
			throws UnicoMensagemUsuarioException {
		
		// propriedade 166 da primeira filial: inclui a coluna de receita sem contribuicao
		boolean simpleSped = PropriedadeRN.getInstance().getPropriedadeBoolean(filiais.get(0), 166);

		// The column layout is chosen by the same flag that adds the extra title, row cell and
		// footer cell. All four must agree.
		UViewer visualizador = new UViewer(saidaRelatorio, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
				simpleSped ? modeloRelatorio.getColunasComContribuicoes() : modeloRelatorio.getColunasSemContribuicoes());
        // Sets a 6-point Helvetica font before the report starts, so the wide grouped table fits.
        visualizador.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));
		visualizador.inicioRelatorio();
		imprimirParametroFilias(visualizador, filiais);
		visualizador.escreveParametro(Alerta.IiIIiiiiiiIiiI(""),
				new StringBuilder().append(Util.formataDataHora(dataInicial, ""))
				.append(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(dataFinal, "")).toString());

		// Uses the same width choice as the constructor above, so the level matches the page
		// layout.
		visualizador.inicioNivel(simpleSped ? modeloRelatorio.getColunasComContribuicoes()
				: modeloRelatorio.getColunasSemContribuicoes());
		visualizador.escreveTextoSemFundo("");
		visualizador.inicioTitulo();
		
		// The group model has one leading text column. The product model has two, code and
		// description, and its second title is left without text.
		if(ModeloRelatorioApuracaoImpostos.AGRUPADO_GRUPO.equals(modeloRelatorio)) {
			visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);			
		} else {
			visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
			visualizador.escreveTitulo("", false);			
		}
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);		
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);	
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);	
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		// The optional title is added only when property 166 is on, which keeps the header count
		// equal to the width array from getColunasComContribuicoes.
		if (simpleSped) {
			visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		}
		visualizador.fimTitulo();
		visualizador.saltaLinha();
		// This layout has three sections only: entries, outputs and ECF sales. There is no
		// in-state or out-of-state split.
		escreveDadosPorProdutoGrupo(modeloRelatorio, visualizador, Alerta.IiIIiiiiiiIiiI(""),
				relatorioApuracao.getEntradas(), simpleSped);
		escreveDadosPorProdutoGrupo(modeloRelatorio, visualizador, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), relatorioApuracao.getSaidas(), simpleSped);
		escreveDadosPorProdutoGrupo(modeloRelatorio, visualizador, Alerta.IiIIiiiiiiIiiI(""),
				relatorioApuracao.getVendasECF(), simpleSped);

		visualizador.saltaLinha();
		visualizador.saltaLinha();

		// Follows the same rule as the item report. The grand footers and the PIS/COFINS balances
		// need at least one strictly positive net total, and the SPED entries print either way.
		if (relatorioApuracao.getTotalEntradasLiquido().compareTo(BigDecimal.ZERO) > 0
				|| relatorioApuracao.getTotalSaidasLiquido().compareTo(BigDecimal.ZERO) > 0) {
			if (relatorioApuracao.getTotalEntradasLiquido().compareTo(BigDecimal.ZERO) > 0) {
				visualizador.saltaLinha();
				escreveRodapeAgrupadoPorProdutoGrupo(modeloRelatorio, visualizador, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
						relatorioApuracao.getTotalEntradasLiquido(),
						relatorioApuracao.getTotalIcmsEntradas(),
						relatorioApuracao.getTotalIssEntradas(),
						relatorioApuracao.getTotalIpiEntradas(),
						relatorioApuracao.getTotalIcmsStEntradas(),
						relatorioApuracao.getTotalPisEntradas(),
						relatorioApuracao.getTotalCofinsEntradas(), 
						relatorioApuracao.getTotalFCPIcmsEntradas(),
						relatorioApuracao.getTotalFCPStEntradas(),
						relatorioApuracao.getTotalEntradasBruto(), 
						relatorioApuracao.getTotalEntradasBase(),
						simpleSped);
			}

			if (relatorioApuracao.getTotalSaidasLiquido().compareTo(BigDecimal.ZERO) > 0) {
				visualizador.saltaLinha();
				escreveRodapeAgrupadoPorProdutoGrupo(modeloRelatorio, visualizador, Alerta.IiIIiiiiiiIiiI(""),
						relatorioApuracao.getTotalSaidasLiquido(),
						relatorioApuracao.getTotalIcmsSaidas(), 
						relatorioApuracao.getTotalIssSaidas(), 
						relatorioApuracao.getTotalIpiSaidas(),
						relatorioApuracao.getTotalIcmsStSaidas(),
						relatorioApuracao.getTotalPisSaidas(),
						relatorioApuracao.getTotalCofinsSaidas(),
						relatorioApuracao.getTotalFCPIcmsSaidas(), 
						relatorioApuracao.getTotalFCPStSaidas(),
						relatorioApuracao.getTotalSaidasBruto(),
						relatorioApuracao.getTotalSaidasBase(),
						simpleSped);
			}
			
			// SPED entries come after the grand footers and before the balances, so the balances
			// are the last lines of the table.
			escreveLancamentosSped(visualizador, relatorioApuracao);
			if (!isSpedContribuicoes()) {
				BigDecimal saldoPis = relatorioApuracao.getSaldoPis();
				if (saldoPis.compareTo(BigDecimal.ZERO) != 0) {
					visualizador.saltaLinha();
					escreveSaldoPorProdutoGrupo(modeloRelatorio, visualizador, saldoPis, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
				}
				
				BigDecimal saldoCofins = relatorioApuracao.getSaldoCofins();
				if (saldoCofins.compareTo(BigDecimal.ZERO) != 0) {
					visualizador.saltaLinha();
					escreveSaldoPorProdutoGrupo(modeloRelatorio, visualizador, saldoCofins, Alerta.IiIIiiiiiiIiiI(""));
				}
			}
		} else {
			escreveLancamentosSped(visualizador, relatorioApuracao);
		}
		
		// The table is closed first so the SPED blocks can open levels with their own widths.
		visualizador.fimNivel();
		gerarRelatoriosSped(visualizador, relatorioApuracao);
		visualizador.saltaLinha();
		visualizador.fimRelatorio();
		return visualizador.getRemessa();
	}

	/**
	 * Writes one balance footer row: a prefix label joined to the tax title, then the balance with
	 * 2 decimals. The balance lands in the first amount column, after the one or two leading text
	 * columns.
	 */
	private void escreveSaldoPorProdutoGrupo(ModeloRelatorioApuracaoImpostos modeloRelatorio, UViewer visualizador,
			BigDecimal saldo, String titulo) {
		visualizador.inicioRodape();
		int coluna = 1;
		// The product model has an extra leading text column. The filler cell shifts the label and
		// the value right to stay under the same columns as in the group model.
		if (ModeloRelatorioApuracaoImpostos.AGRUPADO_PRODUTO.equals(modeloRelatorio)) {
			visualizador.escreveRodape(coluna++, "");
		}
		visualizador.escreveRodape(coluna++, new StringBuilder().append(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))
				.append(titulo).toString());
		// The column counter continues from the label, so the balance lands in column 3 for
		// products and in column 2 for groups.
		visualizador.escreveRodape(coluna++, saldo, 2);
		visualizador.fimRodape();
	}


	/**
	 * Prints one section. A label row comes first, then one row per detail sorted by product, then
	 * a subtotal footer built from the section totals. When the section is null, or its detail
	 * list is null or empty, nothing is written, not even the label.
	 */
	private void escreveDadosPorProdutoGrupo(ModeloRelatorioApuracaoImpostos modeloRelatorio, UViewer visualizador, String operacao,
			ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio cabecalho, boolean simpleSped) {

		// A missing section is skipped silently, so the callers can pass all three sections
		// without checking them.
		if (cabecalho != null) {
			List<ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio> lista = cabecalho.getDetalhes();
			if (!Util.listNullOrEmpty(lista)) {
				visualizador.saltaLinha();
				visualizador.inicioLinha();
				visualizador.escreveTexto(operacao);
				visualizador.fimLinha();

				// Sorting is by product even in the group model, so group rows come out in the
				// order of their product field as compared by Util.compararObjetos.
				lista.sort((a, b) -> Util.compararObjetos(a.getProduto(), b.getProduto()));
				for (ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio detalhe : lista) {
					visualizador.inicioLinha();
					// This branch must match the title branch in
					// escreveRelatorioAgrupadoPorProdutoGrupo and the filler logic in the footers.
					// Otherwise the amounts shift one column.
					if (ModeloRelatorioApuracaoImpostos.AGRUPADO_PRODUTO.equals(modeloRelatorio)) {
						visualizador.escreveColuna(detalhe.getCodigo());
						visualizador.escreveColuna(detalhe.getProduto());
					} else {
						visualizador.escreveColuna(detalhe.getGrupoProduto());
					}
					
					visualizador.escreveColuna(detalhe.getValorBase(), 2);
					visualizador.escreveColuna(detalhe.getValorBaseBruto(), 2);
					visualizador.escreveColuna(detalhe.getValorBaseBrutoLiquido(), 2);
					
					visualizador.escreveColuna(detalhe.getCstIcms());
					visualizador.escreveColuna(detalhe.getAliquotaIcms(), 2);
					visualizador.escreveColuna(detalhe.getAliquotaReducaoIcms(), 2);
					visualizador.escreveColuna(detalhe.getIcms(), 2);
					visualizador.escreveColuna(detalhe.getFcp(), 2);
					visualizador.escreveColuna(detalhe.getIss(), 2);
					visualizador.escreveColuna(detalhe.getIpi(), 2);
					visualizador.escreveColuna(detalhe.getIcmsSt(), 2);
					visualizador.escreveColuna(detalhe.getFcpSt(), 2);
					
					visualizador.escreveColuna(detalhe.getCstPisCofins());
					visualizador.escreveColuna(detalhe.getPis(), 2);
					visualizador.escreveColuna(detalhe.getCofins(), 2);

					// The extra cell is written only with property 166 on, so the row has exactly
					// as many cells as the chosen width array.
					if (simpleSped) {
						visualizador.escreveColuna(detalhe.getCodigoReceitaSemContribuicao(), true);
					}
					visualizador.fimLinha();
				}

				// The subtotal uses totals already held by the section header. The row values are
				// not summed again here, so the footer reflects what ApuracaoImpostosRN computed.
				BigDecimal totalLiquido = cabecalho.getValorTotal();
				BigDecimal totalBruto = cabecalho.getValorTotalBruto();
				BigDecimal totalBase = cabecalho.getValorTotalBase();
				BigDecimal totalIcms = cabecalho.getTotalIcms();
				BigDecimal totalFcpIcms = cabecalho.getTotalFCPIcms();
				BigDecimal totalIss = cabecalho.getTotalIss();
				BigDecimal totalIpi = cabecalho.getTotalIpi();
				BigDecimal totalIcmsSt = cabecalho.getTotalIcmsSt();
				BigDecimal totalFcpSt = cabecalho.getTotalFCPST();
				BigDecimal totalPis = cabecalho.getTotalPis();
				BigDecimal totalCofins = cabecalho.getTotalCofins();

				// The section subtotal reuses the grand-total footer writer with a section label,
				// so both footers line up identically.
				escreveRodapeAgrupadoPorProdutoGrupo(modeloRelatorio, visualizador, 
						Alerta.IiIIiiiiiiIiiI(""),
						totalLiquido, 
						totalIcms, 
						totalIss,
						totalIpi,
						totalIcmsSt,
						totalPis,
						totalCofins,
						totalFcpIcms,
						totalFcpSt,
						totalBruto,
						totalBase,
						simpleSped);
			}
		}
	}
	
	/**
	 * Writes one totals footer aligned with the detail rows. The parameters arrive in the order
	 * liquido, icms, … bruto, base, but they are written as base, bruto, liquido, then the taxes.
	 * Filler cells sit under the CST and rate columns. The cell count equals the detail row count
	 * for the model.
	 */
	private void escreveRodapeAgrupadoPorProdutoGrupo(ModeloRelatorioApuracaoImpostos modeloRelatorio,
			UViewer visualizador,
			String titulo, 
			BigDecimal liquido, 
			BigDecimal icms, 
			BigDecimal iss, 
			BigDecimal ipi,
			BigDecimal icmsSt, 
			BigDecimal pis, 
			BigDecimal cofins, 
			BigDecimal fcpIcms, 
			BigDecimal fcpSt,
			BigDecimal bruto, 
			BigDecimal base,
			boolean simpleSped) {
		
		visualizador.inicioRodape();
		int coluna = 1;
		// This gives the same leading shift as the detail rows. In the product model, the label
		// sits under the description column.
		if (ModeloRelatorioApuracaoImpostos.AGRUPADO_PRODUTO.equals(modeloRelatorio)) {
			visualizador.escreveRodape(coluna++, "");
		}
		visualizador.escreveRodape(coluna++, titulo);
		// The order base, bruto, liquido mirrors the detail columns getValorBase,
		// getValorBaseBruto and getValorBaseBrutoLiquido. The footer takes liquido first in its
		// parameter list, so callers must not reorder the arguments by position.
		visualizador.escreveRodape(coluna++, base, 2);
		visualizador.escreveRodape(coluna++, bruto, 2);
		visualizador.escreveRodape(coluna++, liquido, 2);
		// Three fillers cover the ICMS CST, rate and reduction-rate columns, which have no
		// meaningful total.
		visualizador.escreveRodape(coluna++, "");
		visualizador.escreveRodape(coluna++, "");
		visualizador.escreveRodape(coluna++, "");
		visualizador.escreveRodape(coluna++, icms, 2);
		// The FCP total goes right after ICMS, matching the detail row where getFcp follows
		// getIcms.
		visualizador.escreveRodape(coluna++, fcpIcms, 2);
		visualizador.escreveRodape(coluna++, iss, 2);
		visualizador.escreveRodape(coluna++, ipi, 2);
		visualizador.escreveRodape(coluna++, icmsSt, 2);
		visualizador.escreveRodape(coluna++, fcpSt, 2);
		// A filler under the PIS/COFINS CST column keeps PIS and COFINS aligned under their
		// titles.
		visualizador.escreveRodape(coluna++, "");
		visualizador.escreveRodape(coluna++, pis, 2);
		visualizador.escreveRodape(coluna++, cofins, 2);
		// This footer cell matches the optional revenue-code column, so the footer and row widths
		// stay equal when property 166 is on.
		if (simpleSped) {
			visualizador.escreveRodape(coluna++, "");
		}
		visualizador.fimRodape();
	}
	
	/**
	 * Prints one item-level section: a label row, then detail rows sorted by date, then a subtotal
	 * footer. A null section, or a null or empty detail list, writes nothing.
	 */
	private void escreveDadosListagemItens(UViewer visualizador, String operacao, 
			ApuracaoImpostoModeloPorItemCabecalhoRelatorio cabecalho) {

		if (cabecalho != null) {
			List<ApuracaoImpostoModeloPorItemDetalheRelatorio> lista = cabecalho.getDetalhes();
			if (!Util.listNullOrEmpty(lista)) {
				visualizador.saltaLinha();
				visualizador.inicioLinha();
				visualizador.escreveTexto(operacao);
				visualizador.fimLinha();

				// Rows are ordered by getData through Util.compararObjetos. Rows with the same
				// date keep the order in which the list returned them.
				lista.sort((a, b) -> Util.compararObjetos(a.getData(), b.getData()));
				for (ApuracaoImpostoModeloPorItemDetalheRelatorio detalhe : lista) {
					visualizador.inicioLinha();
					visualizador.escreveColuna(detalhe.getDocumento());
					visualizador.escreveColuna(detalhe.getData());
					visualizador.escreveColuna(detalhe.getCodigo());
					visualizador.escreveColuna(detalhe.getProduto());
					visualizador.escreveColuna(detalhe.getNcm());
					visualizador.escreveColuna(detalhe.getCfop());
					// These three values, like ISS, IPI, ICMS-ST, FCP-ST, PIS and COFINS, use the
					// escreveColuna overload without a scale argument. ICMS and FCP pass 2
					// explicitly.
					visualizador.escreveColuna(detalhe.getValorBase());
					visualizador.escreveColuna(detalhe.getValorBaseBruto());
					visualizador.escreveColuna(detalhe.getValorBaseBrutoLiquido());
					
					visualizador.escreveColuna(detalhe.getCstIcms());
					visualizador.escreveColuna(detalhe.getIcms(), 2);
					visualizador.escreveColuna(detalhe.getFcp(), 2);
					visualizador.escreveColuna(detalhe.getIss());
					visualizador.escreveColuna(detalhe.getIpi());
					visualizador.escreveColuna(detalhe.getIcmsSt());
					visualizador.escreveColuna(detalhe.getFcpSt());
					
					visualizador.escreveColuna(detalhe.getCstPisCofins());
					visualizador.escreveColuna(detalhe.getPis());
					visualizador.escreveColuna(detalhe.getCofins());
					
					visualizador.fimLinha();
				}

				BigDecimal totalLiquido = cabecalho.getValorTotal();
				BigDecimal totalBruto = cabecalho.getValorTotalBruto();
				BigDecimal totalBase = cabecalho.getValorTotalBase();
				BigDecimal totalIcms = cabecalho.getTotalIcms();
				BigDecimal totalFcpIcms = cabecalho.getTotalFCPIcms();
				BigDecimal totalIss = cabecalho.getTotalIss();
				BigDecimal totalIpi = cabecalho.getTotalIpi();
				BigDecimal totalIcmsSt = cabecalho.getTotalIcmsSt();
				BigDecimal totalFcpSt = cabecalho.getTotalFCPST();
				BigDecimal totalPis = cabecalho.getTotalPis();
				BigDecimal totalCofins = cabecalho.getTotalCofins();

                // The subtotal comes from the section header's totals and is written through the
                // same 19-column footer as the grand totals.
                escreveRodapeListagemItens(visualizador, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), 
						totalLiquido, 
						totalIcms, 
						totalIss,
						totalIpi,
						totalIcmsSt,
						totalPis,
						totalCofins,
						totalFcpIcms,
						totalFcpSt,
						totalBruto,
                        totalBase);
			}
		}
	}
	
	/**
	 * Writes the NCM report. It has the same structure as the product/group writer, but with a
	 * single leading NCM column, three sections, and property 166 of the first branch deciding the
	 * widths and the extra column. The filiais list must not be empty.
	 */
	private Remessa escreveRelatorioAgrupadoPorNcm(
			ModeloRelatorioApuracaoImpostos modeloRelatorio,
			SaidaRelatorio saidaRelatorio, ApuracaoImpostoModeloAgrupadoPorNcmRelatorio relatorioApuracao)
			throws UnicoMensagemUsuarioException {
		
		// propriedade 166 da primeira filial: inclui a coluna de receita sem contribuicao
		boolean simpleSped = PropriedadeRN.getInstance().getPropriedadeBoolean(filiais.get(0), 166);
		
		// Widths come from the model with or without the contribution column, and the same choice
		// is repeated in inicioNivel below.
		UViewer visualizador = new UViewer(saidaRelatorio, Alerta.IiIIiiiiiiIiiI(""),
				simpleSped ? modeloRelatorio.getColunasComContribuicoes() : modeloRelatorio.getColunasSemContribuicoes());
		visualizador.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));
		visualizador.inicioRelatorio();
		imprimirParametroFilias(visualizador, filiais);
		// The period is printed as start date, separator label and end date. Only the label
		// sources differ from the other writers.
		visualizador.escreveParametro(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
				new StringBuilder().append(Util.formataDataHora(dataInicial, ""))
				.append(Alerta.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(dataFinal, "")).toString());

		visualizador.inicioNivel(simpleSped ? modeloRelatorio.getColunasComContribuicoes()
				: modeloRelatorio.getColunasSemContribuicoes());
		visualizador.escreveTextoSemFundo("");
		visualizador.inicioTitulo();
		// There are sixteen base titles, one for NCM and fifteen for the amount and CST columns,
		// plus one when property 166 is on.
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		if (simpleSped) {
			visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		}
		visualizador.fimTitulo();
		visualizador.saltaLinha();

		// The three sections are printed in the order entries, outputs, ECF sales. Each one is
		// skipped when it has no details.
		escreveDadosPorNcm(visualizador, Alerta.IiIIiiiiiiIiiI(""),
				relatorioApuracao.getEntradas(), simpleSped);
		escreveDadosPorNcm(visualizador, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), relatorioApuracao.getSaidas(), simpleSped);
		escreveDadosPorNcm(visualizador, Alerta.IiIIiiiiiiIiiI(""),
				relatorioApuracao.getVendasECF(), simpleSped);

		visualizador.saltaLinha();
		visualizador.saltaLinha();

		// Same gate as the other layouts. A negative or zero net total on both sides suppresses
		// the grand footers and the balances, but not the SPED entries.
		if (relatorioApuracao.getTotalEntradasLiquido().compareTo(BigDecimal.ZERO) > 0
				|| relatorioApuracao.getTotalSaidasLiquido().compareTo(BigDecimal.ZERO) > 0) {
			if (relatorioApuracao.getTotalEntradasLiquido().compareTo(BigDecimal.ZERO) > 0) {
				visualizador.saltaLinha();
				escreveRodapeAgrupadoPorNcm(visualizador, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
						relatorioApuracao.getTotalEntradasLiquido(),
						relatorioApuracao.getTotalIcmsEntradas(),
						relatorioApuracao.getTotalIssEntradas(),
						relatorioApuracao.getTotalIpiEntradas(),
						relatorioApuracao.getTotalIcmsStEntradas(),
						relatorioApuracao.getTotalPisEntradas(),
						relatorioApuracao.getTotalCofinsEntradas(), 
						relatorioApuracao.getTotalFCPIcmsEntradas(),
						relatorioApuracao.getTotalFCPStEntradas(),
						relatorioApuracao.getTotalEntradasBruto(), 
						relatorioApuracao.getTotalEntradasBase(),
						simpleSped);
			}

			if (relatorioApuracao.getTotalSaidasLiquido().compareTo(BigDecimal.ZERO) > 0) {
				visualizador.saltaLinha();
				escreveRodapeAgrupadoPorNcm(visualizador, Alerta.IiIIiiiiiiIiiI(""),
						relatorioApuracao.getTotalSaidasLiquido(),
						relatorioApuracao.getTotalIcmsSaidas(), 
						relatorioApuracao.getTotalIssSaidas(), 
						relatorioApuracao.getTotalIpiSaidas(),
						relatorioApuracao.getTotalIcmsStSaidas(),
						relatorioApuracao.getTotalPisSaidas(),
						relatorioApuracao.getTotalCofinsSaidas(),
						relatorioApuracao.getTotalFCPIcmsSaidas(),
						relatorioApuracao.getTotalFCPStSaidas(),
						relatorioApuracao.getTotalSaidasBruto(),
						relatorioApuracao.getTotalSaidasBase(),
						simpleSped);
			}

			// SPED entries always print before the PIS/COFINS balances within this block.
			escreveLancamentosSped(visualizador, relatorioApuracao);
			if (!isSpedContribuicoes()) {				
				BigDecimal saldoPis = relatorioApuracao.getSaldoPis();
				if (saldoPis.compareTo(BigDecimal.ZERO) != 0) {
					visualizador.saltaLinha();
					escreveSaldoPorNcm(visualizador, saldoPis, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
				}
				
				BigDecimal saldoCofins = relatorioApuracao.getSaldoCofins();
				if (saldoCofins.compareTo(BigDecimal.ZERO) != 0) {
					visualizador.saltaLinha();
					escreveSaldoPorNcm(visualizador, saldoCofins, Alerta.IiIIiiiiiiIiiI(""));
				}
			}			
		} else {
			escreveLancamentosSped(visualizador, relatorioApuracao);
		}

		visualizador.fimNivel();
		gerarRelatoriosSped(visualizador, relatorioApuracao);
		visualizador.saltaLinha();
		visualizador.fimRelatorio();
		return visualizador.getRemessa();
	}
	

	/**
	 * Prints one NCM section, sorted by NCM through Util.compararObjetos, with a subtotal footer
	 * taken from the section totals. A null section, or a null or empty detail list, produces no
	 * output.
	 */
	private void escreveDadosPorNcm(UViewer visualizador, String operacao,
			ApuracaoImpostoModeloPorNcmCabecalhoRelatorio cabecalho, boolean simpleSped) {

		if (cabecalho != null) {
			List<ApuracaoImpostoModeloPorNcmDetalheRelatorio> lista = cabecalho.getDetalhes();
			if (!Util.listNullOrEmpty(lista)) {
				visualizador.saltaLinha();
				visualizador.inicioLinha();
				visualizador.escreveTexto(operacao);
				visualizador.fimLinha();

				// Sorting by NCM groups equal codes together in the printed list.
				lista.sort((a, b) -> Util.compararObjetos(a.getNcm(), b.getNcm()));
				for (ApuracaoImpostoModeloPorNcmDetalheRelatorio detalhe : lista) {
					visualizador.inicioLinha();
					visualizador.escreveColuna(detalhe.getNcm());
					visualizador.escreveColuna(detalhe.getValorBase(), 2);
					visualizador.escreveColuna(detalhe.getValorBaseBruto(), 2);
					visualizador.escreveColuna(detalhe.getValorBaseBrutoLiquido(), 2);
					
					visualizador.escreveColuna(detalhe.getCstIcms());
					visualizador.escreveColuna(detalhe.getAliquotaIcms(), 2);
					visualizador.escreveColuna(detalhe.getAliquotaReducaoIcms(), 2);
					visualizador.escreveColuna(detalhe.getIcms(), 2);
					visualizador.escreveColuna(detalhe.getFcp(), 2);
					visualizador.escreveColuna(detalhe.getIss(), 2);
					visualizador.escreveColuna(detalhe.getIpi(), 2);
					visualizador.escreveColuna(detalhe.getIcmsSt(), 2);
					visualizador.escreveColuna(detalhe.getFcpSt(), 2);
					
					visualizador.escreveColuna(detalhe.getCstPisCofins());
					visualizador.escreveColuna(detalhe.getPis(), 2);
					visualizador.escreveColuna(detalhe.getCofins(), 2);

					if (simpleSped) {
						visualizador.escreveColuna(detalhe.getCodigoReceitaSemContribuicao(), true);
					}
					visualizador.fimLinha();
				}

				// The totals are read from the section header, so the footer does not depend on
				// the rows printed above.
				BigDecimal totalLiquido = cabecalho.getValorTotal();
				BigDecimal totalBruto = cabecalho.getValorTotalBruto();
				BigDecimal totalBase = cabecalho.getValorTotalBase();
				BigDecimal totalIcms = cabecalho.getTotalIcms();
				BigDecimal totalFcpIcms = cabecalho.getTotalFCPIcms();
				BigDecimal totalIss = cabecalho.getTotalIss();
				BigDecimal totalIpi = cabecalho.getTotalIpi();
				BigDecimal totalIcmsSt = cabecalho.getTotalIcmsSt();
				BigDecimal totalFcpSt = cabecalho.getTotalFCPST();				
				BigDecimal totalPis = cabecalho.getTotalPis();
				BigDecimal totalCofins = cabecalho.getTotalCofins();

				escreveRodapeAgrupadoPorNcm(visualizador, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), 
						totalLiquido, 
						totalIcms, 
						totalIss,
						totalIpi,
						totalIcmsSt,
						totalPis,
						totalCofins,
						totalFcpIcms,
						totalFcpSt,
						totalBruto,
						totalBase,
						simpleSped);
			}
		}
	}
	
	/**
	 * Writes one footer for the NCM layout: label, base, bruto, liquido, three CST and rate
	 * fillers, six tax totals, a CST filler, PIS and COFINS. There are 16 cells, or 17 with
	 * property 166, matching the NCM rows.
	 */
	private void escreveRodapeAgrupadoPorNcm(UViewer visualizador,
			String titulo, 
			BigDecimal liquido, 
			BigDecimal icms, 
			BigDecimal iss, 
			BigDecimal ipi,
			BigDecimal icmsSt, 
			BigDecimal pis, 
			BigDecimal cofins, 
			BigDecimal fcpIcms, 
			BigDecimal fcpSt,
			BigDecimal bruto, 
			BigDecimal base,
			boolean simpleSped) {
		
		// The counter starts at 1 because the NCM layout has no extra leading column, unlike the
		// product model.
		int coluna = 1;
		visualizador.inicioRodape();
		visualizador.escreveRodape(coluna++, titulo);
		visualizador.escreveRodape(coluna++, base, 2);
		visualizador.escreveRodape(coluna++, bruto, 2);
		visualizador.escreveRodape(coluna++, liquido, 2);
		visualizador.escreveRodape(coluna++, "");
		visualizador.escreveRodape(coluna++, "");
		visualizador.escreveRodape(coluna++, "");
		visualizador.escreveRodape(coluna++, icms, 2);
		visualizador.escreveRodape(coluna++, fcpIcms, 2);
		visualizador.escreveRodape(coluna++, iss, 2);
		visualizador.escreveRodape(coluna++, ipi, 2);
		visualizador.escreveRodape(coluna++, icmsSt, 2);
		visualizador.escreveRodape(coluna++, fcpSt, 2);
		visualizador.escreveRodape(coluna++, "");
		visualizador.escreveRodape(coluna++, pis, 2);
		visualizador.escreveRodape(coluna++, cofins, 2);
		if (simpleSped) {
			visualizador.escreveRodape(coluna++, "");
		}
		visualizador.fimRodape();
	}
	
	/**
	 * Balance row for the NCM layout. The label and tax title go in the NCM column, and the
	 * balance goes under the first amount column with 2 decimals.
	 */
	private void escreveSaldoPorNcm(UViewer visualizador, BigDecimal saldo, String titulo) {
		int coluna = 1;
		visualizador.inicioRodape();
		visualizador.escreveRodape(coluna++, new StringBuilder().append(Alerta.IiIIiiiiiiIiiI(""))
				.append(titulo).toString());
		visualizador.escreveRodape(coluna++, saldo, 2);
		visualizador.fimRodape();
	}

	/**
	 * Prints the per-item ECF PIS/COFINS block only when the model has ECF items. The block has a
	 * title row, one row per item and a shaded total row. It opens and closes its own 11-column
	 * level nested inside the caller's level.
	 */
	private void escreveApuracaoECFPisCofinsItens(UViewer visualizador,
			ApuracaoImpostoModeloPorItemRelatorio relatorioPorItem) {
		if (!Util.listNullOrEmpty(relatorioPorItem.getItensECF())) {
			visualizador.saltaLinha();
			visualizador.saltaLinha();
			visualizador.escreveTexto(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
			
			// This nested width array has 11 entries. The titles, item cells and total cells must
			// each stay at 11.
			visualizador.inicioNivel(new int[] {10, 28, 20, 80, 10, 10, 10, 10, 10, 10, 10});
			
			visualizador.inicioLinha();
			visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
			visualizador.escreveTitulo("", false);
			visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
			visualizador.escreveTitulo("", false);
			visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
			visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
			visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
			visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
			visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
			visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
			visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
			visualizador.fimLinha();
			
			// Items are printed in the order getItensECF returns them, with no sorting.
			for (ApuracaoImpostoItemPisCofinsRelatorio apuracaoImpostoItemPisCofins : relatorioPorItem.getItensECF() ) {
				visualizador.inicioLinha();
				
				visualizador.escreveColuna(apuracaoImpostoItemPisCofins.getData());
				visualizador.escreveColuna(apuracaoImpostoItemPisCofins.getEcfSerie());
				visualizador.escreveColuna(apuracaoImpostoItemPisCofins.getCodigoProduto());
				visualizador.escreveColuna(apuracaoImpostoItemPisCofins.getDescricaoProduto());
				visualizador.escreveColuna(apuracaoImpostoItemPisCofins.getCfop());
				// A missing PIS CST is printed as an empty cell instead of failing on getId.
				visualizador.escreveColuna((apuracaoImpostoItemPisCofins.getCstPis() != null) ? apuracaoImpostoItemPisCofins.getCstPis().getId() : "");
				visualizador.escreveColuna(apuracaoImpostoItemPisCofins.getBasePisCofins(), 2);
				visualizador.escreveColuna(apuracaoImpostoItemPisCofins.getAliquotaPis(), 2);
				visualizador.escreveColuna(apuracaoImpostoItemPisCofins.getPis(), 2);
				visualizador.escreveColuna(apuracaoImpostoItemPisCofins.getAliquotaCofins(), 2);
				visualizador.escreveColuna(apuracaoImpostoItemPisCofins.getCofins(), 2);
				
				visualizador.fimLinha();
			}
			
			// In the shaded total row, the PIS total falls in column 9 and the COFINS total in
			// column 11, matching the item cells getPis and getCofins. Columns 10 and 2 to 8 are
			// fillers.
			visualizador.inicioLinha();
			visualizador.escreveColunaComFundo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
			visualizador.escreveColunaComFundo("");
			visualizador.escreveColunaComFundo("");
			visualizador.escreveColunaComFundo("");
			visualizador.escreveColunaComFundo("");
			visualizador.escreveColunaComFundo("");
			visualizador.escreveColunaComFundo("");
			visualizador.escreveColunaComFundo("");
			visualizador.escreveColunaComFundo(relatorioPorItem.getValorPisItensECF(), 2);
			visualizador.escreveColunaComFundo("");
			visualizador.escreveColunaComFundo(relatorioPorItem.getValorCofinsItensECF(), 2);
			visualizador.fimLinha();
			
			// Closing the nested level returns the output to the caller's 19-column table.
			visualizador.fimNivel();
		}
	}
	
	
	/**
	 * Writes a footer for the 19-column item layout, with fixed column numbers. The label is in
	 * column 4, under product. Base, bruto and liquido go in 7 to 9, ICMS to FCP-ST in 11 to 16,
	 * and PIS and COFINS in 18 and 19. Columns 10 and 17 are fillers under the CST columns.
	 */
	private void escreveRodapeListagemItens(UViewer visualizador,
			String titulo,
			BigDecimal liquido, 
			BigDecimal icms, 
			BigDecimal iss, 
			BigDecimal ipi,
			BigDecimal icmsSt, 
			BigDecimal pis, 
			BigDecimal cofins, 
			BigDecimal fcpIcms, 
			BigDecimal fcpSt,
			BigDecimal bruto, 
			BigDecimal base) {
		
		visualizador.inicioRodape();
		// The first three cells are fillers under document, date and code, so the label lands in
		// the wide product column.
		visualizador.escreveRodape(1, "");
		visualizador.escreveRodape(2, "");
		visualizador.escreveRodape(3, "");
		visualizador.escreveRodape(4, titulo);
		visualizador.escreveRodape(5, "");
		visualizador.escreveRodape(6, "");
		// Base, bruto and liquido are written in column order, not in the order the parameters are
		// declared.
		visualizador.escreveRodape(7, base, 2);
		visualizador.escreveRodape(8, bruto, 2);
		visualizador.escreveRodape(9, liquido, 2);
		visualizador.escreveRodape(10, "");
		visualizador.escreveRodape(11, icms, 2);
		visualizador.escreveRodape(12, fcpIcms, 2);
		visualizador.escreveRodape(13, iss, 2);
		visualizador.escreveRodape(14, ipi, 2);
		visualizador.escreveRodape(15, icmsSt, 2);
		visualizador.escreveRodape(16, fcpSt, 2);
		visualizador.escreveRodape(17, "");
		visualizador.escreveRodape(18, pis, 2);
		visualizador.escreveRodape(19, cofins, 2);
		visualizador.fimRodape();
	}

	/**
	 * Balance row for the item layout. The label and tax title go in column 4 and the balance in
	 * column 7, the base column. Columns 5 and 6 are not written.
	 */
	private void escreveSaldoPorListagemItens(UViewer visualizador, BigDecimal saldo, String titulo) {
		visualizador.inicioRodape();
		visualizador.escreveRodape(1, "");
		visualizador.escreveRodape(2, "");
		visualizador.escreveRodape(3, "");
		visualizador.escreveRodape(4, new StringBuilder().append(Alerta.IiIIiiiiiiIiiI(""))
				.append(titulo).toString());
		// Only the first amount column receives the balance. Later columns stay unwritten.
		visualizador.escreveRodape(7, saldo, 2);
		visualizador.fimRodape();
	}

	/**
	 * Writes the CFOP report with a fixed 13-column layout. It has five sections, like the item
	 * report, in the order in-state and out-of-state entries, in-state and out-of-state outputs,
	 * then ECF sales. The totals, balances and SPED handling follow the other layouts.
	 */
	private Remessa escreveRelatorioAgrupadoPorCfop(SaidaRelatorio saidaRelatorio,
			ApuracaoImpostoModeloPorCfopRelatorio relatorioCFOP) throws UnicoMensagemUsuarioException {

		String titulo = ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("");
		
		// These 13 widths are repeated in inicioNivel. Titles, rows and footers all write 13
		// cells.
		UViewer visualizadorCFOP = new UViewer(saidaRelatorio, titulo, new int[] {8, 30, 12, 12, 12, 12, 8, 8, 8, 10, 9, 10, 10});
		// Keeps the viewer's current base font and style and only changes the size to 6, unlike
		// the grouped layouts, which switch to Helvetica.
		visualizadorCFOP.setFonte(new Font(visualizadorCFOP.getFonte().getBaseFont(), 6, visualizadorCFOP.getFonte().getStyle()));
		visualizadorCFOP.inicioRelatorio();
		imprimirParametroFilias(visualizadorCFOP, filiais);
		visualizadorCFOP.escreveParametro(Alerta.IiIIiiiiiiIiiI(""),
				new StringBuilder().append(Util.formataDataHora(dataInicial, ""))
				.append(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(dataFinal, "")).toString());

		visualizadorCFOP.inicioNivel(new int[] {8, 30, 12, 12, 12, 12, 8, 8, 8, 10, 9, 10, 10});

		visualizadorCFOP.escreveTextoSemFundo("");
		visualizadorCFOP.inicioTitulo();
		
		visualizadorCFOP.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
		visualizadorCFOP.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
		visualizadorCFOP.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizadorCFOP.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizadorCFOP.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);		
		visualizadorCFOP.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizadorCFOP.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizadorCFOP.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizadorCFOP.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizadorCFOP.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizadorCFOP.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizadorCFOP.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),true);
		visualizadorCFOP.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""),true);		
		
		visualizadorCFOP.fimTitulo();
		visualizadorCFOP.saltaLinha();

		// Any of these five headers may be null, and escreveDadosPorCfop then skips that section.
		ApuracaoImpostoModeloPorCfopCabecalhoRelatorio entradasDentroEstado = relatorioCFOP.getEntradasDentroEstado();
		ApuracaoImpostoModeloPorCfopCabecalhoRelatorio entradasForaEstado = relatorioCFOP.getEntradasForaEstado();
		ApuracaoImpostoModeloPorCfopCabecalhoRelatorio saidasDentroEstado = relatorioCFOP.getSaidasDentroEstado();
		ApuracaoImpostoModeloPorCfopCabecalhoRelatorio saidasForaEstado = relatorioCFOP.getSaidasForaEstado();
		ApuracaoImpostoModeloPorCfopCabecalhoRelatorio vendasEcf = relatorioCFOP.getVendasEcf();

		// The label sources alternate between sections here, but each section still gets its own
		// label and subtotal.
		escreveDadosPorCfop(visualizadorCFOP, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
				entradasDentroEstado);

		escreveDadosPorCfop(visualizadorCFOP, Alerta.IiIIiiiiiiIiiI(""),
				entradasForaEstado);

		escreveDadosPorCfop(visualizadorCFOP, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
				saidasDentroEstado);

		escreveDadosPorCfop(visualizadorCFOP, Alerta.IiIIiiiiiiIiiI(""),
				saidasForaEstado);

		escreveDadosPorCfop(visualizadorCFOP, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
				vendasEcf);

        visualizadorCFOP.saltaLinha();
        visualizadorCFOP.saltaLinha();
		// Same gate as the other layouts. A grand footer appears only for a side whose net total
		// is strictly positive.
		if (relatorioCFOP.getTotalEntradasLiquido().compareTo(BigDecimal.ZERO) > 0
				|| relatorioCFOP.getTotalSaidasLiquido().compareTo(BigDecimal.ZERO) > 0) {
			if (relatorioCFOP.getTotalEntradasLiquido().compareTo(BigDecimal.ZERO) > 0) {
				visualizadorCFOP.saltaLinha();
                escreveRodapePorCfop(visualizadorCFOP, Alerta.IiIIiiiiiiIiiI(""),
                        relatorioCFOP.getTotalEntradasLiquido(),
                        relatorioCFOP.getTotalIcmsEntradas(),
                        relatorioCFOP.getTotalIssEntradas(),
                        relatorioCFOP.getTotalIpiEntradas(),
                        relatorioCFOP.getTotalIcmsStEntradas(),
                        relatorioCFOP.getTotalPisEntradas(),
                        relatorioCFOP.getTotalCofinsEntradas(), 
                        relatorioCFOP.getTotalFCPIcmsEntradas(), 
                        relatorioCFOP.getTotalFCPStEntradas(), 
                        relatorioCFOP.getTotalEntradasBruto(), 
                        relatorioCFOP.getTotalEntradasBase());
			}

			if (relatorioCFOP.getTotalSaidasLiquido().compareTo(BigDecimal.ZERO) > 0) {
				visualizadorCFOP.saltaLinha();
                escreveRodapePorCfop(visualizadorCFOP, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
                        relatorioCFOP.getTotalSaidasLiquido(),
                        relatorioCFOP.getTotalIcmsSaidas(), 
                        relatorioCFOP.getTotalIssSaidas(), 
                        relatorioCFOP.getTotalIpiSaidas(),
                        relatorioCFOP.getTotalIcmsStSaidas(),
                        relatorioCFOP.getTotalPisSaidas(),
                        relatorioCFOP.getTotalCofinsSaidas(), 
                        relatorioCFOP.getTotalFCPIcmsSaidas(), 
                        relatorioCFOP.getTotalFCPStSaidas(), 
                        relatorioCFOP.getTotalSaidasBruto(), 
                        relatorioCFOP.getTotalSaidasBase());
			}

			// SPED entries are written after the grand footers. In the else branch they are still
			// written when both totals are not positive.
			escreveLancamentosSped(visualizadorCFOP, relatorioCFOP);
			if (!isSpedContribuicoes()) {
				BigDecimal saldoPis = relatorioCFOP.getSaldoPis();
				if (saldoPis.compareTo(BigDecimal.ZERO) != 0) {
					visualizadorCFOP.saltaLinha();
					// The PIS and COFINS balances are printed only with SPED Contribuições
					// inactive and a nonzero balance.
					escreveSaldoPorCfop(visualizadorCFOP, saldoPis, Alerta.IiIIiiiiiiIiiI(""));
				}
				
				BigDecimal saldoCofins = relatorioCFOP.getSaldoCofins();
				if (saldoCofins.compareTo(BigDecimal.ZERO) != 0) {
					visualizadorCFOP.saltaLinha();
					escreveSaldoPorCfop(visualizadorCFOP, saldoCofins, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
				}
			}
		} else {
			escreveLancamentosSped(visualizadorCFOP, relatorioCFOP);
		}

		// The CFOP table is closed first so the SPED blocks can use their own widths.
		visualizadorCFOP.fimNivel();
		gerarRelatoriosSped(visualizadorCFOP, relatorioCFOP);
		visualizadorCFOP.saltaLinha();
		visualizadorCFOP.fimRelatorio();
		return visualizadorCFOP.getRemessa();
	}

	/**
	 * Balance row for the CFOP layout. Column 1 is a filler, column 2 holds the label and tax
	 * title, and the balance goes in column 4 with 2 decimals. Column 3 is not written, so the
	 * balance sits under the second amount column.
	 */
	private void escreveSaldoPorCfop(UViewer visualizadorCFOP, BigDecimal saldo, String titulo) {
		visualizadorCFOP.inicioRodape();
		visualizadorCFOP.escreveRodape(1, "");
		visualizadorCFOP.escreveRodape(2, new StringBuilder().append(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))
				.append(titulo).toString());
		// An explicit column number is used here, not a running counter, so column 3 stays
		// unwritten.
		visualizadorCFOP.escreveRodape(4, saldo, 2);
		visualizadorCFOP.fimRodape();
	}
	
	/**
	 * Footer for the 13-column CFOP layout. A filler sits under the CFOP code and the label under
	 * the description, followed by base, bruto, liquido and the eight tax totals in detail-row
	 * order. There are no CST columns in this layout, so no further fillers are needed.
	 */
	private void escreveRodapePorCfop(UViewer visualizadorCFOP,
			String titulo, 
			BigDecimal liquido, 
			BigDecimal icms, 
			BigDecimal iss, 
			BigDecimal ipi,
			BigDecimal icmsSt, 
			BigDecimal pis, 
			BigDecimal cofins, 
			BigDecimal fcpIcms, 
			BigDecimal fcpSt,
			BigDecimal bruto, 
			BigDecimal base) {
		
		int coluna = 1;
		visualizadorCFOP.inicioRodape();
		// The filler keeps the label in the wide description column, matching getDescricaoCfop in
		// the rows.
		visualizadorCFOP.escreveRodape(coluna++, "");
		visualizadorCFOP.escreveRodape(coluna++, titulo);
		visualizadorCFOP.escreveRodape(coluna++, base, 2);
		visualizadorCFOP.escreveRodape(coluna++, bruto, 2);
		visualizadorCFOP.escreveRodape(coluna++, liquido, 2);
		visualizadorCFOP.escreveRodape(coluna++, icms, 2);
		visualizadorCFOP.escreveRodape(coluna++, fcpIcms, 2);
		visualizadorCFOP.escreveRodape(coluna++, iss, 2);
		visualizadorCFOP.escreveRodape(coluna++, ipi, 2);
		visualizadorCFOP.escreveRodape(coluna++, icmsSt, 2);
		visualizadorCFOP.escreveRodape(coluna++, fcpSt, 2);
		visualizadorCFOP.escreveRodape(coluna++, pis, 2);
		visualizadorCFOP.escreveRodape(coluna++, cofins, 2);
		visualizadorCFOP.fimRodape();
	}

	/**
	 * Prints one CFOP section: a label row, one row per CFOP, then a subtotal footer from the
	 * section totals. A null section, or a null or empty detail list, writes nothing.
	 */
	private void escreveDadosPorCfop(UViewer visualizadorCFOP, String titulo,
			ApuracaoImpostoModeloPorCfopCabecalhoRelatorio cabecalho) {

		if (cabecalho != null) {
			List<ApuracaoImpostoModeloPorCfopDetalheRelatorio> lista = cabecalho.getDetalhes();
			if (!Util.listNullOrEmpty(lista)) {
				visualizadorCFOP.saltaLinha();
				visualizadorCFOP.inicioLinha();
				visualizadorCFOP.escreveTexto(titulo);
				visualizadorCFOP.fimLinha();

				// Rows are printed in the order getDetalhes returns them. Unlike the other
				// layouts, there is no sorting step here.
				for (ApuracaoImpostoModeloPorCfopDetalheRelatorio detalhe : lista) {
					visualizadorCFOP.inicioLinha();
					visualizadorCFOP.escreveColuna(detalhe.getCfop());
					visualizadorCFOP.escreveColuna(detalhe.getDescricaoCfop());
					visualizadorCFOP.escreveColuna(detalhe.getValorBase(), 2);
					visualizadorCFOP.escreveColuna(detalhe.getValorBaseBruto(), 2);
					visualizadorCFOP.escreveColuna(detalhe.getValorBaseBrutoLiquido(), 2);					
					visualizadorCFOP.escreveColuna(detalhe.getIcms(), 2);
					visualizadorCFOP.escreveColuna(detalhe.getFcp(), 2);
					visualizadorCFOP.escreveColuna(detalhe.getIss(), 2);
					visualizadorCFOP.escreveColuna(detalhe.getIpi(), 2);
					visualizadorCFOP.escreveColuna(detalhe.getIcmsSt(), 2);
					visualizadorCFOP.escreveColuna(detalhe.getFcpSt(), 2);					
					visualizadorCFOP.escreveColuna(detalhe.getPis(), 2);
					visualizadorCFOP.escreveColuna(detalhe.getCofins(), 2);	
					visualizadorCFOP.fimLinha();
				}

				// The subtotal values come from the section header and pass to the footer writer
				// in its parameter order.
				BigDecimal totalLiquido = cabecalho.getValorTotal();
				BigDecimal totalBruto = cabecalho.getValorTotalBruto();
				BigDecimal totalBase = cabecalho.getValorTotalBase();
				BigDecimal totalIcms = cabecalho.getTotalIcms();
				BigDecimal totalFcpIcms = cabecalho.getTotalFCPIcms();
				BigDecimal totalIss = cabecalho.getTotalIss();
				BigDecimal totalIpi = cabecalho.getTotalIpi();
				BigDecimal totalIcmsSt = cabecalho.getTotalIcmsSt();
				BigDecimal totalFcpSt = cabecalho.getTotalFCPST();
				BigDecimal totalPis = cabecalho.getTotalPis();
				BigDecimal totalCofins = cabecalho.getTotalCofins();

				escreveRodapePorCfop(visualizadorCFOP, Alerta.IiIIiiiiiiIiiI(""), 
						totalLiquido, 
						totalIcms, 
						totalIss,
						totalIpi,
						totalIcmsSt,
						totalPis,
						totalCofins,
						totalFcpIcms,
						totalFcpSt,
						totalBruto, 
						totalBase);
			}
		}
	}

	/**
	 * The licence module is queried on every call, so each check in the writers reflects the
	 * module state at that moment.
	 */
	private boolean isSpedContribuicoes() {
		return ModuloManager.getInstance().isAtivo(Modulo.SPED_CONTRIBUICOES);
	}

	/**
	 * Prints the posted SPED entries only when the list is non-null and non-empty. It writes one
	 * row per entry, then shaded credit and debit total rows per tax type from the two maps. It
	 * opens its own 7-column level and closes it, leaving two blank lines.
	 */
	private void escreveLancamentosSped(UViewer visualizador, AbstractApuracaoImpostoRelatorio relatorio) {
		// A null list and an empty list are treated alike: the whole block, including the heading,
		// is skipped.
		if (relatorio.getItensSped() != null && relatorio.getItensSped().size() > 0) {
			visualizador.saltaLinha();
			visualizador.saltaLinha();
			visualizador.escreveTexto(Alerta.IiIIiiiiiiIiiI(""));
			
			// Seven widths, matching the seven titles, the seven entry cells and the seven cells
			// in each total row.
			visualizador.inicioNivel(new int[] {10, 10, 15, 10, 80, 10, 5});
			
			visualizador.inicioLinha();
			visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
			visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
			visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
			visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
			visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
			visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
			visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
			visualizador.fimLinha();

			// Each entry prints date, tax description, SPED code, register, description, value
			// with 2 decimals and movement type.
			for (ApuracaoImpostoItemSpedRelatorio lanctoSped : relatorio.getItensSped()) {
				visualizador.inicioLinha();
				visualizador.escreveColuna(lanctoSped.getData());
				visualizador.escreveColuna(lanctoSped.getImposto().getDescricao());
				visualizador.escreveColuna(lanctoSped.getCodigoSped());
				visualizador.escreveColuna(lanctoSped.getRegistro());
				visualizador.escreveColuna(lanctoSped.getDescricao());
				visualizador.escreveColuna(lanctoSped.getValor(), 2);
				// A missing movement type becomes an empty cell instead of failing on getId.
				visualizador.escreveColuna((lanctoSped.getTipoMovimento() != null) ? lanctoSped.getTipoMovimento().getId() : "");
				visualizador.fimLinha();
			}

			// Iterating the enum values fixes the order of the total rows to declaration order,
			// whatever the order of the maps.
			for (TipoImpostoApuracaoRelatorio tipoImposto : TipoImpostoApuracaoRelatorio.values()) {

				// A tax type with no map entry, or a zero amount, produces no credit row. The
				// debit check below applies the same rule independently.
				BigDecimal credito = relatorio.getCreditosSped().get(tipoImposto);
				if (!Util.bigDecimalNullOrZero(credito)) {
					visualizador.inicioLinha();
					visualizador.escreveColunaComFundo("");
					visualizador.escreveColunaComFundo("");
					visualizador.escreveColunaComFundo("");
					visualizador.escreveColunaComFundo("");
					visualizador.escreveColunaComFundo(new StringBuilder().append(Alerta.IiIIiiiiiiIiiI(""))
							.append(tipoImposto.getDescricao()).toString());
					visualizador.escreveColunaComFundo(credito, 2);
					visualizador.escreveColunaComFundo("");
					visualizador.fimLinha();
				}

				BigDecimal debito = relatorio.getDebitosSped().get(tipoImposto);
				if (!Util.bigDecimalNullOrZero(debito)) {
					visualizador.inicioLinha();
					visualizador.escreveColunaComFundo("");
					visualizador.escreveColunaComFundo("");
					visualizador.escreveColunaComFundo("");
					visualizador.escreveColunaComFundo("");
					visualizador.escreveColunaComFundo(new StringBuilder().append(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))
							.append(tipoImposto.getDescricao()).toString());
					visualizador.escreveColunaComFundo(debito, 2);
					visualizador.escreveColunaComFundo("");
					visualizador.fimLinha();
				}
			}

			// The level is closed before returning, so the caller's enclosing context continues
			// after two blank lines.
			visualizador.fimNivel();
			visualizador.saltaLinha();
			visualizador.saltaLinha();
		}
	}

	/**
	 * Runs after the main table is closed. The E block is always printed. The CST consolidation
	 * and the M block are added only when SPED Contribuições is active and there is at least one
	 * consolidation entry.
	 */
	private void gerarRelatoriosSped(UViewer visualizador, AbstractApuracaoImpostoRelatorio relatorio) {
		gerarRelatorioBlocoE(visualizador, relatorio);
		// Both conditions must hold. With the module active but no consolidations, the report ends
		// after the E block.
		if (isSpedContribuicoes() && relatorio.getConsolidacoes().size() > 0) {
			gerarRelatorioConsolidacaoCST(visualizador, relatorio);
			gerarRelatorioBlocoM(visualizador, relatorio);
		}
	}

	/**
	 * Prints the E110 summary as a two-column table of label and value. A bold heading comes
	 * first, then rows alternating between plain and shaded cells. For the balance, deductions,
	 * amount-to-pay and credit-carried rows, the sign of getValorSaldoApurado decides which values
	 * are shown.
	 */
	private void gerarRelatorioBlocoE(UViewer visualizador, AbstractApuracaoImpostoRelatorio relatorio) {
		visualizador.saltaLinha();
		visualizador.saltaLinha();
		Font fonteNormal = visualizador.getFonte();
		// The bold variant keeps the current family and size, so the heading matches whichever
		// font the calling layout set.
		Font fonteNegrito = new Font(fonteNormal.getBaseFont(), fonteNormal.getSize(), Font.BOLD);
		visualizador.saltaLinha();
		visualizador.saltaLinha();
		visualizador.setFonte(fonteNegrito);
		visualizador.escreveTexto(Alerta.IiIIiiiiiiIiiI(""));		
		visualizador.setFonte(fonteNormal);
		visualizador.saltaLinha();

		// A narrow two-column level. The label column is 80 wide and the value column 10.
		visualizador.inicioNivel(new int[] {80, 10});

		visualizador.inicioLinha();
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.fimLinha();

		// From here the rows alternate escreveColuna and escreveColunaComFundo, giving a striped
		// table. Keep that alternation when inserting a row.
		visualizador.inicioLinha();
		visualizador.escreveColuna(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.escreveColuna(relatorio.getRegistroE110().getValorTotalDebitos(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColunaComFundo(Alerta.IiIIiiiiiiIiiI(""));
		visualizador.escreveColunaComFundo(relatorio.getRegistroE110().getValorAjusteDebitos(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColuna(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.escreveColuna(relatorio.getRegistroE110().getValorTotalAjusteDebitos(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColunaComFundo(Alerta.IiIIiiiiiiIiiI(""));
		visualizador.escreveColunaComFundo(relatorio.getRegistroE110().getValorEstornoCreditos(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColuna(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.escreveColuna(relatorio.getRegistroE110().getValorTotalCreditos(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColunaComFundo(Alerta.IiIIiiiiiiIiiI(""));
		visualizador.escreveColunaComFundo(relatorio.getRegistroE110().getValorAjusteCreditos(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColuna(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.escreveColuna(relatorio.getRegistroE110().getValorTotalAjusteCreditos(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColunaComFundo(Alerta.IiIIiiiiiiIiiI(""));
		visualizador.escreveColunaComFundo(relatorio.getRegistroE110().getValorEstornoDebitos(),
				2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColuna(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.escreveColuna(relatorio.getRegistroE110().getValorSaldoCredorAnterior(), 2);
		visualizador.fimLinha();
		// The sign of this value decides the next four rows. It must not be null, because
		// compareTo is called on it.
		BigDecimal saldoApurado = relatorio.getRegistroE110().getValorSaldoApurado();

		visualizador.inicioLinha();
		visualizador.escreveColunaComFundo(Alerta.IiIIiiiiiiIiiI(""));
		// A non-negative balance is shown as is. A negative one is printed as 0.00 here, and its
		// magnitude moves to the credit row below. For example, -150.00 prints 0.00 here, 0.00 for
		// deductions and amount to pay, and 150.00 in the credit row.
		if (saldoApurado.compareTo(BigDecimal.ZERO) >= 0) {
			visualizador.escreveColunaComFundo(saldoApurado, 2); 
		} else {
			visualizador.escreveColunaComFundo(BigDecimal.ZERO, 2);
		}
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColuna(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		// Deductions are shown only for a non-negative balance. Otherwise zero is printed.
		if (saldoApurado.compareTo(BigDecimal.ZERO) >= 0) {
			visualizador.escreveColuna(relatorio.getRegistroE110().getValorTotalDeducoes(), 2);
		} else {
			visualizador.escreveColuna(BigDecimal.ZERO, 2);
		}
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColunaComFundo(Alerta.IiIIiiiiiiIiiI(""));
		// The amount to pay comes from E110 only for a non-negative balance. A negative balance
		// forces zero.
		if (saldoApurado.compareTo(BigDecimal.ZERO) >= 0) {
			visualizador.escreveColunaComFundo(relatorio.getRegistroE110().getValorICMSRecolher(), 2); 
		} else {
			visualizador.escreveColunaComFundo(BigDecimal.ZERO, 2);
		}
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColuna(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		// This row is the mirror of the balance row. It shows zero when the balance is
		// non-negative and abs(balance) when it is negative. For example, a balance of 200.00
		// prints 0.00 here.
		if (saldoApurado.compareTo(BigDecimal.ZERO) >= 0) {
			visualizador.escreveColuna(BigDecimal.ZERO, 2); 
		} else {
			visualizador.escreveColuna(saldoApurado.abs(), 2);
		}
		visualizador.fimLinha();

		// The extra-assessment debit is printed regardless of the balance sign.
		visualizador.inicioLinha();
		visualizador.escreveColunaComFundo(Alerta.IiIIiiiiiiIiiI(""));
		visualizador.escreveColunaComFundo(relatorio.getRegistroE110().getValorDebitoExtraApuracao(), 2);
		visualizador.fimLinha();
		
		// The font is restored before the level closes, so later blocks start from the caller's
		// normal font.
		visualizador.setFonte(fonteNormal);
		visualizador.fimNivel();
		
		visualizador.saltaLinha();
		visualizador.saltaLinha();
		
		visualizador.saltaLinha();
		visualizador.saltaLinha();
	}
		
	/**
	 * Prints the PIS/COFINS consolidation by CST. Entries are grouped by movement type in
	 * descending id order. Inside each group they are grouped by CST in numeric order, with one
	 * summed row per CST and a shaded total row per movement type. A final row sums only the
	 * entries whose CST equals the Alerta value.
	 */
	private void gerarRelatorioConsolidacaoCST(UViewer visualizador,
			AbstractApuracaoImpostoRelatorio relatorio) {
		visualizador.saltaLinha();
		visualizador.saltaLinha();
		Font fonteNormal = visualizador.getFonte();
		// Bold applies to the heading only. The normal font is restored before the table.
		visualizador.setFonte(new Font(fonteNormal.getBaseFont(), fonteNormal.getSize(), Font.BOLD));
		visualizador.escreveTexto(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.setFonte(fonteNormal);
		
		// Six columns: CST or label, total, PIS base, COFINS base, PIS and COFINS.
		visualizador.inicioNivel(new int[] {30, 10, 10, 10, 10, 10});
		
		visualizador.inicioLinha();
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""),true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""),true);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.fimLinha();
		
		// agrupa por tipo de movimento (ordem decrescente) e, dentro de cada um, por CST
		Iterator<Map.Entry<String, List<ConsolidacaoPorCstPisCofins>>> iterator = relatorio.getConsolidacoes().stream()
				.filter(consolidacao -> {
					// Entries whose CST equals the ProdutoLicencaTelnerioDTO value are left out of
					// the grouped section. The final row handles the Alerta value separately.
					if (!ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("").equals(consolidacao.getCst())) {
						return true;
					} else {
						return false;
					}
				})
				.sorted((consolidacao1, consolidacao2) -> Util.compararObjetos(consolidacao2.getTipoMovimento().getId(), consolidacao1.getTipoMovimento().getId()))
				.collect(Collectors.groupingBy(consolidacao -> consolidacao.getTipoMovimento().getId(), LinkedHashMap::new, Collectors.toList()))
				.entrySet().iterator();
		
		// Each outer entry is one movement type. The LinkedHashMap keeps the descending sort order
		// from above.
		while (iterator.hasNext()) {
			Map.Entry<String, List<ConsolidacaoPorCstPisCofins>> grupo = iterator.next();
			
			// Entries with a null or empty CST are dropped from the per-CST rows. CSTs are then
			// sorted as integers, so "01", "50" and "9" print as 01, 9, 50, not in string order.
			// Every CST reaching this sort must parse with Integer.valueOf, or a
			// NumberFormatException is thrown.
			Iterator<Map.Entry<String, List<ConsolidacaoPorCstPisCofins>>> iterator2 = grupo.getValue().stream()
					.filter(consolidacao -> {
						if (!Util.stringNullOrEmpty(consolidacao.getCst())) {
							return true;
						} else {
							return false;
						}
					})
					.sorted((consolidacao1, consolidacao2) -> Util.compararObjetos(Integer.valueOf(consolidacao1.getCst()), Integer.valueOf(consolidacao2.getCst())))
					.collect(Collectors.groupingBy(consolidacao -> consolidacao.getCst(), LinkedHashMap::new, Collectors.toList()))
					.entrySet().iterator();
			
			// Each subgroup is one CST. Its key is printed as given, with any leading zeros it
			// has.
			while (iterator2.hasNext()) {
				Map.Entry<String, List<ConsolidacaoPorCstPisCofins>> subgrupo = iterator2.next();
				
				// The supplier creates an empty aggregate and accumulator folds each entry in. The
				// combiner does nothing, which is enough because a combiner is only used by
				// parallel streams, and this stream is sequential.
				ConsolidacaoPorCstPisCofins consolidacao = subgrupo.getValue().stream()
						.collect(ConsolidacaoPorCstPisCofins::new,
					            ConsolidacaoPorCstPisCofins::accumulator,
					            (aggregate, item) -> { });

				visualizador.inicioLinha();
				visualizador.escreveColuna(subgrupo.getKey());
				visualizador.escreveColuna(consolidacao.getTotal(), 2);
				visualizador.escreveColuna(consolidacao.getBasePis(), 2);
				visualizador.escreveColuna(consolidacao.getBaseCofins(), 2);
				visualizador.escreveColuna(consolidacao.getPis(), 2);
				visualizador.escreveColuna(consolidacao.getCofins(), 2);
				visualizador.fimLinha();
			}
			
			// The movement-type total sums the whole group, including entries with an empty CST
			// that were left out of the per-CST rows. The shaded total can therefore exceed the
			// sum of the rows above it.
			ConsolidacaoPorCstPisCofins consolidacao = grupo.getValue().stream()
					.collect(ConsolidacaoPorCstPisCofins::new,
				            ConsolidacaoPorCstPisCofins::accumulator,
				            (aggregate, item) -> { });

			visualizador.inicioLinha();
			// The label is chosen by comparing the group key with TipoMovimento.SAIDA's id. Any
			// other key gets the other label.
			if (grupo.getKey().equals(TipoMovimento.SAIDA.getId())) {
				visualizador.escreveColunaComFundo(Alerta.IiIIiiiiiiIiiI(""));
			} else {
				visualizador.escreveColunaComFundo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));	
			}
			visualizador.escreveColunaComFundo(consolidacao.getTotal(), 2);
			visualizador.escreveColunaComFundo(consolidacao.getBasePis(), 2);
			visualizador.escreveColunaComFundo(consolidacao.getBaseCofins(), 2);
			visualizador.escreveColunaComFundo(consolidacao.getPis(), 2);
			visualizador.escreveColunaComFundo(consolidacao.getCofins(), 2);
			visualizador.fimLinha();											
		}
		
		// This final row sums every consolidation whose CST equals the Alerta value, across all
		// movement types. With no matches, it prints the empty aggregate.
		ConsolidacaoPorCstPisCofins consolidacao = relatorio.getConsolidacoes().stream()
			.filter(item -> Alerta.IiIIiiiiiiIiiI("").equals(item.getCst()))
			.collect(ConsolidacaoPorCstPisCofins::new,
		            ConsolidacaoPorCstPisCofins::accumulator,
		            (aggregate, item) -> { });

		visualizador.inicioLinha();
		visualizador.escreveColuna(Alerta.IiIIiiiiiiIiiI(""));
		visualizador.escreveColuna(consolidacao.getTotal(), 2);
		visualizador.escreveColuna(consolidacao.getBasePis(), 2);
		visualizador.escreveColuna(consolidacao.getBaseCofins(), 2);
		visualizador.escreveColuna(consolidacao.getPis(), 2);
		visualizador.escreveColuna(consolidacao.getCofins(), 2);
		visualizador.fimLinha();
								
		visualizador.fimNivel();
		visualizador.saltaLinha();
		visualizador.saltaLinha();
	}	
	
	/**
	 * Prints the M block as a three-column table: a label, the M200 value and the M600 value for
	 * the same concept. Non-cumulative rows come first, then cumulative rows, each ending in a
	 * bold amount-to-pay row. A shaded period total and a trailing text line follow.
	 */
	private void gerarRelatorioBlocoM(UViewer visualizador, AbstractApuracaoImpostoRelatorio relatorio) {
		Font fonteNormal = visualizador.getFonte();
		Font fonteNegrito = new Font(fonteNormal.getBaseFont(), fonteNormal.getSize(), Font.BOLD);
		visualizador.saltaLinha();
		visualizador.saltaLinha();
		visualizador.saltaLinha();
		visualizador.setFonte(fonteNegrito);
		visualizador.escreveTexto(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.setFonte(fonteNormal);
		visualizador.saltaLinha();

		// Three widths: the label, the M200 column and the M600 column. Every row below writes
		// exactly three cells.
		visualizador.inicioNivel(new int[] {80, 10, 10});

		visualizador.inicioLinha();
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), false);
		visualizador.escreveTitulo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), true);
		visualizador.escreveTitulo(Alerta.IiIIiiiiiiIiiI(""), true);
		visualizador.fimLinha();
		
		// Each row reads the same getter from getM200 and getM600, so the two columns compare the
		// same figure side by side.
		visualizador.inicioLinha();
		visualizador.escreveColuna(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.escreveColuna(relatorio.getM200().getValorTotalContribuicaoNC(), 2);
		visualizador.escreveColuna(relatorio.getM600().getValorTotalContribuicaoNC(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColunaComFundo(Alerta.IiIIiiiiiiIiiI(""));
		visualizador.escreveColunaComFundo(relatorio.getM200().getValorTotalCreditoDescontado(), 2);
		visualizador.escreveColunaComFundo(relatorio.getM600().getValorTotalCreditoDescontado(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColuna(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.escreveColuna(relatorio.getM200().getValorTotalCreditoDescontadoAnterior(), 2);
		visualizador.escreveColuna(relatorio.getM600().getValorTotalCreditoDescontadoAnterior(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColunaComFundo(Alerta.IiIIiiiiiiIiiI(""));
		visualizador.escreveColunaComFundo(relatorio.getM200().getValorTotalContribuicaoNCDevida(), 2);
		visualizador.escreveColunaComFundo(relatorio.getM600().getValorTotalContribuicaoNCDevida(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColuna(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.escreveColuna(relatorio.getM200().getValorRetidoNC(), 2);
		visualizador.escreveColuna(relatorio.getM600().getValorRetidoNC(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColunaComFundo(Alerta.IiIIiiiiiiIiiI(""));
		visualizador.escreveColunaComFundo(relatorio.getM200().getValorOutrasDeducoesNC(), 2);
		visualizador.escreveColunaComFundo(relatorio.getM600().getValorOutrasDeducoesNC(), 2);
		visualizador.fimLinha();
				
		// Bold is switched on for the non-cumulative amount-to-pay row only and switched back
		// right after fimLinha.
		visualizador.setFonte(fonteNegrito);
		visualizador.inicioLinha();
		visualizador.escreveColuna(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.escreveColuna(relatorio.getM200().getValorContribuicaoNCARecolherPagar(), 2);
		visualizador.escreveColuna(relatorio.getM600().getValorContribuicaoNCARecolherPagar(), 2);
		visualizador.fimLinha();
		visualizador.setFonte(fonteNormal);
		
		visualizador.inicioLinha();
		visualizador.escreveColuna(Alerta.IiIIiiiiiiIiiI(""));
		visualizador.escreveColuna(relatorio.getM200().getValorTotalContribuicaoCumulativaPeriodo(), 2);
		visualizador.escreveColuna(relatorio.getM600().getValorTotalContribuicaoCumulativaPeriodo(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColunaComFundo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.escreveColunaComFundo(relatorio.getM200().getValorTotalRetidoFonteCumulativo(), 2);
		visualizador.escreveColunaComFundo(relatorio.getM600().getValorTotalRetidoFonteCumulativo(), 2);
		visualizador.fimLinha();

		visualizador.inicioLinha();
		visualizador.escreveColuna(Alerta.IiIIiiiiiiIiiI(""));
		visualizador.escreveColuna(relatorio.getM200().getValorOutrasDeducoesCumulativo(), 2);
		visualizador.escreveColuna(relatorio.getM600().getValorOutrasDeducoesCumulativo(), 2);
		visualizador.fimLinha();
		
		// The cumulative amount-to-pay row is bold and shaded. The normal font returns only after
		// the period total row, so that row is bold too.
		visualizador.setFonte(fonteNegrito);
		visualizador.inicioLinha();
		visualizador.escreveColunaComFundo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.escreveColunaComFundo(relatorio.getM200().getValorContribuicaoCumulativaARecolherPagar(), 2);
		visualizador.escreveColunaComFundo(relatorio.getM600().getValorContribuicaoCumulativaARecolherPagar(), 2);
		visualizador.fimLinha();
		visualizador.saltaLinha();
		visualizador.saltaLinha();

		// The period total row follows two blank lines and is still printed in bold.
		visualizador.inicioLinha();
		visualizador.escreveColunaComFundo(Alerta.IiIIiiiiiiIiiI(""));
		visualizador.escreveColunaComFundo(relatorio.getM200().getValorTotalRecolherPagarPeriodo(), 2);
		visualizador.escreveColunaComFundo(relatorio.getM600().getValorTotalRecolherPagarPeriodo(), 2);
		visualizador.fimLinha();

		visualizador.setFonte(fonteNormal);
		// The normal font is restored before closing the level.
		visualizador.fimNivel();
		
		visualizador.saltaLinha();
		visualizador.saltaLinha();
		visualizador.saltaLinha();
		visualizador.saltaLinha();

		// A closing text line is written outside the table, after four blank lines.
		visualizador.escreveTextoSemFundo(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		visualizador.setFonte(fonteNegrito);
		visualizador.setFonte(fonteNormal);
	}
}
