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
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class Sintegra extends AbstractRegraNegocioSimplificada {

	private int totalTipo60;

	private boolean valorLiquidoRegistro60I;

	/**
	 * Registro 60 I
	 */
	private void registro60i(ArquivoSintegra arquivo, LocalDate data, String numeroSerie, String modelo, Integer numeroCaixa){
		USelect select = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", "", TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.VENDA.getId(), br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.DESCARGA_PREVENDAS.getId(), br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId()));
		select.add(new Condicao("", Operador.IGUAL, numeroSerie));
		select.add(new Condicao("", Operador.IGUAL, data));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()));

		if (!Util.intNullOuZero(numeroCaixa)) {
			select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroCaixa.intValue()));
		}

		select.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(""));
		select.add(new Ordem(""));
		Sql sql = new Sql(select);
		sql.executaQuery();
		List<Sintegra60I> lista = new ArrayList<Sintegra60I>();
		String coo = null;
		while (sql.next()) {
			Sintegra60I registro = new Sintegra60I();
			lista.add(registro);
			registro.setData(sql.getDate(""));
			registro.setNumeroSerie(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
			registro.setBaseCalculo(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
			BigDecimal bigValorBaseItem = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
			BigDecimal bigQuant = sql.getBigDecimal("", 3);
			if(!this.valorLiquidoRegistro60I && bigQuant.compareTo(BigDecimal.ZERO) > 0){
				bigValorBaseItem = bigValorBaseItem.divide(bigQuant, 0x7f & 0xa, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
				if(bigValorBaseItem.compareTo(BigDecimal.ZERO) <= 0){
					bigValorBaseItem = bigValorBaseItem.add(BigDecimal.valueOf(0.01));
				}
			}
			registro.setPrecoUnitario(bigValorBaseItem);
			registro.setCodigoProduto(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
			registro.setCoo(sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")));
			registro.setNumeroItem(sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
			registro.setQuantidade(bigQuant);
			String tipo = TcDadosServico1.IiIIiiiiiiIiiI("");
			if(sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) == 1
					|| sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")) == 1){
				registro.setTributacaoGeral(tipo);
			}else{
				registro.setTributacaoGeral(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
			}
		}
		sql.close();

		for (Sintegra60I registro: lista) {
			arquivo.append(formatar(registro.getTipo(), 3));
			arquivo.append(formatar(registro.getData()));
			arquivo.append(formatar(registro.getNumeroSerie(), 20));
			arquivo.append(formatar(registro.getModeloDocumentoFiscal(), 2));
			arquivo.append(formatar(registro.getCoo(), 6, true));
			arquivo.append(formatar(registro.getNumeroItem(), 3, true));
			arquivo.append(formatarSemLimparCaracter(registro.getCodigoProduto(), 14));
			arquivo.append(formatar(registro.getQuantidade(), 13));
			arquivo.append(formatar(registro.getPrecoUnitario(), 13));
			arquivo.append(formatar(registro.getBaseCalculo(), 12));
			arquivo.append(formatar(registro.situacaoTributaria(), 4));
			arquivo.append(formatar(registro.getValorIcms(), 12));
			arquivo.append(formatar("", 16));
			arquivo.append(Util.newLine());
			this.totalTipo60++;
			incluirProdutoPorCodigo(registro.getCodigoProduto(), null);
		}
	}

}
