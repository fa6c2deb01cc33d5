package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.StatusGnre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.sped.contribuicoes.RegistroFilial;
import br.telnerio.commons.sped.contribuicoes.RegistroProcessoReferenciado;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD500;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD501;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD505;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD509;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC110;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC112;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC175;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.HashMap;
import java.util.Map;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

	private final int tipoSped;

	private void processarItensRegistroD500PisCofins(Long idNotaFiscal, RegistroDocumentoFiscal registroDocumentoFiscal) {

		RegistroD500 registroD500 = (RegistroD500) registroDocumentoFiscal;
		registroD500.setItens(NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal));

		String codigoConta = "";

		if (this.informarContaContabil()) {
			codigoConta = getCodigoContaContabil(registroD500.getIdContaContabilCabecalho());
		}

		Sql itens = getItensNotaFiscal(idNotaFiscal);
		RegistroD501 registroD501 = null;
		RegistroD505 registroD505 = null;

		Map<String, RegistroD501> mapD501 = new HashMap<>();
		Map<String, RegistroD505> mapD505 = new HashMap<>();

		while (itens.next()) {
			if (!Util.bigDecimalNullOrZero(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")))) {
				RegistroProcessoReferenciado registroProcessoReferenciado = this.getGeradorSpedPisCofins().
						processarProcessoReferenciadoReducaoBasePisCofins(RegistroD509.class);
				if (registroProcessoReferenciado != null) {
					registroD500.getRegistroD509().put(registroProcessoReferenciado.getIdProcessoReferenciado(),
							(RegistroD509) registroProcessoReferenciado);
				}
			}
			String chave = itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""))
					+ (itens.getString(Bill.IiIIiiiiiiIiiI("")));
			if ((registroD501 = mapD501.get(chave)) == null) {
				registroD501 = new RegistroD501();
				mapD501.put(chave, registroD501);
				registroD501.setNotaFiscal(registroD500);
				registroD501.setValorAliquota(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
				registroD501.setCodigoConta(codigoConta);
				registroD501.setCst(EnumUtils.getPorId(CstPisCofins.class, itens.getString(Bill.IiIIiiiiiiIiiI(""))));
			}

			registroD501.somaValorBase(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroD501.somaValorPisCofins(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			registroD501.somaValorItem(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));

			chave = itens.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))
					+ (itens.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			if ((registroD505 = mapD505.get(chave)) == null) {
				registroD505 = new RegistroD505();
				mapD505.put(chave, registroD505);
				registroD505.setNotaFiscal(registroD500);
				registroD505.setValorAliquota(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
				registroD505.setCodigoConta(codigoConta);
				registroD505.setCst(EnumUtils.getPorId(CstPisCofins.class,
						itens.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
			}

			registroD505.somaValorBase(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			registroD505.somaValorPisCofins(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroD505.setValorItem(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
		}
		itens.close();

		registroD500.getRegistroD501().addAll(mapD501.values());
		registroD500.getRegistroD505().addAll(mapD505.values());
	}

	private void processaOperacaoComVeiculosNovos(RegistroC170 registroC170, Sql sql) {
		RegistroC175 registroC175 = new RegistroC175();
		registroC170.getRegistrosC175().add(registroC175);

		TipoOperacaoVeiculo operacao = null;
		int id = sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""));

		if (id == 1) {
			operacao = TipoOperacaoVeiculo.VENDA_DA_CONCESSIONARIA;
		} else if (id == 2) {
			operacao = TipoOperacaoVeiculo.FATURAMENTO_DIRETO;
		} else if (id == 3) {
			operacao = TipoOperacaoVeiculo.VENDA_DIRETA;
		} else if (id == 0) {
			operacao = TipoOperacaoVeiculo.OUTROS;
		}

		registroC175.setNumeroNota(registroC170.getNumeroDocumentoFiscal());
		registroC175.setTipoOperacaoVeiculo(operacao);
		registroC175.setChassiVeiculo(sql.getString(Bill.IiIIiiiiiiIiiI("")));
		registroC175.setCnpjConcessionaria(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		Long ufId;
		Estado uf;
		if ((ufId = sql.getLong(Bill.IiIIiiiiiiIiiI(""))) != null && ufId.longValue() != 0) {
			if ((uf = EstadoCommonRN.getInstance().buscarPorId(ufId)) != null) {
				registroC175.setUfConcessionaria(uf.getCodigo());
			}
		}
	}

	private void processarInformacoesComplementaresRegistroC110(RegistroC100 registroC100, Sql itens,
			RegistroFilial registroFilial) throws UnicoMensagemUsuarioException {
		String informacoes = new StringBuilder().insert(0, itens.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")))
				.append(" ")
				.append(itens.getString(Bill.IiIIiiiiiiIiiI(""))).toString();

		if (informacoes.trim().isEmpty()) {
			return;
		}

		Long idNotaFiscal = itens.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));
		RegistroC110 registroC110 = new RegistroC110();
		registroC110.setIdNotaFiscal(idNotaFiscal.toString());

		if (this.tipoSped == 2 || this.getModel().getPerfil() != PerfilArquivo.PERFIL_C) {
			registroC100.setInformacaoComplementar(registroC110);
			this.getGeradorSpedFiscal().processarInformacoesComplementares(idNotaFiscal, informacoes);
		}
		if (this.tipoSped == 1) {
			if (this.getPossuiGnre()) {
				this.processarDocumentosArrecadacao(idNotaFiscal, registroC110);
			}
			this.processarDocumentosReferenciados(itens, registroFilial, registroC110, registroC100);
		}

		if ((registroC100.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1
				|| registroC100.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A
				|| registroC100.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_MODELO_01
				|| registroC100.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL)
				&& registroC100.getTipoOperacao() == TipoOperacao.SAIDA
				&& !Util.longNullOuZero(itens.getLong(Bill.IiIIiiiiiiIiiI("")))) {
			processaRegistroC115(registroC110, itens);
		}
	}

	private void processarDocumentosArrecadacao(Long idNotaFiscal, RegistroC110 registroC110) {
		USelect select = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""),
				new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
		select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusGnre.PROCESSADA_SUCESSO.getId()
				.intValue()));

		Sql itens = new Sql(select);
		itens.executaQuery();
		while (itens.next()) {
			Long idNotaFiscalDocumentoArrecadacao = itens.getLong("");

			RegistroC112 registroC112 = new RegistroC112();
			registroC112.setDataVencimento(itens.getDate(""));
			registroC112.setModelo(ModeloDocumentoArrecadacao.GNRE);
			registroC112.setNumeroDocumentoArrecadacao(itens.getLong(Bill.IiIIiiiiiiIiiI("")) + "");
			registroC112.setUf(itens.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroC112.setValor(itens.getBigDecimal(""));
			registroC112.setDataPagamento(itens.getDate(Bill.IiIIiiiiiiIiiI("")));
			registroC110.getDocumentosArrecadacao().add(registroC112);

			if (registroC112.getDataPagamento() == null) {
				USelect selectDocArrecadacao = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""));
				selectDocArrecadacao.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
				selectDocArrecadacao.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
				selectDocArrecadacao.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
				selectDocArrecadacao.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
				selectDocArrecadacao.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, -10));
				selectDocArrecadacao.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						idNotaFiscalDocumentoArrecadacao));
				Sql sqlDocArrecadacao = new Sql(selectDocArrecadacao);
				sqlDocArrecadacao.executaQuery();
				if (sqlDocArrecadacao.next()) {
					registroC112.setDataPagamento(sqlDocArrecadacao.getDate(Bill.IiIIiiiiiiIiiI("")));
					if (registroC112.getDataPagamento() == null) {
						this.getModel().getExcecoesArquivo().add(
								new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC112.class,
										Bill.IiIIiiiiiiIiiI("")
												+ sqlDocArrecadacao.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))
												+ Bill.IiIIiiiiiiIiiI("")));
					}
				}
				sqlDocArrecadacao.close();
			}
		}
		itens.close();
	}

	private void processarDocumentosReferenciados(Sql itens, RegistroFilial registroFilial,
			RegistroC110 registroC110, RegistroDocumentoFiscal registroDocumentoFiscal) {
		this.processarNotasReferenciadas(itens, registroFilial, registroC110, registroDocumentoFiscal);
		this.processarOperacoesReferenciadas(itens, registroFilial, registroC110);
	}

}
