package br.telnerio.commons.modulo.exportacaoxml.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusCartaCorrecaoConhecimento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.exportacaoxml.pojo.DocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.EventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusDocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TipoEventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TributacaoDocumentoFiscalExportacaoXML;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Set;

public class ExportacaoXMLProcessarDadosRN {

	private void processarCTeSaidaInutilizacao(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
		if ((filtro.isValidarSaltoNumeracao() || filtro.isCteEmissaoPropriaInutilizado())
				&& Util.longNullOuZero(filtro.getIdEntidade())) {
			USelect squery = new USelect(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
			squery.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			squery.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					filtro.getIdFiliais().toArray(new Long[] {})));
			squery.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
					filtro.getDataHoraInicial()));
			squery.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
					filtro.getDataHoraFinal()));
			Sql sql = new Sql(squery);
			sql.executaQuery();
			while (sql.next()) {
				byte[] xml = sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				LocalDate data = sql.getDate(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				Long inicial = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				Long numeroInicialInutilizacao = inicial;
				Long numeroFinalInutilizacao = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				String serie = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				Long idFilial = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				String protocolo = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				DocumentoFiscalExportacaoXML cteSaida = null;
				// one document per number in the disabled range; the XML is written once for the range
				for (Long i = inicial; i <= numeroFinalInutilizacao; i += 1) {
					if (filtro.isValidarSaltoNumeracao()) {
						this.getModelValidadorNumeracao().adicionarCTeInutilizado(String.valueOf(i), serie, idFilial);
						if (!filtro.isCteEmissaoPropriaInutilizado()) {
							continue;
						}
					}
					cteSaida = new DocumentoFiscalExportacaoXML();
					cteSaida.setTipoMovimento(TipoMovimento.SAIDA);
					cteSaida.setCnpjFilial(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
					cteSaida.setModelo(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO);
					cteSaida.setStatus(StatusDocumentoFiscalExportacaoXML.INUTILIZADO);
					cteSaida.setNumero(i.toString());
					cteSaida.setSerie(serie);
					cteSaida.setChave("");
					cteSaida.setData(data);
					cteSaida.setValor(BigDecimal.ZERO);
					cteSaida.setPossuiXml(xml != null ? true : false);
					cteSaida.setNumeroInicialInutilizacao(numeroInicialInutilizacao.toString());
					cteSaida.setNumeroFinalInutilizacao(numeroFinalInutilizacao.toString());
					cteSaida.setTipoEmissao(TipoEmissaoNotaFiscal.PROPRIA);
					cteSaida.setIdFilial(idFilial);
					cteSaida.setProtocoloInutilizacao(protocolo);
					this.getCtesSaidaInutilizados().add(cteSaida);
				}
				if (cteSaida != null) {
					this.escreveArquivoXMLs(cteSaida, xml);
				}
			}
			sql.close();
		}
	}

	private void processarCTeSaidaCartaCorrecao(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
		Set<Long> idsCTesSaida = this.getCtesSaida().keySet();
		if (filtro.isCteEmissaoPropriaCartaCorrecao() && !Util.collectionNullOrEmpty(idsCTesSaida)) {
			USelect query = new USelect(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			query.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			query.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, 
			                       idsCTesSaida.toArray(new Long[] {})));
			query.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 
			                       Operador.IGUAL, StatusCartaCorrecaoConhecimento.AUTORIZADA.getId().intValue()));
			Sql sql = new Sql(query);
			sql.executaQuery();
			while (sql.next()) {
				Long idCTeSaida = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				byte[] xml = sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				DocumentoFiscalExportacaoXML cteSaida = this.getCtesSaida().get(idCTeSaida);
				EventoVinculadoExportacaoXML eventoVinculado = new EventoVinculadoExportacaoXML();
				eventoVinculado.setPossuiXml(xml != null ? true : false);
				eventoVinculado.setTipo(TipoEventoVinculadoExportacaoXML.CARTA_CORRECAO);
				eventoVinculado.setData(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				eventoVinculado.setSequencia(sql.getInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				cteSaida.getEventos().add(eventoVinculado);
				this.escreveArquivoXMLs(cteSaida, eventoVinculado, xml);
			}
			sql.close();
		}
	}

	private void processarCTeEntrada(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
		if (filtro.isCteTerceiros()) {
			USelect query = new USelect(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			query.add(new ColunaSQL("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 0
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 1
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 2
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 3
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 4
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 5
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 6
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 7
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 8
			query.add(new ColunaSQL(
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 9
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 10
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), "")); // 11
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 12
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 13
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 14
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 
					TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 15
			query.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 16
			query.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 17
			query.add(new Referencia(
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 18
			query.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 19
			query.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 
			                       Operador.IGUAL, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));
			query.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, filtro.getDataInicial()));
			query.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, filtro.getDataFinal()));
			query.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.getId()));
			query.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 
			                       Operador.CONTIDO_EM, filtro.getIdFiliais().toArray(new Long[] {})));
			if (!Util.longNullOuZero(filtro.getIdEntidade())) {
				query.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 
				                       Operador.IGUAL, filtro.getIdEntidade()));
			}
			Sql sql = new Sql(query);
			sql.executaQuery();
			while (sql.next()) {
				byte[] xml = sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				DocumentoFiscalExportacaoXML cteEntrada = new DocumentoFiscalExportacaoXML();
				cteEntrada.setCnpjFilial(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				cteEntrada.setTipoMovimento(TipoMovimento.ENTRADA);
				cteEntrada.setModelo(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO);
				cteEntrada.setStatus(StatusDocumentoFiscalExportacaoXML.AUTORIZADO);
				cteEntrada.setNumero(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				cteEntrada.setSerie(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				cteEntrada.setChave(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				cteEntrada.setData(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				cteEntrada.setValor(sql.getBigDecimal(""));
				cteEntrada.setPossuiXml(xml != null ? true : false);
				cteEntrada.setTipoEmissao(TipoEmissaoNotaFiscal.TERCEIROS);
				cteEntrada.setIdFilial(sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				this.getCtesEntrada().add(cteEntrada);
				this.escreveArquivoXMLs(cteEntrada, xml);
				TributacaoDocumentoFiscalExportacaoXML tributacao = new TributacaoDocumentoFiscalExportacaoXML();
				tributacao.setCfop(Util.apenasNumeros(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))));
				tributacao.setCst(!Util.stringNullOrEmpty(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))) ? 
				                  sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) : sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				tributacao.setPercentualIcms(sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				tributacao.setPercentualReducaoIcms(sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				tributacao.somaBaseIcms(sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				tributacao.somaIcms(sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				tributacao.somaTotal(sql.getBigDecimal(""));
				cteEntrada.getTributacoes().put(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), tributacao);
			}
			sql.close();
		}
	}

}
