package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Sintegra extends AbstractRegraNegocioSimplificada {
	private Filial filial;
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private int totalTipo61;
	private void registro61R(ArquivoSintegra retorno,boolean desprezarCupom) {

		// agrupa os itens por código do produto e alíquota de ICMS
		Map<String, Sintegra61R> mapa = new HashMap<String, Sintegra61R>();
		USelect select = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("",""));
		select.add(new ColunaSQL(new Formula("").multiplicadoPor(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));		
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));				
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,""));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL,""));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,new Integer[] {0, 3, 6}));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""),Operador.MAIOR_IGUAL_QUE,dataInicial));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),Operador.MENOR_IGUAL_QUE,dataFinal));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""),Operador.MAIOR_IGUAL_QUE,dataInicial));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),Operador.MENOR_IGUAL_QUE,dataFinal));						
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,new Integer[] {0, 2}));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),Operador.IGUAL,filial.getId()));		
		select.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
		Sql sql = new Sql(select);
		sql.executaQuery();

		while(sql.next()) {
			if (!notaPeriodoValido(sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")))) {
				continue;
			}
			String codigoProduto = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
			BigDecimal aliquotaIcms = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			Sintegra61R sintegra61R = mapa.get(codigoProduto+aliquotaIcms);
			if (sintegra61R==null) {
				sintegra61R = new Sintegra61R(dataInicial);
				sintegra61R.setCodigoProduto(codigoProduto);
				sintegra61R.setAliquotaIcms(aliquotaIcms);
				incluirProdutoPorCodigo(codigoProduto,null);
				mapa.put(codigoProduto+aliquotaIcms, sintegra61R);
			}
			sintegra61R.somaQuantidade(sql.getBigDecimal(""));
			sintegra61R.somaValorBruto(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
			sintegra61R.somaValorBaseIcms(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		
		select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") ,TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("","",CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("","",TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.VENDA_MANUAL.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL,1));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,0));
		select.add(new Condicao("",Operador.MAIOR_IGUAL_QUE,dataInicial));
		select.add(new Condicao("",Operador.MENOR_IGUAL_QUE,dataFinal));		
		select.add(new Condicao("",Operador.IGUAL,filial.getCodigo()));
		select.add(new Condicao( TcDadosServico1.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,new Integer[] {TipoKit.SEM_KIT.getId(),TipoKit.KIT_COMPONENTE.getId()}));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao( CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),Operador.IGUAL,TipoRegistroProduto.PRODUTO.getId()));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,""));
		sql = new Sql(select);
		sql.executaQuery();

		while(sql.next()) {
			BigDecimal baseICMS = BigDecimal.ZERO;
			BigDecimal aliquota = BigDecimal.ZERO;
			boolean isNotaDeSaida = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))==1;
			if (isNotaDeSaida){
				if (!desprezarCupom) {
					continue;
				}
				CstICMS cst = EnumUtils.getPorId(CstICMS.class,sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
				if (cst!=null) {
					if (cst==CstICMS.TRIBUTADO_INTEGRALMENTE){
						baseICMS = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
						aliquota = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
					}
				}
			} else {
				String aliq= sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				if (aliq.startsWith("") && aliq.length()==5){
					baseICMS = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
					aliquota = new BigDecimal(aliq.substring(1,5)).divide(Util.CEM);
				}
			}
			String codigoProduto = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			Sintegra61R sintegra61R = mapa.get(codigoProduto+aliquota);
			if (sintegra61R==null) {
				sintegra61R = new Sintegra61R(dataInicial);
				sintegra61R.setCodigoProduto(codigoProduto);
				sintegra61R.setAliquotaIcms(aliquota);
				incluirProdutoPorCodigo(codigoProduto,null);
				mapa.put(""+codigoProduto+aliquota, sintegra61R);
			}			
			sintegra61R.somaQuantidade(sql.getBigDecimal(""));
			sintegra61R.somaValorBaseIcms(baseICMS);						
			sintegra61R.somaValorBruto(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		
		Iterator<Sintegra61R> i = mapa.values().iterator();
		while (i.hasNext()) {
			Sintegra61R sintegra61R = i.next();
			retorno.append(formatar(sintegra61R.getTipo(),3));
			retorno.append(formatar(sintegra61R.getData(),6));
			retorno.append(formatar(sintegra61R.getCodigoProduto(),14));
			retorno.append(formatar(sintegra61R.getQuantidade().setScale(3, RoundingMode.HALF_EVEN),13));
			retorno.append(formatar(sintegra61R.getValorBruto().setScale(2, RoundingMode.HALF_EVEN),16));
			retorno.append(formatar(sintegra61R.getValorBaseIcms().setScale(2, RoundingMode.HALF_EVEN),16));			
			retorno.append(formatar(sintegra61R.getAliquotaIcms().setScale(2, RoundingMode.HALF_EVEN),4));
			retorno.append(formatar("",54));
			retorno.append(Util.newLine());
			
			totalTipo61++;
		}
	}
}
