/*
 * Builds a landscape bank-return report for one or more return files. Each file with occurrences
 * gets a heading line and then one row per occurrence, sorted by occurrence code and document
 * number. Totals are summed per file and printed in a two-column summary block. Whether a row
 * counts as written off comes from buscaAcaoOcorrencia, which checks a stored processing exception
 * first and falls back to other action lookups. Whether the account has online integration changes
 * both how amounts are summed and which summary rows appear. Every UViewer call runs in strict
 * begin/end pairs, and the finished result is returned as a Remessa.
 */
package br.telnerio.commons.modulo.cobrancaescritural.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural;
import br.telnerio.commons.core.uboleto.enums.OcorrenciaAcaoCobrancaEscritural;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.cobrancaescritural.ExcecaoProcessamentoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.domain.regranegocio.ArquivoRetornoCommonRN;
import br.telnerio.commons.domain.regranegocio.BancoCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.domain.regranegocio.ExcecaoProcessamentoRetornoCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import evlarix.integracao.anotaai.json.Item;

public class FrancesinhaRelatorio {
	
	/**
	 * The class has no other fields, so one lazily created instance serves every caller.
	 */
	private static FrancesinhaRelatorio instance;
	
	public static FrancesinhaRelatorio getInstance() {
		if (instance == null) {
			instance = new FrancesinhaRelatorio();
		}
		return instance;
	}
	
	public Remessa imprimir(ArquivoRetorno arquivoRetorno) throws UnicoMensagemUsuarioException {
		return imprimir(Collections.singletonList(arquivoRetorno));
	}
	
	public Remessa imprimir(List<ArquivoRetorno> arquivosRetorno) throws UnicoMensagemUsuarioException {
		return this.getRemessa(arquivosRetorno);
	}
	
	public Remessa getRemessa(List<ArquivoRetorno> arquivosRetorno) throws UnicoMensagemUsuarioException {
		// The eleven widths set the column layout; the title below writes eleven headings and each
		// data row writes eleven columns, so all three must change together.
		UViewer v = new UViewer(true, EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), 1, null, new int[] { 15, 15, 20, 10, 10, 10, 9, 9, 9, 30, 15 });
		v.inicioRelatorio();
		v.setPaisagem(true);
		// The lowagie Font arguments are family 1, a 6-point size and the normal style.
		v.setFonte(new Font(1, 6, 0));
		v.inicioTitulo();
		
