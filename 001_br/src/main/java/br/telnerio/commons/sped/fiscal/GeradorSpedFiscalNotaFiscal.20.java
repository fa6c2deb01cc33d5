package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.InutilizacaoNfeCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaFrete;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD101;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD105;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

	public String geraInformacaoComplementarConhecimento(Long idRegistroC100) {
		USelect uSelect = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
				new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
				new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(
				new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
						new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
				new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(
				new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
						new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
				new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroC100));
		StringBuilder stringBuilder = new StringBuilder();
		int contador = 0;
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			contador = contador + 1;
			if (contador > 1) {
				stringBuilder.append(Bill.IiIIiiiiiiIiiI(""));
			}
			String tipoUf = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			String modeloDocumento = sql.getString(Bill.IiIIiiiiiiIiiI(""));
			String cnpj = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			String serieDocumento = sql.getString(Bill.IiIIiiiiiiIiiI(""));
			String data = Util.formataDataHora(sql.getDate(OperatorMercafacil.IiIIiiiiiiIiiI("")), Bill.IiIIiiiiiiIiiI(""));
			String sequencial = sql.getString(Bill.IiIIiiiiiiIiiI(""));
			sequencial = sequencial.equals("") ? OperatorMercafacil.IiIIiiiiiiIiiI("") : Bill.IiIIiiiiiiIiiI("");
			stringBuilder.append(tipoUf).append(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			stringBuilder.append(cnpj).append(Bill.IiIIiiiiiiIiiI(""));
			stringBuilder.append(modeloDocumento).append(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			stringBuilder.append(data);
			stringBuilder.append(sequencial);
			stringBuilder.append(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			stringBuilder.append(serieDocumento);
		}
		sql.close();
		String msg = "";
		if (contador > 1) {
			msg = new StringBuilder(Bill.IiIIiiiiiiIiiI("")).append(stringBuilder).toString();
		} else if (contador > 0) {
			msg = new StringBuilder(OperatorMercafacil.IiIIiiiiiiIiiI("")).append(stringBuilder).toString();
		}
		return msg;
	}

	public void geraRegistroPisCofins(RegistroD100Contribuicoes registro, Sql sql, String naturezaBaseCredito, String codigoConta) {
		String cst;
		if (!(cst = sql.getString(Bill.IiIIiiiiiiIiiI(""))).trim().equals("")) {
			RegistroD101 registroD101 = new RegistroD101();
			registro.getRegistroD101().add(registroD101);
			registroD101.setAliquota(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroD101.setCodigoBaseCalculoCredito(naturezaBaseCredito);
			registroD101.setIdTipoCredito(sql.getLong(Bill.IiIIiiiiiiIiiI("")));
			registroD101.setCodigoConta(codigoConta);
			registroD101.setCst(EnumUtils.getPorId(CstPisCofins.class, cst));
			registroD101.setIndicadorNaturezaFrete(EnumUtils.getPorId(IndicadorNaturezaFrete.class, sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
			registroD101.setValorBase(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			registroD101.setValorImposto(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroD101.setValorItens(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			RegistroD105 registroD105 = new RegistroD105();
			registro.getRegistroD105().add(registroD105);
			registroD105.setAliquota(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroD105.setCodigoBaseCalculoCredito(naturezaBaseCredito);
			registroD105.setIdTipoCredito(sql.getLong(Bill.IiIIiiiiiiIiiI("")));
			registroD105.setCodigoConta(codigoConta);
			registroD105.setCst(EnumUtils.getPorId(CstPisCofins.class, cst));
			registroD105.setIndicadorNaturezaFrete(EnumUtils.getPorId(IndicadorNaturezaFrete.class, sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
			registroD105.setValorBase(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			registroD105.setValorImposto(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroD105.setValorItens(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
		}
	}

	private void processarNotasInutilizadas() {
		List<RegistroC100> registrosC100 = (List<RegistroC100>) this
				.geraNotasInutilizadas(RegistroC100.class, getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getId(), getModel().getFilial().isFormatarNumeroSerieC100());
		registrosC100.addAll(this.gerarNFCesInutilizadas(getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getCodigo(), RegistroC100.class, getModel().getFilial().isFormatarNumeroSerieC100()));
		getModel().setRegistrosC100Inutilizadas(registrosC100);
	}

	public List<? extends RegistroC100> geraNotasInutilizadas(Class<? extends RegistroDocumentoFiscal> classTipoRegistro, LocalDate dataInicial, LocalDate dataFinal, Long idFilial, boolean formatacaoNumeroSerie) {
		List<RegistroC100Contribuicoes> listaRegistroC100Contribuicoes = new ArrayList<RegistroC100Contribuicoes>();
		List<RegistroC100> listaRegistroC100 = new ArrayList<RegistroC100>();
		List<InutilizacaoNfe> numeroNvasParaEnviar = InutilizacaoNfeCommonRN.getInstance().buscarNumeracoesInutilizadasPorPeriodo(dataInicial, dataFinal, idFilial);
		List<InutilizacaoNfe> listaGerar = classTipoRegistro.equals(RegistroC100.class) ? numeroNvasParaEnviar : numeroNvasParaEnviar;
		for (InutilizacaoNfe nota : listaGerar) {
			int p = nota.getSequenciaInicial();
			while (p <= nota.getSequenciaFinal()) {
				RegistroC100 registro = null;
				if (classTipoRegistro.equals(RegistroC100.class)) {
					registro = new RegistroC100(dataFinal, formatacaoNumeroSerie);
					listaRegistroC100.add(registro);
				} else {
					registro = new RegistroC100Contribuicoes(dataFinal, formatacaoNumeroSerie);
					listaRegistroC100Contribuicoes.add((RegistroC100Contribuicoes) registro);
				}
				registro.setNumeroDocumento(p++ + "");
				registro.setTipoOperacao(TipoOperacao.SAIDA);
				registro.setTipoEmitente(TipoEmitente.PROPRIO);
				registro.setSerieDocumento(nota.getSerie());
				registro.setModelo(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA);
				registro.setSituacaoDocumento(SituacaoDocumentoFiscal.NFE_NUMERACAO_INUTILIZADA);
			}
		}
		return classTipoRegistro.equals(RegistroC100.class) ? listaRegistroC100 : listaRegistroC100Contribuicoes;
	}

	public List<? extends RegistroC100> gerarNFCesInutilizadas(LocalDate dataInicial, LocalDate dataFinal, String codigoFilial, Class<? extends RegistroC100> classTipoRegistro, boolean formatacaoNumeroSerie) {
		List<RegistroC100Contribuicoes> listaRegistroC100Contribuicoes = new ArrayList<RegistroC100Contribuicoes>();
		List<RegistroC100> listaRegistroC100 = new ArrayList<RegistroC100>();
		List<InutilizacaoNfce> nfcesInutilizadas = InutilizacaoNfceRN.getInstance().buscarNumeracoesInutilizadasPorPeriodo(dataInicial, dataFinal, codigoFilial);
		List<InutilizacaoNfce> listaGerar = classTipoRegistro.equals(RegistroC100.class) ? nfcesInutilizadas : nfcesInutilizadas;
		for (InutilizacaoNfce nfce : listaGerar) {
			RegistroC100 registro = null;
			if (classTipoRegistro.equals(RegistroC100.class)) {
				registro = new RegistroC100(dataFinal, formatacaoNumeroSerie);
			} else {
				registro = new RegistroC100Contribuicoes(dataFinal, formatacaoNumeroSerie);
			}
			registro.setNumeroDocumento(nfce.getNumero());
			registro.setTipoOperacao(TipoOperacao.SAIDA);
			registro.setTipoEmitente(TipoEmitente.PROPRIO);
			registro.setSerieDocumento(nfce.getSerie());
			registro.setModelo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA);
			registro.setSituacaoDocumento(SituacaoDocumentoFiscal.NFE_NUMERACAO_INUTILIZADA);
			if (classTipoRegistro.equals(RegistroC100.class)) {
				listaRegistroC100.add(registro);
			} else {
				listaRegistroC100Contribuicoes.add((RegistroC100Contribuicoes) registro);
			}
		}
		return classTipoRegistro.equals(RegistroC100.class) ? listaRegistroC100 : listaRegistroC100Contribuicoes;
	}

}
