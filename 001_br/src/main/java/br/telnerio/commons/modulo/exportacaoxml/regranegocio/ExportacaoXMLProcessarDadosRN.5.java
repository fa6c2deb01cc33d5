package br.telnerio.commons.modulo.exportacaoxml.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.exportacaoxml.pojo.DocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.EventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusDocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TipoEventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TributacaoDocumentoFiscalExportacaoXML;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;

public class ExportacaoXMLProcessarDadosRN {

	private void gerarNFCeSAT(ExportacaoXMLFiltro filtro, int documento, Long codigo, ModeloNotaFiscal modelo, StatusNfce status, String numero, String serie, String chave,
			LocalDate dataEmissao, BigDecimal totalNota, String cst, String cfop, BigDecimal aliquota, BigDecimal baseIcms, BigDecimal valorIcms,
			BigDecimal percentualReducao, BigDecimal totalIcms, String cnpj, LocalDate dataCancelamento, Long codigoFilial, List<StatusNfce> statusValidosSalto)
			throws UnicoMensagemUsuarioException {

		if (filtro.isValidarSaltoNumeracao()) {
			this.getModelValidadorNumeracao()
				.adicionarNFCeSAT(numero, serie, codigoFilial, status, modelo);
			if (!statusValidosSalto.contains(status)) {
				return;
			}
		}

		String chave2 = documento + "" + codigo;
		DocumentoFiscalExportacaoXML nota = this.getNfcesSats()
			.get(chave2);

		if (nota == null) {
			nota = new DocumentoFiscalExportacaoXML();
			nota.setCnpjFilial(cnpj);
			nota.setTipoMovimento(TipoMovimento.SAIDA);
			nota.setModelo(modelo);
			nota.setStatus(status.getStatusExportacao());
			nota.setNumero(numero);
			nota.setSerie(serie);
			nota.setChave(chave);
			nota.setData(dataEmissao);
			nota.setValor(totalNota);
			nota.setTipoEmissao(TipoEmissaoNotaFiscal.PROPRIA);
			nota.setIdFilial(codigoFilial);
			this.getNfcesSats()
				.put(chave2, nota);

			if (StatusDocumentoFiscalExportacaoXML.CANCELADO.equals(nota.getStatus())) {
				EventoVinculadoExportacaoXML evento = new EventoVinculadoExportacaoXML();
				evento.setTipo(TipoEventoVinculadoExportacaoXML.CANCELAMENTO);
				if (dataCancelamento != null) // Se tiver data de cancelamento, preenche, senão preenche com data da
					// emissão
					evento.setData(dataCancelamento);
				else
					evento.setData(dataEmissao);
				nota.getEventos()
					.add(evento);
			}
		}

		if (nota.getStatus()
			.isTributa()) {
			String chaveTributacao = cst + cfop + aliquota + percentualReducao;
			TributacaoDocumentoFiscalExportacaoXML tributacao = nota.getTributacoes()
				.get(chaveTributacao);
			if (tributacao == null) {
				tributacao = new TributacaoDocumentoFiscalExportacaoXML();
				tributacao.setCfop(cfop);
				tributacao.setCst(cst);
				tributacao.setPercentualIcms(aliquota);
				tributacao.setPercentualReducaoIcms(percentualReducao);
				nota.getTributacoes()
					.put(chaveTributacao, tributacao);
			}
			tributacao.somaBaseIcms(baseIcms);
			tributacao.somaIcms(valorIcms);
			tributacao.somaTotal(totalIcms);
		}
	}

