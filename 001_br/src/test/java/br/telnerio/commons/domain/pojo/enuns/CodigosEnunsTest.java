/*
 * Covers stock movement by invoice type and by CFOP, the PIS/COFINS CST, TEF type, months, and
 * supplier document type from an access key. It also covers finalizer, change, instalment,
 * printing and DAV codes, the NFC-e payment form chosen for a TEF payment, the CFOPs each NFC-e
 * configuration type accepts, and the return CFOP for a sale CFOP. Several checks also prove that
 * the ids of an enum are all distinct.
 */
package br.telnerio.commons.domain.pojo.enuns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import Sistema.Tef.ComprovanteTef;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoImpressaoCrediario;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoParcelaCrediarioECF;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTroco;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.DefineFormaPagamentoNfce;

/** Look-ups by code that callers rest on, with the codes those callers pass or persist. */
class CodigosEnunsTest {

	@Test
	void buscasPorCodigoUsadasPelosChamadores() {
		// NotaFiscalTransacao2 finds the stock movement by the invoice type code
		for (TipoNotaFiscal tipo : new TipoNotaFiscal[] {TipoNotaFiscal.ENTRADA, TipoNotaFiscal.SAIDA}) {
			// Each invoice type's own movement must be the one whose id equals the invoice type's
			// id, so both enums have to keep matching ids.
			assertSame(tipo.getTipoMovimento(), EnumUtils.getPorId(TipoMovimento.class, tipo.getId()));
		}
		// A leading space and a dot are tolerated; a CFOP starting with 5 is an outgoing movement,
		// and one starting with 2 is an incoming one.
		assertSame(TipoMovimento.SAIDA, TipoMovimento.getTipoMovimentoPorCFOP(" 5102"));
		assertSame(TipoMovimento.ENTRADA, TipoMovimento.getTipoMovimentoPorCFOP("2.202"));
		// The prefix look-up gives null for V, a letter that no CFOP starts with.
		assertNull(TipoMovimento.getTipoMovimentoPorPrefixoCFOP("V"), "filtro por descricao, nao por CFOP");
		// Empty text has no first digit and gives null.
		assertNull(TipoMovimento.getTipoMovimentoPorCFOP(""));

		assertSame(CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL, CstPisCofins.getById("01"));
		assertSame(CstPisCofins.OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO, CstPisCofins.getById("50"));
		// The code is matched as written, so 1 without its leading zero finds nothing.
		assertNull(CstPisCofins.getById("1"));
		// The unknown id 99 falls back to SEM_TEF instead of null.
		assertSame(TipoTef.SEM_TEF, TipoTef.getPorId(99), "TefFactory faz switch sobre o tipo");
		// Months are numbered from 1, January, to 12, December.
		assertSame(EnumMeses.JANEIRO, EnumMeses.getMes(1));
		assertSame(EnumMeses.DEZEMBRO, EnumMeses.getMes(12));

		String chave = "41240100000000000001550010000001231000001234";
		assertSame(TipoDocumentoFiscalFornecedor.NFE, TipoDocumentoFiscalFornecedor.porChaveAcesso(chave));
		// Replacing 0155 with 0157 is the only change, and it turns NFE into CTE, so those digits
		// decide the type; with no key at all the answer is NFSE.
		assertSame(TipoDocumentoFiscalFornecedor.CTE, TipoDocumentoFiscalFornecedor.porChaveAcesso(chave.replace("0155", "0157")));
		assertSame(TipoDocumentoFiscalFornecedor.NFSE, TipoDocumentoFiscalFornecedor.porChaveAcesso(null));
	}

	@Test
	void codigosQueOPdvCompara() {
		// FinalizadorPdv guarda o id; DocumentoAcao, FinalizaAcao, ValorAcao, BandeiraAdmCartaoAcao comparam com estes codigos
		Object[][] codigos = {{3, TipoDocumentoFinalizador.POS_CREDITO}, {4, TipoDocumentoFinalizador.POS_DEBITO},
				{5, TipoDocumentoFinalizador.CREDIARIO}, {8, TipoDocumentoFinalizador.CHEQUE}, {13, TipoDocumentoFinalizador.PRE_PAGO},
				{18, TipoDocumentoFinalizador.TICKET_REFEICAO}, {19, TipoDocumentoFinalizador.ABATIMENTO_PONTOS}};
		for (Object[] codigo : codigos) {
			// Each code must map to its finalizer type; the codes are boxed as Integer, which
			// matters because the look-up compares by type, as EnumUtilsTest shows.
			assertSame(codigo[1], EnumUtils.getPorId(TipoDocumentoFinalizador.class, codigo[0]), "codigo " + codigo[0]);
		}
		// The set of ids must be as large as the list of constants, so each constant needs its own
		// id.
		assertEquals(TipoDocumentoFinalizador.values().length, java.util.Set.of(EnumUtils.getArrayDeIds(TipoDocumentoFinalizador.class)).size(),
				"codigos repetidos");
		assertSame(TipoTroco.SEM_TROCO, EnumUtils.getPorId(TipoTroco.class, 0));
		assertSame(TipoTroco.CONTRA_VALE, EnumUtils.getPorId(TipoTroco.class, 1));
		// FinalizaAcao: tipo de parcela 1 informa o numero, 2 seleciona a condicao, 3 parcela unica
		assertSame(TipoParcelaCrediarioECF.POR_PARCELA, EnumUtils.getPorId(TipoParcelaCrediarioECF.class, 1));
		assertSame(TipoParcelaCrediarioECF.POR_CONDICAO_PAGAMENTO, EnumUtils.getPorId(TipoParcelaCrediarioECF.class, 2));
		assertSame(TipoParcelaCrediarioECF.PARCELA_UNICA, EnumUtils.getPorId(TipoParcelaCrediarioECF.class, 3));
		// FinalizadorPdv assume 2 (nao imprimir) sem tipo de impressao; ComprovantePagamentoGenerico imprime quando != 2
		assertSame(TipoImpressaoCrediario.NAO_IMPRIMIR, EnumUtils.getPorId(TipoImpressaoCrediario.class, 2));
		assertSame(TipoImpressaoCrediario.IMPRIMIR, EnumUtils.getPorId(TipoImpressaoCrediario.class, 0));

		// DavPdv.tipoDav: ImportarAcao oferece 1 pre-venda, 2 orcamento, 4 pedido, 5 OS; MovimentoEstoqueCommonRN busca a OS pelo 5
		Object[][] davs = {{1, TipoDocumentoDAV.PREVENDA}, {2, TipoDocumentoDAV.ORCAMENTO}, {4, TipoDocumentoDAV.PEDIDO},
				{5, TipoDocumentoDAV.DAV_OS}};
		for (Object[] dav : davs) {
			assertSame(dav[1], EnumUtils.getPorId(TipoDocumentoDAV.class, dav[0]), "tipo de DAV " + dav[0]);
		}
		assertNull(EnumUtils.getPorId(TipoDocumentoDAV.class, 0), "tipoDav nao informado");
		// As with the finalizer codes, the DAV ids must all differ.
		assertEquals(TipoDocumentoDAV.values().length, java.util.Set.of(EnumUtils.getArrayDeIds(TipoDocumentoDAV.class)).size());
	}

