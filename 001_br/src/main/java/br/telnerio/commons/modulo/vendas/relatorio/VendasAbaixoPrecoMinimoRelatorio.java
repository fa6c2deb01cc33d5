package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.OrigemVenda;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Classe para gerar o relatorio de vendas abaixo do preco minimo.
 */
public class VendasAbaixoPrecoMinimoRelatorio extends AbstractRelatorio
{

	/**
	 * Metodo para gerar o relatorio de vendas abaixo do preco minimo.
	 * 
	 * @param filial.
	 * @param dataInicial.
	 * @param dataFinal.
	 * @param origem - Origem da venda.
	 * @param saida - Saida do relatorio.
	 * @return Remessa.
	 * @throws UnicoMensagemUsuarioException.
	 */
	public Remessa getRelatorio(Filial filial, LocalDate dataInicial, LocalDate dataFinal, OrigemVenda origem, SaidaRelatorio saida) throws UnicoMensagemUsuarioException
	{
		List<RegistroPrecoMinimoRelatorio> itensPrecoMinimoRelatorio = new ArrayList<RegistroPrecoMinimoRelatorio>();
		
		if(origem == OrigemVenda.NOTA_FISCAL) {
			getDadosNotaFiscal(filial, dataInicial, dataFinal, itensPrecoMinimoRelatorio, origem);
		}
		else if(origem == OrigemVenda.PDV) {
			getDadosPdv(filial, dataInicial, dataFinal, itensPrecoMinimoRelatorio);
		}
		else if(origem == OrigemVenda.NENHUM){
			getDadosRelatorio(filial, dataInicial, dataFinal, itensPrecoMinimoRelatorio, origem);
		}
		else {
			getDadosPedido(filial, dataInicial, dataFinal, itensPrecoMinimoRelatorio, origem);
		}

		int[] tamanhos = { 10, 10, 20, 20, 10, 15, 10, 10 };

		UViewer uViewer = new UViewer(saida, InstrucoesBanrisul.IiIIiiiiiiIiiI(""), tamanhos);
		
		uViewer.inicioRelatorio();

		uViewer.escreveParametro(CardapioDTO.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicial, dataFinal));

		uViewer.inicioTitulo();

