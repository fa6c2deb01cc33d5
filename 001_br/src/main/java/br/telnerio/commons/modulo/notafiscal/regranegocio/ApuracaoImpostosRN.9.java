package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.pojo.fiscal.TipoImpostoApuracaoRelatorio;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemSpedRelatorio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.sped.contribuicoes.TipoOperacaoGeradoraContribuicao;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoItemRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada{

	private List<Filial> filiais ;
	private LocalDate dataInicial;
	private LocalDate dataFinal;

	/**
	 * Monta os lancamentos de PIS e COFINS do periodo para o relatorio do SPED
	 */
	private void processarLancamentosSpedPisCofins() {
		LocalDate mesInicial = dataInicial.withDayOfMonth(1);
		LocalDate mesFinal = dataFinal.withDayOfMonth(1);
		
		for(LocalDate data = mesInicial; data.compareTo(mesFinal) <=0 ; data = data.plusMonths(1)) {
			
			for (Filial filial : filiais) {
				ApuracaoImposto apuracaoImposto = null;
				if ( (apuracaoImposto = ApuracaoImpostoRN.getInstance().buscaApuracaoPorPeriodo(data, filial.getId())) == null) {
					continue;
				}
								
				for (ApuracaoImpostoItem item : ApuracaoImpostoItemRN.getInstance().buscaLista( apuracaoImposto.getId() )) {
	
					if (!item.getImposto().equals(TipoImposto.PIS) && !item.getImposto().equals(TipoImposto.COFINS)) {
						continue;
					}
					
					AjusteApuracaoImposto ajusteApuracaoImposto = AjusteApuracaoImpostoRN.getInstance().buscarPorId(item.getIdAjusteApuracaoImposto());
					TipoCredito tipoCredito = null;
					if ( (tipoCredito = TipoCreditoRN.getInstance().buscarPorId(item.getIdTipoCredito())) == null || ajusteApuracaoImposto == null) {
						continue;
					}
	
					if (!ajusteApuracaoImposto.getTipoAjusteApuracao().equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
						continue;
					}
	
					//Há um credito de periodo anterior de PIS ou COFINS a ser considerado
					
					ApuracaoImpostoItemSpedRelatorio lancamentoCredito = new ApuracaoImpostoItemSpedRelatorio();
					lancamentoCredito.setData(data);
					
					//PIS ou COFINS
					lancamentoCredito.setImposto(item.getImposto().equals(TipoImposto.PIS)?TipoImpostoApuracaoRelatorio.PIS:TipoImpostoApuracaoRelatorio.COFINS);
					//O valor do ajuste
					lancamentoCredito.setValor(item.getValorAjuste());
					lancamentoCredito.setTipoMovimento(TipoMovimentoContabil.CREDITO);
					lancamentoCredito.setDescricao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
					this.getItensSped().add(lancamentoCredito);
				}
			}

		}
		
		USelect uSelectLancamentos = new USelect(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
		uSelectLancamentos.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		uSelectLancamentos.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		uSelectLancamentos.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		uSelectLancamentos.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		uSelectLancamentos.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		
        uSelectLancamentos.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
        uSelectLancamentos.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") , Operador.CONTIDO_EM , filiais.toArray(new Filial[0])));
        uSelectLancamentos.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI("") , Operador.MAIOR_IGUAL_QUE , this.dataInicial));
        uSelectLancamentos.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE , this.dataFinal));
		
		Sql sqlLancamentos = new Sql(uSelectLancamentos);
		sqlLancamentos.executaQuery();
		
		String descricao;
		BigDecimal valorPis;
		BigDecimal valorCofins;
		LocalDate dataLancamento;
		TipoOperacaoGeradoraContribuicao operacao;
		
		while (sqlLancamentos.next()) {
			
			descricao = sqlLancamentos.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			valorPis = sqlLancamentos.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			valorCofins = sqlLancamentos.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			dataLancamento = sqlLancamentos.getDate(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			
			operacao = EnumUtils.getPorId(TipoOperacaoGeradoraContribuicao.class, sqlLancamentos.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			
			if (!Util.bigDecimalNullOrZero(valorPis)) {
				ApuracaoImpostoItemSpedRelatorio lancamentoCredito = new ApuracaoImpostoItemSpedRelatorio();
				lancamentoCredito.setImposto(TipoImpostoApuracaoRelatorio.PIS);
				lancamentoCredito.setTipoMovimento(operacao.isReceita()?TipoMovimentoContabil.DEBITO:TipoMovimentoContabil.CREDITO);
				lancamentoCredito.setValor(valorPis);
				lancamentoCredito.setRegistro(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
				lancamentoCredito.setDescricao(descricao);
				lancamentoCredito.setData(dataLancamento);
				this.getItensSped().add(lancamentoCredito);	
			}
			
			if (!Util.bigDecimalNullOrZero(valorCofins)) {
				ApuracaoImpostoItemSpedRelatorio lancamentoCredito = new ApuracaoImpostoItemSpedRelatorio();
				lancamentoCredito.setImposto(TipoImpostoApuracaoRelatorio.COFINS);
				lancamentoCredito.setTipoMovimento(operacao.isReceita()?TipoMovimentoContabil.DEBITO:TipoMovimentoContabil.CREDITO);
				lancamentoCredito.setValor(valorCofins);
				lancamentoCredito.setRegistro(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
				lancamentoCredito.setDescricao(descricao);
				lancamentoCredito.setData(dataLancamento);
				this.getItensSped().add(lancamentoCredito);	
			}
		}
		
		sqlLancamentos.close();		
				
		USelect uSelect = new USelect(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""),PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.dataInicial));
        uSelect.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.dataFinal));
        uSelect.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
		
		Sql sqlApuracaoImposto = new Sql(uSelect);
		sqlApuracaoImposto.executaQuery();
		
		BigDecimal valorCreditoPis;
		BigDecimal valorCreditoCofins;
		
		LocalDate dataApuracao;
		while (sqlApuracaoImposto.next()) {
			valorCreditoPis = sqlApuracaoImposto.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			valorCreditoCofins = sqlApuracaoImposto.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			dataApuracao = sqlApuracaoImposto.getDate(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));

			if (!Util.bigDecimalNullOrZero(valorCreditoPis)) {
				ApuracaoImpostoItemSpedRelatorio lancamento = new ApuracaoImpostoItemSpedRelatorio();
				lancamento.setImposto(TipoImpostoApuracaoRelatorio.PIS);
				lancamento.setTipoMovimento(TipoMovimentoContabil.CREDITO);
				lancamento.setValor(valorCreditoPis);
				lancamento.setRegistro(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
				lancamento.setDescricao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
				lancamento.setData(dataApuracao);
				this.getItensSped().add(lancamento);	
			}
			if (!Util.bigDecimalNullOrZero(valorCreditoCofins)) {
				ApuracaoImpostoItemSpedRelatorio lancamento = new ApuracaoImpostoItemSpedRelatorio();
				lancamento.setImposto(TipoImpostoApuracaoRelatorio.COFINS);
				lancamento.setTipoMovimento(TipoMovimentoContabil.CREDITO);
				lancamento.setValor(valorCreditoCofins);
				lancamento.setRegistro(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
				lancamento.setDescricao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
				lancamento.setData(dataApuracao);
				this.getItensSped().add(lancamento);	
			}
		}
		sqlApuracaoImposto.close();
	}
	
	/**
	 * Monta os lancamentos de creditos e debitos de IPI do periodo para o relatorio do SPED
	 */
	private void processarLancamentosSpedIpi() {
		LocalDate mesInicial = dataInicial.withDayOfMonth(1);
		LocalDate mesFinal = dataFinal.withDayOfMonth(1);
		AjusteApuracaoImposto ajusteApuracaoImposto;
		
		
		for(LocalDate data = mesInicial; data.compareTo(mesFinal) <=0 ; data = data.plusMonths(1)) {
			for (Filial filial : filiais) {
				for (ApuracaoImpostoItem item : ApuracaoImpostoItemRN.getInstance().buscaListaPorPeriodo(data, TipoImposto.IPI, filial.getId())) {
					ajusteApuracaoImposto = AjusteApuracaoImpostoRN.getInstance().buscarPorId(item.getIdAjusteApuracaoImposto());
					if (ajusteApuracaoImposto!=null) {
						ApuracaoImpostoItemSpedRelatorio lancamento = new ApuracaoImpostoItemSpedRelatorio();
						lancamento.setData(data);
						lancamento.setImposto(TipoImpostoApuracaoRelatorio.IPI);
						lancamento.setValor(item.getValorAjuste());

						TipoAjusteApuracao tipo = ajusteApuracaoImposto.getTipoAjusteApuracao();

						if (tipo.equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
							lancamento.setDescricao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
							lancamento.setTipoMovimento(TipoMovimentoContabil.CREDITO);
						} else {
							lancamento.setDescricao(tipo.getDescricao());
							lancamento.setCodigoSped(ajusteApuracaoImposto.getCodigoAjusteIpi());
							if (tipo.isCredito()) {
								lancamento.setTipoMovimento(TipoMovimentoContabil.CREDITO);
							}else {
								lancamento.setTipoMovimento(TipoMovimentoContabil.DEBITO);								
							}
						}
						this.getItensSped().add(lancamento);
					}
				}
			}

		}
	}
}