		v.escreveTitulo(Item.IiIIiiiiiiIiiI(""),false);
		v.escreveTitulo(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),false);
		v.escreveTitulo(Item.IiIIiiiiiiIiiI(""),false);
		v.escreveTitulo(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),true);
		v.escreveTitulo(Item.IiIIiiiiiiIiiI(""),true);
		v.escreveTitulo(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),true);
		v.escreveTitulo(Item.IiIIiiiiiiIiiI(""),false);
		v.escreveTitulo(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),false);
		v.escreveTitulo(Item.IiIIiiiiiiIiiI(""),true);
		v.escreveTitulo(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),false);
		v.escreveTitulo(Item.IiIIiiiiiiIiiI(""),false);
		
		v.fimTitulo();
		
		// Files are handled in the order given. A file whose occurrence collection is null or
		// empty adds nothing, so an empty input yields a report with only the title.
		for (var arquivoRetorno : arquivosRetorno) {
			if (Util.collectionNullOrEmpty(arquivoRetorno.getOcorrenciasCobranca())) {
				continue;
			}
			v.saltaLinha();
			v.inicioLinha();
			v.escreveTexto(new StringBuilder().insert(0, EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""))
					.append(arquivoRetorno.getNomeArquivo())
					.append(Item.IiIIiiiiiiIiiI(""))
					.append(arquivoRetorno.getDescricaoContaCorrente())
					.toString());
			v.fimLinha();
			
			// This flag is read once per file and governs both the extra sums in the row loop and
			// the layout of the summary block.
			boolean possuiIntegracaoOnline = ContaCorrenteRN.getInstance().possuiIntegracaoOnline(arquivoRetorno.getIdContaCorrente());
			
			// The first six totals sum amount fields for the whole file. The next four group
			// amounts by occurrence code and by action. All are reset for each file.
			BigDecimal totalValorDocumento = BigDecimal.ZERO;
			BigDecimal totalValorDescontosAbatimentos = BigDecimal.ZERO;
			BigDecimal totalValorMultasPagas = BigDecimal.ZERO;
			BigDecimal totalValorJurosAcrescimos = BigDecimal.ZERO;
			BigDecimal totalValorTaxasCobrancas = BigDecimal.ZERO;
			BigDecimal totalValorIOF = BigDecimal.ZERO;
			
			BigDecimal valorDocumentosPagamentos = BigDecimal.ZERO;
			BigDecimal valorDocumentosOutrasDevolucoes = BigDecimal.ZERO;
			BigDecimal valorDocumentosPagos = BigDecimal.ZERO;
			BigDecimal valorDocumentosBaixados = BigDecimal.ZERO;
			
			List<OcorrenciaCobranca> ocorrencias = arquivoRetorno.getOcorrenciasCobranca();
			// The file's own list is sorted in place, so the caller sees the new order. Both keys
			// must be non-null, or the comparator throws NullPointerException.
			ocorrencias.sort(Comparator.comparing(OcorrenciaCobranca::getCodigoOcorrencia).thenComparing(OcorrenciaCobranca::getNumeroDocumento));
			for (var ocorrenciaCobranca : ocorrencias) {
				// Each row looks up its action again; only BAIXAR counts as written off here.
				boolean foiBaixado = buscaAcaoOcorrencia(arquivoRetorno.getIdContaCorrente(), ocorrenciaCobranca).equals(AcaoRetornoCobrancaEscritural.BAIXAR);
				
				// When the occurrence has no due date, the date falls back to the linked financial
				// record's due date, and stays null if that record is not found.
				LocalDate vencimento = ocorrenciaCobranca.getDataVencimento();
				if (vencimento == null) {
					var financeiroDado = FinanceiroDadoRN.getInstance().buscarPorId(ocorrenciaCobranca.getIdFinanceiroDado());
					
					if (financeiroDado != null) {
						vencimento = financeiroDado.getVencimento();
					}
				}
				
				v.inicioLinha();
				v.escreveColuna(ocorrenciaCobranca.getNossoNumero());
				v.escreveColuna(ocorrenciaCobranca.getNumeroDocumento());
				v.escreveColuna(ocorrenciaCobranca.getNomeSacado());
				v.escreveColuna(ocorrenciaCobranca.getValorDocumento(), 2);
				
				// Written-off rows show zero in the paid column and put the amount in the next
				// column, for example document 150 with no payment gives 0.00 and 150.00. Other
				// rows show the paid value and then zero.
				if (foiBaixado) {
					v.escreveColuna(BigDecimal.ZERO, 2);
					if (!Util.bigDecimalNullOrZero(ocorrenciaCobranca.getValorPago())) {
						v.escreveColuna(ocorrenciaCobranca.getValorPago(), 2);
					} else {
						v.escreveColuna(ocorrenciaCobranca.getValorDocumento(), 2);
					}
				} else {
					v.escreveColuna(ocorrenciaCobranca.getValorPago(), 2);
					v.escreveColuna(BigDecimal.ZERO, 2);
				}
				v.escreveColuna(ocorrenciaCobranca.getDataCredito());
				v.escreveColuna(vencimento);
				v.escreveColuna(ocorrenciaCobranca.getValorTaxaCobranca(), 2);
				v.escreveColuna(ocorrenciaCobranca.getMotivosOcorrencia());
				
				// The last column reads the occurrence's own isFoiBaixado flag rather than the
				// action computed above, so the two can differ.
				if (ocorrenciaCobranca.isFoiBaixado()) {
					v.escreveColuna(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
				} else {
					v.escreveColuna("");
				}
				
				v.fimLinha();
				
				// BigDecimal.add throws on a null argument, so every amount added in these totals
				// must be set. Penalty, discount, abatement, interest and other-addition amounts
				// count only for payment occurrences, while document value, IOF and fee count for
				// every row.
				totalValorDocumento = totalValorDocumento.add(ocorrenciaCobranca.getValorDocumento());
				if (ocorrenciaCobranca.isPagamento()) {
					totalValorMultasPagas = totalValorMultasPagas.add(ocorrenciaCobranca.getValorMultaPaga());
					totalValorDescontosAbatimentos = totalValorDescontosAbatimentos.add(ocorrenciaCobranca.getValorDesconto()).add(ocorrenciaCobranca.getValorAbatimento());
					totalValorJurosAcrescimos = totalValorJurosAcrescimos.add(ocorrenciaCobranca.getValorJurosPago()).add(ocorrenciaCobranca.getValorOutrosAcrescimos());
				}
				totalValorIOF = totalValorIOF.add(ocorrenciaCobranca.getValorIOF());
				totalValorTaxasCobrancas = totalValorTaxasCobrancas.add(ocorrenciaCobranca.getValorTaxaCobranca());
				
				// acumula o valor no total correspondente ao código da ocorrência
				String codigoOcorrencia = ocorrenciaCobranca.getCodigoOcorrencia();
				// At most one branch matches each code, and a code that matches none adds nothing
				// to these four sums.
				if (codigoOcorrencia.equals("")) {
					valorDocumentosPagamentos = valorDocumentosPagamentos.add(ocorrenciaCobranca.getValorDocumento());
				} else if (codigoOcorrencia.equals(Item.IiIIiiiiiiIiiI(""))) {
					valorDocumentosOutrasDevolucoes = valorDocumentosOutrasDevolucoes.add(ocorrenciaCobranca.getValorDocumento());
				} else if (codigoOcorrencia.equals(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""))) {
					// Paid amounts count under this code only when the row was not written off.
					valorDocumentosPagos = valorDocumentosPagos.add(!foiBaixado ? ocorrenciaCobranca.getValorPago() : BigDecimal.ZERO);
				} else if (codigoOcorrencia.equals(Item.IiIIiiiiiiIiiI(""))) {
					// For a written-off row the amount is the paid value, or the document value
					// when nothing was paid, for example document 80 with payment zero adds 80.
					if (Util.bigDecimalNullOrZero(ocorrenciaCobranca.getValorPago())) {
						valorDocumentosBaixados = valorDocumentosBaixados.add(foiBaixado ? ocorrenciaCobranca.getValorDocumento() : BigDecimal.ZERO);
					} else {
						valorDocumentosBaixados = valorDocumentosBaixados.add(foiBaixado ? ocorrenciaCobranca.getValorPago() : BigDecimal.ZERO);
					}
				}
				
				// With online integration the sums also follow the action alone, whatever the
				// code: a written-off row adds its paid value, or its document value when unpaid,
				// and any other row adds its paid value.
				if (possuiIntegracaoOnline) {
					if (foiBaixado) {
						valorDocumentosBaixados = valorDocumentosBaixados.add(
								Util.bigDecimalNullOrZero(ocorrenciaCobranca.getValorPago()) ? ocorrenciaCobranca.getValorDocumento() : ocorrenciaCobranca.getValorPago());
					} else {
						valorDocumentosPagos = valorDocumentosPagos.add(ocorrenciaCobranca.getValorPago());
					}
				}
				
			}

			String formato = "";
			
			v.saltaLinha();
			
			// The summary is a nested level with a 40-wide label column and a 15-wide value
			// column, and it is closed by fimNivel at the end of the file's block.
			v.inicioNivel(new int[] { 40, 15 });
			v.inicioTitulo();
			v.escreveColunaComFundo(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
			v.escreveColunaComFundo(Item.IiIIiiiiiiIiiI(""));
			v.fimTitulo();

			v.inicioLinha();
			v.escreveColuna(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
			v.escreveColuna(Util.formataNumero(totalValorDocumento, formato, 2));
			v.fimLinha();
			// These two rows appear only when the account has no online integration. The labels of
			// the next two rows also switch on the same flag.
			if (!possuiIntegracaoOnline) {
				v.inicioLinha();
				v.escreveColuna(Item.IiIIiiiiiiIiiI(""));
				v.escreveColuna(Util.formataNumero(valorDocumentosPagamentos, formato, 2));
				v.fimLinha();

				v.inicioLinha();
				v.escreveColuna(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
				v.escreveColuna(Util.formataNumero(valorDocumentosOutrasDevolucoes, formato, 2));
				v.fimLinha();
			}
			v.inicioLinha();
			v.escreveColuna(possuiIntegracaoOnline ? Item.IiIIiiiiiiIiiI("") : EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
			v.escreveColuna(Util.formataNumero(valorDocumentosPagos, formato, 2));
			v.fimLinha();

			v.inicioLinha();
			v.escreveColuna(possuiIntegracaoOnline ? Item.IiIIiiiiiiIiiI("") : EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
			v.escreveColuna(Util.formataNumero(valorDocumentosBaixados, formato, 2));
			v.fimLinha();
			
			v.inicioLinha();
			v.escreveColuna(Item.IiIIiiiiiiIiiI(""));
			v.escreveColuna(Util.formataNumero(totalValorDescontosAbatimentos, formato, 2));
			v.fimLinha();
			
			v.inicioLinha();
			v.escreveColuna(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
			v.escreveColuna(Util.formataNumero(totalValorMultasPagas, formato, 2));
			v.fimLinha();
			
			v.inicioLinha();
			v.escreveColuna(Item.IiIIiiiiiiIiiI(""));
			v.escreveColuna(Util.formataNumero(totalValorJurosAcrescimos, formato, 2));
			v.fimLinha();
			
			v.inicioLinha();
			v.escreveColuna(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
			v.escreveColuna(Util.formataNumero(totalValorTaxasCobrancas, formato, 2));
			v.fimLinha();
			
			v.inicioLinha();
			v.escreveColuna(Item.IiIIiiiiiiIiiI(""));
			v.escreveColuna(Util.formataNumero(totalValorIOF, formato, 2));
			v.fimLinha();
			
			v.fimNivel();
		}		

		// fimRelatorio must close the document before getRemessa can return the finished result.
		v.fimRelatorio();
		return v.getRemessa();
	}
	
	/**
	 * The action is resolved from the bank code, a layout text taken from the account, the
	 * occurrence code and a motive code. A stored exception wins; otherwise the description saved
	 * on the occurrence is tried, and then the static code table.
	 */
	private AcaoRetornoCobrancaEscritural buscaAcaoOcorrencia(Long idContaCorrente, OcorrenciaCobranca ocorrencia) {
		String ocorrenciaCodigo = ocorrencia.getCodigoOcorrencia();
		String motivoCodigo = "";
		String listaMotivos = ocorrencia.getMotivosOcorrencia();
		// When the motive list is longer than two characters, its first two characters become the
		// motive code.
		if ((listaMotivos != null) && (listaMotivos.length() > 2)) {
			motivoCodigo = listaMotivos.substring(0,2);
		}
		String codigoBanco = "";
		String layoutArquivoRetorno = "";
		
		// If the account is not found, the bank code and layout keep their initial values for the
		// lookups below.
		ContaCorrente contaCorrente = ContaCorrenteCommonRN.getInstance().buscarPorId(idContaCorrente);
		if (contaCorrente != null) {
			Banco banco = BancoCommonRN.getInstance().buscarPorId(contaCorrente.getIdbanco());
			if (banco != null) {
				codigoBanco = banco.getCodigo();
			}
			
			// One of two fixed layout texts is chosen depending on whether the account's layout
			// contains a given text; a null layout would throw here.
			layoutArquivoRetorno = contaCorrente.getLayoutArquivoRetorno().contains(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")) ? Item.IiIIiiiiiiIiiI("") : EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("");
		}
		
		ExcecaoProcessamentoRetorno excecao = ExcecaoProcessamentoRetornoCommonRN.getInstance().buscarExcecaoPor(codigoBanco, layoutArquivoRetorno, ocorrenciaCodigo, motivoCodigo);
		if (excecao != null) {
			// The exception's action text is compared without regard to case. Any text that
			// matches neither of the two values maps to NENHUMA.
			if (excecao.getAcao().equalsIgnoreCase(Item.IiIIiiiiiiIiiI(""))) {
				return AcaoRetornoCobrancaEscritural.LIQUIDAR;
			} else if (excecao.getAcao().equalsIgnoreCase(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""))) {
				return AcaoRetornoCobrancaEscritural.BAIXAR;
			} else {
				return AcaoRetornoCobrancaEscritural.NENHUMA;
			}
		} else {
			// The action saved on the occurrence is tried first; only when it yields null is the
			// static table for this bank, layout, code and motive consulted.
			AcaoRetornoCobrancaEscritural acao = ArquivoRetornoCommonRN.getInstance().buscarAcaoPorDescricao(ocorrencia.getAcaoProcessamentoRetorno());
			if (acao == null) {
				acao = OcorrenciaAcaoCobrancaEscritural.getOcorrenciaAcaoCobranca(codigoBanco, layoutArquivoRetorno, ocorrenciaCodigo, motivoCodigo).getAcao();
			}
			return acao;
		}
	}
	
}