		uViewer.escreveTitulo(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(CardapioDTO.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo("", false);
		uViewer.escreveTitulo(CardapioDTO.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(CardapioDTO.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), true);

		uViewer.fimTitulo();

		escreveRelatorio(itensPrecoMinimoRelatorio, uViewer);

		return uViewer.getRemessa();
	}
	
	/**
	 * Metodo para escrever o relatorio.
	 * 
	 * @param itensPrecoMinimoRelatorio - Lista com os itens do relatorio.
	 * @param uViewer - Classe que monta o report.
	 * @throws UnicoMensagemUsuarioException.
	 */
	private void escreveRelatorio(List<RegistroPrecoMinimoRelatorio> itensPrecoMinimoRelatorio, UViewer uViewer) throws UnicoMensagemUsuarioException {
		Collections.sort(itensPrecoMinimoRelatorio, new Comparator<RegistroPrecoMinimoRelatorio>()
		{
			public int compare(RegistroPrecoMinimoRelatorio o1, RegistroPrecoMinimoRelatorio o2)
			{
				Comparable[] objs1 = new Comparable[] { o1.codigo, o1.origem, o1.nomeCliente, o1.produto, o1.dataVenda, o1.nomeSupervisor, o1.precoMinimo, o1.precoVenda };
				Comparable[] objs2 = new Comparable[] { o2.codigo, o2.origem, o2.nomeCliente, o2.produto, o2.dataVenda, o2.nomeSupervisor, o2.precoMinimo, o2.precoVenda };

				return Util.compararObjetos(objs1, objs2);
			}
		});
		
		for(RegistroPrecoMinimoRelatorio item : itensPrecoMinimoRelatorio) {
			uViewer.inicioLinha();
			uViewer.escreveColuna(item.codigo);
			uViewer.escreveColuna(item.origem);
			uViewer.escreveColuna(item.nomeCliente);
			uViewer.escreveColuna(item.produto);
			uViewer.escreveColuna(item.dataVenda);
			uViewer.escreveColuna(item.nomeSupervisor);
			uViewer.escreveColuna(item.precoMinimo);
			uViewer.escreveColuna(item.precoVenda);
			uViewer.fimLinha();
		}

		uViewer.saltaLinha();

		uViewer.fimRelatorio();
	}
	
	/**
	 * Metodo que analisa as origens dos documentos de 
	 * vendas e chama os metodos de consulta ao banco de acordo 
	 * com a origem do documento.
	 * 
	 * @param filial - Filial que preencheu o DAV.
	 * @param dataInicial - Data do dia do incio do periodo de pesquisa.
	 * @param dataFinal - Data do dia do fim do periodo de pesquisa.
	 * @param pedidos - Lista onde ficam armazenados os dados da consulta para 
	 * atribuir ao relatorio depois.
	 */
	private void getDadosRelatorio(Filial filial, LocalDate dataInicial, LocalDate dataFinal, List<RegistroPrecoMinimoRelatorio> pedidos, OrigemVenda origem) {
		getDadosPedido(filial, dataInicial, dataFinal, pedidos, origem);
		getDadosNotaFiscal(filial, dataInicial, dataFinal, pedidos, OrigemVenda.NOTA_FISCAL);
		getDadosPdv(filial, dataInicial, dataFinal, pedidos);
	}
	
	/**
	 * Metodo que faz a consulta no banco para trazer os dados de  
	 * notas fiscais e colocar eles na lista.
	 * 
	 * @param filial - Filial que preencheu o DAV.
	 * @param dataInicial - Data do dia do incio do periodo de pesquisa.
	 * @param dataFinal - Data do dia do fim do periodo de pesquisa.
	 * @param notas - Lista de notas a ser utilizada para armazenar os dados.
	 * @param origem - Origem da venda.
	 */
	private void getDadosNotaFiscal(Filial filial, LocalDate dataInicial, LocalDate dataFinal, List<RegistroPrecoMinimoRelatorio> notas, OrigemVenda origem) {
		USelect select = new USelect(CardapioDTO.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""), "", InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""),"", InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", ""));
		select.add(new Referencia(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		select.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		if(dataInicial != null) {
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if(dataFinal != null) {
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		Sql consultaNota = new Sql(select);
		
		consultaNota.executaQuery();

		while(consultaNota.next()) {
			
			BigDecimal precoMinimo = consultaNota.getBigDecimal(CardapioDTO.IiIIiiiiiiIiiI(""));
	
			BigDecimal valorVenda = consultaNota.getBigDecimal(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
			int casasDecimais = consultaNota.getInt(CardapioDTO.IiIIiiiiiiIiiI(""));
								
			BigDecimal precoCorrigido = valorVenda.setScale(casasDecimais, RoundingMode.HALF_EVEN);
	
			RegistroPrecoMinimoRelatorio registro = new RegistroPrecoMinimoRelatorio();
			registro.codigo = consultaNota.getString("");
			registro.dataVenda = consultaNota.getDate("");
			registro.produto = consultaNota.getString(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
			registro.precoMinimo = precoMinimo;
			registro.precoVenda = precoCorrigido;
			registro.nomeSupervisor = consultaNota.getString(CardapioDTO.IiIIiiiiiiIiiI("")); 
			registro.nomeCliente = consultaNota.getString(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
			registro.origem = origem.getDescricao();
							
			notas.add(registro);	
		}
		
		consultaNota.close();
	}
	
	/**
	 * Metodo que faz a consulta no banco para trazer
	 * os dados dos cupons emitidos pelo PDV e colocar
	 * esses dados na lista.
	 *  
	 * @param filial - Filial que preencheu o DAV.
	 * @param dataInicial - Data do dia do incio do periodo de pesquisa.
	 * @param dataFinal - Data do dia do fim do periodo de pesquisa.
	 * @param dados - Lista que armazena os dados a serem apresentados no relatorio.
	 */
	private void getDadosPdv(Filial filial, LocalDate dataInicial, LocalDate dataFinal, List<RegistroPrecoMinimoRelatorio> dados) {
		
		USelect sqlPdv = new USelect(CardapioDTO.IiIIiiiiiiIiiI(""));
		sqlPdv.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new ColunaSQL("", ""));
		sqlPdv.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new Referencia(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new ColunaSQL("", "", InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new Referencia(CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new Referencia("", "", InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new Referencia(CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		sqlPdv.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		
		sqlPdv.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		sqlPdv.add(new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		sqlPdv.add(new Condicao("", Operador.IGUAL, filial.getCodigo()));
		sqlPdv.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
		sqlPdv.add(new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		
		if(dataInicial != null) {
			sqlPdv.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if(dataFinal != null) {
			sqlPdv.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		}

		Sql consultaPdv = new Sql(sqlPdv);
		consultaPdv.executaQuery();

		while(consultaPdv.next()) {
			
			String codigo = consultaPdv.getString(CardapioDTO.IiIIiiiiiiIiiI("")) + consultaPdv.getString(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
			int casaDecimais = consultaPdv.getInt(CardapioDTO.IiIIiiiiiiIiiI(""));
			BigDecimal valor = consultaPdv.getBigDecimal(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
			// preco de venda unitario, na escala da unidade
			BigDecimal precoVenda = valor.divide(consultaPdv.getBigDecimal(""), casaDecimais, RoundingMode.HALF_EVEN);

			RegistroPrecoMinimoRelatorio registro = new RegistroPrecoMinimoRelatorio();
			
			registro.codigo = codigo;
			registro.dataVenda = consultaPdv.getDate("");
			registro.nomeSupervisor = consultaPdv.getString(CardapioDTO.IiIIiiiiiiIiiI(""));
			registro.origem = "";
			registro.precoMinimo = consultaPdv.getBigDecimal(InstrucoesBanrisul.IiIIiiiiiiIiiI("")).setScale(casaDecimais, RoundingMode.HALF_EVEN); 
			registro.precoVenda = precoVenda;
			registro.produto = consultaPdv.getString(CardapioDTO.IiIIiiiiiiIiiI(""));
			registro.nomeCliente=consultaPdv.getString(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));

			dados.add(registro);				
		}
		
		consultaPdv.close();
	}
	
	/**
	 * Metodo que faz a consulta no banco para trazer os dados de todos os DAVs 
	 * e colocar eles na lista de DAVs a ser utilizada para imprimir o relatorio.
	 * 
	 * @param filial - Filial que preencheu o DAV.
	 * @param dataInicial - Data do dia do incio do periodo de pesquisa.
	 * @param dataFinal - Data do dia do fim do periodo de pesquisa.
	 * @param pedidos - Lista de DAVs a ser utilizada para armazenar os dados.
	 * @param origem - Origem da venda.
	 */
	private void getDadosPedido(Filial filial, LocalDate dataInicial, LocalDate dataFinal, List<RegistroPrecoMinimoRelatorio> pedidos, OrigemVenda origem) {
		
		USelect select = new USelect(CardapioDTO.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", ""));
		select.add(new Referencia(CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CardapioDTO.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		select.add(new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDAV.FECHADO.getId().intValue()));
		select.add(new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		
		if(origem != OrigemVenda.NOTA_FISCAL && origem != OrigemVenda.NENHUM) {
			select.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, origem.getId().intValue()));
		}
		if(dataInicial != null) {
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if(dataFinal != null) {
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		Sql consulta = new Sql(select);
		
		consulta.executaQuery();

		while(consulta.next()) {
			BigDecimal precoMinimo = consulta.getBigDecimal(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
			BigDecimal valorVenda = consulta.getBigDecimal(CardapioDTO.IiIIiiiiiiIiiI(""));
			int casasDecimais = consulta.getInt(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
			BigDecimal precoCorrigido = valorVenda.setScale(casasDecimais, RoundingMode.HALF_EVEN);
			RegistroPrecoMinimoRelatorio registro = new RegistroPrecoMinimoRelatorio();
			
			registro.codigo = consulta.getString("");
			registro.dataVenda = consulta.getDate("");
			registro.produto = consulta.getString(CardapioDTO.IiIIiiiiiiIiiI(""));
			registro.precoMinimo = precoMinimo;
			registro.precoVenda = precoCorrigido;
			registro.nomeSupervisor = consulta.getString(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
			registro.nomeCliente = consulta.getString(CardapioDTO.IiIIiiiiiiIiiI(""));
			if(Util.stringNullOrEmpty(registro.nomeCliente))
			{
				Entidade cliente = EntidadeRN.getInstance().buscarPorId(consulta.getLong(InstrucoesBanrisul.IiIIiiiiiiIiiI("")));
				
				if(cliente != null)
				{
					registro.nomeCliente = cliente.getNome();
				}
			}
			
			registro.origem = getTipoDocumento(consulta.getInt(CardapioDTO.IiIIiiiiiiIiiI("")));
					
			pedidos.add(registro);	
		}
		
		consulta.close();
	}
	
	/**
	 * Metodo que verifica o tipo de documento e retorna a string
	 * correspondente ao tipo deste.
	 *  
	 * @param tipoDocumento - Id do tipo de documento baseado no enum de OrigemVenda
	 * @return A string referente ao tipo de documento.
	 */
	private String getTipoDocumento(Integer tipoDocumento) {
		if(tipoDocumento.equals(OrigemVenda.DAV_OS.getId())) {
			return OrigemVenda.DAV_OS.getDescricao();
		}
		else if(tipoDocumento.equals(OrigemVenda.ORCAMENTO.getId())) {
			return OrigemVenda.ORCAMENTO.getDescricao();
		}
		else if(tipoDocumento.equals(OrigemVenda.PEDIDO.getId())) {
			return OrigemVenda.PEDIDO.getDescricao();
		}
		else if(tipoDocumento.equals(OrigemVenda.PEDIDO_FATURAMENTO.getId())) {
			return OrigemVenda.PEDIDO_FATURAMENTO.getDescricao();
		}
		
		return OrigemVenda.PREVENDA.getDescricao();
	}
}
