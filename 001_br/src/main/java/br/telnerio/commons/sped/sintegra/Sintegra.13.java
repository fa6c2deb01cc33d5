package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class Sintegra extends AbstractRegraNegocioSimplificada  {

	private LocalDate dataInicial;
	private LocalDate dataFinal;
	
	private Filial filial;
	
	private int totalTipo61 = 0;
	
	private boolean enviarVendaManualJaRegistradaEmECF;

	/*
	 * Gera os registros tipo 61: totaliza as notas do período por número e
	 * soma as vendas manuais e NFC-e, gravando uma linha por registro.
	 */
	private void registro61(ArquivoSintegra arquivo, boolean gerouRegistro60) {
		USelect usql = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		
		usql.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		usql.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));
		
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.filial.getId()));
		
		Map<String, Sintegra61> mapaDeNotas61 = new HashMap<String, Sintegra61>();
		
		Sql sql = new Sql(usql);
		sql.executaQuery();
		while(sql.next()){

		    if(!this.notaPeriodoValido(sql.getDate(TcDadosServico1.IiIIiiiiiiIiiI("")))){
		        continue;
		    }
		    
			LocalDate dataEmissao = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			BigDecimal valorTotal = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
			BigDecimal naoTributado = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			BigDecimal baseIcms = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
			String situacao = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			String numero = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));

			// mantém apenas os seis últimos dígitos do número
			if(numero!= null && numero.length() > 6){
				numero = numero.substring(numero.length()-6, numero.length());
			}
			
			Sintegra61 registro61 = mapaDeNotas61.get(numero);
			
			if(registro61 == null){
			    registro61 = new Sintegra61();
	            registro61.setDataEmissao(dataEmissao);
	            registro61.setSerie(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
	            registro61.setNumero(numero);
	            
	            mapaDeNotas61.put(numero, registro61);
			}
			
			registro61.somaValorTotal(valorTotal);
			registro61.somaBaseIcms(baseIcms);
			registro61.somaValorIcms(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
			registro61.setValoresNaoTributadosUnico(valorTotal, naoTributado, baseIcms, situacao);
			
		}
		sql.close();
		
		/* Vendas manuais e NFC-e do período */
		
		USelect vendaManualSelect = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		
		vendaManualSelect.add(new ColunaSQL("", "", new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		 
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		
		vendaManualSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new Referencia("", "", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		
		vendaManualSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		vendaManualSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		
		vendaManualSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.VENDA_MANUAL.getId().intValue()));
		if(!enviarVendaManualJaRegistradaEmECF){
			vendaManualSelect.add(new Condicao(OperadorLogico.E));
			vendaManualSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		}
		vendaManualSelect.add(new Condicao(OperadorLogico.E));
		vendaManualSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		vendaManualSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		vendaManualSelect.add(new Condicao(OperadorLogico.OU));

		vendaManualSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		
		vendaManualSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
		vendaManualSelect.add(new Condicao(OperadorLogico.E));
		vendaManualSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		vendaManualSelect.add(new Condicao(OperadorLogico.E));
		vendaManualSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] {
                StatusNfce.AUTORIZADA.getId(),
                StatusNfce.AUTORIZADA_COM_PENDENCIA.getId(),
                StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(),
                StatusNfce.CONTIGENCIA_REJEITADA.getId(),
                StatusNfce.REJEITADA.getId(),
                StatusNfce.PROBLEMAS_NA_AUTORIZACAO.getId() }));
		vendaManualSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		vendaManualSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		vendaManualSelect.add(new Condicao("", Operador.IGUAL, this.filial.getCodigo()));
		vendaManualSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
		vendaManualSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		vendaManualSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		vendaManualSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		vendaManualSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));
		
		Sql vendas = new Sql(vendaManualSelect);
		vendas.executaQuery();
		
		while(vendas.next()){
			
			String serieVenda = vendas.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			String numeroVenda = vendas.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
			StatusNfce statusVenda = EnumUtils.getPorId(StatusNfce.class, vendas.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
			boolean preencherSerieECF =  vendas.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")) == 1;

			processarNfceVendaManual(vendas, gerouRegistro60, mapaDeNotas61, serieVenda, numeroVenda, statusVenda, preencherSerieECF);
			
			if (preencherSerieECF) {
				String serieAlternativa = vendas.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				String numeroAlternativo = vendas.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				StatusNfce statusAlternativo = EnumUtils.getPorId(StatusNfce.class, vendas.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
				boolean numeracaoEstaInvalida = StatusNfce.NUMERACAO_INUTILIZADA.equals(statusAlternativo) ||
											    StatusNfce.CANCELADA.equals(statusAlternativo);
												
				if (!Util.stringNullOrEmpty(serieAlternativa) &&  !Util.stringNullOrEmpty(numeroAlternativo) && !numeracaoEstaInvalida) {
					processarNfceVendaManual(vendas, gerouRegistro60, mapaDeNotas61, serieAlternativa, numeroAlternativo, statusAlternativo, preencherSerieECF);
				}
			}

		}
		vendas.close();

		for(Iterator<Sintegra61> iterator = mapaDeNotas61.values().iterator(); iterator.hasNext();){
			
			Sintegra61 nota61 = iterator.next(); 
			
    		arquivo.append(formatar(nota61.getTipo(), 2));
        	arquivo.append(formatar( "",  14));
        	arquivo.append(formatar("", 14));
        	arquivo.append(formatar(nota61.getDataEmissao()));
        	arquivo.append(formatar(nota61.getModelo(), 2));
        	arquivo.append(formatar(nota61.getSerie(), 3));
        	arquivo.append(formatar(nota61.getSubSerie(), 2));
        	arquivo.append(formatar(nota61.getNumeroInicial(), 6));
        	arquivo.append(formatar(nota61.getNumeroFinal(), 6));
        	arquivo.append(formatar(nota61.getValorTotal().setScale(2, RoundingMode.HALF_EVEN), 13));  
        	arquivo.append(formatar(nota61.getBaseIcms().setScale(2, RoundingMode.HALF_EVEN), 13)); 	
        	arquivo.append(formatar(nota61.getValorIcms().setScale(2, RoundingMode.HALF_EVEN), 12));
        	arquivo.append(formatar(nota61.getValorNaoTributado().setScale(2, RoundingMode.HALF_EVEN), 13));
        	arquivo.append(formatar(nota61.getValorOutras().setScale(2, RoundingMode.HALF_EVEN), 13));
        	arquivo.append(formatar(nota61.getAliquotaIcms().setScale(2, RoundingMode.HALF_EVEN), 4));
        	arquivo.append(formatar("", 1));
        	
        	arquivo.append(Util.newLine());
        	
        	totalTipo61++;
    	}
		
	}

}
