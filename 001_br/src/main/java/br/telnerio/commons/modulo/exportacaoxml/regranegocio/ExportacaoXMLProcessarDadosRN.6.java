package br.telnerio.commons.modulo.exportacaoxml.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.exportacaoxml.pojo.DocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.EventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusDocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TipoEventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TributacaoDocumentoFiscalExportacaoXML;
import java.util.List;

public class ExportacaoXMLProcessarDadosRN {

	private void processarCTeSaida(ExportacaoXMLFiltro configSc) throws UnicoMensagemUsuarioException {
	    List<StatusConhecimento> status = buscarListaStatusCTe(configSc);

	    // Only query when numbering gaps are checked or there are statuses to export
	    if (configSc.isValidarSaltoNumeracao() || (!Util.listNullOrEmpty(status))) {
	        USelect select = new USelect(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

	        select.add(new ColunaSQL(""));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
	                new String[] { TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("") }));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
	                new String[] { PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") }));

	        select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	        select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

	        select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	        select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

	        select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	        select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

	        // Picks the service taker's data according to who takes the service
	        Escolha entidades = new Escolha(new Caso(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
	                Operador.IGUAL, TomadorServico.DESTINATARIO.getId()), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")),
	                TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));

	        entidades.add(new Caso(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
	                Operador.IGUAL, TomadorServico.EXPEDIDOR.getId()), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        entidades.add(new Caso(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
	                Operador.IGUAL, TomadorServico.RECEBEDOR.getId()), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        entidades.add(new Caso(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
	                Operador.IGUAL, TomadorServico.REMETENTE.getId()), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new Referencia(entidades, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

	        select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, configSc.getDataHoraInicial()));
	        select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, configSc.getDataHoraFinal()));
	        select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, configSc.getIdFiliais().toArray(new Long[0])));

	        if (!Util.longNullOuZero(configSc.getIdEntidade())) {
	            select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, configSc.getIdEntidade()));
	        }
	        if (!configSc.isValidarSaltoNumeracao() && !Util.listNullOrEmpty(status)) {
	            select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status));
	        }

	        Sql sql = new Sql(select);
	        sql.executaQuery();

	        while (sql.next()) {

	            byte[] xml = sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

	            String numero = sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
	            String serie = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

	            Long idFilial = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));

	            StatusConhecimento status2 = EnumUtils.getPorId(StatusConhecimento.class, sql.getInt(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

	            // Every CT-e feeds the numbering check; only the wanted statuses are exported
	            if (configSc.isValidarSaltoNumeracao()) {
	                getModelValidadorNumeracao().adicionarCTe(numero, serie, idFilial, status2);
	                if (!status.contains(status2)) {
	                    continue;
	                }
	            }

	            DocumentoFiscalExportacaoXML documentoFiscal = new DocumentoFiscalExportacaoXML();
	            documentoFiscal.setCnpjFilial(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	            documentoFiscal.setTipoMovimento(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).equals(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")) ? TipoMovimento.ENTRADA : TipoMovimento.SAIDA);
	            documentoFiscal.setModelo(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO);
	            documentoFiscal.setStatus(status2.getStatusExportacao());
	            documentoFiscal.setNumero(numero);
	            documentoFiscal.setSerie(serie);
	            documentoFiscal.setChave(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	            documentoFiscal.setData(sql.getDate(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	            documentoFiscal.setValor(sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	            documentoFiscal.setPossuiXml(xml != null ? true : false);
	            documentoFiscal.setTipoEmissao(TipoEmissaoNotaFiscal.PROPRIA);
	            documentoFiscal.setIdFilial(idFilial);
	            getCtesSaida().put(sql.getLong(""), documentoFiscal);

	            escreveArquivoXMLs(documentoFiscal, xml);
	            if (StatusDocumentoFiscalExportacaoXML.CANCELADO.equals(documentoFiscal.getStatus())) {
	                byte[] xmlEvento = sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));

	                EventoVinculadoExportacaoXML evento = new EventoVinculadoExportacaoXML();
	                evento.setPossuiXml(xmlEvento != null ? true : false);
	                evento.setTipo(TipoEventoVinculadoExportacaoXML.CANCELAMENTO);
	                evento.setData(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) != null ? sql.getDate(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")) : sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	                documentoFiscal.getEventos().add(evento);
	                escreveArquivoXMLs(documentoFiscal, evento, xmlEvento);
	            }
	            if (documentoFiscal.getStatus().isTributa()) {
	                TributacaoDocumentoFiscalExportacaoXML tributacao = new TributacaoDocumentoFiscalExportacaoXML();
	                tributacao.setCfop(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	                tributacao.setCst(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	                tributacao.setPercentualIcms(sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	                tributacao.setPercentualReducaoIcms(sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	                tributacao.somaBaseIcms(sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	                tributacao.somaIcms(sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	                tributacao.somaTotal(sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	                documentoFiscal.getTributacoes().put(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), tributacao);
	            }

	        }

	        sql.close();
	    }

	}
}
