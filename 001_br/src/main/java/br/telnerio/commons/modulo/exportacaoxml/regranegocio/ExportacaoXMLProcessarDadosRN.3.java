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
import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.exportacaoxml.pojo.DocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.EventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusDocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TipoEventoVinculadoExportacaoXML;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Set;

public class ExportacaoXMLProcessarDadosRN {

	
	private void processarNfeInutilizacao(ExportacaoXMLFiltro  filtro) throws UnicoMensagemUsuarioException {
		
		if ((filtro.isNfeEmissaoPropriaInutilizado() || filtro.isValidarSaltoNumeracao()) 
				&& Util.longNullOuZero(filtro.getIdEntidade())) {
			
			USelect sel = new USelect(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
			sel.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(""));
			sel.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					new String[] { TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("") }));
			sel.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			
			sel.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")
					, Operador.CONTIDO_EM, filtro.getIdFiliais().toArray(new Long[] {})));
			sel.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, filtro.getDataHoraInicial()));
			sel.add(new Condicao("", Operador.MENOR_IGUAL_QUE, filtro.getDataHoraFinal()));
			Sql sql = new Sql(sel);
			sql.executaQuery();
			
			while (sql.next()) {
				
				byte[] arquivoXml = sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				LocalDate dataEmissao = sql.getDate("");
				Long numeroInicial = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				Long numeroFinal = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				Long numeroAtual = numeroInicial;
				Long idFilial = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				String serie = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				String protocolo = sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				
				DocumentoFiscalExportacaoXML nota = null;
				
				while (numeroAtual <= numeroFinal) {
					
					if (filtro.isValidarSaltoNumeracao()) {
						getModelValidadorNumeracao().adicionarNFeInutilizada(String.valueOf(numeroAtual), 
								serie, 
								idFilial);
						
						if (!filtro.isNfeEmissaoPropriaInutilizado()) {
							numeroAtual += 1;
							continue;
						}
					}
						
					
					//gera aqui uma nota para ser usada na geracao do xml da inutilizacao
					nota = new DocumentoFiscalExportacaoXML();
					nota.setTipoMovimento(TipoMovimento.SAIDA);					
					nota.setCnpjFilial(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));					
					nota.setModelo(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA);
					nota.setStatus(StatusDocumentoFiscalExportacaoXML.INUTILIZADO);					
					nota.setNumero(numeroAtual.toString());					
					nota.setSerie(serie);
					nota.setChave("");
					nota.setData(dataEmissao);
					nota.setValor(BigDecimal.ZERO);
					nota.setPossuiXml(arquivoXml != null);
					nota.setNumeroInicialInutilizacao(numeroInicial.toString());
					nota.setNumeroFinalInutilizacao(numeroFinal.toString());
					nota.setTipoEmissao(TipoEmissaoNotaFiscal.PROPRIA);
					nota.setIdFilial(idFilial);
					nota.setProtocoloInutilizacao(protocolo);					
					
					getNfesInutilizados().add(nota);					
					numeroAtual += 1;
					
				}
				
				if (nota != null) {
					escreveArquivoXMLs(nota, arquivoXml);
				}
			}
			
			sql.close();
		}
	}

	private void processarNFeSaidaCartaCorrecao(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {

		DocumentoFiscalExportacaoXML nota = null;
		EventoVinculadoExportacaoXML eventoVinculadoExportacao = null;

		Set<Long> idsNotas = getNotas().keySet();

		if (filtro.isNfeEmissaoPropriaCartaCorrecao()
				&& !Util.collectionNullOrEmpty(idsNotas)) {

			USelect sel = new USelect(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
			sel.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

			sel.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			sel.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")
					, Operador.CONTIDO_EM, idsNotas.toArray(new Long[] {})));
			sel.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCartaCorrecao.AUTORIZADA.getId().intValue()));

			Sql sql = new Sql(sel);
			sql.executaQuery();

			while (sql.next()) {
				Long idNota = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				byte[] arquivoXml = sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

				nota = getNotas().get(idNota);

				eventoVinculadoExportacao = new EventoVinculadoExportacaoXML();
				eventoVinculadoExportacao.setPossuiXml(arquivoXml != null);
				eventoVinculadoExportacao.setTipo(TipoEventoVinculadoExportacaoXML.CARTA_CORRECAO);
				eventoVinculadoExportacao.setSequencia(sql.getInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				eventoVinculadoExportacao.setData(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

				nota.getEventos().add(eventoVinculadoExportacao);

				escreveArquivoXMLs(nota, eventoVinculadoExportacao, arquivoXml);
				
			}

			sql.close();
		}
	}
}
