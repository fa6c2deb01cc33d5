package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.sped.contribuicoes.RegistroFilial;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC110;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC113;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC114;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC116;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.HashSet;

import evlarix.integracao.goomer.json.Bill;

// Builds the fiscal (SPED) references of an invoice: referenced cupons, NFC-e, SAT,
// invoices and documents are added to the C110 record.
@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

	private final int tipoSped;

    private void processarOperacoesReferenciadas(Sql nota, RegistroFilial filial, RegistroC110 c110) {
        String codigoParticipante = nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));

        USelect select = new USelect(Bill.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, nota.getLong(Bill.IiIIiiiiiiIiiI(""))));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // the third column tells the kind of the referenced operation
        while (sql.next()) {
            if (sql.getInt("") == 1) {
                processaCupomFiscalReferenciado(c110, OperacaoCommonRN.getInstance().buscarPorId(sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
            } else if (sql.getInt("") == 35) {
                processaNfceReferenciada(OperacaoCommonRN.getInstance().buscarPorId(sql.getLong(Bill.IiIIiiiiiiIiiI(""))), c110, filial,
                        codigoParticipante);
            } else if (sql.getInt("") == 42) {
                processaSatReferenciado(OperacaoCommonRN.getInstance().buscarPorId(sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""))), c110);
            }
        }
        sql.close();

        if (nota.getString(Bill.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.CUPOM_FISCAL.getId())) {
            RegistroC114 c = new RegistroC114();
            c.setDataEmissao(nota.getDate(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            c.setModeloNotaFiscal(ModeloNotaFiscal.CUPOM_FISCAL);
            c.setNumeroCaixaECF(nota.getString(Bill.IiIIiiiiiiIiiI("")));
            c.setNumeroDocumentoFiscal(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            c.setNumeroSerieFabricacaoECF(nota.getString(Bill.IiIIiiiiiiIiiI("")));
            c110.getCuponsFiscaisReferenciados().put(nota.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")), c);
        }

        if (nota.getString(Bill.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
            processaNfceReferenciada(OperacaoCommonRN.getInstance().buscarPorChaveAcesso(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))),
                    c110, filial, codigoParticipante);
        }
        if (nota.getString(Bill.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
            processaSatReferenciado(OperacaoCommonRN.getInstance().buscarPorChaveAcesso(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))), c110);
        }
    }

	private void processarNotasReferenciadas(Sql nota, RegistroFilial filial, RegistroC110 c110,
			RegistroDocumentoFiscal documento) {
		for(Long id: new HashSet<>(documento.getIdNotasReferenciadas())) {
			processaNotaFiscalReferenciada(c110, NotaFiscalCommonRN.getInstance().buscarPorId(id), filial);
		}
		if(nota.getString(Bill.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId())) {
			processaNotaFiscalReferenciada(c110, NotaFiscalCommonRN.getInstance().buscarPorChaveNFe(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))), filial);
		}
		if (nota.getString(Bill.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.NOTA_FISCAL_MODELO_01.getId())) {
			RegistroC113 c = new RegistroC113();
			c.setCodigoParticipante(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			c.setDataEmissao(nota.getDate(Bill.IiIIiiiiiiIiiI("")));
			c.setModeloNotaFiscal(ModeloNotaFiscal.NOTA_FISCAL_MODELO_01);
			c.setNumeroDocumentoFiscal(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			c.setSerie(nota.getString(Bill.IiIIiiiiiiIiiI("")));
			c.setSubSerie("");
			c.setTipoEmitente(TipoEmitente.PROPRIO);
			c.setTipoOperacao(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")).equals(TipoNotaFiscal.ENTRADA.getId()) ? TipoOperacao.ENTRADA
					: TipoOperacao.SAIDA);
			c.setDataFinalGeracao(getModel().getDataFinal());
			c110.getDocumentosFiscaisReferenciados().add(c);

		}

		if (!Util.stringNullOrEmpty(nota.getString(Bill.IiIIiiiiiiIiiI("")))) {
			RegistroC113 c = new RegistroC113();
			c.setCodigoParticipante(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			c.setDataEmissao(nota.getDate(Bill.IiIIiiiiiiIiiI("")));

			ModeloNotaFiscal modelo = br.telnerio.commons.domain.pojo.ModeloNotaFiscal.getById(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));

				if (modelo == null)
					modelo = ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL;

			c.setModeloNotaFiscal(modelo);
			c.setNumeroDocumentoFiscal(nota.getString(Bill.IiIIiiiiiiIiiI("")));
			c.setSerie(nota.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			c.setSubSerie("");
			c.setTipoOperacao(TipoOperacao.ENTRADA);
			c.setTipoEmitente(TipoEmitente.TERCEIROS);
			c.setDataFinalGeracao(getModel().getDataFinal());
			c110.getDocumentosFiscaisReferenciados().add(c);
		}
	}

    private void processaSatReferenciado(Operacao operacao, RegistroC110 c110) {
        if (operacao != null) {
            RegistroC116 c = new RegistroC116();

            c.setChave(operacao.getChaveAcessoNfce());
            c.setData(operacao.getData());
            c.setModeloNotaFiscal(br.telnerio.commons.domain.pojo.ModeloNotaFiscal.getById(operacao.getModeloNfce()));
            c.setNumero(Util.tiraZerosDaFrente(operacao.getNumeroNfce()));
            c.setNumeroEquipamentoSat(operacao.getSatSerie());

            c110.getSatsReferenciados().add(c);
        }
    }

    private void processaNfceReferenciada(Operacao operacao, RegistroC110 c110, RegistroFilial filial, String codigoPadrao) {
        if (operacao != null) {
            ModeloNotaFiscal modeloNotaFiscal = ModeloNotaFiscal.getById(operacao.getModeloNfce());

            Entidade entidade = EntidadeCommonRN.getInstance().buscarPorCodigo(operacao.getCliente());

            String codigoParticipante = codigoPadrao;

            if (entidade != null) {
                codigoParticipante = entidade.getCodigo();
                getGeradorSpedFiscal().processarEntidade(entidade.getId(), false);
            }

            RegistroC113 c = new RegistroC113();

            c.setCodigoParticipante(codigoParticipante);
            c.setDataEmissao(operacao.getData());
            c.setModeloNotaFiscal(modeloNotaFiscal);
            c.setNumeroDocumentoFiscal(operacao.getNumeroNfce());
            c.setSerie(operacao.getSerieNfce());
            c.setChaveAcesso(operacao.getChaveAcessoNfce());
            c.setSubSerie("");
            c.setTipoOperacao(TipoOperacao.SAIDA);
            c.setTipoEmitente(TipoEmitente.PROPRIO);
            c.setDataFinalGeracao(getModel().getDataFinal());

            c110.getDocumentosFiscaisReferenciados().add(c);
        }
    }

	private void processarInformacoesComplementaresRegimeEspecialRegistroC110(RegistroC100 c100, Sql sql, RegistroFilial filiais)
			throws UnicoMensagemUsuarioException {
		String descricao;

		if (!(descricao = sql.getString(Bill.IiIIiiiiiiIiiI(""))).trim().isEmpty()) {
			Long idNota = sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));

			RegistroC110 c110RegimeEspecial = new RegistroC110();

			c110RegimeEspecial.setIdNotaFiscal(idNota.toString());

			if (tipoSped == 2 || getModel().getPerfil() != PerfilArquivo.PERFIL_C) {
				c100.setInformacaoComplementar(c110RegimeEspecial);

				if (tipoSped == 1) {
					getGeradorSpedFiscal().processarInformacoesComplementares(idNota, descricao);

					processarDocumentosReferenciados(sql, filiais, c110RegimeEspecial, c100);
				} else {
					getGeradorSpedPisCofins().processarInformacoesComplementares(idNota, descricao, filiais.getRegistro0140());
				}
			}
		} else if (!NotaFiscalCommonRN.getInstance().isNfeAvulsa(c100.getSerieDocumento(), c100.getModelo().getId())) {
			String mensagem = new StringBuilder().insert(0, Bill.IiIIiiiiiiIiiI("")).append(c100.getNumeroDocumento())
					.append(OperatorMercafacil.IiIIiiiiiiIiiI("")).toString();

			if (tipoSped == 1) {
				getGeradorSpedFiscal().getModel().getExcecoesArquivo()
						.add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC100.class, mensagem));
			} else {
				getGeradorSpedPisCofins().getModel().getExcecoesArquivo()
						.add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC100.class, mensagem));
			}
		}
	}

	private void processaCupomFiscalReferenciado(RegistroC110 c110, Operacao operacao) {
		if (operacao != null) {
			RegistroC114 c = new RegistroC114();

			c.setDataEmissao(operacao.getData());
			c.setModeloNotaFiscal(ModeloNotaFiscal.CUPOM_FISCAL);
			c.setNumeroCaixaECF(operacao.getPdv().toString());
			c.setNumeroDocumentoFiscal(operacao.getCoo().toString());
			c.setNumeroSerieFabricacaoECF(operacao.getEcfSerie());

			c110.getCuponsFiscaisReferenciados().put(operacao.getId(), c);
		}
	}

	private void processaNotaFiscalReferenciada(RegistroC110 c110, NotaFiscal nota,  RegistroFilial filial) {
		if(nota != null) {
			RegistroC113 c = new RegistroC113();
			c110.getDocumentosFiscaisReferenciados().add(c);
			
			String codigoParticipante = "";
			Entidade entidadeDestino = EntidadeCommonRN.getInstance().buscarPorId(nota.getIdEntidade());
			if(entidadeDestino != null) {
				codigoParticipante = entidadeDestino.getCodigo();
			}
			c.setCodigoParticipante(codigoParticipante);
			c.setDataEmissao(nota.getTipoDocumento().equals(TipoNotaFiscal.SAIDA) ? nota.getEmissao() : nota.getEntradaSaida());
			c.setModeloNotaFiscal(ModeloNotaFiscal.getById(nota.getSerie()));			
			c.setNumeroDocumentoFiscal(nota.getNumeroNotaFiscal());			
			c.setSerie(nota.getModelo());
			c.setSubSerie("");
			c.setTipoOperacao(nota.isNotaEntrada() ? TipoOperacao.ENTRADA : TipoOperacao.SAIDA);
			c.setTipoEmitente(nota.isEmissaoPropria() ? TipoEmitente.PROPRIO : TipoEmitente.TERCEIROS);
			c.setDataFinalGeracao(getModel().getDataFinal());
			c.setChaveAcesso(Util.limpaChaveAlfaNumerica(nota.getChaveNfe()));
			GeradorSpedFiscal geradorSpedFiscal = getGeradorSpedFiscal();
			geradorSpedFiscal.processarEntidade(nota.getIdEntidade(), nota.isTransferencia());			
		}		
	}

}