	@Test
	void formaDePagamentoDaNfcePeloCodigoGravadoPeloTef() {
		// o PDV grava em pagamento.tefFormaPagamento o codigo do ComprovanteTef; a NFC-e escolhe o tPag por ele
		Object[][] codigos = {{ComprovanteTef.DEBITO, "04"}, {ComprovanteTef.CREDITO, "03"}, {ComprovanteTef.PIX, "17"},
				{ComprovanteTef.CARTEIRA_DIGITAL, "18"}};
		Finalizador tef = new Finalizador();
		tef.setTipoDocumento(TipoDocumentoFinalizador.TEF);
		for (Object[] codigo : codigos) {
			Pagamento pagamento = new Pagamento();
			pagamento.setTefFormaPagamento((Integer) codigo[0]);
			// For a TEF finalizer, each TEF code stored in the payment must lead to the given
			// NFC-e payment id through DefineFormaPagamentoNfce.
			assertEquals(codigo[1], new DefineFormaPagamentoNfce(tef, pagamento).getIt(true).getId(), "codigo TEF " + codigo[0]);
		}
		// A payment with no TEF code reports NAO_DEFINIDO rather than null.
		assertSame(TipoFormaPagamentoTef.NAO_DEFINIDO, new Pagamento().getTipoFormaPagementoTef(), "pagamento sem TEF");

		Finalizador crediario = new Finalizador();
		crediario.setTipoDocumento(TipoDocumentoFinalizador.CREDIARIO);
		// A CREDIARIO finalizer gives 05 with no TEF data at all.
		assertEquals("05", new DefineFormaPagamentoNfce(crediario, new Pagamento()).getIt(false).getId());
		// The text id 22 must resolve to FALHA.
		assertSame(FormaPagamentoNFE.FALHA, EnumUtils.getPorId(FormaPagamentoNFE.class, "22"), "NT 2023.004: falha do POS");
	}

	@Test
	void cfopsAceitosPelosTiposQueAConfiguracaoDaNfcePassa() {
		// ValidaConfiguracoes / ParametroNfceSatView: 0 venda, 1 fabricacao propria, 2 fabricacao propria ST, 3 venda ST, 4 servico
		assertTrue(ValidacaoCfopNfce.isCfopValida("5102", 0));
		assertFalse(ValidacaoCfopNfce.isCfopValida("5405", 0));
		assertTrue(ValidacaoCfopNfce.isCfopValida("5101", 1));
		assertTrue(ValidacaoCfopNfce.isCfopValida("5401", 2));
		assertTrue(ValidacaoCfopNfce.isCfopValida("5405", 3));
		assertTrue(ValidacaoCfopNfce.isCfopValida("5933", 4));
		// Every type from 0 to 4 must accept at least one CFOP.
		for (int tipo = 0; tipo <= 4; tipo++) {
			assertFalse(ValidacaoCfopNfce.buscaCfopPorTipo(tipo).isEmpty(), "tipo " + tipo + " sem CFOP aceito");
		}
	}

	@Test
	void cfopDeDevolucaoPeloCfopDeVenda() {
		NaturezaOperacaoRN rn = NaturezaOperacaoRN.getInstance();
		// In these cases the return CFOP starts with the digit given as the first argument: 1202
		// and 1411 for type 1, and 2411 and 2202 for type 2.
		assertEquals("1202", rn.getCFOPDevolucao(1, "5102", "1"));
		assertEquals("1411", rn.getCFOPDevolucao(1, "5405", "1"));
		assertEquals("2411", rn.getCFOPDevolucao(2, "5405", "2"), "tipo 2 compara pela descricao");
		assertEquals("2202", rn.getCFOPDevolucao(2, "6102", "2"));
		// 5933 has no return CFOP and gives null.
		assertNull(rn.getCFOPDevolucao(1, "5933", "1"));
	}
}
