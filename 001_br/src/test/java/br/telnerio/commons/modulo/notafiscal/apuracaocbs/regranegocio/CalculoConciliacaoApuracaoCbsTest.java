/*
 * Drives the static CalculoConciliacaoApuracaoCbs methods in the order they need. resumir builds
 * the summary, agruparFornecedores groups held credit by supplier as of a reference date, and
 * resumirPresos folds those groups back into the same summary.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.DocumentoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.FornecedorCreditoPresoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ResumoConciliacaoApuracaoCbs;

/** The CBS of the invoices summed against the federal revenue's assessment, and the credits held back per supplier. */
class CalculoConciliacaoApuracaoCbsTest {

	/**
	 * The receita may be null, which models a document that has no CBS from the revenue side.
	 */
	private static DocumentoConciliacaoApuracaoCbs nota(String cnpj, String receita, String extinto, String saldo,
			SituacaoConciliacaoApuracaoCbs situacao, LocalDateTime emissao) {
		DocumentoConciliacaoApuracaoCbs doc = new DocumentoConciliacaoApuracaoCbs();
		doc.setCnpjParticipante(cnpj);
		doc.setCbsReceita(receita == null ? null : new BigDecimal(receita));
		doc.setExtinto(new BigDecimal(extinto));
		doc.setSaldo(new BigDecimal(saldo));
		doc.setSituacao(situacao);
		doc.setEmissao(emissao);
		return doc;
	}

	@Test
	void resumoSomaACbsDasNotasComReceitaForaCanceladasEDevolucoes() {
		LocalDateTime jan = LocalDateTime.of(2027, 1, 10, 9, 0);
		List<DocumentoConciliacaoApuracaoCbs> docs = List.of(
				nota("111", "100.00", "40.00", "60.00", SituacaoConciliacaoApuracaoCbs.CONCILIADO, jan),
				nota("111", "30.00", "0", "30.00", SituacaoConciliacaoApuracaoCbs.VALOR_DIVERGE, jan.plusDays(5)),
				nota("222", "50.00", "0", "50.00", SituacaoConciliacaoApuracaoCbs.CANCELADO, jan),
				nota("333", "20.00", "0", "20.00", SituacaoConciliacaoApuracaoCbs.DEVOLUCAO_PENDENTE, jan),
				nota("444", null, "0", "0", SituacaoConciliacaoApuracaoCbs.SO_NO_UNIPLUS, jan));

		ResumoConciliacaoApuracaoCbs resumo = CalculoConciliacaoApuracaoCbs.resumir(docs);
		// Apurado is 100+30 = 130, leaving out the cancelled 50, the pending-return 20 and the
		// note without receita. Extinto is the first note's 40, and saldo is 60+30 = 90. All 5
		// documents are counted, but only 2 are divergences.
		assertEquals(new BigDecimal("130.00"), resumo.getApurado());
		assertEquals(new BigDecimal("40.00"), resumo.getExtinto());
		assertEquals(new BigDecimal("90.00"), resumo.getSaldo());
		assertEquals(5, resumo.getDocumentos());
		assertEquals(2, resumo.getDivergencias());

		List<FornecedorCreditoPresoCbs> presos = CalculoConciliacaoApuracaoCbs.agruparFornecedores(docs, LocalDate.of(2027, 3, 1));
		// Supplier 111 holds 60+30 = 90 over two notes and sorts first as the larger. It is
		// partial because one of its notes already had 40 extinguished, while 333 holds 20 with
		// nothing extinguished.
		assertEquals(2, presos.size(), "cancelada e sem receita nao prendem credito");
		FornecedorCreditoPresoCbs maior = presos.get(0);
		assertEquals("111", maior.getCnpj());
		assertEquals(new BigDecimal("90.00"), maior.getValorPreso());
		assertEquals(2, maior.getQuantidadeNotas());
		assertTrue(maior.isParcial());
		// The deadline is the end of the month after the January notes, pulled back to the Friday
		// because that month ends on a weekend. The reference date lies after it, so the deadline
		// counts as passed.
		assertEquals(LocalDate.of(2027, 2, 26), maior.getVencimentoPrazo(), "fim do mes seguinte, antes do fim de semana");
		assertTrue(maior.isPrazoVencido());
		assertEquals("333", presos.get(1).getCnpj());
		assertFalse(presos.get(1).isParcial());

		// With false as the flag, both suppliers count as overdue, and their held values add to
		// 90+20 = 110.
		CalculoConciliacaoApuracaoCbs.resumirPresos(resumo, presos, false);
		assertEquals(2, resumo.getFornecedoresVencidos());
		assertEquals(new BigDecimal("110.00"), resumo.getPresoVencido());
	}
}
