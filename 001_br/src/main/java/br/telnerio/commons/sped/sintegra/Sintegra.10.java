package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

public class Sintegra extends AbstractRegraNegocioSimplificada{
	private int totalTipo60;

	public String registraOutrosTotalizadores(String inicio, String andAlso, int equals, String atEnd, BigDecimal... valueOf) {
		BigDecimal objectBig = BigDecimal.ZERO;
		for (BigDecimal valorTotalizador : valueOf) {
			if (valorTotalizador != null) {
				objectBig = objectBig.add(valorTotalizador);
			}
		}
		String cashSimple = "";
		if (objectBig.compareTo(BigDecimal.ZERO) > 0) {
			cashSimple += inicio;
			cashSimple += formatar(atEnd, 4);
			cashSimple += formatar(objectBig, equals);
			cashSimple += andAlso;
			totalTipo60++;
		}
		return cashSimple;
	}

	private void registro60d(ArquivoSintegra pubicKey, LocalDate behaviour, String fridayLogo, String liquide, Integer polyline) {

		USelect uSelect = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia("", "", new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia("", "", new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { 1, 23, 30 }));
		uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { 0, 2 }));
		uSelect.add(new Condicao("", Operador.IGUAL, fridayLogo));
		uSelect.add(new Condicao("", Operador.IGUAL, behaviour));
		uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, liquide));
		uSelect.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));

		if (!Util.intNullOuZero(polyline)) {
			uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, polyline.intValue()));
		}

		Sql sql = new Sql(uSelect);

		sql.executaQuery();

		// Groups the items by tax status, product, serie and date
		Map<String, Sintegra60D> registro60d = new LinkedHashMap<String, Sintegra60D>();
		Sintegra60D sintegraExistente;
		String tributacaoGeral;
		String produto;
		String key;
		while (sql.next()) {
			tributacaoGeral = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));

			if (sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) == 1
					|| sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")) == 1) {
				tributacaoGeral = CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("");
			} else if (tributacaoGeral.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))) {
				tributacaoGeral = "";
			}

			produto = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

			key = tributacaoGeral + produto + liquide + behaviour;
			sintegraExistente = registro60d.get(key);
			if (sintegraExistente == null) {
				sintegraExistente = new Sintegra60D();
				registro60d.put(key, sintegraExistente);
				sintegraExistente.setData(behaviour);
				sintegraExistente.setTributacaoGeral(tributacaoGeral);
				sintegraExistente.setSerie(liquide);
				sintegraExistente.setProduto(produto);
			}

			sintegraExistente.somaValorLiquido(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
			sintegraExistente.somaQuantidade(sql.getBigDecimal(""));

			incluirProdutoPorCodigo(produto, null);
		}

		sql.close();

		for (Sintegra60D ss : registro60d.values()) {
			pubicKey.append(ss.getTipo());
			pubicKey.append(formatar(ss.getData()));
			pubicKey.append(formatar(ss.getSerie(), 20));
			pubicKey.append(formatarSemLimparCaracter(ss.getProduto(), 14));
			pubicKey.append(formatar(ss.getQuantidade(), 13));
			pubicKey.append(formatar(ss.getValorLiquido(), 16));
			pubicKey.append(formatar(ss.getBaseCalculo(), 16));
			pubicKey.append(formatar(ss.getTributacao(), 4));
			pubicKey.append(formatar(ss.getValorIcms(), 13));
			pubicKey.append(formatar("", 19));
			pubicKey.append(Util.newLine());
			totalTipo60++;
		}
	}
}
