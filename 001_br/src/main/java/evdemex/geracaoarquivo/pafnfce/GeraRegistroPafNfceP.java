/*
 * Writes product lines: for each row the callback picks up to five amounts and calls
 * escreveProduto once per amount, and escreveProduto writes a line only when its amount is above
 * zero. It builds a tax code from the row's CST columns, replaced by the taxation id of the
 * matching CstICMS, or of the CstSNICMS equivalent when the branch is under Simples Nacional, then
 * joins it with a rounded, zero-padded quantity. The branch comes from the request session at
 * construction and is read for every line.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

import evdemex.dto.pdv.paf.RegistroPafRequest;

public class GeraRegistroPafNfceP extends AbstractGeraRegistroPafNfce {

	private BufferedWriter bw;
	/**
	 * Branch from the request session; its isSimplesNacional flag decides whether the CstSNICMS
	 * lookup can override the CstICMS one.
	 */
	private Filial filial;

	public GeraRegistroPafNfceP(BufferedWriter bw, RegistroPafRequest requestDTO) {
		super();
		this.bw = bw;
		filial = requestDTO.getSessao().getFilial();
	}

	public void gerar() {
		gerarRegistro(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), new File(CatalogItem.IiIIiiiiiiIiiI("")), row -> {
			// O segundo valor substitui o primeiro quando for positivo.
			BigDecimal valorCasasDecimais = (BigDecimal) row.get(PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
			BigDecimal valorAuxiliar = (BigDecimal) row.get(CatalogItem.IiIIiiiiiiIiiI(""));

			// Only a strictly positive second value wins: 0 keeps the first value, 3.5 replaces
			// it; a null second value throws at compareTo.
			if(valorAuxiliar.compareTo(BigDecimal.ZERO) > 0) {
				valorCasasDecimais = valorAuxiliar;
			}
			escreveProduto(row, valorCasasDecimais);

			// Each of these passes a raw column value, and escreveProduto skips non-positive ones,
			// so one row yields between zero and five lines.
			escreveProduto(row, (BigDecimal) row.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
			escreveProduto(row, (BigDecimal) row.get(CatalogItem.IiIIiiiiiiIiiI("")));
			escreveProduto(row, (BigDecimal) row.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
			escreveProduto(row, (BigDecimal) row.get(CatalogItem.IiIIiiiiiiIiiI("")));
		});
	}

	private void escreveProduto(MapResultSet row, BigDecimal valor) throws IOException {
		// Zero or negative amounts write nothing; a null valor throws NullPointerException here.
		if (valor.compareTo(BigDecimal.ZERO) <= 0) {
			return;
		}
		String cst = (String) row.get(PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
		// A null or empty CST becomes an empty string so the startsWith call below cannot throw.
		if (Util.stringNullOrEmpty(cst)) {
			cst = "";
		}

		String aliq = "";
		String perc = "";
		if (cst.startsWith("")) {
			aliq = (String) row.get(CatalogItem.IiIIiiiiiiIiiI(""));
			perc = (String) row.get(PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
		}

		// From here on cst holds this column's value as reduced by the prefix checks; a null here
		// throws at startsWith.
		cst = (String) row.get(CatalogItem.IiIIiiiiiiIiiI(""));
		if (cst.startsWith(PaginacaoBanrisul.IiIIiiiiiiIiiI(""))) {
			cst = CatalogItem.IiIIiiiiiiIiiI("");
		} else if (cst.startsWith(PaginacaoBanrisul.IiIIiiiiiiIiiI(""))) {
			cst = "";
		} else if (cst.startsWith(CatalogItem.IiIIiiiiiiIiiI(""))) {
			cst = "";
		}

		// A null lookup result leaves cst as set by the prefix checks.
		CstICMS cstIcms = EnumUtils.getPorId(CstICMS.class, row.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
		if (filial.isSimplesNacional()) {
			// Under Simples Nacional a matching CstSNICMS replaces the regular lookup with its
			// equivalent CstICMS; no match keeps the regular result.
			CstSNICMS cstsn = EnumUtils.getPorId(CstSNICMS.class, row.get(CatalogItem.IiIIiiiiiiIiiI("")));
			if (cstsn != null) {
				cstIcms = cstsn.getCstIcmsEquivalente();
			}
		}
		if (cstIcms != null) {
			cst = cstIcms.getTributacaoProduto().getId();
		}

		// Quantity times Util.CEM, rounded half-even to a whole number, so a product of 2.5
		// becomes 2 and 3.5 becomes 4.
		final BigDecimal quatidadeProduto = ((BigDecimal) row.get(PaginacaoBanrisul.IiIIiiiiiiIiiI(""))).multiply(Util.CEM).setScale(0, RoundingMode.HALF_EVEN);
		// The padding width for the quantity is 5 minus the code length, so a 1-character code
		// leaves 4 for the quantity.
		cst = new StringBuilder().insert(0, cst).append(Util.zeroEsquerda(quatidadeProduto.toString(), 5 - cst.length())).toString();

		// The row's GTIN is kept unless the bar code passes Gtin.isGtinOk, in which case the bar
		// code is written instead.
		String gtin = (String) row.get("");
		final String descricao = formatarString((String) row.get(CatalogItem.IiIIiiiiiiIiiI("")), 6);
		String codigoBarras = (String) row.get(PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
		if (Gtin.isGtinOk(codigoBarras)) {
			gtin = codigoBarras;
		}

		// The CharSequence column and aliq are appended without width formatting, so their length
		// goes straight into the line; the amount written last is the valor argument, not a row
		// column.
		bw.append(CatalogItem.IiIIiiiiiiIiiI(""))
				.append(formatarCpfCnpj((String) row.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")))).append(formatarString(gtin, 14)).append(formatarNumero(Util.apenasNumeros((String) row.get(CatalogItem.IiIIiiiiiiIiiI(""))), 7))
				.append(formatarNumero(perc, 8)).append(formatarString((String) row.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")), 50))
				.append(formatarString(descricao, 6)).append((CharSequence) row.get(CatalogItem.IiIIiiiiiiIiiI(""))).append(aliq).append(cst).append(formatarBigDecimal(valor, 14, 2)).append(novaLinha());
	}
}
