/*
 * Writes two fixed-width record types, each through a gerarRegistro callback that formats row
 * values and ends the line with novaLinha. Both include an account number from
 * formatarNumeroConta, which asks ParametrosEvlarix for an origin account from a number and its
 * division and falls back to the number itself. For the second type the base number comes from
 * numeroContaDoItem, which prefers one nullable column over another.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;

import java.io.BufferedWriter;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import evlarix.helper.ParametrosEvlarix;
import evlarix.pojo.dto.selfservice.ComandaItem;

public class GeraRegistroPafNfceS extends AbstractGeraRegistroPafNfce {

	private BufferedWriter bw;

	public GeraRegistroPafNfceS(BufferedWriter bw) {
		super();
		this.bw = bw;
	}

	public void gerar() {
		gerarRegistro(CbsIMendes.IiIIiiiiiiIiiI(""), new File(ComandaItem.IiIIiiiiiiIiiI("")), row -> {
			String numeroConta = formatarNumeroConta((Long) row.get(CbsIMendes.IiIIiiiiiiIiiI("")), (Long) row.get(ComandaItem.IiIIiiiiiiIiiI("")));
			bw.append(CbsIMendes.IiIIiiiiiiIiiI(""))
					// [CPF/CNPJ do Consumidor ]
					.append(formatarCpfCnpj((String) row.get(ComandaItem.IiIIiiiiiiIiiI("")))).append(formatarData((LocalDate) row.get(""))).append(formatarHora((LocalDateTime) row.get(CbsIMendes.IiIIiiiiiiIiiI(""))))
					// [Número Conta Parcela]
					.append(numeroConta).append(formatarBigDecimal((BigDecimal) row.get(ComandaItem.IiIIiiiiiiIiiI("")), 13, 2)).append(formatarString("", 9)).append(novaLinha());
		});
		gerarRegistro(CbsIMendes.IiIIiiiiiiIiiI(""), new File(ComandaItem.IiIIiiiiiiIiiI("")), row -> {
			// Monta o número da conta base.
			String numeroConta = formatarNumeroConta(numeroContaDoItem(row), (Long) row.get(CbsIMendes.IiIIiiiiiiIiiI("")));
			// The (int) casts unbox, so a null throws; each value is used as the third argument of
			// one formatarBigDecimal call and again as a 1-wide integer.
			int acrescimo = (int) row.get(ComandaItem.IiIIiiiiiiIiiI(""));
			int decrescimo = (int) row.get(CbsIMendes.IiIIiiiiiiIiiI(""));
			bw.append(ComandaItem.IiIIiiiiiiIiiI(""))
					// [CPF/CNPJ do Consumidor ]
					.append(formatarCpfCnpj((String) row.get(CbsIMendes.IiIIiiiiiiIiiI(""))))
					// Data Emissão Cupom
					.append(formatarData((LocalDate) row.get(""))).append(formatarHora((LocalDateTime) row.get(ComandaItem.IiIIiiiiiiIiiI("")))).append(numeroConta)
					.append(formatarString((String) row.get(CbsIMendes.IiIIiiiiiiIiiI("")), 14)).append(formatarString((String) row.get(ComandaItem.IiIIiiiiiiIiiI("")), 100))
					.append(formatarBigDecimal((BigDecimal) row.get(""), 7, decrescimo)).append(formatarString((String) row.get(CbsIMendes.IiIIiiiiiiIiiI("")), 3))
					.append(formatarBigDecimal((BigDecimal) row.get(ComandaItem.IiIIiiiiiiIiiI("")), 8, acrescimo)).append(formatarInt(decrescimo, 1))
					.append(formatarInt(acrescimo, 1)).append(novaLinha());
		});
	}

	/**
	 * Returns the origin account when ParametrosEvlarix gives one, else the given number, else 0
	 * when both are null, padded with formatarString to width 13; e.g. numero 42 with no origin
	 * writes the text 42 at that width.
	 */
	String formatarNumeroConta(Long numero, Long numeroDivisao) {
		Long numeroConta = ParametrosEvlarix.numeroContaOrigemDivisao(numero, numeroDivisao);
		if (numeroConta == null) {
			numeroConta = numero;
		}
		return formatarString(Long.toString(numeroConta == null ? 0 : numeroConta), 13);
	}

	/**
	 * Returns the first column when non-null, otherwise the second, which may also be null; if the
	 * lookup then yields null too, formatarNumeroConta writes 0.
	 */
	private Long numeroContaDoItem(MapResultSet row) {
		Long migradoDivisao = (Long) row.get(CbsIMendes.IiIIiiiiiiIiiI(""));
		if (migradoDivisao != null) {
			return migradoDivisao;
		}
		return ((Long) row.get(ComandaItem.IiIIiiiiiiIiiI("")));
	}

}