	private void escreverXmlsNFCeSAT(ExportacaoXMLFiltro filtro, List<StatusNfce> statusValidosSalto) throws UnicoMensagemUsuarioException {
		try {
			if (this.getNfcesSats().isEmpty()) {
				return;
			}

			USelect select = new USelect(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia("", ""));
			select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia("", ""));
			select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

			select.add(new Condicao("", Operador.CONTIDO_EM, filtro.getCodigoFiliais()
				.toArray(new String[filtro.getCodigoFiliais()
					.size()])));
			select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId()
				.intValue()));
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, filtro.getDataInicial()));
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, filtro.getDataHoraFinal()));
			// Somente CF-e SAT e NFCe
			select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[] { ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId(),
					ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId() }));
			select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
			if (!filtro.isValidarSaltoNumeracao()) {
				if (!Util.listNullOrEmpty(statusValidosSalto))
					select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, statusValidosSalto));
			}
			if (!Util.stringNullOrEmpty(filtro.getCodigoEntidade()))
				select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtro.getCodigoEntidade()));

			// Busca XML de Documento
			try (Sql sql = new Sql(select, 20)) {
				sql.executaQuery();
				while (sql.next()) {
					Long idDoc = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
					this.escreverXmlDocumentoNFCeSAT(this.getNfcesSats()
						.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + idDoc), sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")),
							sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
					this.escreverXmlDocumentoNFCeSAT(this.getNfcesSats()
						.get(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("") + idDoc), sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")),
							sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private void escreverXmlDocumentoNFCeSAT(DocumentoFiscalExportacaoXML doc, byte[] xml, byte[] xmlCancelamento) throws UnicoMensagemUsuarioException {
		if (doc == null)
			return;
		doc.setPossuiXml(xml != null);
		this.escreveArquivoXMLs(doc, xml);
		for (EventoVinculadoExportacaoXML evento : doc.getEventos())
			if (TipoEventoVinculadoExportacaoXML.CANCELAMENTO.equals(evento.getTipo())) {
				evento.setPossuiXml(xmlCancelamento != null);
				this.escreveArquivoXMLs(doc, evento, xmlCancelamento);
			}
	}

	private void processarNfceInutilizacao(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
		if ((!filtro.isNfceInutilizado() && !filtro.isValidarSaltoNumeracao()) || !Util.longNullOuZero(filtro.getIdEntidade()))
			return;

		HashSet<String> identInutilizacaoValidas = new HashSet<>();
		// Busca numeração de NFCe inutilizado
		USelect select = new USelect(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
				new String[] { PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[] { PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.CONTIDO_EM, filtro.getCodigoFiliais()
			.toArray(new String[filtro.getIdFiliais()
				.size()])));
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, filtro.getDataInicial()));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, filtro.getDataFinal()));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			byte[] valeXml = sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
			String numero = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			String serie = sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
			Long filialInutilizacao = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

			if (filtro.isValidarSaltoNumeracao()) {
				this.getModelValidadorNumeracao()
					.adicionarNFCeInutilizada(numero, serie, filialInutilizacao);
				if (!filtro.isNfceInutilizado())
					continue;
			}

			String identInutilizacao = numero + "" + serie + "" + filialInutilizacao;

			if (identInutilizacaoValidas.contains(identInutilizacao))
				continue;

			identInutilizacaoValidas.add(identInutilizacao);

			DocumentoFiscalExportacaoXML inutilizado = new DocumentoFiscalExportacaoXML();
			inutilizado.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")),
					ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA));
			inutilizado.setStatus(StatusDocumentoFiscalExportacaoXML.INUTILIZADO);
			inutilizado.setNumero(numero);
			inutilizado.setSerie(serie);
			inutilizado.setChave("");
			inutilizado.setData(sql.getDate(""));
			inutilizado.setValor(BigDecimal.ZERO);
			inutilizado.setPossuiXml(valeXml != null);
			inutilizado.setNumeroInicialInutilizacao(numero);
			inutilizado.setNumeroFinalInutilizacao(numero);
			inutilizado.setCnpjFilial(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			inutilizado.setTipoEmissao(TipoEmissaoNotaFiscal.PROPRIA);
			inutilizado.setIdFilial(filialInutilizacao);
			inutilizado.setProtocoloInutilizacao(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			inutilizado.setTipoMovimento(TipoMovimento.SAIDA);
			this.getNfcesInutilizados()
				.add(inutilizado);

			this.escreveArquivoXMLs(inutilizado, valeXml);
		}
		sql.close();
	}
}
