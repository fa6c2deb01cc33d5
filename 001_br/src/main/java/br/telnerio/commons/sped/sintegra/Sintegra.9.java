package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;
import java.time.LocalDate;

public class Sintegra extends AbstractRegraNegocioSimplificada {

	private Filial filial;
	private int totalTipo60;

	private void registro60a(ArquivoSintegra arquivo, LocalDate data, String modelo, Integer ecf) {

		USelect uselect = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(""));
		uselect.add(new ColunaSQL(""));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new Condicao("", Operador.IGUAL, data));
		uselect.add(new Condicao("", Operador.IGUAL, this.filial.getCodigo()));
		uselect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));
		if (!Util.intNullOuZero(ecf)) {
			uselect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ecf.intValue()));
		}
		uselect.add(new Ordem(""));
		uselect.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(uselect);
		sql.executaQuery();
		while (sql.next()) {
			StringBuilder registro60 = new StringBuilder(TcDadosServico1.IiIIiiiiiiIiiI(""));

			registro60.append("");

			registro60.append(formatar(sql.getDate("")));

			registro60.append(formatar(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
					0x3e & 0x55));

			StringBuilder complemento = new StringBuilder(formatar("", 0x6f & 0x5f));

			complemento.append(Util.newLine());

			arquivo.append(
					dadosEcf_monta_aliq(registro60.toString(), sql, complemento.toString(), 0x3e & 0x4d));

			arquivo.append(dadosEcf_monta_totalizadores(registro60.toString(),
					sql, complemento.toString(), 0x7d & 0xe));
		}
		sql.close();
	}

	private String dadosEcf_monta_aliq(String registro60, Sql sql, String complemento, int intTamanho) {
		int inicio = 5 >> 2;
		int cont;
		StringBuilder linha = new StringBuilder();
		String aliquota = TcDadosServico1.IiIIiiiiiiIiiI("");
		for (cont = inicio; cont <= 0x9; cont++) {
			if (sql.getBigDecimal(new StringBuilder().append(aliquota)
					.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(cont).toString(), -(-2))
					.compareTo(BigDecimal.ZERO) > 0) {
				if ((sql
						.getBigDecimal(
								new StringBuilder().append(aliquota)
										.append(TcDadosServico1.IiIIiiiiiiIiiI(""))
										.append(Integer.toString(cont)).toString(),
								5 >> 1))
						.compareTo(BigDecimal.ZERO) > 0) {

					linha.append(registro60);

					linha.append(formatar(
							sql.getBigDecimal(
									new StringBuilder().append(aliquota)
											.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(cont)
											.toString(),
									1 ^ 3),
							-(-4)));

					linha.append(formatar(sql
							.getBigDecimal(new StringBuilder().append(aliquota)
									.append(TcDadosServico1.IiIIiiiiiiIiiI(""))
									.append(Integer.toString(cont)).toString(), 5 >> 1),
							intTamanho));

					linha.append(complemento);
					this.totalTipo60 += -(-1);
				}
			}
		}
		return linha.toString();
	}

	private String dadosEcf_monta_totalizadores(String registro60, Sql sql, String complemento, int intTamanho) {
		int inicio = -(-1);
		int cont;
		StringBuilder linha = new StringBuilder();
		BigDecimal bTotal = BigDecimal.ZERO;
		for (cont = inicio; cont <= 9; cont++) {
			bTotal = bTotal.add(sql
					.getBigDecimal(new StringBuilder()
							.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(cont).toString()));
		}
		linha.append(registraOutrosTotalizadores(registro60, complemento, intTamanho,
				TcDadosServico1.IiIIiiiiiiIiiI(""), new BigDecimal[] { bTotal }));
		linha.append(registraOutrosTotalizadores(registro60, complemento, intTamanho, "",
				new BigDecimal[] { sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
						sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")) }));
		linha.append(registraOutrosTotalizadores(registro60, complemento, intTamanho,
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new BigDecimal[] {
						sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")),
						sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) }));
		linha.append(registraOutrosTotalizadores(registro60, complemento, intTamanho, "",
				new BigDecimal[] { sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")),
						sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
						getTributadoAliquotaZero(sql) }));
		linha.append(registraOutrosTotalizadores(registro60, complemento, intTamanho,
				TcDadosServico1.IiIIiiiiiiIiiI(""), new BigDecimal[] {
						sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
						sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")) }));
		linha.append(registraOutrosTotalizadores(registro60, complemento, intTamanho,
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new BigDecimal[] {
						sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")),
						sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) }));
		return linha.toString();
	}

	// Sums the values of the positions that have a value but a zero rate
	private BigDecimal getTributadoAliquotaZero(Sql sql) {
		int inicio = 5 >> 2;
		int cont;
		BigDecimal bSubTotal = BigDecimal.ZERO;

		for (cont = inicio; cont <= 0x9; cont++) {
			BigDecimal bAliquota = sql
					.getBigDecimal(new StringBuilder()
							.append(TcDadosServico1.IiIIiiiiiiIiiI("")).append(cont).toString(),
							-(-2));
			BigDecimal bValor = sql
					.getBigDecimal(new StringBuilder()
							.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
							.append(cont).toString(),
							-(-2));
			if (bValor.compareTo(BigDecimal.ZERO) > 0 && bAliquota.compareTo(BigDecimal.ZERO) == 0) {
				bSubTotal = bSubTotal.add(bValor);
			}
		}
		return bSubTotal;
	}
}
