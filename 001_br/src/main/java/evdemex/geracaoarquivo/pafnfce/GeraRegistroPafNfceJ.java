/*
 * Writes two kinds of fixed-width text lines to the shared writer, one per gerarRegistro call,
 * each given a key, a File and a callback that receives a row. Each callback reads typed values
 * from the row by key, sizes them with the inherited formatters (formatarString,
 * formatarBigDecimal, formatarInt, formatarNumero, formatarCpfCnpj, formatarData), appends them in
 * layout order and closes the line with novaLinha. gerar issues the two calls in order, first type
 * then second.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;

import java.io.BufferedWriter;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;

public class GeraRegistroPafNfceJ extends AbstractGeraRegistroPafNfce {

	/**
	 * Writer handed in by the caller; this class only appends to it and never flushes or closes
	 * it, so the caller owns its lifecycle.
	 */
	private BufferedWriter bw;

	public GeraRegistroPafNfceJ(BufferedWriter bw) {
		super();
		this.bw = bw;
	}

	/**
	 * The order of appends in each chain is the record layout, so moving or dropping one append
	 * shifts every later column of the line.
	 */
	public void gerar() {
		gerarRegistro(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), new File(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), row -> {
			// Formatted up front but appended near the end of the chain, between the 10-wide
			// number and the final CPF/CNPJ.
			String razaoSocialCliente = formatarString((String) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")), 3);
			// Especificação [« Inicializador »]
			bw.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
					// [« CPF/CNPJ do Emitente »]
					.append(formatarCpfCnpj((String) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")))).append(formatarData((LocalDate) row.get(""))).append(formatarBigDecimal((BigDecimal) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), 14, 2))
					// [Total Cancelamento]
					.append(formatarBigDecimal((BigDecimal) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")), 13, 2)).append(formatarString((String) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), 1))
					.append(formatarBigDecimal((BigDecimal) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")), 13, 2)).append(formatarString((String) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), 1)).append(formatarBigDecimal((BigDecimal) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")), 14, 2))
					.append(formatarInt((int) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), 1)).append(formatarNumero((String) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")), 44))
					.append(formatarNumero((String) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), 10)).append(razaoSocialCliente).append(formatarCpfCnpj((String) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""))));
			// Ends the record; without it the next row's fields would run on in the same line.
			bw.append(novaLinha());
		});
		gerarRegistro(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), new File(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), row -> {
			String razaoSocialCliente = formatarString((String) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), 3);
			// These casts unbox Integer, so a null under the key throws NullPointerException and
			// another type throws ClassCastException; both values are used twice below, as the
			// third argument of a formatarBigDecimal call and as a 1-wide integer.
			int acrescimo = (Integer) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
			int decrescimo = (Integer) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
			// Sum of two BigDecimal columns, e.g. 1.50 plus 0.25 gives 1.75, written later through
			// formatarBigDecimal with 8 and 2; a null in either column throws here.
			BigDecimal totalCancelamento = ((BigDecimal) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""))).add((BigDecimal) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
			bw.append(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")).append(formatarCpfCnpj((String) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))))
					// Data Emissão Cupom
					.append(formatarData((LocalDate) row.get(""))).append(formatarInt((int) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")), 3))
					.append(formatarString((String) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), 14)).append(formatarString((String) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")), 100))
					.append(formatarBigDecimal((BigDecimal) row.get(""), 7, acrescimo)).append(formatarString((String) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), 3))
					.append(formatarBigDecimal((BigDecimal) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")), 8, decrescimo)).append(formatarBigDecimal(totalCancelamento, 8, 2))
					.append(formatarBigDecimal((BigDecimal) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), 8, 2)).append(formatarBigDecimal((BigDecimal) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")), 14, 2))
					.append(formatarString((String) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), 7)).append(formatarInt(acrescimo, 1))
					.append(formatarInt(decrescimo, 1)).append(formatarNumero((String) row.get(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")), 10))
					.append(razaoSocialCliente).append(formatarNumero((String) row.get(InstrucoesBanrisul.IiIIiiiiiiIiiI("")), 44));
			// Closes the second record type's line the same way as the first.
			bw.append(novaLinha());
		});
	}

}
