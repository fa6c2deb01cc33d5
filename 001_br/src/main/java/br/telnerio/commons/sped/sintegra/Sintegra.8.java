package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import java.time.LocalDate;

public class Sintegra extends AbstractRegraNegocioSimplificada {

	private Filial filial;
	private int totalTipo60;

	// Writes the 60M record for the given date, branch and key, when the query finds a row.
	private void registro60m(ArquivoSintegra arquivo, LocalDate data, String chave, Integer numero) {
		USelect select = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(new Formula(TcDadosServico1.IiIIiiiiiiIiiI(""))
				.mais(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).mais(TcDadosServico1.IiIIiiiiiiIiiI(""))
				.mais(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).mais(TcDadosServico1.IiIIiiiiiiIiiI(""))
				.mais(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).mais(TcDadosServico1.IiIIiiiiiiIiiI(""))
				.mais(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).mais(TcDadosServico1.IiIIiiiiiiIiiI("")),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(
				new Formula(TcDadosServico1.IiIIiiiiiiIiiI("")).menos(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
						.menos(TcDadosServico1.IiIIiiiiiiIiiI(""))
						.menos(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).menos(TcDadosServico1.IiIIiiiiiiIiiI(""))
				,
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao("", Operador.IGUAL, data));
		select.add(new Condicao("", Operador.IGUAL, this.filial.getCodigo()));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, chave));
		if (!Util.intNullOuZero(numero))
			select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, numero.intValue()));

		select.add(new Ordem(""));

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			Long numeroEquipamento = sql.getLong(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			if (Util.longNullOuZero(numeroEquipamento))
				numeroEquipamento = 1L;

			arquivo.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
			arquivo.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			arquivo.append(formatar(sql.getDate("")));
			arquivo.append(formatar(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")), 20));

			final Integer numeroReducoesZ = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			if (numeroReducoesZ <= (0x77ff & 0x0BE7))
				arquivo.append(formatar(numeroReducoesZ, 0x77ff & 0x0003, (0x77ff & 0x0001) != 0));
			else {
				// values above 999 keep only their first three digits
				String z = numeroReducoesZ.toString().substring(0, 3);
				arquivo.append(formatar(z, 3, true));
			}
			arquivo.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));

			arquivo.append(formatar(numeroEquipamento, 0x56 & 0x002f));

			arquivo.append(formatar(sql.getLong(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 6));
			arquivo.append(formatar(sql.getLong(TcDadosServico1.IiIIiiiiiiIiiI("")), 6));
			arquivo.append(formatar(sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 0x0003, true));
			arquivo.append(
					formatar(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2), 0x5c & 0x0033));
			arquivo.append(
					formatar(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 1 ^ 3), 0x31 & 0x5e));
			arquivo.append(formatar("", 37));
			if (isUtilizaValidadorSEF()) {
				arquivo.append(
						formatar(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 1 ^ 3), 0x3d & 0x4f));
				arquivo.append(
						formatar(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2), 0x5d & 0x2f));
				arquivo.append(
						formatar(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2), 0x0f & 0x7d));
				arquivo.append(formatar("", 5));
			}
			arquivo.append(Util.newLine());
			this.totalTipo60++;
		}

		sql.close();
	}
}
